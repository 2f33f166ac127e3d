/*
 * Turns the story schedule screen's settings into scheduled upload items and server calls. start
 * picks the first time, time zone and API client, and the setters then collect the time, zone,
 * repeat rules, delete delay, interval and per-account times into fields. onUpload and onEditPost
 * expand those fields into DDItemBean rows, write them to Realm in a single transaction and pass
 * their ids to UploadService. The other actions call PostsApi through RxJava, with loading shown
 * on the main thread and results routed back to the view. Manual post-now shares a downloaded file
 * out and reports the post to the server on the next onResume.
 */
package com.evbevik.android.post.feature.story;

import android.app.Activity;
import android.content.Context;

import com.evbevik.android.post.R;
import com.evbevik.android.post.bean.CustomRepeatBean;
import com.evbevik.android.post.bean.DDItemBean;
import com.evbevik.android.post.bean.Media;
import com.evbevik.android.post.bean.Message;
import com.evbevik.android.post.bean.PostExtraData;
import com.evbevik.android.post.bean.SchedulePost;
import com.evbevik.android.post.feature.ams.UploadHelper;
import com.evbevik.android.post.feature.base.BaseActivity;
import com.evbevik.android.post.feature.base.Presenter;
import com.evbevik.android.post.feature.home.HomeActivity;
import com.evbevik.android.post.helper.AccountHelper;
import com.evbevik.android.post.helper.RepeatHelper;
import com.evbevik.android.post.helper.UploadService;
import com.evbevik.android.post.network.ApiService;
import com.evbevik.android.post.network.ErrorAction;
import com.evbevik.android.post.network.api.PostsApi;
import com.evbevik.android.post.utils.Constant;
import com.evbevik.android.post.utils.DateUtils;
import com.evbevik.android.post.utils.FileUtils;
import com.evbevik.android.post.utils.ImageUtils;
import com.evbevik.android.post.utils.ShareUtils;
import com.evbevik.android.post.utils.Utility;
import com.evbevik.android.post.widget.TopToast;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.realm.Realm;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import javax.annotation.Nonnull;

/**
 * Each cast of mView to Activity, Context or BaseActivity below assumes the view is that activity;
 * a view of any other type throws ClassCastException at those points.
 */
public class StorySchedulePresenter extends Presenter implements StoryScheduleContract.Presenter {

    private StoryScheduleContract.View mView;
    private PostsApi mPostsApi;
    /**
     * Read only in deletePost, where editMode == 1 becomes the last flag passed to
     * backAndDeleteItemInParent.
     */
    private final int editMode;
    private TimeZone mTimeZone;
    private Date mUploadTime;
    private ArrayList<Integer> repeatData;
    private CustomRepeatBean customRepeat;
    private Date repeatEndDate;
    /**
     * -1 means no delete time. Only values above zero give items a delete time, so 0 also turns it
     * off.
     */
    private int deleteTimeMinutesLater = -1;
    /**
     * Set once the manual post-now share has started. onResume consumes it a single time to report
     * the post to the server.
     */
    private boolean isManuPostNow;
    /**
     * Seconds added per media index to space out items in onUpload; 0 puts every media in one time
     * slot at the same instant.
     */
    private int intervalSeconds;
    /**
     * Nothing here sets it back to false. While it is true, onUpload and onEditPost save
     * mUploadTime as the preset time instead of the per-account times.
     */
    private boolean autoFillTime;
    /**
     * When non-null, these per-account times replace createPostTimes as each item's base time,
     * looked up by pkIndex. The three lists share positions.
     */
    private List<Date> dt_postTimes;
    private List<TimeZone> dt_timeZones;
    private List<Integer> dt_isDefaultTimeFlag;
    private boolean hasChangeMedia;

    StorySchedulePresenter(StoryScheduleContract.View view, int editMode) {
        this.mView = view;
        this.editMode = editMode;
    }

    @Override
    public void start() {
        mTimeZone = SimpleTimeZone.getDefault();
        mView.showTimeZone(mTimeZone);
        Date minPostTime = mView.getMinPostTime();
        if (minPostTime != null) {
            mUploadTime = minPostTime;
        } else {
            if (Utility.s_initTime != null) {
                mUploadTime = DateUtils.parseStringToDate(Utility.s_initTime);
            } else {
                mUploadTime = new Date(System.currentTimeMillis() + Constant.TIME_5_MINUTES);
            }
        }
        mView.showUploadTime(mUploadTime, mTimeZone);
        mPostsApi = ApiService.get().retrofit().create(PostsApi.class);
        // Resets the manual post-now flag so a fresh start never triggers onManualPostUpdate.
        isManuPostNow = false;
    }

