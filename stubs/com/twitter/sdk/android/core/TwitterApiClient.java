// Stand-in for Twitter Kit (com.twitter.sdk.android:twitter-core 3.x), which no registry serves:
// Retrofit services on api.twitter.com, sent to the app's server replacement as ApiService routes
// absolute URLs, carrying the session's token ("Authorization: OAuth <token>") and read field by
// field from JSON, as Twitter Kit's Gson does.
package com.twitter.sdk.android.core;

import com.evbevik.android.post.network.ApiService;
import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.PropertyAccessor;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.concurrent.ConcurrentHashMap;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.jackson.JacksonConverterFactory;

public class TwitterApiClient {
    private final Retrofit retrofit;
    private final ConcurrentHashMap<Class<?>, Object> services = new ConcurrentHashMap<>();

    public TwitterApiClient(OkHttpClient client) {
        this(null, client);
    }

    public TwitterApiClient(TwitterSession session, OkHttpClient client) {
        OkHttpClient.Builder b = client.newBuilder().addInterceptor(ApiService.TO_BASE_INTERCEPTOR);
        if (session != null) {
            String auth = "OAuth " + session.getAuthToken().token;
            b.addInterceptor(chain -> chain.proceed(chain.request().newBuilder().header("Authorization", auth).build()));
        }
        ObjectMapper mapper = new ObjectMapper().setVisibility(PropertyAccessor.FIELD, JsonAutoDetect.Visibility.ANY)
                .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        retrofit = new Retrofit.Builder().baseUrl("https://api.twitter.com/").client(b.build())
                .addConverterFactory(JacksonConverterFactory.create(mapper)).build();
    }

    @SuppressWarnings("unchecked")
    protected <T> T getService(Class<T> cls) {
        return (T) services.computeIfAbsent(cls, retrofit::create);
    }
}
