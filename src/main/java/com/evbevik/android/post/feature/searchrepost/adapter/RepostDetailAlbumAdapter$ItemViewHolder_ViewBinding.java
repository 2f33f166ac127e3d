/*
 * Connects an album cell's image, video marker, selection number and number container to
 * RepostDetailAlbumAdapter.ItemViewHolder. ButterKnife.bind in the holder's constructor creates
 * this binder, and unbind releases the views by setting those fields to null.
 */
package com.evbevik.android.post.feature.searchrepost.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evbevik.android.post.R;

public class RepostDetailAlbumAdapter$ItemViewHolder_ViewBinding implements Unbinder {
    private RepostDetailAlbumAdapter.ItemViewHolder target;

    public RepostDetailAlbumAdapter$ItemViewHolder_ViewBinding(RepostDetailAlbumAdapter.ItemViewHolder target, View source) {
        this.target = target;

        target.mIvImage = Utils.findRequiredViewAsType(source, R.id.sr_album_image, "field 'mIvImage'", ImageView.class);
        target.mIvVideoPlay = Utils.findRequiredViewAsType(source, R.id.sr_album_video_play, "field 'mIvVideoPlay'", ImageView.class);
        target.multiCheck = Utils.findRequiredViewAsType(source, R.id.sr_album_multimap, "field 'multiCheck'", TextView.class);
        // The container uses findRequiredView with no cast because its field is a plain View. Like
        // the typed lookups, it throws IllegalStateException when the id is missing.
        target.multiCheckContainer = Utils.findRequiredView(source, R.id.sr_album_multimap_container, "field 'multiCheckContainer'");
    }

    @Override
    public void unbind() {
        RepostDetailAlbumAdapter.ItemViewHolder target = this.target;
        // This throws on a second call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvImage = null;
        target.mIvVideoPlay = null;
        target.multiCheck = null;
        target.multiCheckContainer = null;
    }
}
