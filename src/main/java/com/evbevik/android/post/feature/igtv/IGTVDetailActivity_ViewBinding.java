/*
 * Connects the IGTV detail screen's layout to the view fields of an IGTVDetailActivity, and lets
 * them be released later. The constructor looks up each view by resource id under one root view
 * and stores it in the activity field of the same name. unbind then sets each of those fields back
 * to null. The instance holds the activity only between those two calls, so unbind must follow
 * construction and can run once.
 */
package com.evbevik.android.post.feature.igtv;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evbevik.android.post.R;
import com.evbevik.android.post.widget.BestTimeCell;
import com.evbevik.android.post.widget.ItemCenterTextCell;
import com.evbevik.android.post.widget.ItemLeftTextCell;
import com.evbevik.android.post.widget.ItemLocationCell;
import com.evbevik.android.post.widget.ItemMoreTextCell;
import com.evbevik.android.post.widget.ItemSwitchTextCell;
import com.evbevik.android.post.widget.TextToolbar;

/**
 * Each field here is assigned in the constructor and cleared in unbind, so the two lists must
 * change together when a view is added or removed.
 */
public class IGTVDetailActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; it stays non-null from construction until the first unbind, and unbind
   * uses it to tell whether bindings are still live.
   */
  private IGTVDetailActivity target;

  /**
   * Uses the window's decor view as the search root, so every id below is looked for across the
   * whole window; the activity's content view must already be set, or the first lookup fails.
   */
  public IGTVDetailActivity_ViewBinding(IGTVDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * All lookups happen eagerly in this order; the first id that is absent or of the wrong class
   * throws IllegalStateException, and later fields stay unassigned.
   */
  public IGTVDetailActivity_ViewBinding(IGTVDetailActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType finds the view by id and casts it to the given class, throwing
    // IllegalStateException if the view is missing or its class does not match; the quoted field
    // name only appears in that error message.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.igtv_toolbar, "field 'mToolbar'", TextToolbar.class);
    target.previewIv = Utils.findRequiredViewAsType(source, R.id.igtv_video_preview, "field 'previewIv'", ImageView.class);
    target.durationTv = Utils.findRequiredViewAsType(source, R.id.igtv_video_duration, "field 'durationTv'", TextView.class);
    target.editCoverTv = Utils.findRequiredViewAsType(source, R.id.igtv_edit_cover, "field 'editCoverTv'", TextView.class);
    target.hashtagLeftTv = Utils.findRequiredViewAsType(source, R.id.igtv_hashtag_left, "field 'hashtagLeftTv'", TextView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.igtv_title, "field 'titleTv'", TextView.class);
    target.descriptionTv = Utils.findRequiredViewAsType(source, R.id.igtv_des, "field 'descriptionTv'", TextView.class);
    target.mTvPlayNum = Utils.findRequiredViewAsType(source, R.id.tv_play_num, "field 'mTvPlayNum'", TextView.class);
    target.mTvLikesNum = Utils.findRequiredViewAsType(source, R.id.tv_likes_num, "field 'mTvLikesNum'", TextView.class);
    target.mTvCommentsNum = Utils.findRequiredViewAsType(source, R.id.tv_comments_num, "field 'mTvCommentsNum'", TextView.class);
    // findRequiredView does the same lookup without a cast, so these fields are plain View
    // references and any widget class satisfies them.
    target.mLikeCommentContainer = Utils.findRequiredView(source, R.id.igtv_d_like_comment_ct, "field 'mLikeCommentContainer'");
    target.timePart = Utils.findRequiredView(source, R.id.igtv_d_time_part, "field 'timePart'");
    target.postPreviewSwitch = Utils.findRequiredViewAsType(source, R.id.igtv_post_preview, "field 'postPreviewSwitch'", ItemSwitchTextCell.class);
    target.timeZoneCell = Utils.findRequiredViewAsType(source, R.id.igtv_time_zone, "field 'timeZoneCell'", ItemMoreTextCell.class);
    target.postTimeCell = Utils.findRequiredViewAsType(source, R.id.igtv_post_time, "field 'postTimeCell'", ItemMoreTextCell.class);
    target.deleteTimeCell = Utils.findRequiredViewAsType(source, R.id.igtv_delete_time, "field 'deleteTimeCell'", ItemMoreTextCell.class);
    target.timeTopDiv = Utils.findRequiredView(source, R.id.time_top_div, "field 'timeTopDiv'");
    target.firstCommentCell = Utils.findRequiredViewAsType(source, R.id.igtv_first_comment, "field 'firstCommentCell'", ItemMoreTextCell.class);
    // Ids are resolved only against the source view, so ids with other prefixes such as reel_ and
    // rd_ must still exist inside this activity's layout.
    target.tagPeopleCell = Utils.findRequiredViewAsType(source, R.id.reel_d_tag_people, "field 'tagPeopleCell'", ItemMoreTextCell.class);
    target.tagProductCell = Utils.findRequiredViewAsType(source, R.id.reel_d_tag_product, "field 'tagProductCell'", ItemMoreTextCell.class);
    target.renameAudioCell = Utils.findRequiredViewAsType(source, R.id.reel_rename_audio, "field 'renameAudioCell'", ItemMoreTextCell.class);
    target.locationCell = Utils.findRequiredViewAsType(source, R.id.rd_add_location, "field 'locationCell'", ItemLocationCell.class);
    target.addTv = Utils.findRequiredViewAsType(source, R.id.rd_add_title, "field 'addTv'", TextView.class);
    target.bestTimeCell = Utils.findRequiredViewAsType(source, R.id.item_best_time, "field 'bestTimeCell'", BestTimeCell.class);
    target.bestTimeCannotUseCell = Utils.findRequiredViewAsType(source, R.id.best_time_cannot_use, "field 'bestTimeCannotUseCell'", ItemLeftTextCell.class);
    // The container is bound as a plain View, separate from the four TikTok cells under it, so the
    // group and its cells can be reached independently.
    target.tiktokSettingsPart = Utils.findRequiredView(source, R.id.tiktok_settings_root, "field 'tiktokSettingsPart'");
    target.tiktokWhoCanWatch = Utils.findRequiredViewAsType(source, R.id.tiktok_who_can_watch, "field 'tiktokWhoCanWatch'", ItemMoreTextCell.class);
    target.tiktokAllowComment = Utils.findRequiredViewAsType(source, R.id.tiktok_allow_comment, "field 'tiktokAllowComment'", ItemSwitchTextCell.class);
    target.tiktokAllowDuet = Utils.findRequiredViewAsType(source, R.id.tiktok_allow_duet, "field 'tiktokAllowDuet'", ItemSwitchTextCell.class);
    target.tiktokAllowStitch = Utils.findRequiredViewAsType(source, R.id.tiktok_allow_stitch, "field 'tiktokAllowStitch'", ItemSwitchTextCell.class);
    // The cast is to ImageView, so the layout element with this id must be an ImageView or a
    // subclass, whatever the field name suggests.
    target.removeMediaTv = Utils.findRequiredViewAsType(source, R.id.reel_remove_media, "field 'removeMediaTv'", ImageView.class);
    target.removeMediaDiv1 = Utils.findRequiredView(source, R.id.reel_remove_media_div1, "field 'removeMediaDiv1'");
    target.removeMediaDiv2 = Utils.findRequiredView(source, R.id.reel_remove_media_div2, "field 'removeMediaDiv2'");
    // The action cells bound after this line use two widget classes and come from several id
    // prefixes; each still has to be present, or construction fails.
    target.actionArea = Utils.findRequiredView(source, R.id.igtv_detail_action_area, "field 'actionArea'");
    target.postNowCell = Utils.findRequiredViewAsType(source, R.id.igtv_detail_post_now, "field 'postNowCell'", ItemCenterTextCell.class);
    target.scheduleAgainCell = Utils.findRequiredViewAsType(source, R.id.igtv_detail_schedule_again, "field 'scheduleAgainCell'", ItemCenterTextCell.class);
    target.deleteScheduleCell = Utils.findRequiredViewAsType(source, R.id.igtv_detail_delete_schedule, "field 'deleteScheduleCell'", ItemCenterTextCell.class);
    target.addToFavoriteCell = Utils.findRequiredViewAsType(source, R.id.item_add_to_fv, "field 'addToFavoriteCell'", ItemCenterTextCell.class);
    target.askToApproveCell = Utils.findRequiredViewAsType(source, R.id.item_ask_to_approve, "field 'askToApproveCell'", ItemCenterTextCell.class);
    target.scheduleCell = Utils.findRequiredViewAsType(source, R.id.igtv_d_schedule, "field 'scheduleCell'", ItemCenterTextCell.class);
    target.viewOnInsCell = Utils.findRequiredViewAsType(source, R.id.igtv_detail_view_on_ins, "field 'viewOnInsCell'", ItemCenterTextCell.class);
    target.deleteOnInsCell = Utils.findRequiredViewAsType(source, R.id.igtv_detail_del_on_ins, "field 'deleteOnInsCell'", ItemCenterTextCell.class);
  }

  @Override
  public void unbind() {
    IGTVDetailActivity target = this.target;
    // A second call finds target already null and throws, so unbind can succeed once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so this object no longer holds the activity even if a later line
    // fails.
    this.target = null;

    // Setting every bound field to null drops the activity's references to the views; any use of
    // these fields after unbind will see null.
    target.mToolbar = null;
    target.previewIv = null;
    target.durationTv = null;
    target.editCoverTv = null;
    target.hashtagLeftTv = null;
    target.titleTv = null;
    target.descriptionTv = null;
    target.mTvPlayNum = null;
    target.mTvLikesNum = null;
    target.mTvCommentsNum = null;
    target.mLikeCommentContainer = null;
    target.timePart = null;
    target.postPreviewSwitch = null;
    target.timeZoneCell = null;
    target.postTimeCell = null;
    target.deleteTimeCell = null;
    target.timeTopDiv = null;
    target.firstCommentCell = null;
    target.tagPeopleCell = null;
    target.tagProductCell = null;
    target.renameAudioCell = null;
    target.locationCell = null;
    target.addTv = null;
    target.bestTimeCell = null;
    target.bestTimeCannotUseCell = null;
    target.tiktokSettingsPart = null;
    target.tiktokWhoCanWatch = null;
    target.tiktokAllowComment = null;
    target.tiktokAllowDuet = null;
    target.tiktokAllowStitch = null;
    target.removeMediaTv = null;
    target.removeMediaDiv1 = null;
    target.removeMediaDiv2 = null;
    target.actionArea = null;
    target.postNowCell = null;
    target.scheduleAgainCell = null;
    target.deleteScheduleCell = null;
    target.addToFavoriteCell = null;
    target.askToApproveCell = null;
    target.scheduleCell = null;
    target.viewOnInsCell = null;
    target.deleteOnInsCell = null;
  }
}
