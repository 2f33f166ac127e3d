/*
 * Fills the ItemMoreTextIconCell view fields by id from a source view and clears them again on
 * unbind. ButterKnife.bind(this, root) in the cell reaches the two-argument constructor. Every
 * lookup is required, so the inflated layout must contain each id with a matching view type.
 */
package com.evbevik.android.post.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evbevik.android.post.R;

public class ItemMoreTextIconCell_ViewBinding implements Unbinder {
  private ItemMoreTextIconCell target;

  @UiThread
  public ItemMoreTextIconCell_ViewBinding(ItemMoreTextIconCell target) {
    // The one-argument form searches the cell itself for its child views.
    this(target, target);
  }

  @UiThread
  public ItemMoreTextIconCell_ViewBinding(ItemMoreTextIconCell target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException naming the field when the id is absent
    // or the view is of another type.
    target.mTvLeft = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'mTvLeft'", TextView.class);
    target.mTvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'mTvRight'", TextView.class);
    target.mDivider = Utils.findRequiredView(source, R.id.divider, "field 'mDivider'");
    target.mIvArrow = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'mIvArrow'", ImageView.class);
    target.mDividerTop = Utils.findRequiredView(source, R.id.divider_top, "field 'mDividerTop'");
    target.spacingView = Utils.findRequiredView(source, R.id.item_spacing, "field 'spacingView'");
    target.iconContainer = Utils.findRequiredViewAsType(source, R.id.icon_container, "field 'iconContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ItemMoreTextIconCell target = this.target;
    // Unbinding twice fails fast: target is cleared on the first call, so the bindings can be
    // released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvLeft = null;
    target.mTvRight = null;
    target.mDivider = null;
    target.mIvArrow = null;
    target.mDividerTop = null;
    target.spacingView = null;
    target.iconContainer = null;
  }
}
