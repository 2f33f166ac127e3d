/*
 * Fills the activity's toolbar, list and swipe layout fields with views found by id, and clears
 * them again on unbind.
 */
package com.evbevik.android.post.feature.account;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evbevik.android.post.R;
import com.evbevik.android.post.widget.TextToolbar;

public class PresetTimeListActivity_ViewBinding implements Unbinder {
  private PresetTimeListActivity target;

  @UiThread
  public PresetTimeListActivity_ViewBinding(PresetTimeListActivity target) {
    // Uses the window's decor view as the root to search for the views.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PresetTimeListActivity_ViewBinding(PresetTimeListActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is absent or the view has another type; the quoted
    // text names the field in that error.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.dti_toolbar, "field 'mToolbar'", TextToolbar.class);
    target.mRV = Utils.findRequiredViewAsType(source, R.id.dti_rv, "field 'mRV'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.dti_swipe, "field 'refreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PresetTimeListActivity target = this.target;
    // A second unbind throws, since the target reference was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mRV = null;
    target.refreshLayout = null;
  }
}
