/*
 * ButterKnife-style binding for the home activity. The constructor looks up each view by id under
 * a source view and stores it in the activity's matching field. unbind later clears every one of
 * those fields and detaches the activity. Views are searched under the source view, which defaults
 * to the window's decor view, so the activity's layout must be set before binding.
 */
package com.evbevik.android.post.feature.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evbevik.android.post.R;
import com.evbevik.android.post.widget.DotMessageIcon;
import com.google.android.material.tabs.TabLayout;

public class HomeActivity_ViewBinding implements Unbinder {
  private HomeActivity target;

  public HomeActivity_ViewBinding(HomeActivity target) {
    // With no source given, views are searched across the activity's whole window through its
    // decor view.
    this(target, target.getWindow().getDecorView());
  }

  public HomeActivity_ViewBinding(HomeActivity target, View source) {
    this.target = target;

    // findRequiredView throws when the id is missing from the source, and the quoted field name
    // appears in that error message.
    target.settingIcon = Utils.findRequiredView(source, R.id.home_left_icon, "field 'settingIcon'");
    // The AsType variant also casts the found view to the given class and fails if the view is of
    // another type.
    target.mTvMiddle = Utils.findRequiredViewAsType(source, R.id.home_title_text, "field 'mTvMiddle'", TextView.class);
    target.mTvRight = Utils.findRequiredViewAsType(source, R.id.home_title_arrow, "field 'mTvRight'", ImageView.class);
    target.dotMessageIcon = Utils.findRequiredViewAsType(source, R.id.home_title_dot_message, "field 'dotMessageIcon'", DotMessageIcon.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.home_tab_layout, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.home_view_pager, "field 'mViewPager'", ViewPager.class);
    target.mToolbarContainer = Utils.findRequiredViewAsType(source, R.id.home_toolbar, "field 'mToolbarContainer'", RelativeLayout.class);
    target.uploadBar = Utils.findRequiredView(source, R.id.home_upload_bar, "field 'uploadBar'");
    target.uploadCountTv = Utils.findRequiredViewAsType(source, R.id.home_upload_bar_num, "field 'uploadCountTv'", TextView.class);
    target.progressBar = Utils.findRequiredView(source, R.id.home_upload_bar_progress, "field 'progressBar'");
    target.barX = Utils.findRequiredView(source, R.id.home_upload_bar_x, "field 'barX'");
    target.barTitle = Utils.findRequiredView(source, R.id.home_upload_bar_title, "field 'barTitle'");
    target.barNote = Utils.findRequiredView(source, R.id.home_upload_bar_note, "field 'barNote'");
    target.barFailed = Utils.findRequiredView(source, R.id.home_upload_bar_failed, "field 'barFailed'");
    target.manuModeBar = Utils.findRequiredView(source, R.id.home_manu_mode_bar, "field 'manuModeBar'");
    target.manuCountTv = Utils.findRequiredViewAsType(source, R.id.home_manu_num, "field 'manuCountTv'", TextView.class);
    target.debugTv = Utils.findRequiredViewAsType(source, R.id.home_button_debug, "field 'debugTv'", TextView.class);
  }

  @Override
  public void unbind() {
    HomeActivity target = this.target;
    // Unbinding works once only, because the target is cleared below, so a second call always
    // reaches this throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is detached before its fields are cleared, so the binding keeps no reference to
    // the activity.
    this.target = null;

    // Nulling each field releases the views, so the activity no longer points at them after
    // unbind.
    target.settingIcon = null;
    target.mTvMiddle = null;
    target.mTvRight = null;
    target.dotMessageIcon = null;
    target.mTabLayout = null;
    target.mViewPager = null;
    target.mToolbarContainer = null;
    target.uploadBar = null;
    target.uploadCountTv = null;
    target.progressBar = null;
    target.barX = null;
    target.barTitle = null;
    target.barNote = null;
    target.barFailed = null;
    target.manuModeBar = null;
    target.manuCountTv = null;
    target.debugTv = null;
  }
}
