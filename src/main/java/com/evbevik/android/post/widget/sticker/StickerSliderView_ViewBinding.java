/*
 * Attaches a StickerSliderView's question text, seek bar and thumb text fields to the views with
 * matching ids inside a source view, and nulls them again on unbind. Each lookup fails if its id
 * is missing or the view has the wrong type.
 */
package com.evbevik.android.post.widget.sticker;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evbevik.android.post.R;

public class StickerSliderView_ViewBinding implements Unbinder {
  private StickerSliderView target;

  public StickerSliderView_ViewBinding(StickerSliderView target) {
    this(target, target);
  }

  public StickerSliderView_ViewBinding(StickerSliderView target, View source) {
    this.target = target;

    target.mQuestionTv = Utils.findRequiredViewAsType(source, R.id.item_slider_question, "field 'mQuestionTv'", TextView.class);
    target.mSeekBar = Utils.findRequiredViewAsType(source, R.id.item_slider_seekbar, "field 'mSeekBar'", SeekBar.class);
    target.mThumbTv = Utils.findRequiredViewAsType(source, R.id.item_slider_seekbar_thumb, "field 'mThumbTv'", TextView.class);
  }

  @Override
  public void unbind() {
    StickerSliderView target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mQuestionTv = null;
    target.mSeekBar = null;
    target.mThumbTv = null;
  }
}
