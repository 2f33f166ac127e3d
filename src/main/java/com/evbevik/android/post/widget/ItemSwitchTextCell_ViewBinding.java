/*
 * Binds the six ItemSwitchTextCell views to its fields by id and clears them on unbind. The switch
 * is found under sw_tv_right and must be a SwitchCompat. A missing id or a wrong type throws while
 * the cell is being constructed.
 */
package com.evbevik.android.post.widget;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evbevik.android.post.R;

public class ItemSwitchTextCell_ViewBinding implements Unbinder {
  private ItemSwitchTextCell target;

  @UiThread
  public ItemSwitchTextCell_ViewBinding(ItemSwitchTextCell target) {
    // The cell is both the target and the view searched.
    this(target, target);
  }

  @UiThread
  public ItemSwitchTextCell_ViewBinding(ItemSwitchTextCell target, View source) {
    this.target = target;

    target.mTvLeft = Utils.findRequiredViewAsType(source, R.id.sw_tv_left, "field 'mTvLeft'", TextView.class);
    target.mSwitch = Utils.findRequiredViewAsType(source, R.id.sw_tv_right, "field 'mSwitch'", SwitchCompat.class);
    target.mSwitchTv = Utils.findRequiredViewAsType(source, R.id.sw_text_right, "field 'mSwitchTv'", TextView.class);
    target.mTvSub = Utils.findRequiredViewAsType(source, R.id.sw_tv_sub, "field 'mTvSub'", TextView.class);
    target.mDivider = Utils.findRequiredView(source, R.id.sw_divider_bottom, "field 'mDivider'");
    target.mDividerTop = Utils.findRequiredView(source, R.id.sw_divider_top, "field 'mDividerTop'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ItemSwitchTextCell target = this.target;
    // Calling unbind again throws, since target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvLeft = null;
    target.mSwitch = null;
    target.mSwitchTv = null;
    target.mTvSub = null;
    target.mDivider = null;
    target.mDividerTop = null;
  }
}
