/*
 * Binds each view field of AccountDetailActivity to its view in the layout and releases them
 * again, following the ButterKnife Unbinder pattern. A constructor looks up every field by
 * resource ID under a root view, casts it to the declared type, and writes it straight into the
 * activity's fields, so those fields must not be private. unbind reverses this by nulling the same
 * fields. It can run only once per binding, because the first call clears the stored target.
 */
package com.evbevik.android.post.feature.account;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evbevik.android.post.R;
import com.evbevik.android.post.widget.ItemCenterTextCell;
import com.evbevik.android.post.widget.ItemLeftTextCell;
import com.evbevik.android.post.widget.ItemMoreTextCell;
import com.evbevik.android.post.widget.ItemMoreTextIconCell;
import com.evbevik.android.post.widget.TextToolbar;

public class AccountDetailActivity_ViewBinding implements Unbinder {
    /**
     * The activity being bound; the constructor sets it and unbind clears it, and unbind relies on
     * null here to detect a repeated call.
     */
    private AccountDetailActivity target;

    /**
     * Uses the window's decor view as the search root, so the activity's layout must already be
     * set on the window before this runs, or the required lookups fail.
     */
    public AccountDetailActivity_ViewBinding(AccountDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Takes an explicit root, so the caller can bind against any view that contains all the listed
     * IDs; each lookup is required, so one absent ID throws partway, leaving the earlier fields
     * already assigned.
     */
    public AccountDetailActivity_ViewBinding(AccountDetailActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws IllegalStateException when the ID is missing or the view
        // is not of the given class; the quoted field text only feeds that error message.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.account_toolbar, "field 'mToolbar'", TextToolbar.class);
        target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.account_swipe, "field 'swipeLayout'", SwipeRefreshLayout.class);
        target.emailTv = Utils.findRequiredViewAsType(source, R.id.account_email, "field 'emailTv'", ItemMoreTextCell.class);
        target.linkedInsTv = Utils.findRequiredViewAsType(source, R.id.account_linked_ins, "field 'linkedInsTv'", ItemMoreTextIconCell.class);
        target.planTv = Utils.findRequiredViewAsType(source, R.id.account_plan, "field 'planTv'", ItemMoreTextCell.class);
        target.planDescTv = Utils.findRequiredViewAsType(source, R.id.account_plan_desc, "field 'planDescTv'", TextView.class);
        target.upgradePlanTv = Utils.findRequiredViewAsType(source, R.id.account_plan_upgrade, "field 'upgradePlanTv'", ItemMoreTextCell.class);
        target.uapTitleTv = Utils.findRequiredViewAsType(source, R.id.account_uap_title, "field 'uapTitleTv'", TextView.class);
        target.uapInsTv = Utils.findRequiredViewAsType(source, R.id.account_uap_title_ins, "field 'uapInsTv'", TextView.class);
        target.uapFbTv = Utils.findRequiredViewAsType(source, R.id.account_uap_title_fb, "field 'uapFbTv'", TextView.class);
        target.uapTwitterTv = Utils.findRequiredViewAsType(source, R.id.account_uap_title_twitter, "field 'uapTwitterTv'", TextView.class);
        target.uapLinkedInTv = Utils.findRequiredViewAsType(source, R.id.account_uap_title_lk, "field 'uapLinkedInTv'", TextView.class);
        target.uapPinTv = Utils.findRequiredViewAsType(source, R.id.account_uap_title_pin, "field 'uapPinTv'", TextView.class);
        target.uapTkTv = Utils.findRequiredViewAsType(source, R.id.account_uap_title_tk, "field 'uapTkTv'", TextView.class);
        target.uapGbTv = Utils.findRequiredViewAsType(source, R.id.account_uap_title_gb, "field 'uapGbTv'", TextView.class);
        target.uapThreadsTv = Utils.findRequiredViewAsType(source, R.id.account_uap_title_threads, "field 'uapThreadsTv'", TextView.class);
        // uapRV is the only RecyclerView bound here.
        target.uapRV = Utils.findRequiredViewAsType(source, R.id.account_uap_rv, "field 'uapRV'", RecyclerView.class);
        // moreTv and spacing use findRequiredView with no class, so they are bound as plain View
        // and skip the type check.
        target.moreTv = Utils.findRequiredView(source, R.id.account_uap_more, "field 'moreTv'");
        target.spacing = Utils.findRequiredView(source, R.id.account_uap_spacing, "field 'spacing'");
        target.memberTitleTv = Utils.findRequiredViewAsType(source, R.id.account_member_title, "field 'memberTitleTv'", TextView.class);
        target.memberTv = Utils.findRequiredViewAsType(source, R.id.account_member_member, "field 'memberTv'", ItemMoreTextCell.class);
        target.memberMoreTv = Utils.findRequiredViewAsType(source, R.id.account_member_more, "field 'memberMoreTv'", ItemMoreTextCell.class);
        target.inviteMemberTv = Utils.findRequiredViewAsType(source, R.id.account_member_invite, "field 'inviteMemberTv'", TextView.class);
        // The ItemLeftTextCell fields are bound as that custom widget class; if a cell's class
        // changes in the layout, the type here must change too, or the cast check fails at bind
        // time.
        target.emailNotifyTv = Utils.findRequiredViewAsType(source, R.id.account_email_notify, "field 'emailNotifyTv'", ItemLeftTextCell.class);
        target.managerCCTv = Utils.findRequiredViewAsType(source, R.id.account_manage_cc, "field 'managerCCTv'", ItemLeftTextCell.class);
        target.searchRepostTv = Utils.findRequiredViewAsType(source, R.id.account_sr, "field 'searchRepostTv'", ItemLeftTextCell.class);
        target.savedLibTv = Utils.findRequiredViewAsType(source, R.id.account_saved_lib, "field 'savedLibTv'", ItemLeftTextCell.class);
        target.bulkDeleteTv = Utils.findRequiredViewAsType(source, R.id.account_bulk_del, "field 'bulkDeleteTv'", ItemLeftTextCell.class);
        target.manageApprovalTv = Utils.findRequiredViewAsType(source, R.id.account_manage_approval, "field 'manageApprovalTv'", ItemLeftTextCell.class);
        target.calendarCell = Utils.findRequiredViewAsType(source, R.id.account_calendar_setting, "field 'calendarCell'", ItemLeftTextCell.class);
        target.favoriteScheduleTv = Utils.findRequiredViewAsType(source, R.id.account_f_s, "field 'favoriteScheduleTv'", ItemLeftTextCell.class);
        // Button rows use ItemCenterTextCell; as with every lookup here, a layout change to
        // another class breaks binding at runtime rather than at compile time.
        target.evbevikDesktopBtn = Utils.findRequiredViewAsType(source, R.id.button_evbevik_desktop, "field 'evbevikDesktopBtn'", ItemCenterTextCell.class);
        target.referralProgramBtn = Utils.findRequiredViewAsType(source, R.id.button_referral_program, "field 'referralProgramBtn'", ItemCenterTextCell.class);
        target.mButtonShare = Utils.findRequiredViewAsType(source, R.id.button_share, "field 'mButtonShare'", ItemCenterTextCell.class);
        target.mButtonContactUs = Utils.findRequiredViewAsType(source, R.id.button_contact_us, "field 'mButtonContactUs'", ItemCenterTextCell.class);
        target.mButtonLogout = Utils.findRequiredViewAsType(source, R.id.button_Logout, "field 'mButtonLogout'", ItemCenterTextCell.class);
        target.mClearCacheBtn = Utils.findRequiredViewAsType(source, R.id.account_detail_clear_data, "field 'mClearCacheBtn'", ItemCenterTextCell.class);
        // mTvVersion is a plain TextView, unlike the cell widgets around it.
        target.mTvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'mTvVersion'", TextView.class);
        target.presetTimeCell = Utils.findRequiredViewAsType(source, R.id.account_detail_preset_time, "field 'presetTimeCell'", ItemLeftTextCell.class);
        target.defaultCaptionCommentTv = Utils.findRequiredViewAsType(source, R.id.account_detail_dcc, "field 'defaultCaptionCommentTv'", ItemLeftTextCell.class);
        target.defaultTagPeopleTv = Utils.findRequiredViewAsType(source, R.id.account_detail_dtp, "field 'defaultTagPeopleTv'", ItemLeftTextCell.class);
        target.defaultLocationTv = Utils.findRequiredViewAsType(source, R.id.account_detail_df_loc, "field 'defaultLocationTv'", ItemLeftTextCell.class);
        target.defaultAccountTv = Utils.findRequiredViewAsType(source, R.id.account_detail_df_account, "field 'defaultAccountTv'", ItemLeftTextCell.class);
        // A field added to the activity needs a lookup here and a matching null assignment in
        // unbind; otherwise it stays null, or keeps its view after unbinding.
        target.languageCell = Utils.findRequiredViewAsType(source, R.id.account_detail_language, "field 'languageCell'", ItemMoreTextCell.class);
    }

