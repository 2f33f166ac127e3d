/*
 * Connects PresetTimeFragment's view fields to views looked up by ID in a given root view, and
 * clears them again in unbind. Every lookup is required, so a missing ID or a view of the wrong
 * type fails while binding instead of leaving a field null.
 */
package com.evbevik.android.post.feature.account;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evbevik.android.post.R;
import com.evbevik.android.post.widget.ItemLeftTextCell;
import com.evbevik.android.post.widget.ItemMoreTextCell;
import com.evbevik.android.post.widget.ItemSwitchTextCell;

public class PresetTimeFragment_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; a null here marks the bindings as already cleared.
   */
  private PresetTimeFragment target;

  @UiThread
  public PresetTimeFragment_ViewBinding(PresetTimeFragment target, View source) {
    this.target = target;

    target.mSwitch = Utils.findRequiredViewAsType(source, R.id.preset_time_switch, "field 'mSwitch'", ItemSwitchTextCell.class);
    target.mFrequencyCell = Utils.findRequiredViewAsType(source, R.id.preset_time_frequency, "field 'mFrequencyCell'", ItemLeftTextCell.class);
    target.mCustomRV = Utils.findRequiredViewAsType(source, R.id.preset_time_rv_custom, "field 'mCustomRV'", RecyclerView.class);
    target.mRV = Utils.findRequiredViewAsType(source, R.id.preset_time_rv, "field 'mRV'", RecyclerView.class);
    target.bestTimeTv = Utils.findRequiredViewAsType(source, R.id.zd_100093, "field 'bestTimeTv'", TextView.class);
    target.bestTimeRV = Utils.findRequiredViewAsType(source, R.id.preset_time_best_time_rv, "field 'bestTimeRV'", RecyclerView.class);
    target.bestTimeCell = Utils.findRequiredViewAsType(source, R.id.preset_time_best_cell, "field 'bestTimeCell'", ItemLeftTextCell.class);
    // div, bestTimeContainer and repeatContainer are fetched as plain views, without a type check.
    target.div = Utils.findRequiredView(source, R.id.div_1005, "field 'div'");
    target.bestTimeContainer = Utils.findRequiredView(source, R.id.best_time_ct, "field 'bestTimeContainer'");
    target.timeZoneCell = Utils.findRequiredViewAsType(source, R.id.preset_time_tz, "field 'timeZoneCell'", ItemMoreTextCell.class);
    target.repeatCell = Utils.findRequiredViewAsType(source, R.id.preset_time_repeat, "field 'repeatCell'", ItemMoreTextCell.class);
    target.repeatContainer = Utils.findRequiredView(source, R.id.repeat_ct, "field 'repeatContainer'");
  }

  @Override
  @CallSuper
  public void unbind() {
    PresetTimeFragment target = this.target;
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled here, so the fragment holds no view references
    // once unbound.
    target.mSwitch = null;
    target.mFrequencyCell = null;
    target.mCustomRV = null;
    target.mRV = null;
    target.bestTimeTv = null;
    target.bestTimeRV = null;
    target.bestTimeCell = null;
    target.div = null;
    target.bestTimeContainer = null;
    target.timeZoneCell = null;
    target.repeatCell = null;
    target.repeatContainer = null;
  }
}
