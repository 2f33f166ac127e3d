/*
 * Loads the device's images, plus videos unless the view excludes them, from the media store
 * through a cursor loader, groups them into folders on a background scheduler, and shows the
 * default folder with its first item previewed. When the user confirms a selection, onNext does
 * one of three things: it reopens a lone draft, sends a single image to a filter screen, or walks
 * the selection one item at a time. During that walk, images are copied and cropped and videos are
 * cut by the view, while paths, types, covers, durations and extra data collect in parallel lists.
 * Each step ends in cutNext, which posts a handler message that runs cutStart for the next index
 * or cutEnd after the last. cutEnd then returns the lists to the caller in edit mode, or opens a
 * scheduling screen.
 */
package com.evbevik.android.post.feature.gallery;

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

import com.evbevik.android.post.BuildConfig;
import com.evbevik.android.post.R;
import com.evbevik.android.post.bean.ImageSize;
import com.evbevik.android.post.bean.Irrelevant;
import com.evbevik.android.post.bean.MediaExtraData;
import com.evbevik.android.post.feature.base.Presenter;
import com.evbevik.android.post.feature.bulk.BulkScheduleActivity;
import com.evbevik.android.post.feature.gallery.entity.GalleryFolder;
import com.evbevik.android.post.feature.gallery.entity.MediaInfo;
import com.evbevik.android.post.feature.gallery.gpu.GPUImageActivityKt;
import com.evbevik.android.post.feature.gallery.gpu.GPUVideoActivity1;
import com.evbevik.android.post.feature.schedulepost.SchedulePostInputActivity;
import com.evbevik.android.post.helper.LocationHelper;
import com.evbevik.android.post.helper.NonFatalException66;
import com.evbevik.android.post.helper.SettingHelper;
import com.evbevik.android.post.utils.BitmapUtils;
import com.evbevik.android.post.utils.FileUtils;
import com.evbevik.android.post.utils.ImageProcessor;
import com.evbevik.android.post.utils.LogUtils;
import com.evbevik.android.post.utils.SU;
import com.evbevik.android.post.utils.Utility;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Serves three roles: the contract presenter, the loader callbacks for the media query, and the
 * cancel listener of the loading dialog.
 */
