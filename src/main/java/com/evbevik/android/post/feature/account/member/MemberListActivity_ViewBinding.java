/*
 * Binds MemberListActivity's toolbar, list and description fields to their views, by default
 * searching the window decor view, and clears them in unbind.
 */
package com.evbevik.android.post.feature.account.member;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evbevik.android.post.R;
import com.evbevik.android.post.widget.TextToolbar;

public class MemberListActivity_ViewBinding implements Unbinder {
  private MemberListActivity target;

  public MemberListActivity_ViewBinding(MemberListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MemberListActivity_ViewBinding(MemberListActivity target, View source) {
    this.target = target;

    // Each id is looked up under source and the view is cast to the field's type.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.uap_toolbar, "field 'mToolbar'", TextToolbar.class);
    target.mRV = Utils.findRequiredViewAsType(source, R.id.uap_rv, "field 'mRV'", RecyclerView.class);
    target.topDescTv = Utils.findRequiredViewAsType(source, R.id.uap_top_desc, "field 'topDescTv'", TextView.class);
  }

  @Override
  public void unbind() {
    MemberListActivity target = this.target;
    // The target is dropped first, so unbind can run only once; a second call throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mRV = null;
    target.topDescTv = null;
  }
}
