// Stand-in for the TikTok open SDK (com.bytedance.ies.ugc.aweme:opensdk-oversea-external), which no
// registry serves: a sign-in request and its answer.
package com.bytedance.sdk.open.tiktok.authorize.model;

import com.bytedance.sdk.open.tiktok.common.model.BaseReq;
import com.bytedance.sdk.open.tiktok.common.model.BaseResp;

public class Authorization {
    public static class Request extends BaseReq {
        public String scope;
        public String state;
        /** The activity class that receives the answer. */
        public String callerLocalEntry;
    }

    public static class Response extends BaseResp {
        public String authCode;
        public String state;
        public String grantedPermissions;
    }
}
