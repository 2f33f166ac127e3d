/*
 * Attaches a StickerTextView's single text field to the view with its id inside a source view, and
 * nulls it on unbind. Unbinding twice throws, because the first call clears target.
 */
package com.evbevik.android.post.widget.sticker;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evbevik.android.post.R;

public class StickerTextView_ViewBinding implements Unbinder {
  private StickerTextView target;

  public StickerTextView_ViewBinding(StickerTextView target) {
    this(target, target);
  }

  public StickerTextView_ViewBinding(StickerTextView target, View source) {
    this.target = target;

    target.mTv = Utils.findRequiredViewAsType(source, R.id.sticker_content_tv, "field 'mTv'", TextView.class);
  }

  @Override
  public void unbind() {
    StickerTextView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTv = null;
  }
}
