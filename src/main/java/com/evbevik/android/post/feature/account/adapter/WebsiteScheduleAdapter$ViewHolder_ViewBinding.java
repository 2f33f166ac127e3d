/*
 * Connects the four text fields of a WebsiteScheduleAdapter holder to views in the list-item
 * layout, and releases them on unbind. Each lookup checks that the view is a TextView. unbind
 * nulls the stored target first, so calling it twice throws an IllegalStateException.
 */
package com.evbevik.android.post.feature.account.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evbevik.android.post.R;

public class WebsiteScheduleAdapter$ViewHolder_ViewBinding implements Unbinder {
  private WebsiteScheduleAdapter.ViewHolder target;

  public WebsiteScheduleAdapter$ViewHolder_ViewBinding(WebsiteScheduleAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.dateTv = Utils.findRequiredViewAsType(source, R.id.item_ws_date, "field 'dateTv'", TextView.class);
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.item_ws_time, "field 'timeTv'", TextView.class);
    target.urlTv = Utils.findRequiredViewAsType(source, R.id.item_ws_url, "field 'urlTv'", TextView.class);
    target.statusTv = Utils.findRequiredViewAsType(source, R.id.item_ws_status, "field 'statusTv'", TextView.class);
  }

  @Override
  public void unbind() {
    WebsiteScheduleAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dateTv = null;
    target.timeTv = null;
    target.urlTv = null;
    target.statusTv = null;
  }
}
