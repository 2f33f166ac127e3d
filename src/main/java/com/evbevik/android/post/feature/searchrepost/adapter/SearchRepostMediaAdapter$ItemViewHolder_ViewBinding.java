/*
 * Wires each view field of a SearchRepostMediaAdapter.ItemViewHolder to its view in the row
 * layout, and clears those fields again. The constructor finds every view under the given source
 * root by id and casts it to the field's type. It fails if a view is missing. unbind nulls the
 * same fields and works only once per binding.
 */
package com.evbevik.android.post.feature.searchrepost.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evbevik.android.post.R;

public class SearchRepostMediaAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being bound. unbind sets it to null, which is how a second unbind call is detected.
   */
  private SearchRepostMediaAdapter.ItemViewHolder target;

  public SearchRepostMediaAdapter$ItemViewHolder_ViewBinding(
      SearchRepostMediaAdapter.ItemViewHolder target, View source) {
    this.target = target;

    // Each lookup passes a field description that goes into the error message if the id is missing
    // under source.
    target.mIvImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'mIvImage'", ImageView.class);
    target.mIvAlbum = Utils.findRequiredViewAsType(source, R.id.iv_album, "field 'mIvAlbum'", ImageView.class);
    target.mIvVideoPlay = Utils.findRequiredViewAsType(source, R.id.iv_video_play, "field 'mIvVideoPlay'", ImageView.class);
    target.mPlayNumContainer = Utils.findRequiredViewAsType(source, R.id.layout_play_num, "field 'mPlayNumContainer'", LinearLayout.class);
    target.mTvPlay = Utils.findRequiredViewAsType(source, R.id.tv_play_num, "field 'mTvPlay'", TextView.class);
    target.mTvLike = Utils.findRequiredViewAsType(source, R.id.tv_like_num, "field 'mTvLike'", TextView.class);
    target.mTvComment = Utils.findRequiredViewAsType(source, R.id.tv_comment_num, "field 'mTvComment'", TextView.class);
    // mCommentContainer, countLine and cannotSelectCover are held as plain View, so these lookups
    // need no type cast.
    target.mCommentContainer = Utils.findRequiredView(source, R.id.tv_comment_num_ct, "field 'mCommentContainer'");
    target.multimapTv = Utils.findRequiredViewAsType(source, R.id.sri_multimap, "field 'multimapTv'", TextView.class);
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.sri_checkbox, "field 'checkBox'", ImageView.class);
    target.savedIcon = Utils.findRequiredViewAsType(source, R.id.sri_saved, "field 'savedIcon'", ImageView.class);
    target.useCountTv = Utils.findRequiredViewAsType(source, R.id.search_repost_item_use_count, "field 'useCountTv'", TextView.class);
    target.dateTv = Utils.findRequiredViewAsType(source, R.id.search_repost_item_date, "field 'dateTv'", TextView.class);
    target.countLine = Utils.findRequiredView(source, R.id.sr_img_count, "field 'countLine'");
    target.cannotSelectCover = Utils.findRequiredView(source, R.id.sr_cannot_select, "field 'cannotSelectCover'");
  }

  @Override
  public void unbind() {
    SearchRepostMediaAdapter.ItemViewHolder target = this.target;
    // Because the first unbind nulled target, a repeated call throws instead of touching the
    // holder again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so the holder is no longer reachable
    // through this binding.
    this.target = null;

    target.mIvImage = null;
    target.mIvAlbum = null;
    target.mIvVideoPlay = null;
    target.mPlayNumContainer = null;
    target.mTvPlay = null;
    target.mTvLike = null;
    target.mTvComment = null;
    target.mCommentContainer = null;
    target.multimapTv = null;
    target.checkBox = null;
    target.savedIcon = null;
    target.useCountTv = null;
    target.dateTv = null;
    target.countLine = null;
    target.cannotSelectCover = null;
  }
}
