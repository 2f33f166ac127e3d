/*
 * Connects a MediaPagerAdapter.AddMediaViewHolder to its view by finding the add-media image by id
 * and storing it in the holder; unbind drops that reference and throws IllegalStateException if
 * called a second time.
 */
package com.evbevik.android.post.feature.schedulepost.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evbevik.android.post.R;

public class MediaPagerAdapter$AddMediaViewHolder_ViewBinding implements Unbinder {
  private MediaPagerAdapter.AddMediaViewHolder target;

  public MediaPagerAdapter$AddMediaViewHolder_ViewBinding(MediaPagerAdapter.AddMediaViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the layout lacks this id or the view found is not an
    // ImageView.
    target.addMediaIv = Utils.findRequiredViewAsType(source, R.id.item_me_add_media, "field 'addMediaIv'", ImageView.class);
  }

  @Override
  public void unbind() {
    MediaPagerAdapter.AddMediaViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.addMediaIv = null;
  }
}
