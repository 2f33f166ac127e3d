/*
 * Presenter for a still-image filter screen: it tracks the chosen filter, the media item and a
 * filename prefix, tells the view which filter to render, and saves the filtered result.
 * saveFilterBitmap() runs an RxJava chain on the io scheduler. It reuses a disk-cached filtered
 * file when one exists; otherwise it decodes the cropped image and applies the filter natively. It
 * then overlays any sticker bitmap and writes the file. On the main thread it either opens the
 * schedule-post screen or returns the path as an activity result. Every subscription is passed to
 * add(), so the base Presenter holds it.
 */
package com.evbevik.android.post.feature.gallery.gpu

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Log
import com.evbevik.android.post.R
import com.evbevik.android.post.bean.MediaExtraData
import com.evbevik.android.post.feature.base.Presenter
import com.evbevik.android.post.feature.gallery.entity.MediaInfo
import com.evbevik.android.post.feature.gallery.gpu.filter.ImageFilter
import com.evbevik.android.post.feature.schedulepost.SchedulePostInputActivity
import com.evbevik.android.post.utils.Constant
import com.evbevik.android.post.utils.FileUtils
import com.evbevik.android.post.utils.ImageUtils
import com.evbevik.android.post.utils.Utility
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.wysaid.nativePort.CGENativeLibrary
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream

