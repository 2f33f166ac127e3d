/*
 * Declares backend calls for scheduled, posted and favorite posts: paged listing, batch creation,
 * updates, single and bulk deletes, immediate publishing and share links. Calls tied to one
 * publisher profile pass its id in the userPublisherId header. Reads emit parsed beans. Actions
 * whose reply is not needed return Completable, which completes on a 2xx status and errors
 * otherwise.
 */
package com.evbevik.android.post.network.api;

import com.evbevik.android.post.bean.CountBean;
import com.evbevik.android.post.bean.IdBean;
import com.evbevik.android.post.bean.Posted;
import com.evbevik.android.post.bean.SchedulePost;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface PostsApi {

    /**
     * offset and limit are ints, so both are always sent; for example, offset 20 with limit 10
     * skips the first 20 posts. media_type is dropped when null.
     */
    @GET("/api/v1/posts")
    Observable<List<SchedulePost>> fetchSchedulePost(@Query("offset") int offset, @Query("limit") int limit, @Query("reverse") boolean reverse, @Query("media_type") String type, @Header("userPublisherId") int profileId);

    @GET("/api/v1/posts/history")
    Observable<List<Posted>> fetchHistoryPost(@Query("offset") int offset, @Query("limit") int limit, @Header("userPublisherId") int profileId);

    /**
     * The boolean is sent as unautopost=true or unautopost=false.
     */
    @GET("/api/v1/posts/count")
    Observable<CountBean> getManuPostCount(@Query("unautopost") boolean manu , @Header("userPublisherId") int profileId);

    @GET("/api/v1/posts/{id}")
    Single<SchedulePost> getPostDetail(@Path("id") int id);

    @POST("/api/v1/posts")
    Observable<ArrayList<SchedulePost>> postSchedule(@Body ArrayList<SchedulePost> schedulePosts, @Header("userPublisherId") int pId);

    /**
     * Both updatePost overloads PUT to the same path; this one also sends the profile header, and
     * the other sends none.
     */
    @PUT("/api/v1/posts/{pk}")
    Observable<SchedulePost>updatePost(@Path("pk")int id, @Body SchedulePost schedulePost, @Header("userPublisherId") int profileId);

    @PUT("/api/v1/posts/{postId}")
    Observable<SchedulePost>updatePost(@Path("postId")int id, @Body SchedulePost schedulePost);

    @Headers("USER_READ_TIMEOUT:90")
    @POST("/api/v1/posts/{postId}/instagram")
    Completable postNow(@Path("postId") int postId);

    @POST("/api/v1/posts/activate/all")
    Completable activateAll();

    @DELETE("/api/v1/posts/{pk}")
    Completable deleteSchedule(@Path("pk") int id);

    @HTTP(method = "DELETE", path = "/api/v1/posts", hasBody = true)
    Completable deleteScheduleBat(@Body IdBean idBean);

    /**
     * All ids travel in one post_ids form field whose format the caller builds. The reply is the
     * resulting list of posts.
     */
    @FormUrlEncoded
    @POST("/api/v1/posts/favorites")
    Observable<ArrayList<SchedulePost>> addToFavorite(@Header("userPublisherId") int pId, @Field("post_ids") String ids);

    @DELETE("/api/v1/posts/favorites/{pk}")
    Completable removeFavorite(@Header("userPublisherId") int pId, @Path("pk") int postId);

    @GET("/api/v1/posts/favorites")
    Observable<ArrayList<SchedulePost>> getFavoriteList(@Header("userPublisherId") int pId, @Query("limit") int limit, @Query("offset") int offset, @Query("media_type") String type);

    @PUT("/api/v1/posts/favorites/{pk}")
    Observable<SchedulePost> updateFavorite(@Header("userPublisherId") int pId, @Path("pk") int pk, @Body SchedulePost schedule);

    @GET("/api/v1/posts?reel_feed_preview=true")
    Observable<List<SchedulePost>> fetchSchedulePostDD(@Query("offset") int offset, @Query("limit") int limit, @Query("reverse") boolean reverse, @Query("media_type") String type);

    @DELETE("/api/v1/posts/{pk}/instagram")
    Completable deletePostFromIns(@Path("pk") int id);

    /**
     * The reply is parsed as a flat string-to-string map, so its keys are whatever the server
     * returns.
     */
    @GET("/api/v1/posts/{postId}/sharing")
    Observable<Map<String, String>>getShareLink(@Path("postId") int postId);

}
