/*
 * Connects the week and times TextViews, the arrow ImageView and the bottom divider of a
 * custom-time row to their views by id, and clears them on unbind. Any missing id makes the
 * constructor throw. The divider is looked up as a plain View, with no type check.
 */
package com.evbevik.android.post.feature.account.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evbevik.android.post.R;

public class PresetTimeCustomAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PresetTimeCustomAdapter.ViewHolder target;

  public PresetTimeCustomAdapter$ViewHolder_ViewBinding(PresetTimeCustomAdapter.ViewHolder target, View source) {
    this.target = target;

    target.weekTv = Utils.findRequiredViewAsType(source, R.id.dti_week, "field 'weekTv'", TextView.class);
    target.timesTv = Utils.findRequiredViewAsType(source, R.id.dti_times, "field 'timesTv'", TextView.class);
    target.arrowIcon = Utils.findRequiredViewAsType(source, R.id.dti_arrow, "field 'arrowIcon'", ImageView.class);
    // Only the divider lookup skips the type check, because the field is declared as a plain View.
    target.bottomDiv = Utils.findRequiredView(source, R.id.dti_bottom_div, "field 'bottomDiv'");
  }

  @Override
  public void unbind() {
    PresetTimeCustomAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.weekTv = null;
    target.timesTv = null;
    target.arrowIcon = null;
    target.bottomDiv = null;
  }
}
