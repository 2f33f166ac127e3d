/*
 * Looks up each view the schedule-post input screen uses in a given view hierarchy, stores it in
 * the matching field of SchedulePostInputActivity, and clears those fields again on unbind. Each
 * resource id is resolved with ButterKnife's required-view helpers, so every id must exist in the
 * hierarchy passed in, and typed lookups must match the declared class. The one-argument
 * constructor passes the activity window's decor view to the two-argument one. The activity is
 * held in target from construction until unbind, and unbind can succeed only once.
 */
package com.evbevik.android.post.feature.schedulepost;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evbevik.android.post.R;
import com.evbevik.android.post.widget.ItemAddAccountCell;
import com.evbevik.android.post.widget.ItemLocationCell;
import com.evbevik.android.post.widget.ItemMoreTextCell;
import com.evbevik.android.post.widget.ItemSwitchTextCell;
import com.evbevik.android.post.widget.ShareLinkView;

/**
 * Implementing Unbinder lets a caller keep this object through that interface alone and release
 * the views by calling unbind().
 */
public class SchedulePostInputActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by the first unbind(); a later unbind() finds it null and
   * throws, which is how a repeat call is caught.
   */
  private SchedulePostInputActivity target;

  /**
   * The decor view holds the whole window, including the content view, so the layout with these
   * ids must already be set on the activity; otherwise the first lookup, for spi_back, throws.
   */
  public SchedulePostInputActivity_ViewBinding(SchedulePostInputActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The source can be any view that contains all these ids. A missing id, or a view of the wrong
   * class in a typed lookup, makes the helper throw an IllegalStateException whose message uses
   * the given field description, and fields assigned before that point stay set on the activity.
   */
  public SchedulePostInputActivity_ViewBinding(SchedulePostInputActivity target, View source) {
    // Stored before any lookup; if a lookup throws, the constructor does not finish and the caller
    // gets no binding to unbind.
    this.target = target;

    // Untyped lookups return a plain View with no cast, so these ids may be any view class in the
    // layout; the typed lookups cast to the given class and throw on a mismatch.
    target.backIcon = Utils.findRequiredView(source, R.id.spi_back, "field 'backIcon'");
    target.doneTv = Utils.findRequiredViewAsType(source, R.id.spi_tv_right, "field 'doneTv'", TextView.class);
    // Each title-bar platform binds an icon and an underline, paired by the number in the id
    // (platform1 for ins, platform2 for fb and so on), so a renamed field must keep its pair on
    // the same number.
    target.insIcon = Utils.findRequiredViewAsType(source, R.id.spi_title_platform1, "field 'insIcon'", ImageView.class);
    target.insLine = Utils.findRequiredView(source, R.id.spi_title_platform1_line, "field 'insLine'");
    target.fbIcon = Utils.findRequiredViewAsType(source, R.id.spi_title_platform2, "field 'fbIcon'", ImageView.class);
    target.fbLine = Utils.findRequiredView(source, R.id.spi_title_platform2_line, "field 'fbLine'");
    target.twIcon = Utils.findRequiredViewAsType(source, R.id.spi_title_platform3, "field 'twIcon'", ImageView.class);
    target.twLine = Utils.findRequiredView(source, R.id.spi_title_platform3_line, "field 'twLine'");
    target.lkIcon = Utils.findRequiredViewAsType(source, R.id.spi_title_platform4, "field 'lkIcon'", ImageView.class);
    target.lkLine = Utils.findRequiredView(source, R.id.spi_title_platform4_line, "field 'lkLine'");
    target.pinIcon = Utils.findRequiredViewAsType(source, R.id.spi_title_platform5, "field 'pinIcon'", ImageView.class);
    target.pinLine = Utils.findRequiredView(source, R.id.spi_title_platform5_line, "field 'pinLine'");
    target.gbIcon = Utils.findRequiredViewAsType(source, R.id.spi_title_platform7, "field 'gbIcon'", ImageView.class);
    target.gbLine = Utils.findRequiredView(source, R.id.spi_title_platform7_line, "field 'gbLine'");
    target.threadsIcon = Utils.findRequiredViewAsType(source, R.id.spi_title_platform8, "field 'threadsIcon'", ImageView.class);
    target.threadsLine = Utils.findRequiredView(source, R.id.spi_title_platform8_line, "field 'threadsLine'");
    // Error icons reuse the numbers of the icons above; this group binds six of them, for numbers
    // 1 to 5 and 7.
    target.insErrorIcon = Utils.findRequiredViewAsType(source, R.id.spi_title_platform1_error, "field 'insErrorIcon'", ImageView.class);
    target.fbErrorIcon = Utils.findRequiredViewAsType(source, R.id.spi_title_platform2_error, "field 'fbErrorIcon'", ImageView.class);
    target.twErrorIcon = Utils.findRequiredViewAsType(source, R.id.spi_title_platform3_error, "field 'twErrorIcon'", ImageView.class);
    target.lkErrorIcon = Utils.findRequiredViewAsType(source, R.id.spi_title_platform4_error, "field 'lkErrorIcon'", ImageView.class);
    target.pinErrorIcon = Utils.findRequiredViewAsType(source, R.id.spi_title_platform5_error, "field 'pinErrorIcon'", ImageView.class);
    target.gbErrorIcon = Utils.findRequiredViewAsType(source, R.id.spi_title_platform7_error, "field 'gbErrorIcon'", ImageView.class);
    // Container ids end in _ct and are bound as plain Views; there are seven here, for numbers 1
    // to 5, 7 and 8.
    target.insContainer = Utils.findRequiredView(source, R.id.spi_title_platform1_ct, "field 'insContainer'");
    target.fbContainer = Utils.findRequiredView(source, R.id.spi_title_platform2_ct, "field 'fbContainer'");
    target.twContainer = Utils.findRequiredView(source, R.id.spi_title_platform3_ct, "field 'twContainer'");
    target.lkContainer = Utils.findRequiredView(source, R.id.spi_title_platform4_ct, "field 'lkContainer'");
    target.pinContainer = Utils.findRequiredView(source, R.id.spi_title_platform5_ct, "field 'pinContainer'");
    target.gbContainer = Utils.findRequiredView(source, R.id.spi_title_platform7_ct, "field 'gbContainer'");
    target.threadsContainer = Utils.findRequiredView(source, R.id.spi_title_platform8_ct, "field 'threadsContainer'");
    target.addPlatformIcon = Utils.findRequiredView(source, R.id.spi_title_platform_add, "field 'addPlatformIcon'");
    // The preview image, album image and video-play image are cast to ImageView, while their
    // surrounding container stays a plain View.
    target.mIvPrevImg = Utils.findRequiredViewAsType(source, R.id.iv_prev_img, "field 'mIvPrevImg'", ImageView.class);
    target.mIvAlbum = Utils.findRequiredViewAsType(source, R.id.iv_album, "field 'mIvAlbum'", ImageView.class);
    target.mIvVideo = Utils.findRequiredViewAsType(source, R.id.iv_video_play, "field 'mIvVideo'", ImageView.class);
    target.mPrevImageContainer = Utils.findRequiredView(source, R.id.container_left_prev_img, "field 'mPrevImageContainer'");
    // contentEt uses an id outside the numbered caption scheme; for number 1 only a caption
    // container is bound, while numbers 2, 3, 4, 5, 7 and 8 each bind an EditText and its
    // container.
    target.contentEt = Utils.findRequiredViewAsType(source, R.id.schedule_input_content_et, "field 'contentEt'", EditText.class);
    target.captionContainerIns = Utils.findRequiredView(source, R.id.schedule_input_caption_ct1, "field 'captionContainerIns'");
    target.captionEtFb = Utils.findRequiredViewAsType(source, R.id.schedule_input_caption2, "field 'captionEtFb'", EditText.class);
    target.captionContainerFb = Utils.findRequiredView(source, R.id.schedule_input_caption_ct2, "field 'captionContainerFb'");
    target.captionEtTw = Utils.findRequiredViewAsType(source, R.id.schedule_input_caption3, "field 'captionEtTw'", EditText.class);
    target.captionContainerTw = Utils.findRequiredView(source, R.id.schedule_input_caption_ct3, "field 'captionContainerTw'");
    target.captionEtLk = Utils.findRequiredViewAsType(source, R.id.schedule_input_caption4, "field 'captionEtLk'", EditText.class);
    target.captionContainerLk = Utils.findRequiredView(source, R.id.schedule_input_caption_ct4, "field 'captionContainerLk'");
    target.captionEtPin = Utils.findRequiredViewAsType(source, R.id.schedule_input_caption5, "field 'captionEtPin'", EditText.class);
    target.captionContainerPin = Utils.findRequiredView(source, R.id.schedule_input_caption_ct5, "field 'captionContainerPin'");
    // Cast to TextView rather than EditText, so the layout may use any TextView subclass, EditText
    // included, for schedule_input_title5.
    target.titleEtPin = Utils.findRequiredViewAsType(source, R.id.schedule_input_title5, "field 'titleEtPin'", TextView.class);
    target.captionEtGb = Utils.findRequiredViewAsType(source, R.id.schedule_input_caption7, "field 'captionEtGb'", EditText.class);
    target.captionContainerGb = Utils.findRequiredView(source, R.id.schedule_input_caption_ct7, "field 'captionContainerGb'");
    target.gbLeftChars = Utils.findRequiredViewAsType(source, R.id.schedule_input_char_left7, "field 'gbLeftChars'", TextView.class);
    target.captionEtThreads = Utils.findRequiredViewAsType(source, R.id.schedule_input_caption8, "field 'captionEtThreads'", EditText.class);
    target.captionContainerThreads = Utils.findRequiredView(source, R.id.schedule_input_caption_ct8, "field 'captionContainerThreads'");
    target.threadsLeftChars = Utils.findRequiredViewAsType(source, R.id.schedule_input_char_left8, "field 'threadsLeftChars'", TextView.class);
    // The remaining-character counters mix id stems (hash_left, hash_left2, hash_left3,
    // char_left4, char_left5, and char_left7 and char_left8 above), so match a field to its id by
    // the trailing number, not by the stem.
    target.leftHashTv = Utils.findRequiredViewAsType(source, R.id.schedule_input_hash_left, "field 'leftHashTv'", TextView.class);
    target.leftHashTv_fb = Utils.findRequiredViewAsType(source, R.id.schedule_input_hash_left2, "field 'leftHashTv_fb'", TextView.class);
    target.twitterLeftChars = Utils.findRequiredViewAsType(source, R.id.schedule_input_hash_left3, "field 'twitterLeftChars'", TextView.class);
    target.linkedinLeftChars = Utils.findRequiredViewAsType(source, R.id.schedule_input_char_left4, "field 'linkedinLeftChars'", TextView.class);
    target.pinLeftChars = Utils.findRequiredViewAsType(source, R.id.schedule_input_char_left5, "field 'pinLeftChars'", TextView.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.sip_rg, "field 'radioGroup'", RadioGroup.class);
    target.mButtonHistory = Utils.findRequiredViewAsType(source, R.id.sip_button_history, "field 'mButtonHistory'", RadioButton.class);
    target.mButtonSaved = Utils.findRequiredViewAsType(source, R.id.sip_button_saved, "field 'mButtonSaved'", RadioButton.class);
    target.mButtonSuggest = Utils.findRequiredViewAsType(source, R.id.sip_button_suggest, "field 'mButtonSuggest'", RadioButton.class);
    // Cells of the project's own widget classes go through the typed lookup, so each of these ids
    // must be an ItemMoreTextCell, ItemLocationCell, ItemSwitchTextCell, ShareLinkView or
    // ItemAddAccountCell, or a subclass, in the layout.
    target.mTagPeople = Utils.findRequiredViewAsType(source, R.id.tag_people, "field 'mTagPeople'", ItemMoreTextCell.class);
    target.mLocationCell = Utils.findRequiredViewAsType(source, R.id.add_location, "field 'mLocationCell'", ItemLocationCell.class);
    // First-comment cells follow the numbering too: one with no number, then 2, 3 and 4 here and 8
    // further down.
    target.mFirstCommentCell = Utils.findRequiredViewAsType(source, R.id.spi_first_comment, "field 'mFirstCommentCell'", ItemMoreTextCell.class);
    target.mTagProductCell = Utils.findRequiredViewAsType(source, R.id.spi_tag_product, "field 'mTagProductCell'", ItemMoreTextCell.class);
    target.mFirstCommentCell_fb = Utils.findRequiredViewAsType(source, R.id.spi_first_comment2, "field 'mFirstCommentCell_fb'", ItemMoreTextCell.class);
    target.mFirstCommentCell_tw = Utils.findRequiredViewAsType(source, R.id.spi_first_comment3, "field 'mFirstCommentCell_tw'", ItemMoreTextCell.class);
    target.mFirstCommentCell_lk = Utils.findRequiredViewAsType(source, R.id.spi_first_comment4, "field 'mFirstCommentCell_lk'", ItemMoreTextCell.class);
    target.descWebsiteEt = Utils.findRequiredViewAsType(source, R.id.spi_desc_website, "field 'descWebsiteEt'", EditText.class);
    target.boardCell = Utils.findRequiredViewAsType(source, R.id.spi_boards, "field 'boardCell'", ItemMoreTextCell.class);
    // Tag containers cover numbers 1 to 5 and 8, six in all, each bound as a plain View.
    target.tagContainerIns = Utils.findRequiredView(source, R.id.tag_container_platform1, "field 'tagContainerIns'");
    target.tagContainerFb = Utils.findRequiredView(source, R.id.tag_container_platform2, "field 'tagContainerFb'");
    target.tagContainerTw = Utils.findRequiredView(source, R.id.tag_container_platform3, "field 'tagContainerTw'");
    target.tagContainerLk = Utils.findRequiredView(source, R.id.tag_container_platform4, "field 'tagContainerLk'");
    target.tagContainerPin = Utils.findRequiredView(source, R.id.tag_container_platform5, "field 'tagContainerPin'");
    target.tagContainerThreads = Utils.findRequiredView(source, R.id.tag_container_platform8, "field 'tagContainerThreads'");
    target.mFirstCommentCellThreads = Utils.findRequiredViewAsType(source, R.id.spi_first_comment8, "field 'mFirstCommentCellThreads'", ItemMoreTextCell.class);
    target.whoCanReplyCell = Utils.findRequiredViewAsType(source, R.id.spi_who_can_reply, "field 'whoCanReplyCell'", ItemMoreTextCell.class);
    // This id, zd_100050, does not follow the spi_ or schedule_input_ naming, so look for that
    // exact name when editing the layout.
    target.captionBottomDiv = Utils.findRequiredView(source, R.id.zd_100050, "field 'captionBottomDiv'");
    target.shareLinkViewFb = Utils.findRequiredViewAsType(source, R.id.spi_link_card_fb, "field 'shareLinkViewFb'", ShareLinkView.class);
    target.shareLinkViewLk = Utils.findRequiredViewAsType(source, R.id.spi_link_card_lk, "field 'shareLinkViewLk'", ShareLinkView.class);
    target.presetTimeCell = Utils.findRequiredViewAsType(source, R.id.spi_preset_time, "field 'presetTimeCell'", ItemSwitchTextCell.class);
    // ViewPager and RecyclerView are the AndroidX classes, so the layout must use those classes
    // for these ids or the typed cast fails.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.schedule_input_vp, "field 'viewPager'", ViewPager.class);
    target.postTimeTv = Utils.findRequiredViewAsType(source, R.id.sip_post_time, "field 'postTimeTv'", TextView.class);
    target.postTimesRV = Utils.findRequiredViewAsType(source, R.id.sip_post_time_rv, "field 'postTimesRV'", RecyclerView.class);
    target.captionSelectCt = Utils.findRequiredView(source, R.id.caption_select_ct, "field 'captionSelectCt'");
    target.addAccountCell = Utils.findRequiredViewAsType(source, R.id.spi_add_account_cell, "field 'addAccountCell'", ItemAddAccountCell.class);
    // The ad container and close icon are plain Views, while the ad text is cast to TextView.
    target.adContainer = Utils.findRequiredView(source, R.id.ad_container, "field 'adContainer'");
    target.adTv = Utils.findRequiredViewAsType(source, R.id.ad_text, "field 'adTv'", TextView.class);
    target.adCloseIcon = Utils.findRequiredView(source, R.id.ad_close, "field 'adCloseIcon'");
  }

  @Override
  public void unbind() {
    // Reads the field into a local before the check, so the null test and the clearing below use
    // the same value.
    SchedulePostInputActivity target = this.target;
    // The first call has already nulled target, so a repeat call throws here before touching any
    // field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before the fields are cleared, so the binding no longer holds the activity once
    // unbind has started.
    this.target = null;

    // Clears each field the constructor set, in the same order, so the activity stops holding
    // these views; a field added to the constructor needs a matching line here.
    target.backIcon = null;
    target.doneTv = null;
    target.insIcon = null;
    target.insLine = null;
    target.fbIcon = null;
    target.fbLine = null;
    target.twIcon = null;
    target.twLine = null;
    target.lkIcon = null;
    target.lkLine = null;
    target.pinIcon = null;
    target.pinLine = null;
    target.gbIcon = null;
    target.gbLine = null;
    target.threadsIcon = null;
    target.threadsLine = null;
    target.insErrorIcon = null;
    target.fbErrorIcon = null;
    target.twErrorIcon = null;
    target.lkErrorIcon = null;
    target.pinErrorIcon = null;
    target.gbErrorIcon = null;
    target.insContainer = null;
    target.fbContainer = null;
    target.twContainer = null;
    target.lkContainer = null;
    target.pinContainer = null;
    target.gbContainer = null;
    target.threadsContainer = null;
    target.addPlatformIcon = null;
    target.mIvPrevImg = null;
    target.mIvAlbum = null;
    target.mIvVideo = null;
    target.mPrevImageContainer = null;
    target.contentEt = null;
    target.captionContainerIns = null;
    target.captionEtFb = null;
    target.captionContainerFb = null;
    target.captionEtTw = null;
    target.captionContainerTw = null;
    target.captionEtLk = null;
    target.captionContainerLk = null;
    target.captionEtPin = null;
    target.captionContainerPin = null;
    target.titleEtPin = null;
    target.captionEtGb = null;
    target.captionContainerGb = null;
    target.gbLeftChars = null;
    target.captionEtThreads = null;
    target.captionContainerThreads = null;
    target.threadsLeftChars = null;
    target.leftHashTv = null;
    target.leftHashTv_fb = null;
    target.twitterLeftChars = null;
    target.linkedinLeftChars = null;
    target.pinLeftChars = null;
    target.radioGroup = null;
    target.mButtonHistory = null;
    target.mButtonSaved = null;
    target.mButtonSuggest = null;
    target.mTagPeople = null;
    target.mLocationCell = null;
    target.mFirstCommentCell = null;
    target.mTagProductCell = null;
    target.mFirstCommentCell_fb = null;
    target.mFirstCommentCell_tw = null;
    target.mFirstCommentCell_lk = null;
    target.descWebsiteEt = null;
    target.boardCell = null;
    target.tagContainerIns = null;
    target.tagContainerFb = null;
    target.tagContainerTw = null;
    target.tagContainerLk = null;
    target.tagContainerPin = null;
    target.tagContainerThreads = null;
    target.mFirstCommentCellThreads = null;
    target.whoCanReplyCell = null;
    target.captionBottomDiv = null;
    target.shareLinkViewFb = null;
    target.shareLinkViewLk = null;
    target.presetTimeCell = null;
    target.viewPager = null;
    target.postTimeTv = null;
    target.postTimesRV = null;
    target.captionSelectCt = null;
    target.addAccountCell = null;
    target.adContainer = null;
    target.adTv = null;
    // Matches the last lookup in the constructor; from here on the activity's bound view fields
    // are null, so code that reads them after unbind gets null.
    target.adCloseIcon = null;
  }
}
