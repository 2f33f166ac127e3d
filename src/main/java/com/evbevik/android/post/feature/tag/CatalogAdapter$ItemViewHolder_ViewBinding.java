/*
 * Connects a catalog row holder to its views. The constructor looks up five views by id inside the
 * row's root view and stores them in the holder's fields, and unbind clears them again. Every
 * lookup must succeed, so the row layout has to contain each id used here.
 */
package com.evbevik.android.post.feature.tag;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evbevik.android.post.R;

public class CatalogAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private CatalogAdapter.ItemViewHolder target;

  public CatalogAdapter$ItemViewHolder_ViewBinding(CatalogAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    // The quoted field name goes into the exception raised when the id is missing or the view has
    // another type.
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.item_c_name, "field 'nameTv'", TextView.class);
    target.countTv = Utils.findRequiredViewAsType(source, R.id.item_c_count, "field 'countTv'", TextView.class);
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.item_c_cb, "field 'checkBox'", ImageView.class);
    target.sourceNameTv = Utils.findRequiredViewAsType(source, R.id.source_name, "field 'sourceNameTv'", TextView.class);
    target.div = Utils.findRequiredView(source, R.id.source_div, "field 'div'");
  }

  @Override
  public void unbind() {
    CatalogAdapter.ItemViewHolder target = this.target;
    // Because target is cleared before the fields, a second unbind call finds it null and throws,
    // so each binding can be unbound once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameTv = null;
    target.countTv = null;
    target.checkBox = null;
    target.sourceNameTv = null;
    target.div = null;
  }
}
