/*
 * Binds CaptionHistoryFragment's recycler view from the fragment's view that the caller passes in,
 * and clears it on unbind. No decor-view constructor exists here, so the source view must always
 * be given.
 */
package com.evbevik.android.post.feature.schedulepost.captioninput;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evbevik.android.post.R;

public class CaptionHistoryFragment_ViewBinding implements Unbinder {
  private CaptionHistoryFragment target;

  @UiThread
  public CaptionHistoryFragment_ViewBinding(CaptionHistoryFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CaptionHistoryFragment target = this.target;
    // A second call finds target null and throws; @CallSuper requires any override to call this.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
