package com.evbevik.android.post.network;

import com.evbevik.android.post.BuildConfig;
import com.evbevik.android.post.network.api.MyTwitterApiClient;
import com.evbevik.android.post.utils.LogUtils;
import com.twitter.sdk.android.core.TwitterCore;
import com.twitter.sdk.android.core.TwitterSession;

import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.jackson.JacksonConverterFactory;

/**
 * Holds one shared Retrofit setup for the app's own API, in the form of ApiService4ChatGPT.
 * Configure it through Builder before the first retrofit() call.
 */
public class ApiService {
    private static final String TAG = ApiService.class.getSimpleName();
    /** System property that overrides BuildConfig.API_BASE_URL at run time. */
    public static final String BASE_URL_PROPERTY = "evbevik.api.base";
    private Retrofit mRetrofit;
    private String baseUrl;
    private OkHttpClient client;
    private static final int TIME_OUT = 30;

    /**
     * Sends a request for any other host to the base instead, as
     * base + original host + original path + "?" + original query, so that outside services are
     * answered by the same server.
     */
    public static final Interceptor TO_BASE_INTERCEPTOR = chain -> {
        Request request = chain.request();
        String base = baseUrl();
        HttpUrl url = request.url();
        HttpUrl baseHttpUrl = HttpUrl.parse(base);
        if (baseHttpUrl == null || baseHttpUrl.host().equals(url.host())) {
            return chain.proceed(request);
        }
        HttpUrl.Builder target = HttpUrl.get((base.endsWith("/") ? base : base + "/") + url.host() + url.encodedPath()).newBuilder();
        // Parameters are added one by one so that characters such as { } of fixed field lists get
        // percent-encoded; the original query may carry them raw.
        for (int i = 0; i < url.querySize(); i++) {
            target.addQueryParameter(url.queryParameterName(i), url.queryParameterValue(i));
        }
        return chain.proceed(request.newBuilder().url(target.build()).build());
    };

    /**
     * The system property "evbevik.api.base" when set, else BuildConfig.API_BASE_URL.
     */
    public static String baseUrl() {
        String base = System.getProperty(BASE_URL_PROPERTY);
        return base == null || base.isEmpty() ? BuildConfig.API_BASE_URL : base;
    }

    public static synchronized ApiService get() {
        return SingletonHolder.INSTANCE;
    }

    private ApiService() {
    }

    private static class SingletonHolder {
        private static final ApiService INSTANCE = new ApiService();
    }

    /**
     * Twitter calls use absolute URLs, so they get a client that only sends them to the base,
     * without the app's auth headers. The active Twitter session is used when there is one.
     */
    public static MyTwitterApiClient getTwitterApiClient() {
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(TO_BASE_INTERCEPTOR).build();
        TwitterSession session = TwitterCore.getInstance().getSessionManager().getActiveSession();
        return session == null ? new MyTwitterApiClient(client) : new MyTwitterApiClient(session, client);
    }

    public static class Builder {

        private OkHttpClient mClient;
        private String baseUrl;
        private boolean networkDebug;

        /**
         * Every build() writes into the same singleton, so the last build() wins.
         */
        public ApiService build() {
            ensureSaneDefaults();
            ApiService apiService = ApiService.get();
            apiService.baseUrl = baseUrl;
            apiService.client = mClient;
            apiService.mRetrofit = null;
            return apiService;
        }

        private void ensureSaneDefaults() {
            if (baseUrl == null) {
                baseUrl = ApiService.baseUrl();
            }
            if (mClient == null) {
                OkHttpClient.Builder builder = new OkHttpClient.Builder();
                HttpUrl apiUrl = HttpUrl.parse(baseUrl);
                builder.addInterceptor(chain -> apiUrl != null && apiUrl.host().equals(chain.request().url().host())
                        ? chain.proceed(chain.request()) : TO_BASE_INTERCEPTOR.intercept(chain));
                builder.addInterceptor(new AuthInterceptor(false));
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
    }

    /**
     * Built once from baseUrl and client; with no build() before, the defaults are used.
     */
    public synchronized Retrofit retrofit() {
        if (client == null) {
            new Builder().build();
        }
        if (mRetrofit == null) {
            mRetrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(client)
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .addConverterFactory(JacksonConverterFactory.create())
                    .build();
        }
        return mRetrofit;
    }
}
