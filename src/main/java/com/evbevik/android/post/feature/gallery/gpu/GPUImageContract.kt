/*
 * Defines the contract between the filter screen and its presenter. The View provides the disk
 * cache, the sticker model and setImageFilter for showing a filtered image. The Presenter holds
 * the media info, the crop path and the edit mode, and it applies, saves and returns filtered
 * bitmaps.
 */
package com.evbevik.android.post.feature.gallery.gpu

import android.graphics.Bitmap
import com.evbevik.android.post.feature.base.BasePresenter
import com.evbevik.android.post.feature.base.BaseView
import com.evbevik.android.post.feature.cache.DiskLruCache
import com.evbevik.android.post.feature.gallery.entity.MediaInfo

interface GPUImageContract {
    interface View: BaseView<Presenter> {
        fun setImageFilter(imagePath: String?, filterConfig: String)
        val diskLruCache: DiskLruCache
        fun getStickerModel(): StickerModel
    }

    interface Presenter: BasePresenter {
        fun setMediaData(data: MediaInfo)
        fun getMediaData(): MediaInfo?
        fun getFilterCropPath(): String?
        fun getBitmap(): Bitmap?
        fun setFilterCropData(filterCropData: String)
        fun saveFilterBitmap()
        fun save(bitmap: Bitmap?)
        fun applyFilter(position: Int, filterConfig: String, filterName: String)
        fun setEditMode(editMode: Boolean)
    }
}
