/*
 * Connects a MediaPagerAdapter.MediaViewHolder to its view: the constructor looks up the preview
 * image, the filter, delete and scale buttons and the video play marker by id and stores them in
 * the holder. unbind clears all five fields and refuses a second call.
 */
package com.evbevik.android.post.feature.schedulepost.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evbevik.android.post.R;

public class MediaPagerAdapter$MediaViewHolder_ViewBinding implements Unbinder {
  private MediaPagerAdapter.MediaViewHolder target;

  public MediaPagerAdapter$MediaViewHolder_ViewBinding(MediaPagerAdapter.MediaViewHolder target,
      View source) {
    this.target = target;

    target.imageView = Utils.findRequiredViewAsType(source, R.id.item_me_image, "field 'imageView'", ImageView.class);
    target.addFilterIv = Utils.findRequiredViewAsType(source, R.id.item_me_filter, "field 'addFilterIv'", ImageView.class);
    target.deleteTv = Utils.findRequiredViewAsType(source, R.id.item_me_delete, "field 'deleteTv'", ImageView.class);
    target.scaleIv = Utils.findRequiredViewAsType(source, R.id.item_me_scale, "field 'scaleIv'", ImageView.class);
    // The play marker is looked up as a plain View, so the layout may use any view class for it.
    target.videoPlayIcon = Utils.findRequiredView(source, R.id.item_me_video_play, "field 'videoPlayIcon'");
  }

  @Override
  public void unbind() {
    MediaPagerAdapter.MediaViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.addFilterIv = null;
    target.deleteTv = null;
    target.scaleIv = null;
    target.videoPlayIcon = null;
  }
}
