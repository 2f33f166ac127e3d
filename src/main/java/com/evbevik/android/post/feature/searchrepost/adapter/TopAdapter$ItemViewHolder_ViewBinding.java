/*
 * Looks up the five views of a top-list row inside the row's root view, stores them in the
 * matching ItemViewHolder fields, and nulls them again on unbind. Each lookup throws an exception
 * naming the field if the id is missing or the view has the wrong type, so the row layout must
 * contain all five ids.
 */
package com.evbevik.android.post.feature.searchrepost.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evbevik.android.post.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class TopAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private TopAdapter.ItemViewHolder target;

  public TopAdapter$ItemViewHolder_ViewBinding(TopAdapter.ItemViewHolder target, View source) {
    this.target = target;

    target.iconIv = Utils.findRequiredViewAsType(source, R.id.top_iv_avatar, "field 'iconIv'", CircleImageView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.top_name, "field 'nameTv'", TextView.class);
    target.subNameTv = Utils.findRequiredViewAsType(source, R.id.top_sub_name, "field 'subNameTv'", TextView.class);
    target.radarIcon = Utils.findRequiredViewAsType(source, R.id.top_radar, "field 'radarIcon'", ImageView.class);
    target.avatarContainer = Utils.findRequiredView(source, R.id.top_iv_fr, "field 'avatarContainer'");
  }

  @Override
  public void unbind() {
    TopAdapter.ItemViewHolder target = this.target;
    // target is nulled on the first call, so a second unbind throws here instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iconIv = null;
    target.nameTv = null;
    target.subNameTv = null;
    target.radarIcon = null;
    target.avatarContainer = null;
  }
}
