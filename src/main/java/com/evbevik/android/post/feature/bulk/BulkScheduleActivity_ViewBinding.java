/*
 * Finds each required view in BulkScheduleActivity's layout by resource id and assigns it to the
 * matching field on the activity, then sets every one of those fields back to null in unbind. The
 * constructors fill the fields in one pass; unbind clears them and drops the activity reference,
 * so it works once per binding. Utils.findRequiredView and findRequiredViewAsType throw
 * IllegalStateException naming the field if an id is missing, and the typed variant also throws if
 * the view is not of the requested class. As a result, a layout that lacks any one of these ids
 * fails at bind time, not later when the field is used.
 */
package com.evbevik.android.post.feature.bulk;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evbevik.android.post.R;
import com.evbevik.android.post.widget.ItemAddAccountCell;
import com.evbevik.android.post.widget.ItemMoreTextCell;
import com.evbevik.android.post.widget.ItemMoreTextIconCell;
import com.evbevik.android.post.widget.ItemSwitchTextCell;

public class BulkScheduleActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind; a null value marks the binding as already cleared.
   */
  private BulkScheduleActivity target;

  @UiThread
  public BulkScheduleActivity_ViewBinding(BulkScheduleActivity target) {
    // Uses the window's decor view as the search root, so it only finds the views after the
    // activity has set its content view; called earlier, the first lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BulkScheduleActivity_ViewBinding(BulkScheduleActivity target, View source) {
    this.target = target;

    // This lookup has no type argument, so any view class with this id is accepted; the same holds
    // for buckTimeViews, addLineDiv and div.
    target.backIcon = Utils.findRequiredView(source, R.id.bulk_back, "field 'backIcon'");
    target.avatarIcon = Utils.findRequiredViewAsType(source, R.id.bulk_avatar, "field 'avatarIcon'", ImageView.class);
    target.usernameTv = Utils.findRequiredViewAsType(source, R.id.bulk_username, "field 'usernameTv'", TextView.class);
    target.platformIcon = Utils.findRequiredViewAsType(source, R.id.bulk_platform_icon, "field 'platformIcon'", ImageView.class);
    target.uploadTv = Utils.findRequiredViewAsType(source, R.id.bulk_upload, "field 'uploadTv'", TextView.class);
    target.insAddCell = Utils.findRequiredViewAsType(source, R.id.bulk_ins_add, "field 'insAddCell'", ItemAddAccountCell.class);
    target.insCell = Utils.findRequiredViewAsType(source, R.id.bulk_ins, "field 'insCell'", ItemMoreTextIconCell.class);
    target.defaultTimeSwitch = Utils.findRequiredViewAsType(source, R.id.bulk_default_time, "field 'defaultTimeSwitch'", ItemSwitchTextCell.class);
    target.bulkTimeSwitch = Utils.findRequiredViewAsType(source, R.id.bulk_bulk_time, "field 'bulkTimeSwitch'", ItemSwitchTextCell.class);
    // The field name is used as it stands; the description string must match it so the error
    // message names the right field.
    target.buckTimeViews = Utils.findRequiredView(source, R.id.bulk_bulk_time_views, "field 'buckTimeViews'");
    target.timeZoneTv = Utils.findRequiredViewAsType(source, R.id.bulk_tz, "field 'timeZoneTv'", ItemMoreTextCell.class);
    target.startTimeTv = Utils.findRequiredViewAsType(source, R.id.bulk_start_time, "field 'startTimeTv'", ItemMoreTextCell.class);
    target.intervalTv = Utils.findRequiredViewAsType(source, R.id.bulk_interval, "field 'intervalTv'", ItemMoreTextCell.class);
    // These apply_de_ ids are searched in the same root as the bulk_ ids, so the activity's layout
    // must contain them as well.
    target.defaultIGTVTitleCell = Utils.findRequiredViewAsType(source, R.id.apply_de_title, "field 'defaultIGTVTitleCell'", ItemSwitchTextCell.class);
    target.defaultCaptionCell = Utils.findRequiredViewAsType(source, R.id.apply_de_caption, "field 'defaultCaptionCell'", ItemSwitchTextCell.class);
    target.defaultCommentCell = Utils.findRequiredViewAsType(source, R.id.apply_de_comment, "field 'defaultCommentCell'", ItemSwitchTextCell.class);
    target.defaultTagPeopleCell = Utils.findRequiredViewAsType(source, R.id.apply_de_tp, "field 'defaultTagPeopleCell'", ItemSwitchTextCell.class);
    target.defaultLocationCell = Utils.findRequiredViewAsType(source, R.id.apply_de_loc, "field 'defaultLocationCell'", ItemSwitchTextCell.class);
    target.postPreviewSwitch = Utils.findRequiredViewAsType(source, R.id.bulk_post_preview, "field 'postPreviewSwitch'", ItemSwitchTextCell.class);
    target.boardCell = Utils.findRequiredViewAsType(source, R.id.bulk_boards, "field 'boardCell'", ItemMoreTextCell.class);
    target.pinDestLinkCell = Utils.findRequiredViewAsType(source, R.id.bulk_pin_destLink, "field 'pinDestLinkCell'", ItemMoreTextCell.class);
    target.whoCanWatchCell = Utils.findRequiredViewAsType(source, R.id.bulk_who_can_watch, "field 'whoCanWatchCell'", ItemMoreTextCell.class);
    target.videoPrivacyCell = Utils.findRequiredViewAsType(source, R.id.bulk_video_privacy, "field 'videoPrivacyCell'", ItemMoreTextCell.class);
    target.whoCanReplyCell = Utils.findRequiredViewAsType(source, R.id.bulk_who_can_reply, "field 'whoCanReplyCell'", ItemMoreTextCell.class);
    // The cast to NestedScrollView is checked here, so replacing it in the layout with a plain
    // ScrollView fails at bind time.
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.bulk_nested_sv, "field 'mScrollView'", NestedScrollView.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.bulk_rv, "field 'rv'", RecyclerView.class);
    target.addMediaTv = Utils.findRequiredViewAsType(source, R.id.bulk_add_media, "field 'addMediaTv'", TextView.class);
    target.previewIv = Utils.findRequiredViewAsType(source, R.id.bulk_prev, "field 'previewIv'", ImageView.class);
    target.addLineDiv = Utils.findRequiredView(source, R.id.bulk_add_media_div, "field 'addLineDiv'");
    target.div = Utils.findRequiredView(source, R.id.bulk_div, "field 'div'");
  }

  @Override
  @CallSuper
  public void unbind() {
    BulkScheduleActivity target = this.target;
    // A second unbind call ends here with an exception and does not repeat the clearing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so a later unbind sees null even though the
    // fields below are still being reset.
    this.target = null;

    // Nulling every field keeps the activity from holding the view hierarchy after unbind; code
    // that reads these fields afterwards gets null.
    target.backIcon = null;
    target.avatarIcon = null;
    target.usernameTv = null;
    target.platformIcon = null;
    target.uploadTv = null;
    target.insAddCell = null;
    target.insCell = null;
    target.defaultTimeSwitch = null;
    target.bulkTimeSwitch = null;
    target.buckTimeViews = null;
    target.timeZoneTv = null;
    target.startTimeTv = null;
    target.intervalTv = null;
    target.defaultIGTVTitleCell = null;
    target.defaultCaptionCell = null;
    target.defaultCommentCell = null;
    target.defaultTagPeopleCell = null;
    target.defaultLocationCell = null;
    target.postPreviewSwitch = null;
    target.boardCell = null;
    target.pinDestLinkCell = null;
    target.whoCanWatchCell = null;
    target.videoPrivacyCell = null;
    target.whoCanReplyCell = null;
    target.mScrollView = null;
    target.rv = null;
    target.addMediaTv = null;
    target.previewIv = null;
    target.addLineDiv = null;
    target.div = null;
  }
}
