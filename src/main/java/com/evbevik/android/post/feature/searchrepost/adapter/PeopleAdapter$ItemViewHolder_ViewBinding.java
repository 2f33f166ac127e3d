/*
 * Connects the nine views of PeopleAdapter.ItemViewHolder to their ids in layout item_top. These
 * are the content area, avatar, name and sub-name texts, radar and checkbox icons, avatar frame,
 * banner text and recent text. Most fields are fetched with a type check, so a missing view or a
 * view of the wrong class throws while the holder is being built. unbind() sets all nine to null
 * and throws if it is called a second time.
 */
package com.evbevik.android.post.feature.searchrepost.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evbevik.android.post.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class PeopleAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private PeopleAdapter.ItemViewHolder target;

  public PeopleAdapter$ItemViewHolder_ViewBinding(PeopleAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    // Plain View fields use findRequiredView, which checks only that the view exists.
    target.contentPart = Utils.findRequiredView(source, R.id.item_top_content, "field 'contentPart'");
    target.iconIv = Utils.findRequiredViewAsType(source, R.id.top_iv_avatar, "field 'iconIv'", CircleImageView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.top_name, "field 'nameTv'", TextView.class);
    target.subNameTv = Utils.findRequiredViewAsType(source, R.id.top_sub_name, "field 'subNameTv'", TextView.class);
    target.monitorIcon = Utils.findRequiredViewAsType(source, R.id.top_radar, "field 'monitorIcon'", ImageView.class);
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.top_cb, "field 'checkBox'", ImageView.class);
    target.avatarContainer = Utils.findRequiredView(source, R.id.top_iv_fr, "field 'avatarContainer'");
    target.bannerTv = Utils.findRequiredViewAsType(source, R.id.item_top_banner, "field 'bannerTv'", TextView.class);
    target.recentTv = Utils.findRequiredViewAsType(source, R.id.item_top_recent, "field 'recentTv'", TextView.class);
  }

  @Override
  public void unbind() {
    PeopleAdapter.ItemViewHolder target = this.target;
    // target is cleared at the first unbind, so reaching here a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentPart = null;
    target.iconIv = null;
    target.nameTv = null;
    target.subNameTv = null;
    target.monitorIcon = null;
    target.checkBox = null;
    target.avatarContainer = null;
    target.bannerTv = null;
    target.recentTv = null;
  }
}
