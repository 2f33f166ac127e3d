/*
 * Looks up each of the ten views a FavoritePostAdapter.SimpleViewHolder needs in the item view
 * given to the constructor, casts each view to its field's type and stores it in the holder;
 * unbind later sets those fields to null and drops the holder. The constructor binds once, and
 * unbind may run only once after it.
 */
package com.evbevik.android.post.feature.account.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evbevik.android.post.R;

public class FavoritePostAdapter$SimpleViewHolder_ViewBinding implements Unbinder {
  private FavoritePostAdapter.SimpleViewHolder target;

  public FavoritePostAdapter$SimpleViewHolder_ViewBinding(FavoritePostAdapter.SimpleViewHolder target,
      View source) {
    this.target = target;

    // Each lookup passes the field name, so a view that is missing or has the wrong type fails
    // with a message naming that field. The ids here must match the holder's annotations.
    target.mIvPostImage = Utils.findRequiredViewAsType(source, R.id.iv_post_image, "field 'mIvPostImage'", ImageView.class);
    target.captionTv = Utils.findRequiredViewAsType(source, R.id.posted_item_caption, "field 'captionTv'", TextView.class);
    target.mPlay = Utils.findRequiredViewAsType(source, R.id.iv_video_play, "field 'mPlay'", ImageView.class);
    target.mIvAlbum = Utils.findRequiredViewAsType(source, R.id.iv_album, "field 'mIvAlbum'", ImageView.class);
    target.mIvTagIcon = Utils.findRequiredViewAsType(source, R.id.posted_item_tag, "field 'mIvTagIcon'", ImageView.class);
    target.mIvLocationIcon = Utils.findRequiredViewAsType(source, R.id.posted_item_loc, "field 'mIvLocationIcon'", ImageView.class);
    target.firstCommentIcon = Utils.findRequiredViewAsType(source, R.id.posted_item_fc, "field 'firstCommentIcon'", ImageView.class);
    target.productIcon = Utils.findRequiredViewAsType(source, R.id.posted_item_pd, "field 'productIcon'", ImageView.class);
    target.arrowIcon = Utils.findRequiredViewAsType(source, R.id.zd_100065, "field 'arrowIcon'", ImageView.class);
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.fv_post_item_cb, "field 'checkBox'", ImageView.class);
  }

  @Override
  public void unbind() {
    FavoritePostAdapter.SimpleViewHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding must be paired with
    // exactly one unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvPostImage = null;
    target.captionTv = null;
    target.mPlay = null;
    target.mIvAlbum = null;
    target.mIvTagIcon = null;
    target.mIvLocationIcon = null;
    target.firstCommentIcon = null;
    target.productIcon = null;
    target.arrowIcon = null;
    target.checkBox = null;
  }
}
