/*
 * Shows the publisher's favorite posts as a paged, pull-to-refresh list, fetched through PostsApi
 * on an IO thread and delivered on the main thread. onActivityCreated creates the API and then
 * runs init, which reads the fragment arguments, configures FavoritePostAdapter and starts the
 * first refresh. onRefresh resets paging and onLoadMore appends later pages. The page and
 * removedCount fields are shared by both loads, so each removal made by long-click moves the next
 * offset back by one. A tap opens the detail screen, and an OK result carrying an edited post
 * replaces that row and reopens its detail.
 */
package com.evbevik.android.post.feature.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.evbevik.android.post.R;
import com.evbevik.android.post.bean.Message;
import com.evbevik.android.post.bean.SchedulePost;
import com.evbevik.android.post.feature.account.adapter.FavoritePostAdapter;
import com.evbevik.android.post.feature.base.recyclerview.BaseAdapter;
import com.evbevik.android.post.feature.base.recyclerview.callback.OnLoadMoreListener;
import com.evbevik.android.post.feature.home.detail.ScheduleDetailActivity;
import com.evbevik.android.post.helper.AccountHelper;
import com.evbevik.android.post.helper.DialogHelper;
import com.evbevik.android.post.network.ApiService;
import com.evbevik.android.post.network.ErrorAction;
import com.evbevik.android.post.network.api.PostsApi;
import com.evbevik.android.post.utils.Utility;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

