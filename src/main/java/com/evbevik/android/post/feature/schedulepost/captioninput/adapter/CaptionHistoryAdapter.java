/*
 * Adapts CaptionHisData rows through BaseCCAdapter with type 1, the same type as
 * CaptionSavedAdapter, but with the history flag true.
 */
package com.evbevik.android.post.feature.schedulepost.captioninput.adapter;

import android.content.Context;

import com.evbevik.android.post.bean.CaptionHisData;
import com.evbevik.android.post.feature.base.BaseCCAdapter;

public class CaptionHistoryAdapter extends BaseCCAdapter<CaptionHisData> {
    public CaptionHistoryAdapter(Context context) {
        super(context);
    }

    @Override
    public int getType() {
        return 1;
    }

    @Override
    public boolean isHistory() {
        return true;
    }
}
