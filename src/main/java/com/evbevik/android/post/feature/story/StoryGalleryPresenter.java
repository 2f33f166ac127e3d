/*
 * Loads the device's images and videos from MediaStore, groups them into gallery folders for the
 * view, and then prepares the user's selection for the next screen. The LoaderManager calls
 * onCreateLoader and onLoadFinished. Rows are turned into MediaInfo items off the main thread: one
 * all-media folder first, then one folder per bucket, with optional virtual folders placed after
 * it. onNext either opens a single draft directly or works through the selection one item at a
 * time, filling parallel result lists, before cutEndAction picks the next screen. The IGTV, TikTok
 * and cover flags must be set before initLoader, because the default folder name and the query
 * both read them.
 */
package com.evbevik.android.post.feature.story;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentUris;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import com.evbevik.android.post.R;
import com.evbevik.android.post.bean.ImageSize;
import com.evbevik.android.post.bean.Irrelevant;
import com.evbevik.android.post.bean.Media;
import com.evbevik.android.post.feature.base.BaseActivity;
import com.evbevik.android.post.feature.base.Presenter;
import com.evbevik.android.post.feature.bulk.BulkScheduleActivity;
import com.evbevik.android.post.feature.gallery.entity.GalleryFolder;
import com.evbevik.android.post.feature.gallery.entity.MediaInfo;
import com.evbevik.android.post.feature.gallery.gpu.GPUVideoActivity1;
import com.evbevik.android.post.feature.igtv.IGTVScheduleActivity;
import com.evbevik.android.post.helper.LocationHelper;
import com.evbevik.android.post.helper.SettingHelper;
import com.evbevik.android.post.helper.VideoTrimHelper;
import com.evbevik.android.post.utils.Constant;
import com.evbevik.android.post.utils.LogUtils;
import com.evbevik.android.post.utils.Utility;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own loader callback and as the cancel listener for the loading dialog.
 */
