/*
 * Fills the activity's five view fields by id and clears them again on unbind. The one-argument
 * constructor uses the window's decor view as the root to search. findRequiredViewAsType fails
 * with the quoted field name when a view is missing or has the wrong type.
 */
package com.evbevik.android.post.feature.searchrepost.detail;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evbevik.android.post.R;
import com.evbevik.android.post.widget.TextToolbar;
import com.google.android.material.tabs.TabLayout;

public class TagMediaDetailActivity_ViewBinding implements Unbinder {
  private TagMediaDetailActivity target;

  public TagMediaDetailActivity_ViewBinding(TagMediaDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TagMediaDetailActivity_ViewBinding(TagMediaDetailActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", TextToolbar.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tm_tab_layout, "field 'mTabLayout'", TabLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mSwipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'mSwipeRefresh'", SwipeRefreshLayout.class);
    target.mEmptyView_tv = Utils.findRequiredViewAsType(source, R.id.tv_tag_empty, "field 'mEmptyView_tv'", TextView.class);
  }

  @Override
  public void unbind() {
    TagMediaDetailActivity target = this.target;
    // unbind may be called only once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mTabLayout = null;
    target.mRecyclerView = null;
    target.mSwipeRefresh = null;
    target.mEmptyView_tv = null;
  }
}
