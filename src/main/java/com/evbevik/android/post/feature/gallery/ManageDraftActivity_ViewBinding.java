/*
 * Finds the toolbar and grid views by id and assigns them to the activity's fields, then nulls
 * those fields again on unbind.
 */
package com.evbevik.android.post.feature.gallery;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evbevik.android.post.R;
import com.evbevik.android.post.widget.TextToolbar;

public class ManageDraftActivity_ViewBinding implements Unbinder {
  private ManageDraftActivity target;

  public ManageDraftActivity_ViewBinding(ManageDraftActivity target) {
    // Uses the window's decor view as the root for the view lookups.
    this(target, target.getWindow().getDecorView());
  }

  public ManageDraftActivity_ViewBinding(ManageDraftActivity target, View source) {
    this.target = target;

    // Fails with an exception naming the field if the id is missing from the layout or has a
    // different view type.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.manage_draft_toolbar, "field 'mToolbar'", TextToolbar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.manage_draft_rv, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ManageDraftActivity target = this.target;
    // Clearing target first makes a second unbind call throw instead of nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mRecyclerView = null;
  }
}
