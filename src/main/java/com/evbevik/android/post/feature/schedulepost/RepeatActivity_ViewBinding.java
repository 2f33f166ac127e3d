/*
 * Connects RepeatActivity's six view fields to the views with the matching layout ids, using
 * ButterKnife helpers that throw when an id is missing or the view has the wrong type. The
 * one-argument constructor searches the activity's whole window. unbind then clears every field
 * and may be called only once.
 */
package com.evbevik.android.post.feature.schedulepost;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evbevik.android.post.R;
import com.evbevik.android.post.widget.ItemMoreTextCell;
import com.evbevik.android.post.widget.TextToolbar;

public class RepeatActivity_ViewBinding implements Unbinder {
  private RepeatActivity target;

  public RepeatActivity_ViewBinding(RepeatActivity target) {
    // The window's decor view is the root of the activity layout, so every bound id must be
    // somewhere inside it.
    this(target, target.getWindow().getDecorView());
  }

  public RepeatActivity_ViewBinding(RepeatActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.repeat_toolbar, "field 'mToolbar'", TextToolbar.class);
    target.startTv = Utils.findRequiredViewAsType(source, R.id.repeat_start, "field 'startTv'", ItemMoreTextCell.class);
    target.endTv = Utils.findRequiredViewAsType(source, R.id.repeat_end, "field 'endTv'", ItemMoreTextCell.class);
    target.mRV = Utils.findRequiredViewAsType(source, R.id.repeat_rv, "field 'mRV'", RecyclerView.class);
    target.customContainer = Utils.findRequiredView(source, R.id.repeat_custom, "field 'customContainer'");
    target.customCB = Utils.findRequiredViewAsType(source, R.id.repeat_custom_cb, "field 'customCB'", TextView.class);
  }

  @Override
  public void unbind() {
    RepeatActivity target = this.target;
    // A second unbind throws instead of silently doing nothing, because the target was set to null
    // on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.startTv = null;
    target.endTv = null;
    target.mRV = null;
    target.customContainer = null;
    target.customCB = null;
  }
}
