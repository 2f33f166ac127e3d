/*
 * Fills the filter cell's view fields by looking up each id in a source view, and clears them
 * again on unbind. The one-argument constructor uses the cell itself as the source.
 */
package com.evbevik.android.post.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evbevik.android.post.R;

public class ItemFilterCell_ViewBinding implements Unbinder {
  private ItemFilterCell target;

  public ItemFilterCell_ViewBinding(ItemFilterCell target) {
    this(target, target);
  }

  public ItemFilterCell_ViewBinding(ItemFilterCell target, View source) {
    this.target = target;

    // Each lookup fails if the id is missing from the source or is of the wrong type.
    target.contentTv = Utils.findRequiredViewAsType(source, R.id.filter_tv, "field 'contentTv'", TextView.class);
    target.iconRed = Utils.findRequiredViewAsType(source, R.id.filter_icon_red, "field 'iconRed'", ImageView.class);
    target.iconWhite = Utils.findRequiredViewAsType(source, R.id.filter_icon_white, "field 'iconWhite'", ImageView.class);
    target.rootView = Utils.findRequiredView(source, R.id.filter_root, "field 'rootView'");
  }

  @Override
  public void unbind() {
    ItemFilterCell target = this.target;
    // Calling unbind a second time throws, because target was already set to null by the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentTv = null;
    target.iconRed = null;
    target.iconWhite = null;
    target.rootView = null;
  }
}
