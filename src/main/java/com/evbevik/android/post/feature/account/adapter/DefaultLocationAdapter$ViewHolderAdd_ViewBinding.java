/*
 * Looks up the single add-row text view of a DefaultLocationAdapter.ViewHolderAdd by id and stores
 * it on the holder, and unbind clears it again. The lookup is required, so a layout without that
 * id fails in the constructor.
 */
package com.evbevik.android.post.feature.account.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evbevik.android.post.R;

public class DefaultLocationAdapter$ViewHolderAdd_ViewBinding implements Unbinder {
  private DefaultLocationAdapter.ViewHolderAdd target;

  public DefaultLocationAdapter$ViewHolderAdd_ViewBinding(
      DefaultLocationAdapter.ViewHolderAdd target, View source) {
    this.target = target;

    target.addTv = Utils.findRequiredViewAsType(source, R.id.preset_item_add, "field 'addTv'", TextView.class);
  }

  @Override
  public void unbind() {
    DefaultLocationAdapter.ViewHolderAdd target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Once target is null, a repeated unbind throws at the check above.
    this.target = null;

    target.addTv = null;
  }
}
