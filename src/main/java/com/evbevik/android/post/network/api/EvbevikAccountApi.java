/*
 * Describes, as Retrofit annotations, the account endpoints: user lookup, login and registration,
 * linking social publishers, changing per-publisher settings, and managing members with the
 * publishers they may use. Retrofit builds the implementation at runtime. Each method maps to one
 * HTTP request. Calls that return data emit the parsed body as an Observable, while settings calls
 * return a Completable that only reports success or failure. Most settings methods PATCH the same
 * publisher path and differ only in which form field they send. The member_ and Member variants
 * repeat those settings under a member's nested path, and the LinkedIn auth calls give the token
 * and account data that bindLinkedinUser takes.
 */
package com.evbevik.android.post.network.api;

import com.evbevik.android.post.bean.LinkedinUser;
import com.evbevik.android.post.bean.WrappedPubliships;
import com.evbevik.android.post.bean.evbevik.EvbevikAccountBean;
import com.evbevik.android.post.bean.evbevik.ExistBean;
import com.evbevik.android.post.bean.evbevik.Membership;
import com.evbevik.android.post.bean.evbevik.Publiship;

import io.reactivex.Completable;
import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Every path begins with "/", so Retrofit resolves it from the host root and drops any path
 * segment of the configured base URL; with the RxJava2 adapter, no request is sent until the
 * returned stream is subscribed.
 */
public interface EvbevikAccountApi {

    /**
     * Posts both token values as form fields and emits the single Publiship the server returns; a
     * null argument is left out of the body rather than sent as an empty field.
     */
    @FormUrlEncoded
    @POST("/api/v1/users/self/publiships/twitter")
    Observable<Publiship> evbevikBindPublisher(
            @Field("publisher_access_token") String publisherAccessToken,
            @Field("publisher_access_token_secret") String publisherAccessTokenSecret
    );

    /**
     * The int id is turned into text and put into the {id} segment; the Completable ends with an
     * error on a non-2xx reply, and any body is ignored.
     */
    @DELETE("/api/v1/users/self/publiships/{id}")
    Completable evbevikUnBindPublisher(@Path("id") int id);

    /**
     * Sends no body or query and is identified only by the userToken header; a null token leaves
     * the header out.
     */
    @GET("/api/v1/users/self")
    Observable<EvbevikAccountBean> evbevikLogin(@Header("userToken") String userToken);

    /**
     * Registration uses the same path as checkUserExist, and the two are told apart by HTTP
     * method, POST here and GET there.
     */
    @FormUrlEncoded
    @POST("/api/v1/users")
    Observable<EvbevikAccountBean> evbevikRegister(
            @Field("email") String email,
            @Field("password") String password,
            @Field("device_uuid") String deviceUuid
    );

    /**
     * Unlike the Twitter, Threads, TikTok and Pinterest binds, this emits a WrappedPubliships,
     * because one token can link several publishers at once.
     */
    @FormUrlEncoded
    @POST("/api/v1/users/self/publiships/facebook")
    Observable<WrappedPubliships> bindFacebookPage(@Field("social_user_token") String socialUserToken);

    /**
     * The social_network=3 query is fixed in the annotation, so every call hits the Facebook
     * endpoint with that value, and selectedIds goes in the form body as one string the caller has
     * already formatted.
     */
    @FormUrlEncoded
    @POST("/api/v1/users/self/publiships/facebook?social_network=3")
    Observable<WrappedPubliships> bindFacebookGroup(
            @Field("social_user_token") String socialUserToken,
            @Field("selected_ids") String selectedIds
    );

    /**
     * Same endpoint and body field as bindFacebookPage, but with social_network=1 fixed in the
     * URL, so one method body serves a second network through the query value alone.
     */
    @FormUrlEncoded
    @POST("/api/v1/users/self/publiships/facebook?social_network=1")
    Observable<WrappedPubliships> bindInstagramFB(@Field("social_user_token") String socialUserToken);

    /**
     * Mixes both parameter kinds: the token and URNs go in the form body, while socialNetwork is
     * added to the URL query string and left off when null.
     */
    @FormUrlEncoded
    @POST("/api/v1/users/self/publiships/linkedin")
    Observable<WrappedPubliships> bindLinkedinUser(
            @Field("social_user_token") String socialUserToken,
            @Field("selected_urns") String selectedUrns,
            @Query("social_network") String socialNetwork
    );

