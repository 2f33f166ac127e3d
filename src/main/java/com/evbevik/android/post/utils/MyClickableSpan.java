package com.evbevik.android.post.utils;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * Span that passes the stored full text to the listener; a null listener makes tapping do nothing.
 */
public class MyClickableSpan extends ClickableSpan {
    private String completeText;
    private MoreOnClickListener callback;
    MyClickableSpan(String moreText, MoreOnClickListener callback) {
        this.completeText = moreText;
        this.callback = callback;
    }

    @Override
    public void onClick(View widget) {
        if (callback != null) {
            callback.onMoreClick(completeText);
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // super is not called, so there is no underline and no default link colour.
        ds.setUnderlineText(false);
    }

    public interface MoreOnClickListener {
        void onMoreClick(String completeText);
    }
}
