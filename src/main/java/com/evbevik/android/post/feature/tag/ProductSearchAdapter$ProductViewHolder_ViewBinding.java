/*
 * Fills a product row holder's image, name and price views by looking each one up by id in the row
 * view. Unbind releases them.
 */
package com.evbevik.android.post.feature.tag;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evbevik.android.post.R;

public class ProductSearchAdapter$ProductViewHolder_ViewBinding implements Unbinder {
  private ProductSearchAdapter.ProductViewHolder target;

  public ProductSearchAdapter$ProductViewHolder_ViewBinding(
      ProductSearchAdapter.ProductViewHolder target, View source) {
    this.target = target;

    // Throws, naming the field, if the row layout lacks this id or the view found is not an
    // ImageView.
    target.image = Utils.findRequiredViewAsType(source, R.id.product_image, "field 'image'", ImageView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.product_name, "field 'nameTv'", TextView.class);
    target.priceTv = Utils.findRequiredViewAsType(source, R.id.product_price, "field 'priceTv'", TextView.class);
  }

  @Override
  public void unbind() {
    ProductSearchAdapter.ProductViewHolder target = this.target;
    // A binding can be unbound once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
    target.nameTv = null;
    target.priceTv = null;
  }
}
