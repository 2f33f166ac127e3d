/*
 * Keeps the post, the current zone, the post and delete dates, and a flag that gates postNow.
 * initView parses the post's strings into Dates in the post's own zone. setTimeZone and setTime
 * repaint the rows and enable post-now only when something differs from the stored post. postNow
 * writes the zone and both dates back into the post, runs the Utility check, updates the post on
 * the server, and only after that succeeds asks for immediate publishing and returns to the home
 * screen. Both requests are registered through add from the base Presenter.
 */
package com.evbevik.android.post.feature.home.detail.changedeletetime;

import android.app.Activity;
import android.content.Context;

import com.evbevik.android.post.bean.Message;
import com.evbevik.android.post.bean.SchedulePost;
import com.evbevik.android.post.feature.base.BaseActivity;
import com.evbevik.android.post.feature.base.Presenter;
import com.evbevik.android.post.feature.datezone.TimeZonePickerActivity;
import com.evbevik.android.post.feature.home.HomeActivity;
import com.evbevik.android.post.network.ApiService;
import com.evbevik.android.post.network.ErrorAction;
import com.evbevik.android.post.network.api.PostsApi;
import com.evbevik.android.post.utils.DateUtils;
import com.evbevik.android.post.utils.Utility;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Date;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

public class ChangeDeleteTimePresenter extends Presenter implements ChangeDeleteTimeContract.Presenter {

    private static final String TAG = "ChangeDeleteTimePresent";
    private ChangeDeleteTimeContract.View mView;
    private TimeZone mTimeZone;
    private Date mPostDate;
    private Date mDeleteDate;
    /**
     * Mirrors the post-now button's state; postNow returns at once while this is false.
     */
    private boolean mRightClickable;
    private PostsApi mPostsApi;
    private SchedulePost mSchedulePost;

    ChangeDeleteTimePresenter(ChangeDeleteTimeContract.View view) {
        mView = view;
        // Registers with the view so the activity's mPresenter points at this instance.
        mView.setPresenter(this);
        mPostsApi = ApiService.get().retrofit().create(PostsApi.class);
    }

    @Override
    public void start() {

    }

    @Override
    public void toTimeZoneSelector(Context context) {
        TimeZonePickerActivity.pickDateZone((Activity) context, ChangeDeleteTimeActivity.REQ_PICK_TIME_ZONE);
    }

    @Override
    public void initView() {
        // Both dates are parsed in the post's stored zone, so they are absolute instants from here
        // on.
        mTimeZone = SimpleTimeZone.getTimeZone(mSchedulePost.tzName);
        mPostDate = DateUtils.parseStringToDate(mSchedulePost.postTime, mSchedulePost.tzName);
        mDeleteDate = DateUtils.parseStringToDate(mSchedulePost.deleteTime, mSchedulePost.tzName);
        mView.showTimeZone(mSchedulePost.tzName);
        mView.showDeleteTime(mSchedulePost.deleteTime, mSchedulePost.tzName);
    }

    @Override
    public Date getPostTime() {
        return mPostDate;
    }

    @Override
    public void setTimeZone(TimeZone tz) {
        mTimeZone = tz;
        mView.showTimeZone(mTimeZone.getID());
        // The delete instant stays the same; only its display follows the new zone.
        mView.showDeleteTime(mDeleteDate, mTimeZone);
        // Picking the post's original zone again turns the button off, even if the delete time was
        // changed earlier.
        if (mTimeZone.getID().equals(mSchedulePost.tzName)) {
            mView.showPostNowBtn(false);
        } else {
            mView.showPostNowBtn(true);
        }
    }

    @Override
    public void setRightClickable(boolean clickable) {
        mRightClickable = clickable;
    }

    @Override
    public void setTime(Date mDeleteDate) {
        this.mDeleteDate = mDeleteDate;
        mView.showDeleteTime(mDeleteDate, mTimeZone);
        // Compared against the post's stored delete time in its stored zone: re-picking that same
        // instant while in the original zone gives delta 0 and turns the button off, and any other
        // instant or zone turns it on.
        long delta = this.mDeleteDate.getTime() - DateUtils.parseStringToDate(mSchedulePost.deleteTime, mSchedulePost.tzName).getTime();
        if (delta == 0 && mTimeZone.getID().equals(mSchedulePost.tzName)) {
            mView.showPostNowBtn(false);
        } else {
            mView.showPostNowBtn(true);
        }
    }

    @Override
    public TimeZone getTimeZone() {
        return mTimeZone;
    }

    @Override
    public void setData(SchedulePost post) {
        mSchedulePost = post;
    }

    @Override
    public void postNow() {
        if (!mRightClickable) return;
        // The post is changed in place, so later setTime comparisons use these new values; the
        // post time keeps its instant and is only reformatted in the new zone.
        mSchedulePost.tzName = mTimeZone.getID();
        mSchedulePost.postTime = DateUtils.formatDateToPost(mPostDate, mTimeZone);
        mSchedulePost.deleteTime = DateUtils.formatDateToPost(mDeleteDate, mTimeZone);

        // The update is sent only when the check returns true; mView is cast to BaseActivity, so
        // the view must be one.
        if (Utility.checkPostTimeIn2Minutes((BaseActivity) mView, mSchedulePost)) {
            sendUpdate();
        }
    }

    private void sendUpdate() {
        // The request runs on the io scheduler and its results arrive on the main thread; the
        // loading view gets the disposable when the request subscribes. Success chains into
        // sendPostNow, so publishing happens only after the update has succeeded.
        add(mPostsApi.updatePost(mSchedulePost.id, mSchedulePost)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> mView.showLoading(null, disposable))
                .subscribe(post -> {
                    mView.hideLoading();
                    sendPostNow();
                }, new ErrorAction() {
                    @Override
                    public void handle(Message msg) {
                        ChangeDeleteTimePresenter.this.mView.hideLoading();
                        // On failure the loading view is hidden and the server message is shown,
                        // and no publish request is made.
                        ChangeDeleteTimePresenter.this.mView.showError(msg.message);
                    }
                }));
    }

    private void sendPostNow() {
        // On success the home screen is opened, with mView cast to Activity.
        add(mPostsApi.postNow(mSchedulePost.id).subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> mView.showLoading(null, disposable))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> {
                    mView.hideLoading();
                    HomeActivity.startHome((Activity) mView);
                }, new ErrorAction() {
                    @Override
                    public void handle(Message msg) {
                        ChangeDeleteTimePresenter.this.mView.hideLoading();
                        ChangeDeleteTimePresenter.this.mView.showError(msg.message);
                    }
                }));
    }
}
