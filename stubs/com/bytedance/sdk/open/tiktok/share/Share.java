// Stand-in for the TikTok open SDK (com.bytedance.ies.ugc.aweme:opensdk-oversea-external), which no
// registry serves: a share request and its answer.
package com.bytedance.sdk.open.tiktok.share;

import com.bytedance.sdk.open.tiktok.base.MediaContent;
import com.bytedance.sdk.open.tiktok.common.model.BaseReq;
import com.bytedance.sdk.open.tiktok.common.model.BaseResp;

public class Share {
    public static class Request extends BaseReq {
        public MediaContent mMediaContent;
        /** The activity class that receives the answer. */
        public String callerLocalEntry;
        public String mState;
    }

    public static class Response extends BaseResp {
        public String state;
    }
}
