/*
 * Binds CaptionSavedFragment's recycler view and new-caption container from the fragment's own
 * view and clears both on unbind. Both ids are required, so a layout lacking either one throws
 * while binding.
 */
package com.evbevik.android.post.feature.schedulepost.captioninput;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evbevik.android.post.R;

public class CaptionSavedFragment_ViewBinding implements Unbinder {
  private CaptionSavedFragment target;

  @UiThread
  public CaptionSavedFragment_ViewBinding(CaptionSavedFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    // Bound as a plain View, so any view type under this id fits; only the recycler view is
    // type-checked.
    target.newCaptionButton = Utils.findRequiredView(source, R.id.ed_new_caption_ct, "field 'newCaptionButton'");
  }

  @Override
  @CallSuper
  public void unbind() {
    CaptionSavedFragment target = this.target;
    // Throws on a second call since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.newCaptionButton = null;
  }
}
