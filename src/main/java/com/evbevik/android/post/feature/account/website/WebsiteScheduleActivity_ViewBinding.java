/*
 * Looks up the schedule screen's views under a root view, stores them in WebsiteScheduleActivity's
 * fields, and nulls those fields again in unbind. Both constructors end in the two-argument one;
 * the one-argument form roots the lookup at the window's decor view, so the layout must already be
 * set. unbind may run only once per binding.
 */
package com.evbevik.android.post.feature.account.website;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evbevik.android.post.R;
import com.evbevik.android.post.widget.ItemCenterTextCell;
import com.evbevik.android.post.widget.ItemMoreTextCell;
import com.evbevik.android.post.widget.TextToolbar;

public class WebsiteScheduleActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind reads null here as "already cleared".
   */
  private WebsiteScheduleActivity target;

  public WebsiteScheduleActivity_ViewBinding(WebsiteScheduleActivity target) {
    // The decor view covers the whole window, so every id in the content layout is reachable from
    // it.
    this(target, target.getWindow().getDecorView());
  }

  public WebsiteScheduleActivity_ViewBinding(WebsiteScheduleActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is not of the given class; the quoted
    // text names the field in that error.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.ws_toolbar, "field 'mToolbar'", TextToolbar.class);
    target.urlEt = Utils.findRequiredViewAsType(source, R.id.ws_url, "field 'urlEt'", EditText.class);
    target.timeZoneTv = Utils.findRequiredViewAsType(source, R.id.ws_time_zone, "field 'timeZoneTv'", ItemMoreTextCell.class);
    target.postTimeTv = Utils.findRequiredViewAsType(source, R.id.ws_post_time, "field 'postTimeTv'", ItemMoreTextCell.class);
    target.deleteTimeTv = Utils.findRequiredViewAsType(source, R.id.ws_delete_time, "field 'deleteTimeTv'", ItemMoreTextCell.class);
    // actionArea is bound as a plain View, so no class check is made for it.
    target.actionArea = Utils.findRequiredView(source, R.id.ws_post_action_area, "field 'actionArea'");
    target.scheduleAgainTv = Utils.findRequiredViewAsType(source, R.id.ws_post_again, "field 'scheduleAgainTv'", ItemCenterTextCell.class);
    target.viewOnInsTv = Utils.findRequiredViewAsType(source, R.id.ws_view_on_ins, "field 'viewOnInsTv'", ItemCenterTextCell.class);
    target.deleteOnInsTv = Utils.findRequiredViewAsType(source, R.id.ws_delete_on_ins, "field 'deleteOnInsTv'", ItemCenterTextCell.class);
    target.deleteScheduleTv = Utils.findRequiredViewAsType(source, R.id.ws_delete, "field 'deleteScheduleTv'", ItemCenterTextCell.class);
  }

  @Override
  public void unbind() {
    WebsiteScheduleActivity target = this.target;
    // A second call to unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the activity's references into the view tree.
    target.mToolbar = null;
    target.urlEt = null;
    target.timeZoneTv = null;
    target.postTimeTv = null;
    target.deleteTimeTv = null;
    target.actionArea = null;
    target.scheduleAgainTv = null;
    target.viewOnInsTv = null;
    target.deleteOnInsTv = null;
    target.deleteScheduleTv = null;
  }
}
