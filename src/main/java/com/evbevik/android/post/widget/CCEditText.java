/*
 * An edit text for captions that, once enableCC is called, watches its text through a
 * CaptionWatcherHelper. Each real change shifts the ranges held in three tag maps, and the helper
 * reports whether the length passes maxCount, which is stored as the overflow flag and forwarded
 * to the caller's callback.
 */
package com.evbevik.android.post.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Pair;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import com.evbevik.android.post.helper.CaptionWatcherHelper;
import com.evbevik.android.post.utils.Utility;

import java.util.HashMap;

/**
 * 支持輸入CC範本
 */
public class CCEditText extends AppCompatEditText {
    private String oldContent;
    private CaptionWatcherHelper watcherHelper;
    private boolean isOverflow;
    private AfterTextChangeCallback mCallback;
    /**
     * Passed to the helper only inside enableCC, so setCallback2 has to be called before enableCC
     * to take effect.
     */
    private CaptionWatcherHelper.AfterTextChangeCallback2 callback2;

    public CCEditText(Context context) {
        super(context);
    }

    public CCEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCallback2(CaptionWatcherHelper.AfterTextChangeCallback2 callback) {
        this.callback2 = callback;
    }

    public void enableCC(HashMap<String, Pair<Integer, Integer>> tagMap,
                         HashMap<String, Pair<Integer, Integer>> atMap,
                         HashMap<String, Pair<Integer, Integer>> hashtagMap,
                         TextView tvCount, int maxCount, AfterTextChangeCallback callback) {
        mCallback = callback;
        watcherHelper = new CaptionWatcherHelper(tvCount, isOverflow -> {
            CCEditText.this.isOverflow = isOverflow;
            if (mCallback != null) mCallback.afterTextChanged();
        }, maxCount);
        watcherHelper.setOnTextChangeCallback((s, start, before, count) -> {
            // Skips callbacks whose text equals the last seen content, so the maps are not shifted
            // twice for the same text.
            if (s.toString().equals(oldContent)) return;
            oldContent = s.toString();
            Utility.checkMap(tagMap, start, before, count);
            Utility.checkMap(atMap, start, before, count);
            Utility.checkMap(hashtagMap, start, before, count);
        });
        watcherHelper.setCallback2(callback2);
        addTextChangedListener(watcherHelper);
    }

    public boolean isOverflow() {
        return isOverflow;
    }

    public void setOverflow(boolean overflow) {
        isOverflow = overflow;
    }

    /**
     * oldContent is set before setText, so the change this causes matches it and leaves the tag
     * maps untouched; the caret then moves to the end.
     */
    public void setTextCC(String text) {
        oldContent = text;
        super.setText(oldContent);
        if (oldContent != null) {
            setSelection(oldContent.length());
        }
    }

    /**
     * Only valid after enableCC, which creates watcherHelper.
     */
    public void setWatcherMaxCount(int maxCount) {
        this.watcherHelper.setMaxCount(maxCount);
    }

    public interface AfterTextChangeCallback {
        void afterTextChanged();
    }
}
