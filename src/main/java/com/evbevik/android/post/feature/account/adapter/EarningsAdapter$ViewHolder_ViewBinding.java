/*
 * Looks up nine child views of an EarningsAdapter.ViewHolder row by id. These are the month header
 * container with its month and earnings texts, and the entry body container with the plan name,
 * date, amount, disputed amount and remark texts. unbind releases all of them and may run only
 * once. Every lookup is required, and the typed ones also check the view's class, so a missing id
 * or a mismatched view fails in the constructor.
 */
package com.evbevik.android.post.feature.account.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evbevik.android.post.R;

public class EarningsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private EarningsAdapter.ViewHolder target;

  public EarningsAdapter$ViewHolder_ViewBinding(EarningsAdapter.ViewHolder target, View source) {
    this.target = target;

    target.monthTv = Utils.findRequiredViewAsType(source, R.id.earning_item_month, "field 'monthTv'", TextView.class);
    target.earningsTv = Utils.findRequiredViewAsType(source, R.id.earning_item_earnings, "field 'earningsTv'", TextView.class);
    // Both containers are bound as plain View because the adapter only toggles their visibility.
    target.monthContainer = Utils.findRequiredView(source, R.id.earning_item_month_ct, "field 'monthContainer'");
    target.content = Utils.findRequiredView(source, R.id.earning_item_content_ct, "field 'content'");
    target.planNameTv = Utils.findRequiredViewAsType(source, R.id.earning_item_plan_name, "field 'planNameTv'", TextView.class);
    target.dateTv = Utils.findRequiredViewAsType(source, R.id.earning_item_plan_time, "field 'dateTv'", TextView.class);
    target.amountTv = Utils.findRequiredViewAsType(source, R.id.earning_item_amount, "field 'amountTv'", TextView.class);
    target.disputedAmountTv = Utils.findRequiredViewAsType(source, R.id.earning_item_disputed_amount, "field 'disputedAmountTv'", TextView.class);
    target.remarkTv = Utils.findRequiredViewAsType(source, R.id.earning_item_remark, "field 'remarkTv'", TextView.class);
  }

  @Override
  public void unbind() {
    EarningsAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes any second unbind throw at the check above.
    this.target = null;

    target.monthTv = null;
    target.earningsTv = null;
    target.monthContainer = null;
    target.content = null;
    target.planNameTv = null;
    target.dateTv = null;
    target.amountTv = null;
    target.disputedAmountTv = null;
    target.remarkTv = null;
  }
}
