/*
 * Moves a confirmed shared item to the next screen. An image is copied from its uri, then cropped
 * and scaled on an io thread before the image filter screen opens. A video goes back to the view
 * to be cut, and cutVideoCallback opens the video editor once the cut ends. The mediaInfo field
 * keeps the item from onNext for that callback, and because the view is cast to Activity and
 * Context, it must be one.
 */
package com.evbevik.android.post.feature.gallery;

import android.app.Activity;
import android.content.Context;

import com.evbevik.android.post.BuildConfig;
import com.evbevik.android.post.R;
import com.evbevik.android.post.feature.base.Presenter;
import com.evbevik.android.post.feature.gallery.entity.MediaInfo;
import com.evbevik.android.post.feature.gallery.gpu.GPUImageActivityKt;
import com.evbevik.android.post.feature.gallery.gpu.GPUVideoActivity1;
import com.evbevik.android.post.helper.LocationHelper;
import com.evbevik.android.post.helper.NonFatalException66;
import com.evbevik.android.post.utils.BitmapUtils;
import com.evbevik.android.post.utils.FileUtils;
import com.evbevik.android.post.utils.ImageProcessor;
import com.evbevik.android.post.utils.LogUtils;
import com.evbevik.android.post.utils.SU;
import com.evbevik.android.post.utils.Utility;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

public class HandleSharePresenter extends Presenter implements HandleShareContract.Presenter {

    private static final String TAG = HandleSharePresenter.class.getSimpleName();
    private HandleShareContract.View mView;

    private MediaInfo mediaInfo;

    HandleSharePresenter(HandleShareContract.View mView) {
        this.mView = mView;
        // Calls back into the view's setPresenter; the share activity's version is empty and keeps
        // its own reference.
        mView.setPresenter(this);
    }

    @Override
    public void onNext(Context context, MediaInfo mediaInfo) {
        this.mediaInfo = mediaInfo;

        // The item's latitude and longitude are saved before the branch, for images and videos
        // alike.
        LocationHelper.saveImgLocation(context, mediaInfo.mImageSize.mLat, mediaInfo.mImageSize.mLng);

        if (mediaInfo.mimeType.startsWith("image")) {
            toImageGPUFilter(context, mediaInfo);
        } else {
            // The loading dialog stays up through the cut and is closed in cutVideoCallback or in
            // the view's failure path.
            mView.showLoading(null, dialog -> {
            });
            mView.cutVideo(mediaInfo);
        }
    }

    @Override
    public void cutVideoCallback() {
        mView.hideLoading();
        // Uses the item stored by onNext, so onNext must have run first.
        GPUVideoActivity1.editVideo((Activity) mView, mediaInfo,false,false,false);
    }

    @Override
    public void start() {

    }

    private void toImageGPUFilter(final Context context, final MediaInfo mediaInfo) {
        // doOnSubscribe runs on the scheduler of the subscribeOn that follows it, the main thread,
        // so the dialog appears there, while the io subscribeOn nearer the source governs the
        // emission.
        mSubscription = Observable.just(mediaInfo)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> mView.showLoading(null, disposable))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(Schedulers.io())
                .flatMap(info -> {
                    // saveOrigin does blocking file work on the io thread; a null path is turned
                    // into an error so the failure branch runs.
                    String _path = saveOrigin(info);
                    if (_path != null) {
                        return Observable.just(_path);
                    } else {
                        return Observable.error(new Exception("save file error"));
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(mPathCrop -> {
                    mView.hideLoading();
                    // Back on the main thread, the cropped file's path is attached to the item
                    // before the filter screen opens.
                    mediaInfo.mPathCrop = mPathCrop;
                    GPUImageActivityKt.filterImage((Activity) context, mediaInfo, false);
                }, e -> {

                    mView.hideLoading();
                    mView.showError(context.getString(R.string.error_select_file_un_support));
                    if (e != null) {
                        LogUtils.e(TAG, e.toString());
                        Utility.firebaseLog(new NonFatalException66("add filter failed: "
                                + e.getMessage()));
                    }
                });
        add(mSubscription);
    }

    /**
     * Names the output with a random number and sets crop parameters from the view's preview size.
     * It then copies the uri to a local file and crops and scales it with the stored rotation into
     * the cache origin directory. It returns the result path, or null when the file extension is
     * unknown.
     */
    private String saveOrigin(MediaInfo info) {
        info.mDisplayName = SU.buildFileName(Utility.randomInt() + "", info.isVideo());
        BitmapUtils.setCropParameters(
                info,
                mView.getPreviewWidth(),
                mView.getPreviewHeight());
        String fileType = FileUtils.getFileExtensionName((Context) mView, info.mUri);
        if (fileType == null) {
            return null;
        }
        // copy the shared uri into a local file
        String _pathOrigin = FileUtils.saveFileFromUri((Context) mView, info.mUri, fileType);
        String _pathCrop = FileUtils.getCacheOriginDir((Context) mView) +
                File.separator + info.mDisplayName;
        ImageProcessor mImageProcessor = new ImageProcessor();
        return mImageProcessor.cropAndScaleImage((Context) mView,
                _pathOrigin, _pathCrop,
                info.mImageSize.rotate,
                info.mImageSize.mCropX,
                info.mImageSize.mCropY,
                info.mImageSize.mCropWidth,
                info.mImageSize.mCropHeight,
                BuildConfig.MAX_SCREEN_WIDTH).resultPath;
    }
}
