/*
 * Binds the views of one MemberInsAdapter item row to the fields of its ItemViewHolder, then
 * releases them. The constructor looks up each view by id in the row's root view, casts it to the
 * field's type and assigns it, failing if a required view is absent. unbind() nulls every field
 * and drops the holder reference. The binding is therefore single-use: it binds once and can be
 * cleared only once.
 */
package com.evbevik.android.post.feature.account.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evbevik.android.post.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class MemberInsAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private MemberInsAdapter.ItemViewHolder target;

  public MemberInsAdapter$ItemViewHolder_ViewBinding(MemberInsAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    // The description strings name the target field, so an error message for a missing or wrongly
    // typed view points at the field involved.
    target.topDescTv = Utils.findRequiredViewAsType(source, R.id.item_mi_top, "field 'topDescTv'", TextView.class);
    target.iconIv = Utils.findRequiredViewAsType(source, R.id.uap_icon, "field 'iconIv'", CircleImageView.class);
    target.platformIcon = Utils.findRequiredViewAsType(source, R.id.uap_platform_icon, "field 'platformIcon'", ImageView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.uap_name, "field 'nameTv'", TextView.class);
    target.subNameTv = Utils.findRequiredViewAsType(source, R.id.uap_sub_name, "field 'subNameTv'", TextView.class);
    target.reviewerTvRight = Utils.findRequiredViewAsType(source, R.id.zd_1012, "field 'reviewerTvRight'", TextView.class);
    target.reviewerTvBottom = Utils.findRequiredViewAsType(source, R.id.zd_1013, "field 'reviewerTvBottom'", TextView.class);
    target.removeTv = Utils.findRequiredViewAsType(source, R.id.item_remove_tv, "field 'removeTv'", TextView.class);
  }

  @Override
  public void unbind() {
    MemberInsAdapter.ItemViewHolder target = this.target;
    // A second unbind() finds target already null and throws here instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields are nulled, so this binding no longer holds the
    // holder even though the fields are reset through the local copy.
    this.target = null;

    target.topDescTv = null;
    target.iconIv = null;
    target.platformIcon = null;
    target.nameTv = null;
    target.subNameTv = null;
    target.reviewerTvRight = null;
    target.reviewerTvBottom = null;
    target.removeTv = null;
  }
}
