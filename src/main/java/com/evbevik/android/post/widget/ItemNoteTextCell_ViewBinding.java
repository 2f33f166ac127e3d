/*
 * Looks up the four ItemNoteTextCell views by id in a source view and assigns them to the cell's
 * fields, then releases them in unbind. Each lookup is required and throws if the id is missing or
 * the view has the wrong type.
 */
package com.evbevik.android.post.widget;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evbevik.android.post.R;

public class ItemNoteTextCell_ViewBinding implements Unbinder {
  private ItemNoteTextCell target;

  @UiThread
  public ItemNoteTextCell_ViewBinding(ItemNoteTextCell target) {
    // Uses the cell as its own search root.
    this(target, target);
  }

  @UiThread
  public ItemNoteTextCell_ViewBinding(ItemNoteTextCell target, View source) {
    this.target = target;

    target.mTvLeft = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'mTvLeft'", TextView.class);
    target.mTvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'mTvRight'", TextView.class);
    target.mDividerBottom = Utils.findRequiredView(source, R.id.divider_bottom, "field 'mDividerBottom'");
    target.mDividerTop = Utils.findRequiredView(source, R.id.divider_top, "field 'mDividerTop'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ItemNoteTextCell target = this.target;
    // A second unbind throws because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvLeft = null;
    target.mTvRight = null;
    target.mDividerBottom = null;
    target.mDividerTop = null;
  }
}
