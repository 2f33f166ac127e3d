/*
 * Defines the view and presenter contract for the posted-detail screen. The presenter receives a
 * Posted record through setData and pushes its parts into the view through the View setters. It
 * also runs the delete, post-again, favorite and share actions, which report back through the
 * view's loading and error calls.
 */
package com.evbevik.android.post.feature.home.detail;

import android.app.Activity;

import com.evbevik.android.post.bean.Location;
import com.evbevik.android.post.bean.Posted;
import com.evbevik.android.post.feature.base.BasePresenter;
import com.evbevik.android.post.feature.base.BaseView;

import java.util.Date;
import java.util.TimeZone;

public interface PostedDetailContract {
  /**
   * Every method here is a display hook that the presenter calls. getItemPosition is the only one
   * that returns a value, and it does not change the display.
   */
  interface View extends BaseView<Presenter> {
    void isVideo(boolean isVideo);
    void setCaption(String caption);
    void showImg(String imgUrl, boolean isAlbum);
    void setTagItem(int count, String names);
    void setProductItem(int count, String names);
    void setLocationItem(Location location);
    void updateDiv4Add();

    void hideLikeCommentContainer();
    void setLikeNum(long count);
    /**
     * Takes the media type along with the count.
     */
    void setCommentNum(int count, int mediaType);
    void setPlayTime(long count);

    /**
     * The delete time arrives as a raw String, while the post time arrives already parsed into a
     * Date.
     */
    void showDeleteTime(String time, TimeZone timeZone);
    void showPostTime(Date time, TimeZone timeZone);
    void showTimeZone(String timeZoneName);

    void showLinkPreview(String storyShareUrl);
    void showScheduleAgain(boolean isShow);
    void showRemoveOnIns(boolean isShow);
    void showViewOnIns(boolean isShow);
    void showEnsureDeleteDialog();
    void showScreenShot(String screenUrl);
    /**
     * deleteSchedule passes this position back so the matching entry can be removed from the
     * parent list.
     */
    int getItemPosition();

    void showAdvContact(boolean isShow);
    void showAdvContactContainer(boolean isShow);
    void showAdvNote(String note);
    void showAdvSna(String advSnapchat);
    void showAdvIns(String advInstagram);
    void showAdvKik(String kik);
    void showAdvName(String advName);
    void showPrevPaypal(String paypal);
    void showPrevAdvPayment(String payment);
    void showPrevAdvEmailNotify(boolean on);
    void showPrevAdvEmail(String email);
  }

  /**
   * setData must run before any other method, because each of them reads the stored Posted.
   */
  interface Presenter extends BasePresenter {
    boolean isVideo();
    void setData(Posted pData);
    Posted getData();
    void postAgain(Activity activity);
    void deletePostOnIns(Activity activity);
    void deleteSchedule(Activity activity);
    void onCropClick(android.view.View view);
    void addToFavorite();
    void share2Story();
  }
}
