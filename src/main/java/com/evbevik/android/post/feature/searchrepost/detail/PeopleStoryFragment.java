/*
 * Shows one user's stories as a paged list with pull-to-refresh. onActivityCreated restores uid
 * from the arguments, builds the API client and adapter, then starts the first refresh. refresh
 * fetches the first page with a null cursor and replaces the adapter data. loadMore fetches with
 * the stored nextId cursor and hands that page to the adapter as more data. Both share isLoading,
 * so at most one story request runs at a time, and tapping an item opens a preview of all of that
 * item's media.
 */
package com.evbevik.android.post.feature.searchrepost.detail;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.evbevik.android.post.R;
import com.evbevik.android.post.bean.Media;
import com.evbevik.android.post.bean.Message;
import com.evbevik.android.post.bean.Posted;
import com.evbevik.android.post.feature.base.BaseFragment;
import com.evbevik.android.post.feature.base.recyclerview.callback.OnLoadMoreListener;
import com.evbevik.android.post.feature.draganddrop.PicturePreviewActivity;
import com.evbevik.android.post.feature.searchrepost.adapter.SearchRepostMediaAdapter;
import com.evbevik.android.post.network.ApiService;
import com.evbevik.android.post.network.ErrorAction;
import com.evbevik.android.post.network.api.InstagramApi;
import com.evbevik.android.post.utils.Utility;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

public class PeopleStoryFragment extends BaseFragment implements OnLoadMoreListener, SwipeRefreshLayout.OnRefreshListener, SearchRepostMediaAdapter.OnItemClickCallback {

    /**
     * Both views are filled by PeopleStoryFragment_ViewBinding from the fragment's layout and set
     * back to null by its unbind.
     */
    @BindView(R.id.people_post_rv)
    RecyclerView mRecyclerView;
    @BindView(R.id.people_post_swipe)
    SwipeRefreshLayout mSwipeRefresh;
    private SearchRepostMediaAdapter adapter;

    private InstagramApi mInstagramApi;

    /**
     * True from the start of a story request until its success or error handler runs; refresh and
     * loadMore both check and set it.
     */
    private boolean isLoading;
    /**
     * Cursor for the next page, taken from the last response; null before the first page and
     * whenever a response carries none, which ends paging.
     */
    private String nextId;

    private String uid;

    /**
     * uid is kept in the arguments so it survives recreation, and is sent with every story request.
     */
    public static PeopleStoryFragment getInstance(String uid) {
        PeopleStoryFragment peoplePostFragment = new PeopleStoryFragment();
        // Also set directly so the field is filled at once; after the fragment is recreated only
        // the argument copy remains, and onActivityCreated reads it back.
        peoplePostFragment.uid = uid;
        Bundle args = new Bundle();
        args.putString("uid", uid);
        peoplePostFragment.setArguments(args);
        return peoplePostFragment;
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_people_post;
    }

    @Override
    public void initView(View view) {

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            uid = args.getString("uid");
        }
        mInstagramApi = ApiService.get().retrofit().create(InstagramApi.class);
        setupRecyclerView();
        // setRefreshing(true) shows the spinner, since calling onRefresh directly does not show it
        // by itself.
        mSwipeRefresh.setRefreshing(true);
        onRefresh();
    }

    private void setupRecyclerView() {
        mSwipeRefresh.setOnRefreshListener(this);
        mSwipeRefresh.setColorSchemeResources(Utility.getSwipeColors());
        adapter = new SearchRepostMediaAdapter(getActivity(), true);
        adapter.setOnLoadMoreListener(this);
        adapter.setCallback(this);
        adapter.setLoadingView(R.layout.view_load_more);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setHasFixedSize(true);
        addEmptyView();
    }


    private void addEmptyView() {
        // The parent is passed only for layout params; attachToRoot is false so the adapter
        // decides where the empty view appears.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.view_empty_caption, (ViewGroup) mRecyclerView.getParent(), false);
        TextView textView = view.findViewById(R.id.tv_text);
        textView.setText(R.string.empty_story);
        adapter.setEmptyView(view);
    }

    @Override
    public void onRefresh() {
        nextId = null;
        refresh();
    }

    @Override
    public void onLoadMore(boolean isReload) {
        // isReload is ignored; each call goes through loadMore's own guard.
        loadMore();
    }

    @Override
    public void onItemCallback(Posted mList) {
        // All media of the tapped item go to the preview, copied into a new list.
        ArrayList<Media> mediaList = new ArrayList<>();
        mediaList.addAll(mList.medias);
        PicturePreviewActivity.startPageFromStory(getActivity(), 1925, mediaList);
    }

    private void refresh() {
        // A refresh is dropped while any request, including a page load, is still running, and the
        // spinner is stopped.
        if (isLoading) {
            mSwipeRefresh.setRefreshing(false);
            return;
        }
        isLoading = true;
        // A null cursor asks for the first page.
        add(mInstagramApi.getPeopleStories(uid, null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(posted -> {
                    isLoading = false;
                    nextId = posted.nextId;
                    // Replaces the list rather than appending, so earlier pages are dropped.
                    adapter.setNewData(posted.medias);
                    mSwipeRefresh.setRefreshing(false);
                }, new ErrorAction() {
                    @Override
                    public void handle(Message message) {
                        mSwipeRefresh.setRefreshing(false);
                        isLoading = false;
                    }
                }));
    }

    private void loadMore() {
        if (isLoading) return;
        String nId = nextId;
        // With no cursor no request is made, and the adapter gets null instead of a page.
        if (nId == null) {
            adapter.setLoadMoreData(null);
            return;
        }

        isLoading = true;
        add(mInstagramApi.getPeopleStories(uid, nId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(posted -> {
                    isLoading = false;
                    this.nextId = posted.nextId;
                    adapter.setLoadMoreData(posted.medias);
                }, new ErrorAction() {
                    @Override
                    public void handle(Message message) {
                        // Only the flag is reset; nextId is kept, so the next loadMore asks for
                        // the same page again.
                        isLoading = false;
                    }
                }));
    }


}
