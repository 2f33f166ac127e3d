// Stand-in for the TikTok open SDK (com.bytedance.ies.ugc.aweme:opensdk-oversea-external), which no
// registry serves: TikTok's answer; errorCode 0 is success, -2 a cancel.
package com.bytedance.sdk.open.tiktok.common.model;

public abstract class BaseResp {
    public int errorCode;
    public String errorMsg;
}
