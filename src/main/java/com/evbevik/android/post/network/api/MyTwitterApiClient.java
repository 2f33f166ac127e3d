/*
 * Extends the Twitter SDK client with a Retrofit service for two extra endpoints. getCustomService
 * builds that service through the SDK's getService on this client instance.
 */
package com.evbevik.android.post.network.api;

import com.evbevik.android.post.bean.TwitterLocationResult;
import com.evbevik.android.post.bean.TwitterUser;
import com.twitter.sdk.android.core.TwitterApiClient;
import com.twitter.sdk.android.core.TwitterSession;

import java.util.List;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public class MyTwitterApiClient extends TwitterApiClient {
    public MyTwitterApiClient(OkHttpClient client) {
        super(client);
    }

    public MyTwitterApiClient(TwitterSession session, OkHttpClient client) {
        super(session, client);
    }

    public CustomService getCustomService() {
        return getService(CustomService.class);
    }


    /**
     * Methods return plain Retrofit Calls, so the caller must execute or enqueue each one. The
     * result limits of 30 places and 20 users are fixed in the URLs.
     */
    public interface CustomService {
        @GET("https://api.twitter.com/1.1/geo/search.json?max_results=30")
        Call<TwitterLocationResult>searchLocation(@Query("lat") String lat, @Query("long") String lon, @Query("query") String keyword);

        @GET("https://api.twitter.com/1.1/users/search.json?count=20")
        Call<List<TwitterUser>>searchUser(@Query("q") String q);
    }
}
