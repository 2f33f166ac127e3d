/*
 * Binds ReferralProgramActivity's view fields by id for ButterKnife.bind and clears them again on
 * unbind. The constructor looks up each id in the source view and writes the result directly into
 * the activity's fields. The Utils.findRequiredView calls throw if a view is missing, and
 * findRequiredViewAsType also throws if it has the wrong type. unbind nulls the same seventeen
 * fields and rejects a second call.
 */
package com.evbevik.android.post.feature.account.referral;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evbevik.android.post.R;
import com.evbevik.android.post.widget.ReferralView;
import com.evbevik.android.post.widget.TextToolbar;

/**
 * Holds the activity between binding and unbind; null afterwards marks the bindings as cleared.
 */
public class ReferralProgramActivity_ViewBinding implements Unbinder {
  private ReferralProgramActivity target;

  /**
   * Searches the whole window through its decor view, the form used when binding an activity.
   */
  public ReferralProgramActivity_ViewBinding(ReferralProgramActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ReferralProgramActivity_ViewBinding(ReferralProgramActivity target, View source) {
    this.target = target;

    // The description string names the field in the error raised when the id is missing or the
    // view has another type.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.ref_toolbar, "field 'mToolbar'", TextToolbar.class);
    // earningContainer is bound as a plain View, so no type check is made.
    target.earningContainer = Utils.findRequiredView(source, R.id.ref_earning_container, "field 'earningContainer'");
    target.earningTotalTv = Utils.findRequiredViewAsType(source, R.id.ref_earning_total, "field 'earningTotalTv'", TextView.class);
    target.earningThisMonthTv = Utils.findRequiredViewAsType(source, R.id.ref_earning_this_month, "field 'earningThisMonthTv'", TextView.class);
    target.level1YouMessageTv = Utils.findRequiredViewAsType(source, R.id.level1_you_message, "field 'level1YouMessageTv'", TextView.class);
    target.level1FriendsMessageTv = Utils.findRequiredViewAsType(source, R.id.level1_friends_message, "field 'level1FriendsMessageTv'", TextView.class);
    target.level2YouMessageTv = Utils.findRequiredViewAsType(source, R.id.level2_you_message, "field 'level2YouMessageTv'", TextView.class);
    target.formTv1 = Utils.findRequiredViewAsType(source, R.id.ref_form_tv1, "field 'formTv1'", TextView.class);
    target.formTv2 = Utils.findRequiredViewAsType(source, R.id.ref_form_tv2, "field 'formTv2'", TextView.class);
    target.exampleTv0 = Utils.findRequiredViewAsType(source, R.id.ref_example_tv0, "field 'exampleTv0'", TextView.class);
    target.exampleTv1 = Utils.findRequiredViewAsType(source, R.id.ref_example_tv1, "field 'exampleTv1'", TextView.class);
    target.exampleTv2 = Utils.findRequiredViewAsType(source, R.id.ref_example_tv2, "field 'exampleTv2'", TextView.class);
    target.referralView = Utils.findRequiredViewAsType(source, R.id.ref_refer_view, "field 'referralView'", ReferralView.class);
    target.noteTv = Utils.findRequiredViewAsType(source, R.id.ref_note2, "field 'noteTv'", TextView.class);
    target.linkTv = Utils.findRequiredViewAsType(source, R.id.ref_link_tv, "field 'linkTv'", TextView.class);
    target.linkCopyTv = Utils.findRequiredViewAsType(source, R.id.ref_link_copy, "field 'linkCopyTv'", TextView.class);
    target.linkShareTv = Utils.findRequiredViewAsType(source, R.id.ref_link_share, "field 'linkShareTv'", TextView.class);
  }

  @Override
  public void unbind() {
    ReferralProgramActivity target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any later unbind hit the guard above.
    this.target = null;

    target.mToolbar = null;
    target.earningContainer = null;
    target.earningTotalTv = null;
    target.earningThisMonthTv = null;
    target.level1YouMessageTv = null;
    target.level1FriendsMessageTv = null;
    target.level2YouMessageTv = null;
    target.formTv1 = null;
    target.formTv2 = null;
    target.exampleTv0 = null;
    target.exampleTv1 = null;
    target.exampleTv2 = null;
    target.referralView = null;
    target.noteTv = null;
    target.linkTv = null;
    target.linkCopyTv = null;
    target.linkShareTv = null;
  }
}
