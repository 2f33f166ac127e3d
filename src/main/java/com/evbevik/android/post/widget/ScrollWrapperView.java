/*
 * Wraps children in a RelativeLayout that reports every touch event passing through it to one
 * registered callback before the event is dispatched to the children as usual.
 */
package com.evbevik.android.post.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

public class ScrollWrapperView extends RelativeLayout {
  private OnTouchEventCallback mOnTouchEventCallback;

  public ScrollWrapperView(Context context) {
    super(context);
  }

  public ScrollWrapperView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public ScrollWrapperView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
  }

  /**
   * The callback only observes: the result still comes from super, so it cannot consume or block
   * an event. setOnTouchEventCallback has to be called before the first touch reaches this view,
   * since mOnTouchEventCallback is used without a null check.
   */
  @Override public boolean dispatchTouchEvent(MotionEvent ev) {
    mOnTouchEventCallback.onTouchEventCallback(ev);
    return super.dispatchTouchEvent(ev);
  }

  public void setOnTouchEventCallback(OnTouchEventCallback callback) {
    mOnTouchEventCallback = callback;
  }

  public interface OnTouchEventCallback {
    void onTouchEventCallback(MotionEvent ev);
  }
}
