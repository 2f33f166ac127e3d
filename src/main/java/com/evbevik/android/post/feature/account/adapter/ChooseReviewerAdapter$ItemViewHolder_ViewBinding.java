/*
 * Binds the email, type and checkbox views of one reviewer row to a
 * ChooseReviewerAdapter.ItemViewHolder and releases them in unbind.
 */
package com.evbevik.android.post.feature.account.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evbevik.android.post.R;

public class ChooseReviewerAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private ChooseReviewerAdapter.ItemViewHolder target;

  public ChooseReviewerAdapter$ItemViewHolder_ViewBinding(ChooseReviewerAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the row lacks the id or the view has a different
    // type.
    target.emailTv = Utils.findRequiredViewAsType(source, R.id.choose_reviewer_email, "field 'emailTv'", TextView.class);
    target.typeTv = Utils.findRequiredViewAsType(source, R.id.choose_reviewer_type, "field 'typeTv'", TextView.class);
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.choose_reviewer_cb, "field 'checkBox'", ImageView.class);
  }

  @Override
  public void unbind() {
    ChooseReviewerAdapter.ItemViewHolder target = this.target;
    // unbind can run only once; a second call finds no target and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emailTv = null;
    target.typeTv = null;
    target.checkBox = null;
  }
}
