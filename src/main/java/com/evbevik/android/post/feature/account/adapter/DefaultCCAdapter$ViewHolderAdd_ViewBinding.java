/*
 * Binds the single text view of the add row to DefaultCCAdapter.ViewHolderAdd and clears it in
 * unbind. The lookup throws if the row has no such view, and a second unbind throws because the
 * target is already gone.
 */
package com.evbevik.android.post.feature.account.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evbevik.android.post.R;

public class DefaultCCAdapter$ViewHolderAdd_ViewBinding implements Unbinder {
  private DefaultCCAdapter.ViewHolderAdd target;

  public DefaultCCAdapter$ViewHolderAdd_ViewBinding(DefaultCCAdapter.ViewHolderAdd target,
      View source) {
    this.target = target;

    target.tv = Utils.findRequiredViewAsType(source, R.id.preset_item_add, "field 'tv'", TextView.class);
  }

  @Override
  public void unbind() {
    DefaultCCAdapter.ViewHolderAdd target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv = null;
  }
}
