/*
 * Binds the views of one NotificationAdapter account row to the fields of its ItemViewHolder, and
 * releases them on unbind(). Most views are cast to their declared widget types. The divider, red
 * dot and privacy icon are looked up as plain Views because the holder uses them only for
 * visibility. unbind() nulls each field and forgets the holder, and a second call throws.
 */
package com.evbevik.android.post.feature.account.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evbevik.android.post.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class NotificationAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private NotificationAdapter.ItemViewHolder target;

  public NotificationAdapter$ItemViewHolder_ViewBinding(NotificationAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    // Each lookup fails at bind time if its id is missing from the row layout, so a layout change
    // shows up as soon as the row is created, not later when a null field is used.
    target.iconIv = Utils.findRequiredViewAsType(source, R.id.top_iv_avatar, "field 'iconIv'", CircleImageView.class);
    target.platformIcon = Utils.findRequiredViewAsType(source, R.id.ai_platform_icon, "field 'platformIcon'", ImageView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.top_name, "field 'nameTv'", TextView.class);
    target.subNameTv = Utils.findRequiredViewAsType(source, R.id.top_sub_name, "field 'subNameTv'", TextView.class);
    target.rightTv = Utils.findRequiredViewAsType(source, R.id.top_on_off, "field 'rightTv'", TextView.class);
    target.topDescTv = Utils.findRequiredViewAsType(source, R.id.item_n_top_desc, "field 'topDescTv'", TextView.class);
    // findRequiredView returns an uncast View, which is enough for fields declared as View.
    target.div = Utils.findRequiredView(source, R.id.item_div, "field 'div'");
    target.redDot = Utils.findRequiredView(source, R.id.top_red_dot, "field 'redDot'");
    target.privacyIcon = Utils.findRequiredView(source, R.id.top_privacy_icon, "field 'privacyIcon'");
  }

  @Override
  public void unbind() {
    NotificationAdapter.ItemViewHolder target = this.target;
    // Guards against clearing twice; target is null after the first unbind().
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iconIv = null;
    target.platformIcon = null;
    target.nameTv = null;
    target.subNameTv = null;
    target.rightTv = null;
    target.topDescTv = null;
    target.div = null;
    target.redDot = null;
    target.privacyIcon = null;
  }
}
