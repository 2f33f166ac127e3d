/*
 * Connects the six TextView fields of a payout row holder to the views with matching ids inside
 * the row, and disconnects them again. The constructor fills every field at once, and unbind
 * clears them all. The two must be used in that order, once each.
 */
package com.evbevik.android.post.feature.account.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evbevik.android.post.R;

public class PayoutAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PayoutAdapter.ViewHolder target;

  public PayoutAdapter$ViewHolder_ViewBinding(PayoutAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws at bind time if the id is missing from the row layout or the view is not
    // a TextView, rather than leaving a null field that fails later.
    target.yearTv = Utils.findRequiredViewAsType(source, R.id.payout_item_year, "field 'yearTv'", TextView.class);
    target.monthTv = Utils.findRequiredViewAsType(source, R.id.payout_item_month, "field 'monthTv'", TextView.class);
    target.amountTv = Utils.findRequiredViewAsType(source, R.id.payout_item_money, "field 'amountTv'", TextView.class);
    target.cashOutTv = Utils.findRequiredViewAsType(source, R.id.payout_item_cashOut, "field 'cashOutTv'", TextView.class);
    target.availableToCashOutTv = Utils.findRequiredViewAsType(source, R.id.payout_item_note, "field 'availableToCashOutTv'", TextView.class);
    target.pendingTv = Utils.findRequiredViewAsType(source, R.id.payout_item_pending, "field 'pendingTv'", TextView.class);
  }

  @Override
  public void unbind() {
    PayoutAdapter.ViewHolder target = this.target;
    // The target is cleared before its fields, so a second unbind call fails here instead of
    // running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.yearTv = null;
    target.monthTv = null;
    target.amountTv = null;
    target.cashOutTv = null;
    target.availableToCashOutTv = null;
    target.pendingTv = null;
  }
}
