// Stand-in for the TikTok open SDK (com.bytedance.ies.ugc.aweme:opensdk-oversea-external), which no
// registry serves: a request to TikTok.
package com.bytedance.sdk.open.tiktok.common.model;

public abstract class BaseReq {
}
