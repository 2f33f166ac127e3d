/*
 * Declares three backend calls: fetching settings for a client key, fetching the best posting time
 * for a timezone offset, and reporting a feature key.
 */
package com.evbevik.android.post.network.api;

import com.evbevik.android.post.bean.BestTimeBean;
import com.evbevik.android.post.bean.Setting;

import io.reactivex.Completable;
import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface SettingApi {
    @GET("/api/v1/settings")
    Observable<Setting> settings(@Query("client_key") String clientKey);

    /**
     * The offset travels as a string, so the caller picks its format, and a null offset is
     * omitted.
     */
    @GET("/api/v1/best_post_time")
    Observable<BestTimeBean>getBestPostTime(@Query("tz_offset") String offset);

    @FormUrlEncoded
    @POST("/api/v1/feature_report")
    Completable featureReport(@Field("key") String key);
}
