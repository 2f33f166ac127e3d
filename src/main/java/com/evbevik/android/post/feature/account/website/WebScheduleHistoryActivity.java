/*
 * Lists a publisher's website schedule history, loaded as a single page of up to 30 items, with
 * pull-to-refresh. onRefresh fills the adapter or, when nothing comes back, shows a dialog that
 * closes the screen. Tapping an item opens WebsiteScheduleActivity with request 2601 and remembers
 * the position. The result then either removes that row, reloads the list, or passes RESULT_OK
 * back and closes this screen.
 */
package com.evbevik.android.post.feature.account.website;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.evbevik.android.post.R;
import com.evbevik.android.post.bean.Message;
import com.evbevik.android.post.bean.WsBean;
import com.evbevik.android.post.feature.account.adapter.WebsiteScheduleAdapter;
import com.evbevik.android.post.feature.base.BaseActivity;
import com.evbevik.android.post.network.ApiService;
import com.evbevik.android.post.network.ErrorAction;
import com.evbevik.android.post.network.api.WebsiteScheduleApi;
import com.evbevik.android.post.utils.Utility;
import com.evbevik.android.post.widget.TextToolbar;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class WebScheduleHistoryActivity extends BaseActivity implements WebsiteScheduleAdapter.Callback,
        SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.ws_history_toolbar)
    TextToolbar mToolbar;
    @BindView(R.id.ws_history_swipe_refresh)
    SwipeRefreshLayout swipeLayout;
    @BindView(R.id.ws_list_rv)
    RecyclerView mRV;
    private WebsiteScheduleApi api;
    private WebsiteScheduleAdapter adapter;
    private int publisherId;
    private static final int PAGE_SIZE = 30;
    /**
     * Count of items loaded; reset to 0 on each refresh and raised by the size of the page
     * received.
     */
    private int offset;
    /**
     * Position of the tapped row, or -1 when none; reset to -1 after that row is removed.
     */
    private int mPosition = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_ws_history);
        ButterKnife.bind(this);
        api = ApiService.get().retrofit().create(WebsiteScheduleApi.class);
        init();
    }

    private void init() {
        // A string id from the "push_publisher_id" extra takes priority and must be a decimal
        // integer, or parseInt throws. Otherwise the int extra is used, defaulting to 0.
        String id = getIntent().getStringExtra("push_publisher_id");
        if (id != null) {
            publisherId = Integer.parseInt(id);
        } else {
            publisherId = getIntent().getIntExtra("publisherId", 0);
        }
        mToolbar.setBackIconOnClickListener(v -> finish());
        adapter = new WebsiteScheduleAdapter(this, this);
        adapter.setHistory(true);
        mRV.setHasFixedSize(true);
        mRV.setAdapter(adapter);
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setColorSchemeResources(Utility.getSwipeColors());
        // The spinner is shown by hand because calling onRefresh directly does not start it.
        swipeLayout.setRefreshing(true);
        onRefresh();
    }

    @Override
    public void onRefresh() {
        offset = 0;
        // Always requests the first page: PAGE_SIZE 30 from offset 0.
        add(api.getScheduleProfiles(publisherId, true, PAGE_SIZE, 0, true)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> {
                    swipeLayout.setRefreshing(false);
                    // An empty first page means there is no history; the dialog's OK both
                    // dismisses it and finishes the activity.
                    if (list.size() == 0) {
                        MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
                        builder.content(R.string.no_history);
                        builder.positiveText(R.string.text_ok);
                        builder.onPositive((dialog, which) -> {
                            dialog.dismiss();
                            finish();
                        });
                        builder.show();
                    } else {
                        offset += list.size();
                        adapter.setNewData(list);
                    }
                }, new ErrorAction() {
                    @Override
                    public void handle(Message bean) {
                        swipeLayout.setRefreshing(false);
                        showError(bean.message);
                    }
                }));
    }

    @Override
    public void onItemClick(WsBean wsBean, int position) {
        mPosition = position;
        WebsiteScheduleActivity.startPage(this, publisherId, true, true, wsBean, 2601);
    }

    public static void startPage(Activity activity, int publisherId, int requestCode) {
        Intent intent = new Intent(activity, WebScheduleHistoryActivity.class);
        intent.putExtra("publisherId", publisherId);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results that are not RESULT_OK are ignored entirely.
        if (resultCode != Activity.RESULT_OK) return;
        if (requestCode == 2601 && data != null) {
            if (data.getBooleanExtra("deleteSchedule", false)) {
                // The bounds check covers a list that has changed since the tap; mPosition 5 with
                // 3 rows removes nothing.
                if (mPosition >= 0 && mPosition < adapter.getData().size()) {
                    adapter.removeWithAnimation(mPosition);
                    mPosition = -1;
                }
                return;
            } else if (data.getBooleanExtra("deleteFromIns", false)) {
                // Reloads from the first page, showing the spinner because onRefresh does not.
                swipeLayout.setRefreshing(true);
                onRefresh();
                return;
            }
        }
        // Any other OK result for 2601, including one with null data, is passed up and this screen
        // closes.
        if (requestCode == 2601) {
            setResult(RESULT_OK);
            finish();
        }
    }
}
