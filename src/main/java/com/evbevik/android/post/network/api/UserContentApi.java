/*
 * Declares Retrofit request methods for per-publiship "user content" records, default tag people
 * and a paged gallery, each returning an RxJava Completable when only success or failure matters
 * or an Observable of parsed beans. Most calls come in pairs: one on
 * /users/self/publiships/{publiship_id}/..., and a member_ twin that inserts /members/{member_id}
 * before it so the same resource is addressed for another member. User content records share one
 * collection and are told apart by an integer content_type. Batch edits send a List body. Batch
 * deletes send the ids as one form field on a DELETE, which needs @HTTP with hasBody because plain
 * @DELETE cannot carry a body. No call depends on another having run first.
 */
package com.evbevik.android.post.network.api;

import com.evbevik.android.post.bean.UserContentBean;
import com.evbevik.android.post.bean.UserGalleryBean;
import com.evbevik.android.post.bean.UserSearch;

import io.reactivex.Completable;
import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Retrofit generates the implementation, so changing a path, annotation or parameter type changes
 * the wire request and must match the server; an instance has no state, and each call builds a new
 * request.
 */
public interface UserContentApi {

    //Delete a Default Tag People
    @DELETE("/api/v1/users/self/publiships/{publiship_id}/default_tag_people/{id}")
    Completable deleteDefaultTagPeople(@Path(value = "publiship_id") int publishipId,
                                       @Path(value = "id") String userId);

    //add Tag People
    @FormUrlEncoded
    @POST("/api/v1/users/self/publiships/{publiship_id}/default_tag_people")
    Observable<UserSearch> addDefaultTagPeople(@Path(value = "publiship_id") int publishipId,
                                               @Field(value = "uid") String uid,
                                               @Field(value = "username") String username,
                                               @Field(value = "full_name") String full_name,
                                               @Field(value = "profile_pic_url") String profile_pic_url,
                                               @Field(value = "is_verified") boolean is_verified,
                                               @Field(value = "is_selected") boolean is_selected);


    //Edit Tag People
    @FormUrlEncoded
    @PATCH("/api/v1/users/self/publiships/{publiship_id}/default_tag_people/{id}")
    Observable<UserSearch> editDefaultTagPeople(@Path(value = "publiship_id") int publishipId,
                                                @Path(value = "id") String id,
                                                @Field(value = "is_selected") boolean is_selected);


    /**
     * Lists the default tag people of one publiship; the Observable delivers the whole parsed
     * ArrayList as a single item rather than one emission per person.
     */
    @GET("/api/v1/users/self/publiships/{publiship_id}/default_tag_people")
    Observable<ArrayList<UserSearch>> getDefaultTagPeople(@Path(value = "publiship_id") int publishipId);


    //Remove the Default Caption
    @FormUrlEncoded
    @PATCH("/api/v1/users/self/publiships/{publiship_id}/user_content/{id}")
    Completable removeDefaultCC(@Path(value = "publiship_id") int publiship_id, @Path(value = "id") int id, @Field(value = "is_default") boolean is_default);


    /**
     * The content_type=4 filter is fixed in the relative URL, so callers cannot change it. Records
     * only show up here if they were created with content_type 4 through addDefaultLocation or
     * createUserContent, since those take the type from their caller.
     */
    @GET("/api/v1/users/self/publiships/{publiship_id}/user_content?content_type=4")
    Observable<List<UserContentBean>> getDefaultLocation(@Path(value = "publiship_id") int publishipId);


    @GET("/api/v1/users/self/publiships/{publiship_id}/user_content?content_type=5")
    Observable<List<UserContentBean>> getDefaultSocialAccount(@Path(value = "publiship_id") int publiship_id);

    //add Default Location Data
    @FormUrlEncoded
    @POST("/api/v1/users/self/publiships/{publiship_id}/user_content")
    Observable<UserContentBean> addDefaultLocation(@Path(value = "publiship_id") int publiship_id,
                                                   @Field(value = "content_type") int content_type,
                                                   @Field(value = "content") String content);


