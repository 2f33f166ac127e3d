/*
 * Connects each view field of AddCountDownActivity to the view with the matching id under a given
 * root, and clears those fields again on unbind. Every lookup is required. A missing id or a view
 * of the wrong type makes construction fail with a message naming the field, so a layout change
 * must keep all these ids and types. After unbind, the activity's view fields are null and the
 * binding cannot be unbound again.
 */
package com.evbevik.android.post.feature.story.edit;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evbevik.android.post.R;
import com.evbevik.android.post.widget.XEditText;

public class AddCountDownActivity_ViewBinding implements Unbinder {
  private AddCountDownActivity target;

  /**
   * Uses the window's decor view as the root, so views are found only after the content view has
   * been set, as onCreate does before binding.
   */
  public AddCountDownActivity_ViewBinding(AddCountDownActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddCountDownActivity_ViewBinding(AddCountDownActivity target, View source) {
    this.target = target;

    target.changeColorIcon = Utils.findRequiredViewAsType(source, R.id.add_slider_color, "field 'changeColorIcon'", ImageView.class);
    target.doneTv = Utils.findRequiredView(source, R.id.add_slider_done, "field 'doneTv'");
    target.cancelTv = Utils.findRequiredView(source, R.id.add_slider_cancel, "field 'cancelTv'");
    target.toolbar = Utils.findRequiredView(source, R.id.add_slider_toolbar, "field 'toolbar'");
    target.questionEt = Utils.findRequiredViewAsType(source, R.id.add_cd_question, "field 'questionEt'", XEditText.class);
    target.timeContainer = Utils.findRequiredView(source, R.id.add_cd_time, "field 'timeContainer'");
    target.time11Tv = Utils.findRequiredViewAsType(source, R.id.add_cd_time1, "field 'time11Tv'", TextView.class);
    target.time12Tv = Utils.findRequiredViewAsType(source, R.id.add_cd_time2, "field 'time12Tv'", TextView.class);
    target.time21Tv = Utils.findRequiredViewAsType(source, R.id.add_cd_time3, "field 'time21Tv'", TextView.class);
    target.time22Tv = Utils.findRequiredViewAsType(source, R.id.add_cd_time4, "field 'time22Tv'", TextView.class);
    target.time31Tv = Utils.findRequiredViewAsType(source, R.id.add_cd_time5, "field 'time31Tv'", TextView.class);
    target.time32Tv = Utils.findRequiredViewAsType(source, R.id.add_cd_time6, "field 'time32Tv'", TextView.class);
    target.timeUnit1Tv = Utils.findRequiredViewAsType(source, R.id.add_cd_time_unit1, "field 'timeUnit1Tv'", TextView.class);
    target.timeUnit2Tv = Utils.findRequiredViewAsType(source, R.id.add_cd_time_unit2, "field 'timeUnit2Tv'", TextView.class);
    target.timeUnit3Tv = Utils.findRequiredViewAsType(source, R.id.add_cd_time_unit3, "field 'timeUnit3Tv'", TextView.class);
    target.div1 = Utils.findRequiredViewAsType(source, R.id.add_cd_div1, "field 'div1'", TextView.class);
    target.div2 = Utils.findRequiredViewAsType(source, R.id.add_cd_div2, "field 'div2'", TextView.class);
    target.contentView = Utils.findRequiredView(source, R.id.add_cd_content, "field 'contentView'");
    target.timePicker = Utils.findRequiredView(source, R.id.add_cd_time_picker, "field 'timePicker'");
    target.errorTv = Utils.findRequiredViewAsType(source, R.id.add_cd_error, "field 'errorTv'", TextView.class);
  }

  @Override
  public void unbind() {
    AddCountDownActivity target = this.target;
    // A second unbind is an error rather than a no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target first means the binding no longer holds the activity.
    this.target = null;

    // Nulling the fields releases the views; code that reads them after unbind sees null.
    target.changeColorIcon = null;
    target.doneTv = null;
    target.cancelTv = null;
    target.toolbar = null;
    target.questionEt = null;
    target.timeContainer = null;
    target.time11Tv = null;
    target.time12Tv = null;
    target.time21Tv = null;
    target.time22Tv = null;
    target.time31Tv = null;
    target.time32Tv = null;
    target.timeUnit1Tv = null;
    target.timeUnit2Tv = null;
    target.timeUnit3Tv = null;
    target.div1 = null;
    target.div2 = null;
    target.contentView = null;
    target.timePicker = null;
    target.errorTv = null;
  }
}
