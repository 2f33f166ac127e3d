/*
 * Binds the seven view fields of AddedInsActivity from a view tree and clears them again. The
 * one-argument constructor uses the window's decor view as the root. Each lookup is a required
 * find by id, with the field name passed for the error message.
 */
package com.evbevik.android.post.feature.account.website;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evbevik.android.post.R;
import com.evbevik.android.post.widget.TextToolbar;

public class AddedInsActivity_ViewBinding implements Unbinder {
  private AddedInsActivity target;

  public AddedInsActivity_ViewBinding(AddedInsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddedInsActivity_ViewBinding(AddedInsActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.added_ins_toolbar, "field 'mToolbar'", TextToolbar.class);
    target.mRV = Utils.findRequiredViewAsType(source, R.id.added_ins_rv, "field 'mRV'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.added_ins_swipe, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.searchEtContainer = Utils.findRequiredView(source, R.id.search_et_ct, "field 'searchEtContainer'");
    target.searchEt = Utils.findRequiredViewAsType(source, R.id.search_et, "field 'searchEt'", EditText.class);
    target.clearIcon = Utils.findRequiredViewAsType(source, R.id.search_et_clear, "field 'clearIcon'", ImageView.class);
    target.cancelTv = Utils.findRequiredViewAsType(source, R.id.search_cancel, "field 'cancelTv'", TextView.class);
  }

  @Override
  public void unbind() {
    AddedInsActivity target = this.target;
    // A second unbind is rejected. The target reference is dropped before the fields are set to
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mRV = null;
    target.refreshLayout = null;
    target.searchEtContainer = null;
    target.searchEt = null;
    target.clearIcon = null;
    target.cancelTv = null;
  }
}
