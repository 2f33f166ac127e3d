/*
 * Connects GroupTvAdapter.ItemViewHolder's single name TextView to the view with id group_name,
 * and clears that reference on unbind.
 */
package com.evbevik.android.post.feature.searchrepost.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evbevik.android.post.R;

public class GroupTvAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private GroupTvAdapter.ItemViewHolder target;

  public GroupTvAdapter$ItemViewHolder_ViewBinding(GroupTvAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    target.groupNameTv = Utils.findRequiredViewAsType(source, R.id.group_name, "field 'groupNameTv'", TextView.class);
  }

  @Override
  public void unbind() {
    GroupTvAdapter.ItemViewHolder target = this.target;
    // Unbinding twice throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.groupNameTv = null;
  }
}
