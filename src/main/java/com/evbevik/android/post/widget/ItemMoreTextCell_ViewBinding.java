/*
 * Binds ItemMoreTextCell's seven view fields by id from a source view, typing the texts and arrow
 * and leaving the dividers, red dot and spacing view as plain View. unbind nulls them all and may
 * run only once.
 */
package com.evbevik.android.post.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evbevik.android.post.R;

public class ItemMoreTextCell_ViewBinding implements Unbinder {
  private ItemMoreTextCell target;

  public ItemMoreTextCell_ViewBinding(ItemMoreTextCell target) {
    // The one-argument form searches the cell itself.
    this(target, target);
  }

  public ItemMoreTextCell_ViewBinding(ItemMoreTextCell target, View source) {
    this.target = target;

    // A required lookup throws, naming the quoted field, when the id is missing or the view has
    // the wrong type.
    target.mTvLeft = Utils.findRequiredViewAsType(source, R.id.more_text_tv_left, "field 'mTvLeft'", TextView.class);
    target.mTvRight = Utils.findRequiredViewAsType(source, R.id.more_text_tv_right, "field 'mTvRight'", TextView.class);
    target.mDivider = Utils.findRequiredView(source, R.id.divider, "field 'mDivider'");
    target.mIvArrow = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'mIvArrow'", ImageView.class);
    target.mDividerTop = Utils.findRequiredView(source, R.id.divider_top, "field 'mDividerTop'");
    target.redDot = Utils.findRequiredView(source, R.id.more_text_red_dot, "field 'redDot'");
    target.spacingView = Utils.findRequiredView(source, R.id.item_spacing, "field 'spacingView'");
  }

  @Override
  public void unbind() {
    ItemMoreTextCell target = this.target;
    // target is cleared on the first unbind, so a repeated call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvLeft = null;
    target.mTvRight = null;
    target.mDivider = null;
    target.mIvArrow = null;
    target.mDividerTop = null;
    target.redDot = null;
    target.spacingView = null;
  }
}
