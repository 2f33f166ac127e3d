/*
 * Binds the activity's view fields by resource id and clears them again in unbind. Each lookup
 * goes through findRequiredViewAsType, which fails when a view is missing or has the wrong type,
 * and the field description string labels that error. The one-argument constructor uses the
 * window's decor view as the root.
 */
package com.evbevik.android.post.feature.tag;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evbevik.android.post.R;
import com.evbevik.android.post.widget.TextToolbar;
import com.evbevik.android.post.widget.photoViewPager.PageIndicator;
import com.evbevik.android.post.widget.photoViewPager.tag.ImageViewPager;

public class TagPeopleActivity_ViewBinding implements Unbinder {
  private TagPeopleActivity target;

  public TagPeopleActivity_ViewBinding(TagPeopleActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TagPeopleActivity_ViewBinding(TagPeopleActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.tpm_toolbar, "field 'mToolbar'", TextToolbar.class);
    target.mImageViewPager = Utils.findRequiredViewAsType(source, R.id.layout_top_images, "field 'mImageViewPager'", ImageViewPager.class);
    target.indicator = Utils.findRequiredViewAsType(source, R.id.tpm_indicator, "field 'indicator'", PageIndicator.class);
    target.tabPeople = Utils.findRequiredViewAsType(source, R.id.tpm_tab_people, "field 'tabPeople'", TextView.class);
    target.tabProduct = Utils.findRequiredViewAsType(source, R.id.tpm_tab_product, "field 'tabProduct'", TextView.class);
    target.bottomTab = Utils.findRequiredViewAsType(source, R.id.tpm_bottom_tab, "field 'bottomTab'", ViewGroup.class);
    target.videoAddTagIcon = Utils.findRequiredViewAsType(source, R.id.tpm_video_add, "field 'videoAddTagIcon'", TextView.class);
    target.videoTagRV = Utils.findRequiredViewAsType(source, R.id.tpm_video_tag_list, "field 'videoTagRV'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    TagPeopleActivity target = this.target;
    // A second unbind throws, because target is set to null by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting the fields to null drops the activity's references to the views.
    target.mToolbar = null;
    target.mImageViewPager = null;
    target.indicator = null;
    target.tabPeople = null;
    target.tabProduct = null;
    target.bottomTab = null;
    target.videoAddTagIcon = null;
    target.videoTagRV = null;
  }
}