public class StoryGalleryPresenter extends Presenter implements StoryGalleryContract
        .Presenter, LoaderManager.LoaderCallbacks<Cursor>, DialogInterface.OnCancelListener {

    private static final String TAG = StoryGalleryPresenter.class.getSimpleName();
    /**
     * initLoader and onDestroy must use the same id, or destroyLoader would leave the running
     * loader in place.
     */
    private static final int IMAGE_LOADER_ID = 1000;
    private LoaderManager mLoaderManager;
    private StoryGalleryContract.View mView;
    private List<GalleryFolder> mFolders;
    private String mDefaultFolderName;
    /**
     * The current selection, walked in order by index; each step of the cut chain reads the item
     * at index.
     */
    private List<MediaInfo> mediaInfos;
    private int index;
    /**
     * paths, types and coverPaths grow in step during the cut chain, with type 1 for a saved image
     * and 2 for a cut video.
     */
    private ArrayList<String> paths;
    private ArrayList<Integer> types;
    private ArrayList<String> coverPaths;
    /**
     * Only filled for IGTV or TikTok videos, so it can be shorter than paths when images are
     * selected.
     */
    private ArrayList<Integer> durationList;
    private boolean mEditMode;
    private boolean isIGTV;
    private boolean isTikTok;
    /**
     * Zero means the first selected item is not a draft.
     */
    private long draftId;
    /**
     * Set in onCreateLoader and onLoadFinished only to log how long the gallery took to load.
     */
    private long startTime = 0;
    private long endTime = 0;

    StoryGalleryPresenter(StoryGalleryContract.View view, LoaderManager loaderManager) {
        mView = view;
        // Registers this presenter with the view before any loading starts.
        mView.setPresenter(this);
        mLoaderManager = loaderManager;
    }

    @Override
    public void setEditMode(boolean editMode) {
        mEditMode = editMode;
    }

    @Override
    public void setIsIGTV(boolean isIGTV) {
        this.isIGTV = isIGTV;
    }

    @Override
    public void setIsTikTok(boolean isTikTok) {
        this.isTikTok = isTikTok;
    }

    @Override
    public void initLoader() {
        // Uses the video title only for IGTV or TikTok when not picking a cover; every other case
        // is titled as photos.
        mDefaultFolderName =
                mView.getActivity().getString((isIGTV || isTikTok) && !mView.isSelectVideoCover() ? R.string.toolbar_title_video : R.string.text_photos);
        // LoaderManager reuses a loader that already has this id, or calls onCreateLoader to make
        // one.
        mLoaderManager.initLoader(IMAGE_LOADER_ID, null, this);
    }

    @Override
    public void start() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mLoaderManager != null) {
            // Stops the loader so no more cursors are delivered to this presenter after it is
            // destroyed.
            mLoaderManager.destroyLoader(IMAGE_LOADER_ID);
        }
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        startTime = System.currentTimeMillis();
        // The last three columns are given by raw name; createMediaInfo reads them with
        // getColumnIndexOrThrow, so if one is absent the row is dropped.
        String[] columns = new String[]{
                MediaStore.Files.FileColumns.DISPLAY_NAME,
                MediaStore.Files.FileColumns.DATE_ADDED,
                MediaStore.Files.FileColumns.MIME_TYPE,
                MediaStore.Files.FileColumns.SIZE,
                MediaStore.Files.FileColumns._ID,
                "duration",
                "bucket_id",
                "bucket_display_name"};
        String selection = "";
        // Picking a cover queries images only. IGTV and TikTok query videos only, and other modes
        // query both, for example "media_type=3 OR media_type=1" when the platform values are 3
        // and 1.
        if (mView.isSelectVideoCover()) {
            selection = MediaStore.Files.FileColumns.MEDIA_TYPE + "=" + MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE;
        } else {
            selection = (isIGTV || isTikTok) ? MediaStore.Files.FileColumns.MEDIA_TYPE + "=" + MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO :
                    MediaStore.Files.FileColumns.MEDIA_TYPE + "=" + MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO
                            + " OR "
                            + MediaStore.Files.FileColumns.MEDIA_TYPE + "=" + MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE;
        }
        Uri queryUri = MediaStore.Files.getContentUri("external");
        // Newest first, so index 0 of every folder, and of the all-media folder, is the most
        // recently added item.
        return new CursorLoader((Activity) mView, queryUri, columns, selection, null, MediaStore.Files.FileColumns.DATE_ADDED + " DESC");
    }

    @Override
    public void onLoadFinished(Loader loader, Cursor data) {
        // The cursor is walked on a computation thread. A null or empty cursor becomes an error,
        // so mFolders keeps its earlier value (null on a first load) and the view is not updated.
        add(Observable.just(Irrelevant.INSTANCE)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .flatMap(irrelevant -> {
                    List<GalleryFolder> galleryFolders = new ArrayList<>();
                    if (data != null && data.getCount() > 0) {
                        GalleryFolder allFolder = new GalleryFolder();
                        allFolder.mImgInfos = new ArrayList<>();
                        allFolder.mFolderName = mDefaultFolderName;
                        galleryFolders.add(allFolder);

                        // Rewinds the cursor so every row is read, even if an earlier pass left it
                        // moved.
                        data.moveToPosition(-1);
                        while (data.moveToNext()) {
                            MediaInfo mediaInfo = createMediaInfo(data);
                            // Null marks a skipped row (GIF, no MIME type, TikTok video out of
                            // range, or a read failure); it joins no folder.
                            if (mediaInfo == null) {
                                continue;
                            }
                            allFolder.mImgInfos.add(mediaInfo);

                            // The bucket id in text form is both the lookup key and mPath, so a
                            // saved folder path can be matched later. Bucket 42 becomes "42".
                            String key = mediaInfo.bucketId + "";
                            String folderName = mediaInfo.bucketName != null ? mediaInfo.bucketName : "Photo";
                            GalleryFolder folderInMap = getFolderByPath(key, galleryFolders);
                            if (folderInMap == null) {
                                GalleryFolder folder = new GalleryFolder();
                                // The first row seen for a bucket becomes its cover; with
                                // newest-first order that is its newest item.
                                folder.mCover = mediaInfo;
                                folder.mFolderName = folderName;
                                folder.mPath = key;
                                ArrayList<MediaInfo> imgInfoList = new ArrayList<>();
                                imgInfoList.add(mediaInfo);
                                folder.mImgInfos = imgInfoList;
                                galleryFolders.add(folder);
                            } else {
                                List<MediaInfo> imgInfoList = folderInMap.mImgInfos;
                                imgInfoList.add(mediaInfo);
                            }
                        }
                        // Stays null when every row was skipped.
                        allFolder.mCover = allFolder.mImgInfos.isEmpty() ? null : allFolder.mImgInfos.get(0);
                        mFolders = galleryFolders;

                        // Virtual folders are inserted right after the all-media folder
                        if (mView.showFavoriteScheduleFolder()) {
                            GalleryFolder favoriteFolder = new GalleryFolder();
                            favoriteFolder.mPath = "Path8926km25fg9i06x";
                            favoriteFolder.mFolderName = mView.getActivity().getString(R.string.favorite_schedule);
                            // Each virtual folder is inserted at index 1, so later blocks push
                            // earlier ones down, and the last one added sits directly after the
                            // all-media folder. These folders get no item list and no cover.
                            mFolders.add(1, favoriteFolder);
                        }

                        if (mView.showSavedFolder()) {
                            GalleryFolder favoriteFolder = new GalleryFolder();
                            favoriteFolder.mPath = "Path3f1457b505d920a0dcvb";
                            favoriteFolder.mFolderName = mView.getActivity().getString(R.string.repost_from_tk);
                            mFolders.add(1, favoriteFolder);
                        }

                        if (mView.showEvbevikLibFolder()) {
                            GalleryFolder favoriteFolder = new GalleryFolder();
                            favoriteFolder.mPath = "Path00ac26pks92h8im";
                            favoriteFolder.mFolderName = mView.getActivity().getString(R.string.evbevik_library);
                            mFolders.add(1, favoriteFolder);
                        }

                        if (mView.showSavedFolder()) {
                            GalleryFolder favoriteFolder = new GalleryFolder();
                            favoriteFolder.mPath = "Path8saved99ac5fk8sp";
                            favoriteFolder.mFolderName = mView.getActivity().getString(R.string.sr_saved);
                            mFolders.add(1, favoriteFolder);
                        }

                        return Observable.just(Irrelevant.INSTANCE);
                    } else {
                        return Observable.error(new Exception("data is NULL"));
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(irrelevant -> {
                    // Falls back to the all-media folder unless the remembered folder still has
                    // items.
                    GalleryFolder allFolder = getDefaultFolder(getFolders());
                    mView.setTitle(allFolder.mFolderName);
                    mView.getAdapter().addNew(allFolder.mImgInfos, allFolder.mFolderName);

                    // Previews the newest item; a MIME type that is neither video nor image gets
                    // no preview.
                    if (!allFolder.mImgInfos.isEmpty()) {
                        MediaInfo mediaInfo = allFolder.mImgInfos.get(0);
                        if (mediaInfo.mimeType.startsWith("video")) {
                            mView.setPrevVideo(mediaInfo);
                        } else if (mediaInfo.mimeType.startsWith("image")) {
                            mView.setPrevImage(mediaInfo);
                        }
                    }

                    mView.onLoadFinish();
                    endTime = System.currentTimeMillis();
                    LogUtils.d(TAG, "OpenGalleryTimeConsume: " + (endTime - startTime) + "ms");

                }, (e) -> {
                    e.printStackTrace();
                    if (!e.getMessage().contains("Attempted to access a cursor after it has been closed")) {
                        ((StoryGalleryActivity) mView).firebaseLog(e);
                    }
                }));
    }

    /**
     * Returns the remembered folder only if it has at least one item. Virtual folders hold a null
     * list, so they are never chosen here. Otherwise it returns index 0, which on the success path
     * is always the all-media folder.
     */
    private GalleryFolder getDefaultFolder(List<GalleryFolder> galleryFolders) {
        String lastFolderPath = SettingHelper.getInstance().getLastFolderStory();
        if (lastFolderPath != null) {
            GalleryFolder existingFolder = getFolderByPath(lastFolderPath, galleryFolders);
            if (existingFolder != null && existingFolder.mImgInfos != null && existingFolder.mImgInfos.size() > 0) {
                return existingFolder;
            }
        }
        return galleryFolders.get(0);
    }

    @Override
    public void onLoaderReset(Loader loader) {

    }

    @Override
    public void loadMore() {
        // Paging is left entirely to the adapter.
        mView.getAdapter().addList();
    }

    @Override
    public List<GalleryFolder> getFolders() {
        return mFolders;
    }

    /**
     * Builds one gallery item from the current cursor row, or returns null to skip it. The content
     * Uri comes from the video or image collection, chosen by the MIME prefix, with the row's _ID
     * appended. Durations are in milliseconds, so the TikTok limits, multiplied by 1000, are
     * treated as seconds: with a maximum of L, any video longer than L*1000 ms is dropped. Images
     * get a null ImageSize; videos carry their MIME type and duration with zero sizes.
     */
    private MediaInfo createMediaInfo(Cursor data) {
        MediaInfo mediaInfo = null;
        try {
            String mimeType = data.getString(data.getColumnIndexOrThrow(MediaStore.Files.FileColumns.MIME_TYPE));
            if (mimeType == null || mimeType.toLowerCase().contains("gif")) {
                return mediaInfo;
            }
            long rawId = data.getLong(data.getColumnIndexOrThrow(MediaStore.Files.FileColumns._ID));
            Uri uri = ContentUris.withAppendedId(
                    mimeType.startsWith("video") ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI : MediaStore.Images.Media.EXTERNAL_CONTENT_URI, rawId);
            ImageSize imageSize = null;
            if (mimeType.startsWith("video")) {
                long duration = data.getLong(data.getColumnIndexOrThrow("duration"));
                if (isTikTok && (duration > Constant.MAX_DURATION_TIKTOK * 1000.0F || duration < Constant.MIN_DURATION_TIKTOK * 1000.0F)) {
                    return mediaInfo;
                }
                imageSize = new ImageSize(0, 0, 0, 0, 0, mimeType, duration);
            }
            String displayName = data.getString(data.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DISPLAY_NAME));
            mediaInfo = new MediaInfo(displayName, uri, mimeType, imageSize);
            mediaInfo.origId = rawId;
            mediaInfo.bucketId = data.getInt(data.getColumnIndexOrThrow("bucket_id"));
            mediaInfo.bucketName = data.getString(data.getColumnIndexOrThrow("bucket_display_name"));
            // scaleMode 0 is used only for IGTV when not picking a cover; every other case uses 1.
            if (isTikTok) {
                mediaInfo.scaleMode = 1;
            } else if (isIGTV && !mView.isSelectVideoCover()) {
                mediaInfo.scaleMode = 0;
            } else {
                mediaInfo.scaleMode = 1;
            }

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        return mediaInfo;
    }

    /**
     * Linear search by mPath; TextUtils.equals also matches two null paths. A null list gives
     * null.
     */
    private GalleryFolder getFolderByPath(String path,
                                          List<GalleryFolder> galleryImageFolderList) {
        if (galleryImageFolderList == null) {
            return null;
        }
        for (GalleryFolder galleryImageFolder : galleryImageFolderList) {
            if (TextUtils.equals(galleryImageFolder.mPath, path)) {
                return galleryImageFolder;
            }
        }
        return null;
    }

    /**
     * Only the first item is checked for a draft. Outside edit mode, a lone draft opens its
     * scheduling screen directly: bulk or single, and IGTV/TikTok or story. Any other selection
     * resets the result lists and starts the cut chain at index 0.
     */
    @Override
    public void onNext(Context context, ArrayList<MediaInfo> value) {
        draftId = 0;
        if (value.get(0).isDraft()) {
            draftId = value.get(0).getDraftId();
        }
        if (!mEditMode && draftId > 0 && value.size() == 1) {
            if (mView.toBulk()) {
                if (isIGTV || isTikTok) {
                    BulkScheduleActivity.startPageOnlyDraft((Activity) mView, draftId, isIGTV);
                } else {
                    BulkScheduleActivity.startPageStory((Activity) mView, null, draftId);
                }
            } else {

                if (isIGTV || isTikTok) {
                    IGTVScheduleActivity.startPageFromDraft((Context) mView, draftId, isTikTok);
                } else {
                    StoryScheduleActivity.startPageFromStoryEdit((Activity) mView, null, false, false, draftId, 6625, null);
                }
            }
        } else {
            // When the first item is a draft, the location comes from the item after it. For
            // example, [draft, photo] uses the photo, while a lone draft in edit mode saves no
            // location.
            int position = draftId > 0 ? 1 : 0;
            if (position < value.size()) {
                LocationHelper.saveImgLocation(context, value.get(position).mImageSize.mLat, value.get(position).mImageSize.mLng);
            }
            mediaInfos = value;
            paths = new ArrayList<>();
            types = new ArrayList<>();
            coverPaths = new ArrayList<>();
            durationList = new ArrayList<>();

            // Passes this presenter as the cancel listener, and onCancel does nothing, so
            // cancelling the dialog does not stop the chain.
            mView.showLoading(null, this);
            index = 0;
            cutStart();
        }

    }

    /**
     * Moves each step of the cut chain back onto the looper it was created on. The weak reference
     * keeps pending messages from holding the presenter alive. what 1 processes the item at index,
     * and what 2 finishes the chain.
     */
    private static class MyHandler extends Handler {
        private WeakReference<StoryGalleryPresenter> ref;

        private MyHandler(StoryGalleryPresenter pst) {
            ref = new WeakReference<>(pst);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (ref.get() != null) {
                if (msg.what == 1)
                    ref.get().cutStart();
                else if (msg.what == 2)
                    ref.get().cutEnd();
            }
        }
    }

    /**
     * Made when the presenter is built, so it needs a thread with a Looper; the no-argument
     * Handler constructor throws otherwise.
     */
    @SuppressLint("HandlerLeak")
    private Handler cutHandler = new MyHandler(this);

    /**
     * Moves to the next item, or signals the end after the last one. With three items, the calls
     * after index 0 and index 1 send 1, and the call after index 2 sends 2.
     */
    private void cutNext() {
        Message msg = cutHandler.obtainMessage();
        if (index != mediaInfos.size() - 1) {
            index++;
            msg.what = 1;
        } else {
            msg.what = 2;
        }
        msg.sendToTarget();
    }

    /**
     * Called by the view once it has cut the video at index. It records the cut and cover paths,
     * then caps the duration: with a limit of 90, a 120000 ms video adds 90000.
     */
    @Override
    public void cutVideoCallback() {
        paths.add(mediaInfos.get(index).cutPath);
        types.add(2);
        coverPaths.add(mediaInfos.get(index).coverPath);
        if (isIGTV) {
            durationList.add(Math.min((int) (Constant.MAX_DURATION_REEL * 1000.0F), (int) mediaInfos.get(index).mImageSize.duration));
        } else if (isTikTok) {
            durationList.add(Math.min((int) (Constant.MAX_DURATION_TIKTOK * 1000.0F), (int) mediaInfos.get(index).mImageSize.duration));
        }
        cutNext();
    }

    /**
     * Drafts are skipped without adding to the result lists. Videos are handed to the view, which
     * must call cutVideoCallback for the chain to go on; images are saved on a new worker thread.
     */
    private void cutStart() {
        if (mediaInfos == null || mediaInfos.isEmpty()) {
            mView.hideLoading();
            return;
        }
        MediaInfo mediaInfo = mediaInfos.get(index);
        if (mediaInfo.isDraft()) {
            cutNext();
            return;
        }
        mView.cutMediaStart(mediaInfos.size(), index, mediaInfo.mimeType.startsWith("video"));
        mView.releasePlayer();
        new Thread(() -> {
            if (mediaInfo.mimeType.startsWith("video")) {
                mView.cutVideo(mediaInfo);
            } else if (mediaInfo.mimeType.startsWith("image")) {
                cutImage(mediaInfo);
            }
        }).start();
    }

    /**
     * Runs on the worker thread. A failed save (null path) leaves the item out of all lists, but
     * the chain still moves on.
     */
    private void cutImage(MediaInfo mediaInfo) {
        String path = saveOrigin(mediaInfo);
        if (path != null) {
            paths.add(path);
            types.add(1);
            coverPaths.add(path);
        }
        cutNext();
    }

    /**
     * Stories go through VideoTrimHelper, which gets paths and types and then passes its Media
     * list to cutEndAction; IGTV and TikTok finish with no Media list.
     */
    private void cutEnd() {
        if (isIGTV || isTikTok) {
            cutEndAction(null);
        } else {
            new VideoTrimHelper().trimVideoToSegments((BaseActivity) mView,
                    paths,
                    types,
                    null, this::cutEndAction);
        }
    }

    /**
     * Picking a cover returns the first path and closes. Stories open the editor with the trimmed
     * media. For IGTV/TikTok, bulk mode gets the parallel lists, a single item opens the video
     * editor with the original MediaInfo, and several items are returned as result extras.
     */
    private void cutEndAction(ArrayList<Media> medias) {
        mView.hideLoading();
        if (mView.isSelectVideoCover()) {
            if (paths.isEmpty()) {
                return;
            }
            Intent intent = new Intent();
            intent.putExtra("cover_path", paths.get(0));
            ((BaseActivity) mView).setResult(Activity.RESULT_OK, intent);
            ((BaseActivity) mView).finish();
            return;
        }

        if (!isIGTV && !isTikTok) {
            StoryEditActivity.startPage(mView.getActivity(), medias, mEditMode, false, mView.toBulk(), draftId, StoryGalleryActivity.REQ_TO_EDIT);
        } else {
            if (mView.toBulk()) {
                BulkScheduleActivity.startPage((Activity) mView, paths, types, coverPaths, durationList, null, draftId, isIGTV);
            } else {
                if (mediaInfos.size() == 1) {
                    GPUVideoActivity1.editVideo((Activity) mView, mediaInfos.get(0), mEditMode, isIGTV, isTikTok);
                } else {
                    Intent intent = new Intent();
                    intent.putStringArrayListExtra("result_data", paths);
                    intent.putIntegerArrayListExtra("result_type", types);
                    intent.putStringArrayListExtra("cover_path", coverPaths);
                    intent.putIntegerArrayListExtra("durationList", durationList);
                    ((Activity) mView).setResult(Activity.RESULT_OK, intent);
                    ((Activity) mView).finish();
                }
            }
        }
    }

    private String saveOrigin(MediaInfo mediaInfo) {
        // Saves the image using the view's current preview ratio and returns its path, or null on
        // failure.
        return Utility.saveOrigin4Story((BaseActivity) mView, mediaInfo, mView.getPreviewRatio());
    }

    @Override
    public void onCancel(DialogInterface dialog) {

    }
}
