/*
 * Fills one list row holder's six view fields (header text, avatar, platform icon, name, sub-name
 * and right-hand label) from the row view, and sets them all back to null on unbind.
 */
package com.evbevik.android.post.feature.account.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evbevik.android.post.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class PresetTimeInsAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private PresetTimeInsAdapter.ItemViewHolder target;

  /**
   * ItemViewHolder's constructor binds with its own itemView as source, so the ids are looked up
   * only within that one row.
   */
  @UiThread
  public PresetTimeInsAdapter$ItemViewHolder_ViewBinding(PresetTimeInsAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    // Each lookup fails at bind time when the row layout lacks the id or the view has a different
    // type.
    target.topDescTv = Utils.findRequiredViewAsType(source, R.id.uap_top, "field 'topDescTv'", TextView.class);
    target.iconIv = Utils.findRequiredViewAsType(source, R.id.uap_icon, "field 'iconIv'", CircleImageView.class);
    target.platformIcon = Utils.findRequiredViewAsType(source, R.id.pti_platform_icon, "field 'platformIcon'", ImageView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.uap_name, "field 'nameTv'", TextView.class);
    target.subNameTv = Utils.findRequiredViewAsType(source, R.id.uap_sub_name, "field 'subNameTv'", TextView.class);
    target.rightTv = Utils.findRequiredViewAsType(source, R.id.pti_right_tv, "field 'rightTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PresetTimeInsAdapter.ItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a repeated unbind hits the check above and throws.
    this.target = null;

    target.topDescTv = null;
    target.iconIv = null;
    target.platformIcon = null;
    target.nameTv = null;
    target.subNameTv = null;
    target.rightTv = null;
  }
}
