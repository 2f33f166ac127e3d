/*
 * Declares a Retrofit GET that sends a key and attachment type as query parameters and emits the
 * parsed AmsModel reply.
 */
package com.evbevik.android.post.network.api;

import com.evbevik.android.post.feature.ams.models.AmsModel;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface AwsApi {

    @GET("/api/v1/aws_services/post_signature")
    Observable<AmsModel> fetchAmsServiceField(@Query("key") String key, @Query("type") String attachmentType
    );
}
