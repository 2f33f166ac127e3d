/*
 * Shows a grid of saved posts, either for one group or for the account's main saved list, and lets
 * the user browse, pick or remove them. Extras read in init choose the mode. It can be plain group
 * browsing, picking media for a scheduling flow (fromGallery), choosing a group cover, or picking
 * items to add to another group (add2Group). Pages of posts come from SavedApi in steps of LIMIT
 * and fill SearchRepostMediaAdapter. Selected posts are either sent back to the caller, posted to
 * the server, or downloaded through the disk cache and passed on to the next screen. Flags such as
 * hasRemoveMedia and hasAddMedia build up during the session, and onBackPressed reports them
 * through setResult. A local broadcast receiver keeps the list in step with saves made elsewhere.
 */
package com.evbevik.android.post.feature.searchrepost;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.evbevik.android.post.BuildConfig;
import com.evbevik.android.post.R;
import com.evbevik.android.post.bean.CoverItem;
import com.evbevik.android.post.bean.FileData;
import com.evbevik.android.post.bean.Media;
import com.evbevik.android.post.bean.MediaExtraData;
import com.evbevik.android.post.bean.Message;
import com.evbevik.android.post.bean.Posted;
import com.evbevik.android.post.bean.UserSearch;
import com.evbevik.android.post.bean.evbevik.Publisher;
import com.evbevik.android.post.feature.base.BaseActivity;
import com.evbevik.android.post.feature.base.CommonActivity;
import com.evbevik.android.post.feature.bulk.BulkScheduleActivity;
import com.evbevik.android.post.feature.cache.DiskLruCache;
import com.evbevik.android.post.feature.gallery.GalleryPreviewActivity;
import com.evbevik.android.post.feature.gallery.entity.MediaInfo;
import com.evbevik.android.post.feature.schedulepost.SchedulePostInputActivity;
import com.evbevik.android.post.feature.searchrepost.adapter.PeopleAdapter;
import com.evbevik.android.post.feature.searchrepost.adapter.SavedPagerAdapter;
import com.evbevik.android.post.feature.searchrepost.adapter.SearchRepostMediaAdapter;
import com.evbevik.android.post.feature.searchrepost.detail.PeopleMediaDetailActivity;
import com.evbevik.android.post.feature.searchrepost.detail.RepostDetailActivity;
import com.evbevik.android.post.feature.story.StoryCropActivity;
import com.evbevik.android.post.helper.AccountHelper;
import com.evbevik.android.post.helper.SettingHelper;
import com.evbevik.android.post.network.ApiService;
import com.evbevik.android.post.network.ErrorAction;
import com.evbevik.android.post.network.api.SavedApi;
import com.evbevik.android.post.utils.FileUtils;
import com.evbevik.android.post.utils.PackageUtils;
import com.evbevik.android.post.utils.PxUtils;
import com.evbevik.android.post.utils.SU;
import com.evbevik.android.post.utils.Utility;
import com.evbevik.android.post.widget.ItemCenterTextCell;
import com.evbevik.android.post.widget.NoFlipViewPager;
import com.evbevik.android.post.widget.SpacesItemDecoration;
import com.bumptech.glide.Glide;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.android.material.tabs.TabLayout;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import javax.annotation.Nonnull;

/**
 * Implements the adapters' item-click and selection-count callbacks for both the post grid and the
 * people list, so clicks and selection changes from either list land in this activity.
 */
