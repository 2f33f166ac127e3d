/*
 * Interceptor that wraps each outgoing request body in an UploadRequestBody, so that the listener
 * is told how many bytes have been sent as the body is written to the network.
 */
package com.evbevik.android.post.network;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * OkHttp的拦截器，用于监听上传进度
 */
public class UploadProgressInterceptor implements Interceptor {

    /**
     * When this is null, every request passes through without being wrapped.
     */
    private UploadRequestBody.ProgressListener progressListener;

    public UploadProgressInterceptor(UploadRequestBody.ProgressListener progressListener) {
        this.progressListener = progressListener;
    }

    @Override
    public Response intercept(final Chain chain) throws IOException {
        Request request = chain.request();
        // Requests with no body, such as GET, are sent unchanged.
        if (request.body() != null && progressListener != null) {
            //把原来的request的RequestBody用自定义包装，得到一个新的RequestBody
            RequestBody newRequestBody = new UploadRequestBody(request.body(), progressListener);

            // The HTTP method is kept; only the body is swapped, so its bytes are counted while it
            // is written.
            Request newRequest = request.newBuilder().method(request.method(), newRequestBody).build();
            return chain.proceed(newRequest);
        }else {
            return chain.proceed(request);
        }

    }
}
