/*
 * Fills the activity's toolbar and list fields with views found by id, and nulls them on unbind.
 */
package com.evbevik.android.post.feature.account.member;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evbevik.android.post.R;
import com.evbevik.android.post.widget.TextToolbar;

public class MemberAllInsActivity_ViewBinding implements Unbinder {
  private MemberAllInsActivity target;

  @UiThread
  public MemberAllInsActivity_ViewBinding(MemberAllInsActivity target) {
    // Searches from the window's decor view, so the content view must already be set before
    // binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MemberAllInsActivity_ViewBinding(MemberAllInsActivity target, View source) {
    this.target = target;

    // Fails when the layout lacks the id or the view is of another type.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.uap_toolbar, "field 'mToolbar'", TextToolbar.class);
    target.mRV = Utils.findRequiredViewAsType(source, R.id.uap_rv, "field 'mRV'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MemberAllInsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind throw at the check above.
    this.target = null;

    target.mToolbar = null;
    target.mRV = null;
  }
}
