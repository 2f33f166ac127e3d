/*
 * Binds the single search text view of a MemberInsAdapter search row to its holder field, and
 * releases it on unbind(). Like the item binding, it can be cleared only once; a second unbind()
 * throws.
 */
package com.evbevik.android.post.feature.account.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evbevik.android.post.R;

public class MemberInsAdapter$SearchViewHolder_ViewBinding implements Unbinder {
  private MemberInsAdapter.SearchViewHolder target;

  public MemberInsAdapter$SearchViewHolder_ViewBinding(MemberInsAdapter.SearchViewHolder target,
      View source) {
    this.target = target;

    target.searchTv = Utils.findRequiredViewAsType(source, R.id.search_tv, "field 'searchTv'", TextView.class);
  }

  @Override
  public void unbind() {
    MemberInsAdapter.SearchViewHolder target = this.target;
    // Clearing twice is an error: after the first unbind() target is null and this throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchTv = null;
  }
}
