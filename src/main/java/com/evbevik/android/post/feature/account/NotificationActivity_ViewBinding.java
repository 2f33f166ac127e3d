/*
 * Assigns and clears the two view fields of NotificationActivity that ButterKnife.bind fills. The
 * one-argument constructor searches the window's decor view. Each id lookup throws if the view is
 * missing or has another type. unbind nulls the fields once; a second call throws.
 */
package com.evbevik.android.post.feature.account;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evbevik.android.post.R;
import com.evbevik.android.post.widget.TextToolbar;

public class NotificationActivity_ViewBinding implements Unbinder {
  private NotificationActivity target;

  @UiThread
  public NotificationActivity_ViewBinding(NotificationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NotificationActivity_ViewBinding(NotificationActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.notification_toolbar, "field 'mToolbar'", TextToolbar.class);
    target.mRV = Utils.findRequiredViewAsType(source, R.id.notification_rv, "field 'mRV'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NotificationActivity target = this.target;
    // Clearing target first is what makes a repeated unbind fail here instead of quietly nulling
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mRV = null;
  }
}
