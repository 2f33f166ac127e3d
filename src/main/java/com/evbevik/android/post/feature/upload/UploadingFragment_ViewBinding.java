/*
 * Binds the four views UploadingFragment uses to its fields and clears them again. The constructor
 * looks each one up by id in the inflated view, with a type check. unbind nulls the fields and the
 * target, and a second call throws IllegalStateException.
 */
package com.evbevik.android.post.feature.upload;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evbevik.android.post.R;

public class UploadingFragment_ViewBinding implements Unbinder {
    private UploadingFragment target;

    public UploadingFragment_ViewBinding(UploadingFragment target, View source) {
        this.target = target;

        // A missing id or a view of the wrong type fails here with a message naming the field.
        target.mRV = Utils.findRequiredViewAsType(source, R.id.uploading_recycler_view, "field 'mRV'", RecyclerView.class);
        target.mTvStickyDate = Utils.findRequiredViewAsType(source, R.id.uploading_tv_sticky_date, "field 'mTvStickyDate'", TextView.class);
        target.mSuspensionBar = Utils.findRequiredViewAsType(source, R.id.uploading_suspension_bar, "field 'mSuspensionBar'", RelativeLayout.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.uploading_refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        UploadingFragment target = this.target;
        // target is nulled on the first unbind, which is how a repeated call is detected.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRV = null;
        target.mTvStickyDate = null;
        target.mSuspensionBar = null;
        target.mRefreshLayout = null;
    }
}
