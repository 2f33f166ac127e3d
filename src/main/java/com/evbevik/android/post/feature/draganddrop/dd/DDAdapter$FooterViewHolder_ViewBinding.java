/*
 * Looks up the footer container in a footer row view by id and stores it on the footer holder;
 * unbind drops that reference, and a second unbind throws because the stored target is already
 * null.
 */
package com.evbevik.android.post.feature.draganddrop.dd;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evbevik.android.post.R;

public class DDAdapter$FooterViewHolder_ViewBinding implements Unbinder {
  private DDAdapter.FooterViewHolder target;

  public DDAdapter$FooterViewHolder_ViewBinding(DDAdapter.FooterViewHolder target, View source) {
    this.target = target;

    target.footerContainer = Utils.findRequiredView(source, R.id.dd_footer_container, "field 'footerContainer'");
  }

  @Override
  public void unbind() {
    DDAdapter.FooterViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.footerContainer = null;
  }
}
