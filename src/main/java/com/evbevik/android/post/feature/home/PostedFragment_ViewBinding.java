/*
 * Looks up the five view fields of PostedFragment in the inflated layout by id and type, and sets
 * them back to null on unbind.
 */
package com.evbevik.android.post.feature.home;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evbevik.android.post.R;

public class PostedFragment_ViewBinding implements Unbinder {
    private PostedFragment target;

    public PostedFragment_ViewBinding(PostedFragment target, View source) {
        this.target = target;

        // Each lookup is required: a missing view or one of the wrong type fails at bind time, and
        // the quoted field name appears in the error.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.mTvStickyDate = Utils.findRequiredViewAsType(source, R.id.tv_sticky_date, "field 'mTvStickyDate'", TextView.class);
        target.mSuspensionBar = Utils.findRequiredViewAsType(source, R.id.suspension_bar, "field 'mSuspensionBar'", RelativeLayout.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
        target.mButtonSchedule = Utils.findRequiredViewAsType(source, R.id.home_button_schedule, "field 'mButtonSchedule'", Button.class);
    }

    @Override
    public void unbind() {
        PostedFragment target = this.target;
        // target is cleared before the fields, so a second unbind throws instead of clearing
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.mTvStickyDate = null;
        target.mSuspensionBar = null;
        target.mRefreshLayout = null;
        target.mButtonSchedule = null;
    }
}
