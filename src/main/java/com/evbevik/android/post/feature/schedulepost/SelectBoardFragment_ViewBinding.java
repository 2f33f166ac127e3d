/*
 * Binds SelectBoardFragment's four view fields from the root view it is given and nulls them on
 * unbind. A second call to unbind throws.
 */
package com.evbevik.android.post.feature.schedulepost;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evbevik.android.post.R;
import com.evbevik.android.post.widget.TextToolbar;

public class SelectBoardFragment_ViewBinding implements Unbinder {
  private SelectBoardFragment target;

  /**
   * source is the root of the fragment's layout; each lookup throws if the id is missing there or
   * the view has another type.
   */
  public SelectBoardFragment_ViewBinding(SelectBoardFragment target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.common_toolbar, "field 'mToolbar'", TextToolbar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.common_rv, "field 'recyclerView'", RecyclerView.class);
    target.searchEt = Utils.findRequiredViewAsType(source, R.id.search_et, "field 'searchEt'", EditText.class);
    target.clearIcon = Utils.findRequiredViewAsType(source, R.id.search_et_clear, "field 'clearIcon'", ImageView.class);
  }

  @Override
  public void unbind() {
    SelectBoardFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.recyclerView = null;
    target.searchEt = null;
    target.clearIcon = null;
  }
}
