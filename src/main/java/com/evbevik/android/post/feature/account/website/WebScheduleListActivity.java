/*
 * Shows one publisher's website schedule entries in a pull-to-refresh list and routes to the
 * create, edit and history screens. init reads the publisher id and name from the launching intent
 * and wires the header buttons. On a publisher's first visit it opens the create screen instead of
 * loading. onRefresh loads the first page into the adapter, and onActivityResult either drops the
 * edited row after a delete or reloads. On back, the publisher's hasProfileSchedule flag is set
 * from the list size, but only after a successful load.
 */
package com.evbevik.android.post.feature.account.website;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evbevik.android.post.R;
import com.evbevik.android.post.bean.Message;
import com.evbevik.android.post.bean.WsBean;
import com.evbevik.android.post.feature.account.adapter.WebsiteScheduleAdapter;
import com.evbevik.android.post.feature.base.BaseActivity;
import com.evbevik.android.post.helper.AccountHelper;
import com.evbevik.android.post.helper.SettingHelper;
import com.evbevik.android.post.network.ApiService;
import com.evbevik.android.post.network.ErrorAction;
import com.evbevik.android.post.network.api.WebsiteScheduleApi;
import com.evbevik.android.post.utils.Utility;
import com.evbevik.android.post.widget.ItemCenterTextCell;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class WebScheduleListActivity extends BaseActivity implements WebsiteScheduleAdapter.Callback, SwipeRefreshLayout.OnRefreshListener {

  @BindView(R.id.ws_list_rv)
  RecyclerView mRV;
  private WebsiteScheduleAdapter adapter;

  @BindView(R.id.ws_list_swipe_refresh)
  SwipeRefreshLayout swipeLayout;

  @BindView(R.id.ws_list_back)
  View backIcon;

  @BindView(R.id.ws_list_title)
  TextView titleTv;

  @BindView(R.id.ws_list_platform)
  ImageView platformIcon;

  @BindView(R.id.ws_list_add)
  View addIcon;

  @BindView(R.id.ws_list_history)
  ItemCenterTextCell historyTv;

  private int publisherId;
  private WebsiteScheduleApi api;

  /**
   * offset counts rows received since the last refresh; each refresh resets it to 0 and then adds
   * the size of the page returned.
   */
  private static final int PAGE_SIZE = 30;
  private int offset;

  /**
   * Index of the row opened for editing, -1 when none; onActivityResult removes that row after a
   * delete and resets it.
   */
  private int mPosition = -1;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.ac_ws_list);
    ButterKnife.bind(this);
    api = ApiService.get().retrofit().create(WebsiteScheduleApi.class);
    init();
  }

  private void init() {
    // The id is 0 when the extra is absent, and that value is still used for lookups and API
    // calls.
    publisherId = getIntent().getIntExtra("publisherId", 0);
    titleTv.setText(getIntent().getStringExtra("insUsername"));
    platformIcon.setImageResource(
        Utility.getPlatformIconSmall(AccountHelper.getEvbevikAccount().getPublishipById(publisherId).publisher.getSocialNetwork()));
    backIcon.setOnClickListener(view -> {
      onBackPressed();
    });

    addIcon.setOnClickListener(view -> {
      // Request codes 2602 (create), 2603 (edit) and 2701 (history) are the ones onActivityResult
      // matches.
      WebsiteScheduleActivity.startPage(WebScheduleListActivity.this, publisherId, false, false, null, 2602);
    });

    historyTv.setOnClickListener(view -> {
      WebScheduleHistoryActivity.startPage(WebScheduleListActivity.this, publisherId, 2701);
    });

    adapter = new WebsiteScheduleAdapter(this, this);

    mRV.setHasFixedSize(true);
    mRV.setAdapter(adapter);

    swipeLayout.setOnRefreshListener(this);
    swipeLayout.setColorSchemeResources(Utility.getSwipeColors());

    // On the first visit for this publisher the create screen opens and the visit is recorded, so
    // later visits load the list instead. On that first visit nothing is fetched until the create
    // screen returns RESULT_OK.
    if (SettingHelper.getInstance().hasUsedScheduleProfile(publisherId)) {
      swipeLayout.setRefreshing(true);
      onRefresh();
    } else {
      addIcon.callOnClick();
      SettingHelper.getInstance().setHasUsedScheduleProfile(publisherId);
    }
  }

  private void addEmptyView() {
    // The parent is passed only for layout params; attach is false, and the adapter owns the view.
    View emptyProfileView = LayoutInflater.from(this.getActivity()).inflate(R.layout.view_empty_caption, (ViewGroup) mRV.getParent(), false);
    ((TextView) emptyProfileView.findViewById(R.id.tv_text)).setText(R.string.text_empty);
    adapter.setEmptyView(emptyProfileView);
  }

  /**
   * True once a refresh has delivered data, and reset at the start of each refresh. It keeps a
   * failed or pending load from overwriting hasProfileSchedule on back.
   */
  private boolean refreshSucceed;

  @Override
  public void onRefresh() {
    refreshSucceed = false;
    offset = 0;
    // The request always asks for the first page (offset 0, PAGE_SIZE rows) on an io thread. The
    // result is observed on the main thread so the views can be updated.
    add(api.getScheduleProfiles(publisherId, false, PAGE_SIZE, 0, false)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(result -> {
          swipeLayout.setRefreshing(false);
          refreshSucceed = true;
          offset += result.size();
          // The empty view is set before the data so that an empty result shows the caption.
          addEmptyView();
          adapter.setNewData(result);
        }, new ErrorAction() {
          @Override
          public void handle(Message msg) {
            WebScheduleListActivity.this.swipeLayout.setRefreshing(false);
            WebScheduleListActivity.this.showError(msg.message);
          }
        }));
  }

  @Override
  public void onItemClick(WsBean bean, int pos) {
    mPosition = pos;
    WebsiteScheduleActivity.startPage(WebScheduleListActivity.this, publisherId, true, false, bean, 2603);
  }

  @Override
  public void onBackPressed() {
    if (refreshSucceed) {
      // The flag becomes true if at least one row remains; after the last row is deleted it
      // becomes false.
      AccountHelper.getEvbevikAccount().getPublishipById(publisherId).publisher.hasProfileSchedule = (adapter.getData().size() > 0);
    }
    super.onBackPressed();
  }

  public static void startPage(Activity context, int requestCode, String insUserName, int publisherId) {
    Intent intent = new Intent(context, WebScheduleListActivity.class);
    intent.putExtra("insUsername", insUserName);
    intent.putExtra("publisherId", publisherId);
    context.startActivityForResult(intent, requestCode);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // A cancelled or failed child screen changes nothing.
    if (resultCode != RESULT_OK) return;
    // A delete from the edit screen removes only the remembered row, with no reload. The bounds
    // check skips a stale index, such as 3 when a later refresh left only 2 rows.
    if (requestCode == 2603 && data != null && data.getBooleanExtra("deleteSchedule", false)) {
      if (mPosition >= 0 && mPosition < adapter.getData().size()) {
        adapter.removeWithAnimation(mPosition);
        mPosition = -1;
      }
    } else if (requestCode == 2602 || requestCode == 2603 || requestCode == 2701) {
      swipeLayout.setRefreshing(true);
      onRefresh();
    }
  }
}
