/*
 * Connects MemberDetailActivity's four bound view fields to views in its layout and clears them
 * again. The one-argument constructor searches the activity's window decor view. unbind nulls each
 * field and can run only once; a second call throws IllegalStateException.
 */
package com.evbevik.android.post.feature.account.member;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evbevik.android.post.R;
import com.evbevik.android.post.widget.TextToolbar;

public class MemberDetailActivity_ViewBinding implements Unbinder {
  private MemberDetailActivity target;

  public MemberDetailActivity_ViewBinding(MemberDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MemberDetailActivity_ViewBinding(MemberDetailActivity target, View source) {
    this.target = target;

    // Each lookup finds the id under source and casts the view to the field's type.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.md_toolbar, "field 'mToolbar'", TextToolbar.class);
    target.emailTv = Utils.findRequiredViewAsType(source, R.id.md_email, "field 'emailTv'", TextView.class);
    target.mRV = Utils.findRequiredViewAsType(source, R.id.md_rv, "field 'mRV'", RecyclerView.class);
    target.addInsTv = Utils.findRequiredViewAsType(source, R.id.md_add, "field 'addInsTv'", TextView.class);
  }

  @Override
  public void unbind() {
    MemberDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.emailTv = null;
    target.mRV = null;
    target.addInsTv = null;
  }
}
