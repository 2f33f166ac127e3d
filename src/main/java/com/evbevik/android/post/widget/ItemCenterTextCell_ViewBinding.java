/*
 * Binds the five child views of an ItemCenterTextCell by id and nulls them on unbind. With one
 * argument, the cell itself is the view searched.
 */
package com.evbevik.android.post.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evbevik.android.post.R;

public class ItemCenterTextCell_ViewBinding implements Unbinder {
  private ItemCenterTextCell target;

  public ItemCenterTextCell_ViewBinding(ItemCenterTextCell target) {
    this(target, target);
  }

  public ItemCenterTextCell_ViewBinding(ItemCenterTextCell target, View source) {
    this.target = target;

    // The dividers are fetched as plain Views. The text and icons must be a TextView and
    // ImageViews, or the lookup throws, as it also does for any id missing under source.
    target.mDividerTop = Utils.findRequiredView(source, R.id.divider_top, "field 'mDividerTop'");
    target.mTvCenter = Utils.findRequiredViewAsType(source, R.id.tv_center, "field 'mTvCenter'", TextView.class);
    target.mDividerBottom = Utils.findRequiredView(source, R.id.divider_bottom, "field 'mDividerBottom'");
    target.rightIcon = Utils.findRequiredViewAsType(source, R.id.iv_right_icon, "field 'rightIcon'", ImageView.class);
    target.leftIcon = Utils.findRequiredViewAsType(source, R.id.iv_left_icon, "field 'leftIcon'", ImageView.class);
  }

  @Override
  public void unbind() {
    ItemCenterTextCell target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a second unbind throw at the check above.
    this.target = null;

    target.mDividerTop = null;
    target.mTvCenter = null;
    target.mDividerBottom = null;
    target.rightIcon = null;
    target.leftIcon = null;
  }
}
