/*
 * Wires and releases the views of one DefaultLocationAdapter.ItemViewHolder row. The constructor
 * looks up four child views by id and stores them on the holder, and unbind sets them back to
 * null. Every lookup is required, so a row layout missing one of these ids fails in the
 * constructor instead of leaving a null field.
 */
package com.evbevik.android.post.feature.account.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evbevik.android.post.R;

public class DefaultLocationAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private DefaultLocationAdapter.ItemViewHolder target;

  public DefaultLocationAdapter$ItemViewHolder_ViewBinding(
      DefaultLocationAdapter.ItemViewHolder target, View source) {
    this.target = target;

    target.nameTv = Utils.findRequiredViewAsType(source, R.id.top_name, "field 'nameTv'", TextView.class);
    target.subNameTv = Utils.findRequiredViewAsType(source, R.id.top_sub_name, "field 'subNameTv'", TextView.class);
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.default_cc_item_cb, "field 'checkBox'", ImageView.class);
    target.contentView = Utils.findRequiredView(source, R.id.dtp_item_content, "field 'contentView'");
  }

  @Override
  public void unbind() {
    DefaultLocationAdapter.ItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any second unbind call fail at the check above.
    this.target = null;

    target.nameTv = null;
    target.subNameTv = null;
    target.checkBox = null;
    target.contentView = null;
  }
}
