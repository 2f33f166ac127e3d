/*
 * Connects the catalog activity to its toolbar, list and progress bar by looking each one up by id
 * and storing it in the activity's fields. Unbind clears them again.
 */
package com.evbevik.android.post.feature.tag;

import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evbevik.android.post.R;
import com.evbevik.android.post.widget.TextToolbar;

public class ProductCatalogActivity_ViewBinding implements Unbinder {
  private ProductCatalogActivity target;

  public ProductCatalogActivity_ViewBinding(ProductCatalogActivity target) {
    // Uses the window's decor view as the search root, so it finds the views only after
    // setContentView has run.
    this(target, target.getWindow().getDecorView());
  }

  public ProductCatalogActivity_ViewBinding(ProductCatalogActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.product_catalog_toolbar, "field 'mToolbar'", TextToolbar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.product_catalog_rv, "field 'mRecyclerView'", RecyclerView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.product_catalog_loading, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    ProductCatalogActivity target = this.target;
    // Clearing target before the fields means a repeated unbind throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mRecyclerView = null;
    target.progressBar = null;
  }
}
