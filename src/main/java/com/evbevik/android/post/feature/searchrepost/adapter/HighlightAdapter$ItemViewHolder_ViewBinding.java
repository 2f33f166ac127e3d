/*
 * Connects HighlightAdapter.ItemViewHolder's image, title and spacer views to their ids in the
 * item layout, and clears them on unbind. A missing view, or a view of the wrong type, makes the
 * constructor throw.
 */
package com.evbevik.android.post.feature.searchrepost.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evbevik.android.post.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class HighlightAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private HighlightAdapter.ItemViewHolder target;

  public HighlightAdapter$ItemViewHolder_ViewBinding(HighlightAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    target.imageView = Utils.findRequiredViewAsType(source, R.id.highlight_item_iv, "field 'imageView'", CircleImageView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.highlight_item_name, "field 'nameTv'", TextView.class);
    // The spacer is bound as a plain View, so no type check is made for it.
    target.spaceView = Utils.findRequiredView(source, R.id.zd_100020, "field 'spaceView'");
  }

  @Override
  public void unbind() {
    HighlightAdapter.ItemViewHolder target = this.target;
    // This is a one-time unbind, and a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.nameTv = null;
    target.spaceView = null;
  }
}
