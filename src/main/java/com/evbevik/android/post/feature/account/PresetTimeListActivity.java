/*
 * Shows the publiships of the cached account in a pull-to-refresh list whose rows say whether any
 * preset time is on. A pull re-fetches the account through evbevikLogin(null), stores it with
 * AccountHelper.updateAccount and hands the new publiships to the adapter. Tapping a row opens
 * PresetTimeActivity for a result, and a RESULT_OK reply reruns init() so the row labels are read
 * again.
 */
package com.evbevik.android.post.feature.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evbevik.android.post.R;
import com.evbevik.android.post.bean.Message;
import com.evbevik.android.post.bean.evbevik.Publiship;
import com.evbevik.android.post.feature.account.adapter.PresetTimeInsAdapter;
import com.evbevik.android.post.feature.base.BaseActivity;
import com.evbevik.android.post.helper.AccountHelper;
import com.evbevik.android.post.network.ApiService;
import com.evbevik.android.post.network.ErrorAction;
import com.evbevik.android.post.network.api.EvbevikAccountApi;
import com.evbevik.android.post.utils.Utility;
import com.evbevik.android.post.widget.TextToolbar;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 默认发布点
 */
public class PresetTimeListActivity extends BaseActivity
        implements PresetTimeInsAdapter.Callback, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Request code that lets onActivityResult recognise replies from PresetTimeActivity.
     */
    private static final int REQ_PRESET_TIME = 6601;

    @BindView(R.id.dti_toolbar)
    TextToolbar mToolbar;
    @BindView(R.id.dti_rv)
    RecyclerView mRV;
    @BindView(R.id.dti_swipe)
    SwipeRefreshLayout refreshLayout;
    private PresetTimeInsAdapter adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_default_time_ins);
        ButterKnife.bind(this);
        // init() reads the bound views, so it has to run after ButterKnife.bind.
        init();
    }

    /**
     * Builds a new adapter on each call, so calling it again also rereads every row's on/off label
     * from settings.
     */
    private void init() {
        mToolbar.setTitle(R.string.default_time);
        mToolbar.setBackIconOnClickListener(v -> finish());
        // The activity serves as both the context and the row-click callback.
        adapter = new PresetTimeInsAdapter(this, AccountHelper.getEvbevikAccount().publiships, this);
        mRV.setAdapter(adapter);
        refreshLayout.setColorSchemeResources(Utility.getSwipeColors());
        refreshLayout.setOnRefreshListener(this);
    }

    @Override
    public void onRefresh() {
        add(ApiService.get().retrofit().create(EvbevikAccountApi.class)
                .evbevikLogin(null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(accountBean -> {
                    // Refreshing is turned off in both the success and the error path, so the
                    // spinner does not stay on after a reply.
                    refreshLayout.setRefreshing(false);
                    // The account is stored first so that the getEvbevikAccount call below returns
                    // the fresh publiships.
                    AccountHelper.updateAccount(accountBean, false);
                    adapter.setNewData(AccountHelper.getEvbevikAccount().publiships);
                }, new ErrorAction() {
                    @Override
                    public void handle(@NonNull Message message) {
                        refreshLayout.setRefreshing(false);
                        showError(message.message);
                    }
                }));
    }

    @Override
    public void onItemClick(Publiship publiship, int position) {
        // memberId is only passed when isMember() is true; otherwise 0 is sent.
        PresetTimeActivity.startPage(this, REQ_PRESET_TIME,
                publiship.id, publiship.publisher.id, publiship.publisher.socialUsername,
                publiship.isMember(),
                publiship.isMember() ? publiship.memberId : 0);
    }

    public static void startPage(Activity activity) {
        activity.startActivity(new Intent(activity, PresetTimeListActivity.class));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes and cancelled results leave the list as it is.
        if (resultCode == RESULT_OK && requestCode == REQ_PRESET_TIME) {
            init();
        }
    }
}
