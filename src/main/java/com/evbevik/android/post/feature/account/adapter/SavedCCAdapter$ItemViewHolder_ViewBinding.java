/*
 * Wires the two view fields of a SavedCCAdapter item holder to views in the item layout, and
 * empties them again on unbind.
 */
package com.evbevik.android.post.feature.account.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evbevik.android.post.R;

public class SavedCCAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private SavedCCAdapter.ItemViewHolder target;

  public SavedCCAdapter$ItemViewHolder_ViewBinding(SavedCCAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    target.contentTv = Utils.findRequiredViewAsType(source, R.id.saved_cc_item_content, "field 'contentTv'", TextView.class);
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.saved_cc_item_cb, "field 'checkBox'", ImageView.class);
  }

  @Override
  public void unbind() {
    SavedCCAdapter.ItemViewHolder target = this.target;
    // The target is cleared before the fields, so a second unbind finds null here and throws
    // instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentTv = null;
    target.checkBox = null;
  }
}
