/*
 * Adapts IGTVTitleData rows through BaseCCAdapter with type 3 and takes the history flag from the
 * constructor; TitleSavedFragment builds it with false.
 */
package com.evbevik.android.post.feature.schedulepost.captioninput.adapter;

import android.content.Context;

import com.evbevik.android.post.bean.IGTVTitleData;
import com.evbevik.android.post.feature.base.BaseCCAdapter;

public class IGTVTitleAdapter extends BaseCCAdapter<IGTVTitleData> {
    private boolean isHistory;

    public IGTVTitleAdapter(Context context, boolean isHistory) {
        super(context);
        this.isHistory = isHistory;
    }

    @Override
    public boolean isHistory() {
        return isHistory;
    }

    @Override
    public int getType() {
        return 3;
    }
}