    /**
     * Sends an authorization code plus the redirect URI, which the server needs alongside the code
     * to finish the exchange for this network.
     */
    @FormUrlEncoded
    @POST("/api/v1/users/self/publiships/threads")
    Observable<Publiship> bindThreadsUser(
            @Field("publisher_auth_code") String publisherAuthCode,
            @Field("redirect_uri") String redirectUri
    );

    @FormUrlEncoded
    @POST("/api/v1/users/self/publiships/tiktok")
    Observable<Publiship> bindTikTok(@Field("publisher_auth_code") String publisherAuthCode);

    @FormUrlEncoded
    @POST("/api/v1/users/self/publiships/pinterest")
    Observable<Publiship> bindPinUser(@Field("publisher_auth_code") String publisherAuthCode);

    /**
     * Takes only an auth code, like TikTok and Pinterest, but emits WrappedPubliships, since one
     * authorization may link several publishers.
     */
    @FormUrlEncoded
    @POST("/api/v1/users/self/publiships/gbp")
    Observable<WrappedPubliships> bindMyBusiness(@Field("publisher_auth_code") String publisherAuthCode);

    /**
     * This and the PATCH methods after it share one path, and each body holds only its own field;
     * a boolean is form-encoded as the text "true" or "false".
     */
    @FormUrlEncoded
    @PATCH("/api/v1/users/self/publiships/{id}")
    Completable updateDefaultCaptionSwitch(
            @Path("id") int id,
            @Field("is_default_caption_on") boolean isDefaultCaptionOn
    );

    /**
     * The apply-on value is passed through as given, so the caller must supply a value the server
     * accepts.
     */
    @FormUrlEncoded
    @PATCH("/api/v1/users/self/publiships/{id}")
    Completable updateDefaultCaptionApplyOn(
            @Path("id") int id,
            @Field("default_caption_apply_on") String defaultCaptionApplyOn
    );

    @FormUrlEncoded
    @PATCH("/api/v1/users/self/publiships/{id}")
    Completable updateDefaultCommentSwitch(
            @Path("id") int id,
            @Field("is_default_comment_on") boolean isDefaultCommentOn
    );

    @FormUrlEncoded
    @PATCH("/api/v1/users/self/publiships/{id}")
    Completable updateDefaultCommentApplyOn(
            @Path("id") int id,
            @Field("default_comment_apply_on") String defaultCommentApplyOn
    );

    @FormUrlEncoded
    @PATCH("/api/v1/users/self/publiships/{id}")
    Completable updateDefaultIGTVTitleSwitch(
            @Path("id") int id,
            @Field("is_default_title_on") boolean isDefaultTitleOn
    );

    @FormUrlEncoded
    @PATCH("/api/v1/users/self/publiships/{id}")
    Completable updateDefaultTitleApplyOn(
            @Path("id") int id,
            @Field("default_title_apply_on") String defaultTitleApplyOn
    );

    @FormUrlEncoded
    @PATCH("/api/v1/users/self/publiships/{id}")
    Completable updateDefaultLocationSwitch(
            @Path("id") int id,
            @Field("is_default_location_on") boolean isDefaultLocationOn
    );

    @FormUrlEncoded
    @PATCH("/api/v1/users/self/publiships/{id}")
    Completable updateDefaultLocationApplyOn(
            @Path("id") int id,
            @Field("default_location_apply_on") String defaultLocationApplyOn
    );

    @FormUrlEncoded
    @PATCH("/api/v1/users/self/publiships/{id}")
    Completable updateDefaultTagPeopleSwitch(
            @Path("id") int id,
            @Field("is_default_tag_people_on") boolean isDefaultTagPeopleOn
    );

    @FormUrlEncoded
    @PATCH("/api/v1/users/self/publiships/{id}")
    Completable updateDefaultTagPeopleApplyOn(
            @Path("id") int id,
            @Field("default_tag_people_apply_on") String defaultTagPeopleApplyOn
    );

    /**
     * Int fields such as this one and the tag area are sent as decimal text, so a value of 3 goes
     * out as default_tag_people_tag_per_post=3.
     */
    @FormUrlEncoded
    @PATCH("/api/v1/users/self/publiships/{id}")
    Completable updateDefaultTagPeopleTagPerPost(
            @Path("id") int id,
            @Field("default_tag_people_tag_per_post") int defaultTagPeopleTagPerPost
    );

