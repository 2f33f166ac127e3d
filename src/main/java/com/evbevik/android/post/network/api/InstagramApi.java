/*
 * Declares Retrofit endpoints for Instagram-related data. Relative paths under /api/v1 resolve
 * against the base URL of the Retrofit instance that builds this interface. Absolute URLs go
 * directly to the Graph API, Giphy and Pinterest. Each method returns an RxJava stream that sends
 * its request on subscription: Observable methods emit one parsed body, and Completable methods
 * only signal success or an HTTP error. No state is kept between calls, so every token, cursor and
 * id is passed in on each call.
 */
package com.evbevik.android.post.network.api;

import com.evbevik.android.post.bean.ExploreMedia;
import com.evbevik.android.post.bean.InstagramMediaWrap;
import com.evbevik.android.post.bean.Location;
import com.evbevik.android.post.bean.PinBoardParent;
import com.evbevik.android.post.bean.PinImage;
import com.evbevik.android.post.bean.Posted;
import com.evbevik.android.post.bean.TKMedia;
import com.evbevik.android.post.bean.Tag;
import com.evbevik.android.post.bean.TagSuggest;
import com.evbevik.android.post.bean.TopBean;
import com.evbevik.android.post.bean.UserSearch;
import com.evbevik.android.post.bean.UserSearchWrap;
import com.evbevik.android.post.bean.fb.FBLocationParent;
import com.evbevik.android.post.bean.fb.HashtagResult;
import com.evbevik.android.post.bean.fb.IGMediaResult;
import com.evbevik.android.post.bean.fb.IGUser2;
import com.evbevik.android.post.bean.fb.IGUserResult;
import com.evbevik.android.post.bean.fb.Product;
import com.evbevik.android.post.bean.fb.ProductCatalogParent;
import com.evbevik.android.post.bean.fb.ProductGroup;
import com.evbevik.android.post.bean.fb.ProductGroupParent;
import com.evbevik.android.post.bean.fb.ProductSearchParent;
import com.evbevik.android.post.bean.gif.GifBean;

import io.reactivex.Completable;
import io.reactivex.Observable;

import java.util.ArrayList;

