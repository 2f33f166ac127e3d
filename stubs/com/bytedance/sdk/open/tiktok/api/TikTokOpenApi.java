// Stand-in for the TikTok open SDK (com.bytedance.ies.ugc.aweme:opensdk-oversea-external), which no
// registry serves: sign-in, sharing and reading TikTok's answer.
package com.bytedance.sdk.open.tiktok.api;

import android.content.Intent;

import com.bytedance.sdk.open.tiktok.authorize.model.Authorization;
import com.bytedance.sdk.open.tiktok.common.handler.IApiEventHandler;
import com.bytedance.sdk.open.tiktok.share.Share;

public interface TikTokOpenApi {
    boolean handleIntent(Intent intent, IApiEventHandler handler);

    boolean authorize(Authorization.Request request);

    boolean isShareSupportFileProvider();

    boolean share(Share.Request request);
}
