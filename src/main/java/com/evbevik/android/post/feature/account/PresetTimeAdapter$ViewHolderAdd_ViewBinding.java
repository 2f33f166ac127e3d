/*
 * Binds the add row's TextView onto a PresetTimeAdapter.ViewHolderAdd and nulls it on unbind.
 * unbind may run only once, because target is cleared on the first call.
 */
package com.evbevik.android.post.feature.account;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evbevik.android.post.R;

public class PresetTimeAdapter$ViewHolderAdd_ViewBinding implements Unbinder {
  private PresetTimeAdapter.ViewHolderAdd target;

  public PresetTimeAdapter$ViewHolderAdd_ViewBinding(PresetTimeAdapter.ViewHolderAdd target,
      View source) {
    this.target = target;

    // Fails at bind time if the row has no view with this id or that view is not a TextView.
    target.tv = Utils.findRequiredViewAsType(source, R.id.preset_item_add, "field 'tv'", TextView.class);
  }

  @Override
  public void unbind() {
    PresetTimeAdapter.ViewHolderAdd target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv = null;
  }
}
