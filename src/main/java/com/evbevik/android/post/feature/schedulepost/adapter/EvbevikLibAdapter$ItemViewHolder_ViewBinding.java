/*
 * Binds the six view fields of EvbevikLibAdapter.ItemViewHolder to views looked up by id in a
 * gallery cell, and nulls them on unbind. Every lookup is required and typed, so a cell layout
 * that lacks one of these ids, or holds another view type under it, fails while binding and names
 * the field.
 */
package com.evbevik.android.post.feature.schedulepost.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evbevik.android.post.R;

public class EvbevikLibAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private EvbevikLibAdapter.ItemViewHolder target;

  public EvbevikLibAdapter$ItemViewHolder_ViewBinding(EvbevikLibAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    target.imageView = Utils.findRequiredViewAsType(source, R.id.iv_image_0, "field 'imageView'", ImageView.class);
    target.multimapTv = Utils.findRequiredViewAsType(source, R.id.item_lib_multimap, "field 'multimapTv'", TextView.class);
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.item_lib_checkbox, "field 'checkBox'", ImageView.class);
    target.videoIcon = Utils.findRequiredViewAsType(source, R.id.item_lib_video_play, "field 'videoIcon'", ImageView.class);
    target.durationTv = Utils.findRequiredViewAsType(source, R.id.item_lib_duration, "field 'durationTv'", TextView.class);
    target.useCountTv = Utils.findRequiredViewAsType(source, R.id.item_lib_use_count, "field 'useCountTv'", TextView.class);
  }

  @Override
  public void unbind() {
    EvbevikLibAdapter.ItemViewHolder target = this.target;
    // A second unbind throws, since the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the holder from referencing the cell's views.
    target.imageView = null;
    target.multimapTv = null;
    target.checkBox = null;
    target.videoIcon = null;
    target.durationTv = null;
    target.useCountTv = null;
  }
}
