/*
 * Fills FavoriteScheduleActivity's view fields by looking up each id in a source view, which
 * defaults to the window's decor view; unbind clears them again. Every lookup is required, so a
 * missing id or a view of the wrong type fails at bind time rather than on first use.
 */
package com.evbevik.android.post.feature.account;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evbevik.android.post.R;

public class FavoriteScheduleActivity_ViewBinding implements Unbinder {
  private FavoriteScheduleActivity target;

  public FavoriteScheduleActivity_ViewBinding(FavoriteScheduleActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FavoriteScheduleActivity_ViewBinding(FavoriteScheduleActivity target, View source) {
    this.target = target;

    target.backIcon = Utils.findRequiredViewAsType(source, R.id.fv_back, "field 'backIcon'", ImageView.class);
    target.addIcon = Utils.findRequiredViewAsType(source, R.id.fv_add, "field 'addIcon'", ImageView.class);
    target.selectTv = Utils.findRequiredViewAsType(source, R.id.fv_toolbar_select, "field 'selectTv'", TextView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.fv_toolbar_title, "field 'titleTv'", TextView.class);
    target.postRb = Utils.findRequiredViewAsType(source, R.id.fv_post, "field 'postRb'", RadioButton.class);
    target.storyRb = Utils.findRequiredViewAsType(source, R.id.fv_story, "field 'storyRb'", RadioButton.class);
    target.igtvRb = Utils.findRequiredViewAsType(source, R.id.fv_igtv, "field 'igtvRb'", RadioButton.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.fv_vp, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    FavoriteScheduleActivity target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting the fields to null drops the activity's references to its views.
    target.backIcon = null;
    target.addIcon = null;
    target.selectTv = null;
    target.titleTv = null;
    target.postRb = null;
    target.storyRb = null;
    target.igtvRb = null;
    target.viewPager = null;
  }
}
