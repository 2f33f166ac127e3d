/*
 * Binds the one text view of the search-row holder by id when the holder is built, and nulls it on
 * unbind.
 */
package com.evbevik.android.post.feature.account.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evbevik.android.post.R;

public class UapAdapter$SearchViewHolder_ViewBinding implements Unbinder {
  private UapAdapter.SearchViewHolder target;

  public UapAdapter$SearchViewHolder_ViewBinding(UapAdapter.SearchViewHolder target, View source) {
    this.target = target;

    target.searchTv = Utils.findRequiredViewAsType(source, R.id.search_tv, "field 'searchTv'", TextView.class);
  }

  @Override
  public void unbind() {
    UapAdapter.SearchViewHolder target = this.target;
    // unbind may run once; clearing target first makes a repeat call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchTv = null;
  }
}
