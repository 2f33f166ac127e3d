/*
 * Binds the six views of the preset time screen by id onto PresetTimeActivity's fields and nulls
 * them again on unbind. findRequiredViewAsType fails with the given field description if a view is
 * missing or of another type, so the layout must contain every one of these ids.
 */
package com.evbevik.android.post.feature.account;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evbevik.android.post.R;
import com.evbevik.android.post.widget.NoFlipViewPager;
import com.evbevik.android.post.widget.UsernameToolbar;

public class PresetTimeActivity_ViewBinding implements Unbinder {
  private PresetTimeActivity target;

  /**
   * Searches from the window's decor view, so the views may sit anywhere in the activity's
   * content.
   */
  public PresetTimeActivity_ViewBinding(PresetTimeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PresetTimeActivity_ViewBinding(PresetTimeActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.preset_time_toolbar, "field 'mToolbar'", UsernameToolbar.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.pst_post_story_rg, "field 'radioGroup'", RadioGroup.class);
    target.postRB = Utils.findRequiredViewAsType(source, R.id.pst_button_post, "field 'postRB'", RadioButton.class);
    target.storyRB = Utils.findRequiredViewAsType(source, R.id.pst_button_story, "field 'storyRB'", RadioButton.class);
    target.igtvRB = Utils.findRequiredViewAsType(source, R.id.pst_button_igtv, "field 'igtvRB'", RadioButton.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.pst_vp, "field 'viewPager'", NoFlipViewPager.class);
  }

  @Override
  public void unbind() {
    PresetTimeActivity target = this.target;
    // target is nulled on the first unbind, so a second call throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.radioGroup = null;
    target.postRB = null;
    target.storyRB = null;
    target.igtvRB = null;
    target.viewPager = null;
  }
}
