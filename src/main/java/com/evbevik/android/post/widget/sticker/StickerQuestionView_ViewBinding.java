/*
 * Attaches a StickerQuestionView's board, question text, avatar and helper label fields to the
 * views with matching ids inside a source view. On unbind it nulls them so the sticker no longer
 * holds them. A missing id, or a view of the wrong type, makes the lookup fail with the field
 * named in the message.
 */
package com.evbevik.android.post.widget.sticker;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evbevik.android.post.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class StickerQuestionView_ViewBinding implements Unbinder {
  private StickerQuestionView target;

  public StickerQuestionView_ViewBinding(StickerQuestionView target) {
    this(target, target);
  }

  public StickerQuestionView_ViewBinding(StickerQuestionView target, View source) {
    this.target = target;

    target.mBoardView = Utils.findRequiredView(source, R.id.sticker_question_board, "field 'mBoardView'");
    target.mQuestionTv = Utils.findRequiredViewAsType(source, R.id.slider_question_tv, "field 'mQuestionTv'", TextView.class);
    target.avatarIcon = Utils.findRequiredViewAsType(source, R.id.slider_question_avatar, "field 'avatarIcon'", CircleImageView.class);
    target.typeSthTv = Utils.findRequiredViewAsType(source, R.id.slider_question_type_sth, "field 'typeSthTv'", TextView.class);
  }

  @Override
  public void unbind() {
    StickerQuestionView target = this.target;
    // Unbinding twice fails, since the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBoardView = null;
    target.mQuestionTv = null;
    target.avatarIcon = null;
    target.typeSthTv = null;
  }
}