    @Override
    public void setAutoFillTime() {
        this.autoFillTime = true;
    }

    @Override
    public void setDataForDADT(List<Date> dt_post_time, List<TimeZone> dt_time_zone, List<Integer> isDefaultTimeFlag) {
        dt_postTimes = dt_post_time;
        dt_timeZones = dt_time_zone;
        dt_isDefaultTimeFlag = isDefaultTimeFlag;
    }

    @Override
    public void onUpload() {
        List<Media> medias = mView.getMedias();
        if (medias == null || medias.size() == 0) return;
        // All items share one PostExtraData, so its feature tags apply to every story in this
        // upload.
        PostExtraData extraData = new PostExtraData();
        extraData.features = new ArrayList<>();
        if (mView.fromIns()) extraData.features.add("search_repost");
        if (mView.useBestTime()) extraData.features.add("best_time");
        if (Utility.notEmpty(repeatData) || customRepeat != null) extraData.features.add("repeating_schedule");
        // Holds one entry without repeat; with repeat it holds RepeatHelper's list, and the
        // analytics event below reports that list's length.
        List<Date> postTimes = createPostTimes();
        //Firebase -- REPEAT POST!
        if (postTimes.size() > 1) {
            Utility.firebaseEventIntValue("repeat_story_new", postTimes.size());
        }
        int[] selectedAccounts = mView.getSelectedAccounts();
        // The items carry index (media position), repeatIndex (time slot) and pkIndex, and the
        // loop below uses these fields to pick each item's time and caption.
        List<DDItemBean> localDDItems = Utility.createLocalDDItems(medias, selectedAccounts, postTimes.size());
        long[] taskIds = new long[localDDItems.size()];
        for (int idx = 0; idx < localDDItems.size(); idx++) {
            DDItemBean ddItemBean = localDDItems.get(idx);
            ddItemBean.setIsStory(true);
            ddItemBean.setTimeZoneID(mTimeZone.getID());
            Date postTime = new Date();
            // Example: a base time of 10:00:00, intervalSeconds 30 and index 2 give 10:00:00 +
            // 2*30*1000 ms = 10:01:00, so media in one slot go out 30 s apart.
            if (dt_postTimes == null) {
                postTime.setTime(postTimes.get(ddItemBean.repeatIndex).getTime() + ddItemBean.index * intervalSeconds * 1000);
                ddItemBean.setPostTime(postTime);
            } else {
                // With per-account times, pkIndex picks the base instead of repeatIndex, so repeat
                // slots have no effect in this branch.
                postTime.setTime(dt_postTimes.get(ddItemBean.pkIndex).getTime() + ddItemBean.index * intervalSeconds * 1000);
                ddItemBean.setPostTime(postTime);
            }
            // Minutes are widened to long before multiplying. Example: 1440 minutes gives
            // 86,400,000 ms, one day after this item's post time.
            if (deleteTimeMinutesLater > 0)
                ddItemBean.setDeleteTime(new Date(postTime.getTime() + ((long) deleteTimeMinutesLater) * 60 * 1000));
            ddItemBean.setExtraDataObj(extraData);
            // The caption comes from the media at the item's index, so that index must lie within
            // medias.
            ddItemBean.setCaption(medias.get(ddItemBean.index).storyCaption);
            taskIds[idx] = ddItemBean.getId();
        }
        //update presetData
        if (autoFillTime) {
            String timeStr = DateUtils.convertDateToString6(mUploadTime, mTimeZone);
            String toastStr = String.format(Locale.ENGLISH, ((Context) mView).getString(R.string.format_autofill_time2), timeStr);
            new TopToast((Context) mView).setText(toastStr).setDuration(2000).show();
            Utility.savePresetTimeHistory(localDDItems, mUploadTime, mTimeZone.getID(), 1);
        } else {
            if (dt_postTimes != null) {
                // Only entries flagged 1 are saved, each paired with the account at the same
                // position in selectedAccounts, so that array must be at least as long as
                // dt_postTimes.
                for (int idx = 0; idx < dt_postTimes.size(); idx++) {
                    if (dt_isDefaultTimeFlag.get(idx) == 1) {
                        Utility.savePresetTimeHistory(localDDItems, dt_postTimes.get(idx), dt_timeZones.get(idx).getID(), 1, selectedAccounts[idx]);
                    }
                }
            }
        }
        // All items are written in one transaction before their ids are queued, so UploadService
        // receives ids that are already stored in Realm.
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        realm.copyToRealmOrUpdate(localDDItems);
        realm.commitTransaction();
        realm.close();
        UploadService.addTask(mView.getActivity(), taskIds);
        // Repost callers return RESULT_OK and close this screen, unless the static library/saved
        // flag in Utility is set; every other case opens the home screen for the account chosen by
        // getHomePageAccount.
        if (mView.fromIns() && !Utility.s_fromEvbevikLibraryOrSaved) {
            mView.showSuccessToast(mView.getActivity().getString(R.string.uploading));
            ((Activity) mView).setResult(Activity.RESULT_OK);
            ((Activity) mView).finish();
        } else {
            HomeActivity.startHome(mView.getActivity(), Utility.getHomePageAccount(mView.getSelectedAccounts()));
        }
    }

