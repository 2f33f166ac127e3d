/*
 * Binds the content text and checkbox image of a normal row to DefaultCCAdapter.ViewHolderNormal
 * and sets both to null in unbind.
 */
package com.evbevik.android.post.feature.account.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evbevik.android.post.R;

public class DefaultCCAdapter$ViewHolderNormal_ViewBinding implements Unbinder {
  private DefaultCCAdapter.ViewHolderNormal target;

  public DefaultCCAdapter$ViewHolderNormal_ViewBinding(DefaultCCAdapter.ViewHolderNormal target,
      View source) {
    this.target = target;

    // Each lookup throws with the field name when the row has no view of that id and type.
    target.contentTv = Utils.findRequiredViewAsType(source, R.id.default_cc_item_content, "field 'contentTv'", TextView.class);
    target.cb = Utils.findRequiredViewAsType(source, R.id.default_cc_item_cb, "field 'cb'", ImageView.class);
  }

  @Override
  public void unbind() {
    DefaultCCAdapter.ViewHolderNormal target = this.target;
    // The first unbind clears target, so a repeat call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentTv = null;
    target.cb = null;
  }
}
