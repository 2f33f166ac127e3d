/*
 * Looks up the fragment's refresh layout and recycler view in the view passed in and stores them
 * in the fragment's fields. unbind clears those fields again so the fragment stops holding the
 * views. The binding keeps its target only until the first unbind.
 */
package com.evbevik.android.post.feature.account;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evbevik.android.post.R;

public class FavoritePostFragment_ViewBinding implements Unbinder {
  private FavoritePostFragment target;

  @UiThread
  public FavoritePostFragment_ViewBinding(FavoritePostFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with a message naming this field when the layout lacks the id
    // or the view has another type.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FavoritePostFragment target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLayout = null;
    target.mRecyclerView = null;
  }
}
