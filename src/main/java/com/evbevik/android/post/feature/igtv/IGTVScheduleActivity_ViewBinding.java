/*
 * Connects the IGTV scheduling screen's layout to the view fields of an IGTVScheduleActivity and
 * releases them on request. The constructor resolves each resource id under a root view, casting
 * where a specific widget class is needed, and assigns the result to the matching activity field.
 * The fields cover a row of numbered platform tabs, the account cell, media preview, per-platform
 * caption blocks, timing cells and a TikTok settings group. unbind clears the same fields and the
 * stored activity; it works once per instance and must follow construction.
 */
package com.evbevik.android.post.feature.igtv;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evbevik.android.post.R;
import com.evbevik.android.post.widget.BestTimeCell;
import com.evbevik.android.post.widget.ItemAddAccountCell;
import com.evbevik.android.post.widget.ItemLeftTextCell;
import com.evbevik.android.post.widget.ItemLocationCell;
import com.evbevik.android.post.widget.ItemMoreTextCell;
import com.evbevik.android.post.widget.ItemSwitchTextCell;

/**
 * Each field assigned in the constructor has a matching null assignment in unbind; adding a
 * binding without its clearing line would leave that view referenced after unbind.
 */
public class IGTVScheduleActivity_ViewBinding implements Unbinder {
  /**
   * The activity receiving the views; non-null from construction until the first unbind call.
   */
  private IGTVScheduleActivity target;

