/*
 * Connects the fields of BulkMediaAdapter.ViewHolder to the views in one inflated row, and clears
 * those fields again on unbind. Binding and clearing must pair up: a second unbind call throws.
 */
package com.evbevik.android.post.feature.bulk;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evbevik.android.post.R;

public class BulkMediaAdapter$ViewHolder_ViewBinding implements Unbinder {
    private BulkMediaAdapter.ViewHolder target;

    /**
     * Looks up each view by id inside source and casts it to the field's type. ButterKnife's
     * findRequiredViewAsType throws when an id is missing, and it uses the quoted field name in
     * that error.
     */
    public BulkMediaAdapter$ViewHolder_ViewBinding(BulkMediaAdapter.ViewHolder target, View source) {
        this.target = target;

        target.imageView = Utils.findRequiredViewAsType(source, R.id.bulk_item_image, "field 'imageView'", ImageView.class);
        target.timeTv = Utils.findRequiredViewAsType(source, R.id.bulk_item_date, "field 'timeTv'", TextView.class);
        target.captionTv = Utils.findRequiredViewAsType(source, R.id.bulk_item_caption, "field 'captionTv'", TextView.class);
        target.tagIcon = Utils.findRequiredViewAsType(source, R.id.bulk_item_tag, "field 'tagIcon'", ImageView.class);
        target.locationIcon = Utils.findRequiredViewAsType(source, R.id.bulk_item_loc, "field 'locationIcon'", ImageView.class);
        target.firstCommentIcon = Utils.findRequiredViewAsType(source, R.id.bulk_item_fc, "field 'firstCommentIcon'", ImageView.class);
        target.productIcon = Utils.findRequiredViewAsType(source, R.id.bulk_item_pd, "field 'productIcon'", ImageView.class);
        target.videoIcon = Utils.findRequiredViewAsType(source, R.id.bulk_video_play, "field 'videoIcon'", ImageView.class);
        target.durationTv = Utils.findRequiredViewAsType(source, R.id.bulk_video_duration, "field 'durationTv'", TextView.class);
        target.albumIcon = Utils.findRequiredViewAsType(source, R.id.bulk_album, "field 'albumIcon'", ImageView.class);
        target.errorIcon = Utils.findRequiredViewAsType(source, R.id.bulk_item_error, "field 'errorIcon'", ImageView.class);
    }

    @Override
    public void unbind() {
        // The target is copied and the field is nulled before the views are cleared, so a repeated
        // call hits the IllegalStateException.
        BulkMediaAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields means the holder no longer keeps references to the row's views.
        target.imageView = null;
        target.timeTv = null;
        target.captionTv = null;
        target.tagIcon = null;
        target.locationIcon = null;
        target.firstCommentIcon = null;
        target.productIcon = null;
        target.videoIcon = null;
        target.durationTv = null;
        target.albumIcon = null;
        target.errorIcon = null;
    }
}
