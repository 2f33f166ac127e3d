package com.evbevik.android.post.network.api;

import com.evbevik.android.post.bean.cal.CalendarEvent;

import io.reactivex.Completable;
import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Map;

import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface CalendarApi {
    /**
     * The month's events keyed by day as "yyyy-MM-dd" (MonthDayBean.toString()). month is 1-based.
     */
    @GET("/api/v1/calendar/events")
    Observable<Map<String, ArrayList<CalendarEvent>>> getEventList(@Query("year") int year, @Query("month") int month);

    /**
     * date is yyyy-MM-dd and color a hex string such as "#FF0000"; tz_id is the device time zone id.
     */
    @FormUrlEncoded
    @POST("/api/v1/calendar/notes")
    Completable createNote(@Field("name") String name, @Field("content") String content, @Field("color") String color,
                           @Field("date") String date, @Field("tz_id") String tzId);

    @FormUrlEncoded
    @PUT("/api/v1/calendar/notes/{id}")
    Completable updateNote(@Path("id") int id, @Field("name") String name, @Field("content") String content,
                           @Field("color") String color, @Field("date") String date, @Field("tz_id") String tzId);

    @DELETE("/api/v1/calendar/notes/{id}")
    Completable deleteNote(@Path("id") int id);
}
