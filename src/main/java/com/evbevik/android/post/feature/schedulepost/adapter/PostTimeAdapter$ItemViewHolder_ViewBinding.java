/*
 * Connects a PostTimeAdapter.ItemViewHolder to its row view: the constructor finds the avatar,
 * platform icon, name and time views by id and stores them in the holder, failing at once if any
 * is missing or has the wrong type. unbind clears the four fields and throws if the bindings were
 * already cleared.
 */
package com.evbevik.android.post.feature.schedulepost.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evbevik.android.post.R;

public class PostTimeAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private PostTimeAdapter.ItemViewHolder target;

  public PostTimeAdapter$ItemViewHolder_ViewBinding(PostTimeAdapter.ItemViewHolder target,
      View source) {
    // The target is kept only so unbind can reach the holder later.
    this.target = target;

    target.avatarIcon = Utils.findRequiredViewAsType(source, R.id.post_time_avatar, "field 'avatarIcon'", ImageView.class);
    target.platformIcon = Utils.findRequiredViewAsType(source, R.id.post_time_platform_icon, "field 'platformIcon'", ImageView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.post_time_name, "field 'nameTv'", TextView.class);
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.post_time_time, "field 'timeTv'", TextView.class);
  }

  @Override
  public void unbind() {
    PostTimeAdapter.ItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avatarIcon = null;
    target.platformIcon = null;
    target.nameTv = null;
    target.timeTv = null;
  }
}
