/*
 * Makes a TextView report itself focused at all times. After setIgnore(true), isFocused returns
 * the view's real focus state instead.
 */
package com.evbevik.android.post.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class FocusTextView extends AppCompatTextView {

    private boolean ignore;
    public FocusTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIgnore(boolean ignore){
        this.ignore = ignore;
    }

    @Override
    public boolean isFocused() {
        if(ignore){
            return super.isFocused();
        }
        return true;
    }
}
