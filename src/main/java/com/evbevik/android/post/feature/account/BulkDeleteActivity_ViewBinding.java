/*
 * Finds the six views of BulkDeleteActivity by id under a root view and assigns them to its
 * fields; unbind sets them back to null.
 */
package com.evbevik.android.post.feature.account;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evbevik.android.post.R;
import com.evbevik.android.post.widget.UsernameToolbar;

public class BulkDeleteActivity_ViewBinding implements Unbinder {
  private BulkDeleteActivity target;

  public BulkDeleteActivity_ViewBinding(BulkDeleteActivity target) {
    // Uses the window's decor view as the root for the search.
    this(target, target.getWindow().getDecorView());
  }

  public BulkDeleteActivity_ViewBinding(BulkDeleteActivity target, View source) {
    this.target = target;

    // Each lookup fails if the id is not found or the view has another type, and the quoted field
    // name is used in that error.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.bulk_del_toolbar, "field 'mToolbar'", UsernameToolbar.class);
    target.scheduleRb = Utils.findRequiredViewAsType(source, R.id.bulk_del_schedule, "field 'scheduleRb'", RadioButton.class);
    target.postedRb = Utils.findRequiredViewAsType(source, R.id.bulk_del_posted, "field 'postedRb'", RadioButton.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.bulk_del_vp, "field 'viewPager'", ViewPager.class);
    target.selectAllTv = Utils.findRequiredViewAsType(source, R.id.bulk_del_selectAll, "field 'selectAllTv'", TextView.class);
    target.deleteTv = Utils.findRequiredViewAsType(source, R.id.bulk_del_delete, "field 'deleteTv'", TextView.class);
  }

  @Override
  public void unbind() {
    BulkDeleteActivity target = this.target;
    // target is cleared on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.scheduleRb = null;
    target.postedRb = null;
    target.viewPager = null;
    target.selectAllTv = null;
    target.deleteTv = null;
  }
}
