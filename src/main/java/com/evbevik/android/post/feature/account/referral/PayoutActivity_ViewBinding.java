/*
 * Connects PayoutActivity's four view fields to views found by id in a source view, which defaults
 * to the activity window's decor view. A missing view fails the lookup. unbind drops the activity
 * reference and nulls each field.
 */
package com.evbevik.android.post.feature.account.referral;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evbevik.android.post.R;

public class PayoutActivity_ViewBinding implements Unbinder {
    private PayoutActivity target;

    public PayoutActivity_ViewBinding(PayoutActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public PayoutActivity_ViewBinding(PayoutActivity target, View source) {
        this.target = target;

        target.backTv = Utils.findRequiredView(source, R.id.payout_back, "field 'backTv'");
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.payout_title, "field 'titleTv'", TextView.class);
        target.mStickyDateTv = Utils.findRequiredViewAsType(source, R.id.payout_sticky_date, "field 'mStickyDateTv'", TextView.class);
        target.mRV = Utils.findRequiredViewAsType(source, R.id.payout_rv, "field 'mRV'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        PayoutActivity target = this.target;
        // Guards against a second unbind, since the first one clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.backTv = null;
        target.titleTv = null;
        target.mStickyDateTv = null;
        target.mRV = null;
    }
}
