/*
 * Finds the four views of PostGroupActivity by id and assigns them to its bound fields, then sets
 * them back to null in unbind. Each lookup fails with the quoted field name in its message if the
 * view is missing or has a different type.
 */
package com.evbevik.android.post.feature.searchrepost;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evbevik.android.post.R;

public class PostGroupActivity_ViewBinding implements Unbinder {
    private PostGroupActivity target;

    public PostGroupActivity_ViewBinding(PostGroupActivity target) {
        // Uses the window's decor view as the root, so ids are searched across the whole activity
        // layout.
        this(target, target.getWindow().getDecorView());
    }

    public PostGroupActivity_ViewBinding(PostGroupActivity target, View source) {
        this.target = target;

        target.backIcon = Utils.findRequiredViewAsType(source, R.id.pg_back, "field 'backIcon'", ImageView.class);
        target.addIcon = Utils.findRequiredViewAsType(source, R.id.pg_add, "field 'addIcon'", ImageView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.pg_swipe_refresh, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.pg_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        PostGroupActivity target = this.target;
        // Unbinding works once. A second call throws because target has already been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.backIcon = null;
        target.addIcon = null;
        target.mRefreshLayout = null;
        target.mRecyclerView = null;
    }
}
