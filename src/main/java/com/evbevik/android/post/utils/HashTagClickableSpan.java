/*
 * A clickable text span that passes the hashtag text it was built with to a listener when tapped.
 */
package com.evbevik.android.post.utils;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import javax.annotation.Nonnull;

public class HashTagClickableSpan extends ClickableSpan {
    private String content;
    @Nonnull
    private HashTagOnClickListener callback;

    HashTagClickableSpan(String content, @Nonnull HashTagOnClickListener callback) {
        this.content = content;
        this.callback = callback;
    }

    @Override
    public void onClick(View widget) {
        callback.onHashTagClick(content);
    }

    /**
     * Overridden without calling super, so the span shows no underline and keeps the surrounding
     * text's color.
     */
    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setUnderlineText(false);
    }

    public interface HashTagOnClickListener {
        void onHashTagClick(String hashTag);
    }
}
