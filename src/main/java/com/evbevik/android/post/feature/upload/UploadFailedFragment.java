/*
 * Shows the current publisher's failed upload tasks in a pull-to-refresh list with a sticky
 * year-month header, and sends a tapped task to the matching reschedule screen. onRefresh reads
 * the publisher id from the host, which is cast to UploadActivity, and loads the failed tasks. It
 * gives the adapter that list plus a bubble map built from it, resets the header to the first row
 * and reports the count to the host. A scroll listener keeps mCurrentPosition on the first visible
 * row and slides the header up as the next month's first row reaches it. An OK result from an edit
 * screen re-queues the task through UploadService and decrements the host's failed count.
 */
package com.evbevik.android.post.feature.upload;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.LongSparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.evbevik.android.post.R;
import com.evbevik.android.post.bean.DDItemBean;
import com.evbevik.android.post.feature.base.BaseFragment;
import com.evbevik.android.post.feature.draganddrop.schedule.ScheduleDialogFragment;
import com.evbevik.android.post.feature.igtv.IGTVScheduleActivity;
import com.evbevik.android.post.feature.story.StoryScheduleActivity;
import com.evbevik.android.post.feature.upload.adapter.UploadFailedAdapter;
import com.evbevik.android.post.helper.AccountHelper;
import com.evbevik.android.post.helper.DialogHelper;
import com.evbevik.android.post.helper.UploadService;
import com.evbevik.android.post.utils.DateUtils;
import com.evbevik.android.post.utils.RealmUtils;
import com.evbevik.android.post.utils.Utility;

import io.realm.Realm;

import java.util.List;

public class UploadFailedFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, UploadFailedAdapter.Callback {
    /**
     * Request code given to the edit screens; onActivityResult re-uploads only results that carry
     * it.
     */
    private static final int REQ_MEDIA_PREVIEW = 3601;

