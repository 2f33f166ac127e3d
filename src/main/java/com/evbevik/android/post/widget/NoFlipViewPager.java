package com.evbevik.android.post.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager whose swiping can be switched off, e.g. while a page is in edit mode. Pages still
 * change through setCurrentItem.
 */
public class NoFlipViewPager extends ViewPager {
    private boolean flipEnabled = true;

    public NoFlipViewPager(Context context) {
        super(context);
    }

    public NoFlipViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFlipEnabled(boolean flipEnabled) {
        this.flipEnabled = flipEnabled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return flipEnabled && super.onInterceptTouchEvent(ev);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return flipEnabled && super.onTouchEvent(ev);
    }
}
