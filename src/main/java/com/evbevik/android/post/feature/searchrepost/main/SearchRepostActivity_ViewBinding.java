/*
 * Assigns SearchRepostActivity's tab groups, pager, search box and icons from the views with
 * matching ids, and nulls them on unbind. The one-argument constructor searches the window's decor
 * view, which contains the content set by setContentView.
 */
package com.evbevik.android.post.feature.searchrepost.main;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evbevik.android.post.R;

public class SearchRepostActivity_ViewBinding implements Unbinder {
  private SearchRepostActivity target;

  public SearchRepostActivity_ViewBinding(SearchRepostActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SearchRepostActivity_ViewBinding(SearchRepostActivity target, View source) {
    this.target = target;

    // Each lookup throws, naming the quoted field, if its id is missing or the view has another
    // type, so the layout must contain all six ids.
    target.tabUser = Utils.findRequiredViewAsType(source, R.id.sr_top_user, "field 'tabUser'", ViewGroup.class);
    target.tabHashtag = Utils.findRequiredViewAsType(source, R.id.sr_top_hashtag, "field 'tabHashtag'", ViewGroup.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.sr_view_pager, "field 'mViewPager'", ViewPager.class);
    target.mEdSearch = Utils.findRequiredViewAsType(source, R.id.sr_search, "field 'mEdSearch'", EditText.class);
    target.clearIcon = Utils.findRequiredViewAsType(source, R.id.sr_search_clear, "field 'clearIcon'", ImageView.class);
    target.mTvCancel = Utils.findRequiredViewAsType(source, R.id.sr_back, "field 'mTvCancel'", ImageView.class);
  }

  @Override
  public void unbind() {
    SearchRepostActivity target = this.target;
    // Unbinding twice throws, because the first call clears the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabUser = null;
    target.tabHashtag = null;
    target.mViewPager = null;
    target.mEdSearch = null;
    target.clearIcon = null;
    target.mTvCancel = null;
  }
}
