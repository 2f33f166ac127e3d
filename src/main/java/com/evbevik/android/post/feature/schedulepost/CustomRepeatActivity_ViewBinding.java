/*
 * Connects each view field of CustomRepeatActivity to its layout view and clears those links
 * again. A constructor looks up every id in a source view, using the activity's decor view when
 * none is given, and assigns the typed view to the matching field. The description string passed
 * with each lookup names the field in the error raised when a required view is missing or has the
 * wrong type. unbind nulls every field and may be called only once per binding.
 */
package com.evbevik.android.post.feature.schedulepost;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aigestudio.wheelpicker.WheelPicker;
import com.evbevik.android.post.R;
import com.evbevik.android.post.widget.ItemMoreTextCell;
import com.evbevik.android.post.widget.TextToolbar;

public class CustomRepeatActivity_ViewBinding implements Unbinder {
  private CustomRepeatActivity target;

  public CustomRepeatActivity_ViewBinding(CustomRepeatActivity target) {
    // Searching the window's decor view covers the whole content set by setContentView, so binding
    // must follow that call.
    this(target, target.getWindow().getDecorView());
  }

  public CustomRepeatActivity_ViewBinding(CustomRepeatActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.custom_repeat_toolbar, "field 'mToolbar'", TextToolbar.class);
    target.frequencyTv = Utils.findRequiredViewAsType(source, R.id.custom_repeat_fr, "field 'frequencyTv'", ItemMoreTextCell.class);
    target.everyContainer = Utils.findRequiredView(source, R.id.custom_repeat_every, "field 'everyContainer'");
    target.rightTv = Utils.findRequiredViewAsType(source, R.id.custom_repeat_every_right, "field 'rightTv'", TextView.class);
    target.subTv = Utils.findRequiredViewAsType(source, R.id.custom_repeat_every_sub, "field 'subTv'", TextView.class);
    target.repeatTv = Utils.findRequiredView(source, R.id.custom_repeat_tv, "field 'repeatTv'");
    target.weekdayRV = Utils.findRequiredViewAsType(source, R.id.custom_repeat_week_rv, "field 'weekdayRV'", RecyclerView.class);
    target.weekdayRVDiv = Utils.findRequiredView(source, R.id.custom_repeat_week_rv_div, "field 'weekdayRVDiv'");
    target.eachContainer = Utils.findRequiredView(source, R.id.month_each_ct, "field 'eachContainer'");
    target.onTheContainer = Utils.findRequiredView(source, R.id.month_on_the_ct, "field 'onTheContainer'");
    target.eachTv = Utils.findRequiredViewAsType(source, R.id.month_each_cb, "field 'eachTv'", TextView.class);
    target.onTheTv = Utils.findRequiredViewAsType(source, R.id.month_on_the_cb, "field 'onTheTv'", TextView.class);
    target.monthRV = Utils.findRequiredViewAsType(source, R.id.custom_repeat_month_rv, "field 'monthRV'", RecyclerView.class);
    target.onThePicker1 = Utils.findRequiredViewAsType(source, R.id.custom_repeat_onThe_picker1, "field 'onThePicker1'", WheelPicker.class);
    target.onThePicker2 = Utils.findRequiredViewAsType(source, R.id.custom_repeat_onThe_picker2, "field 'onThePicker2'", WheelPicker.class);
    target.pickerContainer = Utils.findRequiredView(source, R.id.custom_repeat_onThe_picker_ct, "field 'pickerContainer'");
  }

  @Override
  public void unbind() {
    CustomRepeatActivity target = this.target;
    // Clearing target first makes a second unbind fail with IllegalStateException instead of
    // silently nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point the activity's view fields are null, so no handler in the activity may run
    // against them.
    target.mToolbar = null;
    target.frequencyTv = null;
    target.everyContainer = null;
    target.rightTv = null;
    target.subTv = null;
    target.repeatTv = null;
    target.weekdayRV = null;
    target.weekdayRVDiv = null;
    target.eachContainer = null;
    target.onTheContainer = null;
    target.eachTv = null;
    target.onTheTv = null;
    target.monthRV = null;
    target.onThePicker1 = null;
    target.onThePicker2 = null;
    target.pickerContainer = null;
  }
}
