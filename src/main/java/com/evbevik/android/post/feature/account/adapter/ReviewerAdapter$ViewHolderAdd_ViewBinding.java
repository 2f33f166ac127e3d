/*
 * Connects the single label TextView of the add row to its view by id, and clears it on unbind.
 * The constructor throws if the id is missing. A second unbind throws instead of clearing again.
 */
package com.evbevik.android.post.feature.account.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evbevik.android.post.R;

public class ReviewerAdapter$ViewHolderAdd_ViewBinding implements Unbinder {
  private ReviewerAdapter.ViewHolderAdd target;

  public ReviewerAdapter$ViewHolderAdd_ViewBinding(ReviewerAdapter.ViewHolderAdd target,
      View source) {
    this.target = target;

    target.tv = Utils.findRequiredViewAsType(source, R.id.preset_item_add, "field 'tv'", TextView.class);
  }

  @Override
  public void unbind() {
    ReviewerAdapter.ViewHolderAdd target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv = null;
  }
}
