/*
 * Pairs the presenter and view interfaces for the delete-time screen. The activity implements View
 * and forwards user actions to Presenter, and the presenter drives the display back through View.
 */
package com.evbevik.android.post.feature.home.detail.changedeletetime;

import android.content.Context;

import com.evbevik.android.post.bean.SchedulePost;
import com.evbevik.android.post.feature.base.BasePresenter;
import com.evbevik.android.post.feature.base.BaseView;

import java.util.Date;
import java.util.TimeZone;

public interface ChangeDeleteTimeContract {

    interface Presenter extends BasePresenter {

        void toTimeZoneSelector(Context context);

        void initView();

        void setTimeZone(TimeZone timeZone);

        Date getPostTime();

        /**
         * Sets the flag that postNow checks before it does anything.
         */
        void setRightClickable(boolean clickable);

        void setTime(Date mDeleteDate);

        TimeZone getTimeZone();

        void setData(SchedulePost post);

        void postNow();
    }

    interface View extends BaseView<Presenter> {

        void showTimeZone(String timeZone);

        /**
         * String form used at first load, with the zone given as an id.
         */
        void showDeleteTime(String deleteTime, String timeZone);

        /**
         * Date form used after the zone or the time changes, keeping the same instant.
         */
        void showDeleteTime(Date date, TimeZone timeZone);

        void showError(String msg);

        void showPostNowBtn(boolean show);
    }
}
