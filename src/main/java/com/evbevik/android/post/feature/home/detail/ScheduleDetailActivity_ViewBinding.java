/*
 * Binds the views of a schedule detail screen to the fields of a ScheduleDetailActivity, and later
 * releases them. The constructor looks up each view by resource ID under a root view and writes it
 * straight into a field of the activity. unbind() sets the same fields back to null and can run
 * only once. Creation must come after the activity's layout is in place, and unbind() after the
 * views are no longer used. Any field added on the activity needs a line in both the constructor
 * and unbind().
 */
package com.evbevik.android.post.feature.home.detail;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.appcompat.widget.SwitchCompat;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evbevik.android.post.R;
import com.evbevik.android.post.widget.BestTimeCell;
import com.evbevik.android.post.widget.ItemCenterTextCell;
import com.evbevik.android.post.widget.ItemLeftTextCell;
import com.evbevik.android.post.widget.ItemLocationCell;
import com.evbevik.android.post.widget.ItemMoreTextCell;
import com.evbevik.android.post.widget.ShareLinkView;
import com.evbevik.android.post.widget.TextToolbar;

public class ScheduleDetailActivity_ViewBinding implements Unbinder {
    /**
     * The bound activity. unbind() sets it to null, which is how a second unbind() is detected.
     */
    private ScheduleDetailActivity target;

