/*
 * Looks up the fragment's list and swipe layout by id in the given root view and stores them in
 * its fields; unbind sets them back to null and throws IllegalStateException if called a second
 * time.
 */
package com.evbevik.android.post.feature.searchrepost.detail;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evbevik.android.post.R;

public class PeopleStoryFragment_ViewBinding implements Unbinder {
  private PeopleStoryFragment target;

  public PeopleStoryFragment_ViewBinding(PeopleStoryFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.people_post_rv, "field 'mRecyclerView'", RecyclerView.class);
    target.mSwipeRefresh = Utils.findRequiredViewAsType(source, R.id.people_post_swipe, "field 'mSwipeRefresh'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    PeopleStoryFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first is what makes a repeat unbind fail.
    this.target = null;

    target.mRecyclerView = null;
    target.mSwipeRefresh = null;
  }
}
