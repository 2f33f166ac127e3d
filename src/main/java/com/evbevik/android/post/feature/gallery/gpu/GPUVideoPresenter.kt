/*
 * Presenter for a video filter screen that keeps the chosen media, the filter index, the cover
 * path and an edit-mode flag, and turns them into a saved video. applyFilter previews a filter in
 * the view and remembers its index. setData has to run before saveVideo, which reads the media's
 * cutPath. saveVideo renders the filtered file on the io thread, or reuses the cut file for index
 * 0. Back on the main thread it stores mute state and the cover offset, then either opens a
 * scheduling screen or returns the file to the calling activity as an Intent result.
 */
package com.evbevik.android.post.feature.gallery.gpu

import android.app.Activity
import android.content.Intent
import android.util.Log

import androidx.core.app.ActivityCompat

import com.evbevik.android.post.R
import com.evbevik.android.post.bean.MediaExtraData
import com.evbevik.android.post.feature.base.Presenter
import com.evbevik.android.post.feature.gallery.entity.MediaInfo
import com.evbevik.android.post.feature.gallery.gpu.filter.ImageFilter
import com.evbevik.android.post.feature.igtv.IGTVScheduleActivity
import com.evbevik.android.post.feature.schedulepost.SchedulePostInputActivity
import com.evbevik.android.post.utils.FileUtils
import com.evbevik.android.post.utils.Utility

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers

import java.io.File
import java.util.ArrayList

import org.wysaid.nativePort.CGEFFmpegNativeLibrary
import org.wysaid.nativePort.CGENativeLibrary

class GPUVideoPresenter: Presenter, GPUVideoContract.Presenter {
    /**
     * Index 0 means no filter; saveVideo uses this index both to pick the filter config and in the
     * output file name.
     */
    private var mCurrentFilterIndex = 0
    private var mView: GPUVideoContract.View
    private var mMediaData: MediaInfo? = null
    private var mFilterName = "Normal"
    private var mVideoCoverPath: String? = null
    /**
     * Chooses saveVideo's ending: false opens a scheduling screen, true hands the result back to
     * the caller.
     */
    private var mEditMode = false

    constructor(view: GPUVideoContract.View) {
        val realView = view
        this.mView = realView
        // Registers this presenter with the view so the view can call back into it.
        this.mView.setPresenter(this)
        this.mEditMode = false
    }

    override fun start() {

    }

    override fun setData(mediaInfo: MediaInfo) {
        this.mMediaData = mediaInfo
    }

    override fun getData(): MediaInfo? {
        return mMediaData
    }

    override fun setVideoCoverPath(videoCover: String?) {
        this.mVideoCoverPath = videoCover
    }

    override fun getVideoCoverPath(): String? {
        return mVideoCoverPath
    }

    /**
     * The view previews the config right away, while the index is kept for the later render in
     * saveVideo.
     */
    override fun applyFilter(position: Int, filterConfig: String, filterName: String) {
        mView.setVideoFilter(filterConfig)
        this.mFilterName = filterName
        this.mCurrentFilterIndex = position
    }

    override fun setEditMode(editMode: Boolean) {
        this.mEditMode = editMode
    }

