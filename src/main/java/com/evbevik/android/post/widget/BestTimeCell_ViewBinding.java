/*
 * Binds the four views BestTimeCell marks with BindView by looking up their ids in the inflated
 * layout, and clears them again on unbind. ButterKnife.bind(this) in BestTimeCell uses this class;
 * each lookup is required, so a missing view or wrong type fails during binding.
 */
package com.evbevik.android.post.widget;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evbevik.android.post.R;
import com.google.android.material.tabs.TabLayout;

public class BestTimeCell_ViewBinding implements Unbinder {
  private BestTimeCell target;

  public BestTimeCell_ViewBinding(BestTimeCell target) {
    this(target, target);
  }

  public BestTimeCell_ViewBinding(BestTimeCell target, View source) {
    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.best_time_dates, "field 'tabLayout'", TabLayout.class);
    target.timeRV = Utils.findRequiredViewAsType(source, R.id.best_time_times, "field 'timeRV'", RecyclerView.class);
    target.dividerTop = Utils.findRequiredView(source, R.id.bt_divider_top, "field 'dividerTop'");
    target.dividerBottom = Utils.findRequiredView(source, R.id.bt_divider_bottom, "field 'dividerBottom'");
  }

  @Override
  public void unbind() {
    BestTimeCell target = this.target;
    // A second unbind throws because target was already set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.timeRV = null;
    target.dividerTop = null;
    target.dividerBottom = null;
  }
}
