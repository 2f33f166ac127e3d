/*
 * Drives the album screen: setData feeds the post's media to the adapter, and onNext takes the
 * selected media either to post scheduling or, in story mode, to a download step. The post path
 * checks the selection against Facebook and Twitter limits, may copy the caption to the clipboard,
 * builds a new Posted and opens the post scheduler. The story path downloads the media on an io
 * thread through a disk cache opened on first use, then opens the story scheduler with the file
 * paths. mView is also cast to Activity and BaseActivity, so the view must be an activity;
 * onDestroy closes the cache.
 */
package com.evbevik.android.post.feature.searchrepost.detail;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.widget.Toast;

import com.evbevik.android.post.BuildConfig;
import com.evbevik.android.post.R;
import com.evbevik.android.post.bean.Media;
import com.evbevik.android.post.bean.Posted;
import com.evbevik.android.post.feature.base.BaseActivity;
import com.evbevik.android.post.feature.base.Presenter;
import com.evbevik.android.post.feature.cache.DiskLruCache;
import com.evbevik.android.post.feature.schedulepost.SchedulePostInputActivity;
import com.evbevik.android.post.feature.story.StoryScheduleActivity;
import com.evbevik.android.post.helper.AccountHelper;
import com.evbevik.android.post.utils.FileUtils;
import com.evbevik.android.post.utils.PackageUtils;
import com.evbevik.android.post.utils.Utility;
import com.evbevik.android.post.widget.TopToast;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class RepostDetailAlbumPresenter extends Presenter implements RepostDetailAlbumContract.Presenter {

    private RepostDetailAlbumContract.View mView;
    private Posted mPostedData;
    private DiskLruCache mDiskLruCache;
    private boolean isStory;

    RepostDetailAlbumPresenter(RepostDetailAlbumContract.View view, boolean isStory) {
        this.mView = view;
        // Registers itself with the view, so the view needs no separate setPresenter call.
        mView.setPresenter(this);
        this.isStory = isStory;
    }

    @Override
    public void start() {
    }

    @Override
    public void setData(Posted posted) {
        this.mPostedData = posted;
        // posted must not be null, and the view's adapter must already exist.
        mView.getAdapter().setData(mPostedData.medias);
    }

    @Override
    public void onNext(Context context) {
        ArrayList<Media> medias = mView.getAdapter().getSelected();
        // An empty selection only shows a toast; nothing is scheduled.
        if (Utility.isEmpty(medias)) {
            Toast.makeText(context, R.string.media_null, Toast.LENGTH_SHORT).show();
        } else {
            if (isStory)
                scheduleStory(context, medias);
            else
                schedulePost(context, medias);
        }
    }

    private void schedulePost(Context context, List<Media> mediaList) {
        boolean invalid = false;
        // Facebook does not accept a video mixed into a multi-media post
        if ((invalid = AccountHelper.currentIsFacebook())) {
            // The flag is reused as a video marker. With a photo and a video selected the size is
            // 2 and the error shows; a single video alone passes.
            invalid = false;
            for (Media media : mediaList) {
                if (media.isVideo()) {
                    invalid = true;
                    break;
                }
            }
            if (invalid && mediaList.size() > 1) {
                mView.showError(((Activity) mView).getString(R.string.fb_video_limit1));
                return;
            }
        }

        // Twitter allows at most 4 media, and no video among several
        if ((invalid = AccountHelper.currentIsTwitter())) {
            // Five items fail on the count alone; with two to four the list is scanned for a
            // video, and one item, even a video, passes.
            invalid = (mediaList.size() > 4);
            if (!invalid && mediaList.size() > 1) {
                invalid = false;
                for (Media media : mediaList) {
                    if (media.isVideo()) {
                        invalid = true;
                        break;
                    }
                }
            }
            if (invalid) {
                mView.showError(((Activity) mView).getString(R.string.twitter_media_err));
                return;
            }
        }

        // With choice 0 the original caption is copied to the clipboard, a null caption as an
        // empty string, and a toast reports it.
        if (AccountHelper.getCurrentPubliship().repostCaptionChoice == 0) {
            Activity activity = mView.getActivity();
            ClipboardManager clipboardManager = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
            if (clipboardManager != null) {
                clipboardManager.setPrimaryClip(ClipData.newPlainText("EvbevikCaption", mPostedData.caption == null ? "" : mPostedData.caption));
                new TopToast(activity).setText(activity.getString(R.string.text_manual_copy_title)).setDuration(3000).show();
            }
        }

        Posted posted = new Posted();
        posted.medias = mediaList;
        posted.caption = Utility.generateCaption((Context) mView, mView.getInsUsername(), mPostedData.permalink, mPostedData.caption());
        // The first selected item gives the cover; onNext has made sure the list is not empty.
        posted.coverUrl = mediaList.get(0).coverUrl;
        posted.location = mPostedData.location;
        posted.mediaType = mPostedData.mediaType;
        // One media item gives its own type; with several the original post's type is kept.
        if (posted.medias.size() == 1) {
            posted.mediaType = posted.medias.get(0).type;
        }
        Utility.checkRemoveTags(posted);
        SchedulePostInputActivity.startPageFromPosted((Activity) context, posted, true);
    }

    private void scheduleStory(Context context, List<Media> mediaList) {
        // The cache is opened on the first story repost and reused after that, because
        // downloadFiles reads and writes through it.
        if (mDiskLruCache == null) {
            initDiskCache(context);
        }
        // The lower subscribeOn(mainThread) makes showLoading in doOnSubscribe run on the main
        // thread, and the upper subscribeOn(io) moves the list's emission to an io thread; the
        // download then runs on io and the result is handled on the main thread.
        add(Observable.just(mediaList)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> mView.showLoading(context.getString(R.string.main_loading), disposable))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(Schedulers.io())
                .map(medias -> FileUtils.downloadFiles(medias, mDiskLruCache))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(mediaFileData -> {
                    mView.hideLoading();
                    // No downloaded paths counts as a failure, the same as an error.
                    if (mediaFileData.filePaths.size() == 0) {
                        ((BaseActivity) mView).showError(R.string.error_download_file);
                    } else {
                        StoryScheduleActivity.startPage((BaseActivity) mView,
                                1092, mediaFileData.filePaths, mediaFileData.types, 0, false, null);
                    }
                }, throwable -> {
                    // On error the loading view is hidden and a download error is shown.
                    mView.hideLoading();
                    ((BaseActivity) mView).showError(R.string.error_download_file);
                    throwable.printStackTrace();
                }));
    }

    private void initDiskCache(Context context) {
        // Files go into an Image folder under the app's external cache dir, which is created if
        // missing.
        File cacheDir = new File(context.getExternalCacheDir(), "Image");
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
        try {
            // If opening fails the cache stays null, and the next story repost tries to open it
            // again.
            mDiskLruCache = DiskLruCache.open(cacheDir, PackageUtils.getAppVersionCode(context), 1, BuildConfig.DISK_LRU_CACHE_SIZE);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Skipped when no story repost opened the cache or opening failed.
        if (mDiskLruCache != null) {
            try {
                mDiskLruCache.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
