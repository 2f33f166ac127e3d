/*
 * Connects UAPActivity's toolbar and RecyclerView to their views by id in the ac_uap layout, and
 * clears them on unbind. The one-argument constructor searches the window's decor view. A missing
 * or mistyped view raises an error naming the field, and a second unbind throws.
 */
package com.evbevik.android.post.feature.account;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evbevik.android.post.R;
import com.evbevik.android.post.widget.TextToolbar;

public class UAPActivity_ViewBinding implements Unbinder {
  private UAPActivity target;

  public UAPActivity_ViewBinding(UAPActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public UAPActivity_ViewBinding(UAPActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.uap_toolbar, "field 'mToolbar'", TextToolbar.class);
    target.mRV = Utils.findRequiredViewAsType(source, R.id.uap_rv, "field 'mRV'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    UAPActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mRV = null;
  }
}
