/*
 * Binds UsernameToolbar's five child view fields by id and clears them on unbind. The one-argument
 * constructor searches the toolbar itself, which fits a toolbar whose layout was inflated into
 * itself. Each lookup is required, so a missing id or wrong view type throws during binding rather
 * than on first use.
 */
package com.evbevik.android.post.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evbevik.android.post.R;

public class UsernameToolbar_ViewBinding implements Unbinder {
  private UsernameToolbar target;

  public UsernameToolbar_ViewBinding(UsernameToolbar target) {
    this(target, target);
  }

  public UsernameToolbar_ViewBinding(UsernameToolbar target, View source) {
    this.target = target;
    target.backIcon = Utils.findRequiredViewAsType(source, R.id.un_toolbar_back, "field 'backIcon'", ImageView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.un_toolbar_un, "field 'titleTv'", TextView.class);
    target.platformIcon = Utils.findRequiredViewAsType(source, R.id.un_toolbar_platform, "field 'platformIcon'", ImageView.class);
    target.doneTv = Utils.findRequiredViewAsType(source, R.id.un_toolbar_right, "field 'doneTv'", TextView.class);
    target.cancelTv = Utils.findRequiredViewAsType(source, R.id.un_toolbar_cancel, "field 'cancelTv'", TextView.class);
  }

  @Override
  public void unbind() {
    UsernameToolbar target = this.target;
    // A second unbind throws because the first nulled target; nulling target before the fields
    // keeps that check working.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.backIcon = null;
    target.titleTv = null;
    target.platformIcon = null;
    target.doneTv = null;
    target.cancelTv = null;
  }
}
