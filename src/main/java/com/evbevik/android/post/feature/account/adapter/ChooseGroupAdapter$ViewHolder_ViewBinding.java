/*
 * Binds the avatar, name and checkbox views of one group row to a ChooseGroupAdapter.ViewHolder
 * and clears them in unbind.
 */
package com.evbevik.android.post.feature.account.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evbevik.android.post.R;

public class ChooseGroupAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ChooseGroupAdapter.ViewHolder target;

  public ChooseGroupAdapter$ViewHolder_ViewBinding(ChooseGroupAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // If the row lacks the id, or the view has another type, the lookup throws with the field name
    // in its message.
    target.icon = Utils.findRequiredViewAsType(source, R.id.spi_c_iv_avatar, "field 'icon'", ImageView.class);
    target.usernameTv = Utils.findRequiredViewAsType(source, R.id.spi_c_username, "field 'usernameTv'", TextView.class);
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.spi_c_checkbox, "field 'checkBox'", ImageView.class);
  }

  @Override
  public void unbind() {
    ChooseGroupAdapter.ViewHolder target = this.target;
    // A second unbind throws here because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.icon = null;
    target.usernameTv = null;
    target.checkBox = null;
  }
}
