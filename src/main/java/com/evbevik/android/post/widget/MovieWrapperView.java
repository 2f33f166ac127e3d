/*
 * A FrameLayout that offers the three standard view constructors, so it can be created from code
 * or from XML, and measures its children as its parent class does.
 */
package com.evbevik.android.post.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MovieWrapperView extends FrameLayout {
  public MovieWrapperView(Context context) {
    super(context);
  }

  public MovieWrapperView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public MovieWrapperView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }
  @Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // Measurement of the frame and its children is left to FrameLayout.
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    getMeasuredWidth();

  }
}
