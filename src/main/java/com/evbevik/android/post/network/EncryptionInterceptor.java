package com.evbevik.android.post.network;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Runs after AuthInterceptor on the AI streaming client.
 */
public class EncryptionInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        // No key, header or signing scheme is named anywhere in the app, so requests pass unchanged.
        return chain.proceed(chain.request());
    }
}
