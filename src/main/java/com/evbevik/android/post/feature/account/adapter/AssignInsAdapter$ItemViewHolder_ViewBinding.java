/*
 * Binds the six views of one assign-account row to the fields of an
 * AssignInsAdapter.ItemViewHolder and clears them again. The constructor looks each view up by id
 * inside the row and casts it to the field's type. unbind then sets every field to null so the
 * holder no longer keeps the views.
 */
package com.evbevik.android.post.feature.account.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evbevik.android.post.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class AssignInsAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private AssignInsAdapter.ItemViewHolder target;

  public AssignInsAdapter$ItemViewHolder_ViewBinding(AssignInsAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws an exception naming the field when the row has no view with that id, or
    // the view has another type.
    target.topDescTv = Utils.findRequiredViewAsType(source, R.id.uap_top, "field 'topDescTv'", TextView.class);
    target.iconIv = Utils.findRequiredViewAsType(source, R.id.uap_icon, "field 'iconIv'", CircleImageView.class);
    target.platformIcon = Utils.findRequiredViewAsType(source, R.id.iai_platform_icon, "field 'platformIcon'", ImageView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.uap_name, "field 'nameTv'", TextView.class);
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.uap_checkbox, "field 'checkBox'", ImageView.class);
    target.bottomSpacing = Utils.findRequiredView(source, R.id.spi_c_bottom_spacing, "field 'bottomSpacing'");
  }

  @Override
  public void unbind() {
    AssignInsAdapter.ItemViewHolder target = this.target;
    // The first unbind clears target, so a second call finds it null and throws here.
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
