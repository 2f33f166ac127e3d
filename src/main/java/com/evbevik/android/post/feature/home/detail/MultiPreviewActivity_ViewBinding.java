/*
 * Fills MultiPreviewActivity's view fields by looking up each id in a source view with a type
 * check, and clears those fields again in unbind.
 */
package com.evbevik.android.post.feature.home.detail;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evbevik.android.post.R;
import com.evbevik.android.post.widget.photoViewPager.PageIndicator;
import com.evbevik.android.post.widget.photoViewPager.tag.ImageViewPager;

public class MultiPreviewActivity_ViewBinding implements Unbinder {
  private MultiPreviewActivity target;

  public MultiPreviewActivity_ViewBinding(MultiPreviewActivity target) {
    // With no explicit source, the window's decor view is searched, so the layout must already be
    // set; onCreate calls setContentView before binding.
    this(target, target.getWindow().getDecorView());
  }

  public MultiPreviewActivity_ViewBinding(MultiPreviewActivity target, View source) {
    this.target = target;

    // Each lookup is required; the string names the field so that a failed lookup can identify it.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mImageViewPager = Utils.findRequiredViewAsType(source, R.id.layout_top_images, "field 'mImageViewPager'", ImageViewPager.class);
    target.indicator = Utils.findRequiredViewAsType(source, R.id.page_indicator, "field 'indicator'", PageIndicator.class);
    target.captionTv = Utils.findRequiredViewAsType(source, R.id.et_preview, "field 'captionTv'", TextView.class);
    target.productsRV = Utils.findRequiredViewAsType(source, R.id.m_preview_tag_list, "field 'productsRV'", RecyclerView.class);
    target.tabPeople = Utils.findRequiredViewAsType(source, R.id.tpm_tab_people, "field 'tabPeople'", TextView.class);
    target.tabProduct = Utils.findRequiredViewAsType(source, R.id.tpm_tab_product, "field 'tabProduct'", TextView.class);
  }

  @Override
  public void unbind() {
    MultiPreviewActivity target = this.target;
    // Unbinding a second time throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting the fields to null drops the activity's references to its views.
    target.mToolbar = null;
    target.mImageViewPager = null;
    target.indicator = null;
    target.captionTv = null;
    target.productsRV = null;
    target.tabPeople = null;
    target.tabProduct = null;
  }
}
