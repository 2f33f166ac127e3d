// Stand-in for the TikTok open SDK (com.bytedance.ies.ugc.aweme:opensdk-oversea-external), which no
// registry serves: TikTok answers like a user who accepts. authorize() and share() start the
// request's callerLocalEntry activity with the answer in its intent, as TikTok does on return; there
// handleIntent() hands it to the handler. The sign-in's auth code is made here, once per install
// (kept in this app's preferences, so signing in again is the same TikTok user); the app's server
// redeems it. Shared media go nowhere, as there is no TikTok app here.
package com.bytedance.sdk.open.tiktok;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.bytedance.sdk.open.tiktok.api.TikTokOpenApi;
import com.bytedance.sdk.open.tiktok.authorize.model.Authorization;
import com.bytedance.sdk.open.tiktok.common.handler.IApiEventHandler;
import com.bytedance.sdk.open.tiktok.common.model.BaseResp;
import com.bytedance.sdk.open.tiktok.share.Share;

import java.util.UUID;

public class TikTokOpenApiFactory {
    private static final String TYPE = "_tiktok_type", CODE = "_tiktok_auth_code", STATE = "_tiktok_state",
            SCOPE = "_tiktok_granted_permissions", ERROR = "_tiktok_error_code";

    public static TikTokOpenApi create(Activity activity) {
        return new TikTokOpenApi() {
            @Override
            public boolean handleIntent(Intent intent, IApiEventHandler handler) {
                String type = intent == null ? null : intent.getStringExtra(TYPE);
                BaseResp resp;
                if ("auth".equals(type)) {
                    Authorization.Response r = new Authorization.Response();
                    r.authCode = intent.getStringExtra(CODE);
                    r.state = intent.getStringExtra(STATE);
                    r.grantedPermissions = intent.getStringExtra(SCOPE);
                    resp = r;
                } else if ("share".equals(type)) {
                    Share.Response r = new Share.Response();
                    r.state = intent.getStringExtra(STATE);
                    resp = r;
                } else {
                    handler.onErrorIntent(intent);
                    return false;
                }
                resp.errorCode = intent.getIntExtra(ERROR, 0);
                handler.onResp(resp);
                return true;
            }

            @Override
            public boolean authorize(Authorization.Request request) {
                SharedPreferences prefs = activity.getSharedPreferences("tiktok_sdk_standin", Context.MODE_PRIVATE);
                if (!prefs.contains("user")) prefs.edit().putString("user", UUID.randomUUID().toString().replace("-", "")).apply();
                return answer(request.callerLocalEntry, new Intent().putExtra(TYPE, "auth").putExtra(STATE, request.state)
                        .putExtra(CODE, prefs.getString("user", null)).putExtra(SCOPE, request.scope));
            }

            @Override
            public boolean isShareSupportFileProvider() {
                return true;
            }

            @Override
            public boolean share(Share.Request request) {
                return request.mMediaContent != null && answer(request.callerLocalEntry, new Intent().putExtra(TYPE, "share").putExtra(STATE, request.mState));
            }

            private boolean answer(String entry, Intent intent) {
                if (entry == null) return false;
                // As TikTok's screen is, the answer is started for a result (request 100), so the
                // caller hears in onActivityResult when the entry activity is done.
                activity.startActivityForResult(intent.setClassName(activity, entry).putExtra(ERROR, 0), 100);
                return true;
            }
        };
    }
}