    @FormUrlEncoded
    @PATCH("/api/v1/users/self/publiships/{id}")
    Completable updateDefaultTagPeopleTagArea(
            @Path("id") int id,
            @Field("default_tag_people_tag_area") int defaultTagPeopleTagArea
    );

    /**
     * Each map entry becomes one form field whose value is the entry's toString(), so several
     * settings can change in one request; Retrofit throws if the map holds a null key or value.
     */
    @FormUrlEncoded
    @PATCH("/api/v1/users/self/publiships/{id}")
    Completable updateDefaultSocialAccount(
            @Path("id") int id,
            @FieldMap Map<String, Object> fields);

    /**
     * The reel, post and story default times go to separate fields through three methods, so each
     * call changes just one of the three.
     */
    @FormUrlEncoded
    @PATCH("/api/v1/users/self/publiships/{id}")
    Completable updateIGTVDT(
            @Path("id") int id,
            @Field("default_post_time_reel") String defaultPostTimeReel
    );

    @FormUrlEncoded
    @PATCH("/api/v1/users/self/publiships/{id}")
    Completable updatePostDT(
            @Path("id") int id,
            @Field("default_post_time") String defaultPostTime
    );

    @FormUrlEncoded
    @PATCH("/api/v1/users/self/publiships/{id}")
    Completable updateStoryDT(
            @Path("id") int id,
            @Field("default_post_time_story") String defaultPostTimeStory
    );

    /**
     * Sends both notification choices together; a null argument is left out of the body, so only
     * the other choice is sent.
     */
    @FormUrlEncoded
    @PATCH("/api/v1/users/self/publiships/{id}")
    Completable updatePubliship(
            @Path("id") int id,
            @Field("email_notification_select") String emailNotificationSelect,
            @Field("push_notification_select") String pushNotificationSelect
    );

    /**
     * Overloaded with the next method: Java picks this one for two String arguments and the other
     * for an int, and both PATCH the same member publisher path.
     */
    @FormUrlEncoded
    @PATCH("/api/v1/users/self/members/{member_id}/publiships/{publiship_id}")
    Completable updateMemberPubliship(
            @Path("member_id") int memberId,
            @Path("publiship_id") int id,
            @Field("email_notification_select") String emailNotificationSelect,
            @Field("push_notification_select") String pushNotificationSelect
    );

    @FormUrlEncoded
    @PATCH("/api/v1/users/self/members/{member_id}/publiships/{publiship_id}")
    Completable updateMemberPubliship(
            @Path("member_id") int memberId,
            @Path("publiship_id") int id,
            @Field("publishing_limits") int publishingLimits
    );

    /**
     * Deletes the whole member, while deleteMemberIns removes just one publisher from that member.
     */
    @DELETE("/api/v1/users/self/members/{member_id}")
    Completable deleteMember(@Path("member_id") int memberId);

    @DELETE("/api/v1/users/self/members/{member_id}/publiships/{publiship_id}")
    Completable deleteMemberIns(@Path("member_id") int memberId, @Path("publiship_id") int publishipId);

    /**
     * Member variants mirror the owner-level methods field for field, but name both the member and
     * the publisher in the path.
     */
    @FormUrlEncoded
    @PATCH("/api/v1/users/self/members/{member_id}/publiships/{publiship_id}")
    Completable updateMemberPostDT(
            @Path("member_id") int memberId,
            @Path("publiship_id") int publiship_id,
            @Field("default_post_time") String defaultPostTime
    );

    @FormUrlEncoded
    @PATCH("/api/v1/users/self/members/{member_id}/publiships/{publiship_id}")
    Completable updateMemberIGTVDT(
            @Path("member_id") int memberId,
            @Path("publiship_id") int publiship_id,
            @Field("default_post_time_reel") String defaultPostTimeReel
    );

    @FormUrlEncoded
    @PATCH("/api/v1/users/self/members/{member_id}/publiships/{publiship_id}")
    Completable updateMemberStoryDT(
            @Path("member_id") int memberId,
            @Path("publiship_id") int publiship_id,
            @Field("default_post_time_story") String defaultPostTimeStory
    );

    /**
     * Sets the reviewer list and the publishing limit in one request; reviewers is a string the
     * caller has already formatted.
     */
    @FormUrlEncoded
    @PATCH("/api/v1/users/self/publiships/{id}")
    Completable updateReviewers(
            @Path("id") int id,
            @Field("reviewers") String reviewers,
            @Field("publishing_limits") int publishingLimits
    );

