/*
 * Binds CommentHistoryFragment's recycler view from the fragment view supplied by the caller and
 * nulls it on unbind. A missing id or a view that is not a RecyclerView makes construction throw.
 */
package com.evbevik.android.post.feature.schedulepost.firstcomment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evbevik.android.post.R;

public class CommentHistoryFragment_ViewBinding implements Unbinder {
  private CommentHistoryFragment target;

  @UiThread
  public CommentHistoryFragment_ViewBinding(CommentHistoryFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentHistoryFragment target = this.target;
    // Clearing target first makes any later unbind throw; overrides must call this per @CallSuper.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
