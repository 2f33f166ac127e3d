/*
 * Connects the six view fields of a SetUapAdapter item holder to views in the item layout, and
 * releases them on unbind. Five lookups also check the view's class, while bottomSpacing is taken
 * as a plain View. A missing id makes ButterKnife throw, with the quoted field name in its
 * message. unbind clears the stored target first, so a second call throws.
 */
package com.evbevik.android.post.feature.account.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evbevik.android.post.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class SetUapAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private SetUapAdapter.ItemViewHolder target;

  public SetUapAdapter$ItemViewHolder_ViewBinding(SetUapAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    target.topDescTv = Utils.findRequiredViewAsType(source, R.id.uap_top, "field 'topDescTv'", TextView.class);
    target.iconIv = Utils.findRequiredViewAsType(source, R.id.uap_icon, "field 'iconIv'", CircleImageView.class);
    target.platformIcon = Utils.findRequiredViewAsType(source, R.id.iai_platform_icon, "field 'platformIcon'", ImageView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.uap_name, "field 'nameTv'", TextView.class);
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.uap_checkbox, "field 'checkBox'", ImageView.class);
    target.bottomSpacing = Utils.findRequiredView(source, R.id.spi_c_bottom_spacing, "field 'bottomSpacing'");
  }

  @Override
  public void unbind() {
    SetUapAdapter.ItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topDescTv = null;
    target.iconIv = null;
    target.platformIcon = null;
    target.nameTv = null;
    target.checkBox = null;
    target.bottomSpacing = null;
  }
}
