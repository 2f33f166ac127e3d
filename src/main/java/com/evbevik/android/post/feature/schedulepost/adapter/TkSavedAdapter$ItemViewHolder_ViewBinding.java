/*
 * Looks up each of the nine view fields of a TkSavedAdapter.ItemViewHolder by resource id inside
 * the row view and assigns them, then releases them in unbind. The constructor fills the fields in
 * one pass, and unbind clears them again.
 */
package com.evbevik.android.post.feature.schedulepost.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evbevik.android.post.R;

public class TkSavedAdapter$ItemViewHolder_ViewBinding implements Unbinder {
    /**
     * Holder whose fields get filled in; it is set to null by unbind, which is how a second unbind
     * is detected.
     */
    private TkSavedAdapter.ItemViewHolder target;

    public TkSavedAdapter$ItemViewHolder_ViewBinding(TkSavedAdapter.ItemViewHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType fails with an exception naming the field if the id is absent from
        // the row layout or the view has another type, so each id must exist in the layout.
        target.imageView = Utils.findRequiredViewAsType(source, R.id.iv_image_0, "field 'imageView'", ImageView.class);
        target.multimapTv = Utils.findRequiredViewAsType(source, R.id.item_lib_multimap, "field 'multimapTv'", TextView.class);
        target.videoIcon = Utils.findRequiredViewAsType(source, R.id.item_lib_video_play, "field 'videoIcon'", ImageView.class);
        target.durationTv = Utils.findRequiredViewAsType(source, R.id.item_lib_duration, "field 'durationTv'", TextView.class);
        target.useCountTv = Utils.findRequiredViewAsType(source, R.id.item_lib_use_count, "field 'useCountTv'", TextView.class);
        target.playCountTv = Utils.findRequiredViewAsType(source, R.id.num_play, "field 'playCountTv'", TextView.class);
        target.likeCountTv = Utils.findRequiredViewAsType(source, R.id.num_like, "field 'likeCountTv'", TextView.class);
        target.commentCountTv = Utils.findRequiredViewAsType(source, R.id.num_comment, "field 'commentCountTv'", TextView.class);
        target.shareCountTv = Utils.findRequiredViewAsType(source, R.id.num_share, "field 'shareCountTv'", TextView.class);
    }

    @Override
    public void unbind() {
        // The reference is read into a local and the field is cleared before the views are nulled,
        // so a repeated unbind reaches the null check and throws instead of silently doing
        // nothing.
        TkSavedAdapter.ItemViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imageView = null;
        target.multimapTv = null;
        target.videoIcon = null;
        target.durationTv = null;
        target.useCountTv = null;
        target.playCountTv = null;
        target.likeCountTv = null;
        target.commentCountTv = null;
        target.shareCountTv = null;
    }
}
