package com.evbevik.android.post.widget.photoViewPager;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * The media pager of the preview screens. It pages like ViewPager, which keeps at least one
 * neighbour on each side. Its adapters do the loading themselves and pause the playing video on
 * each page change.
 */
public class NoPreloadViewPager extends ViewPager {

    public NoPreloadViewPager(Context context) {
        super(context);
    }

    public NoPreloadViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The single listener set by setOnPageChangeListener, which replaces any earlier one.
     */
    public interface OnPageChangeListener extends ViewPager.OnPageChangeListener {
    }
}
