package com.evbevik.android.post.feature.gallery.gpu

import android.app.Activity
import android.content.Intent
import androidx.fragment.app.Fragment
import com.evbevik.android.post.bean.MediaExtraData
import com.evbevik.android.post.feature.gallery.entity.MediaInfo
import com.evbevik.android.post.feature.schedulepost.SchedulePostInputActivity
import com.evbevik.android.post.utils.Utility
import java.io.File

/**
 * Every overload launches with this request code, so results are matched on it.
 */
const val REQ_IMAGE_EDIT = 2323
/**
 * Sends the MediaInfo unchanged and sets no fromStoryEdit or showChangeMedia extras.
 */
fun filterImage(context: Activity, originPath: MediaInfo, isEdit: Boolean) {
    val intent = Intent(context, GPUImageActivity::class.java)
    intent.putExtra("flag_edit", isEdit)
    intent.putExtra("flag_data", originPath)
    context.startActivityForResult(intent, REQ_IMAGE_EDIT)
}

fun filterImage(context: Activity, originPath: String, mediaExtraData: MediaExtraData?, fromStoryEdit: Boolean) {
    filterImage(context, originPath, mediaExtraData, fromStoryEdit, false)
}

fun filterImage(context: Activity, originPath: String, mediaExtraData: MediaExtraData?, fromStoryEdit: Boolean, showChangeMedia: Boolean) {
    val intent = Intent(context, GPUImageActivity::class.java)
    intent.putExtra("fromStoryEdit", fromStoryEdit)
    val info = MediaInfo().apply {
        mPathCrop = originPath
        // Takes the text after the last separator; with no separator, lastIndexOf gives -1 and the
        // whole path is kept.
        mDisplayName = originPath.substring(originPath.lastIndexOf(File.separator) + 1)
        this.mediaExtraData = mediaExtraData
    }
    intent.putExtra("flag_edit", true)
    intent.putExtra("flag_data", info)
    intent.putExtra("showChangeMedia", showChangeMedia)
    // The repost flag is cleared unless the caller is SchedulePostInputActivity. The Fragment
    // overload never touches it.
    if (context !is SchedulePostInputActivity) {
        Utility.s_fromInsRepost = false
    }
    context.startActivityForResult(intent, REQ_IMAGE_EDIT)
}

fun filterImage(context: Fragment, originPath: String, mediaExtraData: MediaExtraData?, fromStoryEdit: Boolean, showChangeMedia: Boolean) {
    val intent = Intent(context.activity, GPUImageActivity::class.java)
    intent.putExtra("fromStoryEdit", fromStoryEdit)
    val info = MediaInfo().apply {
        mPathCrop = originPath
        mDisplayName = originPath.substring(originPath.lastIndexOf(File.separator) + 1)
        this.mediaExtraData = mediaExtraData
    }
    intent.putExtra("flag_edit", true)
    intent.putExtra("flag_data", info)
    intent.putExtra("showChangeMedia", showChangeMedia)
    // The result is delivered to the fragment's onActivityResult.
    context.startActivityForResult(intent, REQ_IMAGE_EDIT)
}
