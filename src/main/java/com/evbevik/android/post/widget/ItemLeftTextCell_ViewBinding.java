/*
 * Assigns the row's eight view fields by looking up their ids in a source view, and sets them back
 * to null on unbind. The one-argument constructor searches the row itself. Views without a given
 * type are kept as plain View; the others are checked against TextView or ImageView.
 */
package com.evbevik.android.post.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evbevik.android.post.R;

public class ItemLeftTextCell_ViewBinding implements Unbinder {
  private ItemLeftTextCell target;

  public ItemLeftTextCell_ViewBinding(ItemLeftTextCell target) {
    this(target, target);
  }

  public ItemLeftTextCell_ViewBinding(ItemLeftTextCell target, View source) {
    this.target = target;

    // A missing id or a view of the wrong class makes the lookup fail, so the layout must contain
    // all eight views.
    target.mTvLeft = Utils.findRequiredViewAsType(source, R.id.more_text_tv_left, "field 'mTvLeft'", TextView.class);
    target.mDivider = Utils.findRequiredView(source, R.id.divider_bottom, "field 'mDivider'");
    target.mIvArrow = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'mIvArrow'", ImageView.class);
    target.mDividerTop = Utils.findRequiredView(source, R.id.divider_top, "field 'mDividerTop'");
    target.redDot = Utils.findRequiredView(source, R.id.more_text_red_dot, "field 'redDot'");
    target.subTv = Utils.findRequiredViewAsType(source, R.id.more_text_tv_sub, "field 'subTv'", TextView.class);
    target.spacingView = Utils.findRequiredView(source, R.id.item_spacing, "field 'spacingView'");
    target.noteIcon = Utils.findRequiredViewAsType(source, R.id.tv_left_note_icon, "field 'noteIcon'", ImageView.class);
  }

  @Override
  public void unbind() {
    ItemLeftTextCell target = this.target;
    // A second unbind throws instead of silently passing, because target is cleared on the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvLeft = null;
    target.mDivider = null;
    target.mIvArrow = null;
    target.mDividerTop = null;
    target.redDot = null;
    target.subTv = null;
    target.spacingView = null;
    target.noteIcon = null;
  }
}
