/*
 * Runs the account settings screen. It reads the cached account bean from AccountHelper and fills
 * cells for language, email, linked profiles, plan, per-network slot usage and team members, then
 * wires each cell to the screen it opens. Loading goes through an AccountDetailContract presenter:
 * onRefresh asks it for fresh account info, and the View callbacks such as hideRefreshing end the
 * spinner. Results from launched screens come back in onActivityResult, which mostly redraws from
 * the cached bean (sometimes after editing it) or starts a new refresh. A static application flag
 * decides whether the first refresh starts in initialize or in onResume.
 */
package com.evbevik.android.post.feature.account;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.evbevik.android.post.R;
import com.evbevik.android.post.app.InPostApplication;
import com.evbevik.android.post.bean.evbevik.EvbevikAccountBean;
import com.evbevik.android.post.bean.evbevik.Membership;
import com.evbevik.android.post.bean.evbevik.Plan;
import com.evbevik.android.post.bean.evbevik.Publiship;
import com.evbevik.android.post.feature.account.adapter.SetUapAdapter;
import com.evbevik.android.post.feature.account.adapter.UapIconAdapter;
import com.evbevik.android.post.feature.account.apphiaccount.EvbevikEmailActivity;
import com.evbevik.android.post.feature.account.apphiaccount.LinkedInsActivity;
import com.evbevik.android.post.feature.account.member.InviteMemberActivity;
import com.evbevik.android.post.feature.account.member.MemberDetailActivity;
import com.evbevik.android.post.feature.account.member.MemberListActivity;
import com.evbevik.android.post.feature.account.referral.ReferralProgramActivity;
import com.evbevik.android.post.feature.account.website.AddedInsActivity;
import com.evbevik.android.post.feature.base.BaseActivity;
import com.evbevik.android.post.feature.base.CommonActivity;
import com.evbevik.android.post.feature.searchrepost.PostGroupActivity;
import com.evbevik.android.post.helper.AccountHelper;
import com.evbevik.android.post.helper.DialogHelper;
import com.evbevik.android.post.helper.SettingHelper;
import com.evbevik.android.post.utils.PixelUtils;
import com.evbevik.android.post.utils.PxUtils;
import com.evbevik.android.post.utils.SU;
import com.evbevik.android.post.utils.Utility;
import com.evbevik.android.post.widget.ItemCenterTextCell;
import com.evbevik.android.post.widget.ItemLeftTextCell;
import com.evbevik.android.post.widget.ItemMoreTextCell;
import com.evbevik.android.post.widget.ItemMoreTextIconCell;
import com.evbevik.android.post.widget.TextToolbar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class AccountDetailActivity extends BaseActivity implements AccountDetailContract.View,
        UapIconAdapter.OnItemClickCallback, SwipeRefreshLayout.OnRefreshListener{

    /**
     * Request codes that onActivityResult switches on. Several settings screens are instead
     * launched with inline codes (7503 to 7512); those codes match no named case there.
     */
    private static final int REQ_SELECT_LANGUAGE = 6091;
    private static final int REQ_ACCOUNT_EMAIL = 6092;
    private static final int REQ_LINKED_INS = 6095;
    private static final int REQ_UAP = 6096;
    private static final int REQ_MEMBER_INVITE = 6097;
    private static final int REQ_MEMBER_DETAIL = 6098;
    private static final int REQ_MEMBER_LIST = 6099;

    private static final int REQ_ADD_INS = 6100;

    @BindView(R.id.account_toolbar) TextToolbar mToolbar;
    @BindView(R.id.account_detail_language) ItemMoreTextCell languageCell;
    @BindView(R.id.account_email) ItemMoreTextCell emailTv;
    @BindView(R.id.account_linked_ins) ItemMoreTextIconCell linkedInsTv;
    @BindView(R.id.account_plan) ItemMoreTextCell planTv;
    @BindView(R.id.account_plan_upgrade) ItemMoreTextCell upgradePlanTv;
    @BindView(R.id.account_plan_desc) TextView planDescTv;
    @BindView(R.id.account_uap_title) TextView uapTitleTv;
    @BindView(R.id.account_uap_title_ins) TextView uapInsTv;
    @BindView(R.id.account_uap_title_fb) TextView uapFbTv;
    @BindView(R.id.account_uap_title_tk) TextView uapTkTv;
    @BindView(R.id.account_uap_title_twitter) TextView uapTwitterTv;
    @BindView(R.id.account_uap_title_lk) TextView uapLinkedInTv;
    @BindView(R.id.account_uap_title_threads) TextView uapThreadsTv;
    @BindView(R.id.account_uap_title_pin) TextView uapPinTv;
    @BindView(R.id.account_uap_title_gb) TextView uapGbTv;
    @BindView(R.id.account_uap_rv) RecyclerView uapRV;
    @BindView(R.id.account_uap_more) View moreTv;
    @BindView(R.id.account_uap_spacing) View spacing;
    @BindView(R.id.account_member_invite) TextView inviteMemberTv;
    @BindView(R.id.account_member_member) ItemMoreTextCell memberTv;
    @BindView(R.id.account_member_more) ItemMoreTextCell memberMoreTv;
    @BindView(R.id.account_email_notify) ItemLeftTextCell emailNotifyTv;
    @BindView(R.id.account_detail_df_account) ItemLeftTextCell defaultAccountTv;
    @BindView(R.id.button_evbevik_desktop) ItemCenterTextCell evbevikDesktopBtn;
    @BindView(R.id.button_referral_program) ItemCenterTextCell referralProgramBtn;
    @BindView(R.id.button_share) ItemCenterTextCell mButtonShare;
    @BindView(R.id.button_Logout) ItemCenterTextCell mButtonLogout;
    @BindView(R.id.button_contact_us) ItemCenterTextCell mButtonContactUs;
    @BindView(R.id.account_detail_clear_data) ItemCenterTextCell mClearCacheBtn;
    @BindView(R.id.account_detail_dcc) ItemLeftTextCell defaultCaptionCommentTv;
    @BindView(R.id.account_detail_dtp) ItemLeftTextCell defaultTagPeopleTv;
    @BindView(R.id.account_detail_df_loc) ItemLeftTextCell defaultLocationTv;
    @BindView(R.id.account_manage_cc) ItemLeftTextCell managerCCTv;
    @BindView(R.id.account_sr) ItemLeftTextCell searchRepostTv;
    @BindView(R.id.account_saved_lib) ItemLeftTextCell savedLibTv;
    @BindView(R.id.account_bulk_del) ItemLeftTextCell bulkDeleteTv;
    @BindView(R.id.account_manage_approval) ItemLeftTextCell manageApprovalTv;
    @BindView(R.id.account_f_s) ItemLeftTextCell favoriteScheduleTv;
    @BindView(R.id.account_detail_preset_time) ItemLeftTextCell presetTimeCell;
    @BindView(R.id.account_calendar_setting) ItemLeftTextCell calendarCell;
    @BindView(R.id.account_swipe) SwipeRefreshLayout swipeLayout;
    @BindView(R.id.tv_version) TextView mTvVersion;
    @BindView(R.id.account_member_title) TextView memberTitleTv;

    /**
     * Created in initialize and can be replaced through setPresenter. Click handlers and onDestroy
     * use whichever instance is current when they run.
     */
    private AccountDetailContract.Presenter mPresenter;
    /**
     * Language code shown in the language cell and handed to SelectLanguageActivity. It falls back
     * to the device locale when no setting is stored.
     */
    private String mLanguageCode;

    /**
     * Set when LinkedInsActivity returns with the setUap extra. checkGoToLinkedInsActivity
     * consumes it to reopen that screen.
     */
    private boolean fromLinkedIns;
    /**
     * Id of the first membership in the cached bean, captured by setupView for the member cell's
     * click. It keeps its old value when the list becomes empty, but the cell is hidden then.
     */
    private int firstMemberId;
    /**
     * Guards against overlapping account fetches. It is set in onRefresh(boolean) and cleared only
     * in hideRefreshing.
     */
    private boolean isRefreshing;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_account_detail);

        ButterKnife.bind(this);

        initialize();
    }

    /**
     * Order matters here. setupView fills the views from the cached bean before the presenter
     * exists, so the first draw never waits on the network. The presenter is built next because
     * the click lambdas below call it lazily.
     */
    private void initialize() {
        setupView();
        mPresenter = new AccountDetailPresenter(this);

        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setColorSchemeResources(Utility.getSwipeColors());

        mToolbar.setBackIconOnClickListener(view -> onBackPressed());
        emailTv.setOnClickListener(view -> EvbevikEmailActivity.startPage(this, REQ_ACCOUNT_EMAIL));
        linkedInsTv.setOnClickListener(view -> LinkedInsActivity.startPage(this, REQ_LINKED_INS));
        planTv.setOnClickListener(view -> Utility.startPlanWebPage(1, this, 0));
        upgradePlanTv.setLeftTextColor(R.color.colorAccent);
        upgradePlanTv.setOnClickListener(view -> Utility.startPlanWebPage(1, this, 0));
        inviteMemberTv.setOnClickListener(view -> InviteMemberActivity.startPage(this, REQ_MEMBER_INVITE));
        memberTv.setOnClickListener(view -> MemberDetailActivity.startPage(this, REQ_MEMBER_DETAIL, firstMemberId));
        memberMoreTv.setOnClickListener(view -> MemberListActivity.startPage(this, REQ_MEMBER_LIST));
        memberTitleTv.setOnClickListener(view -> memberNoteDialog());
        moreTv.setOnClickListener(view -> onItemCallback());
        emailNotifyTv.setOnClickListener(view -> AddedInsActivity.startPageNotification(this));
        evbevikDesktopBtn.setOnClickListener(view -> evbevikDesktopNote());
        referralProgramBtn.setOnClickListener(view -> ReferralProgramActivity.startPage(this));
        mButtonShare.setOnClickListener(view -> mPresenter.toShare(this));
        mButtonLogout.setOnClickListener(view -> showLogoutDialog());
        mButtonContactUs.setOnClickListener(view -> mPresenter.contactUs());
        mClearCacheBtn.setOnClickListener(view -> showClearCacheDialog());

        // These settings screens share AddedInsActivity. They differ by request code and, for
        // startPage, by a page number as the last argument. 7507 is reused for five different
        // pages, so their results cannot be told apart.
        defaultCaptionCommentTv.setOnClickListener(v -> AddedInsActivity.startPageForDefaultCaptionComment(AccountDetailActivity.this, 7503));
        defaultTagPeopleTv.setOnClickListener(v -> AddedInsActivity.startPageForDefaultTagPeople(AccountDetailActivity.this, 7511));
        defaultLocationTv.setOnClickListener(v -> AddedInsActivity.startPage(AccountDetailActivity.this, 7512, 8));
        managerCCTv.setOnClickListener(v -> AddedInsActivity.startPageManageCaptionComment(AccountDetailActivity.this, 7505));
        searchRepostTv.setOnClickListener(v -> AddedInsActivity.startPageSearchRepost(AccountDetailActivity.this, 7506));
        bulkDeleteTv.setOnClickListener(v -> AddedInsActivity.startPage(AccountDetailActivity.this, 7507, 7));
        manageApprovalTv.setOnClickListener(v -> AddedInsActivity.startPage(AccountDetailActivity.this, 7507, 12));
        favoriteScheduleTv.setOnClickListener(v -> AddedInsActivity.startPage(AccountDetailActivity.this, 7507, 9));
        presetTimeCell.setOnClickListener(v -> AddedInsActivity.startPage(AccountDetailActivity.this, 7507, 10));
        defaultAccountTv.setOnClickListener(v -> AddedInsActivity.startPage(AccountDetailActivity.this, 7507, 11));
        calendarCell.setOnClickListener(v -> CommonActivity.startPage(AccountDetailActivity.this, 0, 58, null));
        // The static flag is raised before launching PostGroupActivity, so the group screen can
        // see that it was opened from the account page.
        savedLibTv.setOnClickListener(v -> {
            Utility.s_fromAccount = true;
            PostGroupActivity.startPage(AccountDetailActivity.this, 3393, 0);
        });

        setVersion();

        // Exactly one refresh happens at start. If the application flag is clear, it happens here.
        // If the flag is set, onResume, which always follows onCreate, clears it and refreshes
        // instead.
        if (!InPostApplication.refreshAccountDetail) {
            onRefresh(true);
        }
    }

    /**
     * Does nothing while a fetch is in flight. A second swipe during loading is dropped rather
     * than queued. fromOnCreate is passed unchanged to the presenter, and swipe refreshes send
     * false.
     */
    private void onRefresh(boolean fromOnCreate) {
        if (isRefreshing) return;

        isRefreshing = true;
        mPresenter.getEvbevikAccountInfo(fromOnCreate);
    }

    @Override
    public void onRefresh() {
        onRefresh(false);
    }

    @Override
    public void hideRefreshing() {
        isRefreshing = false;
        swipeLayout.setRefreshing(false);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Lets other screens request a reload by setting the static flag. It is reset before
        // refreshing so one request triggers one fetch.
        if (InPostApplication.refreshAccountDetail) {
            InPostApplication.refreshAccountDetail = false;
            onRefresh(true);
        }
    }

    @Override
    public void setupView() {
        mLanguageCode = SettingHelper.getLanguageCode(this);
        if (mLanguageCode == null) {
            mLanguageCode = Locale.getDefault().getLanguage();
        }
        languageCell.setLeftText(Utility.getLanguageText(mLanguageCode));
        languageCell.setOnClickListener(view -> SelectLanguageActivity.startPage(this, REQ_SELECT_LANGUAGE, mLanguageCode));

        EvbevikAccountBean accountBean = AccountHelper.getEvbevikAccount();
        emailTv.setRightText(accountBean.email);
        referralProgramBtn.setVisibility(TextUtils.isEmpty(accountBean.referralLink) ? View.GONE : View.VISIBLE);

        ArrayList<Publiship> accountIndividuals = accountBean.publiships;
        ArrayList<String> picUrls = new ArrayList<>();
        int maxSize = 3;
        // Shows at most the first three profile pictures. With five linked profiles, indexes 0 to
        // 2 are used; with one, only index 0.
        for (int i = 0; i < maxSize && i < accountIndividuals.size(); i++) {
            picUrls.add(accountIndividuals.get(i).publisher.socialProfilePicture);
        }
        linkedInsTv.setupIcons(picUrls);

        Plan plan = accountBean.subscription.plan;
        planTv.setRightText(plan.nameWithInterval);
        planDescTv.setText(SU.format(getString(R.string.next_period_format),
                Utility.getNextPeriodStart(accountBean.subscription)));

        // Get the number of each account type
        int insCount = accountBean.getUapCount(1);
        int fbCount = accountBean.getUapCount(2, 3);
        int twitterCount = accountBean.getUapCount(4);
        int linkedInCount = accountBean.getUapCount(7, 8);
        int pinCount = accountBean.getUapCount(5);
        int tkCount = accountBean.getUapCount(9);
        int gbCount = accountBean.getUapCount(10);
        int threadsCount = accountBean.getUapCount(12);

        // Per-network limits from the plan. A limit of 32767 is shown as the unlimited label
        // instead of "used/total". For example, with count 2 and limit 5 the label reads from
        // count_count_format with 2 and 5.
        int insTotalCount = plan.premium_instagram_count;
        int fbTotalCount = plan.premium_facebook_count;
        int twitterTotalCount = plan.premium_twitter_count;
        int linkedInTotalCount = plan.premium_linkedin_count;
        int pinTotalCount = plan.premium_pinterest_count;
        int tkTotalCount = plan.premium_tiktok_count;
        int gbTotalCount = plan.premium_gbp_count;
        int threadsTotalCount = plan.premium_threads_count;

        if (insTotalCount == 32767) {
            uapInsTv.setText(R.string.unlimited);
        } else {
            uapInsTv.setText(SU.format(getString(R.string.count_count_format), insCount, insTotalCount));
        }

        if (fbTotalCount == 32767) {
            uapFbTv.setText(R.string.unlimited);
        } else {
            uapFbTv.setText(SU.format(getString(R.string.count_count_format), fbCount, fbTotalCount));
        }

        if (twitterTotalCount == 32767) {
            uapTwitterTv.setText(R.string.unlimited);
        } else {
            uapTwitterTv.setText(SU.format(getString(R.string.count_count_format), twitterCount, twitterTotalCount));
        }

        // Same rule as the three blocks above, folded into setUapCount.
        setUapCount(uapLinkedInTv, linkedInCount, linkedInTotalCount);
        setUapCount(uapPinTv, pinCount, pinTotalCount);
        setUapCount(uapTkTv, tkCount, tkTotalCount);
        setUapCount(uapGbTv, gbCount, gbTotalCount);
        setUapCount(uapThreadsTv, threadsCount, threadsTotalCount);

        // Get Uaps, exclude team-member
        List<Publiship> uaps = accountBean.getPremiumPublishipsExcludeMember(1000);
        // The size is taken before trimming, so the more-button test below sees the full count.
        int uapListCount = uaps.size();
        int maxInList = 9;
        // Keeps at most nine entries. A copy is made because subList is only a view and the
        // placeholder is inserted at index 0 next. With 12 entries the adapter gets the
        // placeholder plus nine, ten items in all.
        uaps = new ArrayList<>(uaps.subList(0, Math.min(maxInList, uapListCount)));
        // leading placeholder item
        uaps.add(0, new Publiship(-1));

        UapIconAdapter adapter = new UapIconAdapter(this, uaps, this);
        // Screen width minus 32 dp of horizontal margin is the row width the adapter lays its
        // icons into.
        adapter.setTotalWidth(PixelUtils.getScreenWidth(this) - PxUtils.dp2px(this, 32));
        uapRV.setHasFixedSize(true);
        uapRV.setNestedScrollingEnabled(false);
        uapRV.setAdapter(adapter);
        // The more button appears and the spacer hides once there are nine or more entries. With 9
        // entries all nine are listed and more is still shown; with 8 the spacer shows instead.
        moreTv.setVisibility(uapListCount > maxInList - 1 ?
                View.VISIBLE : View.GONE);
        spacing.setVisibility(uapListCount > maxInList - 1 ?
                View.GONE : View.VISIBLE);

        int memberMax = plan.memberCount;
        // A null memberships list counts as zero members. A plan member limit of 0 drops the count
        // from the title.
        int memberCount = accountBean.memberships == null ?
                0 : accountBean.memberships.size();
        memberTitleTv.setText(memberMax == 0 ?
                getString(R.string.team_member) :
                SU.format(getString(R.string.team_member_format), memberCount, memberMax));
        if (memberCount > 0) {
            memberTv.setVisibility(View.VISIBLE);
            memberTv.setLeftText(accountBean.memberships.get(0).memberEmail);
            firstMemberId = accountBean.memberships.get(0).id;
        } else {
            memberTv.setVisibility(View.GONE);
        }
        // The "more members" cell appears only when there is a member beyond the first one already
        // shown.
        memberMoreTv.setVisibility(memberCount > 1 ?
                View.VISIBLE : View.GONE);

        // Runs last so review mode hides views even after the lines above made them visible, such
        // as the member cell.
        checkReviewMode();
    }

    private void setUapCount(TextView textView, int count, int totalCount) {
        if (totalCount == 32767) {
            textView.setText(R.string.unlimited);
        } else {
            textView.setText(SU.format(getString(R.string.count_count_format), count, totalCount));
        }
    }

    @Override
    public void onItemCallback() {
        UAPActivity.startPage(this, REQ_UAP);
    }

    @Override
    public void onAdd() {
        EvbevikAccountBean accountBean = AccountHelper.getEvbevikAccount();
        selectUnlimitedDialog(accountBean);
    }

    @Override
    public void checkGoToLinkedInsActivity() {
        if (fromLinkedIns) {
            fromLinkedIns = false;
            linkedInsTv.callOnClick();
        }
    }

    private void showClearCacheDialog() {
        DialogHelper.confirm(this,
                R.string.dialog_text_yes,
                R.string.dialog_text_no,
                R.string.clean_cache_title,
                () -> mPresenter.clearCache(getActivity()));
    }

    private void setVersion() {
        // Builds the version label from the format string using the version name and number passed
        // here.
        String version = SU.format(getString(R.string.version_code_format), "11.8.1", 6175);
        mTvVersion.setText(version);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is told after the activity's own teardown so it can drop its reference to
        // this view.
        mPresenter.onDestroy();
    }

    @Override
    public void setPresenter(AccountDetailContract.Presenter presenter) {
        mPresenter = presenter;
    }

    /**
     * SINGLE_TOP keeps a second launch from stacking another copy when this screen is already on
     * top. The caller's request code comes back to the caller's own onActivityResult.
     */
    public static void openAccountDetail(Activity context, int requestCode) {
        Intent intent = new Intent(context, AccountDetailActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

        context.startActivityForResult(intent, requestCode);
    }

    @Override
    public void showLogoutDialog(){
        DialogHelper.confirm(this,
                R.string.dialog_text_yes,
                R.string.toolbar_cancel,
                R.string.logout_note,
                () -> mPresenter.logout());
    }

    private void evbevikDesktopNote() {
        String note = getString(R.string.evbevik_desktop_note);
        String desktop = getString(R.string.evbevik_desktop_link);
        note = SU.format(note, desktop);
        // The underline covers only the first place the link text appears in the formatted note,
        // from its start up to the end index.
        int desktopStart = note.indexOf(desktop);
        int desktopEnd = desktopStart + desktop.length();

        SpannableString spannableString = new SpannableString(note);
        spannableString.setSpan(new UnderlineSpan(), desktopStart, desktopEnd, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
        builder.title(R.string.evbevik_desktop)
                .content(spannableString)
                .positiveText(R.string.text_ok);
        builder.show();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after super so the custom slide animation replaces the default exit transition.
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    /**
     * Opens the picker for accounts not yet on a premium slot, excluding team members. With none
     * available it offers to add a social account instead. Otherwise the adapter gets the
     * remaining slot count for each network so it can refuse picks beyond those counts.
     */
    private void selectUnlimitedDialog(EvbevikAccountBean accountBean) {
        ArrayList<Publiship> publiships = accountBean.getNoPremiumPublishipsExcludeMember();
        if (publiships.size() == 0) {
            addInsDialog();
            return;
        }
        int insRemainUnlimitedCount = accountBean.premium_instagram_remaining;
        int fbRemainUnlimitedCount = accountBean.premium_facebook_remaining;
        int twitterRemainUnlimitedCount = accountBean.premium_twitter_remaining;
        int linkedInRemainUnlimitedCount = accountBean.premium_linkedin_remaining;
        int pinRemainUnlimitedCount = accountBean.premium_pinterest_remaining;
        int tkRemainUnlimitedCount = accountBean.premium_tiktok_remaining;
        int gbRemainUnlimitedCount = accountBean.premium_gbp_remaining;

        View v = LayoutInflater.from(this).inflate(R.layout.dialog_set_uap, null);
        TextView cancelTv = v.findViewById(R.id.assign_ins_cancel);
        TextView assignTv = v.findViewById(R.id.assign_ins_done);
        RecyclerView recyclerView = v.findViewById(R.id.assign_ins_rv);

        MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
        builder.customView(v, false);

        // The dialog is shown before its adapter is attached. It already exists here so the
        // callbacks below can dismiss it.
        MaterialDialog dialog = builder.show();

        SetUapAdapter adapter = new SetUapAdapter(this, publiships,
                insRemainUnlimitedCount,
                fbRemainUnlimitedCount,
                twitterRemainUnlimitedCount,
                linkedInRemainUnlimitedCount,
                pinRemainUnlimitedCount,
                tkRemainUnlimitedCount,
                gbRemainUnlimitedCount);
        adapter.setCallback(new SetUapAdapter.Callback() {
            @Override
            public void onCheckedCountChange(int count) {

            }

            @Override
            public void onCannotAdd(int accountType) {
                upgradeDialog(dialog, accountType);
            }
        });
        recyclerView.setAdapter(adapter);

        cancelTv.setOnClickListener(view -> dialog.dismiss());
        // An empty selection shows a toast and keeps the dialog open. Otherwise the dialog closes
        // and the selected ids go to the presenter.
        assignTv.setOnClickListener(view -> {
            Set<Integer> ids = adapter.getSelectedSet();
            if (ids.size() == 0) {
                showToast(R.string.account_null);
                return;
            }
            dialog.dismiss();
            mPresenter.setUnlimitedAutopost(ids);
        });
    }

    private void addInsDialog() {
        DialogHelper.confirm(this,
                R.string.main_add,
                R.string.toolbar_cancel,
                R.string.add_ins_first,
                () -> AddSocialAccountActivity.startPage(this, REQ_ADD_INS, false));
    }

    /**
     * Tells the user how many slots the plan allows for the refused account type. Types 2 and 3
     * share the Facebook limit, and 7 and 8 share the LinkedIn limit. An unmatched type leaves the
     * count at 0 and the literal "account".
     */
    private void upgradeDialog(Dialog dialog, int accountType) {
        Plan plan = AccountHelper.getEvbevikAccount().subscription.plan;
        MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
        int unlimitedCount = 0;
        String type = "account";
        switch (accountType) {
            case 1:
                unlimitedCount = plan.premium_instagram_count;
                type = getString(R.string.text_instagram);
                break;
            case 2:
            case 3: {
                unlimitedCount = plan.premium_facebook_count;
                type = getString(R.string.facebook);
                break;
            }
            case 4: {
                unlimitedCount = plan.premium_twitter_count;
                type = getString(R.string.twitter);
                break;
            }
            case 5: {
                unlimitedCount = plan.premium_pinterest_count;
                type = getString(R.string.text_pinterest);
                break;
            }
            case 7:
            case 8:
                unlimitedCount = plan.premium_linkedin_count;
                type = getString(R.string.linkedin);
                break;
            case 9:
                unlimitedCount = plan.premium_tiktok_count;
                type = getString(R.string.tiktok);
                break;
            case 10:
                unlimitedCount = plan.premium_gbp_count;
                type = getString(R.string.my_business);
                break;
            case 12:
                unlimitedCount = plan.premium_threads_count;
                type = getString(R.string.threads);
                break;
        }
        builder.content(getString(R.string.support_n_uap, unlimitedCount, type));
        builder.positiveText(R.string.text_upgrade)
                .negativeText(R.string.toolbar_cancel);
        // On upgrade it closes the picker first, if one was passed, and then opens the plan web
        // page in mode 2. The other two plan links on this screen use mode 1.
        builder.onPositive((dialog1, which) -> {
            if (dialog != null)
                dialog.dismiss();

            Utility.startPlanWebPage(2, getActivity(), 0);
        });
        builder.show();
    }

    private void memberNoteDialog() {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
        builder.title(R.string.what_is_member);
        builder.customView(R.layout.view_member_note, false);
        builder.positiveText(R.string.text_ok);
        builder.show();
    }

    private void checkReviewMode() {
        // In review mode these views are hidden, including the plan cells, the slot title and
        // list, the member section, and five views looked up by id.
        if (SettingHelper.getInstance().isReviewMode()) {
            planTv.setVisibility(View.GONE);
            planDescTv.setVisibility(View.GONE);
            upgradePlanTv.setVisibility(View.GONE);
            uapTitleTv.setVisibility(View.GONE);
            uapRV.setVisibility(View.GONE);
            findViewById(R.id.zd_3000).setVisibility(View.GONE);
            findViewById(R.id.zd_3001).setVisibility(View.GONE);
            findViewById(R.id.zd_3002).setVisibility(View.GONE);
            findViewById(R.id.zd_3003).setVisibility(View.GONE);
            memberTitleTv.setVisibility(View.GONE);
            findViewById(R.id.zd_3004).setVisibility(View.GONE);
            inviteMemberTv.setVisibility(View.GONE);
            memberTv.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results for 7501 and 7502 redraw from the cache whatever the result code. Every other
        // code is handled only on RESULT_OK.
        switch (requestCode) {
            case 7501:
            case 7502:
                setupView();
                return;
            default: break;
        }

        if (resultCode != RESULT_OK)
            return;
        switch (requestCode) {
            case REQ_LINKED_INS:
                // When LinkedIns asks for slot assignment, the flag is set and the picker opens
                // without a refresh. Any other OK result reloads the account.
                if (data != null && data.getBooleanExtra("setUap", false)) {
                    fromLinkedIns = true;
                    onAdd();
                    break;
                }
                onRefresh(true);
                break;
            case REQ_UAP:
                // The cached publiships are re-sorted in place by their natural order before the
                // redraw, so the first nine icons follow the new order.
                Collections.sort(AccountHelper.getEvbevikAccount().publiships);
                setupView();
                break;
            case REQ_ADD_INS:
                setupView();
                break;
            case REQ_MEMBER_INVITE:
            case REQ_MEMBER_LIST:
                setupView();
                break;
            case REQ_MEMBER_DETAIL:
                // A deleted member is dropped from the cached list before the redraw, so the
                // screen updates without a fetch. It is removed by equality with a Membership
                // built from the returned id. An id of 0, the default when the extra is missing,
                // is skipped.
                if (data != null && data.getBooleanExtra("hasDeleteMember", false)) {
                    int id = data.getIntExtra("memberId", 0);
                    if (id > 0) {
                        AccountHelper.getEvbevikAccount().memberships.remove(new Membership(id));
                    }
                }
                setupView();
                break;
            case REQ_SELECT_LANGUAGE:
                // Stores the new language, marks the result OK and finishes at once. After 800 ms,
                // a post on the toolbar starts the app's launch intent with CLEAR_TOP.
                SettingHelper.getInstance().setLanguageCode(data.getStringExtra("languageCode"));
                mToolbar.postDelayed(() -> {
                    Intent intent = getPackageManager()
                            .getLaunchIntentForPackage("com.evbevik.android.post");
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }, 800);
                setResult(RESULT_OK);
                finish();
                break;
            default:
                // A return from the plan web page refetches the account, since the plan and its
                // limits may have changed.
                if (requestCode == PlanWebViewActivity.REQ_PLAN_WEB) {
                    onRefresh(true);
                }
                break;
        }
    }
}
