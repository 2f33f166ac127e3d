/*
 * Finds the fragment's RecyclerView and SwipeRefreshLayout inside its root view and stores them in
 * mRecyclerView and mSwipeRefresh. Each lookup throws, naming the field, if the id is missing or
 * the view has the wrong type, and unbind nulls both fields and throws if called twice.
 */
package com.evbevik.android.post.feature.searchrepost.detail;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evbevik.android.post.R;

public class PeoplePostFragment_ViewBinding implements Unbinder {
  private PeoplePostFragment target;

  public PeoplePostFragment_ViewBinding(PeoplePostFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.people_post_rv, "field 'mRecyclerView'", RecyclerView.class);
    target.mSwipeRefresh = Utils.findRequiredViewAsType(source, R.id.people_post_swipe, "field 'mSwipeRefresh'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    PeoplePostFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mSwipeRefresh = null;
  }
}
