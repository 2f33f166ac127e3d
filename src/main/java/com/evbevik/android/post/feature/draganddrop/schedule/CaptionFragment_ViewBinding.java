/*
 * Connects CaptionFragment's pager and its three radio button fields to views found by id in a
 * source view, and clears them again on unbind.
 */
package com.evbevik.android.post.feature.draganddrop.schedule;

import android.view.View;
import android.widget.RadioButton;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evbevik.android.post.R;

public class CaptionFragment_ViewBinding implements Unbinder {
  private CaptionFragment target;

  public CaptionFragment_ViewBinding(CaptionFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, and the quoted field
    // name goes into that error.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.caption_input_vp, "field 'viewPager'", ViewPager.class);
    target.historyRb = Utils.findRequiredViewAsType(source, R.id.caption_input_history, "field 'historyRb'", RadioButton.class);
    target.savedRb = Utils.findRequiredViewAsType(source, R.id.caption_input_saved, "field 'savedRb'", RadioButton.class);
    target.suggestRb = Utils.findRequiredViewAsType(source, R.id.caption_input_suggest, "field 'suggestRb'", RadioButton.class);
  }

  @Override
  public void unbind() {
    CaptionFragment target = this.target;
    // A second unbind call fails here, because the first call cleared target. Nulling the fields
    // lets the fragment's views be released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.historyRb = null;
    target.savedRb = null;
    target.suggestRb = null;
  }
}
