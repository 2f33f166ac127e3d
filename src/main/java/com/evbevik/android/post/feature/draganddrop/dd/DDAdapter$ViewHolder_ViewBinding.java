/*
 * Finds the nine child views of a tile row by id and assigns them to the tile holder's fields,
 * then clears all of them on unbind. Every lookup must succeed, and unbind may run only once.
 */
package com.evbevik.android.post.feature.draganddrop.dd;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evbevik.android.post.R;

public class DDAdapter$ViewHolder_ViewBinding implements Unbinder {
  private DDAdapter.ViewHolder target;

  /**
   * Each lookup fails with the quoted field name if the id is missing from the row or the view has
   * a different class. cannotMoveCover is taken as a plain View with no type check.
   */
  public DDAdapter$ViewHolder_ViewBinding(DDAdapter.ViewHolder target, View source) {
    this.target = target;

    target.imageView = Utils.findRequiredViewAsType(source, R.id.dd_item_iv, "field 'imageView'", ImageView.class);
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.dd_item_time, "field 'timeTv'", TextView.class);
    target.videoPlay = Utils.findRequiredViewAsType(source, R.id.dd_item_video_play, "field 'videoPlay'", ImageView.class);
    target.albumIcon = Utils.findRequiredViewAsType(source, R.id.dd_item_album, "field 'albumIcon'", ImageView.class);
    target.insIcon = Utils.findRequiredViewAsType(source, R.id.dd_item_ins, "field 'insIcon'", ImageView.class);
    target.swapIcon = Utils.findRequiredViewAsType(source, R.id.dd_item_swap, "field 'swapIcon'", ImageView.class);
    target.cannotMoveCover = Utils.findRequiredView(source, R.id.dd_item_cannot_move, "field 'cannotMoveCover'");
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.dd_item_cb, "field 'checkBox'", CheckBox.class);
    target.addTimeCB = Utils.findRequiredViewAsType(source, R.id.dd_item_cb2, "field 'addTimeCB'", CheckBox.class);
  }

  @Override
  public void unbind() {
    DDAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before clearing the fields makes a repeated unbind hit the check above and
    // throw instead of running again.
    this.target = null;

    target.imageView = null;
    target.timeTv = null;
    target.videoPlay = null;
    target.albumIcon = null;
    target.insIcon = null;
    target.swapIcon = null;
    target.cannotMoveCover = null;
    target.checkBox = null;
    target.addTimeCB = null;
  }
}
