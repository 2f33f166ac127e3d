/*
 * Looks up the four views a FavoriteStoryAdapter.SimpleViewHolder needs in the given item view,
 * casts each view to its field's type and stores it in the holder; unbind sets them to null and
 * releases the holder.
 */
package com.evbevik.android.post.feature.account.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evbevik.android.post.R;

public class FavoriteStoryAdapter$SimpleViewHolder_ViewBinding implements Unbinder {
  private FavoriteStoryAdapter.SimpleViewHolder target;

  public FavoriteStoryAdapter$SimpleViewHolder_ViewBinding(FavoriteStoryAdapter.SimpleViewHolder target,
      View source) {
    this.target = target;

    // Each id must match the holder's annotation; a missing or wrongly typed view fails with a
    // message naming the field.
    target.mIvPostImage = Utils.findRequiredViewAsType(source, R.id.fv_story_iv, "field 'mIvPostImage'", ImageView.class);
    target.mPlay = Utils.findRequiredViewAsType(source, R.id.fv_story_video_play, "field 'mPlay'", ImageView.class);
    target.mDurationTv = Utils.findRequiredViewAsType(source, R.id.fv_video_duration, "field 'mDurationTv'", TextView.class);
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.fv_story_cb, "field 'checkBox'", ImageView.class);
  }

  @Override
  public void unbind() {
    FavoriteStoryAdapter.SimpleViewHolder target = this.target;
    // A second unbind throws, because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvPostImage = null;
    target.mPlay = null;
    target.mDurationTv = null;
    target.checkBox = null;
  }
}
