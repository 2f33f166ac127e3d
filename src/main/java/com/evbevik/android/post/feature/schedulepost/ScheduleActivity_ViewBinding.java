/*
 * Fills ScheduleActivity's view fields from its layout: toolbar, time zone, post time, delete time
 * and repeat cells, best-time cells, advanced fields (email, payment amount and symbol, PayPal,
 * notes, a switch) and a banner. Each lookup uses a ButterKnife helper that throws when the id is
 * missing, and the typed lookups also throw when the view is not of the expected class. The
 * one-argument constructor searches the activity's whole window, so every id must be in the
 * content the activity has set. unbind clears the reference to the activity and sets every bound
 * field back to null, so the views can be released. A second call throws because the target is
 * already gone.
 */
package com.evbevik.android.post.feature.schedulepost;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evbevik.android.post.R;
import com.evbevik.android.post.widget.BestTimeCell;
import com.evbevik.android.post.widget.ItemLeftTextCell;
import com.evbevik.android.post.widget.ItemMoreTextCell;
import com.evbevik.android.post.widget.TextToolbar;

public class ScheduleActivity_ViewBinding implements Unbinder {
  private ScheduleActivity target;

  public ScheduleActivity_ViewBinding(ScheduleActivity target) {
    // Uses the decor view so that lookups cover the full window, including the toolbar and the
    // content area.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each assignment writes straight into a ScheduleActivity field, so those fields cannot be
   * private and their types must match the classes given here.
   */
  public ScheduleActivity_ViewBinding(ScheduleActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.schedule_toolbar, "field 'mToolbar'", TextToolbar.class);
    target.mItemTimeZoneSelector = Utils.findRequiredViewAsType(source, R.id.item_time_zone_selector, "field 'mItemTimeZoneSelector'", ItemMoreTextCell.class);
    target.mItemPostTimeSelector = Utils.findRequiredViewAsType(source, R.id.item_post_time_selector, "field 'mItemPostTimeSelector'", ItemMoreTextCell.class);
    target.mItemDeleteTimeSelector = Utils.findRequiredViewAsType(source, R.id.item_delete_time_selector, "field 'mItemDeleteTimeSelector'", ItemMoreTextCell.class);
    target.mBestTimeCell = Utils.findRequiredViewAsType(source, R.id.item_best_time, "field 'mBestTimeCell'", BestTimeCell.class);
    target.bestTimeCannotUseCell = Utils.findRequiredViewAsType(source, R.id.schedule_best_cell, "field 'bestTimeCannotUseCell'", ItemLeftTextCell.class);
    target.mItemAddAdv = Utils.findRequiredViewAsType(source, R.id.item_add_adv, "field 'mItemAddAdv'", ItemMoreTextCell.class);
    target.mEtInputEmail = Utils.findRequiredViewAsType(source, R.id.et_input_email, "field 'mEtInputEmail'", EditText.class);
    target.mSw = Utils.findRequiredViewAsType(source, R.id.sw, "field 'mSw'", SwitchCompat.class);
    target.mEtInputPayment = Utils.findRequiredViewAsType(source, R.id.et_input_payment, "field 'mEtInputPayment'", EditText.class);
    target.mInputPaymentSymbol = Utils.findRequiredViewAsType(source, R.id.et_input_payment_symbol, "field 'mInputPaymentSymbol'", Spinner.class);
    target.mEtInputPaypal = Utils.findRequiredViewAsType(source, R.id.et_input_paypal, "field 'mEtInputPaypal'", EditText.class);
    target.mItemMore = Utils.findRequiredViewAsType(source, R.id.item_more, "field 'mItemMore'", ItemMoreTextCell.class);
    target.mViewSwitcher = Utils.findRequiredViewAsType(source, R.id.view_switcher, "field 'mViewSwitcher'", ViewSwitcher.class);
    target.mContainerAdv = Utils.findRequiredViewAsType(source, R.id.container_adv, "field 'mContainerAdv'", RelativeLayout.class);
    // mVsEmpty is looked up with the untyped helper, so any view class is accepted for vs_empty,
    // unlike the typed lookups around it.
    target.mVsEmpty = Utils.findRequiredView(source, R.id.vs_empty, "field 'mVsEmpty'");
    target.mEtMore = Utils.findRequiredViewAsType(source, R.id.et_more, "field 'mEtMore'", EditText.class);
    target.mContainerSwitch = Utils.findRequiredViewAsType(source, R.id.container_switch, "field 'mContainerSwitch'", RelativeLayout.class);
    target.repeatTv = Utils.findRequiredViewAsType(source, R.id.schedule_repeat, "field 'repeatTv'", ItemMoreTextCell.class);
    // bannerContainer is likewise bound as a plain View, while bannerTv inside it must be a
    // TextView.
    target.bannerContainer = Utils.findRequiredView(source, R.id.schedule_banner_ct, "field 'bannerContainer'");
    target.bannerTv = Utils.findRequiredViewAsType(source, R.id.schedule_banner, "field 'bannerTv'", TextView.class);
  }

  @Override
  public void unbind() {
    ScheduleActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields are nulled, so a second unbind fails at the check
    // above and does nothing else.
    this.target = null;

    target.mToolbar = null;
    target.mItemTimeZoneSelector = null;
    target.mItemPostTimeSelector = null;
    target.mItemDeleteTimeSelector = null;
    target.mBestTimeCell = null;
    target.bestTimeCannotUseCell = null;
    target.mItemAddAdv = null;
    target.mEtInputEmail = null;
    target.mSw = null;
    target.mEtInputPayment = null;
    target.mInputPaymentSymbol = null;
    target.mEtInputPaypal = null;
    target.mItemMore = null;
    target.mViewSwitcher = null;
    target.mContainerAdv = null;
    target.mVsEmpty = null;
    target.mEtMore = null;
    target.mContainerSwitch = null;
    target.repeatTv = null;
    target.bannerContainer = null;
    target.bannerTv = null;
  }
}