    //add Default Location Data by Manager
    @FormUrlEncoded
    @POST("/api/v1/users/self/members/{member_id}/publiships/{publiship_id}/user_content")
    Observable<UserContentBean> member_addDefaultLocation(@Path(value = "member_id") int member_id,
                                                          @Path(value = "publiship_id") int publiship_id,
                                                          @Field(value = "content_type") int content_type,
                                                          @Field(value = "content") String content);





    /**
     * Member-scoped twin of getDefaultLocation. member_id and publiship_id both fill path
     * segments, so swapping the two int arguments builds a valid URL for the wrong member or
     * publiship with no compile error.
     */
    @GET("/api/v1/users/self/members/{member_id}/publiships/{publiship_id}/user_content?content_type=4")
    Observable<List<UserContentBean>> member_getDefaultLocation(@Path(value = "member_id") int member_id,
                                                                @Path(value = "publiship_id") int publiship_id);

    /**
     * Member-scoped twin of getDefaultSocialAccount with content_type=5 fixed in the URL. The
     * second argument is bound to {publiship_id} by its annotation despite being named
     * publish_ship.
     */
    @GET("/api/v1/users/self/members/{member_id}/publiships/{publiship_id}/user_content?content_type=5")
    Observable<List<UserContentBean>> member_getDefaultSocialAccount(@Path(value = "member_id") int member_id,
                                                                     @Path(value = "publiship_id") int publish_ship);


    //Delete a User Content
    @DELETE("/api/v1/users/self/publiships/{publiship_id}/user_content/{id}")
    Completable deleteUserContent(@Path(value = "publiship_id") int publishipId,
                                  @Path(value = "id") int userContentId);

    //Delete a User Content by manager
    @DELETE("/api/v1/users/self/members/{member_id}/publiships/{publiship_id}/user_content/{id}")
    Completable member_deleteUserContent(@Path(value = "member_id") int member_id,
                                         @Path(value = "publiship_id") int publishipId,
                                         @Path(value = "id") int userContentId);


    //Get the User Content
    @GET("/api/v1/users/self/publiships/{publiship_id}/user_content")
    Observable<List<UserContentBean>> getUserContent(@Path(value = "publiship_id") int publiship_id,
                                                     @Query(value = "content_type") int content_type,
                                                     @Query(value = "is_saved") boolean isSaved,
                                                     @Query(value = "is_history") boolean is_history,
                                                     @Query(value = "is_default") boolean is_default);

    //Create a New CC
    @FormUrlEncoded
    @POST("/api/v1/users/self/publiships/{publiship_id}/user_content")
    Observable<UserContentBean> createUserContent(@Path(value = "publiship_id") int publiship_id,
                                                  @Field(value = "content_type") int content_type,
                                                  @Field(value = "content") String content,
                                                  @Field(value = "is_saved") boolean isSaved,
                                                  @Field(value = "is_history") boolean isHistory,
                                                  @Field(value = "is_default") boolean is_default);


    //Create a New CC by Manager
    @FormUrlEncoded
    @POST("/api/v1/users/self/members/{member_id}/publiships/{publiship_id}/user_content")
    Observable<UserContentBean> member_createUserContent(@Path(value = "member_id") int member_id,
                                                         @Path(value = "publiship_id") int publiship_id,
                                                         @Field(value = "content_type") int content_type,
                                                         @Field(value = "content") String content,
                                                         @Field(value = "is_saved") boolean isSaved,
                                                         @Field(value = "is_history") boolean isHistory,
                                                         @Field(value = "is_default") boolean is_default);


    //Edit a User Content by manager
    @FormUrlEncoded
    @PATCH("/api/v1/users/self/members/{member_id}/publiships/{publiship_id}/user_content/{id}")
    Completable member_editUserContent(@Path(value = "member_id") int member_id,
                                       @Path(value = "publiship_id") int publiship_id,
                                       @Path(value = "id") int id,
                                       @Field(value = "content") String content,
                                       @Field(value = "is_saved") boolean isSaved,
                                       @Field(value = "is_history") boolean isHistory,
                                       @Field(value = "is_default") boolean is_default);

