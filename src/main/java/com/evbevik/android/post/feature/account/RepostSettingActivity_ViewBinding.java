/*
 * Connects the seven view fields of RepostSettingActivity to their views by id and clears them
 * again on unbind. ButterKnife.bind(activity) creates this binder, and the one-argument
 * constructor searches the window's decor view. A binder can be unbound once only.
 */
package com.evbevik.android.post.feature.account;

import android.view.View;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evbevik.android.post.R;
import com.evbevik.android.post.widget.ItemSwitchTextCell;
import com.evbevik.android.post.widget.UsernameToolbar;

public class RepostSettingActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the bindings as cleared.
   */
  private RepostSettingActivity target;

  public RepostSettingActivity_ViewBinding(RepostSettingActivity target) {
    // The decor view is the search root, so the ids must be inside the activity's view hierarchy.
    this(target, target.getWindow().getDecorView());
  }

  public RepostSettingActivity_ViewBinding(RepostSettingActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType raises an error naming the given field when the id is missing or the
    // view has another type. The layout must therefore contain all seven ids, including the
    // switches that init hides.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.repost_setting_toolbar, "field 'mToolbar'", UsernameToolbar.class);
    target.keepRepostButton = Utils.findRequiredViewAsType(source, R.id.repost_s_0, "field 'keepRepostButton'", RadioButton.class);
    target.keepOriginButton = Utils.findRequiredViewAsType(source, R.id.repost_s_1, "field 'keepOriginButton'", RadioButton.class);
    target.keepRepostAndOriginButton = Utils.findRequiredViewAsType(source, R.id.repost_s_2, "field 'keepRepostAndOriginButton'", RadioButton.class);
    target.emptyButton = Utils.findRequiredViewAsType(source, R.id.repost_s_3, "field 'emptyButton'", RadioButton.class);
    target.keepPeopleSwitch = Utils.findRequiredViewAsType(source, R.id.repost_keep_people, "field 'keepPeopleSwitch'", ItemSwitchTextCell.class);
    target.keepLocationSwitch = Utils.findRequiredViewAsType(source, R.id.repost_keep_loc, "field 'keepLocationSwitch'", ItemSwitchTextCell.class);
  }

  @Override
  public void unbind() {
    RepostSettingActivity target = this.target;
    // A second unbind throws instead of failing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the activity from holding references to its views.
    target.mToolbar = null;
    target.keepRepostButton = null;
    target.keepOriginButton = null;
    target.keepRepostAndOriginButton = null;
    target.emptyButton = null;
    target.keepPeopleSwitch = null;
    target.keepLocationSwitch = null;
  }
}
