/*
 * Links every view field of a gallery media cell to its view by id when the binding is created,
 * and unbind sets them all back to null. The media image, checkbox, selection background and play
 * icon are bound as ImageViews; the post-count badge, selection-order mark and duration label are
 * bound as TextViews.
 */
package com.evbevik.android.post.feature.story.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evbevik.android.post.R;

public class GalleryItemAdapter$ImageViewHolder_ViewBinding implements Unbinder {
    private GalleryItemAdapter.ImageViewHolder target;

    public GalleryItemAdapter$ImageViewHolder_ViewBinding(GalleryItemAdapter.ImageViewHolder target, View source) {
        this.target = target;

        // Each lookup throws if its id is missing from the cell layout or has the wrong view type,
        // so a layout change must keep all seven ids.
        target.mIvImage = Utils.findRequiredViewAsType(source, R.id.item_st_iv, "field 'mIvImage'", ImageView.class);
        target.mCheckbox = Utils.findRequiredViewAsType(source, R.id.cb_checkbox, "field 'mCheckbox'", ImageView.class);
        target.mCurrentSelectBg = Utils.findRequiredViewAsType(source, R.id.cb_checkbox_bg, "field 'mCurrentSelectBg'", ImageView.class);
        target.mIvPlay = Utils.findRequiredViewAsType(source, R.id.iv_video_play, "field 'mIvPlay'", ImageView.class);
        target.mIvBulkPostCount = Utils.findRequiredViewAsType(source, R.id.iv_bulk_post_count, "field 'mIvBulkPostCount'", TextView.class);
        target.mMultimapMark = Utils.findRequiredViewAsType(source, R.id.tv_multimap_mark, "field 'mMultimapMark'", TextView.class);
        target.mVideoDurationTv = Utils.findRequiredViewAsType(source, R.id.tv_video_duration, "field 'mVideoDurationTv'", TextView.class);
    }

    @Override
    public void unbind() {
        GalleryItemAdapter.ImageViewHolder target = this.target;
        // Only one unbind is allowed; the target reference is dropped before the fields are
        // cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvImage = null;
        target.mCheckbox = null;
        target.mCurrentSelectBg = null;
        target.mIvPlay = null;
        target.mIvBulkPostCount = null;
        target.mMultimapMark = null;
        target.mVideoDurationTv = null;
    }
}
