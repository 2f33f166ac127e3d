/*
 * Binds the five child views of a DateTimePickerCell by resource id and clears them again on
 * unbind. Both constructors search for the views under source, and the one-argument form uses the
 * cell itself as that root.
 */
package com.evbevik.android.post.widget;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evbevik.android.post.R;

public class DateTimePickerCell_ViewBinding implements Unbinder {
  private DateTimePickerCell target;

  public DateTimePickerCell_ViewBinding(DateTimePickerCell target) {
    this(target, target);
  }

  public DateTimePickerCell_ViewBinding(DateTimePickerCell target, View source) {
    this.target = target;

    // Each lookup throws if its id is absent under source. The typed calls also throw if the view
    // is not an XWheelPicker, so the layout must contain all five views.
    target.weekMonthDayPicker = Utils.findRequiredViewAsType(source, R.id.item_wheel_picker_wmd, "field 'weekMonthDayPicker'", XWheelPicker.class);
    target.hourPicker = Utils.findRequiredViewAsType(source, R.id.item_wheel_picker_hour, "field 'hourPicker'", XWheelPicker.class);
    target.minutePicker = Utils.findRequiredViewAsType(source, R.id.item_wheel_picker_minute, "field 'minutePicker'", XWheelPicker.class);
    target.ampmPicker = Utils.findRequiredViewAsType(source, R.id.item_wheel_picker_am_pm, "field 'ampmPicker'", XWheelPicker.class);
    target.div = Utils.findRequiredView(source, R.id.item_wheel_picker_div, "field 'div'");
  }

  @Override
  public void unbind() {
    DateTimePickerCell target = this.target;
    // target is nulled before the fields are, so a second unbind call reaches this check and
    // throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.weekMonthDayPicker = null;
    target.hourPicker = null;
    target.minutePicker = null;
    target.ampmPicker = null;
    target.div = null;
  }
}
