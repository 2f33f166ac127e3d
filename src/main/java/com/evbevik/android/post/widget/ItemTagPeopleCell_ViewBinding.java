/*
 * Assigns the seven ItemTagPeopleCell views, found by id in a source view, to the cell's fields,
 * and sets them to null in unbind. Every id is required, so the row's layout must keep all of
 * them, including the end spacer that showArrow resizes.
 */
package com.evbevik.android.post.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evbevik.android.post.R;

public class ItemTagPeopleCell_ViewBinding implements Unbinder {
  private ItemTagPeopleCell target;

  @UiThread
  public ItemTagPeopleCell_ViewBinding(ItemTagPeopleCell target) {
    // Searches the cell's own view hierarchy.
    this(target, target);
  }

  @UiThread
  public ItemTagPeopleCell_ViewBinding(ItemTagPeopleCell target, View source) {
    this.target = target;

    target.mTvLeft = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'mTvLeft'", TextView.class);
    target.mTvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'mTvRight'", TextView.class);
    target.mDividerTop = Utils.findRequiredView(source, R.id.divider_top, "field 'mDividerTop'");
    target.mDividerBottom = Utils.findRequiredView(source, R.id.divider_bottom, "field 'mDividerBottom'");
    target.mIvArrow = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'mIvArrow'", ImageView.class);
    target.mIvIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'mIvIcon'", ImageView.class);
    // A missing view here throws, and showArrow depends on this spacer's params.
    target.endSpace = Utils.findRequiredView(source, R.id.zd_end_space, "field 'endSpace'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ItemTagPeopleCell target = this.target;
    // Unbinding works once: the second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvLeft = null;
    target.mTvRight = null;
    target.mDividerTop = null;
    target.mDividerBottom = null;
    target.mIvArrow = null;
    target.mIvIcon = null;
    target.endSpace = null;
  }
}
