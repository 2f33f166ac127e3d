/*
 * Connects the label and check-mark TextViews of a repeat-option row by id, and clears them on
 * unbind. The constructor throws if either view is missing. A second unbind throws instead of
 * clearing twice.
 */
package com.evbevik.android.post.feature.account.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evbevik.android.post.R;

public class PrivacyRepeatAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PrivacyRepeatAdapter.ViewHolder target;

  public PrivacyRepeatAdapter$ViewHolder_ViewBinding(PrivacyRepeatAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tv = Utils.findRequiredViewAsType(source, R.id.repeat_item_text, "field 'tv'", TextView.class);
    // The check mark is a TextView whose selected state shows whether the option is chosen.
    target.cb = Utils.findRequiredViewAsType(source, R.id.repeat_item_cb, "field 'cb'", TextView.class);
  }

  @Override
  public void unbind() {
    PrivacyRepeatAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv = null;
    target.cb = null;
  }
}
