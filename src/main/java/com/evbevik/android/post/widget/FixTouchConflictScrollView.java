package com.evbevik.android.post.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ScrollView;

import com.evbevik.android.post.widget.photoViewPager.TagLayoutViewPager;

/**
 * A ScrollView that stops intercepting once a mostly horizontal drag is seen, so its children keep
 * receiving those touches.
 */
public class FixTouchConflictScrollView extends ScrollView{
    private int mTouchSlop;

    private float mTouchDownX;
    private float mTouchDownY;

    private boolean isDelTracking;
    private TagLayoutViewPager mVp;

    public FixTouchConflictScrollView(Context context) {
        super(context);
        init(context);
    }

    public FixTouchConflictScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public FixTouchConflictScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }


    private void init(Context context) {
        mTouchSlop = ViewConfiguration.get(context).getScaledPagingTouchSlop();
    }

    public void setVp(TagLayoutViewPager vp){
        mVp = vp;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean superBack = super.onInterceptTouchEvent(ev);
        // super runs first so ScrollView's own drag tracking stays current. When request() is
        // true, this view never intercepts.
        if(mVp != null && mVp.request()){
            return false;
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mTouchDownX = ev.getX();
                mTouchDownY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float currX = ev.getX();
                float currY = ev.getY();
                // The horizontal travel must exceed the paging slop and also exceed the vertical
                // travel. For example, dx 30 and dy 10 with a slop of 16 sets the flag.
                if (Math.abs(currX - mTouchDownX) > mTouchSlop && (Math.abs(currX - mTouchDownX) > Math
                        .abs(currY - mTouchDownY))) {
                    isDelTracking = true;
                }
                break;
            case MotionEvent.ACTION_UP:
                // Only ACTION_UP clears the flag.
                isDelTracking = false;
                break;
            default:
                break;
        }
        // Intercept only when ScrollView wants to and no horizontal drag has been flagged.
        return superBack && !isDelTracking;
    }

}
