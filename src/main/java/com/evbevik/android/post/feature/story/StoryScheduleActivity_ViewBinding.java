/*
 * Connects StoryScheduleActivity's view fields to the views in its layout and later disconnects
 * them. The constructor looks up each view by id under a source view and assigns it to the
 * matching field, checking the type where a specific class is given. unbind clears the target and
 * sets every field back to null, so the activity no longer holds views after teardown.
 */
package com.evbevik.android.post.feature.story;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evbevik.android.post.R;
import com.evbevik.android.post.widget.BestTimeCell;
import com.evbevik.android.post.widget.ItemAddAccountCell;
import com.evbevik.android.post.widget.ItemLeftTextCell;
import com.evbevik.android.post.widget.ItemMoreTextCell;
import com.evbevik.android.post.widget.ItemSwitchTextCell;
import com.evbevik.android.post.widget.TextToolbar;

public class StoryScheduleActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a second unbind is detected.
     */
    private StoryScheduleActivity target;

    @UiThread
    public StoryScheduleActivity_ViewBinding(StoryScheduleActivity target) {
        // With no source given, the lookup searches the activity window's whole decor view, so the
        // content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public StoryScheduleActivity_ViewBinding(StoryScheduleActivity target, View source) {
        // Each lookup throws if no view with the id exists, and the quoted field name goes into
        // the error message. A layout that lacks any of these ids fails at bind time, not on first
        // use.
        this.target = target;

        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.story_schedule_toolbar, "field 'mToolbar'", TextToolbar.class);
        target.mRV = Utils.findRequiredViewAsType(source, R.id.story_schedule_rv, "field 'mRV'", RecyclerView.class);
        // Fields bound without a class are kept as plain View, so only View methods are used on
        // them.
        target.videoTimeNote = Utils.findRequiredView(source, R.id.story_schedule_video_time_note, "field 'videoTimeNote'");
        target.screenshotTitleTv = Utils.findRequiredView(source, R.id.story_schedule_screenshot_title, "field 'screenshotTitleTv'");
        target.screenshotImageView = Utils.findRequiredViewAsType(source, R.id.story_schedule_screenshot_iv, "field 'screenshotImageView'", ImageView.class);
        target.screenshotDiv = Utils.findRequiredView(source, R.id.story_schedule_screenshot_div, "field 'screenshotDiv'");
        target.presetTimeCell = Utils.findRequiredViewAsType(source, R.id.story_schedule_preset_time, "field 'presetTimeCell'", ItemSwitchTextCell.class);
        target.timeZoneCell = Utils.findRequiredViewAsType(source, R.id.story_schedule_tz, "field 'timeZoneCell'", ItemMoreTextCell.class);
        target.uploadTimeCell = Utils.findRequiredViewAsType(source, R.id.story_schedule_upload_time, "field 'uploadTimeCell'", ItemMoreTextCell.class);
        target.deleteTimeCell = Utils.findRequiredViewAsType(source, R.id.story_schedule_delete_time, "field 'deleteTimeCell'", ItemMoreTextCell.class);
        target.timePart = Utils.findRequiredView(source, R.id.story_schedule_time_part, "field 'timePart'");
        target.bestTimeCell = Utils.findRequiredViewAsType(source, R.id.story_schedule_best_time, "field 'bestTimeCell'", BestTimeCell.class);
        target.bestTimeCannotUseCell = Utils.findRequiredViewAsType(source, R.id.story_schedule_best_time_cannot_use, "field 'bestTimeCannotUseCell'", ItemLeftTextCell.class);
        target.postTimesRV = Utils.findRequiredViewAsType(source, R.id.story_schedule_post_time_rv, "field 'postTimesRV'", RecyclerView.class);
        target.intervalCell = Utils.findRequiredViewAsType(source, R.id.story_schedule_interval, "field 'intervalCell'", ItemMoreTextCell.class);
        target.repeatTv = Utils.findRequiredViewAsType(source, R.id.story_schedule_repeat, "field 'repeatTv'", ItemMoreTextCell.class);
        target.actionPart = Utils.findRequiredView(source, R.id.story_action_area, "field 'actionPart'");
        target.postNowCell = Utils.findRequiredView(source, R.id.item_post_now, "field 'postNowCell'");
        target.storyAgainCell = Utils.findRequiredView(source, R.id.item_post_again, "field 'storyAgainCell'");
        target.viewOnInsCell = Utils.findRequiredView(source, R.id.item_view_on_ins, "field 'viewOnInsCell'");
        target.deleteStoryCell = Utils.findRequiredView(source, R.id.item_delete_schedule, "field 'deleteStoryCell'");
        target.removeOnInsCell = Utils.findRequiredView(source, R.id.item_remove_ins, "field 'removeOnInsCell'");
        target.addToFavoriteCell = Utils.findRequiredView(source, R.id.item_add_to_fv, "field 'addToFavoriteCell'");
        target.askToApproveCell = Utils.findRequiredView(source, R.id.item_ask_to_approve, "field 'askToApproveCell'");
        target.scheduleCell = Utils.findRequiredView(source, R.id.story_d_schedule, "field 'scheduleCell'");
        target.addAccountCell = Utils.findRequiredViewAsType(source, R.id.story_schedule_add_account_cell, "field 'addAccountCell'", ItemAddAccountCell.class);
    }

    @Override
    public void unbind() {
        StoryScheduleActivity target = this.target;
        // Calling unbind twice throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clears the target before the fields, so a call that fails partway still counts as
        // unbound.
        this.target = null;

        // Every field set in the constructor is reset here; a field added there needs a matching
        // line here.
        target.mToolbar = null;
        target.mRV = null;
        target.videoTimeNote = null;
        target.screenshotTitleTv = null;
        target.screenshotImageView = null;
        target.screenshotDiv = null;
        target.presetTimeCell = null;
        target.timeZoneCell = null;
        target.uploadTimeCell = null;
        target.deleteTimeCell = null;
        target.timePart = null;
        target.bestTimeCell = null;
        target.bestTimeCannotUseCell = null;
        target.postTimesRV = null;
        target.intervalCell = null;
        target.repeatTv = null;
        target.actionPart = null;
        target.postNowCell = null;
        target.storyAgainCell = null;
        target.viewOnInsCell = null;
        target.deleteStoryCell = null;
        target.removeOnInsCell = null;
        target.addToFavoriteCell = null;
        target.askToApproveCell = null;
        target.scheduleCell = null;
        target.addAccountCell = null;
    }
}
