/*
 * Looks up the single add-row text view of a DefaultTagPeopleAdapter.ViewHolderAdd by id and
 * stores it on the holder, and unbind clears it. The lookup is required, so a layout without that
 * id fails in the constructor.
 */
package com.evbevik.android.post.feature.account.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evbevik.android.post.R;

public class DefaultTagPeopleAdapter$ViewHolderAdd_ViewBinding implements Unbinder {
  private DefaultTagPeopleAdapter.ViewHolderAdd target;

  public DefaultTagPeopleAdapter$ViewHolderAdd_ViewBinding(
      DefaultTagPeopleAdapter.ViewHolderAdd target, View source) {
    this.target = target;

    target.addTv = Utils.findRequiredViewAsType(source, R.id.preset_item_add, "field 'addTv'", TextView.class);
  }

  @Override
  public void unbind() {
    DefaultTagPeopleAdapter.ViewHolderAdd target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // After the first unbind, target is null and any later call throws.
    this.target = null;

    target.addTv = null;
  }
}
