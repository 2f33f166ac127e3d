/*
 * Shows a publisher's scheduled posts in a swipe-to-refresh list, with a sticky date bar that
 * follows the first visible post and is pushed up as the next date group scrolls under it. A
 * presenter built in initialize does the loading, paging, status updates and raw downloads. It
 * calls back into this view through getAdapter, setRefresh and the after-update hooks. Item taps
 * open detail screens under request codes, and onActivityResult applies their results to the
 * adapter and asks the home activity to refresh. Most actions run only when hosted by
 * HomeActivity, while a BulkDeleteActivity host receives selection-count changes.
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

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.evbevik.android.post.R;
import com.evbevik.android.post.app.InPostApplication;
import com.evbevik.android.post.bean.SchedulePost;
import com.evbevik.android.post.bean.evbevik.Publisher;
import com.evbevik.android.post.feature.account.BulkDeleteActivity;
import com.evbevik.android.post.feature.base.BaseActivity;
import com.evbevik.android.post.feature.base.recyclerview.callback.OnLoadMoreListener;
import com.evbevik.android.post.feature.home.adapter.SchedulePostAdapter;
import com.evbevik.android.post.feature.home.detail.ScheduleDetailActivity;
import com.evbevik.android.post.feature.igtv.IGTVDetailActivity;
import com.evbevik.android.post.feature.story.StoryScheduleActivity;
import com.evbevik.android.post.helper.AccountHelper;
import com.evbevik.android.post.helper.DialogHelper;
import com.evbevik.android.post.utils.DateUtils;
import com.evbevik.android.post.utils.Utility;

import java.util.Date;
import java.util.TimeZone;

public class SchedulePostFragment extends AbsPostFragment implements
        SchedulePostContract.View,
        SwipeRefreshLayout.OnRefreshListener,
        OnLoadMoreListener,
        SchedulePostAdapter.OnSchedulePostClickCallback {

    /**
     * Request code handled in onActivityResult, whose result carries the edited post under
     * "flag_data" and a URL under "share_raw"; both are passed to the presenter.
     */
    public static final int REQ_UPDATE_MANUAL = 3344;

    /**
     * Request codes for the detail screens opened from onPostItemClick; onActivityResult handles
     * all three results the same way.
     */
    public static final int REQ_TO_DETAIL = 3356;
    public static final int REQ_TO_STORY_DETAIL = 3357;

    public static final int REQ_TO_IGTV_DETAIL = 3358;

    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout mRefreshLayout;

    @BindView(R.id.suspension_bar)
    RelativeLayout mSuspensionBar;

    @BindView(R.id.home_button_schedule)
    Button mButtonSchedule;

    @BindView(R.id.tv_sticky_date)
    TextView mTvStickyDate;

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    private SchedulePostContract.Presenter mPresenter;
    private SchedulePostAdapter mAdapter;
    private TextView emptyTv;

    /**
     * Height of the sticky bar. It is read again on each scroll-state change so that onScrolled
     * can shift the bar by the right amount.
     */
    private int mSuspensionHeight;
    /**
     * Adapter index of the first visible post; the sticky bar's date is taken from this item.
     */
    private int mCurrentPosition = 0;

    /**
     * Row whose post-now action is pending, or -1 when none; removePostNowItem consumes it.
     */
    private int postNowPosition = -1;
    /**
     * Set once in initialize. It is true when the host is HomeActivity, which picks the
     * year-and-month sticky label and enables item taps.
     */
    private boolean isHome;

    public static SchedulePostFragment create() {
        return create(0);
    }

    /**
     * A publisherId of 0, which create() passes, means the current account's publisher;
     * getPublisherId resolves it.
     */
    public static SchedulePostFragment create(int publisherId) {
        Bundle args = new Bundle();
        args.putInt("publisherId", publisherId);
        SchedulePostFragment fragment = new SchedulePostFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_schedule_post;
    }

    @Override
    public void initView(View view) {

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Cleared before initialize; this list loads through fetchData, which calls onRefresh.
        autoLoadData = false;
        initialize();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on return only when the shared refresh flag is set and this is the home list or
        // a bulk delete asked for a schedule reload. Both flags are cleared before onRefresh so
        // the reload happens once.
        if (InPostApplication.refreshSchedule && (isHome || BulkDeleteActivity.BULK_DELETE_INIT_SCHEDULE)) {
            BulkDeleteActivity.BULK_DELETE_INIT_SCHEDULE = false;
            InPostApplication.refreshSchedule = false;
            onRefresh();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mPresenter.onDestroy();
    }

    @Override
    public void setPresenter(SchedulePostContract.Presenter presenter) {
        mPresenter = presenter;
    }

    private void initialize() {
        isHome = getActivity() instanceof HomeActivity;
        // The presenter is created here, after the view exists, and is passed this fragment as its
        // view.
        mPresenter = new SchedulePostPresenter(this);
        initRecyclerView();
        if (getActivity() instanceof HomeActivity) {
            mButtonSchedule.setOnClickListener(v -> ((HomeActivity) getActivity()).showBottomSheet());
        } else {
            mButtonSchedule.setVisibility(View.GONE);
        }
    }

    @Override
    public int getPublisherId() {
        // Example: create() stores 0, so the current publisher id from AccountHelper is used;
        // create(42) returns 42.
        int publisherId = 0;
        if (getArguments() != null) {
            publisherId = getArguments().getInt("publisherId", 0);
        }
        if (publisherId == 0) {
            publisherId = AccountHelper.getCurrentPublisherId();
        }
        return publisherId;
    }

    private void initRecyclerView() {
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setColorSchemeResources(Utility.getSwipeColors());

        mAdapter = new SchedulePostAdapter(getActivity(), this);
        mAdapter.setOnLoadMoreListener(this);
        // The adapter's rendering uses the social network and business flag of the publisher
        // returned by getPublisherId.
        Publisher publisher = AccountHelper.getEvbevikAccount().getPublishipById(getPublisherId()).publisher;
        mAdapter.setSocialNetwork(publisher.getSocialNetwork());
        mAdapter.setBusiness(publisher.social_is_business);

        View emptyView;
        // On home, the empty view's text is kept in emptyTv so onRefresh can reset it; other hosts
        // show a fixed empty caption.
        if (getActivity() instanceof HomeActivity) {
            emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.view_home_empty, (ViewGroup) mRecyclerView.getParent(), false);
            emptyTv = emptyView.findViewById(R.id.tv_text);
        } else {
            emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.view_empty_caption, (ViewGroup) mRecyclerView.getParent(), false);
            ((TextView) emptyView.findViewById(R.id.tv_text)).setText(R.string.text_empty);
        }
        mAdapter.setEmptyView(emptyView);
        mAdapter.setLoadingView(R.layout.view_load_more);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(mAdapter);

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                mSuspensionHeight = mSuspensionBar.getHeight();


            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Runs only when a next item exists. It compares postTime prefixes of the first
                // visible post and the one after it: 7 characters on home and 10 elsewhere, so
                // home groups more coarsely.
                if (mCurrentPosition < mAdapter.getData().size() - 1) {
                    String currentDate = mAdapter.getData().get(mCurrentPosition).postTime;
                    String nextDate = mAdapter.getData().get(mCurrentPosition + 1).postTime;
                    boolean isChange;
                    if (isHome) {
                        isChange = !currentDate.substring(0, 7).equals(nextDate.substring(0, 7));
                    } else {
                        isChange = !currentDate.substring(0, 10).equals(nextDate.substring(0, 10));
                    }
                    if (isChange) {
                        View view = layoutManager.findViewByPosition(mCurrentPosition + 1);
                        if (view != null) {
                            // When the next group's first row reaches the bar, the bar moves up by
                            // the overlap. Example: with a bar height of 60 and a row top of 20, Y
                            // becomes -40; once the row's top passes below 60, Y returns to 0.
                            if (view.getTop() <= mSuspensionHeight) {
                                mSuspensionBar.setY(-(mSuspensionHeight - view.getTop()));
                            } else {
                                mSuspensionBar.setY(0);
                            }
                        }
                    }
                }

                // When the first visible index changes, the bar is reset to 0 and relabeled from
                // the new first item.
                if (mCurrentPosition != layoutManager.findFirstVisibleItemPosition()) {
                    mCurrentPosition = layoutManager.findFirstVisibleItemPosition();
                    mSuspensionBar.setY(0);
                    updateSuspensionBar();
                }
            }
        });
        // Sets the label once for any data the adapter already holds; an empty list clears it.
        updateSuspensionBar();
    }

    @Override
    public void updateSuspensionBar() {
        if (mAdapter.getData().size() > 0) {
            // Home shows year and month, while other hosts format the date in the post's own time
            // zone taken from tzName.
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
    public void onPostItemClick(int position, SchedulePost schedulePost) {
        // Taps open details only on the home screen; in other hosts they do nothing.
        if (!(getActivity() instanceof HomeActivity)) return;
        Utility.s_initTime = null;
        // Reels and every post of a TikTok account go to the IGTV detail screen, stories go to the
        // story screen, and all other posts go to the general detail screen. Each result comes
        // back to onActivityResult under its request code.
        if (schedulePost.isReel() || AccountHelper.currentIsTikTok()) {
            IGTVDetailActivity.startPage(this, schedulePost, position, REQ_TO_IGTV_DETAIL, false, false);
        } else if (schedulePost.isStory()) {
            StoryScheduleActivity.startPageFromPost(this, REQ_TO_STORY_DETAIL, schedulePost, position, 1, false);
        } else {
            ScheduleDetailActivity.toDetail(this, schedulePost, position, REQ_TO_DETAIL, false, 0);
        }
    }

    @Override
    public boolean onItemLongClick() {
        toBulkDelete();
        return true;
    }

    @Override
    public void onApproveOrDecline(int pos, SchedulePost schedulePost, boolean isApprove) {
        // Asks for confirmation first; only on confirm does the presenter update the status, with
        // the same position and flag later expected in afterUpdatePostStatus.
        DialogHelper.confirm(mActivity, isApprove ? R.string.approve : R.string.decline,
                R.string.toolbar_cancel, isApprove ? R.string.approve_schedule : R.string.decline_schedule,
                () -> mPresenter.updatePostStatus(pos, schedulePost, isApprove));
    }

    @Override
    public SchedulePostAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    public void setRefresh(boolean isRefresh) {
        mRefreshLayout.setRefreshing(isRefresh);
    }

    /**
     * called by self [fetchData] and onResume
     */
    @Override
    public void onRefresh() {
        // Does nothing while detached from an activity.
        if (getActivity() == null) return;
        if (emptyTv != null) {
            emptyTv.setText(Utility.getHomeEmptyText(getActivity()));
        }
        // On home, a refresh also asks the activity to recheck manual posts.
        if (mPresenter != null) {
            mPresenter.onRefresh();
            if (getActivity() instanceof HomeActivity) {
                ((HomeActivity) getActivity()).checkManuPost();
            }
        }
    }

    @Override
    public void clearSelected() {
        if (mAdapter != null) {
            mAdapter.clearSelected();
        }
    }

    @Override
    public void afterUpdatePostStatus(int position, boolean isApprove) {
        // An approved post stays and is redrawn. A declined post is removed from the list, and the
        // home activity is asked to refresh.
        if (isApprove) {
            mAdapter.notifyItemChanged(position);
        } else {
            mAdapter.remove(position);
            if (getActivity() instanceof HomeActivity) {
                ((HomeActivity) getActivity()).refreshParent(false, true, false);
            }
        }
    }

    @Override
    public void onLoadMore(boolean isReload) {
        mPresenter.onLoadMore();
    }

    @Override
    public void fetchData() {
        onRefresh();
    }

    public SchedulePostContract.Presenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void forceUpdate(boolean isForce) {
        prepareFetchData(isForce);
    }

    /**
     * post now.
     */
    @Override
    public void onManualPostNowClick(int position, SchedulePost schedulePost) {
        if (!(getActivity() instanceof HomeActivity)) return;
        // Remembers the row so that removePostNowItem can drop it after the presenter downloads
        // the raw post.
        postNowPosition = position;
        mPresenter.onDownloadRaw(schedulePost);
    }

    @Override
    public void removePostNowItem() {
        // Does nothing unless a post-now is pending. The index is reset to -1, so a repeated call
        // removes nothing.
        if (postNowPosition >= 0) {
            mAdapter.remove(postNowPosition);
            postNowPosition = -1;
            if (getActivity() instanceof HomeActivity) {
                ((HomeActivity) getActivity()).refreshParent(false, true, true);
            }
        }
    }

    /**
     * post now dialog
     */
    @Override
    public void onShowNote(int position, SchedulePost post) {
        if (!(getActivity() instanceof HomeActivity)) return;
        Publisher publisher = AccountHelper.getCurrentPubliship().publisher;
        // Stories of a non-business Instagram account get the policy dialog; all other cases use
        // the shared manual-post dialog.
        if (publisher.isInstagram() && post.isStory() && !publisher.social_is_business) {
            showInsPolicyDialog();
        } else {
            Utility.checkManuPostDialog((BaseActivity) getActivity());
        }
    }

    /**
     * Shown for stories of non-business Instagram accounts.
     */
    private void showInsPolicyDialog() {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(mActivity);
        // The negative button opens help instead of cancelling, and OK only closes the dialog.
        builder.title(R.string.no_autopost)
                .content(R.string.will_send_notification)
                .positiveText(R.string.text_ok)
                .negativeText(R.string.text_help)
                .onNegative((dialog, which) -> Utility.openIntercom(mActivity, true));
        builder.show();
    }

    @Override
    public boolean isHome() {
        return isHome;
    }

    @Override
    public boolean currentIsNotReviewer() {
        // True only when this publisher's reviewer_status equals 2.
        return AccountHelper.getEvbevikAccount().getPublishipById(getPublisherId()).reviewer_status == 2;
    }

    @Override
    public AbsPostFragment.IPostAdapter getIPostAdapter() {
        return mAdapter;
    }

    @Override
    public void addDeletedPostCount(int count) {
        mPresenter.addDeletedPostCount(count);
    }

    @Override
    public void onSelectedCountChange(boolean isRemove) {
        if (getActivity() instanceof BulkDeleteActivity) {
            ((BulkDeleteActivity) getActivity()).onSelectedCountChange(isRemove);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are applied only on RESULT_OK, so a cancelled screen changes nothing.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQ_UPDATE_MANUAL) {
                SchedulePost schedulePost = data.getParcelableExtra("flag_data");
                String url = data.getStringExtra("share_raw");
                if (schedulePost != null) {
                    mPresenter.onManualPostUpdate(schedulePost, url);
                }
            } else if (requestCode == REQ_TO_DETAIL || requestCode == REQ_TO_STORY_DETAIL
                    || requestCode == REQ_TO_IGTV_DETAIL) {
                if (data == null) return;
                // A removed item is dropped only if the returned position is still inside the
                // list. An emptied list also clears the sticky date.
                if (data.getBooleanExtra("remove_item", false)) {
                    int position = data.getIntExtra("position", -1);
                    if (position >= 0 && position < mAdapter.getData().size()) {
                        mAdapter.remove(position);
                        if (mAdapter.getData().size() == 0) {
                            mTvStickyDate.setText("");
                        }
                    }

                } else if (data.getBooleanExtra("hasSendReviewLink", false)) {
                    int position = data.getIntExtra("position", -1);
                    if (position >= 0 && position < mAdapter.getData().size()) {
                        SchedulePost item = mAdapter.getData().get(position);
                        // Reviewing status falls back to 4 when the extra is absent.
                        item.reviewingStatus = data.getIntExtra("reviewingStatus", 4);
                        mAdapter.notifyItemChanged(position);
                    }
                }
                // The three extras tell the home activity what to reload, and each one defaults to
                // false.
                if (getActivity() instanceof HomeActivity) {
                    ((HomeActivity) getActivity()).refreshParent
                            (data.getBooleanExtra("updateSchedule", false),
                                    data.getBooleanExtra("updatePosted", false),
                                    data.getBooleanExtra("checkManuPostCount", false));
                }
            }
        }
    }

}