public class GalleryPreviewPresenter extends Presenter
        implements GalleryPreviewContract.Presenter, LoaderManager.LoaderCallbacks<Cursor>, DialogInterface.OnCancelListener {
    private static final String TAG = GalleryPreviewPresenter.class.getSimpleName();

    /**
     * The same id is used by initLoader, restartLoader and destroyLoader, so all three act on one
     * query.
     */
    private static final int IMAGE_LOADER_ID = 1000;

    private GalleryPreviewContract.View mView;

    private LoaderManager mLoaderManager;

    /**
     * Built during the background pass. Index 0 is the all-media folder, then come any fixed extra
     * folders, then one folder per bucket.
     */
    private List<GalleryFolder> mFolders;
    private Disposable mSubscription;
    private String mDefaultFolderName;

    /**
     * Set once the first valid item is read; while it is true, later cursor deliveries are
     * ignored. It is cleared in onDestroy and before a restart after a closed-cursor error.
     */
    private boolean dataLoaded;

    /**
     * Id of the first draft in the last onNext selection, or 0 when there is none; it is passed on
     * with the results.
     */
    private long draftId;

    /**
     * The five lists below are filled in step, one entry per item that is saved or cut. Drafts and
     * images whose save returns null add nothing, so the lists can be shorter than mediaInfos.
     * index is the position in mediaInfos being processed.
     */
    private List<MediaInfo> mediaInfos;
    private ArrayList<String> paths;
    private ArrayList<Integer> types;
    private ArrayList<String> coverPaths;
    private ArrayList<Integer> durationList;
    private ArrayList<MediaExtraData> mediaExtraDatas;
    private int index;

    private boolean mEditMode;
    private boolean ignoreDefaultFolder;

    /**
     * startTime is set when the loader is created and endTime after the default folder is shown;
     * their difference feeds galleryOpenTime.
     */
    private long startTime = 0;
    private long endTime = 0;

    /**
     * Registers itself with the view; the loader manager owns the lifetime of the media query.
     */
    GalleryPreviewPresenter(GalleryPreviewContract.View view, LoaderManager loaderManager) {
        mView = view;
        mView.setPresenter(this);
        mLoaderManager = loaderManager;
    }

    @Override
    public void setEditMode(boolean mEditMode) {
        this.mEditMode = mEditMode;
    }

    @Override
    public void setIgnoreDefaultFolder() {
        // Once set, getDefaultFolder skips the remembered last folder and opens folders.get(0).
        this.ignoreDefaultFolder = true;
    }

    @Override
    public void start() {

    }

    @Override
    public void initData() {
        // initLoader reuses an existing loader with this id rather than starting a second query.
        initLoader();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mLoaderManager != null) {
            // Destroying the loader stops further onLoadFinished calls, and resetting the flag
            // lets a later load rebuild the folders.
            mLoaderManager.destroyLoader(IMAGE_LOADER_ID);
        }
        dataLoaded = false;
    }

    private void initLoader() {
        mLoaderManager.initLoader(IMAGE_LOADER_ID, null, this);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Origin for the open-time measurement reported by galleryOpenTime.
        startTime = System.currentTimeMillis();

        final String[] projection = new String[]{
                MediaStore.Files.FileColumns.DISPLAY_NAME,
                MediaStore.Files.FileColumns.DATE_ADDED,
                MediaStore.Files.FileColumns.MIME_TYPE,
                MediaStore.Files.FileColumns.SIZE,
                MediaStore.Files.FileColumns._ID,
                MediaStore.Video.Media.DURATION,
                MediaStore.Files.FileColumns.BUCKET_ID,
                MediaStore.Files.FileColumns.BUCKET_DISPLAY_NAME
        };

        // Newest first, so the first item of each folder, used as cover and first preview, is the
        // most recently added.
        String sortOrder = MediaStore.Files.FileColumns.DATE_ADDED + " DESC";
        // Images and videos by default; images only when the view ignores video.
        String selection = !mView.ignoreVideo()
                ? MediaStore.Files.FileColumns.MEDIA_TYPE + "=" + MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE
                + " OR " + MediaStore.Files.FileColumns.MEDIA_TYPE + "=" + MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO
                : MediaStore.Files.FileColumns.MEDIA_TYPE + "=" + MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE;

        CursorLoader cursorLoader = new CursorLoader(
                (Activity) mView, MediaStore.Files.getContentUri("external"),
                projection,
                selection,
                null,
                sortOrder);
        // Read here so the all-media folder can be named during the background pass.
        mDefaultFolderName = mView.getActivity().getString(R.string.text_photos);
        return cursorLoader;
    }

    @Override
    public void onLoadFinished(Loader loader, final Cursor data) {

        // A loader can deliver again when the data changes; once folders are built, those
        // deliveries are dropped.
        if (dataLoaded) {
            return;
        }

        // The cursor scan and grouping run on the computation scheduler and the results are
        // applied on the main thread; add registers the subscription with the base presenter.
        add(Observable
                .just(Irrelevant.INSTANCE)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .flatMap((Function<Irrelevant, ObservableSource<Irrelevant>>) irrelevant -> {
                    List<GalleryFolder> folders = new ArrayList<>();

                    if (data != null && data.getCount() > 0) {
                        // The all-media folder uses a fixed path key and holds every valid item in
                        // cursor order.
                        GalleryFolder all = new GalleryFolder();
                        all.mPath = "Path90f5g8hl90rs17pb";
                        all.mImgInfos = new ArrayList<>();
                        all.mFolderName = mDefaultFolderName;
                        folders.add(all);
                        while (data.moveToNext()) {
                            MediaInfo mediaInfo = createMediaInfo(data);
                            if (mediaInfo == null) {
                                continue;
                            }

                            // Only becomes true if at least one row passes createMediaInfo.
                            if (!dataLoaded) {
                                dataLoaded = true;
                            }
                            all.mImgInfos.add(mediaInfo);


                            // Items are grouped by bucket id as a string. The first item seen in a
                            // bucket becomes its cover; a null bucket name falls back to "Photo".
                            String path = mediaInfo.bucketId + "";
                            String name = mediaInfo.bucketName != null ? mediaInfo.bucketName : "Photo";
                            GalleryFolder galleryFolder = getFolderByPath(path, folders);
                            if (galleryFolder == null) {
                                galleryFolder = new GalleryFolder();
                                galleryFolder.mCover = mediaInfo;
                                galleryFolder.mFolderName = name;
                                galleryFolder.mPath = path;
                                ArrayList<MediaInfo> images = new ArrayList<>();
                                images.add(mediaInfo);
                                galleryFolder.mImgInfos = images;
                                folders.add(galleryFolder);
                            } else {
                                galleryFolder.mImgInfos.add(mediaInfo);
                            }
                        }
                        // If every row was skipped, the list is empty and get(0) throws; that
                        // reaches the error consumer below and is logged, since its message is not
                        // the closed-cursor one.
                        all.mCover = all.mImgInfos.get(0);
                        mFolders = folders;

                        // Each extra folder is inserted at index 1, so the last one inserted ends
                        // up first. With all four shown, the order is: all, saved, library,
                        // repost, favorite schedule, then the buckets. These folders have no item
                        // list.
                        if (!mView.fromSelectGroupCover()) {
                            if (mView.showFavoriteScheduleFolder()) {
                                GalleryFolder repost = new GalleryFolder();
                                repost.mPath = "Path8926km25fg9i06x";
                                repost.mFolderName = mView.getActivity().getString(R.string.favorite_schedule);
                                mFolders.add(1, repost);
                            }

                            // The repost folder additionally requires that
                            // Utility.ss_hasMyBusiness() is false.
                            if (mView.showSavedFolder() && !Utility.ss_hasMyBusiness()) {
                                GalleryFolder repostFromTk = new GalleryFolder();
                                repostFromTk.mPath = "Path3f1457b505d920a0dcvb";
                                repostFromTk.mFolderName = mView.getActivity().getString(R.string.repost_from_tk);
                                mFolders.add(1, repostFromTk);
                            }

                            if (mView.showEvbevikLibFolder()) {
                                GalleryFolder evbevikLibrary = new GalleryFolder();
                                evbevikLibrary.mPath = "Path00ac26pks92h8im";
                                evbevikLibrary.mFolderName = mView.getActivity().getString(R.string.evbevik_library);
                                mFolders.add(1, evbevikLibrary);
                            }


                            if (mView.showSavedFolder()) {
                                GalleryFolder saved = new GalleryFolder();
                                saved.mPath = "Path8saved99ac5fk8sp";
                                saved.mFolderName = mView.getActivity().getString(R.string.sr_saved);
                                mFolders.add(1, saved);
                            }
                        }

                        return Observable.just(Irrelevant.INSTANCE);
                    } else {
                        // A null or empty cursor becomes an error with a non-null message, so it
                        // is logged rather than retried.
                        return Observable.error(new Exception("data is NULL"));
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(irrelevant -> {
                    // The first item is previewed by its MIME prefix; any other type gets no
                    // preview, but loading still finishes.
                    GalleryFolder first = getDefaultFolder(mFolders);
                    mView.setTitle(first.mFolderName);
                    mView.getAdapter().addNew(first.mImgInfos, first.mFolderName);

                    MediaInfo firstImage = first.mImgInfos.get(0);
                    if (firstImage.mimeType.startsWith("video")) {
                        mView.setPrevVideo(firstImage);
                    } else if (firstImage.mimeType.startsWith("image")) {
                        mView.setPrevImage(firstImage);
                    }
                    mView.onLoadFinish();

                    endTime = System.currentTimeMillis();
                    galleryOpenTime(endTime - startTime);
                }, e -> {
                    e.printStackTrace();
                    // The loader can close the cursor while this background pass still reads it.
                    // That error is not reported, and the folders are loaded again with a new
                    // query. Errors with no message are printed but not reported.
                    if (e.getMessage() != null && !e.getMessage().contains("Attempted to access a cursor after it has been closed")) {
                        ((GalleryPreviewActivity) mView).firebaseLog(e);
                    } else if (e.getMessage() != null) {
                        dataLoaded = false;
                        mLoaderManager.restartLoader(IMAGE_LOADER_ID, null, this);
                    }
                }));
    }

    /**
     * Buckets the open time for an event count. For example, 2500 ms is not below 1000 but is
     * below 3000, so it gives b = 2 and the event "gallery3_open_2".
     */
    private void galleryOpenTime(long time) {
        LogUtils.d(TAG, "galleryOpenTime: " + time);
        int b;
        if (time < 1000) {
            b = 1;
        } else if (time < 3000) {
            b = 2;
        } else {
            b = 3;
        }

        Utility.firebaseEventUseCount("gallery3_open_" + b);
    }

    /**
     * Falls back to folders.get(0) in these cases: the ignore flag is set, no folder was saved,
     * the saved path is not found, or the folder has a null or empty list. The fixed extra folders
     * have null lists, so a saved path pointing at one of them also falls back.
     */
    private GalleryFolder getDefaultFolder(List<GalleryFolder> folders) {
        if (!ignoreDefaultFolder) {
            String path = SettingHelper.getInstance().getLastFolder();
            if (path != null) {
                GalleryFolder lastFolder = getFolderByPath(path, folders);
                if (lastFolder != null && lastFolder.mImgInfos != null && lastFolder.mImgInfos.size() > 0) {
                    return lastFolder;
                }
            }
        }
        return folders.get(0);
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
     * Returns null for rows with no MIME type or any GIF type, so they appear in no folder.
     */
    private MediaInfo createMediaInfo(Cursor cursor) {
        String mimeType = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.MIME_TYPE));
        if (mimeType == null || mimeType.toLowerCase().contains("gif")) {
            return null;
        }

        long id = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns._ID));

        // The content URI comes from the video or images collection according to the MIME prefix.
        // For example, video/mp4 with id 42 gives the video collection URI with 42 appended.
        Uri u = ContentUris.withAppendedId(mimeType.startsWith("video")
                ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                : MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
        String name = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DISPLAY_NAME));


        ImageSize imageSize = null;
        if (mimeType.startsWith("video")) {
            long duration = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION));
            // Videos get a size object with zero dimensions that carries the MIME type and the
            // duration; images get null here.
            imageSize = new ImageSize(0, 0, 0, 0, 0, mimeType, duration);
        }
        MediaInfo mi = new MediaInfo(name, u, mimeType, imageSize);

        mi.bucketId = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.BUCKET_ID));
        mi.bucketName = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.BUCKET_DISPLAY_NAME));


        return mi;
    }

    /**
     * Linear search in which the first match wins; TextUtils.equals accepts nulls on either side.
     */
    private GalleryFolder getFolderByPath(String path, List<GalleryFolder> folders) {
        if (folders != null) {
            for (GalleryFolder folder : folders) {
                if (TextUtils.equals(folder.mPath, path)) {
                    return folder;
                }
            }
        }
        return null;
    }

    @Override
    public void onLoaderReset(Loader loader) {

    }

    @Override
    public void onNext(Context context, ArrayList<MediaInfo> mediaInfos) {
        // Reset on every call so a draft from an earlier selection is not carried over.
        draftId = 0;
        for (int i = 0; i < mediaInfos.size(); i++) {
            if (mediaInfos.get(i).isDraft()) {
                draftId = mediaInfos.get(i).getDraftId();
                break;
            }
        }

        // A lone draft bypasses cutting. In edit mode it returns just the draft id; otherwise it
        // reopens the draft in the bulk or single schedule screen.
        if (draftId > 0 && mediaInfos.size() == 1) {
            if (mEditMode) {
                Intent intent = new Intent();
                intent.putExtra("draftId", draftId);
                ((Activity) mView).setResult(Activity.RESULT_OK, intent);
                ((Activity) mView).finish();
            } else {
                if (mView.toBulk()) {
                    BulkScheduleActivity.startPageOnlyDraft(((Activity) mView), draftId, false);
                } else {
                    SchedulePostInputActivity.postInput((Activity) mView, null, null, null, null, draftId);
                }
            }
            return;
        }

        // A single draft has already returned, so when a draft was found the selection has at
        // least two items; location is then read from index 1 instead of 0.
        int i = draftId == 0 ? 0 : 1;
        LocationHelper.saveImgLocation(context, mediaInfos.get(i).mImageSize.mLat, mediaInfos.get(i).mImageSize.mLng);

        // A single image with filtering allowed and not bound for bulk goes straight to the filter
        // screen; everything else is walked by cutStart.
        if (!mView.ignoreFilter() && !mView.toBulk() && mediaInfos.size() == 1 && mediaInfos.get(0).mimeType.startsWith("image")) {
            toImageGPUFilter(context, mediaInfos.get(0));
        } else {
            this.mediaInfos = mediaInfos;
            this.paths = new ArrayList<>();
            this.types = new ArrayList<>();
            this.coverPaths = new ArrayList<>();
            this.durationList = new ArrayList<>();
            this.mediaExtraDatas = new ArrayList<>();

            // The dialog's cancel listener is this presenter, so cancelling calls onCancel. index
            // restarts at 0 for a new walk.
            mView.showLoading(null, this);
            index = 0;
            cutStart();
        }
    }

    /**
     * Moves to the next index and asks for cutStart, or asks for cutEnd when index is already the
     * last one.
     */
    private void cutNext() {
        // Posting through the handler moves the next step off the worker thread that finished the
        // current item and onto the handler's looper.
        Message message = cutHandler.obtainMessage();
        if (index != mediaInfos.size() - 1) {
            index++;
            message.what = 1;
        } else {
            message.what = 2;
        }
        message.sendToTarget();
    }

    /**
     * Called by the view after it has cut the video at index; type 2 marks a video.
     */
    @Override
    public void cutVideoCallback() {
        paths.add(mediaInfos.get(index).cutPath);
        types.add(2);
        coverPaths.add(mediaInfos.get(index).coverPath);

        // The duration is clamped to the view's maximum; for example, a maximum of 60 and a
        // duration of 90 gives 60.
        durationList.add(Math.min(mView.getMaxVideoDuration(), (int) mediaInfos.get(index).mImageSize.duration));
        mediaExtraDatas.add(mediaInfos.get(index).mediaExtraData);

        cutNext();
    }

    private void cutStart() {
        // With nothing selected, the dialog is closed and no walk starts.
        if (mediaInfos == null || mediaInfos.isEmpty()) {
            mView.hideLoading();
            return;
        }

        MediaInfo mm = mediaInfos.get(index);

        // Draft items add no entries; the walk just moves on.
        if (mm.isDraft()) {
            cutNext();
            return;
        }

        // Reports progress, then releases the player before the media is read.
        mView.cutMediaStart(mediaInfos.size(), index, mm.mimeType.startsWith("video"));
        mView.releasePlayer();

        // Each item runs on a new thread; videos are handed to the view, which later calls
        // cutVideoCallback, and images go to cutImage.
        new Thread(() -> {
            if (mm.mimeType.startsWith("video")) {
                mView.cutVideo(mm);
            } else if (mm.mimeType.startsWith("image")) {
                cutImage(mm);
            }
        }).start();
    }

    /**
     * Type 1 marks an image; the placeholder cover and duration 0 keep the parallel lists aligned
     * with video entries.
     */
    private void cutImage(MediaInfo info) {
        String path = saveOrigin(info);

        if (path != null) {
            paths.add(path);
            types.add(1);
            coverPaths.add("image-no-cover");
            durationList.add(0);
            mediaExtraDatas.add(info.mediaExtraData);
        }

        cutNext();
    }

    /**
     * Messages with what 1 run cutStart and with what 2 run cutEnd.
     */
    private Handler cutHandler = new MyHandler(this);

    /**
     * Holds the presenter weakly so queued messages do not keep it alive; a message that arrives
     * after the presenter has been collected does nothing.
     */
    private static class MyHandler extends Handler {
        private WeakReference<GalleryPreviewPresenter> ref;

        private MyHandler(GalleryPreviewPresenter galleryPreviewPresenter) {
            this.ref = new WeakReference<>(galleryPreviewPresenter);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (ref.get() != null) {
                if (msg.what == 1) {
                    ref.get().cutStart();
                } else if (msg.what == 2) {
                    ref.get().cutEnd();
                }
            }
        }
    }

    /**
     * Ends the walk started in onNext, after the last item has been handled.
     */
    private void cutEnd() {
        mView.hideLoading();
        // A single item here is not an image, since single images with filtering went to
        // toImageGPUFilter, so it is opened in the video editor.
        if (!mView.ignoreFilter() && !mView.toBulk() && mediaInfos != null && mediaInfos.size() == 1) {
            GPUVideoActivity1.editVideo((Activity) mView, mediaInfos.get(0), mEditMode, false, false);
            return;
        }

        // The result extras hold the five parallel lists and the draft id for the calling screen.
        if (mEditMode) {
            Intent intent = new Intent();
            intent.putStringArrayListExtra("result_data", paths);
            intent.putIntegerArrayListExtra("result_type", types);
            intent.putStringArrayListExtra("cover_path", coverPaths);
            intent.putIntegerArrayListExtra("durationList", durationList);
            intent.putParcelableArrayListExtra("mediaExtraDatas", mediaExtraDatas);
            intent.putExtra("draftId", draftId);
            ((Activity) mView).setResult(Activity.RESULT_OK, intent);
            ((Activity) mView).finish();
        } else {
            if (mView.toBulk()) {
                BulkScheduleActivity.startPage(((Activity) mView), paths, types, coverPaths, durationList, mediaExtraDatas, draftId, false);
            } else {
                SchedulePostInputActivity.postInput((Activity) mView, paths, coverPaths, types, mediaExtraDatas, draftId);
            }
        }
    }

    /**
     * Copies and crops one image off the main thread, then opens the image filter screen with the
     * cropped path.
     */
    private void toImageGPUFilter(Context context, MediaInfo info) {
        // The subscription is kept in mSubscription so onCancel can dispose it. The later
        // subscribeOn makes doOnSubscribe, and so showLoading, run on the main thread, while the
        // earlier one runs the source on io.
        add(mSubscription = Observable
                .just(info)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> mView.showLoading(null, this))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(Schedulers.io())
                .flatMap((Function<MediaInfo, ObservableSource<String>>) info1 -> {
                    String path = saveOrigin(info1);
                    if (path != null) {
                        return Observable.just(path);
                    } else {
                        return Observable.error(new Exception("save file error"));
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(path -> {
                    mView.hideLoading();
                    // The filter screen reads the cropped file from mPathCrop.
                    info.mPathCrop = path;
                    GPUImageActivityKt.filterImage((Activity) context, info, mEditMode);
                }, e -> {
                    mView.hideLoading();
                    mView.showError(context.getString(R.string.error_select_file_un_support));
                    e.printStackTrace();
                    // Failures are wrapped with their message before being logged.
                    NonFatalException66 exception = new NonFatalException66("add filter failed: " + e.getMessage());
                    ((GalleryPreviewActivity) mView).firebaseLog(exception);
                }));
    }

    /**
     * Returns the path of a cropped and scaled copy of the item in the cache origin directory, or
     * null when the file extension cannot be found.
     */
    private String saveOrigin(MediaInfo info) {
        // The display name built from a random number is also the output file name.
        String name = "" + Utility.randomInt();
        info.mDisplayName = SU.buildFileName(name, info.isVideo());
        // Sets the crop fields on info.mImageSize from the preview size; the crop call below reads
        // them back.
        BitmapUtils.setCropParameters(info,
                mView.getPreviewWidth(),
                mView.getPreviewHeight());
        String eName = FileUtils.getFileExtensionName((Context) mView, info.mUri);
        // A null result makes cutImage skip the item and toImageGPUFilter report "save file
        // error".
        if (eName == null) {
            return null;
        }
        String originPath = FileUtils.saveFileFromUri((Context) mView, info.mUri, eName);
        String newPath = FileUtils.getCacheOriginDir((Context) mView) + File.separator + info.mDisplayName;
        ImageProcessor processor = new ImageProcessor();
        // The width is capped at BuildConfig.MAX_SCREEN_WIDTH, and rotation is applied along with
        // the crop.
        return processor.cropAndScaleImage((Context) mView, originPath, newPath,
                info.mImageSize.rotate,
                info.mImageSize.mCropX,
                info.mImageSize.mCropY,
                info.mImageSize.mCropWidth,
                info.mImageSize.mCropHeight,
                BuildConfig.MAX_SCREEN_WIDTH).resultPath;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Only the filter-save subscription is disposed; the item-by-item walk is not touched
        // here.
        if (mSubscription != null && !mSubscription.isDisposed()) {
            mSubscription.dispose();
        }
    }
}
