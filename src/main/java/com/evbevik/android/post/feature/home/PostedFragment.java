/*
 * Shows a pull-to-refresh, paged list of published posts for one publisher, with a sticky date bar
 * that follows the first visible item. The fragment builds the adapter, empty view and scroll
 * logic, then hands loading to a PostedPresenter. The presenter calls back into setRefresh,
 * getAdapter, clearSelected and updateSuspensionBar. Behaviour splits on whether the host is
 * HomeActivity. Home groups the bar by month, shows the schedule button and opens details,
 * previews and manual delete. Other hosts group by day and only forward selection changes to
 * BulkDeleteActivity. Detail screens report back through onActivityResult to drop a removed item
 * and refresh the home parent.
 */
package com.evbevik.android.post.feature.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.evbevik.android.post.R;
import com.evbevik.android.post.app.InPostApplication;
import com.evbevik.android.post.bean.Posted;
import com.evbevik.android.post.feature.account.BulkDeleteActivity;
import com.evbevik.android.post.feature.base.recyclerview.callback.OnLoadMoreListener;
import com.evbevik.android.post.feature.home.adapter.PostedAdapter2;
import com.evbevik.android.post.feature.home.detail.PostedDetailActivity;
import com.evbevik.android.post.feature.igtv.IGTVDetailActivity;
import com.evbevik.android.post.feature.photoview.PhotoViewActivity;
import com.evbevik.android.post.feature.story.StoryScheduleActivity;
import com.evbevik.android.post.helper.AccountHelper;
import com.evbevik.android.post.utils.DateUtils;
import com.evbevik.android.post.utils.Utility;

import java.util.Date;
import java.util.TimeZone;

