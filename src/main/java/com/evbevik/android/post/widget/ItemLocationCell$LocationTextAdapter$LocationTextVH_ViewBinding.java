/*
 * Fills a location name holder's text view from its item view and nulls it on unbind. Only one
 * unbind is allowed, because the second call finds target already null and throws.
 */
package com.evbevik.android.post.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evbevik.android.post.R;

public class ItemLocationCell$LocationTextAdapter$LocationTextVH_ViewBinding implements Unbinder {
  private ItemLocationCell.LocationTextAdapter.LocationTextVH target;

  /**
   * Only the two-argument form exists here, so the caller must pass the item view to search.
   */
  public ItemLocationCell$LocationTextAdapter$LocationTextVH_ViewBinding(
      ItemLocationCell.LocationTextAdapter.LocationTextVH target, View source) {
    this.target = target;

    target.mTvName = Utils.findRequiredViewAsType(source, R.id.name, "field 'mTvName'", TextView.class);
  }

  @Override
  public void unbind() {
    ItemLocationCell.LocationTextAdapter.LocationTextVH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvName = null;
  }
}
