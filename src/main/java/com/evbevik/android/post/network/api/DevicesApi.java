package com.evbevik.android.post.network.api;

import com.evbevik.android.post.bean.SeriesTemBean;

import io.reactivex.Completable;
import io.reactivex.Observable;

import java.util.ArrayList;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface DevicesApi {
    /**
     * Registers this device's push token for the signed-in user; the package name tells the
     * server which app the token belongs to.
     */
    @FormUrlEncoded
    @POST("/api/v1/devices")
    Completable sendToken2Server(@Field("token") String token, @Field("package_name") String packageName);

    @GET("/api/v1/series_templates")
    Observable<ArrayList<SeriesTemBean>> getSeriesTemplate();
}
