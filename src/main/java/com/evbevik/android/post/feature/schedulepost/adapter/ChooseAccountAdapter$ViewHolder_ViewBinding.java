/*
 * Binds the eight view fields of ChooseAccountAdapter.ViewHolder to views found by id inside an
 * account row, and clears them again on unbind. Every lookup is required, so a row layout that
 * lacks one of these ids, or has a view of another type under it, fails at binding time with the
 * quoted field name in the message.
 */
package com.evbevik.android.post.feature.schedulepost.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evbevik.android.post.R;

public class ChooseAccountAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ChooseAccountAdapter.ViewHolder target;

  public ChooseAccountAdapter$ViewHolder_ViewBinding(ChooseAccountAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.icon = Utils.findRequiredViewAsType(source, R.id.spi_c_iv_avatar, "field 'icon'", ImageView.class);
    target.platformIcon = Utils.findRequiredViewAsType(source, R.id.spi_platform_icon, "field 'platformIcon'", ImageView.class);
    target.topDescTv = Utils.findRequiredViewAsType(source, R.id.spi_c_top, "field 'topDescTv'", TextView.class);
    target.usernameTv = Utils.findRequiredViewAsType(source, R.id.spi_c_username, "field 'usernameTv'", TextView.class);
    target.subTv = Utils.findRequiredViewAsType(source, R.id.spi_c_sub, "field 'subTv'", TextView.class);
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.spi_c_checkbox, "field 'checkBox'", ImageView.class);
    // The divider and spacer are looked up as plain View, so a view of any type under these ids is
    // accepted.
    target.bottomDiv = Utils.findRequiredView(source, R.id.spi_c_div, "field 'bottomDiv'");
    target.bottomSpacing = Utils.findRequiredView(source, R.id.spi_c_bottom_spacing, "field 'bottomSpacing'");
  }

  @Override
  public void unbind() {
    ChooseAccountAdapter.ViewHolder target = this.target;
    // unbind may run only once; a second call throws because the first call already cleared
    // target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the holder's references to the row views.
    target.icon = null;
    target.platformIcon = null;
    target.topDescTv = null;
    target.usernameTv = null;
    target.subTv = null;
    target.checkBox = null;
    target.bottomDiv = null;
    target.bottomSpacing = null;
  }
}
