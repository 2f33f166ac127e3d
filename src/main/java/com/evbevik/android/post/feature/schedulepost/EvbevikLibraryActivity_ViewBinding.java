/*
 * Fills EvbevikLibraryActivity's four bound view fields from a view tree and clears them again.
 * The one-argument constructor searches the activity window's decor view, so setContentView must
 * have run first. unbind nulls each field and drops the activity, after which a second unbind
 * throws.
 */
package com.evbevik.android.post.feature.schedulepost;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evbevik.android.post.R;
import com.evbevik.android.post.widget.TextToolbar;

/**
 * Each id must be present in the source view tree, or construction throws. Typed fields also throw
 * on a class mismatch.
 */
public class EvbevikLibraryActivity_ViewBinding implements Unbinder {
  private EvbevikLibraryActivity target;

  public EvbevikLibraryActivity_ViewBinding(EvbevikLibraryActivity target) {
    // Passing the decor view means every id is looked up across the whole window.
    this(target, target.getWindow().getDecorView());
  }

  public EvbevikLibraryActivity_ViewBinding(EvbevikLibraryActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.evbevik_lib_toolbar, "field 'mToolbar'", TextToolbar.class);
    target.mSwipeLayout = Utils.findRequiredViewAsType(source, R.id.evbevik_lib_swipe_refresh, "field 'mSwipeLayout'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.evbevik_lib_rv, "field 'mRecyclerView'", RecyclerView.class);
    target.emptyView = Utils.findRequiredView(source, R.id.evbevik_lib_empty, "field 'emptyView'");
  }

  @Override
  public void unbind() {
    EvbevikLibraryActivity target = this.target;
    // target is cleared before the fields, so unbind works only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mSwipeLayout = null;
    target.mRecyclerView = null;
    target.emptyView = null;
  }
}
