/*
 * A NoPreloadViewPager that records, per touch gesture, whether the finger moved mainly sideways
 * past the paging touch slop, and exposes that through request(). onInterceptTouchEvent only
 * observes events; the decision to intercept stays with the parent class.
 */
package com.evbevik.android.post.widget.photoViewPager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

public class PhotoViewPager extends NoPreloadViewPager {

  private float mDownX;
  private float mDownY;
  private int mTouchSlop;
  private boolean request;

  public PhotoViewPager(final Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context);
  }

  public PhotoViewPager(final Context context) {
    super(context);
    init(context);
  }

  private void init(final Context context) {
    ViewConfiguration configuration = ViewConfiguration.get(context);
    mTouchSlop = configuration.getScaledPagingTouchSlop();
  }

  @Override
  public boolean onInterceptTouchEvent(MotionEvent event) {
    switch (event.getAction()) {
      case MotionEvent.ACTION_DOWN:
        // Each new gesture resets the flag and stores its start point, so request() reports on the
        // current gesture only.
        request = false;
        mDownX = event.getX();
        mDownY = event.getY();
        break;
      case MotionEvent.ACTION_MOVE:
        float moveX = event.getX();
        float movey = event.getY();
        float diffX = Math.abs(mDownX - moveX);
        float diffY = Math.abs(mDownY - movey);
        // Horizontal drift must exceed both the slop and the vertical drift: with a slop of 16,
        // moving 20 across and 10 down sets the flag, while 20 across and 25 down does not. Once
        // set, the flag stays true until the next down event.
        if (diffX > mTouchSlop && diffX > diffY) {
          request = true;
        }
        break;
    }
    return super.onInterceptTouchEvent(event);
  }

  public boolean request() {
    return request;
  }
}
