/*
 * Finds the toolbar and the four input fields by id under a root view and stores them in
 * OtherPageActivity's fields. The one-argument constructor uses the activity's decor view as that
 * root. unbind clears all five fields. A view that is missing or of the wrong type makes the
 * lookup fail when binding, not when the field is used.
 */
package com.evbevik.android.post.feature.schedulepost;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evbevik.android.post.R;
import com.evbevik.android.post.widget.TextToolbar;

public class OtherPageActivity_ViewBinding implements Unbinder {
  private OtherPageActivity target;

  public OtherPageActivity_ViewBinding(OtherPageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public OtherPageActivity_ViewBinding(OtherPageActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", TextToolbar.class);
    target.mEtInputName = Utils.findRequiredViewAsType(source, R.id.et_input_name, "field 'mEtInputName'", EditText.class);
    target.mEtInputKik = Utils.findRequiredViewAsType(source, R.id.et_input_kik, "field 'mEtInputKik'", EditText.class);
    target.mEtInputIns = Utils.findRequiredViewAsType(source, R.id.et_input_ins, "field 'mEtInputIns'", EditText.class);
    target.mEtInputSna = Utils.findRequiredViewAsType(source, R.id.et_input_sna, "field 'mEtInputSna'", EditText.class);
  }

  @Override
  public void unbind() {
    OtherPageActivity target = this.target;
    // A second unbind throws, because the first one has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mEtInputName = null;
    target.mEtInputKik = null;
    target.mEtInputIns = null;
    target.mEtInputSna = null;
  }
}
