// Stand-in for the TikTok open SDK (com.bytedance.ies.ugc.aweme:opensdk-oversea-external), which no
// registry serves: the media of a share.
package com.bytedance.sdk.open.tiktok.base;

public interface IMediaObject {
}
