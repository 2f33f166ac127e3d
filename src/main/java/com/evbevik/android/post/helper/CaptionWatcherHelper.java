/*
 * Keeps a counter label in step with a caption as it is edited. After each change it subtracts the
 * count from SU.calculateHashCount from maxCount and shows the remainder through the
 * text_hash_left format string. Once the remainder goes negative, it turns the label red and
 * reports that state. As a TextWatcher it is attached to the caption's EditText, and its two
 * optional callbacks pass on the raw change and the final text.
 */
package com.evbevik.android.post.helper;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import com.evbevik.android.post.BuildConfig;
import com.evbevik.android.post.R;
import com.evbevik.android.post.utils.SU;

public class CaptionWatcherHelper implements TextWatcher {
    /**
     * Format string that takes the remaining count as its argument; read once from resources.
     */
    private final String NUMBER_FORMAT;
    private final int COLOR_NORMAL;
    private final int COLOR_ERROR;
    private AfterTextChangeCallback afterTextChangeCallback;
    private OnTextChangeCallback onTextChangeCallback;
    private TextView mTextView;
    private int maxCount;
    private AfterTextChangeCallback2 callback2;

    public interface OnTextChangeCallback {
        void onTextChanged(CharSequence s, int start, int before, int count);
    }

    public interface AfterTextChangeCallback2 {
        void afterTextChanged(String s);
    }

    public interface AfterTextChangeCallback {
        void afterTextChange(boolean isOverLimited);
    }

    public CaptionWatcherHelper(TextView textView, AfterTextChangeCallback afterTextChangeCallback) {
        // Uses BuildConfig.HASH_KEY_NUM as the limit.
        this(textView, afterTextChangeCallback, BuildConfig.HASH_KEY_NUM);
    }

    /**
     * afterTextChangeCallback must be non-null, because afterTextChanged calls it without a check.
     * The label shows the full maxCount until the first edit.
     */
    public CaptionWatcherHelper(TextView textView, AfterTextChangeCallback afterTextChangeCallback, int maxCount) {
        NUMBER_FORMAT = textView.getResources().getString(R.string.text_hash_left);
        COLOR_NORMAL = textView.getResources().getColor(R.color.summaryTextColor);
        COLOR_ERROR = textView.getResources().getColor(R.color.menuRedColor);
        mTextView = textView;
        this.afterTextChangeCallback = afterTextChangeCallback;
        this.maxCount = maxCount;
        updateTextView(maxCount);
    }

    /**
     * Only stores the new limit; the label and its colour update at the next text change.
     */
    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (onTextChangeCallback != null) {
            onTextChangeCallback.onTextChanged(s, start, before, count);
        }
    }

    @Override
    public void afterTextChanged(final Editable s) {
        if (s != null) {
            String str = s.toString();
            int count = SU.calculateHashCount(str);

            // A negative remainder means the caption is over the limit. With maxCount 30 and a
            // count of 32 the remainder is -2, so the label turns red and shows -2, and the
            // callback gets true.
            int accountNum = maxCount - count;
            mTextView.setTextColor(accountNum < 0 ? COLOR_ERROR : COLOR_NORMAL);
            afterTextChangeCallback.afterTextChange(accountNum < 0);
            updateTextView(accountNum);

            // callback2 runs last, after the label and the limit callback have been updated.
            if (callback2 != null) {
                callback2.afterTextChanged(str);
            }
        }
    }

    private void updateTextView(int accountNum) {
        mTextView.setText(String.format(NUMBER_FORMAT, accountNum));
    }

    public void setOnTextChangeCallback(OnTextChangeCallback onTextChangeCallback) {
        this.onTextChangeCallback = onTextChangeCallback;
    }

    public void setCallback2(AfterTextChangeCallback2 callback2) {
        this.callback2 = callback2;
    }
}