    /**
     * Takes no parameters and emits the JSON object as a string map, so nested or non-string
     * values would not convert into this type.
     */
    @GET("/api/v1/users/self/intercom")
    Observable<Map<String, String>> getIntercomHmac();

    /**
     * Updates several publishers in one PATCH on the collection path; ids and isPremium both go as
     * strings, and the reply is the list of publishers.
     */
    @FormUrlEncoded
    @PATCH("/api/v1/users/self/publiships")
    Observable<List<Publiship>> setPublishipPremium(
            @Field("ids") String ids,
            @Field("is_premium") String isPremium
    );

    /**
     * The email goes in the query string, and the reply is turned into an ExistBean rather than a
     * user record.
     */
    @GET("/api/v1/users")
    Observable<ExistBean> checkUserExist(@Query("email") String email);

    /**
     * Creates a member from an email and a publisher id string and emits the resulting Membership.
     */
    @FormUrlEncoded
    @POST("/api/v1/users/self/members")
    Observable<Membership> addMember(
            @Field("member_email") String email,
            @Field("publisher_ids") String publisherIds
    );

    /**
     * Uses PUT, not PATCH, and sends only the new email for the member named in the path.
     */
    @FormUrlEncoded
    @PUT("/api/v1/users/self/members/{member_id}")
    Observable<Membership> updateMember(
            @Path("member_id") int memberId,
            @Field("new_member_email") String new_member_email
    );

    /**
     * Posts publisher ids to the member's publisher list and emits the updated Membership, while
     * deleteMemberIns removes single entries.
     */
    @FormUrlEncoded
    @POST("/api/v1/users/self/members/{member_id}/publiships")
    Observable<Membership> updateMemberIns(
            @Path("member_id") int memberId,
            @Field("publisher_ids") String publisher_ids
    );

    /**
     * Both repost options go as int fields in one request, so each call changes both together.
     */
    @FormUrlEncoded
    @PATCH("/api/v1/users/self/publiships/{id}")
    Completable updateRepostSetting(
            @Path("id") int id,
            @Field("repost_caption_choice") int repostCaptionChoice,
            @Field("repost_tags_options") int repostTagsOptions);

    @FormUrlEncoded
    @PATCH("/api/v1/users/self/publiships/{id}")
    Completable updateContentPosition(
            @Path("id") int id,
            @Field("repost_content_position") int repostContentPosition
    );

    /**
     * Member counterpart of updateRepostSetting, with the same two int fields under the nested
     * member path.
     */
    @FormUrlEncoded
    @PATCH("/api/v1/users/self/members/{member_id}/publiships/{publiship_id}")
    Completable member_updateRepostSetting(
            @Path("member_id") int memberId,
            @Path("publiship_id") int id,
            @Field("repost_caption_choice") int repostCaptionChoice,
            @Field("repost_tags_options") int repostTagsOptions);

    @FormUrlEncoded
    @PATCH("/api/v1/users/self/members/{member_id}/publiships/{publiship_id}")
    Completable member_updateContentPosition(
            @Path("member_id") int memberId,
            @Path("publiship_id") int id,
            @Field("repost_content_position") int repostContentPosition
    );

    /**
     * This and the member_ methods that follow repeat the owner-level default switches and
     * apply-on values field for field, each sending just its own field.
     */
    @FormUrlEncoded
    @PATCH("/api/v1/users/self/members/{member_id}/publiships/{publiship_id}")
    Completable member_updateDefaultCaptionSwitch(
            @Path("member_id") int memberId,
            @Path("publiship_id") int id,
            @Field("is_default_caption_on") boolean isDefaultCaptionOn
    );

    @FormUrlEncoded
    @PATCH("/api/v1/users/self/members/{member_id}/publiships/{publiship_id}")
    Completable member_updateDefaultCaptionApplyOn(
            @Path("member_id") int memberId,
            @Path("publiship_id") int id,
            @Field("default_caption_apply_on") String defaultCaptionApplyOn
    );

    @FormUrlEncoded
    @PATCH("/api/v1/users/self/members/{member_id}/publiships/{publiship_id}")
    Completable member_updateDefaultCommentSwitch(
            @Path("member_id") int memberId,
            @Path("publiship_id") int id,
            @Field("is_default_comment_on") boolean isDefaultCommentOn
    );

    @FormUrlEncoded
    @PATCH("/api/v1/users/self/members/{member_id}/publiships/{publiship_id}")
    Completable member_updateDefaultCommentApplyOn(
            @Path("member_id") int memberId,
            @Path("publiship_id") int id,
            @Field("default_comment_apply_on") String defaultCommentApplyOn
    );