public class FavoritePostFragment extends BaseFavoriteFragment
        implements SwipeRefreshLayout.OnRefreshListener, FavoritePostAdapter.OnItemCallback, OnLoadMoreListener {
    /**
     * Posts requested per call; a reply shorter than this is treated as the last page.
     */
    private static final int PAGE_SIZE = 20;
    /**
     * Request code that onActivityResult matches to recognise a return from the detail screen.
     */
    private static final int REQ_TO_DETAIL = 1661;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    private FavoritePostAdapter adapter;
    private PostsApi mPostsApi;

    private int publisherId;
    private boolean selectMode;
    private boolean singleChoose;
    private int page;
    /**
     * Favorites removed since the last refresh, subtracted from the load-more offset so rows that
     * slid up after a removal are not skipped.
     */
    private int removedCount;
    /**
     * Passed unchanged as the media type filter on every favorite list request.
     */
    private String mediaType = "1,2,8,90";

    /**
     * Position of the last tapped row, kept so onActivityResult can replace that row.
     */
    private int editPosition;

    @Override
    public int getLayout() {
        return R.layout.fragment_fv_post;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The API has to exist before init runs, because init ends by calling onRefresh, which
        // uses it.
        mPostsApi = ApiService.get().retrofit()
                .create(PostsApi.class);
        init();
    }

    private void init() {
        boolean mustHasMedia;
        if (getArguments() != null) {
            // Without a publisherId argument the current publisher is used; absent boolean flags
            // read as false.
            publisherId = getArguments().getInt("publisherId", AccountHelper.getCurrentPublisherId());
            selectMode = getArguments().getBoolean("selectMode");
            singleChoose = getArguments().getBoolean("singleChoose");
            mustHasMedia = getArguments().getBoolean("mustHasMedia");
        } else {
            // With no arguments at all, selectMode and singleChoose keep their default of false.
            publisherId = AccountHelper.getCurrentPublisherId();
            mustHasMedia = false;
        }
        adapter = new FavoritePostAdapter(getActivity(), this, selectMode, singleChoose);
        adapter.setSocialNetwork(AccountHelper.getSocialNetwork(publisherId));
        adapter.setMustHasMedia(mustHasMedia);
        adapter.setOnLoadMoreListener(this);
        adapter.setLoadingView(R.layout.view_load_more);

        // Runs after the adapter is built, because addEmptyView hands the view to it.
        addEmptyView();

        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(adapter);
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setColorSchemeResources(Utility.getSwipeColors());
        // The spinner is switched on here because onRefresh never turns it on itself; both its
        // success and error callbacks turn it off.
        mRefreshLayout.setRefreshing(true);
        onRefresh();
    }

    private void addEmptyView() {
        // Inflated against the RecyclerView's parent to get layout params, but not attached, since
        // the adapter is given the view to show.
        View emptyView = LayoutInflater.from(mActivity).inflate(R.layout.view_empty_caption, (ViewGroup) mRecyclerView.getParent(), false);
        TextView emptyText = emptyView
                .findViewById(R.id.tv_text);
        emptyText.setText(R.string.text_empty);
        adapter.setEmptyView(emptyView);
    }

    @Override
    public void initView(View view) {
    }

    @Override
    public BaseAdapter<SchedulePost> getAdapter() {
        return adapter;
    }

    @Override
    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    @Override
    public ArrayList<SchedulePost> getSelectedPost() {
        return adapter.getSelectedPost();
    }

    @Override
    public void onRefresh() {
        // Resetting page to 0 makes the next onLoadMore start at offset PAGE_SIZE.
        page = 0;
        removedCount = 0;
        add(mPostsApi.getFavoriteList(publisherId,
                PAGE_SIZE, 0, mediaType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(schedulePosts -> {
                    mRefreshLayout.setRefreshing(false);
                    // setNewData replaces the whole list. When fewer than PAGE_SIZE posts arrive,
                    // setLoadMoreData(null) follows; this class makes that call after every short
                    // page.
                    adapter.setNewData(schedulePosts);
                    if (schedulePosts.size() < PAGE_SIZE) {
                        adapter.setLoadMoreData(null);
                    }
                }, new ErrorAction() {
                    @Override
                    public void handle(Message t) {
                        mRefreshLayout.setRefreshing(false);
                        showError(t.message);
                    }
                }));
    }

    @Override
    public void onLoadMore(boolean isReload) {
        // The page counter is advanced before the request, so the offset is PAGE_SIZE * page less
        // the favorites removed since the last refresh: with PAGE_SIZE 20 and none removed the
        // first load-more asks for offset 20 and the next for 40.
        page++;
        add(mPostsApi.getFavoriteList(publisherId,
                PAGE_SIZE, PAGE_SIZE * page - removedCount, mediaType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(schedulePosts -> {
                    mRefreshLayout.setRefreshing(false);
                    // The page is appended. For example, 12 posts against a PAGE_SIZE of 20 is a
                    // short page, so setLoadMoreData(null) follows.
                    adapter.setLoadMoreData(schedulePosts);
                    if (schedulePosts.size() < PAGE_SIZE) {
                        adapter.setLoadMoreData(null);
                    }
                }, new ErrorAction() {
                    @Override
                    public void handle(Message t) {
                        mRefreshLayout.setRefreshing(false);
                        showError(t.message);
                        // Undoes the earlier increment so a retry asks for the same offset again.
                        page--;
                    }
                }));
    }

    @Override
    public void onItemClick(int position, SchedulePost post) {
        editPosition = position;
        ScheduleDetailActivity.toDetail(this, post, position, REQ_TO_DETAIL, true, publisherId);
    }

    @Override
    public boolean onItemLongClick(int position, SchedulePost post) {
        // The removal request is sent only after the user confirms; returning true consumes the
        // long click either way.
        DialogHelper.confirm(getActivity(), R.string.text_ok, R.string.toolbar_cancel, R.string.remove_fv_schedule, () -> {
            add(mPostsApi.removeFavorite(publisherId, post.id)
                    .subscribeOn(Schedulers.io())
                    .doOnSubscribe(disposable -> showLoading(null, disposable))
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(() -> {
                        hideLoading();
                        // The row is removed only after the server succeeds. For example, with 2
                        // removals since refresh, the first load-more asks for offset 20*1-2 = 18.
                        adapter.removeWithAnimation(position);
                        removedCount++;
                    }, new ErrorAction() {
                        @Override
                        public void handle(Message t) {
                            hideLoading();
                            showError(t.message);
                        }
                    }));
        });
        return true;
    }

    @Override
    public void onSelectedChange(int selectSize) {
        // The selection count is forwarded only when the host is FavoriteScheduleActivity, which
        // uses it to enable its select button.
        if (getActivity() instanceof FavoriteScheduleActivity) {
            ((FavoriteScheduleActivity) getActivity()).onSelectedChange(selectSize);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // The edited post comes back through the static Utility.s_editingFavoritePost, not the
            // Intent, and is cleared after use so a later result cannot apply it again.
            if (requestCode == REQ_TO_DETAIL && Utility.s_editingFavoritePost != null) {
                adapter.getData().set(editPosition, Utility.s_editingFavoritePost);
                adapter.notifyItemChanged(editPosition);
                Utility.s_editingFavoritePost = null;
                // Reopens detail for the updated post at the same position;
                // overridePendingTransition(0, 0) turns off the transition animation.
                onItemClick(editPosition, adapter.getData().get(editPosition));
                getActivity().overridePendingTransition(0, 0);
            }
        }
    }
}