    public ScheduleDetailActivity_ViewBinding(ScheduleDetailActivity target) {
        // The window's decor view is the root of the whole window, so every view in the content
        // layout is under it. If the layout has not been set yet, the first required lookup fails
        // and the constructor throws.
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Takes an explicit root view, so lookups can run against any view tree that holds these IDs,
     * not only the activity window.
     */
    public ScheduleDetailActivity_ViewBinding(ScheduleDetailActivity target, View source) {
        // Stored before any lookup. If a lookup below throws, the fields bound before it stay set
        // on the activity.
        this.target = target;

        // Butterknife's findRequiredViewAsType throws IllegalStateException if the ID is not under
        // source or the view is not of the given class. The quoted field name only appears in that
        // error message. Each line is independent, so the order matters only for which missing
        // view is reported first.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.schedule_d_toolbar, "field 'mToolbar'", TextToolbar.class);
        target.mPrevImgContainer = Utils.findRequiredViewAsType(source, R.id.container_left_prev_img, "field 'mPrevImgContainer'", FrameLayout.class);
        target.mIvPrevImg = Utils.findRequiredViewAsType(source, R.id.iv_prev_img, "field 'mIvPrevImg'", ImageView.class);
        target.mIvAlbum = Utils.findRequiredViewAsType(source, R.id.iv_album, "field 'mIvAlbum'", ImageView.class);
        target.mIvVideoPlay = Utils.findRequiredViewAsType(source, R.id.iv_video_play, "field 'mIvVideoPlay'", ImageView.class);
        target.mCaptionTv = Utils.findRequiredViewAsType(source, R.id.schedule_detail_et, "field 'mCaptionTv'", TextView.class);
        target.mLeftHashTv = Utils.findRequiredViewAsType(source, R.id.tv_show_left, "field 'mLeftHashTv'", TextView.class);
        target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.schedule_detail_title, "field 'mTitleTv'", TextView.class);
        // findRequiredView returns a plain View with no type check, so the layout may use any view
        // class for this ID. It still throws if the ID is absent.
        target.mTitleDiv = Utils.findRequiredView(source, R.id.div_t, "field 'mTitleDiv'");
        target.shareLinkView = Utils.findRequiredViewAsType(source, R.id.schedule_d_link_card, "field 'shareLinkView'", ShareLinkView.class);
        target.mScheduleAgain = Utils.findRequiredViewAsType(source, R.id.item_schedule_again, "field 'mScheduleAgain'", ItemCenterTextCell.class);
        target.mItemPostNow = Utils.findRequiredViewAsType(source, R.id.item_post_now, "field 'mItemPostNow'", ItemCenterTextCell.class);
        target.mItemDeleteSchedule = Utils.findRequiredViewAsType(source, R.id.item_delete_schedule, "field 'mItemDeleteSchedule'", ItemCenterTextCell.class);
        target.addToFavoriteCell = Utils.findRequiredViewAsType(source, R.id.item_add_to_fv, "field 'addToFavoriteCell'", ItemCenterTextCell.class);
        target.askToApproveCell = Utils.findRequiredViewAsType(source, R.id.item_ask_to_approve, "field 'askToApproveCell'", ItemCenterTextCell.class);
        target.mShare2StoryCell = Utils.findRequiredViewAsType(source, R.id.item_share_2_story, "field 'mShare2StoryCell'", ItemCenterTextCell.class);
        target.scheduleCell = Utils.findRequiredViewAsType(source, R.id.schedule_d_schedule, "field 'scheduleCell'", ItemCenterTextCell.class);
        // Bound as a plain View, like the other containers bound with findRequiredView, which are
        // only reached through View methods.
        target.actionPart = Utils.findRequiredView(source, R.id.schedule_d_action_part, "field 'actionPart'");
        target.timeZoneCell = Utils.findRequiredViewAsType(source, R.id.item_time_zone_selector, "field 'timeZoneCell'", ItemMoreTextCell.class);
        target.postTimeCell = Utils.findRequiredViewAsType(source, R.id.item_post_time_selector, "field 'postTimeCell'", ItemMoreTextCell.class);
        target.deleteTimeCell = Utils.findRequiredViewAsType(source, R.id.item_delete_time_selector, "field 'deleteTimeCell'", ItemMoreTextCell.class);
        target.timePart = Utils.findRequiredView(source, R.id.schedule_d_time_part, "field 'timePart'");
        target.bestTimeCell = Utils.findRequiredViewAsType(source, R.id.item_best_time, "field 'bestTimeCell'", BestTimeCell.class);
        target.bestTimeCannotUseCell = Utils.findRequiredViewAsType(source, R.id.best_time_cannot_use, "field 'bestTimeCannotUseCell'", ItemLeftTextCell.class);
        target.mItemAddAdv = Utils.findRequiredViewAsType(source, R.id.item_add_adv, "field 'mItemAddAdv'", ItemMoreTextCell.class);
        // Bound without a class check, unlike most neighbouring fields, so the field holds
        // whatever view the layout declares under this ID.
        target.mVsEmpty = Utils.findRequiredView(source, R.id.vs_empty, "field 'mVsEmpty'");
        target.mEtInputEmail = Utils.findRequiredViewAsType(source, R.id.et_input_email, "field 'mEtInputEmail'", EditText.class);
        target.mContainerSwitch = Utils.findRequiredViewAsType(source, R.id.container_switch, "field 'mContainerSwitch'", RelativeLayout.class);
        target.mSw = Utils.findRequiredViewAsType(source, R.id.sw, "field 'mSw'", SwitchCompat.class);
        target.mInputPaymentSymbol = Utils.findRequiredViewAsType(source, R.id.et_input_payment_symbol, "field 'mInputPaymentSymbol'", Spinner.class);
        target.mEtInputPayment = Utils.findRequiredViewAsType(source, R.id.et_input_payment, "field 'mEtInputPayment'", EditText.class);
        target.mEtInputPaypal = Utils.findRequiredViewAsType(source, R.id.et_input_paypal, "field 'mEtInputPaypal'", EditText.class);
        target.mItemMore = Utils.findRequiredViewAsType(source, R.id.item_more, "field 'mItemMore'", ItemMoreTextCell.class);
        target.mEtMore = Utils.findRequiredViewAsType(source, R.id.et_more, "field 'mEtMore'", EditText.class);
        // The ViewSwitcher is bound alongside the views it contains, which are looked up directly
        // by their own IDs above rather than through the switcher.
        target.mAdvSwitcher = Utils.findRequiredViewAsType(source, R.id.view_switcher, "field 'mAdvSwitcher'", ViewSwitcher.class);
        target.mScrollView = Utils.findRequiredViewAsType(source, R.id.schedule_detail_scrollView, "field 'mScrollView'", NestedScrollView.class);
        target.titleTv_add = Utils.findRequiredView(source, R.id.schedule_detail_t_add, "field 'titleTv_add'");
        target.tagPeopleCell = Utils.findRequiredViewAsType(source, R.id.tag_people, "field 'tagPeopleCell'", ItemMoreTextCell.class);
        target.locationCell = Utils.findRequiredViewAsType(source, R.id.add_location, "field 'locationCell'", ItemLocationCell.class);
        target.firstCommentCell = Utils.findRequiredViewAsType(source, R.id.schedule_detail_firstComment, "field 'firstCommentCell'", ItemMoreTextCell.class);
        target.mTagProductCell = Utils.findRequiredViewAsType(source, R.id.schedule_detail_tag_product, "field 'mTagProductCell'", ItemMoreTextCell.class);
        target.boardCell = Utils.findRequiredViewAsType(source, R.id.schedule_detail_board, "field 'boardCell'", ItemMoreTextCell.class);
        target.descWebsiteContainer = Utils.findRequiredView(source, R.id.sd_desc_website_ct, "field 'descWebsiteContainer'");
        target.descWebsiteTv = Utils.findRequiredViewAsType(source, R.id.sd_desc_website, "field 'descWebsiteTv'", EditText.class);
        target.whoCanReplyCell = Utils.findRequiredViewAsType(source, R.id.schedule_detail_who_can_reply, "field 'whoCanReplyCell'", ItemMoreTextCell.class);
        target.advertiserContact = Utils.findRequiredViewAsType(source, R.id.tv_adv_title, "field 'advertiserContact'", TextView.class);
        target.advContainer = Utils.findRequiredViewAsType(source, R.id.schedule_detail_ad_container, "field 'advContainer'", LinearLayout.class);
        target.adContainer = Utils.findRequiredView(source, R.id.ad_container, "field 'adContainer'");
        target.adTv = Utils.findRequiredViewAsType(source, R.id.ad_text, "field 'adTv'", TextView.class);
        // Last lookup. Construction completes only when every ID above resolves, so a layout
        // missing any of them cannot be bound.
        target.adCloseIcon = Utils.findRequiredView(source, R.id.ad_close, "field 'adCloseIcon'");
    }