    //Edit the User Content in a batch
    @PATCH("/api/v1/users/self/publiships/{publiship_id}/user_content")
    Completable editUserContentBat(@Path(value = "publiship_id") int publiship_id,
                                    @Body List<UserContentBean> userContents);

    //Edit the User Content in a batch by Manager
    @PATCH("/api/v1/users/self/members/{member_id}/publiships/{publiship_id}/user_content")
    Completable member_editUserContentBat(@Path(value = "member_id") int member_id,
                                          @Path(value = "publiship_id") int publiship_id,
                                    @Body List<UserContentBean> userContents);


    //Edit a User Content
    @FormUrlEncoded
    @PATCH("/api/v1/users/self/publiships/{publiship_id}/user_content/{id}")
    Completable editUserContent(@Path(value = "publiship_id") int publiship_id,
                                @Path(value = "id") int id,
                                @Field(value = "content") String content,
                                @Field(value = "is_saved") boolean isSaved,
                                @Field(value = "is_history") boolean isHistory,
                                @Field(value = "is_default") boolean is_default);

    //Edit the Default CC Selected
    @FormUrlEncoded
    @PATCH("/api/v1/users/self/publiships/{publiship_id}/user_content/{id}")
    Completable editDefaultCCSelected(@Path(value = "publiship_id") int publiship_id,
                                    @Path(value = "id") int id,
                                    @Field(value = "is_default_on") boolean is_default_on);

    /**
     * Sends a PATCH with only is_default_on to one member's user content record. The request is
     * identical to member_updateDefaultLocationSelected (same path and field), so the two differ
     * only in name. Form fields not listed are not sent, so content and the other flags on the
     * record are left to the server.
     */
    @FormUrlEncoded
    @PATCH("/api/v1/users/self/members/{member_id}/publiships/{publiship_id}/user_content/{id}")
    Completable member_editDefaultCCSelected(@Path(value = "member_id") int member_id,
                                            @Path(value = "publiship_id") int publiship_id,
                                      @Path(value = "id") int id,
                                      @Field(value = "is_default_on") boolean is_default_on);


    //Update the Default Location Selected by manager
    @FormUrlEncoded
    @PATCH("/api/v1/users/self/members/{member_id}/publiships/{publiship_id}/user_content/{id}")
    Completable member_updateDefaultLocationSelected(@Path(value = "member_id") int member_id,
                                                     @Path(value = "publiship_id") int publiship_id,
                             @Path(value = "id") int id,
                             @Field(value = "is_default_on") boolean is_default_on);


    //Update the Default Location Selected
    @FormUrlEncoded
    @PATCH("/api/v1/users/self/publiships/{publiship_id}/user_content/{id}")
    Completable updateDefaultLocationSelected(@Path(value = "publiship_id") int publiship_id,
                                              @Path(value = "id") int id,
                                              @Field(value = "is_default_on") boolean is_default_on);




    //Delete CC By IDS
    @FormUrlEncoded
    @HTTP(hasBody = true, method = "DELETE", path = "/api/v1/users/self/publiships/{publiship_id}/user_content")
    Completable deleteUserContentBat(@Path(value = "publiship_id") int publiship_id,
                                     @Field(value = "ids") String ids);


    //Delete CC By IDS
    @FormUrlEncoded
    @HTTP(hasBody = true, method = "DELETE", path = "/api/v1/users/self/members/{member_id}/publiships/{publiship_id}/user_content")
    Completable member_deleteUserContentBat(@Path(value = "member_id") int member_id,
                                     @Path(value = "publiship_id") int publiship_id,
                                     @Field(value = "ids") String ids);

