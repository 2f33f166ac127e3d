/*
 * Wires the toolbar, list and swipe-refresh views of a WebScheduleHistoryActivity to its fields by
 * looking each one up by id in a source view, and clears them again on unbind. The one-argument
 * constructor searches the activity window's decor view, so it must run after the layout is set. A
 * missing id or a view of the wrong class makes Utils throw.
 */
package com.evbevik.android.post.feature.account.website;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evbevik.android.post.R;
import com.evbevik.android.post.widget.TextToolbar;

public class WebScheduleHistoryActivity_ViewBinding implements Unbinder {
  private WebScheduleHistoryActivity target;

  public WebScheduleHistoryActivity_ViewBinding(WebScheduleHistoryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WebScheduleHistoryActivity_ViewBinding(WebScheduleHistoryActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.ws_history_toolbar, "field 'mToolbar'", TextToolbar.class);
    target.mRV = Utils.findRequiredViewAsType(source, R.id.ws_list_rv, "field 'mRV'", RecyclerView.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.ws_history_swipe_refresh, "field 'swipeLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    WebScheduleHistoryActivity target = this.target;
    // A second unbind fails here instead of silently clearing again, because the first call
    // already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mRV = null;
    target.swipeLayout = null;
  }
}
