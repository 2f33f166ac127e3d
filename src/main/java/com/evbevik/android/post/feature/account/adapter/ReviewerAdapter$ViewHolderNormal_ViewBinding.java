/*
 * Connects the email and type TextViews of a reviewer row to their views by id, and clears both on
 * unbind. The constructor throws if either view is missing or is not a TextView. A second unbind
 * throws instead of clearing again.
 */
package com.evbevik.android.post.feature.account.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evbevik.android.post.R;

public class ReviewerAdapter$ViewHolderNormal_ViewBinding implements Unbinder {
  private ReviewerAdapter.ViewHolderNormal target;

  public ReviewerAdapter$ViewHolderNormal_ViewBinding(ReviewerAdapter.ViewHolderNormal target,
      View source) {
    this.target = target;

    target.emailTv = Utils.findRequiredViewAsType(source, R.id.reviewer_email, "field 'emailTv'", TextView.class);
    target.typeTv = Utils.findRequiredViewAsType(source, R.id.reviewer_type, "field 'typeTv'", TextView.class);
  }

  @Override
  public void unbind() {
    ReviewerAdapter.ViewHolderNormal target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emailTv = null;
    target.typeTv = null;
  }
}
