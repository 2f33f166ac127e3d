/*
 * Fills the activity's four bound view fields by looking up their ids in a view hierarchy, and
 * clears them again on unbind. Each lookup goes through findRequiredViewAsType, which fails when a
 * view is missing or has the wrong type. unbind works only once, because it drops the target
 * reference first.
 */
package com.evbevik.android.post.feature.home.detail.changedeletetime;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evbevik.android.post.R;
import com.evbevik.android.post.widget.ItemCenterTextCell;
import com.evbevik.android.post.widget.ItemMoreTextCell;
import com.evbevik.android.post.widget.TextToolbar;

public class ChangeDeleteTimeActivity_ViewBinding implements Unbinder {
  private ChangeDeleteTimeActivity target;

  public ChangeDeleteTimeActivity_ViewBinding(ChangeDeleteTimeActivity target) {
    // With no explicit source, the window's decor view is searched, which covers the whole content
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  public ChangeDeleteTimeActivity_ViewBinding(ChangeDeleteTimeActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", TextToolbar.class);
    target.mItemTimeZoneSelector = Utils.findRequiredViewAsType(source, R.id.item_time_zone_selector, "field 'mItemTimeZoneSelector'", ItemMoreTextCell.class);
    target.mItemDeleteTimeSelector = Utils.findRequiredViewAsType(source, R.id.item_delete_time_selector, "field 'mItemDeleteTimeSelector'", ItemMoreTextCell.class);
    target.postNowBtn = Utils.findRequiredViewAsType(source, R.id.item_post_now, "field 'postNowBtn'", ItemCenterTextCell.class);
  }

  @Override
  public void unbind() {
    ChangeDeleteTimeActivity target = this.target;
    // The target is cleared on the first unbind, so a second call throws instead of nulling the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mItemTimeZoneSelector = null;
    target.mItemDeleteTimeSelector = null;
    target.postNowBtn = null;
  }
}
