/*
 * Shows a paged list of one publisher's favorite scheduled posts and lets the user open, edit or
 * unfavorite each one. init reads the fragment arguments, builds the adapter and starts the first
 * load. onRefresh and onLoadMore share page and removedCount to work out the server offset, and
 * onItemLongClick increases removedCount after each removal. onItemClick records editPosition, and
 * onActivityResult uses it to put the edited post, read from Utility.s_editingFavoritePost, back
 * into the list.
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
import com.evbevik.android.post.feature.account.adapter.FavoriteStoryAdapter;
import com.evbevik.android.post.feature.base.recyclerview.BaseAdapter;
import com.evbevik.android.post.feature.base.recyclerview.callback.OnLoadMoreListener;
import com.evbevik.android.post.feature.igtv.IGTVDetailActivity;
import com.evbevik.android.post.feature.story.StoryScheduleActivity;
import com.evbevik.android.post.helper.AccountHelper;
import com.evbevik.android.post.helper.DialogHelper;
import com.evbevik.android.post.network.ApiService;
import com.evbevik.android.post.network.ErrorAction;
import com.evbevik.android.post.network.api.PostsApi;
import com.evbevik.android.post.utils.PxUtils;
import com.evbevik.android.post.utils.Utility;
import com.evbevik.android.post.widget.SpacesItemDecoration;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

public class FavoriteStoryFragment extends BaseFavoriteFragment
        implements SwipeRefreshLayout.OnRefreshListener,
        FavoriteStoryAdapter.OnItemCallback,
        OnLoadMoreListener {

    /**
     * Number of items asked for per request; a response shorter than this is treated as the last
     * page.
     */
    private static final int PAGE_SIZE = 20;
    /**
     * Request code given to the detail screens and matched in onActivityResult.
     */
    private static final int REQ_TO_DETAIL = 1662;

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout mRefreshLayout;

    private PostsApi mPostsApi;
    /**
     * Zero-based index of the last page loaded; reset by onRefresh.
     */
    private int page;
    private boolean selectMode;
    private boolean singleChoose;
    private FavoriteStoryAdapter adapter;
    private String mediaType;
    private int publisherId;
    /**
     * Adapter position of the item last opened by onItemClick, read back in onActivityResult.
     */
    private int editPosition;
    private boolean isIGTV;
    /**
     * Items unfavorited since the last refresh, subtracted from the load-more offset.
     */
    private int removedCount;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The API is created before init because init ends by calling onRefresh, which uses
        // mPostsApi.
        mPostsApi = ApiService.get().retrofit().create(PostsApi.class);
        init();
    }

    @Override
    public void initView(View view) {
    }

    private void init() {
        // Without arguments, or with keys left out, the flags stay false and publisherId falls
        // back to the current publisher.
        if (getArguments() != null) {
            publisherId = getArguments().getInt("publisherId", AccountHelper.getCurrentPublisherId());
            selectMode = getArguments().getBoolean("selectMode");
            singleChoose = getArguments().getBoolean("singleChoose");
            isIGTV = getArguments().getBoolean("isIGTV");
        } else {
            publisherId = AccountHelper.getCurrentPublisherId();
        }
        // media type code sent to the favorites API: 222 for IGTV, 3 otherwise
        mediaType = String.valueOf(isIGTV ? 222 : 3);
        adapter = new FavoriteStoryAdapter(getActivity(), this, selectMode, singleChoose, isIGTV);
        adapter.setOnLoadMoreListener(this);
        adapter.setLoadingView(R.layout.view_load_more);
        addEmptyView();
        mRecyclerView.addItemDecoration(new SpacesItemDecoration(3, PxUtils.dp2px(mActivity, 2)));
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(adapter);
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setColorSchemeResources(Utility.getSwipeColors());
        mRefreshLayout.setRefreshing(true);
        onRefresh();
    }

    private void addEmptyView() {
        // The RecyclerView's parent is passed so the layout params resolve, but the view is not
        // attached; the adapter decides when to show it.
        View emptyView = LayoutInflater.from(mActivity).inflate(R.layout.view_empty_caption, (ViewGroup) mRecyclerView.getParent(), false);
        TextView textView = emptyView.findViewById(R.id.tv_text);
        textView.setText(R.string.text_empty);
        adapter.setEmptyView(emptyView);
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_fv_story;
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
        page = 0;
        removedCount = 0;
        // A refresh always asks for offset 0 and clears the removal count, because the new list
        // replaces whatever was loaded before.
        add(mPostsApi.getFavoriteList(publisherId, PAGE_SIZE, 0, mediaType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> {
                    mRefreshLayout.setRefreshing(false);
                    adapter.setNewData(data);
                    // For example, 12 items returned is fewer than 20, so null is passed to
                    // setLoadMoreData after the data.
                    if (data.size() < PAGE_SIZE) {
                        adapter.setLoadMoreData(null);
                    }
                }, new ErrorAction() {
                    @Override
                    public void handle(Message error) {
                        mRefreshLayout.setRefreshing(false);
                        showError(error.message);
                    }
                }));
    }

    @Override
    public void onLoadMore(boolean fromPullUp) {
        // page is advanced before the request. The offset is page * PAGE_SIZE less the items
        // removed since the last refresh, so page 2 asks for items 40 to 59 when none were removed.
        page++;
        // Removed items shift later server items forward, so after 2 removals page 1 asks from
        // offset 20 - 2 = 18 and no item is skipped.
        add(mPostsApi.getFavoriteList(publisherId, PAGE_SIZE, page * PAGE_SIZE - removedCount, mediaType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> {
                    mRefreshLayout.setRefreshing(false);
                    adapter.setLoadMoreData(data);
                    if (data.size() < PAGE_SIZE) {
                        adapter.setLoadMoreData(null);
                    }
                }, new ErrorAction() {
                    @Override
                    public void handle(Message error) {
                        mRefreshLayout.setRefreshing(false);
                        showError(error.message);
                        // Undoing the increment makes the next load-more ask for the same offset
                        // again.
                        page--;
                    }
                }));
    }

    @Override
    public void onItemClick(int position, SchedulePost scheduleInfoBean) {
        // Kept so onActivityResult knows which row to replace.
        editPosition = position;
        if (isIGTV) {
            IGTVDetailActivity.startPage(this, scheduleInfoBean, position, REQ_TO_DETAIL, false, true);
        } else {
            StoryScheduleActivity.startPageFromPost(this, REQ_TO_DETAIL, scheduleInfoBean, position, 1, true);
        }
    }

    @Override
    public boolean onItemLongClick(int position, SchedulePost bean) {
        // Nothing changes until the user confirms; the row is removed only after the server
        // accepts the removal.
        DialogHelper.confirm(getActivity(), R.string.text_ok, R.string.toolbar_cancel, R.string.remove_fv_schedule, () -> {
            add(mPostsApi.removeFavorite(publisherId, bean.id)
                    .subscribeOn(Schedulers.io())
                    .doOnSubscribe(disposable -> showLoading(null, disposable))
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(() -> {
                        hideLoading();
                        adapter.removeWithAnimation(position);
                        // Counted so that later load-more offsets skip no items.
                        removedCount++;
                    }, new ErrorAction() {
                        @Override
                        public void handle(Message error) {
                            hideLoading();
                            showError(error.message);
                        }
                    }));
        });
        // Returning true consumes the long click.
        return true;
    }

    @Override
    public void onSelectedChange(int selectedCount) {
        // The selected count is passed on only when the host is a FavoriteScheduleActivity.
        if (getActivity() instanceof FavoriteScheduleActivity) {
            ((FavoriteScheduleActivity) getActivity()).onSelectedChange(selectedCount);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == REQ_TO_DETAIL) {
            // The detail screen leaves the edited post in this static field. It is cleared after
            // use so a later result cannot apply it again.
            if (Utility.s_editingFavoritePost != null) {
                adapter.getData().set(editPosition, Utility.s_editingFavoritePost);
                adapter.notifyItemChanged(editPosition);
                Utility.s_editingFavoritePost = null;
                // The same item is opened again in the detail screen, and
                // overridePendingTransition(0, 0) turns off the transition animation.
                onItemClick(editPosition, adapter.getData().get(editPosition));
                getActivity().overridePendingTransition(0, 0);
            }
        }
    }
}
