/*
 * Declares the MVP contract for the video filter screen. The View renders a chosen filter config
 * and reports facts the presenter can query: duration, IGTV or TikTok target, titles, mute state
 * and cover or filter selection. The Presenter takes filter choices by list index, keeps the media
 * item, cover path and edit mode, and saves the video at a given cover time offset.
 */
package com.evbevik.android.post.feature.gallery.gpu

import com.evbevik.android.post.feature.base.BasePresenter
import com.evbevik.android.post.feature.base.BaseView
import com.evbevik.android.post.feature.gallery.entity.MediaInfo

interface GPUVideoContract {
    interface View : BaseView<Presenter> {

        /***
         * 设置视频滤镜
         * @param filterConfig      滤镜
         */
        fun setVideoFilter(filterConfig: String)

        /**
         * 视频时长
         */
        fun getDuration(): Int

        /**
         * 是否是IGTV
         */
        fun isIGTV(): Boolean

        /**
         * 是否是tiktok视频
         */

        fun isTiktok(): Boolean

        fun hasSelectCoverOrFilter(): Boolean

        fun fromInsRepost(): Boolean

        fun getIGTVTitle(): String

        fun getIGTVDescription(): String

        fun isMuted(): Boolean
    }

    interface Presenter : BasePresenter {

        /**
         * 应用滤镜
         * @param position      在滤镜列表中的索引
         * @param filterConfig      滤镜配置
         * @param filterName      滤镜名称
         */
        fun applyFilter(position: Int, filterConfig: String, filterName: String)

        /**
         * 保存视频
         *
         * @param cover_offset 视频封面的时间点
         */
        fun saveVideo(cover_offset: Int)

        fun getData(): MediaInfo?
        fun setData(mediaInfo: MediaInfo)

        /**
         * 设置编辑模式
         */
        fun setEditMode(editMode: Boolean)

        fun getVideoCoverPath(): String?
        fun setVideoCoverPath(videoCover: String?)

    }
}
