/*
 * Shows the current publisher's in-progress uploads in the same sticky-header list as the failed
 * screen, and keeps rows current from local broadcasts using UploadService action names. The
 * receiver is registered in onActivityCreated and unregistered in onDestroy. A progress broadcast
 * updates a row's percentage, and at 100 it lowers the host's uploading count. An error broadcast
 * marks the row failed, moves one from the uploading count to the failed count and asks the host
 * to refresh the failed tab. Cancelling a row deletes its task and records its id in
 * UploadPresenter.cancelList.
 */
package com.evbevik.android.post.feature.upload;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.evbevik.android.post.R;
import com.evbevik.android.post.bean.DDItemBean;
import com.evbevik.android.post.feature.base.BaseFragment;
import com.evbevik.android.post.feature.upload.adapter.UploadingAdapter;
import com.evbevik.android.post.helper.DialogHelper;
import com.evbevik.android.post.helper.UploadPresenter;
import com.evbevik.android.post.utils.DateUtils;
import com.evbevik.android.post.utils.RealmUtils;
import com.evbevik.android.post.utils.Utility;

import java.util.List;

public class UploadingFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, UploadingAdapter.UploadingCallback {
    @BindView(R.id.uploading_recycler_view)
    RecyclerView mRV;
    @BindView(R.id.uploading_tv_sticky_date)
    TextView mTvStickyDate;
    @BindView(R.id.uploading_refresh_layout)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.uploading_suspension_bar)
    RelativeLayout mSuspensionBar;

    private UploadingAdapter adapter;
    /**
     * Non-null only after initReceiver, and onDestroy checks that before unregistering.
     */
    private MyReceiver myReceiver;

    private int mCurrentPosition = 0;
    private int mSuspensionHeight;

    public UploadingFragment() {
    }

    @Override
    public void initView(View v) {
        setupRecyclerView();
        addEmptyView();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The receiver is registered on each activity creation and paired with the unregister in
        // onDestroy.
        initReceiver();
        onRefresh();
    }

    private void initReceiver() {
        myReceiver = new MyReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("UploadService.action.progress.update");
        filter.addAction("UploadService.action.progress.error");
        // LocalBroadcastManager delivers only broadcasts sent inside this process.
        LocalBroadcastManager.getInstance(mActivity).registerReceiver(myReceiver, filter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (myReceiver != null) {
            LocalBroadcastManager.getInstance(mActivity).unregisterReceiver(myReceiver);
        }
    }


    private void setupRecyclerView() {
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setColorSchemeResources(Utility.getSwipeColors());
        adapter = new UploadingAdapter(getActivity());
        adapter.setCallback(this);
        final LinearLayoutManager lm = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mRV.setLayoutManager(lm);
        mRV.setHasFixedSize(true);
        mRV.setAdapter(adapter);
        mRV.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                mSuspensionHeight = mSuspensionBar.getHeight();
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Same header push-up as the failed screen: a next row of another month
                // overlapping the bar shifts it up by the overlap.
                if (mCurrentPosition == -1 || adapter.notSameYMAsAfter(mCurrentPosition)) {
                    View childInContact = lm.findViewByPosition(mCurrentPosition + 1);
                    if (childInContact != null) {
                        if (childInContact.getTop() <= mSuspensionHeight) {
                            mSuspensionBar.setY(-(mSuspensionHeight - childInContact.getTop()));
                        } else {
                            mSuspensionBar.setY(0);
                        }
                    }
                }

                if (mCurrentPosition != lm.findFirstVisibleItemPosition()) {
                    mCurrentPosition = lm.findFirstVisibleItemPosition();
                    mSuspensionBar.setY(0);
                    updateSuspensionBar();
                }
            }
        });

        updateSuspensionBar();
    }

    private void addEmptyView() {
        View emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.view_empty_caption, (ViewGroup) mRV.getParent(), false);
        TextView tvText = emptyView.findViewById(R.id.tv_text);
        tvText.setText(R.string.text_empty);
        adapter.setEmptyView(emptyView);
    }

    @Override
    public void onRefresh() {
        if (getActivity() == null) {
            return;
        }
        int instagramId = ((UploadActivity) getActivity()).getPublisherId();
        if (instagramId <= 0) {
            return;
        }
        // Loads only tasks flagged as uploading; this screen sets no bubble map.
        List<DDItemBean> data = Utility.getUploadTask(DDItemBean.FLAG_ONLY_UPLOADING, instagramId);
        adapter.setNewData(data);
        mRefreshLayout.setRefreshing(false);
        mCurrentPosition = 0;
        updateSuspensionBar();
        ((UploadActivity) getActivity()).updateUploadingCount(data.size());
    }

    public void updateSuspensionBar() {
        if (adapter.getData().size() > 0 && mCurrentPosition >= 0) {
            mTvStickyDate.setText(DateUtils.convertDateToYearAndMonth(adapter.getData().get(mCurrentPosition).getPostTime()));
        } else {
            mTvStickyDate.setText("");
        }
    }

    /**
     * Called when the adapter's last row is gone; the header is cleared directly because
     * updateSuspensionBar is not run for this.
     */
    @Override
    public void onItemAllRemoved() {
        mTvStickyDate.setText("");
    }

    @Override
    public void onCancel(long id) {
        // adapter.removeItem reports whether a row was removed, and only then are the Realm row
        // and preset history deleted and the id added to the cancel list. A second cancel of the
        // same id does nothing more.
        DialogHelper.confirm(getActivity(), R.string.dialog_text_yes, R.string.dialog_text_no, R.string.upload_cancel, () -> {
            if (adapter.removeItem(id)) {
                RealmUtils.deleteData(DDItemBean.class, "id", id);
                UploadPresenter.cancelList.add(id);
                Utility.removePresetHistoryLocal(id);
            }
        });
    }

    private void handleProgressUpdate(long id, int progress) {
        // Values outside 0..100, including the -1 read when the extra is missing, are ignored.
        // Only exactly 100 lowers the count, once per such broadcast.
        if (adapter != null && 0 <= progress && progress <= 100) {
            adapter.updateProgress(id, progress);
            if (progress == 100) {
                ((UploadActivity) getActivity()).uploadingCountChange(-1);
            }
        }
    }

    private void handleUploadFailed(final long id) {
        if (adapter == null) {
            return;
        }
        // Before the host is updated, the row is marked failed in the adapter, and then the counts
        // move one from uploading to failed.
        adapter.uploadError(id);
        ((UploadActivity) getActivity()).failedCountChange(1);
        ((UploadActivity) getActivity()).uploadingCountChange(-1);
        ((UploadActivity) getActivity()).checkRefreshFailedFragment();
    }

    @Override
    public int getLayout() {
        return R.layout.upload_uploading;
    }


    private class MyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            // A null action is ignored, and actions other than the two registered ones fall
            // through the switch.
            if (action == null) {
                return;
            }
            switch (action) {
                case "UploadService.action.progress.update":
                    // Missing extras read as -1; a -1 percent is dropped by the range check in
                    // handleProgressUpdate.
                    long id = intent.getLongExtra("UploadService.extra.item.id", -1);
                    int percent = intent.getIntExtra("UploadService.extra.item.progress", -1);
                    handleProgressUpdate(id, percent);
                    break;
                case "UploadService.action.progress.error":
                    long error_id = intent.getLongExtra("UploadService.extra.item.id", -1);
                    handleUploadFailed(error_id);
                    break;

            }
        }
    }
}
