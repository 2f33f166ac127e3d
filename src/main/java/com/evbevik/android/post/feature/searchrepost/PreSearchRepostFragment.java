/*
 * Shows a paged list of posts in a RecyclerView with pull-to-refresh and load-more, and forwards
 * both to PreSearchRepostPresenter. Tapping an item opens either a story preview or the repost
 * detail screen. A local broadcast receiver updates an item's saved state in the adapter when a
 * media-saved broadcast arrives. checkParentBubble lets the presenter trigger the host activity's
 * tip bubble.
 */
package com.evbevik.android.post.feature.searchrepost;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.evbevik.android.post.R;
import com.evbevik.android.post.bean.Posted;
import com.evbevik.android.post.feature.base.BaseFragment;
import com.evbevik.android.post.feature.base.recyclerview.callback.OnLoadMoreListener;
import com.evbevik.android.post.feature.draganddrop.PicturePreviewActivity;
import com.evbevik.android.post.feature.searchrepost.adapter.SearchRepostMediaAdapter;
import com.evbevik.android.post.feature.searchrepost.detail.RepostDetailActivity;
import com.evbevik.android.post.utils.Utility;

import java.util.ArrayList;

public class PreSearchRepostFragment extends BaseFragment
        implements PreSearchRepostContract.View, OnLoadMoreListener,
        SwipeRefreshLayout.OnRefreshListener, SearchRepostMediaAdapter.OnItemClickCallback {

    @BindView(R.id.sr_recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.sr_swipe_refresh)
    SwipeRefreshLayout mSwipeRefresh;
    private PreSearchRepostContract.Presenter mPresenter;
    private SearchRepostMediaAdapter adapter;

    private MyReceiver receiver;

    @Override
    public int getLayout() {
        return R.layout.fragment_pre_sr;
    }

    @Override
    public void initView(View root) {
    }

    /**
     * Setup runs here rather than in initView, which is left empty.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        init();
    }

    private void init() {
        // The presenter is created and the adapter set up before start is called, so getAdapter
        // already returns a non-null adapter by then.
        mPresenter = new PreSearchRepostPresenter(this);
        setupRecyclerView();
        mPresenter.start();
        initReceiver();
    }

    private void setupRecyclerView() {
        mSwipeRefresh.setOnRefreshListener(this);
        mSwipeRefresh.setColorSchemeResources(Utility.getSwipeColors());

        adapter = new SearchRepostMediaAdapter(mActivity);
        adapter.setOnLoadMoreListener(this);
        adapter.setLoadingView(R.layout.view_load_more);
        adapter.setCallback(this);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setHasFixedSize(true);

        // The empty view is inflated with the RecyclerView's parent only as the layout-params
        // source (attach is false) and handed to the adapter.
        View empty = LayoutInflater.from(mActivity).inflate(R.layout.view_pre_sr_empty, (ViewGroup) mRecyclerView.getParent(), false);
        adapter.setEmptyView(empty);
    }

    private void initReceiver() {
        receiver = new MyReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.evbevik.post.ACTION_MEDIA_SAVED_UPDATE");
        filter.addAction("com.evbevik.action_instagram_monitor_update");
        LocalBroadcastManager.getInstance(mActivity).registerReceiver(receiver, filter);
    }

    /**
     * Replaces the presenter that init created.
     */
    @Override
    public void setPresenter(PreSearchRepostContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public SearchRepostMediaAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setRefresh(boolean refresh) {
        mSwipeRefresh.setRefreshing(refresh);
    }

    @Override
    public void onLoadMore(boolean fromRefresh) {
        mPresenter.onLoadMore();
    }

    @Override
    public void onRefresh() {
        mPresenter.onRefresh();
    }

    @Override
    public void checkParentBubble() {
        if (getActivity() instanceof PreSearchRepostActivity) {
            ((PreSearchRepostActivity) getActivity()).checkSavedBubble();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The receiver is unregistered from the same LocalBroadcastManager instance it was
        // registered with. The null check skips this step if initReceiver never ran.
        mPresenter.onDestroy();
        if (receiver != null) {
            LocalBroadcastManager.getInstance(mActivity).unregisterReceiver(receiver);
        }
    }

    private class MyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Passes the media id and saved flag to Utility.updateItem4Saved. A missing saved
            // extra counts as false.
            if ("com.evbevik.post.ACTION_MEDIA_SAVED_UPDATE".equals(action)) {
                String shortcode = intent.getStringExtra("com.evbevik.post.EXTRA_MEDIA_ID");
                boolean saved = intent.getBooleanExtra("com.evbevik.post.EXTRA_IS_SAVED", false);
                Utility.updateItem4Saved(adapter, shortcode, saved);
            }
        }
    }

    @Override
    public void onItemCallback(Posted data) {
        // Stories open a preview with a new ArrayList copy of data.medias. All other posts go to
        // the detail screen.
        if (data.isStory()) {
            ArrayList list = new ArrayList<>(data.medias);
            PicturePreviewActivity.startPageFromStory(mActivity, 1926, list);
        } else {
            RepostDetailActivity.toRepostDetail(mActivity, data);
        }
    }
}