    @Override
    public void setHasChangeMedia(boolean hasChangeMedia) {
        this.hasChangeMedia = hasChangeMedia;
    }

    @Override
    public void onEditPost(boolean postAgain, boolean fromFavorite) {
        List<Media> medias = mView.getMedias();
        if (medias == null || medias.size() == 0) return;
        SchedulePost post = mView.getPostData();
        // The screen's current media replace the post's media before conversion, so on-screen
        // edits carry into the items.
        post.medias = medias;
        List<Date> postTimes = createPostTimes();
        //Firebase -- REPEAT POST!
        if (postTimes.size() > 1) {
            Utility.firebaseEventIntValue("repeat_story_again", postTimes.size());
        }
        List<DDItemBean> localDDItems = new ArrayList<>();
        if (postAgain) {
            int[] selectedAccounts = mView.getSelectedAccounts();
            localDDItems = post.toDDItemBeanSimpleMultiAccount(selectedAccounts, postTimes.size());
            if (autoFillTime) {
                Utility.savePresetTimeHistory(localDDItems, mUploadTime, mTimeZone.getID(), 1);
            } else {
                if (dt_postTimes != null) {
                    for (int idx = 0; idx < dt_postTimes.size(); idx++) {
                        if (dt_isDefaultTimeFlag.get(idx) == 1) {
                            Utility.savePresetTimeHistory(localDDItems, dt_postTimes.get(idx), dt_timeZones.get(idx).getID(), 1, selectedAccounts[idx]);
                        }
                    }
                }
            }
        } else {
            // A single item for the edited post, with fromFavorite recorded on it.
            DDItemBean ddItemBean = post.toDDItemBeanSimple();
            ddItemBean.setFromFavoritePost(fromFavorite);
            localDDItems.add(ddItemBean);
        }
        long[] taskIds = new long[localDDItems.size()];
        for (int i = 0; i < localDDItems.size(); i++) {
            DDItemBean ddItemBean = localDDItems.get(i);
            // Every item, new or edited, is tagged with postAgain and marked STATUS_CONFIRMED.
            ddItemBean.setPostAgain(postAgain);
            ddItemBean.setUploadStatus(DDItemBean.STATUS_CONFIRMED);
            // 2 when the media was changed, 1 for a plain edit
            ddItemBean.setEditType(hasChangeMedia ? 2 : 1);
            ddItemBean.setIsStory(true);
            ddItemBean.setTimeZoneID(mTimeZone.getID());
            // Unlike onUpload, no interval offset is added here, and items that share a slot also
            // share the same Date object.
            Date postTime;
            if (dt_postTimes == null) {
                postTime = postTimes.get(ddItemBean.repeatIndex);
            } else {
                postTime = dt_postTimes.get(ddItemBean.pkIndex);
            }
            ddItemBean.setPostTime(postTime);
            if (deleteTimeMinutesLater > 0)
                ddItemBean.setDeleteTime(new Date(postTime.getTime() + ((long) deleteTimeMinutesLater) * 60 * 1000));
            taskIds[i] = ddItemBean.getId();
        }
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        realm.copyToRealmOrUpdate(localDDItems);
        realm.commitTransaction();
        realm.close();
        UploadService.addTask(mView.getActivity(), taskIds);
        // An in-place edit stays on this screen behind an uploading indicator whose cancel
        // callback does nothing; a repost goes to the home screen.
        if (!postAgain) {
            mView.showLoading(mView.getActivity().getString(R.string.uploading), di -> {});
        } else {
            HomeActivity.startHome((Activity) mView);
        }
    }