  /**
   * Searches from the window's decor view, so the activity's content must already be set before
   * this runs or the first required lookup throws.
   */
  public IGTVScheduleActivity_ViewBinding(IGTVScheduleActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Lookups run top to bottom and stop at the first missing or mistyped view with an
   * IllegalStateException, leaving the remaining fields unassigned.
   */
  public IGTVScheduleActivity_ViewBinding(IGTVScheduleActivity target, View source) {
    this.target = target;

    // A plain View lookup: no cast, so any widget class with this id is accepted.
    target.backIcon = Utils.findRequiredView(source, R.id.igtv_s_back, "field 'backIcon'");
    target.doneTv = Utils.findRequiredViewAsType(source, R.id.igtv_s_done, "field 'doneTv'", TextView.class);
    // The platform tabs come in numbered pairs, an icon from spi_title_platformN and an underline
    // from spi_title_platformN_line; N runs 1 to 7, and the field prefixes tie each number to a
    // tab.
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
    target.tkIcon = Utils.findRequiredViewAsType(source, R.id.spi_title_platform6, "field 'tkIcon'", ImageView.class);
    target.tkLine = Utils.findRequiredView(source, R.id.spi_title_platform6_line, "field 'tkLine'");
    target.myBusinessIcon = Utils.findRequiredViewAsType(source, R.id.spi_title_platform7, "field 'myBusinessIcon'", ImageView.class);
    target.myBusinessLine = Utils.findRequiredView(source, R.id.spi_title_platform7_line, "field 'myBusinessLine'");
    // Error icons are bound for tabs 1, 2, 3 and 6 only; the other tabs have no error field here.
    target.insErrorIcon = Utils.findRequiredViewAsType(source, R.id.spi_title_platform1_error, "field 'insErrorIcon'", ImageView.class);
    target.fbErrorIcon = Utils.findRequiredViewAsType(source, R.id.spi_title_platform2_error, "field 'fbErrorIcon'", ImageView.class);
    target.twErrorIcon = Utils.findRequiredViewAsType(source, R.id.spi_title_platform3_error, "field 'twErrorIcon'", ImageView.class);
    target.tkErrorIcon = Utils.findRequiredViewAsType(source, R.id.spi_title_platform6_error, "field 'tkErrorIcon'", ImageView.class);
    // Each numbered tab also has a container with the _ct suffix, bound as a plain View, for tabs
    // 1 through 8.
    target.insContainer = Utils.findRequiredView(source, R.id.spi_title_platform1_ct, "field 'insContainer'");
    target.fbContainer = Utils.findRequiredView(source, R.id.spi_title_platform2_ct, "field 'fbContainer'");
    target.twContainer = Utils.findRequiredView(source, R.id.spi_title_platform3_ct, "field 'twContainer'");
    target.lkContainer = Utils.findRequiredView(source, R.id.spi_title_platform4_ct, "field 'lkContainer'");
    target.pinContainer = Utils.findRequiredView(source, R.id.spi_title_platform5_ct, "field 'pinContainer'");
    target.tkContainer = Utils.findRequiredView(source, R.id.spi_title_platform6_ct, "field 'tkContainer'");
    target.myBusinessContainer = Utils.findRequiredView(source, R.id.spi_title_platform7_ct, "field 'myBusinessContainer'");
    // Tab 8 is bound only as a container, with no icon, underline or error view for it.
    target.threadsContainer = Utils.findRequiredView(source, R.id.spi_title_platform8_ct, "field 'threadsContainer'");
    target.addPlatformIcon = Utils.findRequiredView(source, R.id.spi_title_platform_add, "field 'addPlatformIcon'");
    target.accountCell = Utils.findRequiredViewAsType(source, R.id.igtv_add_account, "field 'accountCell'", ItemAddAccountCell.class);
    target.previewIv = Utils.findRequiredViewAsType(source, R.id.igtv_video_preview, "field 'previewIv'", ImageView.class);
    target.durationTv = Utils.findRequiredViewAsType(source, R.id.igtv_video_duration, "field 'durationTv'", TextView.class);
    target.editCoverTv = Utils.findRequiredViewAsType(source, R.id.igtv_edit_cover, "field 'editCoverTv'", TextView.class);
    target.hashtagLeftTv = Utils.findRequiredViewAsType(source, R.id.igtv_hashtag_left, "field 'hashtagLeftTv'", TextView.class);
    // Counters for the other caption blocks follow igtv_hashtag_left; the Twitter field reads from
    // an id that reuses the hashtag_left name, while the others use char_left ids.
    target.charLeftTwitterTv = Utils.findRequiredViewAsType(source, R.id.igtv_hashtag_left_tw, "field 'charLeftTwitterTv'", TextView.class);
    target.charLeftLinkedInTv = Utils.findRequiredViewAsType(source, R.id.igtv_char_left_lk, "field 'charLeftLinkedInTv'", TextView.class);
    target.charLeftTikTokTv = Utils.findRequiredViewAsType(source, R.id.igtv_char_left_tiktok, "field 'charLeftTikTokTv'", TextView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.igtv_title, "field 'titleTv'", TextView.class);
    target.descriptionTv = Utils.findRequiredViewAsType(source, R.id.igtv_des, "field 'descriptionTv'", TextView.class);
    // The id igtv_post_preview is the same one the detail screen binds as postPreviewSwitch, so
    // both layouts use this id for an ItemSwitchTextCell.
    target.share2FeedSwitch = Utils.findRequiredViewAsType(source, R.id.igtv_post_preview, "field 'share2FeedSwitch'", ItemSwitchTextCell.class);
    target.timeZoneCell = Utils.findRequiredViewAsType(source, R.id.igtv_time_zone, "field 'timeZoneCell'", ItemMoreTextCell.class);
    target.postTimeCell = Utils.findRequiredViewAsType(source, R.id.igtv_post_time, "field 'postTimeCell'", ItemMoreTextCell.class);
    target.deleteTimeCell = Utils.findRequiredViewAsType(source, R.id.igtv_delete_time, "field 'deleteTimeCell'", ItemMoreTextCell.class);
    // The best-time cell and its fallback cell use igtv_schedule_ prefixed ids, unlike the
    // item_best_time and best_time_cannot_use ids used on the detail screen.
    target.mBestTimeCell = Utils.findRequiredViewAsType(source, R.id.igtv_schedule_best_time, "field 'mBestTimeCell'", BestTimeCell.class);
    target.bestTimeCannotUseCell = Utils.findRequiredViewAsType(source, R.id.igtv_schedule_best_time_cannot_use, "field 'bestTimeCannotUseCell'", ItemLeftTextCell.class);
    // Cast to ImageView, so the element with this id must be an ImageView or a subclass whatever
    // the field is called.
    target.removeMediaTv = Utils.findRequiredViewAsType(source, R.id.reel_remove_media, "field 'removeMediaTv'", ImageView.class);
    target.removeMediaDiv = Utils.findRequiredView(source, R.id.reel_remove_media_div, "field 'removeMediaDiv'");
    target.firstCommentCell = Utils.findRequiredViewAsType(source, R.id.igtv_first_comment, "field 'firstCommentCell'", ItemMoreTextCell.class);
    target.locationCell = Utils.findRequiredViewAsType(source, R.id.reel_add_location, "field 'locationCell'", ItemLocationCell.class);
    target.tagPeopleCell = Utils.findRequiredViewAsType(source, R.id.reel_tag_people, "field 'tagPeopleCell'", ItemMoreTextCell.class);
    target.tagProductCell = Utils.findRequiredViewAsType(source, R.id.reel_tag_product, "field 'tagProductCell'", ItemMoreTextCell.class);
    target.renameAudioCell = Utils.findRequiredViewAsType(source, R.id.reel_rename_audio, "field 'renameAudioCell'", ItemMoreTextCell.class);
    // Bound without a type, so addTv is only a View here and any widget class with this id
    // satisfies the lookup.
    target.addTv = Utils.findRequiredView(source, R.id.zd_1071, "field 'addTv'");
    // The caption fields are cast to TextView, so any TextView subclass in the layout, such as an
    // editable one, passes this check.
    target.captionEtFb = Utils.findRequiredViewAsType(source, R.id.igtv_caption_fb, "field 'captionEtFb'", TextView.class);
    target.captionEtTw = Utils.findRequiredViewAsType(source, R.id.igtv_caption_tw, "field 'captionEtTw'", TextView.class);
    target.captionEtLk = Utils.findRequiredViewAsType(source, R.id.igtv_caption_lk, "field 'captionEtLk'", TextView.class);
    target.captionEtTikTok = Utils.findRequiredViewAsType(source, R.id.igtv_caption_tiktok, "field 'captionEtTikTok'", TextView.class);
    // First-comment cells exist here for the fb, tw and lk blocks alongside the unsuffixed
    // firstCommentCell; no TikTok first-comment cell is bound.
    target.firstCommentCellFb = Utils.findRequiredViewAsType(source, R.id.igtv_first_comment_fb, "field 'firstCommentCellFb'", ItemMoreTextCell.class);
    target.firstCommentCellTw = Utils.findRequiredViewAsType(source, R.id.igtv_first_comment_tw, "field 'firstCommentCellTw'", ItemMoreTextCell.class);
    target.firstCommentCellLk = Utils.findRequiredViewAsType(source, R.id.igtv_first_comment_lk, "field 'firstCommentCellLk'", ItemMoreTextCell.class);
    // One caption container per platform block (ins, fb, tw, lk, TikTok), each bound as a plain
    // View.
    target.captionContainerIns = Utils.findRequiredView(source, R.id.igtv_caption_ct_ins, "field 'captionContainerIns'");
    target.captionContainerFb = Utils.findRequiredView(source, R.id.igtv_caption_ct_fb, "field 'captionContainerFb'");
    target.captionContainerTw = Utils.findRequiredView(source, R.id.igtv_caption_ct_tw, "field 'captionContainerTw'");
    target.captionContainerLk = Utils.findRequiredView(source, R.id.igtv_caption_ct_lk, "field 'captionContainerLk'");
    target.captionContainerTikTok = Utils.findRequiredView(source, R.id.igtv_caption_ct_tiktok, "field 'captionContainerTikTok'");
    target.timeDiv = Utils.findRequiredView(source, R.id.div_above_time, "field 'timeDiv'");
    // presetTimeCell is an ItemSwitchTextCell bound from the default_time id, distinct from the
    // ItemMoreTextCell time rows above.
    target.presetTimeCell = Utils.findRequiredViewAsType(source, R.id.igtv_schedule_default_time, "field 'presetTimeCell'", ItemSwitchTextCell.class);
    // The TikTok group's root view and its four cells are bound separately, so the group and each
    // setting can be reached on their own.
    target.tiktokSettingsPart = Utils.findRequiredView(source, R.id.tiktok_settings_root, "field 'tiktokSettingsPart'");
    target.tiktokWhoCanWatch = Utils.findRequiredViewAsType(source, R.id.tiktok_who_can_watch, "field 'tiktokWhoCanWatch'", ItemMoreTextCell.class);
    target.tiktokAllowComment = Utils.findRequiredViewAsType(source, R.id.tiktok_allow_comment, "field 'tiktokAllowComment'", ItemSwitchTextCell.class);
    target.tiktokAllowDuet = Utils.findRequiredViewAsType(source, R.id.tiktok_allow_duet, "field 'tiktokAllowDuet'", ItemSwitchTextCell.class);
    target.tiktokAllowStitch = Utils.findRequiredViewAsType(source, R.id.tiktok_allow_stitch, "field 'tiktokAllowStitch'", ItemSwitchTextCell.class);
  }

  @Override
  public void unbind() {
    IGTVScheduleActivity target = this.target;
    // A repeat call sees the null target left by the first one and throws instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropped before the fields are cleared, so this object stops holding the activity as soon as
    // the check passes.
    this.target = null;

    // Nulling each field releases the activity's view references; code that reads these fields
    // after unbind gets null.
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
    target.tkIcon = null;
    target.tkLine = null;
    target.myBusinessIcon = null;
    target.myBusinessLine = null;
    target.insErrorIcon = null;
    target.fbErrorIcon = null;
    target.twErrorIcon = null;
    target.tkErrorIcon = null;
    target.insContainer = null;
    target.fbContainer = null;
    target.twContainer = null;
    target.lkContainer = null;
    target.pinContainer = null;
    target.tkContainer = null;
    target.myBusinessContainer = null;
    target.threadsContainer = null;
    target.addPlatformIcon = null;
    target.accountCell = null;
    target.previewIv = null;
    target.durationTv = null;
    target.editCoverTv = null;
    target.hashtagLeftTv = null;
    target.charLeftTwitterTv = null;
    target.charLeftLinkedInTv = null;
    target.charLeftTikTokTv = null;
    target.titleTv = null;
    target.descriptionTv = null;
    target.share2FeedSwitch = null;
    target.timeZoneCell = null;
    target.postTimeCell = null;
    target.deleteTimeCell = null;
    target.mBestTimeCell = null;
    target.bestTimeCannotUseCell = null;
    target.removeMediaTv = null;
    target.removeMediaDiv = null;
    target.firstCommentCell = null;
    target.locationCell = null;
    target.tagPeopleCell = null;
    target.tagProductCell = null;
    target.renameAudioCell = null;
    target.addTv = null;
    target.captionEtFb = null;
    target.captionEtTw = null;
    target.captionEtLk = null;
    target.captionEtTikTok = null;
    target.firstCommentCellFb = null;
    target.firstCommentCellTw = null;
    target.firstCommentCellLk = null;
    target.captionContainerIns = null;
    target.captionContainerFb = null;
    target.captionContainerTw = null;
    target.captionContainerLk = null;
    target.captionContainerTikTok = null;
    target.timeDiv = null;
    target.presetTimeCell = null;
    target.tiktokSettingsPart = null;
    target.tiktokWhoCanWatch = null;
    target.tiktokAllowComment = null;
    target.tiktokAllowDuet = null;
    target.tiktokAllowStitch = null;
  }
}
