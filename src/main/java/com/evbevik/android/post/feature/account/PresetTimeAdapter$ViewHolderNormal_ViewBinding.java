/*
 * Binds a normal row's time text and selection icon onto PresetTimeAdapter.ViewHolderNormal and
 * nulls both on unbind. A second unbind throws because target is already null.
 */
package com.evbevik.android.post.feature.account;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evbevik.android.post.R;

public class PresetTimeAdapter$ViewHolderNormal_ViewBinding implements Unbinder {
  private PresetTimeAdapter.ViewHolderNormal target;

  public PresetTimeAdapter$ViewHolderNormal_ViewBinding(PresetTimeAdapter.ViewHolderNormal target,
      View source) {
    this.target = target;

    target.timeTv = Utils.findRequiredViewAsType(source, R.id.preset_item_time, "field 'timeTv'", TextView.class);
    // The selection mark is an ImageView, not a CheckBox: the adapter shows selected or unselected
    // by swapping its drawable.
    target.cb = Utils.findRequiredViewAsType(source, R.id.preset_item_cb, "field 'cb'", ImageView.class);
  }

  @Override
  public void unbind() {
    PresetTimeAdapter.ViewHolderNormal target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.timeTv = null;
    target.cb = null;
  }
}
