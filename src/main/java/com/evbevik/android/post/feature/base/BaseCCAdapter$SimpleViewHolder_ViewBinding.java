/*
 * Binds the views of a SimpleViewHolder from an inflated row and clears them again. The content
 * text, time text and container are looked up as required views, so a layout without them fails at
 * bind time. The checkbox, arrow, spacer and default label may be absent and are then left null,
 * which is why the adapter null-checks them. unbind nulls every field and works only once.
 */
package com.evbevik.android.post.feature.base;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evbevik.android.post.R;

public class BaseCCAdapter$SimpleViewHolder_ViewBinding implements Unbinder {
  private BaseCCAdapter.SimpleViewHolder target;

  public BaseCCAdapter$SimpleViewHolder_ViewBinding(BaseCCAdapter.SimpleViewHolder target,
      View source) {
    this.target = target;

    target.contentTv = Utils.findRequiredViewAsType(source, R.id.item_cc_content, "field 'contentTv'", TextView.class);
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.item_cc_time, "field 'timeTv'", TextView.class);
    target.checkBox = Utils.findOptionalViewAsType(source, R.id.item_cc_cb, "field 'checkBox'", ImageView.class);
    target.arrowIcon = Utils.findOptionalViewAsType(source, R.id.item_cc_arrow, "field 'arrowIcon'", ImageView.class);
    // A plain findViewById lookup, so a layout without this id leaves the field null instead of
    // failing.
    target.rightSpace = source.findViewById(R.id.item_cc_space);
    target.defaultTv = source.findViewById(R.id.item_cc_default);
    target.containerView = Utils.findRequiredView(source, R.id.item_cc_container, "field 'containerView'");
  }

  @Override
  public void unbind() {
    BaseCCAdapter.SimpleViewHolder target = this.target;
    // A second unbind, or one after the bindings are cleared, throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentTv = null;
    target.timeTv = null;
    target.checkBox = null;
    target.arrowIcon = null;
    target.rightSpace = null;
    target.defaultTv = null;
    target.containerView = null;
  }
}
