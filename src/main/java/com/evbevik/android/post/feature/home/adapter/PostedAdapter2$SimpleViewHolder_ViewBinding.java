/*
 * Wires each view field of PostedAdapter2.SimpleViewHolder to the view with the matching id inside
 * the row layout, and clears those references again on unbind. ButterKnife.bind in the holder's
 * constructor creates this class with the holder and its item view. The constructor fills every
 * field in one pass. unbind nulls the same fields, so the two lists must always name the same
 * fields. The binding keeps the holder in target until unbind, which can run only once.
 */
package com.evbevik.android.post.feature.home.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evbevik.android.post.R;
import com.evbevik.android.post.widget.FocusTextView;
import com.makeramen.roundedimageview.RoundedImageView;

public class PostedAdapter2$SimpleViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder whose fields this binding fills; unbind sets it to null, which marks the binding as
   * cleared.
   */
  private PostedAdapter2.SimpleViewHolder target;

  /**
   * Each lookup finds the view by id under source and casts it to the field's type. ButterKnife's
   * Utils throws IllegalStateException, naming the quoted field, when an id is missing or the view
   * has another type. Binding therefore fails at once on a layout that lacks any of these ids.
   */
  public PostedAdapter2$SimpleViewHolder_ViewBinding(PostedAdapter2.SimpleViewHolder target,
      View source) {
    this.target = target;

    target.mTvStickyDate = Utils.findRequiredViewAsType(source, R.id.tv_sticky_date, "field 'mTvStickyDate'", TextView.class);
    target.mTvDay = Utils.findRequiredViewAsType(source, R.id.posted_item_date, "field 'mTvDay'", TextView.class);
    target.mCheckbox = Utils.findRequiredViewAsType(source, R.id.posted_item_cb, "field 'mCheckbox'", ImageView.class);
    target.mIvPostImage = Utils.findRequiredViewAsType(source, R.id.iv_post_image, "field 'mIvPostImage'", RoundedImageView.class);
    target.mCircle = Utils.findRequiredViewAsType(source, R.id.uploading_item_circle, "field 'mCircle'", RoundedImageView.class);
    target.mTimeTv = Utils.findRequiredViewAsType(source, R.id.posted_item_time, "field 'mTimeTv'", FocusTextView.class);
    target.captionTv = Utils.findRequiredViewAsType(source, R.id.tv_post_content, "field 'captionTv'", TextView.class);
    target.mContainerContent = Utils.findRequiredViewAsType(source, R.id.container_content, "field 'mContainerContent'", RelativeLayout.class);
    target.mPlay = Utils.findRequiredViewAsType(source, R.id.iv_video_play, "field 'mPlay'", ImageView.class);
    target.mIvAlbum = Utils.findRequiredViewAsType(source, R.id.iv_album, "field 'mIvAlbum'", ImageView.class);
    target.deleteNowBtn = Utils.findRequiredViewAsType(source, R.id.button_delete_now, "field 'deleteNowBtn'", TextView.class);
    target.mIvTagIcon = Utils.findRequiredViewAsType(source, R.id.posted_item_tag, "field 'mIvTagIcon'", ImageView.class);
    target.mIvLocationIcon = Utils.findRequiredViewAsType(source, R.id.posted_item_loc, "field 'mIvLocationIcon'", ImageView.class);
    target.firstCommentIcon = Utils.findRequiredViewAsType(source, R.id.posted_item_fc, "field 'firstCommentIcon'", ImageView.class);
    target.productIcon = Utils.findRequiredViewAsType(source, R.id.posted_item_pd, "field 'productIcon'", ImageView.class);
    target.storyHashtagIcon = Utils.findRequiredViewAsType(source, R.id.posted_item_hashtag, "field 'storyHashtagIcon'", ImageView.class);
    target.storyLinkIcon = Utils.findRequiredViewAsType(source, R.id.posted_item_story_url, "field 'storyLinkIcon'", ImageView.class);
    // The untyped lookups return a plain View, because these fields are declared as View and need
    // no cast.
    target.divider = Utils.findRequiredView(source, R.id.zd_100004, "field 'divider'");
    target.likeContainer = Utils.findRequiredView(source, R.id.posted_item_like_container, "field 'likeContainer'");
    target.playCountTv = Utils.findRequiredViewAsType(source, R.id.posted_play_num, "field 'playCountTv'", TextView.class);
    target.playCountContainer = Utils.findRequiredView(source, R.id.posted_play_num_ct, "field 'playCountContainer'");
    target.likeCountTv = Utils.findRequiredViewAsType(source, R.id.posted_likes_num, "field 'likeCountTv'", TextView.class);
    target.commentCountTv = Utils.findRequiredViewAsType(source, R.id.posted_comments_num, "field 'commentCountTv'", TextView.class);
    target.blankView = Utils.findRequiredView(source, R.id.posted_item_blank, "field 'blankView'");
    target.statusTv = Utils.findRequiredViewAsType(source, R.id.posted_item_status, "field 'statusTv'", TextView.class);
    target.buttonHelp = Utils.findRequiredViewAsType(source, R.id.button_missed_help, "field 'buttonHelp'", TextView.class);
    target.helpDiv = Utils.findRequiredView(source, R.id.button_missed_help_div, "field 'helpDiv'");
    target.proofIv = Utils.findRequiredViewAsType(source, R.id.posted_item_proof, "field 'proofIv'", ImageView.class);
  }

  @Override
  public void unbind() {
    PostedAdapter2.SimpleViewHolder target = this.target;
    // A second call finds target already null and throws, so unbind can run only once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropped first so the binding stops referencing the holder; the nulling below then releases
    // the holder's references to the row's views.
    this.target = null;

    // Nulls exactly the fields the constructor set, so the holder no longer keeps the item's views
    // alive; any field added to the constructor needs a matching line here.
    target.mTvStickyDate = null;
    target.mTvDay = null;
    target.mCheckbox = null;
    target.mIvPostImage = null;
    target.mCircle = null;
    target.mTimeTv = null;
    target.captionTv = null;
    target.mContainerContent = null;
    target.mPlay = null;
    target.mIvAlbum = null;
    target.deleteNowBtn = null;
    target.mIvTagIcon = null;
    target.mIvLocationIcon = null;
    target.firstCommentIcon = null;
    target.productIcon = null;
    target.storyHashtagIcon = null;
    target.storyLinkIcon = null;
    target.divider = null;
    target.likeContainer = null;
    target.playCountTv = null;
    target.playCountContainer = null;
    target.likeCountTv = null;
    target.commentCountTv = null;
    target.blankView = null;
    target.statusTv = null;
    target.buttonHelp = null;
    target.helpDiv = null;
    target.proofIv = null;
  }
}
