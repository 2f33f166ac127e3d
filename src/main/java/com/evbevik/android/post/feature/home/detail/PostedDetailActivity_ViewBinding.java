/*
 * Binds the views of the posted-detail screen into fields of PostedDetailActivity and later clears
 * them, using Butterknife's Unbinder contract. A constructor looks up every view by resource id
 * under a root view, casts it to the field's declared type and assigns it straight into the
 * activity's fields. Calling unbind() once sets all those fields back to null. Constructing the
 * binding must happen after the layout is inflated, and unbind() must be called at most once.
 */
package com.evbevik.android.post.feature.home.detail;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evbevik.android.post.R;
import com.evbevik.android.post.widget.FocusTextView;
import com.evbevik.android.post.widget.ItemCenterTextCell;
import com.evbevik.android.post.widget.ItemMoreTextCell;
import com.evbevik.android.post.widget.ItemNoteTextCell;
import com.evbevik.android.post.widget.ShareLinkView;
import com.evbevik.android.post.widget.TextToolbar;
import com.makeramen.roundedimageview.RoundedImageView;

/**
 * Holds the binding for one activity instance; the instance that binds the fields must also be the
 * one that releases them.
 */
public class PostedDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind(), so null means the bindings were already cleared and a second unbind()
   * fails.
   */
  private PostedDetailActivity target;

  /**
   * Uses the window's decor view as the lookup root, so the activity's content view must already
   * be set; otherwise each required lookup fails.
   */
  public PostedDetailActivity_ViewBinding(PostedDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup here is required: Butterknife's Utils throws an IllegalStateException when an id
   * is missing under source or the view is not of the requested class. The quoted "field '...'"
   * strings only appear in those error messages.
   */
  public PostedDetailActivity_ViewBinding(PostedDetailActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType both finds and casts, so each layout element must be an instance of
    // the class given as the last argument, for example a TextToolbar here.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.post_d_toolbar, "field 'mToolbar'", TextToolbar.class);
    target.mIvPrevImg = Utils.findRequiredViewAsType(source, R.id.iv_prev_img, "field 'mIvPrevImg'", ImageView.class);
    target.mIvAlbum = Utils.findRequiredViewAsType(source, R.id.iv_album, "field 'mIvAlbum'", ImageView.class);
    target.mPrevImgContainer = Utils.findRequiredViewAsType(source, R.id.container_left_prev_img, "field 'mPrevImgContainer'", FrameLayout.class);
    target.captionTv = Utils.findRequiredViewAsType(source, R.id.posted_detail_content_tv, "field 'captionTv'", TextView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.posted_detail_title, "field 'titleTv'", TextView.class);
    // findRequiredView does no cast, so titleDiv, mLikeCommentContainer, mDivLine, titleTv_add,
    // mLocationDiv and descWebsiteContainer stay plain View and accept any view type in the
    // layout.
    target.titleDiv = Utils.findRequiredView(source, R.id.div_t, "field 'titleDiv'");
    target.mLikeCommentContainer = Utils.findRequiredView(source, R.id.container_ide, "field 'mLikeCommentContainer'");
    target.mDivLine = Utils.findRequiredView(source, R.id.ide_line, "field 'mDivLine'");
    target.shareLinkView = Utils.findRequiredViewAsType(source, R.id.posted_d_link_card, "field 'shareLinkView'", ShareLinkView.class);
    target.mTvPlayNum = Utils.findRequiredViewAsType(source, R.id.tv_play_num, "field 'mTvPlayNum'", TextView.class);
    target.mContainerVideoPlay = Utils.findRequiredViewAsType(source, R.id.container_video_play, "field 'mContainerVideoPlay'", FrameLayout.class);
    target.mTvLikesNum = Utils.findRequiredViewAsType(source, R.id.tv_likes_num, "field 'mTvLikesNum'", TextView.class);
    target.mTvCommentsNum = Utils.findRequiredViewAsType(source, R.id.tv_comments_num, "field 'mTvCommentsNum'", TextView.class);
    // Three time rows share ItemMoreTextCell, so swapping their layout ids would bind the wrong
    // row without any error.
    target.mItemTimeZone = Utils.findRequiredViewAsType(source, R.id.item_time_zone, "field 'mItemTimeZone'", ItemMoreTextCell.class);
    target.mItemPostTime = Utils.findRequiredViewAsType(source, R.id.item_post_time, "field 'mItemPostTime'", ItemMoreTextCell.class);
    target.mItemDeleteTime = Utils.findRequiredViewAsType(source, R.id.item_delete_time, "field 'mItemDeleteTime'", ItemMoreTextCell.class);
    target.mTvAdvContact = Utils.findRequiredViewAsType(source, R.id.post_d_t_adv, "field 'mTvAdvContact'", TextView.class);
    target.mItemPostAdvEmail = Utils.findRequiredViewAsType(source, R.id.item_post_adv_email, "field 'mItemPostAdvEmail'", ItemMoreTextCell.class);
    target.mItemPostAdvEmailNotify = Utils.findRequiredViewAsType(source, R.id.item_post_adv_email_notify, "field 'mItemPostAdvEmailNotify'", ItemMoreTextCell.class);
    target.mItemPostAdvPayment = Utils.findRequiredViewAsType(source, R.id.item_post_adv_payment, "field 'mItemPostAdvPayment'", ItemMoreTextCell.class);
    target.mItemPostAdvPaypal = Utils.findRequiredViewAsType(source, R.id.item_post_adv_paypal, "field 'mItemPostAdvPaypal'", ItemMoreTextCell.class);
    target.mItemPostAdvIns = Utils.findRequiredViewAsType(source, R.id.item_post_adv_ins, "field 'mItemPostAdvIns'", ItemMoreTextCell.class);
    target.mIvVideoPlay = Utils.findRequiredViewAsType(source, R.id.iv_video_play, "field 'mIvVideoPlay'", ImageView.class);
    // The action rows from here to mItemViewOnIns must be ItemCenterTextCell, unlike the
    // ItemMoreTextCell detail rows around them.
    target.mItemPostAgain = Utils.findRequiredViewAsType(source, R.id.item_post_again, "field 'mItemPostAgain'", ItemCenterTextCell.class);
    target.mShare2StoryCell = Utils.findRequiredViewAsType(source, R.id.item_share_2_story, "field 'mShare2StoryCell'", ItemCenterTextCell.class);
    target.mItemRemoveIns = Utils.findRequiredViewAsType(source, R.id.item_remove_ins, "field 'mItemRemoveIns'", ItemCenterTextCell.class);
    target.mItemDeleteSchedule = Utils.findRequiredViewAsType(source, R.id.item_delete_schedule, "field 'mItemDeleteSchedule'", ItemCenterTextCell.class);
    target.addToFavoriteCell = Utils.findRequiredViewAsType(source, R.id.item_add_to_fv, "field 'addToFavoriteCell'", ItemCenterTextCell.class);
    target.mItemViewOnIns = Utils.findRequiredViewAsType(source, R.id.item_view_on_ins, "field 'mItemViewOnIns'", ItemCenterTextCell.class);
    target.mItemPostAdvName = Utils.findRequiredViewAsType(source, R.id.item_post_adv_name, "field 'mItemPostAdvName'", ItemMoreTextCell.class);
    target.mItemPostAdvKik = Utils.findRequiredViewAsType(source, R.id.item_post_adv_kik, "field 'mItemPostAdvKik'", ItemMoreTextCell.class);
    target.mItemPostAdvSna = Utils.findRequiredViewAsType(source, R.id.item_post_adv_sna, "field 'mItemPostAdvSna'", ItemMoreTextCell.class);
    // The note row is the only ItemNoteTextCell, so the layout element with this id must be that
    // class, not ItemMoreTextCell.
    target.mItemPostAdvNote = Utils.findRequiredViewAsType(source, R.id.item_post_adv_note, "field 'mItemPostAdvNote'", ItemNoteTextCell.class);
    // The screenshot image is bound as RoundedImageView from the roundedimageview library, so a
    // plain ImageView under this id would fail the cast.
    target.mScreenshotIv = Utils.findRequiredViewAsType(source, R.id.iv_posted_big_img, "field 'mScreenshotIv'", RoundedImageView.class);
    // The id container_prev_inner does not match the field name mContainerAdvContact, so searching
    // layouts by the field name will not find this element.
    target.mContainerAdvContact = Utils.findRequiredViewAsType(source, R.id.container_prev_inner, "field 'mContainerAdvContact'", RelativeLayout.class);
    target.titleTv_add = Utils.findRequiredView(source, R.id.post_d_t_add, "field 'titleTv_add'");
    target.mTagPeople = Utils.findRequiredViewAsType(source, R.id.tag_people, "field 'mTagPeople'", ItemMoreTextCell.class);
    target.mAddLocationLayout = Utils.findRequiredViewAsType(source, R.id.add_location_layout, "field 'mAddLocationLayout'", RelativeLayout.class);
    // The location title must be a FocusTextView, while the location text beside it is a plain
    // TextView.
    target.mLocationTitle = Utils.findRequiredViewAsType(source, R.id.tv_location_title, "field 'mLocationTitle'", FocusTextView.class);
    target.mLocationText = Utils.findRequiredViewAsType(source, R.id.tv_location_text, "field 'mLocationText'", TextView.class);
    target.mLocationDiv = Utils.findRequiredView(source, R.id.post_d_loc_div, "field 'mLocationDiv'");
    target.firstCommentCell = Utils.findRequiredViewAsType(source, R.id.post_detail_firstComment, "field 'firstCommentCell'", ItemMoreTextCell.class);
    target.mTagProductCell = Utils.findRequiredViewAsType(source, R.id.post_detail_tag_product, "field 'mTagProductCell'", ItemMoreTextCell.class);
    target.mBoardCell = Utils.findRequiredViewAsType(source, R.id.post_detail_board, "field 'mBoardCell'", ItemMoreTextCell.class);
    target.descWebsiteContainer = Utils.findRequiredView(source, R.id.pd_desc_website_ct, "field 'descWebsiteContainer'");
    target.descWebsiteTv = Utils.findRequiredViewAsType(source, R.id.pd_desc_website, "field 'descWebsiteTv'", TextView.class);
    // The who-can-reply row uses a schedule_detail_ id although it is bound into the posted-detail
    // activity, so that id must exist in this screen's layout.
    target.whoCanReplyCell = Utils.findRequiredViewAsType(source, R.id.schedule_detail_who_can_reply, "field 'whoCanReplyCell'", ItemMoreTextCell.class);
  }

  /**
   * Releases the activity's references to its bound views.
   */
  @Override
  public void unbind() {
    // Copies the field to a local first so that this.target can be nulled before the activity's
    // fields are cleared.
    PostedDetailActivity target = this.target;
    // A repeated unbind() throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field assigned in the constructor is nulled here in the same order; a field added there
    // must be added here too, or it keeps its view after unbinding.
    target.mToolbar = null;
    target.mIvPrevImg = null;
    target.mIvAlbum = null;
    target.mPrevImgContainer = null;
    target.captionTv = null;
    target.titleTv = null;
    target.titleDiv = null;
    target.mLikeCommentContainer = null;
    target.mDivLine = null;
    target.shareLinkView = null;
    target.mTvPlayNum = null;
    target.mContainerVideoPlay = null;
    target.mTvLikesNum = null;
    target.mTvCommentsNum = null;
    target.mItemTimeZone = null;
    target.mItemPostTime = null;
    target.mItemDeleteTime = null;
    target.mTvAdvContact = null;
    target.mItemPostAdvEmail = null;
    target.mItemPostAdvEmailNotify = null;
    target.mItemPostAdvPayment = null;
    target.mItemPostAdvPaypal = null;
    target.mItemPostAdvIns = null;
    target.mIvVideoPlay = null;
    target.mItemPostAgain = null;
    target.mShare2StoryCell = null;
    target.mItemRemoveIns = null;
    target.mItemDeleteSchedule = null;
    target.addToFavoriteCell = null;
    target.mItemViewOnIns = null;
    target.mItemPostAdvName = null;
    target.mItemPostAdvKik = null;
    target.mItemPostAdvSna = null;
    target.mItemPostAdvNote = null;
    target.mScreenshotIv = null;
    target.mContainerAdvContact = null;
    target.titleTv_add = null;
    target.mTagPeople = null;
    target.mAddLocationLayout = null;
    target.mLocationTitle = null;
    target.mLocationText = null;
    target.mLocationDiv = null;
    target.firstCommentCell = null;
    target.mTagProductCell = null;
    target.mBoardCell = null;
    target.descWebsiteContainer = null;
    target.descWebsiteTv = null;
    target.whoCanReplyCell = null;
  }
}
