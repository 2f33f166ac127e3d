/*
 * Binds the six AddPollActivity view fields to views found by id, and clears them again on unbind.
 */
package com.evbevik.android.post.feature.story.edit;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evbevik.android.post.R;
import com.evbevik.android.post.widget.XEditText;

public class AddPollActivity_ViewBinding implements Unbinder {
  private AddPollActivity target;

  public AddPollActivity_ViewBinding(AddPollActivity target) {
    // With no explicit source, views are looked up in the window's decor view, so this must run
    // after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  public AddPollActivity_ViewBinding(AddPollActivity target, View source) {
    this.target = target;

    // findRequiredView throws an exception naming the field when the id is absent.
    // findRequiredViewAsType also fails if the view is not an XEditText.
    target.doneTv = Utils.findRequiredView(source, R.id.add_poll_done, "field 'doneTv'");
    target.cancelTv = Utils.findRequiredView(source, R.id.add_poll_cancel, "field 'cancelTv'");
    target.toolbar = Utils.findRequiredView(source, R.id.add_poll_toolbar, "field 'toolbar'");
    target.questionEt = Utils.findRequiredViewAsType(source, R.id.add_poll_question_et, "field 'questionEt'", XEditText.class);
    target.yesEt = Utils.findRequiredViewAsType(source, R.id.add_poll_yes, "field 'yesEt'", XEditText.class);
    target.noEt = Utils.findRequiredViewAsType(source, R.id.add_poll_no, "field 'noEt'", XEditText.class);
  }

  @Override
  public void unbind() {
    AddPollActivity target = this.target;
    // unbind works once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.doneTv = null;
    target.cancelTv = null;
    target.toolbar = null;
    target.questionEt = null;
    target.yesEt = null;
    target.noEt = null;
  }
}
