/*
 * Connects each field of a GroupAdapter.ItemViewHolder to its view inside the item layout, and
 * releases those references on unbind. The constructor fills all eight fields from the given root
 * view. unbind() sets them all back to null and may run only once per binding.
 */
package com.evbevik.android.post.feature.searchrepost.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evbevik.android.post.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class GroupAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private GroupAdapter.ItemViewHolder target;

  public GroupAdapter$ItemViewHolder_ViewBinding(GroupAdapter.ItemViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view is not a
    // RoundedImageView, so a layout change breaks here at bind time rather than later in the
    // adapter.
    target.iv1 = Utils.findRequiredViewAsType(source, R.id.item_pg_iv1, "field 'iv1'", RoundedImageView.class);
    target.iv2 = Utils.findRequiredViewAsType(source, R.id.item_pg_iv2, "field 'iv2'", RoundedImageView.class);
    target.iv3 = Utils.findRequiredViewAsType(source, R.id.item_pg_iv3, "field 'iv3'", RoundedImageView.class);
    target.iv4 = Utils.findRequiredViewAsType(source, R.id.item_pg_iv4, "field 'iv4'", RoundedImageView.class);
    target.container4Covers = Utils.findRequiredView(source, R.id.item_pg_4covers_ct, "field 'container4Covers'");
    target.bigCover = Utils.findRequiredViewAsType(source, R.id.item_pg_iv_big, "field 'bigCover'", RoundedImageView.class);
    target.coverName = Utils.findRequiredViewAsType(source, R.id.item_pg_cover_name, "field 'coverName'", TextView.class);
    target.groupNameTv = Utils.findRequiredViewAsType(source, R.id.item_pg_name, "field 'groupNameTv'", TextView.class);
  }

  @Override
  public void unbind() {
    GroupAdapter.ItemViewHolder target = this.target;
    // A second unbind finds target already cleared and throws, so callers must unbind each binding
    // exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The field is cleared before the holder's views, so this binding is marked used even though
    // the holder is still held in a local.
    this.target = null;

    target.iv1 = null;
    target.iv2 = null;
    target.iv3 = null;
    target.iv4 = null;
    target.container4Covers = null;
    target.bigCover = null;
    target.coverName = null;
    target.groupNameTv = null;
  }
}
