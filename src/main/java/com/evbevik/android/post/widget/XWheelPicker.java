/*
 * A WheelPicker whose one-argument setSelectedItemPosition always passes false to the two-argument
 * version, so every selection made through it uses that setting.
 */
package com.evbevik.android.post.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.aigestudio.wheelpicker.WheelPicker;

public class XWheelPicker extends WheelPicker {

  public XWheelPicker(Context context) {
    super(context);
  }

  public XWheelPicker(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  public void setSelectedItemPosition(int position) {
    super.setSelectedItemPosition(position, false);
  }
}
