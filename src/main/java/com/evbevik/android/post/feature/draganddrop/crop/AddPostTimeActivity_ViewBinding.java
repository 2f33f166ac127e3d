/*
 * Binds the toolbar, time zone cell, start time cell and skip cell of an AddPostTimeActivity by
 * id, and releases them in unbind. Lookups use findRequiredViewAsType, so a missing or mistyped
 * view fails at construction and names the field. The one-argument constructor searches the
 * window's decor view. unbind works once; after that it throws IllegalStateException.
 */
package com.evbevik.android.post.feature.draganddrop.crop;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evbevik.android.post.R;
import com.evbevik.android.post.widget.ItemCenterTextCell;
import com.evbevik.android.post.widget.ItemMoreTextCell;
import com.evbevik.android.post.widget.TextToolbar;

public class AddPostTimeActivity_ViewBinding implements Unbinder {
  private AddPostTimeActivity target;

  public AddPostTimeActivity_ViewBinding(AddPostTimeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddPostTimeActivity_ViewBinding(AddPostTimeActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.add_pt_toolbar, "field 'mToolbar'", TextToolbar.class);
    target.timeZoneCell = Utils.findRequiredViewAsType(source, R.id.add_pt_tz, "field 'timeZoneCell'", ItemMoreTextCell.class);
    target.startTimeCell = Utils.findRequiredViewAsType(source, R.id.add_pt_start_time, "field 'startTimeCell'", ItemMoreTextCell.class);
    target.skipCell = Utils.findRequiredViewAsType(source, R.id.add_pt_skip, "field 'skipCell'", ItemCenterTextCell.class);
  }

  @Override
  public void unbind() {
    AddPostTimeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is nulled before the fields, so the guard above rejects a repeated unbind.
    this.target = null;

    target.mToolbar = null;
    target.timeZoneCell = null;
    target.startTimeCell = null;
    target.skipCell = null;
  }
}