import retrofit2.Response;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HEAD;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface InstagramApi {

    @GET("/api/v1/instagram/users")
    Observable<ArrayList<UserSearch>> searchUsers(@Query("q") String keyword);

    /**
     * All three values are strings, so the caller formats the coordinates. Any value left null is
     * dropped, which lets coordinate-only and keyword-only searches share this method.
     */
    @GET("/api/v1/instagram/locations")
    Observable<ArrayList<Location>> searchLocation(@Query("lat") String lat,@Query("lng") String lng,@Query("q") String keyword);

    @GET("/api/v1/instagram/tags")
    Observable<ArrayList<Tag>> searchTags(@Query("q") String keyword);

    /**
     * Uses a different path and bean type from searchTags, so the two result lists are not
     * interchangeable.
     */
    @GET("/api/v1/instagram/tag_related")
    Observable<ArrayList<TagSuggest>> searchTags2(@Query("q") String keyword);

    /**
     * The tag is URL-encoded into the path, and Retrofit throws before sending if it is null. The
     * next argument goes out as next_id and is omitted when null, so the first request passes
     * null.
     */
    @GET("/api/v1/instagram/tags/{tag}/medias")
    Observable<ExploreMedia> getTagMedia(@Path("tag") String tag, @Query("next_id") String next, @Query("tab") String tab);

    /**
     * Same paging and tab handling as getTagMedia, but keyed by a location id in the path.
     */
    @GET("/api/v1/instagram/locations/{location_id}/medias")
    Observable<ExploreMedia> getLocationMedia(@Path("location_id") String id, @Query("next_id") String next,@Query("tab") String tab);

    @GET("/api/v1/instagram/medias/{media_code}")
    Observable<Posted> getInsMediaByCode(@Path("media_code") String code);

    @GET("/api/v1/instagram/top")
    Observable<ArrayList<TopBean>> searchTop(@Query("q") String q);

    /**
     * The catalog id travels as a form field in the PUT body, not in the URL.
     */
    @FormUrlEncoded
    @PUT("/api/v1/instagram/catalogs")
    Completable updateProductCatalog(@Field("catalog_id") String catalogId);

    /**
     * The int profile id is written as decimal text into the userPublisherId header, and the flag
     * becomes the form field private with the value true or false.
     */
    @FormUrlEncoded
    @PUT("/api/v1/instagram/users/private")
    Completable updatePrivateStatus(@Header("userPublisherId") int pId, @Field("private") boolean isPrivate);

    /**
     * An absolute URL overrides the base URL. Every Graph call below carries the third-party
     * header with value 2, while the GIF calls use value 1.
     */
    @Headers("EVBEVIK_THIRD_PARTY_REQUEST:2")
    @GET("https://graph.facebook.com/v11.0/{social_uid}/available_catalogs")
    Observable<ProductCatalogParent> getProductCatalogs(@Path("social_uid") String socialUid, @Query("access_token") String accessToken);
    /**
     * The field list is fixed in the URL, and products.limit(1) asks for one product per group.
     * The after cursor is appended to that fixed query and dropped when null.
     */
    @Headers("EVBEVIK_THIRD_PARTY_REQUEST:2")
    @GET("https://graph.facebook.com/v11.0/{catalog_id}/product_groups?fields=id,variants,products.limit(1){id,name,image_url,price,sale_price}")
    Observable<ProductGroupParent> getProductGroup(@Path("catalog_id") String catalogId, @Query("after") String after, @Query("access_token") String accessToken);
    /**
     * The catalogId argument fills {group_id}, and at most 100 products of that group are
     * requested inline.
     */
    @Headers("EVBEVIK_THIRD_PARTY_REQUEST:2")
    @GET("https://graph.facebook.com/v11.0/{group_id}?fields=id,products.limit(100){image_url,price,sale_price,name,custom_data,color,gender,size,material,pattern}")
    Observable<ProductGroup> getGroupProducts(@Path("group_id") String catalogId, @Query("access_token") String accessToken);
    /**
     * Requests only the id and the shopping tag eligibility field.
     */
    @Headers("EVBEVIK_THIRD_PARTY_REQUEST:2")
    @GET("https://graph.facebook.com/v11.0/{social_uid}?fields=id,shopping_product_tag_eligibility")
    Observable<IGUser2>getUserDetail(@Path("social_uid") String userId, @Query("access_token") String accessToken);
    /**
     * Unlike the other Graph calls, the caller supplies the fields list, so the shape of
     * IGUserResult depends on what is asked for.
     */
    @Headers("EVBEVIK_THIRD_PARTY_REQUEST:2")
    @GET("https://graph.facebook.com/v11.0/{social_uid}")
    Observable<IGUserResult>getIGUser(@Path("social_uid") String accountId, @Query("access_token") String accessToken, @Query("fields") String fields);
    /**
     * The catalog id, keyword and after cursor are all query values; a null after is dropped, as
     * on the first page.
     */
    @Headers("EVBEVIK_THIRD_PARTY_REQUEST:2")
    @GET("https://graph.facebook.com/v11.0/{social_uid}/catalog_product_search")
    Observable<ProductSearchParent>searchProduct(@Path("social_uid") String userId, @Query("catalog_id") String catalogId, @Query("q") String keyword, @Query("after") String after, @Query("access_token") String accessToken);
    /**
     * The userId argument fills {product_id}, and the product group's variants are fetched in the
     * same request.
     */
    @Headers("EVBEVIK_THIRD_PARTY_REQUEST:2")
    @GET("https://graph.facebook.com/v11.0/{product_id}?fields=id,name,product_group{id,variants},image_url,price,sale_price,color,size,material,pattern,gender")
    Observable<Product>getProductDetail(@Path("product_id") String userId, @Query("access_token") String accessToken);
    /**
     * The token, appsecret_proof and q are appended after the fixed fields query.
     */
    @Headers("EVBEVIK_THIRD_PARTY_REQUEST:2")
    @GET("https://graph.facebook.com/v11.0/pages/search?fields=id,name,location,link")
    Observable<FBLocationParent> searchLocation2(@Query("access_token") String accessToken, @Query("appsecret_proof") String secret, @Query("q") String keyword);

    /**
     * @param userId the business ins account id.
     */
    @Headers("EVBEVIK_THIRD_PARTY_REQUEST:2")
    @GET("https://graph.facebook.com/v11.0/ig_hashtag_search?fields=id,name")
    Observable<HashtagResult> searchHashtag(@Query("user_id") String userId, @Query("access_token") String accessToken, @Query("q") String keyword);

    /**
     * Returns the media list of the account in {user_id} with a fixed field set.
     */
    @Headers("EVBEVIK_THIRD_PARTY_REQUEST:2")
    @GET("https://graph.facebook.com/v11.0/{user_id}/media?fields=id,caption,media_type,media_url,thumbnail_url,media_product_type,is_shared_to_feed")
    Observable<InstagramMediaWrap> getInstagramRecentMedia(@Path("user_id") String userId, @Query("access_token") String accessToken);
    /**
     * Sends the hashtag id in the path and the user_id query value. It differs from
     * getHashtagTopMedia only in the recent_media edge.
     */
    @Headers("EVBEVIK_THIRD_PARTY_REQUEST:2")
    @GET("https://graph.facebook.com/v11.0/{ig-hashtag-id}/recent_media?fields=id,caption,media_type,media_url,comments_count,like_count,permalink,media_product_type,video_title,timestamp,children{id,media_type,media_url}")
    Observable<IGMediaResult>getHashtagRecentMedia(@Path("ig-hashtag-id") String id, @Query("user_id") String userId, @Query("access_token") String token);
    @Headers("EVBEVIK_THIRD_PARTY_REQUEST:2")
    @GET("https://graph.facebook.com/v11.0/{ig-hashtag-id}/top_media?fields=id,caption,media_type,media_url,comments_count,like_count,permalink,media_product_type,video_title,timestamp,children{id,media_type,media_url}")
    Observable<IGMediaResult>getHashtagTopMedia(@Path("ig-hashtag-id") String id, @Query("user_id") String userId, @Query("access_token") String token);
    /**
     * Same field set as the hashtag calls plus username, read from the account's tags edge.
     */
    @Headers("EVBEVIK_THIRD_PARTY_REQUEST:2")
    @GET("https://graph.facebook.com/v11.0/{user_id}/tags?fields=username,id,caption,media_type,media_url,comments_count,like_count,permalink,media_product_type,video_title,timestamp,children{id,media_type,media_url}")
    Observable<IGMediaResult>getMentionedMedias(@Path("user_id") String id, @Query("access_token") String token);
    /**
     * This overload takes a full absolute URL and adds no token or fields, so the URL must already
     * contain everything the request needs.
     */
    @Headers("EVBEVIK_THIRD_PARTY_REQUEST:2")
    @GET
    Observable<IGMediaResult>getMentionedMedias(@Url String url);

    //Ins monitor API
    @GET("/api/v1/instagram/users/{uid}/stories")
    Observable<ExploreMedia> getPeopleStories(@Path("uid") String uid, @Query("next_id") String next);

    /**
     * Same next_id paging as getPeopleStories, with the id placed in {userId}.
     */
    @GET("/api/v1/instagram/igtv_channels/{userId}")
    Observable<ExploreMedia> getIGTVMedias(@Path("userId") String uid, @Query("next_id") String next);

    @GET("/api/v1/instagram/following")
    Observable<UserSearchWrap> getInsFollowings();
    /**
     * The TikTok link is sent as a URL-encoded query value to the backend, not fetched directly.
     */
    @GET("/api/v1/tiktok/video_detail")
    Observable<TKMedia> getTiktokMedia(@Query("url") String url);


    /**
     * Retrofit requires HEAD methods to have a Void body. Wrapping it in Response exposes the
     * status, the headers and the raw response for the given URL.
     */
    @HEAD
    Observable<Response<Void>> getInsRealPath(@Url String url);

    /**
     * The key, the limit of 99 and the pg rating are fixed in the URL. These GIF calls use
     * third-party header value 1.
     */
    @GET("https://api.giphy.com/v1/stickers/trending?api_key=YOUR_GIPHY_API_KEY&limit=99&rating=pg")
    @Headers("EVBEVIK_THIRD_PARTY_REQUEST:1")
    Observable<GifBean>getTrendingGif();

    /**
     * The keyword is appended as q after the fixed query.
     */
    @GET("https://api.giphy.com/v1/stickers/search?api_key=YOUR_GIPHY_API_KEY&limit=99&rating=pg")
    @Headers("EVBEVIK_THIRD_PARTY_REQUEST:1")
    Observable<GifBean>searchGif(@Query("q") String keyword);

    /**
     * The data value is one query string that the caller builds, and Retrofit URL-encodes it.
     */
    @Headers("EVBEVIK_THIRD_PARTY_REQUEST:2")
    @GET("https://www.pinterest.com/resource/FindPinImagesResource/get/")
    Observable<PinImage>findPinImages(@Query("data") String data);

    /**
     * The Authorization header takes the caller's string verbatim, so any scheme prefix must
     * already be in it. There is no cursor parameter, so one call returns a single page of up to
     * 100 boards.
     */
    @Headers({
            "EVBEVIK_THIRD_PARTY_REQUEST:2",
            "Content-Type:application/x-www-form-urlencoded"
    })
    @GET("https://api.pinterest.com/v5/boards?scope=boards:read&page_size=100")
    Observable<PinBoardParent> getBoardList(@Header("Authorization") String accessToken);
}
