/*
 * Shows Instagram media found for a hashtag in a list with Top and Recent tabs, pull-to-refresh
 * and paging. onCreate binds the views, then initialize builds the tabs, creates the presenter,
 * seeds the tag name, tag id and first page from the launch intent, and sets up the toolbar, the
 * list and a local broadcast receiver. The presenter reads the selected tab through getTab and
 * writes results straight into the adapter returned by getAdapter. The activity keeps a copy of
 * each tab's list, so switching back to a tab can restore it without a reload. onDestroy notifies
 * the presenter and unregisters the receiver.
 */
package com.evbevik.android.post.feature.searchrepost.detail;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evbevik.android.post.R;
import com.evbevik.android.post.bean.Posted;
import com.evbevik.android.post.bean.fb.IGMediaResult;
import com.evbevik.android.post.feature.base.BaseActivity;
import com.evbevik.android.post.feature.base.recyclerview.callback.OnLoadMoreListener;
import com.evbevik.android.post.feature.searchrepost.PreSearchRepostActivity;
import com.evbevik.android.post.feature.searchrepost.adapter.SearchRepostMediaAdapter;
import com.evbevik.android.post.utils.SU;
import com.evbevik.android.post.utils.Utility;
import com.evbevik.android.post.widget.TextToolbar;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * a detail view showed the results of using a hashtag to search media
 */