    @Override
    public void deletePost(SchedulePost post) {
        int deleteId = post.id;
        add(mPostsApi.deleteSchedule(deleteId)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(di -> {
                    mView.showLoading(null, di);
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> {
                            mView.hideLoading();
                            Utility.removePresetHistory(deleteId);
                            // The count goes up only for an active post with status 0 that is
                            // either in auto mode or still before its post time.
                            if (post.is_active && post.status == 0 && (post.isAutoMode() || !post.isTimePassed())) {
                                AccountHelper.getCurrentPubliship().autopostCountAdd1();
                            }
                            Utility.backAndDeleteItemInParent((Activity) mView, mView.getItemPosition(), false, false, editMode == 1);
                        }, new ErrorAction() {
                            @Override
                            public void handle(Message msg) {
                                mView.hideLoading();
                                mView.showError(msg.message);
                            }
                        }
                ));
    }

    /**
     * Handles mode 0 posts. After the server removes the post, it returns to the home screen; on
     * error it shows a tip and stays here.
     */
    private void deleteOnInsAuto(int deleteId) {
        add(mPostsApi.deletePostFromIns(deleteId)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(di -> {
                    mView.showLoading(null, di);
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> {
                            //跳转home界面
                            mView.hideLoading();
                            HomeActivity.startHome((Activity) mView);
                        }, new ErrorAction() {
                            @Override
                            public void handle(Message msg) {
                                mView.hideLoading();
                                ((BaseActivity) mView).showErrorTips(msg.message);
                            }
                        }
                ));
    }

    /**
     * Handles every mode other than 0. On success it opens the external app first and then the
     * home screen.
     */
    private void deleteOnInsManual(SchedulePost post) {
        add(mPostsApi.deletePostFromIns(post.id)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(di -> {
                    mView.showLoading(null, di);
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> {
                            //跳转ins
                            mView.hideLoading();
                            Utility.openInsApp((BaseActivity)mView);
                            HomeActivity.startHome((Activity) mView);

                        }, new ErrorAction() {
                            @Override
                            public void handle(Message msg) {
                                mView.hideLoading();
                                ((BaseActivity) mView).showErrorTips(msg.message);
                            }
                        }
                ));
    }

    @Override
    public void deletePostOnIns() {
        SchedulePost post = mView.getPostData();
        if (post.mode == 0)
            deleteOnInsAuto(post.id);
        else
            deleteOnInsManual(post);
    }

    @Override
    public List<Media> initContent(List<String> uris, List<Integer> types) {
        List<Media> medias = new ArrayList<>();
        for (int i = 0; i < uris.size(); i++) {
            Media content = new Media();
            // 1 is an image, anything else becomes a video (2)
            content.type = types.get(i) == 1 ? 1 : 2;
            content.url = uris.get(i);
            // The source uri also serves as the cover.
            content.coverUrl = uris.get(i);
            medias.add(content);
        }
        return medias;
    }

    @Override
    public void setUploadTime(Date uploadTime) {
        mUploadTime = uploadTime;
        clearRepeat();
    }

    @Override
    public Date getUploadTime() {
        return mUploadTime;
    }

    @Override
    public TimeZone getTimeZone() {
        return mTimeZone;
    }

    @Override
    public void setTimeZone(TimeZone timeZone) {
        mTimeZone = timeZone;
        mView.showTimeZone(mTimeZone);
        mView.showUploadTime(mUploadTime, mTimeZone);
    }

    @Override
    public void setDeleteTimeMinutesLater(int minutesLater) {
        deleteTimeMinutesLater = minutesLater;
        mView.showDeleteTime(minutesLater);
    }

    @Override
    public int getDeleteTimeMinutesLater() {
        return deleteTimeMinutesLater;
    }

    @Override
    public void setIntervalSeconds(int intervalSeconds) {
        this.intervalSeconds = intervalSeconds;
    }

    @Override
    public int getIntervalSeconds() {
        return intervalSeconds;
    }

    @Override
    public void onResume() {
        if (isManuPostNow) {
            isManuPostNow = false;
            SchedulePost post = mView.getPostData();
            onManualPostUpdate(post);
        }
    }

    @Override
    public void postNow(SchedulePost post) {
        if (post.mode == 1) {
            postNow4Manual(post);
        } else if (Utility.checkPostTimeIn2Minutes((BaseActivity) mView, post)) {
            postNow4Auto(post.id);
        }
    }

    private void postNow4Manual(SchedulePost post) {
        // Only the first media is downloaded and shared.
        add(Observable.just(post)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(di -> {
                    mView.showLoading(((Activity) mView).getString(R.string.main_loading), di);
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(Schedulers.io())
                .flatMap(postRequest -> {
                    File saveDir = new File(((Activity) mView).getExternalCacheDir(), "manual_raw");
                    if (!saveDir.exists()) saveDir.mkdirs();
                    try {
                        String key = postRequest.medias.get(0).key;
                        String url = postRequest.medias.get(0).url;
                        String suffix = postRequest.medias.get(0).type == 1 ? ".jpg" : ".mp4";
                        // Files are named by a hash of the media key, plus .jpg for type 1 or .mp4
                        // otherwise, so the same media always maps to the same path in manual_raw.
                        File saveTo = new File(saveDir, ImageUtils.hashKeyForDisk(key) + suffix);
                        if (UploadHelper.download(url, saveTo)) {
                            return Observable.just(saveTo);
                        } else {
                            // A failed download and an IOException both end in the same generic
                            // fetch error on screen.
                            return Observable.error(new Exception("Download failed!"));
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        return Observable.error(e);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(saveTo -> {
                    mView.hideLoading();
                    boolean isImage = post.medias.get(0).type == 1 ? true : false;
                    // A null share uri skips the share, but the flag below is still set, so the
                    // next onResume reports the post anyway.
                    FileUtils.getShareUri(mView.getActivity(), saveTo, isImage, url -> {
                        if (url != null) {
                            ShareUtils.share2InstagramStory((Context) mView, url, !isImage);
                        }
                    });
                    isManuPostNow = true;
                }, e -> {
                    mView.hideLoading();
                    mView.showError(((Activity) mView).getString(R.string.error_text_fetch_raw));
                }));
    }

    private void postNow4Auto(int id) {
        // On success it removes the item from the parent list with the fourth flag set to true,
        // the same call that onManualPostUpdate makes.
        add(mPostsApi.postNow(id)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(di -> {
                    mView.showLoading(null, di);
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> {
                            mView.hideLoading();
                            Utility.backAndDeleteItemInParent((Activity) mView, mView.getItemPosition(), false, true, true);
                        }, new ErrorAction() {
                            @Override
                            public void handle(Message msg) {
                                mView.hideLoading();
                                mView.showError(msg.message);
                            }
                        }
                ));
    }

    private void onManualPostUpdate(SchedulePost post) {
        // Same server call as postNow4Auto; used after the manual share to report that the post
        // went out.
        add(mPostsApi.postNow(post.id)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(di -> {
                    mView.showLoading(null, di);
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> {
                            mView.hideLoading();
                            Utility.backAndDeleteItemInParent((Activity) mView, mView.getItemPosition(), false, true, true);
                        }, new ErrorAction() {
                            @Override
                            public void handle(Message msg) {
                                mView.hideLoading();
                                mView.showError(msg.message);
                            }
                        }
                ));
    }

    @Override
    public void setRepeatData(ArrayList<Integer> data, CustomRepeatBean customRepeat, Date repeatEndDate) {
        // Stored as given, and any of the three values may be null. An empty repeatData together
        // with a null customRepeat still counts as no repeat.
        repeatData = data;
        this.customRepeat = customRepeat;
        this.repeatEndDate = repeatEndDate;
    }

    @Override
    public ArrayList<Integer> getRepeatData() {
        return repeatData;
    }

    @Override
    public CustomRepeatBean getCustomRepeat() {
        return customRepeat;
    }

    @Override
    public Date getRepeatEnd() {
        return repeatEndDate;
    }

    @Override
    public void clearRepeat() {
        repeatData = null;
        customRepeat = null;
        repeatEndDate = null;
        // Also clears the repeat text on screen.
        mView.showRepeatText(null, false);
    }

    @Nonnull
    private List<Date> createPostTimes() {
        List<Date> postTimes;
        if (Utility.isEmpty(repeatData) && customRepeat == null) {
            postTimes = new ArrayList<>();
            postTimes.add(mUploadTime);
        } else {
            postTimes = new RepeatHelper(mUploadTime, repeatEndDate, repeatData, customRepeat, mTimeZone).createPostTimes();
        }
        return postTimes;
    }

    @Override
    public void addToFavorite(int postId) {
        // Adds the post to the current publisher's favorites and shows a toast on success; the
        // response list itself is not used.
        add(mPostsApi.addToFavorite(AccountHelper.getCurrentPublisherId(), String.valueOf(postId))
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(di -> {
                    mView.showLoading(null, di);
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((list) -> {
                    mView.hideLoading();
                    mView.showToast(((Activity) mView).getString(R.string.added));
                }, new ErrorAction() {
                    @Override
                    public void handle(Message msg) {
                        mView.hideLoading();
                        mView.showError(msg.message);
                    }
                }));
    }
}
