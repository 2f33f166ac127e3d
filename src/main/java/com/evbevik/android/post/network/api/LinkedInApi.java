/*
 * Declares one backend call that returns LinkedIn typeahead matches as UserSearch beans, scoped to
 * a publisher through a header.
 */
package com.evbevik.android.post.network.api;

import com.evbevik.android.post.bean.UserSearch;

import io.reactivex.Observable;

import java.util.ArrayList;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;

public interface LinkedInApi {
    @GET("/api/v1/linkedin/typeahead")
    Observable<ArrayList<UserSearch>> typeahead(@Query("q") String keyword, @Header("userPublisherId") int pId);
}
