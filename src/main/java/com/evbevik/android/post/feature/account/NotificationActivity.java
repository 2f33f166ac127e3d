/*
 * Shows the current account's publiships in a list and opens a detail page for the tapped entry.
 * onCreate inflates the layout, binds the views with ButterKnife, then init wires the toolbar's
 * back icon to finish and gives the list from AccountHelper to a NotificationAdapter. The activity
 * is also the adapter's click listener and list source, so the adapter and getAccountList read the
 * same account list.
 */
package com.evbevik.android.post.feature.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evbevik.android.post.R;
import com.evbevik.android.post.bean.evbevik.Publiship;
import com.evbevik.android.post.feature.account.adapter.NotificationAdapter;
import com.evbevik.android.post.feature.base.BaseActivity;
import com.evbevik.android.post.helper.AccountHelper;
import com.evbevik.android.post.widget.TextToolbar;

public class NotificationActivity extends BaseActivity implements NotificationAdapter.OnItemClickListener {
  @BindView(R.id.notification_toolbar) TextToolbar mToolbar;
  @BindView(R.id.notification_rv) RecyclerView mRV;

  @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.ac_notification);
    // Binding must happen before init, since init uses mToolbar and mRV, which stay null until
    // bound.
    ButterKnife.bind(this);
    init();
  }

  private void init() {
    mToolbar.setBackIconOnClickListener(view -> finish());

    NotificationAdapter notificationAdapter = new NotificationAdapter(this, AccountHelper.getEvbevikAccount().publiships, this, 0);
    mRV.setAdapter(notificationAdapter);
    mRV.setHasFixedSize(true);
  }

  @Override
  public void onItemClick(int position, Publiship publiship, boolean isLongClick) {
    // Short and long clicks both open the detail page, because isLongClick is not checked; the
    // page gets the entry id and its publisher's socialUsername.
    NotificationDetailActivity.startPage(this, publiship.id, publiship.publisher.socialUsername);
  }

  @Override
  public ArrayList<Publiship> getAccountList() {
    return AccountHelper.getEvbevikAccount().publiships;
  }

  public static void startPage(Context context) {
    context.startActivity(new Intent(context, NotificationActivity.class));
  }
}
