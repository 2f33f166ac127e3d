/*
 * Connects EarningsActivity's view fields to the views of a layout. The one-argument constructor
 * uses the activity window's decor view as the source, and the other looks up each view by id,
 * checking the class for typed fields. unbind drops the activity reference and sets every bound
 * field back to null.
 */
package com.evbevik.android.post.feature.account.referral;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evbevik.android.post.R;

public class EarningsActivity_ViewBinding implements Unbinder {
    private EarningsActivity target;

    /**
     * The activity's content must already be set, or the required lookups below fail.
     */
    public EarningsActivity_ViewBinding(EarningsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public EarningsActivity_ViewBinding(EarningsActivity target, View source) {
        this.target = target;

        // Each lookup fails with the quoted field description when the id is absent from source,
        // so a layout missing any of these views cannot bind.
        target.backTv = Utils.findRequiredView(source, R.id.earnings_back, "field 'backTv'");
        target.rightTv = Utils.findRequiredViewAsType(source, R.id.earnings_right_tv, "field 'rightTv'", TextView.class);
        target.arrow = Utils.findRequiredView(source, R.id.earnings_right_arrow, "field 'arrow'");
        target.stickyContainer = Utils.findRequiredView(source, R.id.earnings_sticky_ct, "field 'stickyContainer'");
        target.mStickyDateTv = Utils.findRequiredViewAsType(source, R.id.earnings_sticky_date, "field 'mStickyDateTv'", TextView.class);
        target.mStickyTransTv = Utils.findRequiredViewAsType(source, R.id.earnings_sticky_trans, "field 'mStickyTransTv'", TextView.class);
        target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.earnings_swipeRefresh, "field 'swipeLayout'", SwipeRefreshLayout.class);
        target.mRV = Utils.findRequiredViewAsType(source, R.id.earnings_rv, "field 'mRV'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        EarningsActivity target = this.target;
        // A second unbind throws, because the first one clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.backTv = null;
        target.rightTv = null;
        target.arrow = null;
        target.stickyContainer = null;
        target.mStickyDateTv = null;
        target.mStickyTransTv = null;
        target.swipeLayout = null;
        target.mRV = null;
    }
}
