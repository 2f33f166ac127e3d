/*
 * Connects the four view fields of a UapIconAdapter item holder to views in the account-cell
 * layout, and releases them on unbind. Three lookups also check the view class, while spacing is
 * taken as a plain View. unbind nulls the stored target before the fields, so a second call
 * throws.
 */
package com.evbevik.android.post.feature.account.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evbevik.android.post.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class UapIconAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private UapIconAdapter.ItemViewHolder target;

  public UapIconAdapter$ItemViewHolder_ViewBinding(UapIconAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    target.imageView = Utils.findRequiredViewAsType(source, R.id.uap2_icon, "field 'imageView'", CircleImageView.class);
    target.platformIcon = Utils.findRequiredViewAsType(source, R.id.uap2_platform_icon, "field 'platformIcon'", ImageView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.uap2_name, "field 'nameTv'", TextView.class);
    // The spacer only needs to exist, so no class check is made.
    target.spacing = Utils.findRequiredView(source, R.id.uap2_spacing, "field 'spacing'");
  }

  @Override
  public void unbind() {
    UapIconAdapter.ItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.platformIcon = null;
    target.nameTv = null;
    target.spacing = null;
  }
}
