/*
 * Binds the add-account row's text view from the given source view into AddAccountVH and releases
 * it in unbind.
 */
package com.evbevik.android.post.feature.home.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evbevik.android.post.R;

public class AccountListAdapter2$AddAccountVH_ViewBinding implements Unbinder {
  private AccountListAdapter2.AddAccountVH target;

  public AccountListAdapter2$AddAccountVH_ViewBinding(AccountListAdapter2.AddAccountVH target, View source) {
    this.target = target;

    target.mTvAdd = Utils.findRequiredViewAsType(source, R.id.tv_add, "field 'mTvAdd'", TextView.class);
  }

  @Override
  public void unbind() {
    AccountListAdapter2.AddAccountVH target = this.target;
    // unbind nulls the stored target before clearing fields, so a second call finds null here and
    // throws instead of touching an already released holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvAdd = null;
  }
}
