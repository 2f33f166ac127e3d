/*
 * Holds one shared instance for the whole process that a Builder fills with a base URL and an
 * OkHttpClient, then turns into a lazily cached Retrofit with an RxJava2 call adapter and a
 * Jackson converter. Builder.build writes into that shared instance, so a later build replaces the
 * earlier settings. Once retrofit() has run, though, the cached Retrofit keeps the values it was
 * built from. build() must run before retrofit(), because retrofit() reads baseUrl and client from
 * the instance. getOkHttpClient4SSE is separate and builds a new client on every call.
 */
package com.evbevik.android.post.network;

import com.evbevik.android.post.utils.LogUtils;

import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.jackson.JacksonConverterFactory;

public class ApiService4ChatGPT {
    private static final String TAG = ApiService4ChatGPT.class.getSimpleName();
    private Retrofit mRetrofit;
    private String baseUrl;
    private OkHttpClient client;
    private static final int TIME_OUT = 30;

    /**
     * Every caller and Builder.build get the same object.
     */
    public static synchronized ApiService4ChatGPT get() {
        return SingletonHolder.INSTANCE;
    }


    private ApiService4ChatGPT() {
    }

    /**
     * The holder class is loaded on the first get() call, and the JVM's class initialisation
     * creates exactly one instance.
     */
    private static class SingletonHolder {
        private static final ApiService4ChatGPT INSTANCE = new ApiService4ChatGPT();
    }

    public static class Builder {

        private String accept;
        private OkHttpClient mClient;
        private String baseUrl;
        private boolean networkDebug;

        /**
         * Returns the shared singleton rather than a new object, after filling in any missing
         * defaults.
         */
        public ApiService4ChatGPT build() {
            ensureSaneDefaults();
            ApiService4ChatGPT apiService = ApiService4ChatGPT.get();
            apiService.baseUrl = baseUrl;
            apiService.client = mClient;
            return apiService;
        }

        private void ensureSaneDefaults() {
            // Defaults apply only when no client was supplied; a client passed to client() is used
            // exactly as given, with none of these interceptors added.
            if (mClient == null) {
                OkHttpClient.Builder builder = new OkHttpClient.Builder();
                // HttpUrl.parse gives null for an invalid URL, and that has the same effect as a
                // null baseUrl.
                HttpUrl apiUrl = baseUrl == null ? null : HttpUrl.parse(baseUrl);
                // A request to the base URL's host goes out unchanged; any other host goes through
                // ApiService.TO_BASE_INTERCEPTOR. If apiUrl is null, every request takes that
                // path.
                builder.addInterceptor(chain -> apiUrl != null && apiUrl.host().equals(chain.request().url().host())
                        ? chain.proceed(chain.request()) : ApiService.TO_BASE_INTERCEPTOR.intercept(chain));
                // Passing true makes AuthInterceptor add the AI app id header instead of the app,
                // version and tracking headers.
                builder.addInterceptor(new AuthInterceptor(true));
                // Logging is added last so that it sees the headers the earlier interceptors
                // added, because application interceptors run in the order they were added.
                if (networkDebug) {
                    HttpLoggingInterceptor logging = new HttpLoggingInterceptor(message -> LogUtils.dL(TAG, message));
                    logging.setLevel(HttpLoggingInterceptor.Level.BODY);
                    builder.addInterceptor(logging);
                }
                builder.connectTimeout(TIME_OUT, TimeUnit.SECONDS);
                builder.readTimeout(TIME_OUT, TimeUnit.SECONDS);
                builder.writeTimeout(TIME_OUT, TimeUnit.SECONDS);
                mClient = builder.build();
            }
        }

        public Builder client(OkHttpClient client) {
            this.mClient = client;
            return this;
        }

        public Builder baseUrl(String baseUrl) {
            this.baseUrl = baseUrl;
            return this;
        }

        public Builder networkDebug(boolean networkDebug) {
            this.networkDebug = networkDebug;
            return this;
        }

        public Builder accept(String accept) {
            this.accept = accept;
            return this;
        }
    }

    /**
     * Built on the first call only, and not rebuilt when Builder.build later changes baseUrl or
     * client.
     */
    public Retrofit retrofit() {
        if (mRetrofit == null) {
            Retrofit.Builder builder = newRetrofitBuilder()
                    .baseUrl(baseUrl)
                    .client(client)
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .addConverterFactory(JacksonConverterFactory.create());
            mRetrofit = builder.build();
        }
        return mRetrofit;
    }

    private Retrofit.Builder newRetrofitBuilder() {
        return new Retrofit.Builder();
    }


    /**
     * Logs headers only, so the logger never reads the streamed body.
     */
    public OkHttpClient getOkHttpClient4SSE() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Unlike the Builder's default client, this one sends every request through
        // TO_BASE_INTERCEPTOR with no host check. Encryption runs after auth, so it sees the auth
        // headers.
        builder.addInterceptor(ApiService.TO_BASE_INTERCEPTOR);
        builder.addInterceptor(new AuthInterceptor(true));
        builder.addInterceptor(new EncryptionInterceptor());
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor(message -> LogUtils.dL(TAG, message));
        logging.setLevel(HttpLoggingInterceptor.Level.HEADERS);
        builder.addInterceptor(logging);
        builder.connectTimeout(TIME_OUT, TimeUnit.SECONDS);
        builder.readTimeout(TIME_OUT, TimeUnit.SECONDS);
        builder.writeTimeout(TIME_OUT, TimeUnit.SECONDS);
        return builder.build();
    }
}
