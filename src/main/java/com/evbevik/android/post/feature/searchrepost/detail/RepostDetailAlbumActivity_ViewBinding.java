/*
 * Binds RepostDetailAlbumActivity's toolbar and recycler view, either from the activity's decor
 * view or from a given source view, and clears them on unbind. Both ids are required and
 * type-checked, so a missing or wrong view throws while binding.
 */
package com.evbevik.android.post.feature.searchrepost.detail;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evbevik.android.post.R;
import com.evbevik.android.post.widget.TextToolbar;

public class RepostDetailAlbumActivity_ViewBinding implements Unbinder {
  private RepostDetailAlbumActivity target;

  @UiThread
  public RepostDetailAlbumActivity_ViewBinding(RepostDetailAlbumActivity target) {
    // The decor view covers the whole window, so this constructor must run after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RepostDetailAlbumActivity_ViewBinding(RepostDetailAlbumActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", TextToolbar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RepostDetailAlbumActivity target = this.target;
    // Once target is null the bindings are gone, and a repeated unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mRecyclerView = null;
  }
}