public class PostCollectActivity extends BaseActivity implements SearchRepostMediaAdapter.OnItemClickCallback,
        SearchRepostMediaAdapter.OnSelectedChangeCallback, PeopleAdapter.OnItemClickCallback, PeopleAdapter.OnSelectedChangeListener {

    @BindView(R.id.saved_back)
    ImageView backIcon;
    @BindView(R.id.saved_title)
    TextView titleTv;
    @BindView(R.id.group_cover)
    ImageView groupCoverIv;
    @BindView(R.id.group_cover_name)
    TextView groupCoverTv;
    @BindView(R.id.saved_more)
    ImageView moreIcon;
    @BindView(R.id.saved_select)
    ImageView selectTv;
    @BindView(R.id.pc_tab_layout)
    TabLayout mTabLayout;
    @BindView(R.id.pc_view_pager)
    NoFlipViewPager viewPager;
    @BindView(R.id.pc_gallery)
    ItemCenterTextCell addFromGalleryCell;
    @BindView(R.id.pc_add_2_group)
    ItemCenterTextCell addToGroupCell;
    @BindView(R.id.pc_remove)
    ItemCenterTextCell removeCell;
    @BindView(R.id.pc_top_banner)
    TextView topBannerTv;

    /**
     * Created in init before the first refresh and reused by every paging call; the remove and add
     * methods create their own instance instead.
     */
    private SavedApi savedApi;
    private SearchRepostMediaAdapter adapter;
    /**
     * Zero-based index of the last loaded page; the request offset is currentPage * LIMIT.
     */
    private int currentPage = 0;
    /**
     * Page size for every saved-posts request; 21 fills seven full rows of the three-column grid.
     */
    private static final int LIMIT = 21;
    private String groupCover;
    private String groupName;
    private int groupId;
    private boolean hasRemoveMedia;
    /**
     * Together with scheduleType this decides where selected media go after download in
     * selectMedia00.
     */
    private boolean editMode;
    private int scheduleType;
    private boolean fromGallery;
    private SwipeRefreshLayout savedSwipeRefresh;
    private RecyclerView savedRecyclerView;
    private RecyclerView monitorRecyclerView;
    /**
     * Registered in initReceiver and unregistered in onDestroy.
     */
    private MyReceiver receiver;
    /**
     * Opened lazily in initDiskCache on the first media selection and closed in onDestroy.
     */
    private DiskLruCache mDiskLruCache;
    /**
     * Filled in step with the file list during download and kept as a field, because the
     * story-crop result handler attaches it to the data it passes back.
     */
    private ArrayList<String> captionList;
    private boolean hasAddMedia;
    private boolean singleChoose;
    private boolean isBulk;
    private boolean fromSelectGroupCover;
    /**
     * Guards the one-time creation of the saved list's empty view, which happens on the first
     * successful refresh.
     */
    private boolean hasEmptyView;
    private boolean isMain;
    private PeopleAdapter monitorAdapter;
    private SwipeRefreshLayout monitorSwipeRefresh;
    private View mainEmptyView;
    private boolean hasEmptyView_monitor;
    private boolean hasAddMonitor;
    private boolean hasEditGroup;
    private boolean add2Group;
    /**
     * Set by the receiver when a monitor update arrives and cleared in onResume once the monitor
     * list is reloaded.
     */
    private boolean needRefreshMonitor;
    private boolean hasRemoveMonitor;
    /**
     * Last known number of monitored accounts; removeMonitorBat subtracts the removed ids from it
     * to update the header without a reload.
     */
    private int monitorCount;
    private int addType;
    /**
     * Raw cover JSON from the edit-group screen, handed back unchanged to the caller in
     * onBackPressed.
     */
    private String edit_coverJson;
    /**
     * Total vertical scroll of the saved list in pixels, used to slide the top banner up with the
     * content.
     */
    private int yOffset;

    /**
     * Request codes that onActivityResult uses to tell the results of the screens this activity
     * starts apart.
     */
    private static final int REQ_TO_STORY_CROP = 8101;
    private static final int REQ_EDIT_GROUP = 8102;
    private static final int REQ_ADD_TO_GROUP = 8103;
    private static final int REQ_SEARCH_USER = 8104;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_post_collect);
        ButterKnife.bind(this);
        init();
    }

    /**
     * Reads every launch extra first, because later steps such as the adapter setup and the
     * add-cell rules depend on these flags. The lists are then built before savedApi is created
     * and the first refresh starts.
     */
    private void init() {
        fromGallery = getIntent().getBooleanExtra("fromGallery", false);
        fromSelectGroupCover = getIntent().getBooleanExtra("fromSelectGroupCover", false);
        groupId = getIntent().getIntExtra("groupId", 0);
        isMain = getIntent().getBooleanExtra("isMain", false);
        add2Group = getIntent().getBooleanExtra("add2Group", false);
        addType = getIntent().getIntExtra("addType", 0);
        // In add-to-group mode the title is a fixed string and the banner says where items come
        // from. addType 1 means media and any other value means accounts.
        if (add2Group) {
            groupName = getString(R.string.main_add);
            topBannerTv.setVisibility(View.VISIBLE);
            topBannerTv.setText(addType == 1 ? R.string.media_from_all : R.string.ins_from_all);
        } else {
            groupName = getIntent().getStringExtra("groupName");
            groupCover = getIntent().getStringExtra("groupCover");
        }
        scheduleType = getIntent().getIntExtra("scheduleType", 0);
        editMode = getIntent().getBooleanExtra("editMode", false);
        singleChoose = getIntent().getBooleanExtra("singleChoose", false);
        isBulk = getIntent().getBooleanExtra("bulk", false);
        titleTv.setText(groupName);
        backIcon.setOnClickListener(v -> onBackPressed());
        // The cover thumbnail is hidden for the main list and for add-to-group mode, since neither
        // has a group cover.
        if (isMain || add2Group) {
            ((View) groupCoverIv.getParent()).setVisibility(View.GONE);
        } else {
            showTitleCover();
        }
        mTabLayout.setVisibility(View.GONE);
        findViewById(R.id.pc_tab_div).setVisibility(View.GONE);
        // In picking mode the select button replaces the overflow menu and stays disabled until
        // onSelectedChange reports at least one selected item.
        if (fromGallery) {
            moreIcon.setVisibility(View.GONE);
            selectTv.setVisibility(View.VISIBLE);
            selectTv.setOnClickListener(v -> {
                // addType 2 picks monitored accounts through the people adapter; every other mode
                // sends the selected posts.
                if (addType == 2) {
                    selectIns();
                } else {
                    selectMedia(adapter.getSelectedPosts());
                }
            });
            selectTv.setEnabled(false);
        } else {
            // On the main list this cell only opens user search, and only when the second page is
            // showing. Inside a group it starts this same activity in add-to-group mode, with type
            // 1 for the posts page and 2 otherwise, targeting this group.
            addToGroupCell.setOnClickListener(v -> {
                // add to group
                if (isMain || fromGallery) {
                    if (isMain && viewPager.getCurrentItem() == 1) {
                        SearchUserActivity.startPage(this, REQ_SEARCH_USER);
                    }
                    return;
                }
                startPageAdd2Group(PostCollectActivity.this, REQ_ADD_TO_GROUP, viewPager.getCurrentItem() == 0 ? 1 : 2, groupId);
            });
            moreIcon.setOnClickListener(v -> showMore());
        }

        // The remove action acts on whichever page is showing: posts on page 0, monitored accounts
        // on any other page.
        removeCell.setOnClickListener(view -> {
            if (viewPager.getCurrentItem() == 0) {
                removePostDialog();
            } else {
                removeMonitorDialog();
            }
        });
        // Only the cover-choosing flow offers picking from the device gallery; prepareOpenGallery
        // is given openGallery to run.
        if (fromSelectGroupCover) {
            addFromGalleryCell.setVisibility(View.VISIBLE);
            addFromGalleryCell.setOnClickListener(view -> prepareOpenGallery(this::openGallery));
        }

        // initViewPager creates savedSwipeRefresh and the adapter, so it must run before the
        // refresh below and before checkShowAdd reads the pager.
        initViewPager();
        checkShowAdd();

        // Must exist before saved_onRefresh, which calls it right away.
        savedApi = ApiService.get().retrofit().create(SavedApi.class);
        savedSwipeRefresh.setRefreshing(true);
        saved_onRefresh();
        initReceiver();
    }

    /**
     * Puts a custom view with text and a leading icon on each of the first two tabs. getTabAt
     * returns null if the pager has fewer pages, so the check skips missing tabs.
     */
    private void initTab() {
        mTabLayout.setupWithViewPager(viewPager);
        int[] tabTexts = new int[]{R.string.text_saved, R.string.text_monitor};
        int[] tabIcons = new int[]{R.drawable.selector_group_saved, R.drawable.selector_group_monitor};
        for (int i = 0; i < 2; i++) {
            View view = LayoutInflater.from(this).inflate(R.layout.item_image_tab, (ViewGroup) mTabLayout.getParent(), false);
            TextView tabTv = view.findViewById(R.id.tab_tv);
            tabTv.setText(tabTexts[i]);
            tabTv.setCompoundDrawablesRelativeWithIntrinsicBounds(tabIcons[i], 0, 0, 0);
            TabLayout.Tab tab = mTabLayout.getTabAt(i);
            if (tab != null) {
                tab.setCustomView(view);
            }
        }
    }

    /**
     * Listens for saved-media changes and monitor changes sent by other screens through
     * LocalBroadcastManager.
     */
    private void initReceiver() {
        receiver = new MyReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.evbevik.post.ACTION_MEDIA_SAVED_UPDATE");
        filter.addAction("com.evbevik.action_instagram_monitor_update");
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, filter);
    }

    /**
     * Builds the pager pages. The saved-posts page is added only when addType is not 2, so picking
     * accounts leaves this list empty.
     */
    private void initViewPager() {
        List<View> pageViews = new ArrayList<>();
        if (addType != 2) {
            View v1 = LayoutInflater.from(this).inflate(R.layout.common_rv, (ViewGroup) viewPager.getParent(), false);
            savedRecyclerView = v1.findViewById(R.id.common_recycler_view);
            savedSwipeRefresh = v1.findViewById(R.id.common_swipe_refresh);
            pageViews.add(v1);
            initRV4Saved();
            // The banner is an overlay, so it is moved by the scroll total. For example, scrolling
            // down 40 px and back 10 px gives yOffset 30 and a translation of -30 px.
            if (topBannerTv.getVisibility() == View.VISIBLE) {
                savedRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                        super.onScrolled(recyclerView, dx, dy);
                        yOffset += dy;
                        topBannerTv.setTranslationY(-yOffset);
                    }
                });
            }
        }

        SavedPagerAdapter tabPagerAdapter = new SavedPagerAdapter(pageViews);
        viewPager.setAdapter(tabPagerAdapter);
        // The page listener and the tabIndex start page apply only when the pager holds exactly
        // two pages.
        if (tabPagerAdapter.getCount() == 2) {
            if (isMain) {
                addToGroupCell.setVisibility(View.GONE);
                viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageSelected(int position) {
                        // On the main list the add cell shows only on page 1 and only when that
                        // list has data; on any other page it is hidden.
                        boolean hasData = position == 1 && monitorAdapter != null && Utility.notEmpty(monitorAdapter.getData());
                        addToGroupCell.setVisibility(hasData ? View.VISIBLE : View.GONE);
                    }

                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {
                    }
                });
            }
            int index = getIntent().getIntExtra("tabIndex", 0);
            viewPager.setCurrentItem(index);
        }
    }

    /**
     * Sets up the three-column saved grid with 2 dp spacing, pull-to-refresh and load-more paging.
     */
    private void initRV4Saved() {
        savedSwipeRefresh.setOnRefreshListener(this::saved_onRefresh);
        savedSwipeRefresh.setColorSchemeResources(Utility.getSwipeColors());
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3, RecyclerView.VERTICAL, false);
        savedRecyclerView.setLayoutManager(gridLayoutManager);
        savedRecyclerView.addItemDecoration(new SpacesItemDecoration(3, PxUtils.dp2px(this, 2)));
        adapter = new SearchRepostMediaAdapter(this);
        adapter.setFromSaved(true);
        // Picking mode turns on selection; maxCount defaults to 20 when the caller gave none, and
        // singleChoose limits the pick to one post.
        if (fromGallery) {
            adapter.setSelectMode(true);
            adapter.setOnSelectedChangeCallback(this);
            adapter.setMaxCount(getIntent().getIntExtra("maxCount", 20));
            adapter.setScheduleType(scheduleType);
            adapter.setSingleChoose(singleChoose);
        }

        adapter.setOnLoadMoreListener(g -> saved_onLoadMore());
        adapter.setCallback(this);
        adapter.setLoadingView(R.layout.view_load_more);
        // Adds a 32 dp top margin to the first row so the banner overlay does not cover it.
        if (topBannerTv.getVisibility() == View.VISIBLE) {
            adapter.setFirstLineMargin(PxUtils.dp2px(this, 32));
        }
        savedRecyclerView.setAdapter(adapter);
        savedRecyclerView.setHasFixedSize(true);
    }

    /**
     * Sets up the linear list of monitored accounts; the header with the count banner is shown
     * only on the main list outside picking mode.
     */
    private void initRV4Monitor() {
        monitorSwipeRefresh.setOnRefreshListener(this::monitor_onRefresh);
        monitorSwipeRefresh.setColorSchemeResources(Utility.getSwipeColors());
        LinearLayoutManager lm = new LinearLayoutManager(this);
        monitorRecyclerView.setLayoutManager(lm);

        monitorAdapter = new PeopleAdapter(this, 2);
        monitorAdapter.setCallback(this);
        if (isMain && !fromGallery) {
            monitorAdapter.setShowHeader(true);
        }
        // When picking accounts, selection is turned on and count changes go to onSelectedChange.
        if (addType == 2) {
            monitorAdapter.setSelectMode(true);
            monitorAdapter.setOnSelectedChangeListener(this);
        }
        if (topBannerTv.getVisibility() == View.VISIBLE) {
            monitorAdapter.setFirstLineMargin(PxUtils.dp2px(this, 32));
        }
        monitorRecyclerView.setAdapter(monitorAdapter);
        monitorRecyclerView.setHasFixedSize(true);
    }

    /**
     * Inflates the empty view once; the text is replaced with the generic empty text except on the
     * main list outside picking mode, which keeps the layout's own text.
     */
    private void addEmptyView4Saved() {
        View view = LayoutInflater.from(this).inflate(R.layout.view_saved_empty, (ViewGroup) savedRecyclerView.getParent(), false);
        TextView emptyTv = view.findViewById(R.id.saved_empty_tv);
        if (fromGallery || !isMain) {
            emptyTv.setText(R.string.text_empty);
        }
        adapter.setEmptyView(view);
    }

    /**
     * Picking mode and group pages get a plain empty view. The main list gets a richer one with an
     * inline icon and an add button, kept in mainEmptyView so showMore and afterRemoveMonitor can
     * switch its parts.
     */
    private void addEmptyView4Monitor() {
        if (fromGallery || !isMain) {
            View view = LayoutInflater.from(this).inflate(R.layout.view_saved_empty, (ViewGroup) monitorRecyclerView.getParent(), false);
            TextView emptyTv = view.findViewById(R.id.saved_empty_tv);
            emptyTv.setText(R.string.text_empty);
            emptyTv.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.monitor_empty_icon, 0, 0);
            monitorAdapter.setEmptyView(view);
            return;
        }

        mainEmptyView = LayoutInflater.from(this).inflate(R.layout.view_monitor_empty_add, (ViewGroup) monitorRecyclerView.getParent(), false);
        TextView descTv2 = mainEmptyView.findViewById(R.id.radar_empty_tv_desc2);
        TextView addTv = mainEmptyView.findViewById(R.id.radar_empty_add);
        Drawable drawable = getDrawable(R.mipmap.monitor_s);
        drawable.setBounds(0, 0, PxUtils.dp2px(this, 20), PxUtils.dp2px(this, 20));

        String des2 = getString(R.string.radar_empty_des2);
        SpannableString stringBuilder = new SpannableString(des2);
        // Precondition: the description string must contain the seven-character marker {%icon};
        // the ImageSpan replaces exactly those seven characters with the 20 dp icon.
        int index = des2.indexOf("{%icon}");
        ImageSpan imageSpan = new ImageSpan(drawable);
        stringBuilder.setSpan(imageSpan, index, index + 7, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        descTv2.setText(stringBuilder);

        addTv.setOnClickListener(view -> SearchUserActivity.startPage(this, REQ_SEARCH_USER));
        monitorAdapter.setEmptyView(mainEmptyView);
    }

    /**
     * Reloads from offset 0. Add-to-group mode reads the main saved list, otherwise the group's
     * posts. Errors only stop the spinner, so the old data stays.
     */
    public void saved_onRefresh() {
        currentPage = 0;
        Observable<ArrayList<Posted>> observable = add2Group ? savedApi.getMediaFromMain(LIMIT, 0) : savedApi.getGroupMedias(groupId, LIMIT, 0);
        add(observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(posts -> {
                    // The empty view is attached after the first response arrives, so it does not
                    // flash before any data is loaded.
                    if (!hasEmptyView) {
                        addEmptyView4Saved();
                        hasEmptyView = true;
                    }
                    // Old selections are cleared before the data is replaced, because selected
                    // positions would not match the new list.
                    adapter.clearSelected();
                    for (Posted post : posts) {
                        post.saved = true;
                    }
                    adapter.setNewData(posts);
                    savedSwipeRefresh.setRefreshing(false);
                    // With single choice, the first post is preselected when the adapter allows
                    // it, and the select button is enabled so the user can confirm at once.
                    if (fromGallery && singleChoose && posts.size() > 0 && adapter.canSelectFirstItem()) {
                        selectTv.setEnabled(true);
                        adapter.setInitSelectedPosition(0);
                    }
                }, new ErrorAction() {
                    @Override
                    public void handle(Message message) {
                        savedSwipeRefresh.setRefreshing(false);
                    }
                }));
    }

    /**
     * The page index goes up before the request. Page 2, for example, asks for 21 posts from
     * offset 42. On error it is rolled back, so the next attempt asks for the same page again.
     */
    public void saved_onLoadMore() {
        Observable<ArrayList<Posted>> observable;
        currentPage++;
        observable = add2Group ? savedApi.getMediaFromMain(LIMIT, currentPage * LIMIT) : savedApi.getGroupMedias(groupId, LIMIT, currentPage * LIMIT);
        add(observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(posts -> {
                    for (Posted post : posts) {
                        post.saved = true;
                    }
                    // Appends the page to the adapter's list.
                    adapter.setLoadMoreData2(posts);
                }, new ErrorAction() {
                    @Override
                    public void handle(Message message) {
                        currentPage--;
                    }
                }));
    }

    /**
     * Reloads the monitored accounts: the full list in add-to-group mode, otherwise the group's
     * list. Errors stop the spinner and show the server message.
     */
    public void monitor_onRefresh() {
        Observable<ArrayList<Publisher>> observable = add2Group ? savedApi.getInstagramMonitor() : savedApi.getInstagramMonitor4Group(groupId);
        add(observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(publishers -> {
                    if (!hasEmptyView_monitor) {
                        addEmptyView4Monitor();
                        hasEmptyView_monitor = true;
                    }
                    // The banner is updated before the list is replaced, so the header count
                    // matches the new data.
                    updateMonitorBanner(publishers.size());
                    monitorAdapter.setNewData(toUserSearch(publishers));
                    monitorSwipeRefresh.setRefreshing(false);
                    // An empty main list cannot offer adding, so the cell is hidden.
                    if (isMain && publishers.isEmpty()) {
                        addToGroupCell.setVisibility(View.GONE);
                    }
                }, new ErrorAction() {
                    @Override
                    public void handle(Message message) {
                        monitorSwipeRefresh.setRefreshing(false);
                        showError(message.message);
                    }
                }));
    }

    /**
     * Copies each publisher into a UserSearch row for the people adapter and marks it as already
     * monitored; a null list gives an empty result.
     */
    private ArrayList<UserSearch> toUserSearch(ArrayList<Publisher> publishers) {
        ArrayList<UserSearch> searches = new ArrayList<>();
        if (publishers != null) {
            for (Publisher publisher : publishers) {
                UserSearch userSearch = new UserSearch();
                userSearch.realmSet$id(publisher.socialUid);
                userSearch.dataId = publisher.id;
                userSearch.realmSet$userName(publisher.getSocialUsernameNoCheck());
                userSearch.realmSet$fullName(publisher.getSocialName());
                userSearch.realmSet$profilePicUrl(publisher.socialProfilePicture);
                userSearch.is_private = publisher.isPrivate;
                userSearch.status = publisher.status;
                userSearch.setMonitoring(true);
                searches.add(userSearch);
            }
        }
        return searches;
    }

    /**
     * Stores the count even when the adapter is not built yet. The header text is filled with the
     * plan's maximum, the current count and the maximum again, in that order.
     */
    private void updateMonitorBanner(int count) {
        monitorCount = count;
        if (monitorAdapter != null) {
            int maxCount = AccountHelper.getEvbevikAccount().subscription.plan.monitorCount;
            String countStr = getString(R.string.f_monitor_count);
            countStr = SU.format(countStr, maxCount, count, maxCount);
            monitorAdapter.setHeaderText(countStr);
        }
    }

    /**
     * Shows the cover image when a URL exists. Otherwise it shows the upper-cased first code point
     * of the group name as a letter badge, so a name that starts with an emoji or surrogate pair
     * stays whole.
     */
    private void showTitleCover() {
        if (groupCover != null) {
            groupCoverIv.setVisibility(View.VISIBLE);
            groupCoverTv.setVisibility(View.GONE);
            Glide.with(this).load(groupCover)
                    .placeholder(R.drawable.shape_image_placeholder)
                    .error(R.drawable.shape_image_placeholder)
                    .centerCrop()
                    .dontAnimate()
                    .into(groupCoverIv);
        } else {
            groupCoverIv.setVisibility(View.GONE);
            groupCoverTv.setVisibility(View.VISIBLE);
            String title = SU.getFirstCodePoint(groupName);
            groupCoverTv.setText(title.toUpperCase());
        }
    }

    /**
     * Tags each media item with source "saved" and the post id before opening the detail screen,
     * so later steps can tell where the media came from.
     */
    @Override
    public void onItemCallback(Posted post) {
        for (Media media : post.medias) {
            media.mediaExtraData = new MediaExtraData("saved", post.id);
        }
        RepostDetailActivity.toRepostDetail(this, post, false, false, true);
    }

    /**
     * Both adapters report selection counts here; the select button is enabled only for a count
     * above zero.
     */
    @Override
    public void onSelectedChange(int count) {
        selectTv.setEnabled(count > 0);
    }

    @Override
    public void onItemCallback(int type, UserSearch data) {
        PeopleMediaDetailActivity.openPeopleMediaDetail(this, data, 3662);
    }

    /**
     * Takes a comma-separated id string and calls the main-list or group remove endpoint. The
     * outer subscribeOn runs doOnSubscribe, and so the loading dialog, on the main thread, while
     * the request itself runs on io.
     */
    private void removeMonitorBat(String socialUid) {
        SavedApi savedApi = ApiService.get().retrofit().create(SavedApi.class);
        Completable completable = isMain ? savedApi.removeInstagramMonitorFromMain(socialUid) : savedApi.removeInstagramMonitorFromGroup(groupId, socialUid);
        add(completable.subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> showLoading(null, disposable))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> {
                    hideLoading();
                    if (isMain) {
                        // On the main list the count is lowered by the number of ids, so 5
                        // accounts minus "a,b" gives 3, without reloading.
                        updateMonitorBanner(monitorCount - socialUid.split(",").length);
                    }
                    // On group pages monitorCount is not changed here, so this check uses the
                    // value from the last refresh.
                    if (monitorCount == 0) {
                        addToGroupCell.setVisibility(View.GONE);
                    }
                    afterRemoveMonitor(socialUid);
                }, new ErrorAction() {
                    @Override
                    public void handle(@Nonnull Message message) {
                        hideLoading();
                        showError(message.message);
                    }
                }));
    }

    /**
     * Adds the chosen accounts to the target group, then returns has_add_ins_monitor to the
     * calling group page, whose onActivityResult reloads its monitor list.
     */
    private void addMonitorBat(int toGroupId, String socialUid) {
        SavedApi savedApi = ApiService.get().retrofit().create(SavedApi.class);
        add(savedApi.addInstagramMonitor2Group(toGroupId, socialUid)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> showLoading(null, disposable))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> {
                    hideLoading();
                    Intent intent = new Intent();
                    intent.putExtra("has_add_ins_monitor", true);
                    setResult(RESULT_OK, intent);
                    finish();
                }, new ErrorAction() {
                    @Override
                    public void handle(@Nonnull Message message) {
                        hideLoading();
                        showError(message.message);
                    }
                }));
    }

    /**
     * Builds an item list from strings and routes the choice by comparing the chosen text with the
     * same resource strings; the main list gets no edit option because it is not a group.
     */
    private void showMore() {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
        if (isMain) {
            builder.items(getString(R.string.remove_from_saved));
        } else {
            builder.items(getString(R.string.edit_group), getString(R.string.remove_from_saved));
        }
        builder.itemsCallback((dialog, itemView, position, text) -> {
            // Opens the edit-group screen with the current id, name and cover; its result is
            // handled under REQ_EDIT_GROUP.
            if (text.equals(getString(R.string.edit_group))) {
                Bundle bundle = new Bundle();
                bundle.putInt("groupId", groupId);
                bundle.putString("groupName", groupName);
                bundle.putString("groupCover", groupCover);
                CommonActivity.startPage(this, REQ_EDIT_GROUP, 1, bundle);
            } else if (text.equals(getString(R.string.remove_from_saved))) {
                if (viewPager.getCurrentItem() != 0) {
                    viewPager.setCurrentItem(0);
                }
                mTabLayout.setVisibility(View.GONE);
                viewPager.setFlipEnabled(false);
                adapter.setSelectMode(true);
                adapter.setSingleChoose(false);
                adapter.setUseCheckbox(true);
                adapter.setMaxCount(20000);
                adapter.notifyDataSetChanged();

                moreIcon.setVisibility(View.GONE);
                removeCell.setVisibility(View.VISIBLE);
                addToGroupCell.setVisibility(View.GONE);
            } else if (text.equals(getString(R.string.remove_from_monitor))) {
                if (viewPager.getCurrentItem() != 1) {
                    viewPager.setCurrentItem(1);
                }
                mTabLayout.setVisibility(View.GONE);
                viewPager.setFlipEnabled(false);
                if (isMain && mainEmptyView != null) {
                    mainEmptyView.findViewById(R.id.monitor_empty_type1).setVisibility(View.GONE);
                    mainEmptyView.findViewById(R.id.monitor_empty_type2).setVisibility(View.GONE);
                    View tv = mainEmptyView.findViewById(R.id.monitor_empty_type3);
                    tv.setVisibility(View.VISIBLE);
                    ((TextView) tv).setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.monitor_empty_icon, 0, 0);
                }
                monitorAdapter.setSelectMode(true);
                monitorAdapter.notifyDataSetChanged();
                moreIcon.setVisibility(View.GONE);
                removeCell.setVisibility(View.VISIBLE);
                addToGroupCell.setVisibility(View.GONE);
            }
        });
        builder.show();
    }

    /**
     * An empty selection only shows a toast. The main list removes by each post's mediaId, while a
     * group removes by post id, so the two paths build different id strings.
     */
    private void removePostDialog() {
        ArrayList<Posted> postList = adapter.getSelectedPosts();
        if (Utility.isEmpty(postList)) {
            showToast(R.string.media_null);
            return;
        }
        MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
        if (isMain) {
            String mediaIds = getExternalIds(postList);
            builder.title(getString(R.string.unsave_post) + "?")
                    .content(R.string.unsave_post_message)
                    .positiveText(R.string.unsave)
                    .negativeText(R.string.toolbar_cancel)
                    .onPositive((dialog, which) -> {
                        removeMediaFromMainGroup(mediaIds);
                    });
        } else {
            String postIds = getPostIds(postList);
            builder.title(R.string.remove_post_ensure)
                    .content(R.string.remove_post_ensure_message)
                    .positiveText(R.string.text_remove)
                    .negativeText(R.string.toolbar_cancel)
                    .onPositive((dialog, which) -> {
                        removeMediaFromGroup(groupId, postIds);
                    });
        }
        builder.show();
    }

    /**
     * The main list asks for confirmation and removes by the selected data. A group removes
     * straight away using the ids from getSelectedData_ID.
     */
    private void removeMonitorDialog() {
        Set<String> userIds = monitorAdapter.getSelectedData();
        if (userIds == null || userIds.isEmpty()) {
            showToast(R.string.account_null);
            return;
        }
        if (isMain) {
            MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
            String socialUids = SU.setToString(userIds);
            builder.title(R.string.remove_ins_ensure)
                    .content(R.string.remove_ins_message)
                    .positiveText(R.string.text_remove)
                    .negativeText(R.string.toolbar_cancel)
                    .onPositive((dialog, which) -> {
                        removeMonitorBat(socialUids);
                    });
            builder.show();
        } else {
            removeMonitorBat(SU.setToString(monitorAdapter.getSelectedData_ID()));
        }
    }

    /**
     * Sends the selected accounts to the group given by the addToGroupId extra, or 0 if the extra
     * is missing.
     */
    private void selectIns() {
        String uids = SU.setToString(monitorAdapter.getSelectedData_ID());
        int toGroupId = getIntent().getIntExtra("addToGroupId", 0);
        addMonitorBat(toGroupId, uids);
    }

    /**
     * The order of checks matters. Cover choosing returns the first selected post's id and cover
     * URL, add-to-group posts the ids to the server, and only the scheduling flows download files.
     */
    private void selectMedia(List<Posted> postList) {
        if (fromSelectGroupCover) {
            Intent data = new Intent();
            data.putExtra("postId", postList.get(0).id);
            data.putExtra("coverUrl", postList.get(0).coverUrl);
            setResult(RESULT_OK, data);
            finish();
        } else if (add2Group) {
            String postIds2 = getPostIds(postList);
            int toGroupId2 = getIntent().getIntExtra("addToGroupId", 0);
            addMedia2Group(toGroupId2, postIds2);
        } else if (SettingHelper.getInstance().isFeatureFirstUse("guide_use_count")) {
            SettingHelper.getInstance().setFeatureHasUsed("guide_use_count");
            MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
            View v = LayoutInflater.from(this).inflate(R.layout.dialog_use_count, null);
            builder.customView(v, false);
            MaterialDialog dialog = builder.build();
            v.findViewById(R.id.dialog_use_count_ok).setOnClickListener((v1) -> {
                selectMedia00(postList);
                dialog.dismiss();
            });
            dialog.show();
        } else {
            selectMedia00(postList);
        }
    }

    /**
     * Downloads each selected post's media through the disk cache on io. Posts that yield no files
     * are dropped along with their captions, so the two lists stay index-aligned.
     */
    private void selectMedia00(List<Posted> postList) {
        initDiskCache(this);
        ArrayList<FileData> fileDataList = new ArrayList<>();
        captionList = new ArrayList<>();
        add(Observable.fromIterable(postList)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> showLoading(null, disposable))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(Schedulers.io())
                .map(post -> {
                    FileData fileData = FileUtils.downloadFiles(post.medias, post.location, mDiskLruCache, true);
                    if (fileData.filePaths.size() > 0) {
                        fileData.sourceType = "saved";
                        fileData.sourceId = post.id;
                        fileDataList.add(fileData);
                        captionList.add(Utility.generateCaption(this, post.user.username, post.permalink, post.caption()));
                    }
                    return "";
                })

                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> {

                }, new ErrorAction() {
                    @Override
                    public void handle(@Nonnull Message message) {
                        hideLoading();
                        showError(message.message);
                    }
                }, () -> {
                    hideLoading();
                    if (fileDataList.size() == 0) {
                        return;
                    }
                    Utility.s_fromEvbevikLibraryOrSaved = true;
                    if (editMode && scheduleType == 0) { //edit post
                        Intent data = new Intent();
                        data.putParcelableArrayListExtra("fileDataList", fileDataList);
                        data.putStringArrayListExtra("captionList", captionList);
                        setResult(RESULT_OK, data);
                        finish();
                    } else if (scheduleType != 0) { // story cropper
                        // Flattens every file of every post into one MediaInfo list for the
                        // cropper, carrying each post's source tag; file type 2 is treated as
                        // video.
                        final ArrayList<MediaInfo> list = new ArrayList<>();
                        for (FileData fileData : fileDataList) {
                            int size = fileData.filePaths.size();
                            for (int i = 0; i < size; i++) {
                                String path = fileData.filePaths.get(i);
                                final boolean isVideo = fileData.types.get(i) == 2;
                                String fileName = SU.buildFileName(path, isVideo);
                                String mime = isVideo ? "video/*" : "image/*";
                                MediaInfo galleryItem = new MediaInfo(fileName, Uri.fromFile(new File(path)), mime, null);
                                galleryItem.origId = -1;
                                galleryItem.scaleMode = 1;
                                galleryItem.setMediaExtraData(new MediaExtraData(fileData.sourceType, fileData.sourceId));
                                list.add(galleryItem);
                            }
                        }
                        // The cropper's result comes back under REQ_TO_STORY_CROP, where
                        // captionList is attached before finishing.
                        StoryCropActivity.startPage(this, list, editMode, scheduleType == 2,
                                isBulk, REQ_TO_STORY_CROP);
                    } else if (isBulk) {
                        BulkScheduleActivity.startPage(this, fileDataList, captionList);
                    } else {
                        SchedulePostInputActivity.startPageFromSaved(this, fileDataList, captionList);
                    }
                }));
    }

    /**
     * Joins post ids with commas and cuts the trailing comma, so ids 5 and 9 give "5,9"; an empty
     * or null list gives "".
     */
    private String getPostIds(List<Posted> postList) {
        if (Utility.isEmpty(postList)) {
            return "";
        }
        StringBuilder stringBuilder = new StringBuilder();
        for (Posted post : postList) {
            stringBuilder.append(post.id).append(",");
        }
        return stringBuilder.substring(0, stringBuilder.length() - 1);
    }

    /**
     * Same join as getPostIds but using each post's mediaId, which the main-list endpoint expects.
     */
    private String getExternalIds(List<Posted> postList) {
        if (Utility.isEmpty(postList)) {
            return "";
        }
        StringBuilder stringBuilder = new StringBuilder();
        for (Posted post : postList) {
            stringBuilder.append(post.mediaId).append(",");
        }
        return stringBuilder.substring(0, stringBuilder.length() - 1);
    }

    /**
     * Removes posts from a group on the server, then updates the list in place.
     */
    private void removeMediaFromGroup(int id, String postIds) {
        add(ApiService.get().retrofit().create(SavedApi.class).removeMediasFromGroup(id, postIds)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> showLoading(null, disposable))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> {
                    hideLoading();
                    showToast(R.string.text_success);
                    afterRemoveMedia(postIds);
                }, new ErrorAction() {
                    @Override
                    public void handle(@Nonnull Message message) {
                        hideLoading();
                        showError(message.message);
                    }
                }));
    }

    /**
     * Removes posts from the main saved list. On success each id is also dropped from
     * PreSearchRepostPresenter.savedExternalIds, the static collection of saved ids held there.
     */
    private void removeMediaFromMainGroup(String mediaIds) {
        SavedApi savedApi = ApiService.get().retrofit().create(SavedApi.class);
        add(savedApi.removeMediaFromMain(mediaIds)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> showLoading(null, disposable))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> {
                    hideLoading();
                    showToast(R.string.text_success);
                    String[] ids = mediaIds.split(",");
                    for (String id : ids) {
                        PreSearchRepostPresenter.savedExternalIds.remove(id);
                    }
                    afterRemoveMedia(mediaIds);
                }, new ErrorAction() {
                    @Override
                    public void handle(Message message) {
                        hideLoading();
                        showError(message.message);
                    }
                }));
    }

    /**
     * Records the change for the back result, removes the posts locally and leaves removal mode by
     * restoring the menu, paging and add cell.
     */
    private void afterRemoveMedia(String postIds) {
        hasRemoveMedia = true;
        // isMain tells the adapter which id the string holds, media ids on the main list or post
        // ids in a group.
        adapter.removePosts(postIds, isMain);
        adapter.clearSelected();
        adapter.setSelectMode(false);
        removeCell.setVisibility(View.GONE);
        moreIcon.setVisibility(View.VISIBLE);
        viewPager.setFlipEnabled(true);
        checkShowAdd();
    }

    /**
     * Same exit from removal mode for accounts; the main empty view goes back to its first
     * variant.
     */
    private void afterRemoveMonitor(String socialUids) {
        hasRemoveMonitor = true;
        monitorAdapter.removeMonitor(socialUids, isMain);
        monitorAdapter.clearSelected();
        monitorAdapter.setSelectMode(false);
        removeCell.setVisibility(View.GONE);
        moreIcon.setVisibility(View.VISIBLE);
        viewPager.setFlipEnabled(true);
        if (mainEmptyView != null) {
            mainEmptyView.findViewById(R.id.monitor_empty_type1).setVisibility(View.VISIBLE);
            mainEmptyView.findViewById(R.id.monitor_empty_type2).setVisibility(View.GONE);
            mainEmptyView.findViewById(R.id.monitor_empty_type3).setVisibility(View.GONE);
        }

        checkShowAdd();
    }

    /**
     * Only ever shows the add cell, never hides it. Group pages outside picking mode always show
     * it; the main list shows it only on page 1 with a non-empty account list; every other case
     * leaves it as it is.
     */
    private void checkShowAdd() {
        if (!fromGallery && !isMain) {
            addToGroupCell.setVisibility(View.VISIBLE);
            return;
        }
        if (!isMain || viewPager.getCurrentItem() != 1 || monitorAdapter == null
                || !Utility.notEmpty(monitorAdapter.getData())) {
            return;
        }
        addToGroupCell.setVisibility(View.VISIBLE);
    }

    /**
     * Adds the selected posts to the target group and returns has_add_media, which the calling
     * group page reads in onActivityResult to reload its posts.
     */
    private void addMedia2Group(int id, String postIds) {
        add(ApiService.get().retrofit().create(SavedApi.class).addMedias2Group(id, postIds)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> showLoading(null, disposable))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> {
                    hideLoading();
                    showToast(R.string.text_success);
                    Intent data = new Intent();
                    data.putExtra("has_add_media", true);
                    setResult(RESULT_OK, data);
                    finish();
                }, new ErrorAction() {
                    @Override
                    public void handle(@Nonnull Message message) {
                        hideLoading();
                        showError(message.message);
                    }
                }));
    }

    /**
     * Opens the cache once in an "Image" folder under the external cache dir, using the app
     * version code and the build's size limit. If open fails the field stays null and the next
     * selection tries again.
     */
    private void initDiskCache(Context context) {
        if (mDiskLruCache != null) {
            return;
        }
        File cacheDir = new File(context.getExternalCacheDir(), "Image");
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
        try {
            mDiskLruCache = DiskLruCache.open(cacheDir, PackageUtils.getAppVersionCode(context),
                    1, BuildConfig.DISK_LRU_CACHE_SIZE);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Monitor updates broadcast while this screen was in the background are applied here; nothing
     * happens until the monitor list and its refresh view exist.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (monitorSwipeRefresh != null && monitorAdapter != null && needRefreshMonitor) {
            needRefreshMonitor = false;
            monitorSwipeRefresh.setRefreshing(true);
            monitor_onRefresh();
        }
    }

    /**
     * Unregisters the receiver and closes the disk cache opened during media selection.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (receiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
        }
        if (mDiskLruCache != null) {
            try {
                mDiskLruCache.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private void openGallery() {
        GalleryPreviewActivity.openGallerySelectGroupCover(this);
    }

    /**
     * Packs the extras init reads for browsing or scheduling; tabIndex picks the first page when
     * the pager has two.
     */
    public static void startPage(Activity context, int groupId,  String groupName, String groupCover,
                                 int tabIndex, boolean isMain, boolean fromGallery, int scheduleType,
                                 boolean editMode, int maxCount, boolean isBulk, boolean singleChoose, int requestCode) {
        Intent intent = new Intent(context, PostCollectActivity.class);
        intent.putExtra("fromGallery", fromGallery);
        intent.putExtra("groupId", groupId);
        intent.putExtra("groupName", groupName);
        intent.putExtra("groupCover", groupCover);
        intent.putExtra("tabIndex", tabIndex);
        intent.putExtra("isMain", isMain);
        intent.putExtra("scheduleType", scheduleType);
        intent.putExtra("editMode", editMode);
        intent.putExtra("maxCount", maxCount);
        intent.putExtra("bulk", isBulk);
        intent.putExtra("singleChoose", singleChoose);
        context.startActivityForResult(intent, requestCode);
    }

    /**
     * Starts cover-choosing mode as single-choice picking with a maximum of one, so selectMedia
     * takes the cover branch and returns postId and coverUrl.
     */
    public static void startPageChooseGroupCover(Fragment context, int requestCode, int groupId, String groupName) {
        Intent intent = new Intent(context.getActivity(), PostCollectActivity.class);
        intent.putExtra("fromSelectGroupCover", true);
        intent.putExtra("fromGallery", true);
        intent.putExtra("groupId", groupId);
        intent.putExtra("groupName", groupName);
        intent.putExtra("scheduleType", 0);
        intent.putExtra("editMode", true);
        intent.putExtra("maxCount", 1);
        intent.putExtra("singleChoose", true);
        context.startActivityForResult(intent, requestCode);
    }

    /**
     * Starts add-to-group mode with up to 100 picks. addType 1 picks posts and addType 2 picks
     * accounts, and addToGroupId names the target.
     */
    public static void startPageAdd2Group(Activity context, int requestCode, int addType, int addToGroupId) {
        Intent intent = new Intent(context, PostCollectActivity.class);
        intent.putExtra("add2Group", true);
        intent.putExtra("addType", addType);
        intent.putExtra("addToGroupId", addToGroupId);
        intent.putExtra("fromGallery", true);
        intent.putExtra("scheduleType", 0);
        intent.putExtra("editMode", true);
        intent.putExtra("maxCount", 100);
        context.startActivityForResult(intent, requestCode);
    }

    /**
     * An edited group takes priority and returns its id, new title and cover JSON. Otherwise any
     * add or remove is reported, with account changes folded into the hasRemoveMedia and
     * hasAddMedia keys. With no changes the screen just finishes without setting a result.
     */
    @Override
    public void onBackPressed() {
        if (hasEditGroup) {
            Intent intent = new Intent();
            intent.putExtra("groupId", groupId);
            intent.putExtra("edit_group_name", titleTv.getText().toString());
            intent.putExtra("edit_coverJson", edit_coverJson);
            setResult(RESULT_OK, intent);
            finish();
        } else if (hasRemoveMedia || hasAddMedia || hasRemoveMonitor || hasAddMonitor) {
            Intent intent = new Intent();
            intent.putExtra("hasRemoveMedia", hasRemoveMedia || hasRemoveMonitor);
            intent.putExtra("hasAddMedia", hasAddMedia || hasAddMonitor);
            setResult(RESULT_OK, intent);
            finish();
        } else {
            finish();
        }
    }

    /**
     * Lets outside code mark the session as having removed media, so onBackPressed reports it.
     */
    public void setHasRemoveMedia(boolean hasRemoveMedia) {
        this.hasRemoveMedia = hasRemoveMedia;
    }

    /**
     * Handles results only for RESULT_OK. The story-crop result is passed straight up, with
     * captions added, even when data is null; all other codes need data.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == REQ_TO_STORY_CROP) {
                if (data != null) {
                    data.putStringArrayListExtra("captionList", captionList);
                }
                setResult(RESULT_OK, data);
                finish();
            } else if (data != null) {
                if (requestCode == REQ_EDIT_GROUP) {
                    // A deleted group cannot be shown, so its id is passed up and the screen
                    // closes.
                    int deleteGroupId = data.getIntExtra("delete_group_id", 0);
                    if (deleteGroupId > 0) {
                        Intent intent = new Intent();
                        intent.putExtra("delete_group_id", data.getIntExtra("delete_group_id", 0));
                        setResult(RESULT_OK, intent);
                        finish();
                    } else if (data.getStringExtra("edit_group_name") != null) {
                        groupName = data.getStringExtra("edit_group_name");
                        edit_coverJson = data.getStringExtra("edit_coverJson");
                        titleTv.setText(groupName);
                        // The first cover item's URL becomes the new cover; if the JSON cannot be
                        // parsed or the list is empty, the old cover stays.
                        if (edit_coverJson != null) {
                            try {
                                ObjectMapper objectMapper = new ObjectMapper();
                                ArrayList<CoverItem> list = objectMapper.readValue(edit_coverJson,
                                        new TypeReference<ArrayList<CoverItem>>() {
                                        });
                                if (list != null && !list.isEmpty()) {
                                    groupCover = list.get(0).url;
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                        showTitleCover();
                        hasEditGroup = true;
                    }
                } else if (requestCode == REQ_ADD_TO_GROUP) {
                    // A successful add reloads only the list that changed and sets the matching
                    // flag for the back result.
                    boolean hasAddMedia = data.getBooleanExtra("has_add_media", false);
                    boolean hasAddInsMonitor = data.getBooleanExtra("has_add_ins_monitor", false);
                    if (hasAddMedia) {
                        savedSwipeRefresh.setRefreshing(true);
                        saved_onRefresh();
                        this.hasAddMedia = true;
                    } else if (hasAddInsMonitor) {
                        monitorSwipeRefresh.setRefreshing(true);
                        monitor_onRefresh();
                        hasAddMonitor = true;
                    }
                } else if (requestCode == GalleryPreviewActivity.EDIT_RESULT_FLAG) {
                    ArrayList<String> result = data.getStringArrayListExtra("result_data");
                    if (Utility.notEmpty(result)) {
                        Intent intent = new Intent();
                        intent.putExtra("coverUrl", result.get(0));
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                }
            }
        }
    }

    /**
     * Keeps the grid in step with saves and unsaves made on other screens. Unsaved items are found
     * by id and removed with animation, and new saves are put at the top. Monitor changes only set
     * flags for onResume to act on.
     */
    private class MyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.evbevik.post.ACTION_MEDIA_SAVED_UPDATE".equals(intent.getAction())) {
                if (adapter == null) {
                    return;
                }
                String id = intent.getStringExtra("com.evbevik.post.EXTRA_MEDIA_ID");
                boolean isSaved = intent.getBooleanExtra("com.evbevik.post.EXTRA_IS_SAVED", false);
                if (!isSaved) {
                    int position = Utility.findItem(adapter.getData(), id);
                    if (position >= 0) {
                        adapter.removeWithAnimation(position);
                        hasRemoveMedia = true;
                    }
                } else {
                    Posted media = intent.getParcelableExtra("com.evbevik.post.EXTRA_MEDIA_DATA");
                    if (media != null) {
                        adapter.getData().add(0, media);
                        adapter.notifyDataSetChanged();
                    }
                }

            } else if ("com.evbevik.action_instagram_monitor_update".equals(intent.getAction())) {
                needRefreshMonitor = true;
                hasAddMonitor = true;
            }
        }
    }

}
