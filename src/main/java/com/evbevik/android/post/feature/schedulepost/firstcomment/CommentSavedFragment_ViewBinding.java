/*
 * Binds CommentSavedFragment's recycler view, its comment text view and the container around that
 * text from the fragment's view, and clears all three on unbind. Every id is required, so a
 * missing view throws while binding.
 */
package com.evbevik.android.post.feature.schedulepost.firstcomment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evbevik.android.post.R;

public class CommentSavedFragment_ViewBinding implements Unbinder {
  private CommentSavedFragment target;

  @UiThread
  public CommentSavedFragment_ViewBinding(CommentSavedFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    // Checked as TextView, so the layout may hold a TextView or a subclass such as EditText under
    // this id.
    target.commentEt = Utils.findRequiredViewAsType(source, R.id.ed_new_caption, "field 'commentEt'", TextView.class);
    // The container is taken as any View, with no type check.
    target.commentEtContainer = Utils.findRequiredView(source, R.id.ed_new_caption_ct, "field 'commentEtContainer'");
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentSavedFragment target = this.target;
    // A second unbind throws here because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.commentEt = null;
    target.commentEtContainer = null;
  }
}
