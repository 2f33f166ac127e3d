/*
 * Finds the toolbar and the media list by id under a root view and stores them in
 * MultiEditActivity's fields. The one-argument constructor uses the activity's decor view as that
 * root. unbind clears both fields. A missing or wrongly typed view makes the lookup fail at bind
 * time.
 */
package com.evbevik.android.post.feature.schedulepost;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evbevik.android.post.R;
import com.evbevik.android.post.widget.TextToolbar;

public class MultiEditActivity_ViewBinding implements Unbinder {
  private MultiEditActivity target;

  public MultiEditActivity_ViewBinding(MultiEditActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MultiEditActivity_ViewBinding(MultiEditActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.multi_edit_toolbar, "field 'mToolbar'", TextToolbar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.multi_edit_rv, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MultiEditActivity target = this.target;
    // A second unbind throws, because the first one has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mRecyclerView = null;
  }
}