    @BindView(R.id.uploading_recycler_view)
    RecyclerView mRV;
    @BindView(R.id.uploading_tv_sticky_date)
    TextView mTvStickyDate;
    @BindView(R.id.uploading_refresh_layout)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.uploading_suspension_bar)
    RelativeLayout mSuspensionBar;

    private UploadFailedAdapter adapter;

    /**
     * Adapter position whose post time the sticky header shows; the scroll listener moves it to
     * the first visible row and every refresh resets it to 0.
     */
    private int mCurrentPosition = 0;
    /**
     * Header bar height in pixels, taken on each scroll-state change; it stays 0 until the first
     * change.
     */
    private int mSuspensionHeight;

    public UploadFailedFragment() {
    }

    @Override
    public void initView(View v) {
        // The adapter is created here, so this must run before addEmptyView, which hands the empty
        // view to it.
        setupRecyclerView();
        addEmptyView();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Loads data only once the activity exists, because onRefresh reads the publisher id from
        // the host.
        onRefresh();
    }

    private void setupRecyclerView() {
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setColorSchemeResources(Utility.getSwipeColors());
        adapter = new UploadFailedAdapter(getActivity());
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
                // When the row after the current one starts another year-month, the bar is pushed
                // up by how far that row's top overlaps it. With a 48px bar and the next row's top
                // at 30, Y becomes -(48 - 30) = -18; a top below 48 leaves the bar at 0.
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

                // A new first visible row snaps the bar back to 0 and shows that row's month.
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
        // Inflated with the list's parent for layout params but not attached; the adapter owns it
        // from here.
        View emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.view_empty_caption, (ViewGroup) mRV.getParent(), false);
        TextView tvText = emptyView.findViewById(R.id.tv_text);
        tvText.setText(R.string.text_empty);
        adapter.setEmptyView(emptyView);
    }


    /**
     * Marks at most two tasks by id. The first task counted as expired (failure reason "1001" or
     * post time passed) maps to 2, and the first other task maps to 1; the loop stops once both
     * exist. For [A failed, B expired, C expired] the map is {A:1, B:2}. An empty list gives an
     * empty map.
     */
    private LongSparseArray<Integer> getBubbleMap(List<DDItemBean> list) {
        LongSparseArray<Integer> bubbleMap = new LongSparseArray<>();
        boolean hasFailed = false;
        boolean hasExpired = false;

        for (int i = 0; i < list.size(); i++) {
            if (hasExpired && hasFailed) {
                break;
            }
            if ("1001".equals(list.get(i).realmGet$failedReason()) || list.get(i).isTimePassed()) {
                if (!hasExpired) {
                    bubbleMap.put(list.get(i).getId(), 2);
                    hasExpired = true;
                }
            } else {
                if (!hasFailed) {
                    bubbleMap.put(list.get(i).getId(), 1);
                    hasFailed = true;
                }
            }
        }
        return bubbleMap;
    }

    @Override
    public void onItemClick(long id) {
        // A Realm instance is opened per click and closed in finally, so the bean is only read
        // inside the try block. findFirst returns null for an unknown id, and then the click does
        // nothing.
        Realm realm = Realm.getDefaultInstance();
        try {
            DDItemBean itemBean = realm.where(DDItemBean.class)
                    .equalTo("id", id).findFirst();

            if (itemBean != null) {
                // IGTV tasks open the IGTV screen, and so does every task while the current
                // account is TikTok. Story tasks open the story screen and all others open the
                // schedule dialog. Both screens report back through REQ_MEDIA_PREVIEW.
                if (itemBean.isIGTV() || AccountHelper.currentIsTikTok()) {
                    IGTVScheduleActivity.startPageFromFailed(UploadFailedFragment.this, REQ_MEDIA_PREVIEW, id, AccountHelper.currentIsTikTok());
                } else if (itemBean.isStory()) {
                    StoryScheduleActivity.startPageFromFailed(UploadFailedFragment.this, REQ_MEDIA_PREVIEW, id, 3);
                } else {
                    showDialogFragment(itemBean);
                }
            }
        } finally {
            realm.close();
        }
    }

    @Override
    public void onDelete(long id) {
        showDeleteDialog(id);
    }

    /**
     * Moves one task from the host's failed count to its uploading count; the list itself is not
     * changed here.
     */
    @Override
    public void onRetry() {
        ((UploadActivity) getActivity()).uploadingCountChange(1);
        ((UploadActivity) getActivity()).failedCountChange(-1);
    }

    /**
     * On confirm, the row leaves the adapter, the Realm row and the local preset history for the
     * id are deleted, and the failed count drops by one. Cancel does nothing.
     */
    private void showDeleteDialog(final long deleteId) {
        DialogHelper.showDialogTwoButton(getActivity(),
                R.string.text_ok,
                R.string.toolbar_cancel,
                R.string.delete_media_dialog, new DialogHelper.DialogCallback() {
                    @Override
                    public void onButtonPosiClick() {
                        removeItem(deleteId);
                        RealmUtils.deleteData(DDItemBean.class, "id", deleteId);
                        Utility.removePresetHistoryLocal(deleteId);
                        ((UploadActivity) getActivity()).failedCountChange(-1);
                    }

                    @Override
                    public void onButtonNegaClick() {

                    }
                });
    }

    /**
     * Any dialog already tagged "dialog2" is removed in the same transaction before the new one
     * shows, so at most one is open; 102 is the request code it reports with.
     */
    private void showDialogFragment(DDItemBean bean) {
        FragmentManager fm = getFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        Fragment prev = fm.findFragmentByTag("dialog2");
        if (prev != null) {
            ft.remove(prev);
        }
        ft.addToBackStack(null);
        ScheduleDialogFragment scheduleFragment = new ScheduleDialogFragment();
        scheduleFragment.setArguments(ScheduleDialogFragment.createArguments(2, bean.getId(), true));
        scheduleFragment.setTargetFragment(this, 102);
        scheduleFragment.show(ft, "dialog2");
    }

    @Override
    public void onRefresh() {
        // With no activity or no positive publisher id, the list is left as is and the refresh
        // spinner is not stopped.
        if (getActivity() == null) {
            return;
        }
        int instagramId = ((UploadActivity) getActivity()).getPublisherId();
        if (instagramId <= 0) {
            return;
        }
        List<DDItemBean> data = Utility.getUploadTask(DDItemBean.FLAG_ONLY_FAILED, instagramId);
        // The bubble map and the adapter data come from the same list, so the marked ids match the
        // shown rows.
        adapter.setBubbleMap(getBubbleMap(data));
        adapter.setNewData(data);
        mRefreshLayout.setRefreshing(false);
        mCurrentPosition = 0;
        updateSuspensionBar();
        ((UploadActivity) getActivity()).updateFailedCount(data.size());
    }

    /**
     * Shows the year-month of the post time at mCurrentPosition, or blank for an empty list or
     * negative position; the position must be below the data size.
     */
    public void updateSuspensionBar() {
        if (adapter.getData().size() > 0 && mCurrentPosition >= 0) {
            mTvStickyDate.setText(DateUtils.convertDateToYearAndMonth(adapter.getData().get(mCurrentPosition).getPostTime()));
        } else {
            mTvStickyDate.setText("");
        }
    }

    /**
     * Switches the host to page 0, queues only this id in UploadService and decrements the failed
     * count; the row stays in this list until the next refresh.
     */
    public void reUpload(long id) {
        ((UploadActivity) getActivity()).switchPage(0);
        UploadService.addTask(getActivity(), new long[]{id});
        ((UploadActivity) getActivity()).failedCountChange(-1);
    }

    /**
     * Linear scan by id that removes only the first match; an unknown id or null data changes
     * nothing.
     */
    public void removeItem(long id) {
        List<DDItemBean> allData = adapter.getData();
        if (allData == null) return;
        for (int i = 0; i < allData.size(); i++) {
            if (allData.get(i).getId() == id) {
                adapter.remove(i);
                break;
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only OK results with an intent are handled; a missing "id" extra reads as 0.
        if (requestCode == REQ_MEDIA_PREVIEW && resultCode == Activity.RESULT_OK && data != null) {
            reUpload(data.getLongExtra("id", 0));
        }
    }

    @Override
    public int getLayout() {
        return R.layout.upload_uploading;
    }
}
