/*
 * Binds the five views of SchedulePostFragment's layout by id into the fragment's fields, and
 * unbind sets those fields back to null.
 */
package com.evbevik.android.post.feature.home;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evbevik.android.post.R;

public class SchedulePostFragment_ViewBinding implements Unbinder {
  private SchedulePostFragment target;

  public SchedulePostFragment_ViewBinding(SchedulePostFragment target, View source) {
    this.target = target;

    // Each lookup fails if the id is missing or the view has a different type, and the quoted text
    // names the field in that error.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.mTvStickyDate = Utils.findRequiredViewAsType(source, R.id.tv_sticky_date, "field 'mTvStickyDate'", TextView.class);
    target.mSuspensionBar = Utils.findRequiredViewAsType(source, R.id.suspension_bar, "field 'mSuspensionBar'", RelativeLayout.class);
    target.mButtonSchedule = Utils.findRequiredViewAsType(source, R.id.home_button_schedule, "field 'mButtonSchedule'", Button.class);
  }

  @Override
  public void unbind() {
    SchedulePostFragment target = this.target;
    // Unbinding works only once: target is cleared first, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mRefreshLayout = null;
    target.mTvStickyDate = null;
    target.mSuspensionBar = null;
    target.mButtonSchedule = null;
  }
}
