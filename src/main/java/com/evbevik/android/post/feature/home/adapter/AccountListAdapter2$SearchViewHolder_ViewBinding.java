/*
 * Finds the search row's edit text, clear icon and empty-result view inside the source view and
 * stores them on SearchViewHolder, which the adapter then uses to drive filtering. unbind clears
 * the holder reference before nulling those fields, so calling it twice throws
 * IllegalStateException.
 */
package com.evbevik.android.post.feature.home.adapter;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evbevik.android.post.R;

public class AccountListAdapter2$SearchViewHolder_ViewBinding implements Unbinder {
  private AccountListAdapter2.SearchViewHolder target;

  public AccountListAdapter2$SearchViewHolder_ViewBinding(AccountListAdapter2.SearchViewHolder target,
      View source) {
    this.target = target;

    target.searchEt = Utils.findRequiredViewAsType(source, R.id.search_et, "field 'searchEt'", EditText.class);
    target.clearIcon = Utils.findRequiredViewAsType(source, R.id.search_et_clear, "field 'clearIcon'", ImageView.class);
    // emptyTv is looked up without a type argument because the holder keeps it as a plain View;
    // the adapter only toggles its visibility.
    target.emptyTv = Utils.findRequiredView(source, R.id.search_empty, "field 'emptyTv'");
  }

  @Override
  public void unbind() {
    AccountListAdapter2.SearchViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchEt = null;
    target.clearIcon = null;
    target.emptyTv = null;
  }
}
