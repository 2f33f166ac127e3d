/*
 * Declares backend calls for subscription plans and the affiliate program: reading plans,
 * verifying a Play purchase, reading levels, earnings, payouts and transactions, and cashing out
 * one payout. Reads return Observables of parsed beans. The purchase check and the cash-out return
 * Completable, so their success carries no body.
 */
package com.evbevik.android.post.network.api;

import com.evbevik.android.post.bean.plan.Plan;
import com.evbevik.android.post.bean.referral.EarningStat;
import com.evbevik.android.post.bean.referral.LevelBean;
import com.evbevik.android.post.bean.referral.MonthEarningExplore;
import com.evbevik.android.post.bean.referral.PayoutBean;

import io.reactivex.Completable;
import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface PlanApi {
    @GET("/api/v1/plans")
    Observable<List<Plan>>getPlanInfo();

    /**
     * The plan id and purchase token go as form fields, along with a request header asking for a
     * 90-second read timeout.
     */
    @Headers("USER_READ_TIMEOUT:90")
    @FormUrlEncoded
    @POST("/api/v1/subscriptions/play")
    Completable purchaseVerify(@Field("play_plan_id") String planId, @Field("play_token") String token);

    @GET("/api/v1/affiliate/levels")
    Observable<List<LevelBean>>getLevels();

    @GET("/api/v1/affiliate/earnings")
    Observable<EarningStat>getEarningStat();

    @GET("/api/v1/affiliate/payouts")
    Observable<List<PayoutBean>>getPayout();

    @POST("/api/v1/affiliate/payouts/{id}")
    Completable cashOut(@Path("id") int payoutId);

    /**
     * All three filters are strings, and Retrofit omits each one when null, so callers pass null
     * to leave a filter off the URL.
     */
    @GET("/api/v1/affiliate/transactions")
    Observable<MonthEarningExplore> getEarnings(@Query("next") String nextId, @Query("level") String level, @Query("is_disputed") String isDisputed);
}
