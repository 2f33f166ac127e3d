/*
 * Fills the nine views of a gallery media tile holder from an inflated tile layout, each by a
 * required lookup that also casts to the declared widget type. unbind reverses this by nulling
 * every field. The reference to the holder is cleared before the fields, so the binding can be
 * released only once.
 */
package com.evbevik.android.post.feature.gallery.adapter;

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

        target.mIvImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'mIvImage'", ImageView.class);
        target.mCheckbox = Utils.findRequiredViewAsType(source, R.id.cb_checkbox, "field 'mCheckbox'", ImageView.class);
        target.mCurrentSelectBg = Utils.findRequiredViewAsType(source, R.id.cb_checkbox_bg, "field 'mCurrentSelectBg'", ImageView.class);
        target.mIvPlay = Utils.findRequiredViewAsType(source, R.id.iv_video_play, "field 'mIvPlay'", ImageView.class);
        target.mIvAlbum = Utils.findRequiredViewAsType(source, R.id.iv_album, "field 'mIvAlbum'", ImageView.class);
        // Despite the Iv prefix this field is looked up and cast as a TextView, matching its
        // declaration in the holder.
        target.mIvBulkPostCount = Utils.findRequiredViewAsType(source, R.id.iv_bulk_post_count, "field 'mIvBulkPostCount'", TextView.class);
        target.mMultimapMark = Utils.findRequiredViewAsType(source, R.id.tv_multimap_mark, "field 'mMultimapMark'", TextView.class);
        target.cropCB = Utils.findRequiredViewAsType(source, R.id.cb_checkbox_crop, "field 'cropCB'", ImageView.class);
        target.durationTv = Utils.findRequiredViewAsType(source, R.id.tv_video_duration, "field 'durationTv'", TextView.class);
    }

    @Override
    public void unbind() {
        GalleryItemAdapter.ImageViewHolder target = this.target;
        // Clearing target before the fields means any later unbind call throws
        // IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvImage = null;
        target.mCheckbox = null;
        target.mCurrentSelectBg = null;
        target.mIvPlay = null;
        target.mIvAlbum = null;
        target.mIvBulkPostCount = null;
        target.mMultimapMark = null;
        target.cropCB = null;
        target.durationTv = null;
    }
}
