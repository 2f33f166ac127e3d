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
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mTouchDownX = ev.getX();
                mTouchDownY = ev.getY();
                isDelTracking = false;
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
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // A new ACTION_DOWN, ACTION_UP or ACTION_CANCEL clears the flag.
                isDelTracking = false;
                break;
            default:
                break;
        }
        // super and the switch run first so the drag tracking stays current: at a down, request()
        // still holds the last gesture's answer, as the pager sees this down after this view.
        // When request() is true, this view never intercepts.
        if(mVp != null && mVp.request()){
            return false;
        }
        // Intercept only when ScrollView wants to and no horizontal drag has been flagged.
        return superBack && !isDelTracking;
    }

}
