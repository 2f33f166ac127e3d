/*
 * Wires the four view fields of a StickerPollView to the views with matching ids inside a source
 * view, and clears them again on unbind. The constructor must run before unbind, and unbind may be
 * called only once.
 */
package com.evbevik.android.post.widget.sticker;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evbevik.android.post.R;

public class StickerPollView_ViewBinding implements Unbinder {
  private StickerPollView target;

  /**
   * Uses the sticker itself as the view tree that is searched for the ids.
   */
  public StickerPollView_ViewBinding(StickerPollView target) {
    this(target, target);
  }

  public StickerPollView_ViewBinding(StickerPollView target, View source) {
    this.target = target;

    target.mAnswerView = Utils.findRequiredView(source, R.id.sticker_poll_answer_ct, "field 'mAnswerView'");
    target.mQuestionTv = Utils.findRequiredViewAsType(source, R.id.sticker_poll_question, "field 'mQuestionTv'", TextView.class);
    target.mYesTv = Utils.findRequiredViewAsType(source, R.id.sticker_poll_yes, "field 'mYesTv'", TextView.class);
    target.mNoTv = Utils.findRequiredViewAsType(source, R.id.sticker_poll_no, "field 'mNoTv'", TextView.class);
  }

  @Override
  public void unbind() {
    StickerPollView target = this.target;
    // A second unbind fails here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAnswerView = null;
    target.mQuestionTv = null;
    target.mYesTv = null;
    target.mNoTv = null;
  }
}
