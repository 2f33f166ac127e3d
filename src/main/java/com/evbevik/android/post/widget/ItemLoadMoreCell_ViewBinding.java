/*
 * Finds the refresh icon and progress view of an ItemLoadMoreCell in a source view and assigns
 * them to the cell's fields, then clears both references again on unbind.
 */
package com.evbevik.android.post.widget;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evbevik.android.post.R;

public class ItemLoadMoreCell_ViewBinding implements Unbinder {
  private ItemLoadMoreCell target;

  public ItemLoadMoreCell_ViewBinding(ItemLoadMoreCell target) {
    // The one-argument form searches the cell itself for both views.
    this(target, target);
  }

  public ItemLoadMoreCell_ViewBinding(ItemLoadMoreCell target, View source) {
    this.target = target;

    target.refreshIcon = Utils.findRequiredViewAsType(source, R.id.bl_iv, "field 'refreshIcon'", ImageView.class);
    target.progressIcon = Utils.findRequiredView(source, R.id.bl_progress, "field 'progressIcon'");
  }

  @Override
  public void unbind() {
    ItemLoadMoreCell target = this.target;
    // The first unbind clears target, so a second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshIcon = null;
    target.progressIcon = null;
  }
}
