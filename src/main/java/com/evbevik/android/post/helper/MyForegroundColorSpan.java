/*
 * Adds nothing to ForegroundColorSpan; the constructor passes the color straight through.
 */
package com.evbevik.android.post.helper;

import android.text.style.ForegroundColorSpan;

public class MyForegroundColorSpan extends ForegroundColorSpan {

    public MyForegroundColorSpan(int color) {
        super(color);
    }
}
