/*
 * OkHttp interceptor that puts the Authorization header and app identification headers on each
 * request. A request can carry a marker header to skip this step, a userToken or userPublisherId
 * header to override the stored values, and a timeout header that sets its own read timeout in
 * seconds. A request with no token is sent unchanged.
 */
package com.evbevik.android.post.network;

import android.text.TextUtils;

import com.evbevik.android.post.helper.AccountHelper;
import com.evbevik.android.post.helper.SettingHelper;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * OkHttp的拦截器，用于添加认证信息
 */
public class AuthInterceptor implements Interceptor {
    /**
     * A header value of "1" or "2" sends the request without any auth headers. The marker is
     * removed before the request is sent.
     */
    public static final String THIRD_PARTY_REQUEST = "EVBEVIK_THIRD_PARTY_REQUEST";
    /**
     * The value is a read timeout in seconds. It stays on the outgoing request.
     */
    public static final String READ_TIMEOUT = "USER_READ_TIMEOUT";
    public static final int TIME_OUT_LONG = 90;
    private final boolean fromChatGPT;

    public AuthInterceptor(boolean fromChatGPT){
        this.fromChatGPT = fromChatGPT;
    }

    @Override
    public Response intercept(final Chain chain) throws IOException {
        Request request = chain.request();

        // On this path the READ_TIMEOUT header is not applied.
        String notIntercept = request.header(THIRD_PARTY_REQUEST);
        if ("1".equals(notIntercept) || "2".equals(notIntercept)) {
            Request thirdReq = request.newBuilder().removeHeader(THIRD_PARTY_REQUEST).build();
            return chain.proceed(thirdReq);
        }

        // A userToken header on the request takes precedence over the stored token.
        String token = request.header("userToken");
        if (TextUtils.isEmpty(token)) {
            token = SettingHelper.getInstance().getEvbevikToken();
        }
        String timeout = request.header(READ_TIMEOUT);
        // A non-numeric value makes Integer.parseInt throw NumberFormatException. "0" or a
        // negative value keeps the default timeout, while "90" gives a 90-second read timeout.
        int longTimeout = TextUtils.isEmpty(timeout) ? -1 : Integer.parseInt(timeout);
        // With no token at all, no auth or app headers are added.
        if (TextUtils.isEmpty(token)) {
            if (longTimeout > 0) {
                return chain.withReadTimeout(longTimeout, TimeUnit.SECONDS).proceed(request);
            } else {
                return chain.proceed(request);
            }
        }

        // A bare token gets a prefix: "abc" becomes "Token abc". Values that already start with
        // "Basic " or "Token " are kept as they are.
        if (!token.startsWith("Basic ") && !token.startsWith("Token ")) {
            token = "Token " + token;
        }

        String publisherId = request.header("userPublisherId");
        if (TextUtils.isEmpty(publisherId)) {
            publisherId = String.valueOf(AccountHelper.getCurrentPublisherId());
        }

        Request.Builder builder = request.newBuilder();
        // header() replaces any Authorization value the request already had.
        builder.header("Authorization", token);
        if (fromChatGPT){
            builder.header("x-ai-app-id", "com.evbevik.android.post");
        }else{
            builder.header("App-Version", "11.8.1")
                    .header("App-ID", "com.evbevik.android.post")
                    .header("x-evbevik-request-publisher-id", publisherId)
                    .header("x-evbevik-app-id", "com.evbevik.android.post")
                    .header("x-evbevik-app-version", "11.8.1")
                    .header("x-evbevik-advertising-id", SettingHelper.getInstance().getGAID())
                    .header("x-evbevik-limit-ad-tracking", SettingHelper.getInstance().getGAID_LAT() ? "1" : "0")
                    .header("x-evbevik-appsflyer-id", SettingHelper.getInstance().getAppsFlyerID())
                    .header("x-evbevik-firebase-version", "17.2.1");
        }

        Request request1 = builder.build();

        // Applies the same timeout rule as the path with no token.
        if (longTimeout > 0) {
            return chain.withReadTimeout(longTimeout, TimeUnit.SECONDS).proceed(request1);
        } else {
            return chain.proceed(request1);
        }
    }
}
