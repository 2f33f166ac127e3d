/*
 * Wires the title and manage text views of a DraftViewHolder from an inflated draft header row and
 * clears them again. Both lookups are required, and unbind clears the holder reference before
 * nulling the fields, so only the first unbind succeeds.
 */
package com.evbevik.android.post.feature.gallery.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evbevik.android.post.R;

public class GalleryItemAdapter$DraftViewHolder_ViewBinding implements Unbinder {
    private GalleryItemAdapter.DraftViewHolder target;

    public GalleryItemAdapter$DraftViewHolder_ViewBinding(GalleryItemAdapter.DraftViewHolder target, View source) {
        this.target = target;

        target.titleTv = Utils.findRequiredViewAsType(source, R.id.item_draft_title, "field 'titleTv'", TextView.class);
        target.manageTv = Utils.findRequiredViewAsType(source, R.id.item_draft_manage, "field 'manageTv'", TextView.class);
    }

    @Override
    public void unbind() {
        GalleryItemAdapter.DraftViewHolder target = this.target;
        // Nulling target first makes unbind one-shot: a repeat call sees null and throws instead
        // of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleTv = null;
        target.manageTv = null;
    }
}
