/*
 * Connects the name and post-count views of a small tag row to TagsAdapterSmall.ItemViewHolder
 * when ButterKnife.bind runs in the holder's constructor. unbind sets both fields to null and then
 * rejects a second call with IllegalStateException.
 */
package com.evbevik.android.post.feature.searchrepost.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evbevik.android.post.R;

public class TagsAdapterSmall$ItemViewHolder_ViewBinding implements Unbinder {
  private TagsAdapterSmall.ItemViewHolder target;

  public TagsAdapterSmall$ItemViewHolder_ViewBinding(TagsAdapterSmall.ItemViewHolder target,
      View source) {
    this.target = target;

    // This throws IllegalStateException if the row lacks the id or the view is not a TextView.
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.hashtag_name, "field 'nameTv'", TextView.class);
    target.subNameTv = Utils.findRequiredViewAsType(source, R.id.hashtag_posts, "field 'subNameTv'", TextView.class);
  }

  @Override
  public void unbind() {
    TagsAdapterSmall.ItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameTv = null;
    target.subNameTv = null;
  }
}
