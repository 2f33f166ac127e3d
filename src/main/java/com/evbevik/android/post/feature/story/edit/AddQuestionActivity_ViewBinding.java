/*
 * Looks up the nine AddQuestionActivity view fields by id, casting the avatar, question field,
 * colour icon and text label to their declared types, and clears them all when unbind is called.
 */
package com.evbevik.android.post.feature.story.edit;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evbevik.android.post.R;
import com.evbevik.android.post.widget.XEditText;

import de.hdodenhof.circleimageview.CircleImageView;

public class AddQuestionActivity_ViewBinding implements Unbinder {
  private AddQuestionActivity target;

  public AddQuestionActivity_ViewBinding(AddQuestionActivity target) {
    // With only the activity given, views come from its window's decor view, so this must run
    // after setContentView has installed the layout.
    this(target, target.getWindow().getDecorView());
  }

  public AddQuestionActivity_ViewBinding(AddQuestionActivity target, View source) {
    this.target = target;

    // Each lookup throws an exception naming its field when the id is absent. The typed lookups
    // also fail when the view found is not of the expected class.
    target.changeColorIcon = Utils.findRequiredViewAsType(source, R.id.add_slider_color, "field 'changeColorIcon'", ImageView.class);
    target.doneTv = Utils.findRequiredView(source, R.id.add_slider_done, "field 'doneTv'");
    target.cancelTv = Utils.findRequiredView(source, R.id.add_slider_cancel, "field 'cancelTv'");
    target.toolbar = Utils.findRequiredView(source, R.id.add_slider_toolbar, "field 'toolbar'");
    target.avatarIcon = Utils.findRequiredViewAsType(source, R.id.add_slider_ava, "field 'avatarIcon'", CircleImageView.class);
    target.questionEt = Utils.findRequiredViewAsType(source, R.id.add_slider_question, "field 'questionEt'", XEditText.class);
    target.contentView = Utils.findRequiredView(source, R.id.add_question_content, "field 'contentView'");
    target.boardContainer = Utils.findRequiredView(source, R.id.add_question_board, "field 'boardContainer'");
    target.typeSthTv = Utils.findRequiredViewAsType(source, R.id.add_question_typeSth, "field 'typeSthTv'", TextView.class);
  }

  @Override
  public void unbind() {
    AddQuestionActivity target = this.target;
    // unbind may run only once; the first call nulls target, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every bound field is set to null, so the activity holds no view references after unbind.
    target.changeColorIcon = null;
    target.doneTv = null;
    target.cancelTv = null;
    target.toolbar = null;
    target.avatarIcon = null;
    target.questionEt = null;
    target.contentView = null;
    target.boardContainer = null;
    target.typeSthTv = null;
  }
}
