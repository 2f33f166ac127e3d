/*
 * Defines the two sides of the schedule-post screen as a view/presenter pair. The View reads what
 * the user entered on each network (captions, first comments, links, Pinterest board and title,
 * advanced payment fields) and shows the time zone, post time, delete time and repeat summary. The
 * Presenter holds the time zone, post and delete times, repeat rule and posted data, opens the
 * time zone and other-settings pages, and runs schedulePost. setRepeatData takes the same three
 * values that RepeatActivity returns.
 */
package com.evbevik.android.post.feature.schedulepost;

import android.content.Context;

import com.evbevik.android.post.bean.CustomRepeatBean;
import com.evbevik.android.post.bean.Location;
import com.evbevik.android.post.bean.PinBoard;
import com.evbevik.android.post.bean.PostExtraData;
import com.evbevik.android.post.bean.Posted;
import com.evbevik.android.post.feature.base.BasePresenter;
import com.evbevik.android.post.feature.base.BaseView;
import com.evbevik.android.post.feature.schedulepost.data.OthersData;
import com.evbevik.android.post.feature.schedulepost.data.PostInputData;

import java.util.ArrayList;
import java.util.Date;
import java.util.TimeZone;

public interface ScheduleContract {

    /**
     * BaseView takes the Presenter type, which ties each view to this contract's presenter.
     */
    interface View extends BaseView<Presenter> {
        String getFirstComment_fb();
        String getCaption_fb();

        String getCaption_tw();
        String getFirstComment_tw();
        Location getLocation_tw();
        void showTimeZone(TimeZone timeZone);

        void showPostTime(Date date, TimeZone timeZone);

        /**
         * Two overloads: this one shows ready-made text for the delete time and its zone, the
         * other formats a Date in a TimeZone.
         */
        void showDeleteTime(String showName, String zoneName);

        void showDeleteTime(Date date, TimeZone timeZone);

        String getCaptionPin();
        PinBoard getPinBoard();
        String getDescWebsite();

        PostExtraData getPostExtraData();

        boolean fromInsRepost();

        String getFirstCommentLk();
        String getCaptionLk();
        String getTitlePin();

        /**
         * The boolean tells the view whether an end-date row belongs in the repeat summary.
         */
        void showRepeatText(ArrayList<Integer> repeatedData, boolean hasEndPickItem);
        boolean hasChangeIns();

        String getCaptionGb();
        String getFacebookLinkURL();
        String getCaptionSuffix();
        String getLinkedInLinkURL();
        long getDraftId();

        String getCaptionThreads();

        String getFirstCommentThreads();

        // advance view
        String getAdvNote();
        boolean getAdvSwitch();
        String getAdvPayment();
        String getAdvPaypal();
        String getAdvEmail();
    }

    interface Presenter extends BasePresenter {
        void initView();

        void toTimeZoneSelector(Context context);

        void toOtherPage(Context context);

        TimeZone getTimeZone();

        void setTimeZone(TimeZone timeZone);

        /**
         * Takes lists of delete times, time zones and repeat positions together with a post flag,
         * for filling time fields in one call.
         */
        void setAutoFillTimeData(ArrayList<Date> delete, ArrayList<TimeZone> mTimeZones, ArrayList<Integer> repeat, boolean post);

        Date getPostTime();

        void setFirstComment(String comment);

        Date getDeleteTime();

        void setData(PostInputData PostInputData);

        Date getRepeatEnd();
        CustomRepeatBean getCustomRepeat();
        ArrayList<Integer> getRepeatData();
        /**
         * Matches RepeatActivity's result: the selected list positions, the custom rule (null when
         * not chosen) and the end day.
         */
        void setRepeatData(ArrayList<Integer> repeatData, CustomRepeatBean mCustomRepeat, Date endTime);
        void setFromPostedData(boolean fromPostedData);

        void setResultOtherData(OthersData othersData);
        void setPaymentSymbol(int selectedItemPosition);

        void setPostedData(Posted posted, boolean addServerAccount);

        /**
         * The position tells the presenter which time field the date belongs to.
         */
        void setTime(Date mDateTime, int position);

        void setEdited(boolean edited);
        void schedulePost();

        boolean hasNonFacebookGroupAccount();
        /**
         * The keys are forwarded to RepeatActivity as "pks", where they gate saving a repeat
         * outside preset mode.
         */
        void setPKs(int[] pks);
    }
}