    @FormUrlEncoded
    @PATCH("/api/v1/users/self/members/{member_id}/publiships/{publiship_id}")
    Completable member_updateDefaultIGTVTitleSwitch(
            @Path("member_id") int memberId,
            @Path("publiship_id") int id,
            @Field("is_default_title_on") boolean isDefaultTitleOn
    );

    @FormUrlEncoded
    @PATCH("/api/v1/users/self/members/{member_id}/publiships/{publiship_id}")
    Completable member_updateDefaultTitleApplyOn(
            @Path("member_id") int memberId,
            @Path("publiship_id") int id,
            @Field("default_title_apply_on") String defaultTitleApplyOn
    );

    @FormUrlEncoded
    @PATCH("/api/v1/users/self/members/{member_id}/publiships/{publiship_id}")
    Completable member_updateDefaultLocationSwitch(
            @Path("member_id") int memberId,
            @Path("publiship_id") int id,
            @Field("is_default_location_on") boolean isDefaultLocationOn
    );

    @FormUrlEncoded
    @PATCH("/api/v1/users/self/members/{member_id}/publiships/{publiship_id}")
    Completable member_updateDefaultLocationApplyOn(
            @Path("member_id") int memberId,
            @Path("publiship_id") int id,
            @Field("default_location_apply_on") String defaultLocationApplyOn
    );

    @FormUrlEncoded
    @PATCH("/api/v1/users/self/members/{member_id}/publiships/{publiship_id}")
    Completable member_updateDefaultTagPeopleSwitch(
            @Path("member_id") int memberId,
            @Path("publiship_id") int publiship_id,
            @Field("is_default_tag_people_on") boolean isDefaultTagPeopleOn
    );

    @FormUrlEncoded
    @PATCH("/api/v1/users/self/members/{member_id}/publiships/{publiship_id}")
    Completable member_updateDefaultTagPeopleApplyOn(
            @Path("member_id") int memberId,
            @Path("publiship_id") int publiship_id,
            @Field("default_tag_people_apply_on") String defaultTagPeopleApplyOn
    );

    @FormUrlEncoded
    @PATCH("/api/v1/users/self/members/{member_id}/publiships/{publiship_id}")
    Completable member_updateDefaultTagPeopleTagPerPost(
            @Path("member_id") int memberId,
            @Path("publiship_id") int publiship_id,
            @Field("default_tag_people_tag_per_post") int defaultTagPeopleTagPerPost
    );

    @FormUrlEncoded
    @PATCH("/api/v1/users/self/members/{member_id}/publiships/{publiship_id}")
    Completable member_updateDefaultTagPeopleTagArea(
            @Path("member_id") int memberId,
            @Path("publiship_id") int publiship_id,
            @Field("default_tag_people_tag_area") int defaultTagPeopleTagArea
    );

    /**
     * Member counterpart of updateDefaultSocialAccount: each map entry becomes a form field, and a
     * null key or value makes Retrofit throw.
     */
    @FormUrlEncoded
    @PATCH("/api/v1/users/self/members/{member_id}/publiships/{publiship_id}")
    Completable member_updateDefaultSocialAccount(
            @Path("member_id") int memberId,
            @Path("publiship_id") int id,
            @FieldMap Map<String, Object> fields);

    /**
     * Step one of the LinkedIn flow: it sends the callback URL as a query and emits the reply as a
     * string map holding the authorization URL.
     */
    @GET("/api/v1/social_auth/linkedin/authorization_url")
    Observable<Map<String, String>> getLinkedinAuthorizationUrl(
            @Query("callback_url") String callbackUrl
    );

    /**
     * Trades the authorization code from the callback for a token, emitted as a string map.
     */
    @FormUrlEncoded
    @POST("/api/v1/social_auth/linkedin/access_token")
    Observable<Map<String, String>> getLinkedinAccessToken(@Field("authorization_code") String authorizationCode);

    /**
     * Uses the access token to list LinkedIn accounts of the given type; bindLinkedinUser then
     * takes a token together with the chosen URNs.
     */
    @FormUrlEncoded
    @POST("/api/v1/social_auth/linkedin/accounts")
    Observable<ArrayList<LinkedinUser>> getLinkedinUser(
            @Field("type") String type,
            @Field("access_token") String accessToken
    );
}