public class TagMediaDetailActivity extends BaseActivity implements TagMediaDetailContract.View, OnLoadMoreListener,
    SwipeRefreshLayout.OnRefreshListener, SearchRepostMediaAdapter.OnItemClickCallback {
    /**
     * Assigned twice with the same object: first by the presenter's constructor through
     * setPresenter, then by the assignment in initialize.
     */
    private TagMediaDetailContract.Presenter mPresenter;

    @BindView(R.id.toolbar)
    TextToolbar mToolbar;
    @BindView(R.id.tm_tab_layout)
    TabLayout mTabLayout;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout mSwipeRefresh;
    @BindView(R.id.tv_tag_empty)
    TextView mEmptyView_tv;

    private SearchRepostMediaAdapter mAdapter;
    private MyReceiver receiver;
    /**
     * Keyed by tab position (0 Top, 1 Recent); each value is a copy of a tab's list, taken when
     * the user leaves that tab.
     */
    private SparseArray<List<Posted>> cachedData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tag_media);
        // Must run before initialize, because initTab and the setup methods use the bound views;
        // the fields are filled by TagMediaDetailActivity_ViewBinding.
        ButterKnife.bind(this);
        initialize();
    }

    @Override
    public void setPresenter(TagMediaDetailContract.Presenter presenter) {
        mPresenter = presenter;
    }

    private void initialize() {
        cachedData = new SparseArray<>();

        // TabLayout selects the first tab added, and the listener is attached afterwards, so no
        // fetch fires here and getTab reports 0 (Top) while the first page is seeded.
        initTab();

        String medias_json = getIntent().getStringExtra("medias_json");
        // Null without the medias_json extra; only the four-argument openTagMediaDetail supplies it.
        IGMediaResult tagMedias = SU.jsonToObject(medias_json, IGMediaResult.class);

        // Must be created before setupToolbar, which reads getTagName, and before setNextId.
        mPresenter = new TagMediaDetailPresenter(this);
        mPresenter.setTagData(getIntent().getStringExtra("tagName"), getIntent().getStringExtra("tagId"));
        if (tagMedias != null) {
            // setNextId stores the cursor under the current tab, which is Top at this point, so
            // the passed-in page becomes Top's paging cursor.
            mPresenter.setNextId(tagMedias.paging.next);
        }

        // setupRecyclerView creates mAdapter, so it has to run before the seeded page is handed to
        // the adapter.
        setupToolbar();
        setupRecyclerView();
        if (tagMedias != null) {
            mAdapter.setNewData(tagMedias.toPostedList());
        }

        initReceiver();
    }

    private void initTab() {
        String[] titleArr = new String[]{getString(R.string.text_top), getString(R.string.text_recent)};
        for (String tab : titleArr) {
            mTabLayout.addTab(mTabLayout.newTab().setText(tab));
        }

        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Disposing the pending request keeps a result for the old tab out of the adapter,
                // which is about to show the new tab. It also clears isLoading, so the new tab's
                // refresh is not ignored.
                mPresenter.cancelCurrentTask();

                // Only two tabs exist, so the tab being left is the other one. Selecting position
                // 1 saves the adapter's current list under key 0, and selecting 0 saves it under
                // 1. The new ArrayList is a snapshot copy.
                int position = tab.getPosition();
                // store the corresponding data
                cachedData.put(position == 0 ? 1 : 0, new ArrayList<>(mAdapter.getData()));
                showContent(position);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    /**
     * Restores the cached list for the tab. When there is none or it is empty, the adapter is
     * cleared, the spinner is shown and the first page is fetched for the tab now selected. The
     * presenter keeps each tab's next-page cursor separately.
     */
    private void showContent(int tabPos) {
        List<Posted> list_ = cachedData.get(tabPos);
        if (Utility.notEmpty(list_)) {
            mAdapter.setNewData(list_);
        } else {
            mAdapter.setNewData(null);
            setRefresh(true);
            onRefresh();
        }
    }

    /**
     * The receiver updates the saved state of a matching item when another screen broadcasts the
     * change through LocalBroadcastManager.
     */
    private void initReceiver() {
        receiver = new MyReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.evbevik.post.ACTION_MEDIA_SAVED_UPDATE");
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, filter);
    }

    @Override
    public SearchRepostMediaAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    public int getTab() {
        // TabLayout returns -1 when no tab is selected. The presenter treats every value other
        // than 0 as Recent.
        return mTabLayout.getSelectedTabPosition();
    }

    private void setupRecyclerView() {
        mSwipeRefresh.setOnRefreshListener(this);
        mSwipeRefresh.setColorSchemeResources(Utility.getSwipeColors());

        mAdapter = new SearchRepostMediaAdapter(this);
        mAdapter.setCallback(this);
        mAdapter.setLoadingView(R.layout.view_load_more);
        mAdapter.setOnLoadMoreListener(this);

        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setHasFixedSize(true);
    }

    @Override
    public void setRefresh(boolean refresh) {
        mSwipeRefresh.setRefreshing(refresh);
    }

    /**
     * isReload is not used; the presenter decides what to load from the stored cursor of the
     * selected tab.
     */
    @Override
    public void onLoadMore(boolean isReload) {
        mPresenter.onLoadMore();
    }

    @Override
    public void onRefresh() {
        mPresenter.onRefresh();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.onDestroy();

        // Null only if initialize never reached initReceiver.
        if (receiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void setupToolbar() {
        mToolbar.setTitle(getString(R.string.hashtag_f, mPresenter.getTagName()));
        mToolbar.setRightText(R.string.toolbar_close);
        mToolbar.setBackIconOnClickListener(v -> ActivityCompat.finishAfterTransition(this));
        // When Utility.s_fromAccount is set, the close text is hidden; otherwise it returns to
        // PreSearchRepostActivity with clear-top.
        if (Utility.s_fromAccount) {
            mToolbar.hideRightTextView(true);
        } else {
            mToolbar.setRightTextOnClickListener(v -> PreSearchRepostActivity.openPreSearchRepostClearTop(this));
        }
    }

    @Override
    public void showEmptyView(boolean show) {
        // INVISIBLE rather than GONE keeps the view's layout space.
        mEmptyView_tv.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void onItemCallback(Posted posted) {
        mPresenter.toRepostDetail(posted);
    }

    /**
     * Passes only the tag name, so the tag id is null and no first page is seeded. SINGLE_TOP
     * reuses an instance already at the top of the stack instead of creating another.
     */
    public static void openTagMediaDetail(Context context, String tagName) {
        Intent intent = new Intent(context, TagMediaDetailActivity.class);
        intent.putExtra("tagName", tagName);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        ActivityCompat.startActivity(context, intent, null);
    }

    /**
     * The result is sent as a JSON string extra, which initialize parses back into an
     * IGMediaResult.
     */
    public static void openTagMediaDetail(Context context, String tagName, String tagId, IGMediaResult tagMedias) {
        Intent intent = new Intent(context, TagMediaDetailActivity.class);
        intent.putExtra("tagName", tagName);
        intent.putExtra("tagId", tagId);
        intent.putExtra("medias_json", SU.objToJson(tagMedias));
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        ActivityCompat.startActivity(context, intent, null);
    }

    public static void openLocationMediaDetail(Context context, String locationId, String placeName) {
        Intent intent = new Intent(context, TagMediaDetailActivity.class);
        intent.putExtra("is_location", true);
        intent.putExtra("locationId", locationId);
        intent.putExtra("placeName", placeName);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        ActivityCompat.startActivity(context, intent, null);
    }

    /**
     * LocalBroadcastManager delivers on the main thread, so the adapter is updated on the UI
     * thread.
     */
    private class MyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("com.evbevik.post.ACTION_MEDIA_SAVED_UPDATE".equals(action)) {
                String mediaId = intent.getStringExtra("com.evbevik.post.EXTRA_MEDIA_ID");
                // The saved flag defaults to false when the extra is absent.
                boolean isSaved = intent.getBooleanExtra("com.evbevik.post.EXTRA_IS_SAVED", false);
                Utility.updateItem4Saved(mAdapter, mediaId, isSaved);
            }
        }
    }
}
