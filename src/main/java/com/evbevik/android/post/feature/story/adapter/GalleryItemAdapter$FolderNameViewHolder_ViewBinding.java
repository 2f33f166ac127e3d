/*
 * Links the folder-name row's single TextView to its view by id and lets unbind release it, so the
 * holder keeps no view reference afterwards.
 */
package com.evbevik.android.post.feature.story.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evbevik.android.post.R;

public class GalleryItemAdapter$FolderNameViewHolder_ViewBinding implements Unbinder {
    private GalleryItemAdapter.FolderNameViewHolder target;

    public GalleryItemAdapter$FolderNameViewHolder_ViewBinding(GalleryItemAdapter.FolderNameViewHolder target, View source) {
        this.target = target;

        // This throws when the layout lacks tv_fn or that view is not a TextView.
        target.nameTv = Utils.findRequiredViewAsType(source, R.id.tv_fn, "field 'nameTv'", TextView.class);
    }

    @Override
    public void unbind() {
        GalleryItemAdapter.FolderNameViewHolder target = this.target;
        // Calling unbind twice throws, because target is cleared first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.nameTv = null;
    }
}
