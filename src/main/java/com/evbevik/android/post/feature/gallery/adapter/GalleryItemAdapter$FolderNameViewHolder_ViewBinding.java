/*
 * Fills and later clears the single folder-name TextView of a FolderNameViewHolder; the source
 * view must contain tv_fn because the lookup is required, and unbind works only once before it
 * throws.
 */
package com.evbevik.android.post.feature.gallery.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evbevik.android.post.R;

public class GalleryItemAdapter$FolderNameViewHolder_ViewBinding implements Unbinder {
    private GalleryItemAdapter.FolderNameViewHolder target;

    public GalleryItemAdapter$FolderNameViewHolder_ViewBinding(GalleryItemAdapter.FolderNameViewHolder target, View source) {
        this.target = target;

        target.nameTv = Utils.findRequiredViewAsType(source, R.id.tv_fn, "field 'nameTv'", TextView.class);
    }

    @Override
    public void unbind() {
        GalleryItemAdapter.FolderNameViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.nameTv = null;
    }
}
