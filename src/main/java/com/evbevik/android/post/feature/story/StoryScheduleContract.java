/*
 * Defines the contract for the story scheduling screen. The View supplies the chosen media, post
 * data, accounts and options, and it shows the time, time zone, repeat and delete-time state. The
 * Presenter holds the schedule settings and turns them into upload, edit, delete and post-now
 * actions. StorySchedulePresenter implements Presenter and calls back into View, and each set/get
 * pair keeps state that the view later reads back.
 */
package com.evbevik.android.post.feature.story;

import com.evbevik.android.post.bean.CustomRepeatBean;
import com.evbevik.android.post.bean.Media;
import com.evbevik.android.post.bean.SchedulePost;
import com.evbevik.android.post.feature.base.BasePresenter;
import com.evbevik.android.post.feature.base.BaseView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

class StoryScheduleContract {

    /**
     * The screen implements this interface. StorySchedulePresenter also casts it to Activity,
     * Context and BaseActivity, so any implementation must be such an activity.
     */
    interface View extends BaseView<Presenter> {

        List<Media> getMedias();

        SchedulePost getPostData();

        Date getMinPostTime();//超过此时间的才可选

        int getItemPosition();

        void showRepeatText(ArrayList<Integer> repeat, boolean isCustomRepeat);

        void showTimeZone(TimeZone timeZone);

        void showUploadTime(Date time, TimeZone timeZone);

        void showDeleteTime(int minutesLater);

        boolean fromIns();

        int[] getSelectedAccounts();

        boolean useBestTime();

        Map<String, String> getStoryLink();
    }

    /**
     * The setters only store state inside the presenter. onUpload and onEditPost read all of that
     * state at once, so every setter must be called before those two actions.
     */
    interface Presenter extends BasePresenter {

        List<Media> initContent(List<String> urls, List<Integer> types);

        void onUpload();

        void onEditPost(boolean postAgain,boolean fromFavorite);

        void deletePost(SchedulePost post);

        void deletePostOnIns();

        void setRepeatData(ArrayList<Integer> data, CustomRepeatBean customRepeat, Date repeatEndDate);

        ArrayList<Integer> getRepeatData();

        CustomRepeatBean getCustomRepeat();

        Date getRepeatEnd();

        void clearRepeat();

        void setUploadTime(Date mUploadTime);

        Date getUploadTime();

        TimeZone getTimeZone();

        void setTimeZone(TimeZone timeZone);

        void setDeleteTimeMinutesLater(int minutesLater);

        int getDeleteTimeMinutesLater();

        void setIntervalSeconds(int intervalSeconds);

        int getIntervalSeconds();

        void onResume();

        void postNow(SchedulePost post);

        void addToFavorite(int id);

        void setAutoFillTime();

        void setHasChangeMedia(boolean hasChangeMedia);

        void setDataForDADT(List<Date> dt_post_time, List<TimeZone> dt_time_zone, List<Integer> isDefaultTimeFlag);
    }
}
