/*
 * Binds the drag-and-drop screen's fifteen views to fields on DragAndDropActivity: the toolbar,
 * the grid list and its refresh layout, the bottom bar with its switcher and divider, and the
 * action icons and time labels. Each lookup must find a view of the stated class, so a missing id
 * stops binding with the field's name. unbind nulls every field and may run only once.
 */
package com.evbevik.android.post.feature.draganddrop.dd;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evbevik.android.post.R;
import com.evbevik.android.post.widget.TextToolbar;

public class DragAndDropActivity_ViewBinding implements Unbinder {
  private DragAndDropActivity target;

  /**
   * Without an explicit source, this searches the activity window's decor view, so ids are found
   * anywhere in the window's content.
   */
  public DragAndDropActivity_ViewBinding(DragAndDropActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Assignments run in order, so a failed lookup leaves the earlier fields set and the later ones
   * null.
   */
  public DragAndDropActivity_ViewBinding(DragAndDropActivity target, View source) {
    this.target = target;

    // mToolbar is checked against the app's own TextToolbar class, so a plain toolbar under that
    // id fails the lookup.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.dd_toolbar, "field 'mToolbar'", TextToolbar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.dd_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.dd_refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.bottomBar = Utils.findRequiredView(source, R.id.dd_bottom_bar, "field 'bottomBar'");
    target.bottomSwitcher = Utils.findRequiredViewAsType(source, R.id.dd_bottom_switcher, "field 'bottomSwitcher'", ViewSwitcher.class);
    target.bottomBarDiv = Utils.findRequiredView(source, R.id.dd_bottom_bar_div, "field 'bottomBarDiv'");
    target.addTv = Utils.findRequiredViewAsType(source, R.id.dd_add, "field 'addTv'", ImageView.class);
    target.deleteTv = Utils.findRequiredViewAsType(source, R.id.dd_delete, "field 'deleteTv'", ImageView.class);
    target.blankIv = Utils.findRequiredViewAsType(source, R.id.dd_blank, "field 'blankIv'", ImageView.class);
    target.swapIv = Utils.findRequiredViewAsType(source, R.id.dd_swap, "field 'swapIv'", ImageView.class);
    target.showInsSwitch = Utils.findRequiredViewAsType(source, R.id.dd_ins_switch, "field 'showInsSwitch'", ImageView.class);
    target.addTimeIcon = Utils.findRequiredViewAsType(source, R.id.dd_time, "field 'addTimeIcon'", ImageView.class);
    target.addTimeTv = Utils.findRequiredViewAsType(source, R.id.dd_add_time, "field 'addTimeTv'", TextView.class);
    target.clearTimeTv = Utils.findRequiredViewAsType(source, R.id.dd_clear_time, "field 'clearTimeTv'", TextView.class);
    target.showInsSwitch2 = Utils.findRequiredViewAsType(source, R.id.dd_ins_switch2, "field 'showInsSwitch2'", ImageView.class);
  }

  @Override
  public void unbind() {
    DragAndDropActivity target = this.target;
    // A second unbind throws here because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mRecyclerView = null;
    target.mRefreshLayout = null;
    target.bottomBar = null;
    target.bottomSwitcher = null;
    target.bottomBarDiv = null;
    target.addTv = null;
    target.deleteTv = null;
    target.blankIv = null;
    target.swapIv = null;
    target.showInsSwitch = null;
    target.addTimeIcon = null;
    target.addTimeTv = null;
    target.clearTimeTv = null;
    target.showInsSwitch2 = null;
  }
}
