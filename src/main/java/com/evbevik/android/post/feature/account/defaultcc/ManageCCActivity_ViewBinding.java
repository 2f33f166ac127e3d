/*
 * Binds the activity's seven view fields by id from a root view and clears them again on unbind.
 */
package com.evbevik.android.post.feature.account.defaultcc;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evbevik.android.post.R;
import com.evbevik.android.post.widget.ItemCenterTextCell;
import com.evbevik.android.post.widget.NoFlipViewPager;
import com.evbevik.android.post.widget.UsernameToolbar;

public class ManageCCActivity_ViewBinding implements Unbinder {
  private ManageCCActivity target;

  /**
   * Uses the window's decor view as the root, so setContentView must already have run, as onCreate
   * does before binding.
   */
  public ManageCCActivity_ViewBinding(ManageCCActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ManageCCActivity_ViewBinding(ManageCCActivity target, View source) {
    this.target = target;

    // Each lookup throws when the id is missing or the view has another type, naming the field in
    // the message.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.manager_cc_toolbar, "field 'mToolbar'", UsernameToolbar.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.manager_cc_rg, "field 'radioGroup'", RadioGroup.class);
    target.captionRb = Utils.findRequiredViewAsType(source, R.id.manager_cc_caption, "field 'captionRb'", RadioButton.class);
    target.commentRb = Utils.findRequiredViewAsType(source, R.id.manager_cc_comment, "field 'commentRb'", RadioButton.class);
    target.titleRb = Utils.findRequiredViewAsType(source, R.id.manager_cc_igtv_title, "field 'titleRb'", RadioButton.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.manager_cc_vp, "field 'viewPager'", NoFlipViewPager.class);
    target.addNewTv = Utils.findRequiredViewAsType(source, R.id.manager_cc_add_new, "field 'addNewTv'", ItemCenterTextCell.class);
  }

  @Override
  public void unbind() {
    ManageCCActivity target = this.target;
    // A second unbind throws; target is cleared before the fields so the binding holds no activity
    // afterward.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.radioGroup = null;
    target.captionRb = null;
    target.commentRb = null;
    target.titleRb = null;
    target.viewPager = null;
    target.addNewTv = null;
  }
}
