/*
 * Defines the contract between a schedule detail screen and the presenter that drives it, as two
 * nested interfaces with no implementation. The presenter pushes state to the view through its
 * show/set/hide methods and reads user input back through the view's getters, such as the caption,
 * title, location and advertiser fields. The view forwards user actions to presenter commands such
 * as saveChange, postNow and deleteMSchedule. BaseView is parameterised with this Presenter, so a
 * view is typed to this presenter.
 */
package com.evbevik.android.post.feature.home.detail;

import android.content.Context;

import com.evbevik.android.post.bean.AdditionalData;
import com.evbevik.android.post.bean.Location;
import com.evbevik.android.post.bean.Media;
import com.evbevik.android.post.bean.MediaExtraData;
import com.evbevik.android.post.bean.PinBoard;
import com.evbevik.android.post.bean.PinData;
import com.evbevik.android.post.bean.SchedulePost;
import com.evbevik.android.post.bean.TagProduct;
import com.evbevik.android.post.bean.ThreadsSettings;
import com.evbevik.android.post.bean.UserTag;
import com.evbevik.android.post.feature.base.BasePresenter;
import com.evbevik.android.post.feature.base.BaseView;
import com.evbevik.android.post.feature.schedulepost.data.OthersData;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public interface ScheduleDetailContract {

    /**
     * Display side. Methods returning values let the presenter read the current form contents
     * instead of holding its own copy.
     */
    interface View extends BaseView<Presenter> {

        void showVideoPlay(boolean b);

        void setPrevImg(String url, boolean isVideo);

        void hidePrevImg();

        void showTagPeople(boolean b);

        void setTagItem(int count, String first, boolean single);

        void setProductItem(int count, String first, boolean single);

        boolean hasLink();

        void hidePostNow();

        void setEditable(boolean editable);

        void setEditLocationItem(Location item);

        void showFirstComment(boolean show);

        void showTimeZone(String timeZone);

        /**
         * Each time method comes in two overloads: one takes already formatted date and time
         * strings, the other takes a Date plus the TimeZone in which to show it.
         */
        void showPostTime(String date, String time);

        void showPostTime(Date postTime, TimeZone timeZone);

        void showDeleteTime(String date, String time);

        void showDeleteTime(Date deleteTime, TimeZone timeZone);

        /**
         * The showEdit variants mirror the show methods above with the same argument forms, so an
         * implementation must handle both sets.
         */
        void showEditTimeZone(String timeZone);

        void showEditPostTime(String date, String time);

        void showEditPostTime(Date postTime, TimeZone timeZone);

        void showEditDeleteTime(String date, String time);

        void showEditDeleteTime(Date deleteTime, TimeZone timeZone);

        void initLocAndFirstComment(Location location, String firstComment);

        void showAdvContent(AdditionalData data);

        void initThreadsSettings(ThreadsSettings threadsSettings);

        void initPinBoard(PinData pinData);

        void showLinkPreview(String link);

        String getCaption();

        void showCaptionHashTagOverflow();

        String getTitleText();

        int getItemPosition();

        Location getLocation();

        boolean getAdvSwitch();

        String getAdvEmail();

        String getAdvPayment();

        String getAdvPaypal();

        String getAdvNote();

        String getCaptionSuffix();

        int getCurrentPK();

        /**
         * Receives the post and a new time string so the view can show the dialog without asking
         * the presenter again.
         */
        void showChangeDeleteTimeDialog(SchedulePost data, String newTimeStr);
    }

    /**
     * Control side. It holds the SchedulePost and its times, which the view reads through getData,
     * getPostTime and getDeleteTime.
     */
    interface Presenter extends BasePresenter {

        SchedulePost getData();

        Date getPostTime();

        Date getDeleteTime();

        ArrayList<Media> getNewMedias();

        void setData(SchedulePost schedulePost);

        void setTime(Date date, int hourOfDay);

        void setTimeZone(TimeZone timeZone);

        void toTimeZoneSelector(Context context);

        TimeZone getTimeZone();

        void deleteMSchedule();

        void scheduleAgain();

        void updateTagPeopleAndProductView();

        /**
         * The flag chooses whether the screen is finished once the save is done.
         */
        void saveChange(boolean finishAfterSave);

        void postNow();

        void postNow4Auto();

        void share2Story();

        void tagPeopleOrProduct(Context context, int type);

        void setFirstComment(String comment);

        void addToFavorite();

        void toOtherPage(Context context);

        void setMediaPaths(ArrayList<Media> newMedias);

        void setPinBoard(PinBoard pinBoard);

        /**
         * Overload that takes media as four separate lists instead of Media objects.
         */
        void setMediaPaths(ArrayList<String> mediaPaths, ArrayList<String> video_covers, ArrayList<Integer> sizes, ArrayList<MediaExtraData> extraDataList);

        void askToApprove();

        void onManualPostUpdate(SchedulePost schedulePost, String postWebsite);

        List<UserTag> getFirstMediaTagPeople();

        void onTagEdited(ArrayList<Media> medias);

        void setDescWebsite(String desc);

        void setPaymentSymbol(int symbolIndex);

        void setResultOtherData(OthersData othersData);

        List<TagProduct> getFirstMediaTagProduct();

        void toLocationSearch();

        void onLocationEdited(Location location);

        void setThreadsReplyControl(String threadsReplyControl);

        boolean hasSendReviewLink();

        /**
         * Takes the overflow state as a boolean. The View side has showCaptionHashTagOverflow for
         * displaying it.
         */
        void setOverflow(boolean overflow);
    }
}
