/*
 * Connects a FontAdapter.FontViewHolder to its row view: the constructor looks up the font name
 * text and the selection icon by id and stores them in the holder, and unbind clears those fields
 * again.
 */
package com.evbevik.android.post.feature.schedulepost.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evbevik.android.post.R;

public class FontAdapter$FontViewHolder_ViewBinding implements Unbinder {
  private FontAdapter.FontViewHolder target;

  public FontAdapter$FontViewHolder_ViewBinding(FontAdapter.FontViewHolder target, View source) {
    this.target = target;

    target.fontTv = Utils.findRequiredViewAsType(source, R.id.font_tv, "field 'fontTv'", TextView.class);
    target.selectIcon = Utils.findRequiredViewAsType(source, R.id.font_select, "field 'selectIcon'", ImageView.class);
  }

  @Override
  public void unbind() {
    FontAdapter.FontViewHolder target = this.target;
    // A second unbind finds target already null and fails here, so each binding can be released
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fontTv = null;
    target.selectIcon = null;
  }
}
