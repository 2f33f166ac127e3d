/*
 * onCreate binds the views, creates the presenter, registers for upload broadcasts and picks the
 * account to show. showAccount then either rebuilds the four tab pages or only reloads them. Pages
 * are found again through the pager's fragment tag; refreshParent, the calendar hooks and back
 * handling all depend on that. Account changes come from the popup, from startHome intents, from
 * activity results and from the re-verify flows, which set verifyPending so that onResume fetches
 * the account again. mPresenter is assigned only in setPresenter and is used from onCreate on.
 */
package com.evbevik.android.post.feature.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evbevik.android.post.R;
import com.evbevik.android.post.app.InPostApplication;
import com.evbevik.android.post.bean.DDItemBean;
import com.evbevik.android.post.bean.Message;
import com.evbevik.android.post.bean.Posted;
import com.evbevik.android.post.bean.evbevik.EvbevikAccountBean;
import com.evbevik.android.post.bean.evbevik.Publiship;
import com.evbevik.android.post.bean.evbevik.Publisher;
import com.evbevik.android.post.feature.account.AccountDetailActivity;
import com.evbevik.android.post.feature.account.AddSocialAccountActivity;
import com.evbevik.android.post.feature.account.BindLinkedInActivity;
import com.evbevik.android.post.feature.account.BindMyBusinessActivityKt;
import com.evbevik.android.post.feature.account.BindPinActivity;
import com.evbevik.android.post.feature.account.BindThreadsActivity;
import com.evbevik.android.post.feature.account.BindTwitterActivity;
import com.evbevik.android.post.feature.account.TikTokEntryActivity;
import com.evbevik.android.post.feature.base.BackPressable;
import com.evbevik.android.post.feature.base.BaseActivity;
import com.evbevik.android.post.feature.base.CommonActivity;
import com.evbevik.android.post.feature.bulk.BulkScheduleActivity;
import com.evbevik.android.post.feature.calendar.CalendarFragment;
import com.evbevik.android.post.feature.calendar.PlannerSettingFragment;
import com.evbevik.android.post.feature.chatgpt.IndexFragment;
import com.evbevik.android.post.feature.draganddrop.dd.DragAndDropActivity;
import com.evbevik.android.post.feature.gallery.GalleryPreviewActivity;
import com.evbevik.android.post.feature.home.adapter.AccountListAdapter2;
import com.evbevik.android.post.feature.home.adapter.HomeFragmentPagerAdapter;
import com.evbevik.android.post.feature.schedulepost.SchedulePostInputActivity;
import com.evbevik.android.post.feature.searchrepost.PreSearchRepostActivity;
import com.evbevik.android.post.feature.story.StoryGalleryActivity;
import com.evbevik.android.post.feature.upload.UploadActivity;
import com.evbevik.android.post.helper.AccountHelper;
import com.evbevik.android.post.helper.BindFacebookHelper;
import com.evbevik.android.post.helper.SettingHelper;
import com.evbevik.android.post.helper.UploadService;
import com.evbevik.android.post.network.ApiService;
import com.evbevik.android.post.network.ErrorAction;
import com.evbevik.android.post.network.api.EvbevikAccountApi;
import com.evbevik.android.post.utils.CacheVars;
import com.evbevik.android.post.utils.Constant;
import com.evbevik.android.post.utils.ItemsBottomSheet;
import com.evbevik.android.post.utils.PixelUtils;
import com.evbevik.android.post.utils.Utility;
import com.evbevik.android.post.widget.DotMessageIcon;
import com.evbevik.android.post.widget.ItemAddAccountCell;
import com.google.android.material.tabs.TabLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

/**
 * The home hub: the current account's name with the account switcher in the title, four tabs
 * (scheduled, posted, calendar, AI chat), the upload bar fed by UploadService's broadcasts, the
 * manual-mode bar, and the create menu. Other screens come back here through startHome.
 */
