/*
 * Binds the fragment's RecyclerView and SwipeRefreshLayout from the root view the caller passes
 * in, and sets them back to null in unbind. Unlike the activity bindings there is no one-argument
 * constructor, so a root view must always be supplied. A second unbind throws because target is
 * already null.
 */
package com.evbevik.android.post.feature.searchrepost;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evbevik.android.post.R;

public class PreSearchRepostFragment_ViewBinding implements Unbinder {
    private PreSearchRepostFragment target;

    public PreSearchRepostFragment_ViewBinding(PreSearchRepostFragment target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.sr_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.mSwipeRefresh = Utils.findRequiredViewAsType(source, R.id.sr_swipe_refresh, "field 'mSwipeRefresh'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        PreSearchRepostFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.mSwipeRefresh = null;
    }
}
