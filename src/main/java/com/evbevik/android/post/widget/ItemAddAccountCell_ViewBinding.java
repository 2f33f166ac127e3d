/*
 * Binds four child views of an ItemAddAccountCell by id when constructed and nulls them on unbind.
 * With one argument, the cell itself is the search root.
 */
package com.evbevik.android.post.widget;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evbevik.android.post.R;

public class ItemAddAccountCell_ViewBinding implements Unbinder {
  private ItemAddAccountCell target;

  public ItemAddAccountCell_ViewBinding(ItemAddAccountCell target) {
    this(target, target);
  }

  public ItemAddAccountCell_ViewBinding(ItemAddAccountCell target, View source) {
    this.target = target;

    target.accountListRV = Utils.findRequiredViewAsType(source, R.id.common_account_rv, "field 'accountListRV'", RecyclerView.class);
    // multiPlatformAdd is fetched as a plain View with no type check. The other three must be a
    // RecyclerView and ImageViews, or the lookup throws.
    target.multiPlatformAdd = Utils.findRequiredView(source, R.id.common_account_add_multi_p, "field 'multiPlatformAdd'");
    target.addIcon = Utils.findRequiredViewAsType(source, R.id.zd_100020, "field 'addIcon'", ImageView.class);
    target.platformIcon = Utils.findRequiredViewAsType(source, R.id.zd_100021, "field 'platformIcon'", ImageView.class);
  }

  @Override
  public void unbind() {
    ItemAddAccountCell target = this.target;
    // Because target is nulled on the first call, unbinding twice throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.accountListRV = null;
    target.multiPlatformAdd = null;
    target.addIcon = null;
    target.platformIcon = null;
  }
}
