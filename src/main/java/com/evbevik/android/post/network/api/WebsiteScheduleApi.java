/*
 * Declares Retrofit calls on the schedule_profiles resource, each sending the int as a
 * userPublisherId header. The same paths carry either a WsBean or a PrivacyBean body, and a fixed
 * type=2 query fetches the single PrivacyBean.
 */
package com.evbevik.android.post.network.api;

import com.evbevik.android.post.bean.PrivacyBean;
import com.evbevik.android.post.bean.WsBean;

import io.reactivex.Completable;
import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Each method builds one request; header, path and body come only from its arguments.
 */
public interface WebsiteScheduleApi {

    /**
     * type=2 is fixed in the URL; the response parses as one PrivacyBean, not a list.
     */
    @GET("/api/v1/schedule_profiles?type=2")
    Observable<PrivacyBean> getPrivacy(@Header("userPublisherId") int userPublisherId);

    /**
     * All five query values are primitives, so they are always sent.
     */
    @GET("/api/v1/schedule_profiles")
    Observable<List<WsBean>> getScheduleProfiles(@Header("userPublisherId") int userPublisherId,
                                                 @Query("history") boolean history,
                                                 @Query("limit") int limit,
                                                 @Query("offset") int offset,
                                                 @Query("reverse") boolean reverse);

    @POST("/api/v1/schedule_profiles")
    Completable scheduleProfile(@Header("userPublisherId") int userPublisherId, @Body WsBean body);

    /**
     * Same POST path as scheduleProfile; only the body type differs.
     */
    @POST("/api/v1/schedule_profiles")
    Completable schedulePrivacy(@Header("userPublisherId") int userPublisherId, @Body PrivacyBean body);

    @DELETE("/api/v1/schedule_profiles/{pk}")
    Completable deleteProfile(@Header("userPublisherId") int userPublisherId, @Path("pk") int pk);

    /**
     * Differs from deleteProfile only by the trailing /instagram segment.
     */
    @DELETE("/api/v1/schedule_profiles/{pk}/instagram")
    Completable deleteProfileFromIns(@Header("userPublisherId") int userPublisherId, @Path("pk") int pk);

    /**
     * pk fills the path, while the body carries the new profile.
     */
    @PUT("/api/v1/schedule_profiles/{pk}")
    Completable editProfile(@Header("userPublisherId") int userPublisherId, @Body WsBean body, @Path("pk") int pk);

    @PUT("/api/v1/schedule_profiles/{pk}")
    Completable editPrivacy(@Header("userPublisherId") int userPublisherId, @Body PrivacyBean body, @Path("pk") int pk);

    /**
     * A GET whose response body is ignored; only success or failure reaches the caller.
     */
    @GET("/api/v1/schedule_profiles/update_verification")
    Completable updateVerification(@Header("userPublisherId") int userPublisherId);


}