    @Override
    public void unbind() {
        // Copies the field to a local before clearing it, so the nulling below still reaches the
        // activity while this binding forgets it.
        AccountDetailActivity target = this.target;
        // A second unbind arrives here with null and throws instead of silently succeeding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling each view field drops the activity's references to the view tree, so the views
        // can be collected even if the activity object lives on.
        target.mToolbar = null;
        target.swipeLayout = null;
        target.emailTv = null;
        target.linkedInsTv = null;
        target.planTv = null;
        target.planDescTv = null;
        target.upgradePlanTv = null;
        target.uapTitleTv = null;
        target.uapInsTv = null;
        target.uapFbTv = null;
        target.uapTwitterTv = null;
        target.uapLinkedInTv = null;
        target.uapPinTv = null;
        target.uapTkTv = null;
        target.uapGbTv = null;
        target.uapThreadsTv = null;
        target.uapRV = null;
        target.moreTv = null;
        target.spacing = null;
        target.memberTitleTv = null;
        target.memberTv = null;
        target.memberMoreTv = null;
        target.inviteMemberTv = null;
        target.emailNotifyTv = null;
        target.managerCCTv = null;
        target.searchRepostTv = null;
        target.savedLibTv = null;
        target.bulkDeleteTv = null;
        target.manageApprovalTv = null;
        target.calendarCell = null;
        target.favoriteScheduleTv = null;
        target.evbevikDesktopBtn = null;
        target.referralProgramBtn = null;
        target.mButtonShare = null;
        target.mButtonContactUs = null;
        target.mButtonLogout = null;
        target.mClearCacheBtn = null;
        target.mTvVersion = null;
        target.presetTimeCell = null;
        target.defaultCaptionCommentTv = null;
        target.defaultTagPeopleTv = null;
        target.defaultLocationTv = null;
        target.defaultAccountTv = null;
        target.languageCell = null;
    }
}
