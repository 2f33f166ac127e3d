/*
 * Wires each view field of the schedule-list view holder to its view in an inflated item layout,
 * and later drops those references. The constructor looks up every id under the given source view
 * and writes the result straight into the holder's package-visible fields, cast to each field's
 * declared widget type. A missing id or a wrong view type makes construction fail. unbind detaches
 * the holder from this binding, then nulls every field, and it may run only once per binding.
 */
package com.evbevik.android.post.feature.home.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evbevik.android.post.R;
import com.evbevik.android.post.widget.FocusTextView;
import com.makeramen.roundedimageview.RoundedImageView;

/**
 * Implements ButterKnife's Unbinder, so whoever keeps the object returned by ButterKnife.bind can
 * release the views through unbind.
 */
public class SchedulePostAdapter$SimpleViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields this binding fills; it is set to null by unbind, which is how a second
   * unbind call is detected.
   */
  private SchedulePostAdapter.SimpleViewHolder target;

  /**
   * Runs when the holder's constructor calls ButterKnife.bind with the item view. Every lookup
   * searches only the subtree of source, so source must be the inflated item layout that contains
   * all these ids.
   */
  public SchedulePostAdapter$SimpleViewHolder_ViewBinding(
      SchedulePostAdapter.SimpleViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException naming the quoted field when the id is
    // absent or the view is not of the given class. A layout that drops or retypes one of these
    // views therefore fails here instead of later with a null field.
    target.mTvStickyDate = Utils.findRequiredViewAsType(source, R.id.tv_sticky_date, "field 'mTvStickyDate'", TextView.class);
    target.mTvDay = Utils.findRequiredViewAsType(source, R.id.schedule_item_man_day, "field 'mTvDay'", TextView.class);
    target.mCheckbox = Utils.findRequiredViewAsType(source, R.id.schedule_item_cb, "field 'mCheckbox'", ImageView.class);
    target.mIvPostImage = Utils.findRequiredViewAsType(source, R.id.iv_post_image, "field 'mIvPostImage'", RoundedImageView.class);
    target.mCircle = Utils.findRequiredViewAsType(source, R.id.uploading_item_circle, "field 'mCircle'", RoundedImageView.class);
    target.mTvPostItemDate = Utils.findRequiredViewAsType(source, R.id.tv_post_item_date, "field 'mTvPostItemDate'", FocusTextView.class);
    target.captionTv = Utils.findRequiredViewAsType(source, R.id.tv_post_content, "field 'captionTv'", TextView.class);
    target.mContainerContent = Utils.findRequiredViewAsType(source, R.id.container_content, "field 'mContainerContent'", RelativeLayout.class);
    target.mButtonPostNow = Utils.findRequiredViewAsType(source, R.id.button_post_now, "field 'mButtonPostNow'", TextView.class);
    target.buttonHelp = Utils.findRequiredViewAsType(source, R.id.button_help, "field 'buttonHelp'", TextView.class);
    // helpDiv, like bubbleArrow and contentPart, is declared as a plain View, so it uses
    // findRequiredView with no cast.
    target.helpDiv = Utils.findRequiredView(source, R.id.button_help_div, "field 'helpDiv'");
    target.mPlay = Utils.findRequiredViewAsType(source, R.id.iv_video_play, "field 'mPlay'", ImageView.class);
    target.mIvAlbum = Utils.findRequiredViewAsType(source, R.id.iv_album, "field 'mIvAlbum'", ImageView.class);
    target.mIvTagIcon = Utils.findRequiredViewAsType(source, R.id.iv_post_item_tag_icon, "field 'mIvTagIcon'", ImageView.class);
    target.mIvLocationIcon = Utils.findRequiredViewAsType(source, R.id.iv_post_item_loction_icon, "field 'mIvLocationIcon'", ImageView.class);
    target.firstCommentIcon = Utils.findRequiredViewAsType(source, R.id.iv_post_item_fc_icon, "field 'firstCommentIcon'", ImageView.class);
    target.productIcon = Utils.findRequiredViewAsType(source, R.id.schedule_item_pd, "field 'productIcon'", ImageView.class);
    target.storyHashtagIcon = Utils.findRequiredViewAsType(source, R.id.iv_post_item_hashtag, "field 'storyHashtagIcon'", ImageView.class);
    target.storyLinkIcon = Utils.findRequiredViewAsType(source, R.id.schedule_item_story_url, "field 'storyLinkIcon'", ImageView.class);
    target.mIvAutoNote = Utils.findRequiredViewAsType(source, R.id.schedule_post_item_iv2, "field 'mIvAutoNote'", ImageView.class);
    target.bubbleContainer = Utils.findRequiredViewAsType(source, R.id.schedule_post_item_bubble, "field 'bubbleContainer'", LinearLayout.class);
    target.bubbleArrow = Utils.findRequiredView(source, R.id.schedule_post_item_bubble_arrow, "field 'bubbleArrow'");
    target.bubbleCloseIv = Utils.findRequiredViewAsType(source, R.id.schedule_post_item_bubble_close, "field 'bubbleCloseIv'", ImageView.class);
    target.bubbleTv = Utils.findRequiredViewAsType(source, R.id.schedule_post_item_bubble_tv, "field 'bubbleTv'", TextView.class);
    target.declineTv = Utils.findRequiredViewAsType(source, R.id.button_decline, "field 'declineTv'", TextView.class);
    target.approveTv = Utils.findRequiredViewAsType(source, R.id.button_approve, "field 'approveTv'", TextView.class);
    target.statusTv = Utils.findRequiredViewAsType(source, R.id.schedule_post_item_status, "field 'statusTv'", TextView.class);
    target.contentPart = Utils.findRequiredView(source, R.id.zd_100005, "field 'contentPart'");
  }

  @Override
  public void unbind() {
    SchedulePostAdapter.SimpleViewHolder target = this.target;
    // A binding can be released only once; a repeated call fails here and touches no fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference before nulling the fields means any later unbind call hits the guard
    // above.
    this.target = null;

    // After these assignments, code in the holder that reads these fields gets null, so unbind
    // must come only after the row is no longer being bound.
    target.mTvStickyDate = null;
    target.mTvDay = null;
    target.mCheckbox = null;
    target.mIvPostImage = null;
    target.mCircle = null;
    target.mTvPostItemDate = null;
    target.captionTv = null;
    target.mContainerContent = null;
    target.mButtonPostNow = null;
    target.buttonHelp = null;
    target.helpDiv = null;
    target.mPlay = null;
    target.mIvAlbum = null;
    target.mIvTagIcon = null;
    target.mIvLocationIcon = null;
    target.firstCommentIcon = null;
    target.productIcon = null;
    target.storyHashtagIcon = null;
    target.storyLinkIcon = null;
    target.mIvAutoNote = null;
    target.bubbleContainer = null;
    target.bubbleArrow = null;
    target.bubbleCloseIv = null;
    target.bubbleTv = null;
    target.declineTv = null;
    target.approveTv = null;
    target.statusTv = null;
    target.contentPart = null;
  }
}
