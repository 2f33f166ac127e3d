/*
 * Shows the user's post groups in a swipe-to-refresh RecyclerView and loads them through
 * PostGroupPresenter, which reports back through setRefresh and onNewData. Tapping a group opens
 * PostCollectActivity and passes along the gallery-related extras this screen was started with.
 * The result from that screen, or from the new-group page, decides what happens next: remove a
 * group, reload the whole list, patch one group in place, or hand picked files back to this
 * screen's caller. The three static starters set different extras. startPage sets only a tab
 * index, and the other two set fromGallery, which hides the add button and turns on result
 * pass-through.
 */
package com.evbevik.android.post.feature.searchrepost;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evbevik.android.post.R;
import com.evbevik.android.post.bean.PostGroupBean;
import com.evbevik.android.post.feature.base.BaseActivity;
import com.evbevik.android.post.feature.base.CommonActivity;
import com.evbevik.android.post.feature.searchrepost.adapter.GroupAdapter;
import com.evbevik.android.post.utils.Utility;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the presenter's view, the pull-to-refresh listener and the adapter's click callback,
 * so load, refresh and click paths all end in methods of this class.
 */
public class PostGroupActivity extends BaseActivity implements PostGroupContract.View,
        SwipeRefreshLayout.OnRefreshListener, GroupAdapter.Callback {

    @BindView(R.id.pg_back)
    ImageView backIcon;
    @BindView(R.id.pg_add)
    ImageView addIcon;
    @BindView(R.id.pg_swipe_refresh)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.pg_recycler_view)
    RecyclerView mRecyclerView;

    private PostGroupContract.Presenter mPresenter;
    private GroupAdapter adapter;

    /**
     * Request codes that onActivityResult compares against to tell the group-detail result from
     * the new-group result.
     */
    private static final int REQ_GROUP_DETAIL = 2911;
    private static final int REQ_NEW_GROUP = 2912;

    private boolean fromGallery;
    /**
     * Set to false by the first group click and never reset for this instance.
     */
    private boolean firstIn = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_post_group);
        // Binding has to happen before init, because init reads and configures the bound views
        // right away.
        ButterKnife.bind(this);
        // The presenter is created before init, because init's direct onRefresh call uses it at
        // once.
        mPresenter = new PostGroupPresenter(this);
        init();
    }

    private void init() {
        // Defaults to false when the screen was opened through startPage, which does not put this
        // extra.
        fromGallery = getIntent().getBooleanExtra("fromGallery", false);
        mRefreshLayout.setColorSchemeResources(Utility.getSwipeColors());
        mRefreshLayout.setOnRefreshListener(this);

        backIcon.setOnClickListener(v -> finish());

        // In gallery mode the add button is hidden and never gets a click listener, so new groups
        // can only be created from the normal entry.
        if (fromGallery) {
            addIcon.setVisibility(View.GONE);
        } else {
            addIcon.setOnClickListener(v -> {
                // The new-group page's result comes back under REQ_NEW_GROUP and is handled in
                // onActivityResult.
                CommonActivity.startPage(this, REQ_NEW_GROUP, 2, null);
            });
        }

        adapter = new GroupAdapter(this);
        adapter.setCallback(this);
        mRecyclerView.setAdapter(adapter);

        // Calling onRefresh directly does not show SwipeRefreshLayout's spinner, so it is switched
        // on by hand here. The presenter turns it off through setRefresh(false) on both success
        // and error.
        mRefreshLayout.setRefreshing(true);
        onRefresh();
    }

    @Override
    public void onRefresh() {
        mPresenter.onRefresh();
    }

    @Override
    public void setRefresh(boolean refresh) {
        mRefreshLayout.setRefreshing(refresh);
    }

    /**
     * The presenter is assigned directly in onCreate, so nothing is stored here.
     */
    @Override
    public void setPresenter(PostGroupContract.Presenter presenter) {
    }

    @Override
    public void onNewData(List<PostGroupBean> data) {
        adapter.setNewData(data);
    }

    @Override
    public void onGroupClick(PostGroupBean bean) {
        // the requested tab only applies to the first group opened
        int start = firstIn
                ? getIntent().getIntExtra("tabIndex", 0) : 0;
        // Start is computed before the flag is cleared. Example: opened with tabIndex 3, the first
        // click opens tab 3 and every later click opens tab 0.
        firstIn = false;
        // Forwards the caller's extras with the same defaults. After startPage, which sets none of
        // them, the values are false or 0.
        PostCollectActivity.startPage(this,
                bean.id,
                bean.name,
                bean.getCoverUrl(0),
                start,
                bean.isMainGroup(),
                getIntent().getBooleanExtra("fromGallery", false),
                getIntent().getIntExtra("scheduleType", 0),
                getIntent().getBooleanExtra("editMode", false),
                getIntent().getIntExtra("maxCount", 0),
                getIntent().getBooleanExtra("bulk", false),
                getIntent().getBooleanExtra("singleChoose", false),
                REQ_GROUP_DETAIL);
    }

    /**
     * Puts only tabIndex, so fromGallery reads false and the add button stays visible.
     */
    public static void startPage(Activity activity, int req, int tabIndex) {
        Intent i = new Intent(activity, PostGroupActivity.class);
        i.putExtra("tabIndex", tabIndex);
        activity.startActivityForResult(i, req);
    }

    /**
     * The type argument is stored under the key scheduleType, which onGroupClick forwards.
     */
    public static void startPageFromGallery(Activity activity,
                                            int type,
                                            boolean editMode,
                                            int maxCount,
                                            boolean bulk,
                                            boolean singleChoose,
                                            int requestCode) {
        Intent i = new Intent(activity, PostGroupActivity.class);
        i.putExtra("fromGallery", true);
        i.putExtra("scheduleType", type);
        i.putExtra("editMode", editMode);
        i.putExtra("maxCount", maxCount);
        i.putExtra("bulk", bulk);
        i.putExtra("singleChoose", singleChoose);
        activity.startActivityForResult(i, requestCode);
    }

    /**
     * Sets fromGallery, editMode and singleChoose to true. It leaves scheduleType, maxCount and
     * bulk unset, so onGroupClick forwards them as 0 and false.
     */
    public static void startPageDDBlank(Activity activity, int req) {
        Intent i = new Intent(activity, PostGroupActivity.class);
        i.putExtra("fromGallery", true);
        i.putExtra("editMode", true);
        i.putExtra("singleChoose", true);
        activity.startActivityForResult(i, req);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results and results without data are ignored.
        if (resultCode == RESULT_OK && data != null) {
            if (requestCode == REQ_GROUP_DETAIL) {
                if (fromGallery) {
                    // In gallery mode, a non-null fileDataList returns the same Intent to this
                    // screen's caller and closes the screen, skipping the list updates below.
                    ArrayList<?> list = data.getParcelableArrayListExtra("fileDataList");
                    if (list != null) {
                        setResult(RESULT_OK, data);
                        finish();
                        return;
                    }
                }
                // The branches are checked in priority order: deletion, then added or removed
                // media (full reload), then rename or cover edit. Example: data with
                // delete_group_id 5 and hasAddMedia true only removes group 5.
                int deleteId = data.getIntExtra("delete_group_id", 0);
                if (deleteId > 0) {
                    adapter.removeGroup(deleteId);
                } else if (data.getBooleanExtra("hasRemoveMedia", false)
                        || data.getBooleanExtra("hasAddMedia", false)) {
                    mRefreshLayout.setRefreshing(true);
                    onRefresh();
                } else {
                    String editName = data.getStringExtra("edit_group_name");
                    if (editName != null) {
                        int editGid = data.getIntExtra("groupId", 0);
                        String editJson = data.getStringExtra("edit_coverJson");
                        adapter.updateGroup(editGid, editName, editJson);
                        // Writes the adapter's current list to file after the in-place edit,
                        // matching the save the presenter does after each fetch.
                        Utility.saveGroup2File(this, adapter.getData());
                    }
                }
            } else if (requestCode == REQ_NEW_GROUP) {
                // Any non-null new group triggers a full reload instead of an insert into the
                // adapter.
                PostGroupBean newGroup = data.getParcelableExtra("data_new_group");
                if (newGroup != null) {
                    mRefreshLayout.setRefreshing(true);
                    onRefresh();
                }
            }
        }
    }
}