public class HomeActivity extends BaseActivity implements HomeContract.View, AccountListAdapter2.Callback,
        BindFacebookHelper.SuccessCallback {

    /**
     * Request codes of this screen's own startActivityForResult calls. onActivityResult passes any
     * other code except REQ_VERIFY to checkFacebookCallback, so a new code must get its own branch
     * there.
     */
    private static final int REQ_ACCOUNT_DETAIL = 4101, REQ_ADD_ACCOUNT = 4102, REQ_VERIFY = 4103, REQ_CREATE = 4104;

    @BindView(R.id.home_left_icon)
    View settingIcon;
    @BindView(R.id.home_title_text)
    TextView mTvMiddle;
    @BindView(R.id.home_title_arrow)
    ImageView mTvRight;
    @BindView(R.id.home_title_dot_message)
    DotMessageIcon dotMessageIcon;
    @BindView(R.id.home_tab_layout)
    TabLayout mTabLayout;
    @BindView(R.id.home_view_pager)
    ViewPager mViewPager;
    @BindView(R.id.home_toolbar)
    RelativeLayout mToolbarContainer;
    @BindView(R.id.home_upload_bar)
    View uploadBar;
    @BindView(R.id.home_upload_bar_num)
    TextView uploadCountTv;
    @BindView(R.id.home_upload_bar_progress)
    View progressBar;
    @BindView(R.id.home_upload_bar_x)
    View barX;
    @BindView(R.id.home_upload_bar_title)
    View barTitle;
    @BindView(R.id.home_upload_bar_note)
    View barNote;
    @BindView(R.id.home_upload_bar_failed)
    View barFailed;
    @BindView(R.id.home_manu_mode_bar)
    View manuModeBar;
    @BindView(R.id.home_manu_num)
    TextView manuCountTv;
    @BindView(R.id.home_button_debug)
    TextView debugTv;

    /**
     * Live home screens; CacheVars.homeActivityCreated stays set while one exists, also when a new
     * one is created before the old one is destroyed.
     */
    private static int sLiveCount;

    private HomeContract.Presenter mPresenter;
    private boolean tabsReady;
    /** Set by the re-verify flows; the account is fetched again when home shows next. */
    private boolean verifyPending;
    /**
     * volatile because setPostCount may be called off the main thread.
     */
    private volatile int scheduleTotal, postedTotal;

    /**
     * Registered in onCreate and removed in onDestroy through LocalBroadcastManager, so it only
     * hears this app's broadcasts, and only while the screen exists.
     */
    private final BroadcastReceiver uploadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            boolean error = UploadService.ACTION_PROGRESS_ERROR.equals(intent.getAction());
            // An error broadcast counts as progress -1: the bar is redrawn from the task counts
            // and its fill stays where it was.
            int progress = error ? -1 : intent.getIntExtra(UploadService.EXTRA_ITEM_PROGRESS, -1);
            updateUploadBar(progress);
            // A finished upload is a new scheduled post of that account.
            if (progress == 100 && intent.getIntExtra(UploadService.EXTRA_USER_PK, 0) == AccountHelper.getCurrentPublisherId()) {
                // Only the scheduled list and the manual counts reload; the posted list is left as
                // is.
                refreshParent(true, false, true);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        ButterKnife.bind(this);
        // Counted before the flag is set; onDestroy clears the flag only when the count drops back
        // to zero.
        sLiveCount++;
        CacheVars.homeActivityCreated = true;
        // showAccount below calls mPresenter, which only setPresenter assigns; this constructor
        // call is the one step before it that can do so.
        new HomePresenter(this);
        initView();

        IntentFilter filter = new IntentFilter(UploadService.ACTION_PROGRESS_UPDATE);
        filter.addAction(UploadService.ACTION_PROGRESS_ERROR);
        LocalBroadcastManager.getInstance(this).registerReceiver(uploadReceiver, filter);

        if (AccountHelper.getEvbevikAccount().publiships.isEmpty()) {
            // A new user has nothing to show yet: connecting the first account comes first.
            showAccount(0);
            AddSocialAccountActivity.startPage(this, REQ_ADD_ACCOUNT, true);
        } else {
            // Without either extra publisherIdOf gives 0, and showAccount keeps the current
            // account.
            showAccount(publisherIdOf(getIntent()));
        }

        // Runs only on a fresh start and not after recreation, such as a rotation, so the prompts
        // and counters below do not repeat.
        if (savedInstanceState == null) {
            mPresenter.refreshSaved();
            mPresenter.checkRatingUs();
            mPresenter.checkFullScreenAd(this);
            // Tab 3 is the AI chat page; the bubble is anchored to its tab view.
            TabLayout.Tab chatTab = mTabLayout.getTabAt(3);
            if (chatTab != null) mPresenter.checkChatgptBubble(chatTab.view);
            // Bookkeeping the rating prompt and the full-screen ad read on later opens.
            SettingHelper setting = SettingHelper.getInstance();
            // Written only when nothing is stored yet, so the first value is kept from then on.
            if (setting.getFirstUseAppVersion() == null) setting.setFirstUseAppVersion("11.8.1");
            setting.setOpenCountSinceBigVersion(setting.getOpenCountSinceBigVersion() + 1);
            setting.setFeatureHasUsed(Constant.Feature.APP_FIRST_OPEN);
        }
    }

    private void initView() {
        settingIcon.setOnClickListener(v -> AccountDetailActivity.openAccountDetail(this, REQ_ACCOUNT_DETAIL));
        View.OnClickListener switcher = v -> showAccountPopup();
        mTvMiddle.setOnClickListener(switcher);
        mTvRight.setOnClickListener(switcher);
        dotMessageIcon.setOnClickListener(switcher);

        // The fill scales from its left edge; for example, progress 40 in updateUploadBar shows
        // the left 40% of the bar.
        progressBar.setPivotX(0);
        uploadBar.setOnClickListener(v -> UploadActivity.startPage(this, AccountHelper.getCurrentPublisherId(),
                Utility.getUploadTaskCurrentUser(DDItemBean.FLAG_ONLY_UPLOADING).size() > 0 ? 0 : 1));
        // This hides the bar only until the next updateUploadBar call, such as onResume or a
        // broadcast, which may show it again.
        barX.setOnClickListener(v -> uploadBar.setVisibility(View.GONE));
        manuModeBar.setOnClickListener(v -> Utility.checkManuPostDialog(this));

        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Opening the posted tab clears its "new" marker: -1 sets the plain title again.
                if (position == 1) {
                    showPostedMsgCount(-1, null);
                } else if (position == 3) {
                    SettingHelper.getInstance().setFeatureHasUsed(Constant.Feature.HOME_CHAT_GPT);
                    mPresenter.checkDismissChatgptBubble();
                }
            }
        });
    }

    /**
     * Makes the account with this publisher id current (0, or an unknown id, keeps the current
     * one). A changed account rebuilds the tabs; otherwise both lists reload.
     */
    private void showAccount(int publisherId) {
        EvbevikAccountBean account = AccountHelper.getEvbevikAccount();
        // With no accounts the title becomes the add prompt and the pager is emptied. tabsReady
        // false keeps the upload bar hidden and makes the next showAccount build the tabs.
        if (account.publiships.isEmpty()) {
            mTvMiddle.setText(R.string.hm_add_account);
            mTvMiddle.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
            manuModeBar.setVisibility(View.GONE);
            if (tabsReady) mViewPager.setAdapter(null);
            tabsReady = false;
            return;
        }
        // Only positive ids are looked up, so 0 and the -1 of startHome skip straight to the
        // current account. An id missing from the list also gives null and falls back the same
        // way.
        Publiship publiship = publisherId > 0 ? account.getPublishipById(publisherId) : null;
        if (publiship == null) publiship = AccountHelper.getCurrentPubliship();
        // The tabs are built when the presenter reports true or when none exist yet, for example
        // after the first account has been added.
        if (mPresenter.setCurPubliship(publiship, true) || !tabsReady) {
            setupTabs();
            int id = publiship.publisher.id;
            // The cached count is drawn at once, so the manual-mode bar is right before the
            // presenter checks again.
            updateManuPostCount(CacheVars.getManuPostCount(id), id);
            // -1 redraws the bar's visibility now that tabsReady is true, without moving the fill.
            updateUploadBar(-1);
        } else {
            // Same account: both lists and the manual counts reload in place.
            refreshParent(true, true, true);
        }
    }

    /**
     * Builds the tab pages anew for the current account: the old pages are dropped from the
     * fragment manager first, so the pager cannot reuse pages of another account.
     */
    private void setupTabs() {
        // Remembered so the rebuilt pager opens on the same tab; for example, switching accounts
        // while on the calendar (2) stays on the calendar.
        int current = mViewPager.getCurrentItem();
        if (mViewPager.getAdapter() != null) mViewPager.setAdapter(null);
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction tx = fm.beginTransaction();
        // By tag: pages the old adapter detached are no longer in getFragments().
        for (int i = 0; i < 4; i++) {
            Fragment fragment = pageFragment(i);
            if (fragment != null) tx.remove(fragment);
        }
        // Committed now, so the old pages are gone before the new adapter looks up pages by the
        // same tags; a queued commit would let it find and reuse them. The state-loss variant does
        // not throw when state was already saved.
        tx.commitNowAllowingStateLoss();

        // The two lists load on their first resume.
        InPostApplication.refreshSchedule = true;
        InPostApplication.refreshPosted = true;
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(SchedulePostFragment.create());
        fragments.add(PostedFragment.create());
        fragments.add(new CalendarFragment());
        fragments.add(new IndexFragment());
        // This order fixes the positions that pageFragment and the tab lookups use: 0 scheduled, 1
        // posted, 2 calendar, 3 chat.
        mViewPager.setAdapter(new HomeFragmentPagerAdapter(this, fm, fragments));
        // The tabs are recreated from the adapter's titles; getTabAt(1) and getTabAt(3) depend on
        // this.
        mTabLayout.setupWithViewPager(mViewPager);
        mViewPager.setCurrentItem(current, false);
        tabsReady = true;
    }

    /**
     * The page fragment the pager holds at this position, or null before it was made.
     */
    private Fragment pageFragment(int position) {
        // This matches the tag a FragmentPagerAdapter gives a page when item ids equal positions;
        // for example, page 2 of a pager with id 7 is tagged "android:switcher:7:2".
        return getSupportFragmentManager().findFragmentByTag("android:switcher:" + mViewPager.getId() + ":" + position);
    }

    /**
     * Reloads the scheduled and/or posted list (a list on screen at once, another on its next
     * resume) and re-reads the manual-post counts.
     */
    public void refreshParent(boolean updateSchedule, boolean updatePosted, boolean checkManuPostCount) {
        if (updateSchedule) {
            Fragment fragment = pageFragment(0);
            // A page that is not resumed, because it is off screen or not created yet, gets the
            // flag instead and reloads on its next resume.
            if (fragment instanceof SchedulePostFragment && fragment.isResumed()) {
                ((SchedulePostFragment) fragment).onRefresh();
            } else {
                InPostApplication.refreshSchedule = true;
            }
        }
        if (updatePosted) {
            Fragment fragment = pageFragment(1);
            if (fragment instanceof PostedFragment && fragment.isResumed()) {
                ((PostedFragment) fragment).onRefresh();
            } else {
                InPostApplication.refreshPosted = true;
            }
        }
        // The presenter checks again and reports through updateManuPostCount.
        if (checkManuPostCount) mPresenter.checkManuPostCount();
    }

    /**
     * The list presenters report their first page's size here, possibly off the main thread. More
     * than five posts in all allow the rating prompt.
     */
    public void setPostCount(boolean isPosted, int count) {
        if (isPosted) {
            postedTotal = count;
        } else {
            scheduleTotal = count;
        }
        // Both values are first-page sizes. For example, 3 scheduled and 3 posted make 6, which
        // sets the flag. It is never cleared here.
        if (scheduleTotal + postedTotal > 5 && !SettingHelper.getInstance().hasMoreThan5Posts()) {
            SettingHelper.getInstance().setHasMoreThan5Posts(true);
        }
    }

    public void checkManuPost() {
        mPresenter.checkManuPostCount();
    }

    public void showBottomSheet() {
        showBottomSheet(false);
    }

    /**
     * The create menu. keepInitTime keeps the post time the calendar put in Utility.s_initTime.
     * TikTok accounts post videos only; text posts are for networks that take posts without
     * media (not Instagram).
     */
    public void showBottomSheet(boolean keepInitTime) {
        // Cleared so that a time left by the calendar is not used by a create flow started
        // elsewhere.
        if (!keepInitTime) Utility.s_initTime = null;
        boolean tiktok = AccountHelper.currentIsTikTok(), instagram = AccountHelper.currentIsInstagram();
        boolean facebook = AccountHelper.currentIsFacebook();
        // The gallery opened from here crops for the current account: no composer has chosen yet.
        ItemAddAccountCell.hasInstagram = instagram;
        ArrayList<CharSequence> items = new ArrayList<>();
        List<Runnable> actions = new ArrayList<>();
        if (tiktok) {
            addItem(items, actions, R.string.toolbar_title_video, () -> StoryGalleryActivity.openGallery(this, 4, false, false, false, REQ_CREATE));
            addItem(items, actions, R.string.bulk_schedule, () -> StoryGalleryActivity.openGallery(this, 4, true, false, false, REQ_CREATE));
        } else {
            addItem(items, actions, R.string.text_post, () -> GalleryPreviewActivity.openGallery(this, 1, REQ_CREATE, facebook));
            if (!instagram) addItem(items, actions, R.string.hm_text_post, () -> SchedulePostInputActivity.fromNoMedia(this));
            addItem(items, actions, R.string.toolbar_story, () -> StoryGalleryActivity.openGallery(this, 2, false, false, false, REQ_CREATE));
            addItem(items, actions, R.string.text_reel, () -> StoryGalleryActivity.openGallery(this, 2, false, true, false, REQ_CREATE));
            addItem(items, actions, R.string.bulk_schedule, () -> GalleryPreviewActivity.openGallery(this, 5, REQ_CREATE, facebook));
            addItem(items, actions, R.string.hs_drag_drop, () -> DragAndDropActivity.startPage4Result(this, REQ_CREATE));
        }
        addItem(items, actions, R.string.text_repost, () -> PreSearchRepostActivity.openPreSearchRepost(this));
        // From the calendar: a note for the selected day; its result reloads the calendar's month.
        if (keepInitTime) addItem(items, actions, R.string.text_note, () -> CommonActivity.startPage(pageFragment(2), 2785, 55, null));

        ItemsBottomSheet sheet = new ItemsBottomSheet();
        Bundle args = new Bundle();
        args.putCharSequenceArrayList("items", items);
        sheet.setArguments(args);
        // The sheet closes before the action runs, so the next screen opens with no sheet over it.
        // Unit is returned because the callback is a Kotlin function type.
        sheet.setCallback((dialog, position) -> {
            dialog.dismiss();
            actions.get(position).run();
            return Unit.INSTANCE;
        });
        sheet.show(getSupportFragmentManager(), "home_create");
    }

    /**
     * The sheet's position indexes both lists, so every entry must be added through here to keep
     * text and action aligned.
     */
    private void addItem(List<CharSequence> items, List<Runnable> actions, int textId, Runnable action) {
        items.add(getString(textId));
        actions.add(action);
    }

    /**
     * Drops down from the title: a search row, the accounts, and a row to add one.
     */
    private void showAccountPopup() {
        EvbevikAccountBean account = AccountHelper.getEvbevikAccount();
        if (account.publiships.isEmpty()) {
            // With no accounts, a tap on the title goes straight to adding one.
            onAddAccount(null);
            return;
        }
        List<Publiship> list = new ArrayList<>();
        // The extra rows above and below the accounts come from these -2 and -1 entries.
        list.add(new Publiship(-2));
        list.addAll(account.publiships);
        list.add(new Publiship(-1));
        AccountListAdapter2 adapter = new AccountListAdapter2(this, list, this);

        View view = LayoutInflater.from(this).inflate(R.layout.popup_home_account, null);
        RecyclerView recyclerView = view.findViewById(R.id.home_account_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        // The popup is half the screen tall. Because it is focusable and has a background
        // drawable, a touch outside or back closes it, and the dismiss listener runs.
        PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                PixelUtils.getScreenHeight(this) / 2, true);
        adapter.setPopupWindow(popupWindow);
        popupWindow.setAnimationStyle(R.style.AccountSelectorDialogAnimationStyle);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        // The arrow turns 180 degrees while the popup is open and turns back when it closes.
        popupWindow.setOnDismissListener(() -> mTvRight.animate().rotation(0).setDuration(200));
        mTvRight.animate().rotation(180).setDuration(200);
        popupWindow.showAsDropDown(mToolbarContainer);
    }

    @Override
    public void onChangeAccount(PopupWindow popupWindow, Publiship publiship) {
        // The popup is null when showAccountPopup calls onAddAccount directly, with no popup
        // shown.
        if (popupWindow != null) popupWindow.dismiss();
        showAccount(publiship.publisher.id);
    }

    @Override
    public void onAddAccount(PopupWindow popupWindow) {
        if (popupWindow != null) popupWindow.dismiss();
        // A temporary account must sign up before it can connect social accounts.
        if (AccountHelper.getEvbevikAccount().isTemp) {
            Utility.showSignUp(this);
        } else {
            AddSocialAccountActivity.startPage(this, REQ_ADD_ACCOUNT, true);
        }
    }

    /**
     * The account becomes current first, since the verify flows work on the current account.
     */
    @Override
    public void onAccountLogin(PopupWindow popupWindow, Publiship publiship) {
        onChangeAccount(popupWindow, publiship);
        Publisher publisher = publiship.publisher;
        // Members are checked first, whatever their network, because they cannot verify
        // themselves. The last branch takes every remaining network.
        if (publiship.isMember()) {
            showOK(R.string.ask_admin_to_verify);
        } else if (publisher.isInstagram()) {
            onInstagramVerify(publisher.id);
        } else if (publisher.isTwitter()) {
            onTwitterVerify();
        } else if (publisher.isLinkedin()) {
            onLinkedInVerify(publisher.isLinkedinPage());
        } else if (publisher.isPinterest()) {
            onPinterestVerify();
        } else if (publisher.isTikTok()) {
            onTiktokVerify();
        } else if (publisher.isMyBusiness()) {
            onMyBusinessVerify();
        } else if (publisher.isThreads()) {
            onThreadsVerify();
        } else {
            onFacebookVerify(publisher.id);
        }
    }

    /**
     * The Instagram and Facebook flows leave verifyPending unset; their success comes back through
     * onSuccess, which fetches the account.
     */
    public void onInstagramVerify(int publisherId) {
        initFacebook(this, publisherId);
        facebookLogin(3);
    }

    public void onFacebookVerify(int publisherId) {
        Publiship publiship = AccountHelper.getEvbevikAccount().getPublishipById(publisherId);
        initFacebook(this, publisherId);
        facebookLogin(publiship != null && publiship.publisher.isFacebookPage() ? 1 : 2);
    }

    public void onTwitterVerify() {
        // Set before leaving, so onResume fetches the account after the bind screen closes,
        // whatever its result.
        verifyPending = true;
        BindTwitterActivity.startPage(this, REQ_VERIFY);
    }

    public void onLinkedInVerify(boolean isPage) {
        verifyPending = true;
        BindLinkedInActivity.startPage(this, REQ_VERIFY, isPage);
    }

    public void onPinterestVerify() {
        verifyPending = true;
        BindPinActivity.startPage(this, REQ_VERIFY);
    }

    public void onTiktokVerify() {
        verifyPending = true;
        // No request code is passed here; the refresh relies on verifyPending alone.
        TikTokEntryActivity.startTiktokLogin(this);
    }

    public void onMyBusinessVerify() {
        verifyPending = true;
        // onActivityResult ignores REQ_VERIFY results; onResume does the refresh.
        BindMyBusinessActivityKt.startPage(this, REQ_VERIFY);
    }

    public void onThreadsVerify() {
        verifyPending = true;
        BindThreadsActivity.startPage(this, REQ_VERIFY);
    }

    /**
     * A Facebook-based verify finished.
     */
    @Override
    public void onSuccess(int publiShipId, int publisherId, boolean allAdd) {
        // 0 keeps the current account, which onAccountLogin already made current.
        refreshAccount(0);
    }

    /**
     * Fetches the account again (statuses, new accounts), then shows the given account.
     */
    private void refreshAccount(int publisherId) {
        // The subscribeOn nearest the request runs it on the io scheduler. doOnSubscribe runs
        // where the later subscribeOn(mainThread) subscribes, so showLoading touches views on the
        // main thread.
        add(ApiService.get().retrofit().create(EvbevikAccountApi.class).evbevikLogin(null)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> showLoading(null, disposable))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bean -> {
                    hideLoading();
                    AccountHelper.updateAccount(bean, false);
                    // The account list may have changed, so showAccount builds or reloads the tabs
                    // to match. An id that is gone falls back to the current account.
                    showAccount(publisherId);
                }, new ErrorAction() {
                    @Override
                    public void handle(Message message) {
                        hideLoading();
                        showError(message.message);
                    }
                }));
    }

    /**
     * Shows the bar while the current account has uploads waiting or failed; progress (0-100) of
     * the running upload fills the bar, -1 leaves it.
     */
    private void updateUploadBar(int progress) {
        int uploading = Utility.getUploadTaskCurrentUser(DDItemBean.FLAG_ONLY_UPLOADING).size();
        int failed = Utility.getUploadTaskCurrentUser(DDItemBean.FLAG_ONLY_FAILED).size();
        // The bar stays hidden while there are no tabs, even when upload tasks exist.
        uploadBar.setVisibility(uploading + failed > 0 && tabsReady ? View.VISIBLE : View.GONE);
        // For example, 2 uploading and 1 failed shows "2" with the failed marker; 0 uploading and
        // 3 failed shows "3".
        uploadCountTv.setText(String.valueOf(uploading > 0 ? uploading : failed));
        barTitle.setVisibility(uploading > 0 ? View.VISIBLE : View.GONE);
        barNote.setVisibility(uploading > 0 ? View.VISIBLE : View.GONE);
        barFailed.setVisibility(failed > 0 ? View.VISIBLE : View.GONE);
        if (progress >= 0) progressBar.setScaleX(progress / 100f);
        // With nothing uploading the fill is reset after any progress set above. A final 100
        // therefore leaves no full bar once that task no longer counts as uploading.
        if (uploading == 0) progressBar.setScaleX(0);
    }

    @Override
    public void showPostedMsgCount(int postedCount, Posted postingPosted) {
        TabLayout.Tab tab = mTabLayout.getTabAt(1);
        if (tab == null) return;
        String title = getString(R.string.text_title_posted);
        // The "new" title is used only for a positive count while another tab is on screen. For
        // example, 3 while on tab 0 gives hm_tab_new formatted with the title; the -1 from
        // onPageSelected gives the plain title.
        tab.setText(postedCount > 0 && mViewPager.getCurrentItem() != 1 ? getString(R.string.hm_tab_new, title) : title);
    }

    /**
     * Counts come per account: the current one's count shows in the manual-mode bar, the others'
     * sum on the title badge.
     */
    @Override
    public void updateManuPostCount(int realCount, int publisherId) {
        // Every account's count is cached, so the badge can sum them without another fetch.
        CacheVars.setManuPostCount(publisherId, realCount);
        int current = AccountHelper.getCurrentPublisherId();
        if (publisherId == current) {
            manuModeBar.setVisibility(realCount > 0 ? View.VISIBLE : View.GONE);
            manuCountTv.setText(String.valueOf(realCount));
        }
        int others = 0;
        for (Publiship publiship : AccountHelper.getEvbevikAccount().publiships) {
            // For example, if the current account has 2 and two others have 3 and 1, the bar shows
            // 2 and the badge 4.
            if (publiship.publisher.id != current) others += CacheVars.getManuPostCount(publiship.publisher.id);
        }
        dotMessageIcon.setCountNum(others);
    }

    @Override
    public void showUserName(String userName, int networkId) {
        mTvMiddle.setText(userName);
        mTvMiddle.setCompoundDrawablesRelativeWithIntrinsicBounds(Utility.getPlatformIconSmall(networkId), 0, 0, 0);
    }

    @Override
    public void setPresenter(HomeContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stored so that later getIntent calls see this intent and not the one home was created
        // with.
        setIntent(intent);
        // Back from a create or detail flow: the lists may have changed, and the flow may name
        // the account to show.
        showAccount(publisherIdOf(intent));
    }

    /**
     * startHome passes "publisherId" (-1 keeps the current account); a push passes its account
     * id as the string "push_publisher_id".
     */
    private int publisherIdOf(Intent intent) {
        int id = intent.getIntExtra("publisherId", 0);
        String pushId = intent.getStringExtra("push_publisher_id");
        // The push id is used only when the extra is missing or not positive. For example, no
        // extras gives 0, and -1 with push "42" gives 42. A push id that cannot be parsed leaves
        // the extra's value.
        if (id <= 0 && pushId != null) {
            try {
                id = Integer.parseInt(pushId);
            } catch (NumberFormatException ignored) {
            }
        }
        return id;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (verifyPending) {
            // Cleared before the fetch, so a second resume does not fetch again.
            verifyPending = false;
            refreshAccount(0);
        }
        // Uploads may have changed while another screen was in front.
        updateUploadBar(-1);
        // Holidays were switched in the planner settings: the calendar reloads its month.
        if (PlannerSettingFragment.Companion.getHasChange()) {
            // Reset so the calendar reloads once per change.
            PlannerSettingFragment.Companion.setHasChange(false);
            Fragment calendar = pageFragment(2);
            if (calendar instanceof CalendarFragment) ((CalendarFragment) calendar).updateMonthEvents();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQ_ACCOUNT_DETAIL) {
            // Accounts may have been added, removed or reordered there.
            showAccount(0);
        } else if (requestCode == REQ_ADD_ACCOUNT) {
            // data may be null. Otherwise the "publisherId" the add screen returns picks the
            // account to show, and 0 keeps the current one.
            if (resultCode == RESULT_OK) refreshAccount(data == null ? 0 : data.getIntExtra("publisherId", 0));
        } else if (requestCode == REQ_CREATE) {
            // A new post lands in the scheduled list and may change the manual counts; the posted
            // list is left as is.
            if (resultCode == RESULT_OK) refreshParent(true, false, true);
        } else if (requestCode != REQ_VERIFY) {
            // Every remaining request code goes to checkFacebookCallback.
            checkFacebookCallback(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // The calendar closes its day sheet first.
        Fragment fragment = pageFragment(mViewPager.getCurrentItem());
        // A page that handles back itself stops the activity from closing.
        if (fragment instanceof BackPressable && ((BackPressable) fragment).onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // The receiver is removed first, so no broadcast updates views while the screen is
        // destroyed.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(uploadReceiver);
        mPresenter.onDestroy();
        // For example, an old home and a new one overlap with a count of 2. Destroying the old one
        // leaves 1 and keeps the flag; destroying the new one reaches 0 and clears it.
        if (--sLiveCount == 0) CacheVars.homeActivityCreated = false;
        super.onDestroy();
    }

    public static void startHome(Context context) {
        // -1 keeps the current account (see publisherIdOf and showAccount).
        startHome(context, -1);
    }

    /**
     * Back to the existing home screen (the screens above it close), showing the account with
     * this publisher id, or the current one for -1.
     */
    public static void startHome(Context context, int publisherId) {
        Intent intent = new Intent(context, HomeActivity.class);
        intent.putExtra("publisherId", publisherId);
        // Together these flags reuse an existing home below in the task, which receives
        // onNewIntent instead of being recreated.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    /**
     * After logging in, or when the account list changed under the app: a fresh home in a new
     * task, with every other screen closed.
     */
    public static void startHomeFromEvbevikLogin(Context context) {
        Intent intent = new Intent(context, HomeActivity.class);
        // The task is cleared and a new home is created. It has no "publisherId" extra, so
        // onCreate shows the current account. NEW_TASK also allows starting from a context that is
        // not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }
}
