/*
 * Connects the three image fields of BulkPreviewAdapter.ItemViewHolder to the views in one grid
 * cell, and clears them on unbind. A second unbind call throws.
 */
package com.evbevik.android.post.feature.bulk;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evbevik.android.post.R;

public class BulkPreviewAdapter$ItemViewHolder_ViewBinding implements Unbinder {
    private BulkPreviewAdapter.ItemViewHolder target;

    /**
     * Each view is required, and ButterKnife throws, naming the quoted field, if an id is missing
     * from source.
     */
    public BulkPreviewAdapter$ItemViewHolder_ViewBinding(BulkPreviewAdapter.ItemViewHolder target,
                                                         View source) {
        this.target = target;

        target.imageView = Utils.findRequiredViewAsType(source, R.id.mp_iv, "field 'imageView'", ImageView.class);
        target.videoPlayIcon = Utils.findRequiredViewAsType(source, R.id.mp_video_play, "field 'videoPlayIcon'", ImageView.class);
        target.albumIcon = Utils.findRequiredViewAsType(source, R.id.mp_album, "field 'albumIcon'", ImageView.class);
    }

    @Override
    public void unbind() {
        // The target is nulled first, so a second call fails instead of clearing the fields again.
        BulkPreviewAdapter.ItemViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imageView = null;
        target.videoPlayIcon = null;
        target.albumIcon = null;
    }
}
