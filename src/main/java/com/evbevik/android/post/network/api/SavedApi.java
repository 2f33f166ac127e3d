/*
 * Declares backend calls for collections that group saved media or followed Instagram accounts. A
 * main collection is addressed by the literal path segment main, and saved TikTok reposts have
 * their own calls. Numbered collections are created, edited and deleted by their int id. Members
 * are added or removed through id strings that the caller builds. Actions without a needed reply
 * return Completable.
 */
package com.evbevik.android.post.network.api;

import com.evbevik.android.post.bean.PostGroupBean;
import com.evbevik.android.post.bean.Posted;
import com.evbevik.android.post.bean.SimpleInsUser;
import com.evbevik.android.post.bean.TKSavedMedia;
import com.evbevik.android.post.bean.UserSearch;
import com.evbevik.android.post.bean.evbevik.Publisher;

import io.reactivex.Completable;
import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface SavedApi {
    //collection related apis
    @FormUrlEncoded
    @POST("/api/v1/collections")
    Observable<PostGroupBean> createGroupWithMedia(@Field("name") String name,@Field("medias") String medias);

    /**
     * Same POST as createGroupWithMedia but sends followings instead of medias, so one endpoint
     * creates either kind of collection.
     */
    @FormUrlEncoded
    @POST("/api/v1/collections")
    Observable<PostGroupBean> createGroupWithInstagram(@Field("name") String name,@Field("followings") String followings);

    @FormUrlEncoded
    @PATCH("/api/v1/collections/{cid}")
    Observable<PostGroupBean> editGroupName(@Path("cid") int cid, @Field("name") String name);

    @DELETE("/api/v1/collections/{cid}")
    Completable deleteGroup(@Path("cid") int cid);

    /**
     * Shares its PATCH path with editGroupName. A null covers is dropped from the form, so the
     * call then sends only the name.
     */
    @FormUrlEncoded
    @PATCH("/api/v1/collections/{cid}")
    Observable<PostGroupBean> editGroup(@Path("cid") int cid, @Field("name") String name, @Field("covers") String covers);

    @GET("/api/v1/collections")
    Observable<ArrayList<PostGroupBean>> getPostGroupList();

    @GET("/api/v1/collections/{cid}/medias")
    Observable<ArrayList<Posted>> getGroupMedias(@Path("cid") int cid, @Query("limit") int limit, @Query("offset") int offset);

    /**
     * Removal sends the ids as a query parameter on DELETE, while addMedias2Group sends them as a
     * form field on POST.
     */
    @DELETE("/api/v1/collections/{cid}/medias")
    Completable removeMediasFromGroup(@Path("cid") int cid , @Query("ids") String ids);

    @FormUrlEncoded
    @POST("/api/v1/collections/{cid}/medias")
    Completable addMedias2Group(@Path("cid") int cid , @Field("ids") String ids);

    /**
     * The whole Posted bean is serialized as the JSON body, and a Posted is parsed from the reply.
     */
    @POST("/api/v1/collections/main/medias")
    Observable<Posted>addMedia2Main(@Body Posted posted);

    @GET("/api/v1/collections/main/medias")
    Observable<ArrayList<Posted>> getMediaFromMain(@Query("limit") int limit, @Query("offset") int offset);

    /**
     * Parsed into a HashSet, so duplicate ids collapse and order is lost, which suits membership
     * checks on external ids.
     */
    @GET("/api/v1/collections/main/media_external_ids")
    Observable<HashSet<String>> getAllSaved();

    /**
     * Main-collection removals key on external_ids, not on the ids used by numbered collections.
     */
    @DELETE("/api/v1/collections/main/medias")
    Completable removeMediaFromMain(@Query("external_ids") String ids);

    @GET("/api/v1/collections/{cid}/followings")
    Observable<ArrayList<Publisher>> getInstagramMonitor4Group(@Path("cid") int cid);

    @GET("/api/v1/collections/main/followings")
    Observable<ArrayList<Publisher>> getInstagramMonitor();

    /**
     * Sends a UserSearch as the body and parses the reply as a SimpleInsUser.
     */
    @POST("/api/v1/collections/main/followings")
    Observable<SimpleInsUser> addInstagramMonitor(@Body UserSearch user);

    @FormUrlEncoded
    @POST("/api/v1/collections/{cid}/followings")
    Completable addInstagramMonitor2Group(@Path("cid") int cid, @Field("ids") String ids);

    /**
     * Main followings are removed by social_uids, whereas removeInstagramMonitorFromGroup uses
     * ids.
     */
    @DELETE("/api/v1/collections/main/followings")
    Completable removeInstagramMonitorFromMain(@Query("social_uids") String ids);

    @DELETE("/api/v1/collections/{cid}/followings")
    Completable removeInstagramMonitorFromGroup(@Path("cid") int cid, @Query("ids") String ids);

    /**
     * Uses the same int limit and offset paging as getGroupMedias.
     */
    @GET("/api/v1/tiktok/reposts")
    Observable<ArrayList<TKSavedMedia>>getTkSaved(@Query("limit") int limit, @Query("offset") int offset);

    @POST("/api/v1/tiktok/reposts")
    Observable<TKSavedMedia> createTkSaved(@Body TKSavedMedia media);

    @FormUrlEncoded
    @PATCH("/api/v1/tiktok/reposts/{id}")
    Completable updateTkSaved(@Path("id") int id, @FieldMap HashMap<String, Integer> params);
}
