/*
 * Binds the item-row holder of UapAdapter to its inflated row. The constructor looks up each row
 * view by id and stores it on the holder's fields. unbind later sets those fields back to null.
 * The target is kept only between those two calls, so the binding is used once: bind, then unbind.
 */
package com.evbevik.android.post.feature.account.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evbevik.android.post.R;
import com.evbevik.android.post.widget.FocusTextView;

import de.hdodenhof.circleimageview.CircleImageView;

public class UapAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private UapAdapter.ItemViewHolder target;

  /**
   * Each lookup throws, naming the quoted field, when the row has no view with that id, or when
   * the view has the wrong type. A layout missing any of these ids therefore fails at holder
   * creation instead of later at bind time.
   */
  public UapAdapter$ItemViewHolder_ViewBinding(UapAdapter.ItemViewHolder target, View source) {
    this.target = target;

    target.topDescTv = Utils.findRequiredViewAsType(source, R.id.uap_top, "field 'topDescTv'", TextView.class);
    target.div = Utils.findRequiredView(source, R.id.item_div, "field 'div'");
    target.iconIv = Utils.findRequiredViewAsType(source, R.id.uap_icon, "field 'iconIv'", CircleImageView.class);
    target.platformIcon = Utils.findRequiredViewAsType(source, R.id.uap_platform_icon, "field 'platformIcon'", ImageView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.uap_name, "field 'nameTv'", FocusTextView.class);
    target.subNameTv = Utils.findRequiredViewAsType(source, R.id.uap_sub_name, "field 'subNameTv'", TextView.class);
    target.removeTv = Utils.findRequiredViewAsType(source, R.id.uap_remove, "field 'removeTv'", TextView.class);
    target.loginTv = Utils.findRequiredViewAsType(source, R.id.uap_login, "field 'loginTv'", TextView.class);
    target.memberContainer = Utils.findRequiredView(source, R.id.uap_member_ct, "field 'memberContainer'");
    target.memberLoginTv = Utils.findRequiredViewAsType(source, R.id.uap_member_login, "field 'memberLoginTv'", TextView.class);
    target.memberEmailTv = Utils.findRequiredViewAsType(source, R.id.uap_member_email, "field 'memberEmailTv'", TextView.class);
  }

  @Override
  public void unbind() {
    UapAdapter.ItemViewHolder target = this.target;
    // The target is read and then cleared before the fields are touched. A second unbind then
    // throws instead of running the clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the holder's references to the row's views.
    target.topDescTv = null;
    target.div = null;
    target.iconIv = null;
    target.platformIcon = null;
    target.nameTv = null;
    target.subNameTv = null;
    target.removeTv = null;
    target.loginTv = null;
    target.memberContainer = null;
    target.memberLoginTv = null;
    target.memberEmailTv = null;
  }
}