    @Override
    public void unbind() {
        // Copied to a local so this.target can be cleared first while the fields are still
        // reachable through the copy.
        ScheduleDetailActivity target = this.target;
        // A second call, or a call on a binder whose target was already cleared, fails fast
        // instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Each bound field is nulled so the activity no longer holds view references after unbind.
        // Code that touches these fields after unbind gets null. This list must match the
        // constructor field for field, or a view reference is left behind.
        target.mToolbar = null;
        target.mPrevImgContainer = null;
        target.mIvPrevImg = null;
        target.mIvAlbum = null;
        target.mIvVideoPlay = null;
        target.mCaptionTv = null;
        target.mLeftHashTv = null;
        target.mTitleTv = null;
        target.mTitleDiv = null;
        target.shareLinkView = null;
        target.mScheduleAgain = null;
        target.mItemPostNow = null;
        target.mItemDeleteSchedule = null;
        target.addToFavoriteCell = null;
        target.askToApproveCell = null;
        target.mShare2StoryCell = null;
        target.scheduleCell = null;
        target.actionPart = null;
        target.timeZoneCell = null;
        target.postTimeCell = null;
        target.deleteTimeCell = null;
        target.timePart = null;
        target.bestTimeCell = null;
        target.bestTimeCannotUseCell = null;
        target.mItemAddAdv = null;
        target.mVsEmpty = null;
        target.mEtInputEmail = null;
        target.mContainerSwitch = null;
        target.mSw = null;
        target.mInputPaymentSymbol = null;
        target.mEtInputPayment = null;
        target.mEtInputPaypal = null;
        target.mItemMore = null;
        target.mEtMore = null;
        target.mAdvSwitcher = null;
        target.mScrollView = null;
        target.titleTv_add = null;
        target.tagPeopleCell = null;
        target.locationCell = null;
        target.firstCommentCell = null;
        target.mTagProductCell = null;
        target.boardCell = null;
        target.descWebsiteContainer = null;
        target.descWebsiteTv = null;
        target.whoCanReplyCell = null;
        target.advertiserContact = null;
        target.advContainer = null;
        target.adContainer = null;
        target.adTv = null;
        // Last field cleared. After this the binder holds no reference to the activity or any
        // view.
        target.adCloseIcon = null;
    }
}