class GPUImagePresenter(private var mView: GPUImageContract.View) :
        Presenter(), GPUImageContract.Presenter {

    private val TAG = "GPUImagePresenter"
    /**
     * Index into ImageFilter.FILTER, whose entry is the key into ImageFilter.FILTER_LIST for the
     * filter config; start(), applyFilter() and both save paths read it, and 0 is the default.
     */
    private var mCurrentFilterIndex: Int = 0
    private var mMediaData: MediaInfo? = null
    /**
     * Prefix prepended to every saved file name; applyFilter() replaces it, e.g. the name " Old
     * Film " becomes "Old_Film_".
     */
    private var filterName = "Filter_0_"
    private var mEditMode = false
    private var filterCropData: String? = null
    /**
     * Set only during saveFilterBitmap() and read in its success handler to flag the post as
     * edited.
     */
    private var hasStickers: Boolean = false

    init {
        // Registers this presenter with the view as soon as it is built.
        mView.setPresenter(this)
    }

    override fun setEditMode(editMode: Boolean) {
        this.mEditMode = editMode
    }

    override fun start() {
        // Renders the cropped image with the filter at the current index, so before any
        // applyFilter() call it uses index 0.
        mView.setImageFilter(mMediaData?.mPathCrop, ImageFilter.FILTER_LIST[ImageFilter.FILTER[mCurrentFilterIndex]])
    }

    override fun setMediaData(data: MediaInfo) {
        mMediaData = data

    }

    override fun getMediaData(): MediaInfo? = mMediaData

    override fun getBitmap(): Bitmap? {
        // Always returns null here.
        return null
    }

    override fun setFilterCropData(filterCropData: String) {
        this.filterCropData = filterCropData
    }

    override fun getFilterCropPath(): String? = filterCropData

    override fun applyFilter(position: Int, filterConfig: String, filterName: String) {
        // Tapping the already-selected filter skips the re-render, but the name prefix and index
        // are still refreshed below.
        if (mCurrentFilterIndex != position) {
            mView.setImageFilter(mMediaData?.mPathCrop, filterConfig)
        }
        // Trimming happens before spaces become underscores, so inner runs of spaces each turn
        // into their own underscore.
        this.filterName = filterName.trim().replace(" ", "_") + "_"
        mCurrentFilterIndex = position
    }

    @SuppressLint("CheckResult")
    override fun saveFilterBitmap() {
        // Reset so a sticker result from an earlier save does not carry over.
        hasStickers = false
        // doOnSubscribe runs on the scheduler of the subscribeOn below it, so the loading view is
        // shown on the main thread while the source emits on io.
        Observable.just(mMediaData?.mPathCrop)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe { mView.showLoadingCanNotCancel(null) }
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(Schedulers.io())
                .flatMap {
                    // The cache key hashes the crop path plus "+" plus the filter config, so each
                    // image and filter pair has one entry. A hit copies the cached image into the
                    // origin folder as prefix + crop file name and emits a File; a miss emits the
                    // decoded Bitmap.
                    return@flatMap if (ImageUtils.hasDiskBitmapCache(ImageUtils.hashKeyForDisk("" + mMediaData?.mPathCrop + "+" + ImageFilter.FILTER_LIST[ImageFilter.FILTER[mCurrentFilterIndex]]), mView.diskLruCache)) {
                        Observable.just(ImageUtils.saveCache2File(ImageUtils.hashKeyForDisk("" + mMediaData?.mPathCrop + "+" + ImageFilter.FILTER_LIST[ImageFilter.FILTER[mCurrentFilterIndex]]), mView.diskLruCache,
                                filterName + File(mMediaData?.mPathCrop)
                                        .name, FileUtils.getImageOriginFolder(mView as Activity)
                        ))
                    } else {
                        Observable.just(ImageUtils.getBitmapByImage(mView as Activity, it))
                    }
                }
                .flatMap {
                    // Only a freshly decoded Bitmap still needs the filter, applied at full
                    // intensity 1.0; a File from the cache is already filtered.
                    when (it) {
                        is Bitmap -> {
                            Observable.just(CGENativeLibrary.cgeFilterImage_MultipleEffects(it, ImageFilter.FILTER_LIST[ImageFilter.FILTER[mCurrentFilterIndex]], 1.0f))
                        }
                        is File -> {
                            Observable.just(it) //不需要操作
                        }
                        else -> Observable.error(Exception("什么鬼？"))
                    }
                }
                .flatMap {
                    // Bitmap branch: stickers are overlaid when present, and the result is saved
                    // as prefix + display name in the origin folder.
                    if (it is Bitmap) {
                        val bitmap = mView.getStickerModel().stickersBitmap

                        hasStickers = Utility.notEmpty(bitmap)

                        val tempBitmap: Bitmap = if (hasStickers) {
                            Utility.overlay(it, bitmap)
                        } else {
                            it
                        }

                        Observable.just(FileUtils.saveBitmap(tempBitmap, FileUtils.getImageOriginFolder(mView.activity) + File.separator + filterName + mMediaData?.mDisplayName))
                    } else if (it is File) {

                        // File branch: the cached file passes through untouched unless a sticker
                        // bitmap exists. In that case it is decoded, overlaid and saved again
                        // under the display-name file name.
                        val bitmap = mView.getStickerModel().stickersBitmap

                        if (null == bitmap) {
                            Observable.just(it)
                        } else {
                            hasStickers = true
                            val tempBitmap = BitmapFactory.decodeFile(it.absolutePath)

                            val resultBitmap = Utility.overlay(tempBitmap, bitmap)

                            Observable.just(FileUtils.saveBitmap(resultBitmap, FileUtils.getImageOriginFolder(mView.activity) + File.separator + filterName + mMediaData?.mDisplayName))
                        }

                    } else {
                        Observable.error(Exception("Not a Bitmap!"))
                    }

                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // The path goes into one-element lists with type 1, matching the list-shaped
                    // extras built below.
                    if (it != null) {
                        val paths = ArrayList<String>()
                        val types = ArrayList<Int>()
                        paths.add(it.absolutePath)
                        types.add(1)
                        val mediaExtraDatas = ArrayList<MediaExtraData?>()
                        mediaExtraDatas.add(mMediaData?.mediaExtraData)
                        val activity = mView as Activity
                        if (!mEditMode) {
                            // The same path is passed twice, and the edited flag is true when a
                            // filter other than index 0 was chosen or stickers were added.
                            SchedulePostInputActivity.postInput(activity, it.absolutePath, it.absolutePath, 1, mCurrentFilterIndex > 0 || hasStickers, mediaExtraDatas[0])
                            activity.finish()
                        } else {
                            // Edit mode hands the result back to the caller through the
                            // "result_data", "result_type" and "mediaExtraDatas" extras instead of
                            // opening a new screen.
                            val intent = Intent()
                            intent.putStringArrayListExtra("result_data", paths)
                            intent.putIntegerArrayListExtra("result_type", types)
                            intent.putParcelableArrayListExtra("mediaExtraDatas", mediaExtraDatas)
                            activity.setResult(Activity.RESULT_OK, intent)
                            activity.finish()
                        }
                    }
                    // Loading is hidden even if no file came through.
                    mView.hideLoading()
                }, {
                    // Any failure in the chain ends here: the loading view is hidden and a
                    // save-failed message is shown.
                    it.printStackTrace()
                    val activity = mView as Activity
                    mView.hideLoading()
                    mView.showError(activity.getString(R.string.save_filter_file_fail_tips))
                }).let { add(it) }
    }

    /**
     * Writes the given bitmap as a JPEG into the thumbnail folder, named prefix + display name; it
     * never shows loading but hides it when done.
     */
    override fun save(bitmap: Bitmap?) {
        Observable.just(bitmap)
                .subscribeOn(Schedulers.io())
                .flatMap {
                    Observable.just(it)
                }
                .observeOn(Schedulers.io())
                .flatMap {
                    if (it is Bitmap) {
                        val thumbnailDir = FileUtils.getThumbnailDir(mView.activity)
                        val file = File(thumbnailDir, filterName + mMediaData?.mDisplayName)
                        // An existing file with the same name is removed first, so the stream
                        // writes a fresh file.
                        if (file.exists()) file.delete()
                        val fileOutputStream = FileOutputStream(file)
                        // use() closes the stream even if compress throws, and the error then
                        // reaches the error handler.
                        BufferedOutputStream(fileOutputStream).use { bos ->
                            it.compress(Bitmap.CompressFormat.JPEG, Constant.JPG_COMPRESS_QUALITY, bos)
                            bos.flush()
                        }
                        Observable.just(file)
                    } else {
                        // A null or non-Bitmap value fails the chain.
                        Observable.error(Exception("Not a Bitmap!"))
                    }
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    if (it != null) {
                        Log.d("GPUImage", "save success! file=" + it.absolutePath)
                    }
                    mView.hideLoading()
                }, {
                    // Loading is hidden before the error is logged and shown.
                    mView.hideLoading()
                    if (it != null) {
                        Log.e(TAG, "save file error:$it")
                        val activity = mView as Activity
                        mView.showError(activity.getString(R.string.save_filter_file_fail_tips))
                    }
                }).let { add(it) }
    }
}