    override fun saveVideo(cover_offset: Int) {
        add(
            Observable.just<String>(mMediaData?.cutPath)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe{
                    // This runs on the main thread because the subscribeOn(mainThread) below it
                    // governs where subscription side effects run; the earlier subscribeOn(io)
                    // only moves the upstream emission.
                    mView.showLoadingCanNotCancel(null)
                }
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(Schedulers.io())
                .flatMap(object : Function<String, Observable<File>> {
                    @Throws(Exception::class)
                    override fun apply(mediaPath: String): Observable<File> {
                        // With no filter selected the native render is skipped and the cut file
                        // itself is emitted.
                        if (mCurrentFilterIndex == 0) {//None filter
                            return Observable.just(File(mMediaData?.cutPath))
                        }
                        val saveDir = FileUtils.getCacheOriginDir(mView.activity)
                        // Index plus current millis, such as Filter3_<millis>.mp4, so repeated
                        // saves write separate files rather than overwriting one.
                        val filterVideoFileName =
                            "Filter" + mCurrentFilterIndex + "_" + System.currentTimeMillis() + ".mp4"
                        val filterVideoFile = File(saveDir, filterVideoFileName)
                        // Blocking native render on the io thread: the index maps through
                        // ImageFilter.FILTER to a key into FILTER_LIST that gives the config
                        // string, applied at intensity 1.0. If no output file is produced, the
                        // exists check in the subscriber handles it.
                        CGEFFmpegNativeLibrary.generateVideoWithFilter(
                            filterVideoFile.absolutePath,
                            File(mMediaData?.cutPath).absolutePath,
                            ImageFilter.FILTER_LIST[ImageFilter.FILTER[mCurrentFilterIndex]],
                            1.0f,
                            null,
                            CGENativeLibrary.TextureBlendMode.CGE_BLEND_MIX,
                            0.0f,
                            false
                        )
                        return Observable.just(filterVideoFile)
                    }
                })
                .observeOn(Schedulers.io())
                .flatMap(object : Function<File, ObservableSource<File>> {
                    @Throws(Exception::class)
                    override fun apply(file: File): ObservableSource<File> {
                        // Passes the file through unchanged, so the next step only changes the
                        // thread.
                        return Observable.just(file)
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ file ->
                    mView.hideLoading()

                    // The mute choice is recorded against the output path before the existence
                    // check runs.
                    if (mView.isMuted()) {
                        Utility.addMutedVideo(file.absolutePath)
                    } else {
                        Utility.removeMutedVideo(file.absolutePath)
                    }
                    // A missing output file ends the flow with the unsupported-file error and no
                    // navigation.
                    if (!file.exists()) {
                        mView.showError((mView as Activity).getString(R.string.error_select_file_un_support))
                        return@subscribe
                    }
                    // Creates the extra data when it is absent, so the cover offset always has a
                    // place to go and travels on to the next screen or the result.
                    if (mMediaData?.mediaExtraData == null) {
                        mMediaData?.mediaExtraData =
                            MediaExtraData()
                    }
                    mMediaData?.mediaExtraData?.cover_offset = cover_offset
                    if (!mEditMode) {
                        // IGTV and Tiktok posts go to the IGTV scheduler together with the title,
                        // description and duration.
                        if (mView.isIGTV() || mView.isTiktok()) {
                            IGTVScheduleActivity.startPage(
                                mView as Activity,
                                GPUVideoActivity1.REQ_SCHEDULE_IGTV,
                                file.absolutePath,
                                mVideoCoverPath,
                                mView.getDuration(),
                                mView.hasSelectCoverOrFilter(),
                                mMediaData?.mediaExtraData,
                                mView.getIGTVTitle(),
                                mView.getIGTVDescription(),
                                mView.fromInsRepost(),
                                mView.isTiktok()
                            )
                            // When the post comes from a repost, this screen stays open; otherwise
                            // it is closed.
                            if (!mView.fromInsRepost()) {
                                (mView as Activity).finish()
                            }
                        } else {
                            // The type value 2 passed here is the same value put into result_type
                            // in edit mode.
                            SchedulePostInputActivity.postInput(
                                mView as Activity,
                                file.absolutePath,
                                mVideoCoverPath,
                                2,
                                mView.hasSelectCoverOrFilter(),
                                mMediaData?.mediaExtraData
                            )
                            (mView as Activity).finish()
                        }
                    } else {
                        // Edit mode returns parallel one-element lists, where index 0 of each list
                        // describes the same video; the caller reads them by these keys.
                        val filePaths = ArrayList<String>()
                        val fileTypes = ArrayList<Int>()
                        filePaths.add(file.absolutePath)
                        fileTypes.add(2)
                        val cover_paths = ArrayList<String?>()
                        val coverPath = mVideoCoverPath
                        // The cover is copied under a new timestamped name in the image folder. A
                        // null entry keeps cover_path aligned with the other lists.
                        if (coverPath != null) {
                            val savePath = FileUtils.getImageOriginFolder(mView.activity) +
                                    File.separator + "cover_" + System.currentTimeMillis() + ".jpg"
                            FileUtils.copyFileNoThrow(File(coverPath), File(savePath))
                            cover_paths.add(savePath)
                        } else {
                            cover_paths.add(null)
                        }
                        val durations =
                            ArrayList<Int>()
                        durations.add(mView.getDuration())
                        val mediaExtralDatas =
                            ArrayList<MediaExtraData?>()
                        mediaExtralDatas.add(mMediaData?.mediaExtraData)
                        val intent = Intent()
                        intent.putStringArrayListExtra("result_data", filePaths)
                        intent.putIntegerArrayListExtra("result_type", fileTypes)
                        intent.putStringArrayListExtra("cover_path", cover_paths)
                        intent.putIntegerArrayListExtra("durationList", durations)
                        intent.putParcelableArrayListExtra(
                            "mediaExtraDatas",
                            mediaExtralDatas
                        )
                        (mView as Activity).setResult(Activity.RESULT_OK, intent)
                        // Closes the activity after any shared-element transition, once the result
                        // has been set.
                        ActivityCompat.finishAfterTransition(mView as Activity)
                    }
                }, { e ->
                    mView.hideLoading()
                    // Any error in the chain hides the loader, logs it and shows the save-failed
                    // message; no result is set.
                    Log.e("GPUVideo", "save file error:" + e);
                    mView.showError((mView as Activity).getString(R.string.save_filter_file_fail_tips))
                })
        )
    }
}
