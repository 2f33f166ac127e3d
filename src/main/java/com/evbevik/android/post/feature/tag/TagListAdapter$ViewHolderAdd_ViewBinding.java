/*
 * Looks up the header text view by id in the row view for a ViewHolderAdd, failing if it is
 * missing or not a TextView. Unbind clears it, and unbinding twice throws.
 */
package com.evbevik.android.post.feature.tag;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evbevik.android.post.R;

public class TagListAdapter$ViewHolderAdd_ViewBinding implements Unbinder {
  private TagListAdapter.ViewHolderAdd target;

  public TagListAdapter$ViewHolderAdd_ViewBinding(TagListAdapter.ViewHolderAdd target,
      View source) {
    this.target = target;

    target.headerTv = Utils.findRequiredViewAsType(source, R.id.tag_header_tv, "field 'headerTv'", TextView.class);
  }

  @Override
  public void unbind() {
    TagListAdapter.ViewHolderAdd target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerTv = null;
  }
}
