/*
 * Lists an Instagram account's posts with pull-to-refresh and paging, starting from the user JSON
 * its host passes under "igUser_json". The first page and its cursor come from that JSON. Refresh
 * and load-more both send the business_discovery request built by getFields4Api, which continues
 * from nextId when it is set. A single isLoading flag lets only one of the two requests run at a
 * time, and a null nextId means there is no further page. A local broadcast receiver, registered
 * in onActivityCreated and removed in onDestroy, updates the saved state of a listed post.
 */
package com.evbevik.android.post.feature.searchrepost.detail;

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
import com.evbevik.android.post.bean.evbevik.Publisher;
import com.evbevik.android.post.bean.fb.FBMessage;
import com.evbevik.android.post.bean.fb.IGUser;
import com.evbevik.android.post.bean.fb.IGUserResult;
import com.evbevik.android.post.feature.base.BaseFragment;
import com.evbevik.android.post.feature.base.recyclerview.callback.OnLoadMoreListener;
import com.evbevik.android.post.feature.searchrepost.adapter.SearchRepostMediaAdapter;
import com.evbevik.android.post.helper.AccountHelper;
import com.evbevik.android.post.network.ApiService;
import com.evbevik.android.post.network.FBErrorAction;
import com.evbevik.android.post.network.api.InstagramApi;
import com.evbevik.android.post.utils.SU;
import com.evbevik.android.post.utils.UiK;
import com.evbevik.android.post.utils.Utility;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class PeoplePostFragment extends BaseFragment implements OnLoadMoreListener, SwipeRefreshLayout.OnRefreshListener, SearchRepostMediaAdapter.OnItemClickCallback {

    private InstagramApi mInstagramApi;

    @BindView(R.id.people_post_rv)
    RecyclerView mRecyclerView;

    @BindView(R.id.people_post_swipe)
    SwipeRefreshLayout mSwipeRefresh;

    private SearchRepostMediaAdapter adapter;
    private MyReceiver receiver;

    private String insUsername;
    private String nextId;
    private boolean isLoading;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mInstagramApi = ApiService.get().retrofit().create(InstagramApi.class);
        // Order matters: initData fills the adapter, so the adapter must exist first.
        setupRecyclerView();
        initReceiver();

        initData();
    }

    private void initData() {
        String igUser_json = getArguments().getString("igUser_json");
        IGUser igUser = SU.jsonToObject(igUser_json, IGUser.class);
        insUsername = igUser.username;
        // The cursor comes from the JSON page, so the first load-more continues right after the
        // media already shown.
        nextId = UiK.getCursorAfter(igUser);
        adapter.setNewData(igUser.media.toPostedList());
    }

    private void setupRecyclerView() {
        mSwipeRefresh.setOnRefreshListener(this);
        mSwipeRefresh.setColorSchemeResources(Utility.getSwipeColors());

        adapter = new SearchRepostMediaAdapter(getActivity());
        adapter.setCallback(this);
        adapter.setOnLoadMoreListener(this);
        adapter.setLoadingView(R.layout.view_load_more);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setHasFixedSize(true);

        addEmptyView();
    }

    private void addEmptyView() {
        // The parent is passed only for layout params; false keeps the view detached, since it is
        // handed to the adapter instead.
        final View emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.view_empty_sr, (ViewGroup) mRecyclerView.getParent(), false);
        adapter.setEmptyView(emptyView);
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_people_post;
    }

    @Override
    public void initView(View view) {
    }

    /**
     * isReload is not used; every call goes through loadMore's guards.
     */
    @Override
    public void onLoadMore(boolean isReload) {
        loadMore();
    }

    @Override
    public void onItemCallback(Posted posted) {
        // Tapping a post opens its detail screen from the fragment's host activity.
        RepostDetailActivity.toRepostDetail(mActivity, posted);
    }

    private String getFields4Api() {
        // With nextId null this is plain "media{...}" and fetches the first page; with nextId
        // "abc" it becomes "media.after(abc){...}", the page after that cursor.
        return "business_discovery.username(" + insUsername + "){" +
                "username," +
                "profile_picture_url," +
                "name," +
                "media_count," +
                "followers_count," +
                "follows_count," +
                "media" + (nextId == null ? "" : ".after(" + nextId + ")") + "{" +
                "id," +
                "caption," +
                "media_type," +
                "media_url," +
                "comments_count," +
                "like_count," +
                "permalink," +
                "media_product_type," +
                "video_title," +
                "timestamp," +
                "children{" +
                "id," +
                "media_type," +
                "media_url}}}";
    }

    @Override
    public void onRefresh() {
        // A refresh that arrives while a request is running is dropped and its spinner stopped,
        // rather than sending a second request.
        if (isLoading) {
            mSwipeRefresh.setRefreshing(false);
            return;
        }
        // nextId is reset before getFields4Api is called, so the request asks for the first page
        // again.
        nextId = null;
        isLoading = true;
        Publisher publisher = AccountHelper.getCurrentPubliship().publisher;
        String accountId = publisher.socialUid;
        String token = publisher.social_user_token;
        add(mInstagramApi.getIGUser(accountId, token, getFields4Api())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(resp -> {
                    mSwipeRefresh.setRefreshing(false);
                    isLoading = false;

                    UiK.setupData4Media(resp);
                    IGUser igUser = resp.igUser;
                    // The first page replaces the whole list instead of being appended.
                    adapter.setNewData(igUser.media.toPostedList());

                    nextId = UiK.getCursorAfter(igUser);
                    if (nextId == null) {
                        // With no cursor left the adapter gets setLoadMoreData(null), and loadMore
                        // also returns early on a null nextId.
                        adapter.setLoadMoreData(null);
                    }
                }, new FBErrorAction() {
                    @Override
                    public void handle(FBMessage error) {
                        // Both callbacks clear isLoading, so a failed request does not block later
                        // refreshes or pages.
                        mSwipeRefresh.setRefreshing(false);
                        isLoading = false;
                        error.showErrorDialog(getActivity());
                    }
                }));
    }

    private void loadMore() {
        if (isLoading) {
            return;
        }
        // A null cursor means the last page is already shown, so no request is sent.
        if (nextId == null) {
            adapter.setLoadMoreData(null);
            return;
        }
        isLoading = true;
        Publisher publisher = AccountHelper.getCurrentPubliship().publisher;
        String accountId = publisher.socialUid;
        String token = publisher.social_user_token;
        add(mInstagramApi.getIGUser(accountId, token, getFields4Api())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(resp -> {
                    isLoading = false;

                    IGUser igUser;
                    UiK.setupData4Media(resp);
                    igUser = resp.igUser;

                    // Appends this page after the rows already listed, unlike setNewData in
                    // onRefresh.
                    adapter.setLoadMoreData2(igUser.media.toPostedList());

                    nextId = UiK.getCursorAfter(igUser);
                    if (nextId == null) {
                        adapter.setLoadMoreData(null);
                    }
                }, new FBErrorAction() {
                    @Override
                    public void handle(FBMessage error) {
                        isLoading = false;
                        error.showErrorDialog(getActivity());
                    }
                }));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (receiver != null) {
            // Removes the receiver registered in initReceiver; the null check covers a fragment
            // destroyed before onActivityCreated ran.
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(receiver);
        }
    }

    private void initReceiver() {
        receiver = new MyReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.evbevik.post.ACTION_MEDIA_SAVED_UPDATE");
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(receiver, filter);
    }

    private class MyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The action is checked again although the filter admits only this one. EXTRA_IS_SAVED
            // defaults to false when absent, and the matching row is updated through
            // Utility.updateItem4Saved.
            if ("com.evbevik.post.ACTION_MEDIA_SAVED_UPDATE".equals(intent.getAction())) {
                String mediaId = intent.getStringExtra("com.evbevik.post.EXTRA_MEDIA_ID");
                boolean isSaved = intent.getBooleanExtra("com.evbevik.post.EXTRA_IS_SAVED", false);
                Utility.updateItem4Saved(adapter, mediaId, isSaved);
            }
        }
    }
}
