/*
 * Binds the seven views of a WebScheduleListActivity (back button, title, platform icon, add
 * button, list, swipe layout and history cell) to its same-named fields by id, and nulls them on
 * unbind. Plain View fields use findRequiredView, while typed fields use findRequiredViewAsType,
 * which also checks the view's class. The single-argument constructor searches the activity's
 * decor view, so setContentView must have run first.
 */
package com.evbevik.android.post.feature.account.website;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evbevik.android.post.R;
import com.evbevik.android.post.widget.ItemCenterTextCell;

public class WebScheduleListActivity_ViewBinding implements Unbinder {
  private WebScheduleListActivity target;

  public WebScheduleListActivity_ViewBinding(WebScheduleListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WebScheduleListActivity_ViewBinding(WebScheduleListActivity target, View source) {
    this.target = target;

    target.backIcon = Utils.findRequiredView(source, R.id.ws_list_back, "field 'backIcon'");
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.ws_list_title, "field 'titleTv'", TextView.class);
    target.platformIcon = Utils.findRequiredViewAsType(source, R.id.ws_list_platform, "field 'platformIcon'", ImageView.class);
    target.addIcon = Utils.findRequiredView(source, R.id.ws_list_add, "field 'addIcon'");
    target.mRV = Utils.findRequiredViewAsType(source, R.id.ws_list_rv, "field 'mRV'", RecyclerView.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.ws_list_swipe_refresh, "field 'swipeLayout'", SwipeRefreshLayout.class);
    target.historyTv = Utils.findRequiredViewAsType(source, R.id.ws_list_history, "field 'historyTv'", ItemCenterTextCell.class);
  }

  @Override
  public void unbind() {
    WebScheduleListActivity target = this.target;
    // Unbinding twice throws, since the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backIcon = null;
    target.titleTv = null;
    target.platformIcon = null;
    target.addIcon = null;
    target.mRV = null;
    target.swipeLayout = null;
    target.historyTv = null;
  }
}