public class PostedFragment extends AbsPostFragment implements PostedContract.View
        , SwipeRefreshLayout.OnRefreshListener
        , OnLoadMoreListener
        , PostedAdapter2.OnItemCallback{

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_sticky_date)
    TextView mTvStickyDate;
    @BindView(R.id.suspension_bar)
    RelativeLayout mSuspensionBar;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.home_button_schedule)
    Button mButtonSchedule;

    private PostedAdapter2 mAdapter;
    private PostedContract.Presenter mPresenter;

    private TextView emptyTv;
    private boolean isHome;

    /**
     * Request codes for the three detail screens; onActivityResult acts only on results carrying
     * one of these.
     */
    private static final int REQ_TO_DETAIL  = 3268;
    private static final int REQ_TO_STORY_DETAIL  = 3269;
    private static final int REQ_TO_IGTV_DETAIL  = 3270;

    /**
     * Cached height of the sticky bar, re-read on each scroll-state change and 0 before the first
     * one; used to push the bar up as the next group arrives.
     */
    private int mSuspensionHeight;
    /**
     * Adapter index of the first visible item, whose date the sticky bar shows.
     */
    private int mCurrentPosition = 0;

    @Override
    public int getLayout() {
        return R.layout.fragment_posted;
    }

    @Override
    public void initView(View rootView) {

    }

    @Override
    public void setPresenter(PostedContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        autoLoadData = false;
        initialize();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reloads only when the app-wide flag is set and this is the home list or the bulk-delete
        // flag asks for it; both flags are cleared first so the reload happens once, while a
        // non-home list without the bulk flag leaves refreshPosted set.
        if (InPostApplication.refreshPosted) {
            if (isHome || BulkDeleteActivity.BULK_DELETE_INIT_POSTED) {
                BulkDeleteActivity.BULK_DELETE_INIT_POSTED = false;
                InPostApplication.refreshPosted = false;
                onRefresh();
            }
        }
    }

    private void initialize() {
        // isHome must be known before the presenter is built: only the home list gets a parent
        // view, so other hosts never receive badge updates.
        isHome = getActivity() instanceof HomeActivity;
        // The presenter's constructor calls setPresenter on this view, so mPresenter is also
        // assigned from there.
        mPresenter = new PostedPresenter(this, isHome ? (HomeContract.View) getActivity() : null);

        setupRecyclerView();

        if (getActivity() instanceof HomeActivity) {
            mButtonSchedule.setOnClickListener(v -> {
                ((HomeActivity) getActivity()).showBottomSheet();
            });
        } else {
            mButtonSchedule.setVisibility(View.GONE);
        }
    }

    @Override
    public int getPublisherId() {
        // A missing or 0 argument, which create() passes, falls back to the current account's
        // publisher.
        int publisherId = getArguments() != null ? getArguments().getInt("publisherId", 0) : 0;
        if (publisherId == 0) {
            publisherId = AccountHelper.getCurrentPublisherId();
        }

        return publisherId;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // mPresenter is null until onViewCreated, and the visibility hint can arrive before that.
        if (isVisibleToUser && mPresenter != null) {
            mPresenter.cancelDot();
        }
    }

    private void setupRecyclerView() {
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setColorSchemeResources(Utility.getSwipeColors());

        mAdapter = new PostedAdapter2(getActivity(), this);
        mAdapter.setOnLoadMoreListener(this);
        mAdapter.setSocialNetwork(AccountHelper.getSocialNetwork(getPublisherId()));

        View view;
        // The home empty view keeps its text view so onRefresh can refresh its message; other
        // hosts get fixed text.
        if (getActivity() instanceof HomeActivity) {
            view = LayoutInflater.from(getActivity()).inflate(
                    R.layout.view_home_empty, (ViewGroup) mRecyclerView.getParent(), false);
            emptyTv = (TextView) view.findViewById(R.id.tv_text);
        } else {
            view = LayoutInflater.from(getActivity()).inflate(
                    R.layout.view_empty_caption, (ViewGroup) mRecyclerView.getParent(), false);
            ((TextView) view.findViewById(R.id.tv_text)).setText(R.string.text_empty);
        }
        mAdapter.setEmptyView(view);
        mAdapter.setLoadingView(R.layout.view_load_more);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                mSuspensionHeight = mSuspensionBar.getHeight();
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Needs a next item; groups are compared by postTime prefix, 7 characters at home
                // and 10 elsewhere, matching the month versus day text of the bar.
                if (mCurrentPosition < mAdapter.getData().size() - 1) {
                    String curYearMonth = mAdapter.getData().get(mCurrentPosition).postTime;
                    String NextYearMonth = mAdapter.getData().get(mCurrentPosition + 1).postTime;

                    boolean next = isHome ?
                            curYearMonth.substring(0, 7).equals(NextYearMonth.substring(0, 7))
                            : curYearMonth.substring(0, 10).equals(NextYearMonth.substring(0, 10));
                    // When the next item starts a new group, the bar slides up by the part of its
                    // height that item has entered. Example: bar height 40 and next item top 25
                    // gives setY(-15); a top of 50 gives setY(0).
                    if (!next) {
                        View view = layoutManager.findViewByPosition(mCurrentPosition + 1);
                        if (view != null) {
                            if (view.getTop() <= mSuspensionHeight) {
                                mSuspensionBar.setY(-(mSuspensionHeight - view.getTop()));
                            } else {
                                mSuspensionBar.setY(0);
                            }
                        }
                    }
                }

                // When the first visible item changes, the bar is reset to its resting place and
                // its text is re-read for the new item.
                if (mCurrentPosition != layoutManager.findFirstVisibleItemPosition()) {
                    mCurrentPosition = layoutManager.findFirstVisibleItemPosition();
                    mSuspensionBar.setY(0);
                    updateSuspensionBar();
                }
            }
        });

        // Sets the first label; with no data yet this clears the text.
        updateSuspensionBar();
    }

    @Override
    public void onLoadMore(boolean isReload) {
        // isReload is ignored; the presenter works out the next page itself.
        mPresenter.onLoadMore();
    }

    @Override
    public void setRefresh(boolean refresh) {
        mRefreshLayout.setRefreshing(refresh);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mPresenter.onDestroy();
    }

    @Override
    public void onRefresh() {
        // A detached fragment has no activity for the empty text or the presenter's callbacks, so
        // the refresh is dropped.
        if (getActivity() == null) {
            return;
        }

        if (emptyTv != null) {
            emptyTv.setText(Utility.getHomeEmptyText(getActivity()));
        }

        if (mPresenter != null) {
            mPresenter.onRefresh();
        }

    }

    @Override
    public void clearSelected() {
        if (mAdapter != null) {
            mAdapter.clearSelected();
        }
    }

    @Override
    public void updateSuspensionBar() {
        if (mAdapter.getData().size() > 0) {
            // Home shows the item's year and month; other hosts format the date in the item's own
            // tzName time zone.
            Date date = DateUtils.parseStringToDate(mAdapter.getData().get(mCurrentPosition).postTime);

            if (isHome()) {
                mTvStickyDate.setText(DateUtils.convertDateToYearAndMonth(date));
            } else {
                TimeZone timeZone = TimeZone.getTimeZone(mAdapter.getData().get(mCurrentPosition).tzName);
                mTvStickyDate.setText(DateUtils.convert5(date, timeZone));
            }
        } else {
            mTvStickyDate.setText("");
        }
    }

    @Override
    public void onPreviewScreenshot(View itemView, String url) {
        // Preview, item click and manual delete act only in HomeActivity; in other hosts these
        // taps do nothing.
        if (!(getActivity() instanceof HomeActivity)) {
            return;
        }

        PhotoViewActivity.openPhotoView(getActivity(), itemView, url);
    }

    @Override
    public void onItemClickCallback(int position, Posted posted) {
        if (!(getActivity() instanceof HomeActivity)) {
            return;
        }

        Utility.s_initTime = null;

        // Reels, and every item of a TikTok account, open the video detail screen; stories open
        // the story screen and the rest open post detail. Each receives the position so a removal
        // result can name the row.
        if (posted.isReel() || AccountHelper.currentIsTikTok()) {
            IGTVDetailActivity.startPage(this, posted.toSchedule(), position, REQ_TO_IGTV_DETAIL, true, false);
        } else if (posted.isStory()) {
            StoryScheduleActivity.startPageFromPost(this, REQ_TO_STORY_DETAIL, posted.toSchedule(), position, 2, false);
        } else {
            PostedDetailActivity.postDetail(this, posted, position, REQ_TO_DETAIL);
        }
    }

    @Override
    public boolean isHome() {
        return isHome;
    }

    @Override
    public boolean onItemLongClick() {
        toBulkDelete();
        return true;
    }

    @Override
    public PostedAdapter2 getAdapter() {
        return mAdapter;
    }

    @Override
    public void fetchData() {
        // fetchData runs a full refresh, while ForceUpdate goes through the base class's
        // prepareFetchData.
        onRefresh();
    }

    public PostedContract.Presenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void ForceUpdate(boolean isRefresh) {
        prepareFetchData(isRefresh);
    }

    public static PostedFragment create() {
        // 0 means "use the current account" in getPublisherId.
        return create(0);
    }

    public static PostedFragment create(int publisherId) {
        PostedFragment fragment = new PostedFragment();

        Bundle args = new Bundle();
        args.putInt("publisherId", publisherId);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onManualDelNow(int position, Posted posted) {
        if (!(getActivity() instanceof HomeActivity)) {
            return;
        }

        mPresenter.onManualDelNow(posted);
    }

    @Override
    public IPostAdapter getIPostAdapter() {
        return mAdapter;
    }

    @Override
    public void addDeletedPostCount(int count) {
        // The presenter subtracts this running count from the next page's offset so rows shifted
        // up by deletions are not skipped.
        mPresenter.addDeletedPostCount(count);
    }

    @Override
    public void onSelectedCountChange(boolean isSelectedAll) {
        if (getActivity() instanceof BulkDeleteActivity) {
            ((BulkDeleteActivity) getActivity()).onSelectedCountChange(isSelectedAll);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results from the three detail screens count; a missing intent is
        // ignored.
        if (resultCode == Activity.RESULT_OK && (requestCode == REQ_TO_DETAIL ||
                requestCode == REQ_TO_STORY_DETAIL || requestCode == REQ_TO_IGTV_DETAIL)) {
            if (data != null) {
                boolean isRemove = data.getBooleanExtra("remove_item", false);
                if (isRemove) {
                    // A position of -1, or one past the end of the list, is ignored so a stale
                    // index cannot remove the wrong row or throw.
                    int position = data.getIntExtra("position", -1);
                    if (position >= 0 && position < mAdapter.getData().size()) {
                        mAdapter.remove(position);
                        if (mAdapter.getData().size() == 0) {
                            mTvStickyDate.setText("");
                        }
                    }
                }

                // Flags absent from the result default to false before they are passed to the home
                // parent.
                if (getActivity() instanceof HomeActivity) {
                    ((HomeActivity) getActivity()).refreshParent(
                            data.getBooleanExtra("updateSchedule", false),
                            data.getBooleanExtra("updatePosted", false),
                            data.getBooleanExtra("checkManuPostCount", false));
                }
            }
        }
    }



}