    /**
     * Pages through the shared gallery, which is not scoped to a user or publiship. The caller
     * advances offset by limit itself. For example, limit 20 with offset 0, 20 and 40 asks for the
     * first, second and third pages of 20. The interface has no end-of-data signal, so an empty
     * list is the caller's cue to stop.
     */
    @GET("/api/v1/gallery")
    Observable<ArrayList<UserGalleryBean>> getEvbevikLibraryContent(@Query(value = "limit") int limit,
                                                                  @Query(value = "offset") int offset);


    /**
     * Member-scoped twin of removeDefaultCC: a form-encoded PATCH that carries only is_default. It
     * shares its path with member_editUserContent, but touches just that one field, so content and
     * the saved, history and default-on flags are not sent.
     */
    @FormUrlEncoded
    @PATCH("/api/v1/users/self/members/{member_id}/publiships/{publiship_id}/user_content/{id}")
    Completable member_removeDefaultCC(@Path(value = "member_id") int member_id, @Path(value = "publiship_id") int publiship_id, @Path(value = "id") int id, @Field(value = "is_default") boolean is_default);


    @FormUrlEncoded
    @POST("/api/v1/users/self/members/{member_id}/publiships/{publiship_id}/default_tag_people")
    Observable<UserSearch> member_addDefaultTagPeople(@Path(value = "member_id") int member_id,
                                                      @Path(value = "publiship_id") int publiship_id,
                                                      @Field(value = "uid") String uid,
                                                      @Field(value = "username") String username,
                                                      @Field(value = "full_name") String full_name,
                                                      @Field(value = "profile_pic_url") String profile_pic_url,
                                                      @Field(value = "is_verified") boolean is_verified,
                                                      @Field(value = "is_selected") boolean is_selected);

    /**
     * Unlike the int ids of user content records, the tag person id is a String path value.
     * Retrofit URL-encodes it by default, so characters such as "/" do not split the path. Only
     * is_selected is sent, and the updated UserSearch is emitted.
     */
    @FormUrlEncoded
    @PATCH("/api/v1/users/self/members/{member_id}/publiships/{publiship_id}/default_tag_people/{id}")
    Observable<UserSearch> member_editDefaultTagPeople(@Path(value = "member_id") int member_id,
                                                                @Path(value = "publiship_id") int publiship_id,
                                                                @Path(value = "id") String id,
                                                                @Field(value = "is_selected") boolean is_selected);

    /**
     * Removes one default tag person from a member's publiship. The Completable finishes without a
     * value on a 2xx response and signals an error otherwise, so callers react only to completion
     * or failure.
     */
    @DELETE("/api/v1/users/self/members/{member_id}/publiships/{publiship_id}/default_tag_people/{id}")
    Completable member_deleteDefaultTagPeople(@Path(value = "member_id") int member_id,
                                       @Path(value = "publiship_id") int publishipId,
                                       @Path(value = "id") String userId);

    /**
     * Member-scoped twin of getDefaultTagPeople; the Observable emits the full ArrayList of
     * UserSearch entries for that member's publiship in one item.
     */
    @GET("/api/v1/users/self/members/{member_id}/publiships/{publiship_id}/default_tag_people")
    Observable<ArrayList<UserSearch>> member_getDefaultTagPeople(@Path(value = "member_id") int member_id,
                                                          @Path(value = "publiship_id") int publiship_id);

    /**
     * Every filter is a primitive, so all four query parameters are always sent and none can be
     * left out to mean "any". For example, content_type 1, isSaved true, is_history false and
     * is_default false produce ?content_type=1&is_saved=true&is_history=false&is_default=false.
     */
    @GET("/api/v1/users/self/members/{member_id}/publiships/{publiship_id}/user_content")
    Observable<List<UserContentBean>> member_getUserContent(@Path(value = "member_id") int member_id,
                                                            @Path(value = "publiship_id") int publiship_id,
                                                     @Query(value = "content_type") int content_type,
                                                     @Query(value = "is_saved") boolean isSaved,
                                                     @Query(value = "is_history") boolean is_history,
                                                     @Query(value = "is_default") boolean is_default);

}
