/*
 * Binds the three views of one account row to a SpiAccountAdapter.ItemViewHolder, and releases
 * them again. The constructor looks each id up inside the row view and fails if a view is missing
 * or has the wrong type. unbind nulls the holder's fields.
 */
package com.evbevik.android.post.feature.schedulepost;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evbevik.android.post.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class SpiAccountAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private SpiAccountAdapter.ItemViewHolder target;

  public SpiAccountAdapter$ItemViewHolder_ViewBinding(SpiAccountAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    target.icon = Utils.findRequiredViewAsType(source, R.id.spi_item_icon, "field 'icon'", CircleImageView.class);
    target.platformIcon = Utils.findRequiredViewAsType(source, R.id.spi_item_platform_icon, "field 'platformIcon'", ImageView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.spi_item_name, "field 'nameTv'", TextView.class);
  }

  @Override
  public void unbind() {
    SpiAccountAdapter.ItemViewHolder target = this.target;
    // The target reference is cleared before the fields are cleared, so a second unbind call lands
    // here and throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.icon = null;
    target.platformIcon = null;
    target.nameTv = null;
  }
}
