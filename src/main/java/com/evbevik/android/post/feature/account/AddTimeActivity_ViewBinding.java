/*
 * Connects the six view fields of AddTimeActivity to views found by id in the layout, and sets
 * them back to null on unbind.
 */
package com.evbevik.android.post.feature.account;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evbevik.android.post.R;
import com.evbevik.android.post.widget.ItemLeftTextCell;
import com.evbevik.android.post.widget.TextToolbar;

public class AddTimeActivity_ViewBinding implements Unbinder {
  private AddTimeActivity target;

  public AddTimeActivity_ViewBinding(AddTimeActivity target) {
    // Uses the window's decor view as the root, so the content view must already be set, as
    // onCreate does before it binds.
    this(target, target.getWindow().getDecorView());
  }

  public AddTimeActivity_ViewBinding(AddTimeActivity target, View source) {
    this.target = target;

    // Each lookup throws with the field's name when the id is absent or the view has another type.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.add_time_toolbar, "field 'mToolbar'", TextToolbar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.add_time_rv, "field 'mRecyclerView'", RecyclerView.class);
    target.bestTimeTv = Utils.findRequiredViewAsType(source, R.id.zd_100093, "field 'bestTimeTv'", TextView.class);
    target.bestTimeRV = Utils.findRequiredViewAsType(source, R.id.preset_time_best_time_rv, "field 'bestTimeRV'", RecyclerView.class);
    target.bestTimeCell = Utils.findRequiredViewAsType(source, R.id.preset_time_best_cell, "field 'bestTimeCell'", ItemLeftTextCell.class);
    target.div = Utils.findRequiredView(source, R.id.div_1005, "field 'div'");
  }

  @Override
  public void unbind() {
    AddTimeActivity target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mRecyclerView = null;
    target.bestTimeTv = null;
    target.bestTimeRV = null;
    target.bestTimeCell = null;
    target.div = null;
  }
}
