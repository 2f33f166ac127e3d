/*
 * Looks up the seven child views of a DefaultTagPeopleAdapter.ItemViewHolder row by id: the
 * avatar, two text lines, the platform icon, the check mark, the bottom divider and the clickable
 * content area. It stores them on the holder, and unbind sets them all back to null. Every lookup
 * is required, and the typed lookups also check the view's class, so a missing id or a mismatched
 * view type fails in the constructor.
 */
package com.evbevik.android.post.feature.account.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evbevik.android.post.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class DefaultTagPeopleAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private DefaultTagPeopleAdapter.ItemViewHolder target;

  public DefaultTagPeopleAdapter$ItemViewHolder_ViewBinding(
      DefaultTagPeopleAdapter.ItemViewHolder target, View source) {
    this.target = target;

    // The avatar must be a CircleImageView, not just any ImageView, for this typed lookup to
    // succeed.
    target.iconIv = Utils.findRequiredViewAsType(source, R.id.top_iv_avatar, "field 'iconIv'", CircleImageView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.top_name, "field 'nameTv'", TextView.class);
    target.subNameTv = Utils.findRequiredViewAsType(source, R.id.top_sub_name, "field 'subNameTv'", TextView.class);
    target.platformIcon = Utils.findRequiredViewAsType(source, R.id.top_platform_icon, "field 'platformIcon'", ImageView.class);
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.default_cc_item_cb, "field 'checkBox'", ImageView.class);
    target.bottomDiv = Utils.findRequiredView(source, R.id.dtp_item_bottom_div, "field 'bottomDiv'");
    // The divider and content area are bound as plain View because only their visibility and
    // listeners are used.
    target.contentView = Utils.findRequiredView(source, R.id.dtp_item_content, "field 'contentView'");
  }

  @Override
  public void unbind() {
    DefaultTagPeopleAdapter.ItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes a repeated unbind throw at the check above.
    this.target = null;

    target.iconIv = null;
    target.nameTv = null;
    target.subNameTv = null;
    target.platformIcon = null;
    target.checkBox = null;
    target.bottomDiv = null;
    target.contentView = null;
  }
}
