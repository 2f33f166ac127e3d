/*
 * Adapts CaptionSavedData rows through BaseCCAdapter with type 1, like CaptionHistoryAdapter, but
 * with the history flag false.
 */
package com.evbevik.android.post.feature.schedulepost.captioninput.adapter;

import android.content.Context;

import com.evbevik.android.post.bean.CaptionSavedData;
import com.evbevik.android.post.feature.base.BaseCCAdapter;

public class CaptionSavedAdapter extends BaseCCAdapter<CaptionSavedData> {

    public CaptionSavedAdapter(Context context) {
        super(context);
    }

    @Override
    public int getType() {
        return 1;
    }

    @Override
    public boolean isHistory() {
        return false;
    }
}
