/*
 * Specializes BaseCCAdapter for CommentSaved items as the non-history counterpart of
 * CommentHistoryAdapter. It returns false from isHistory and the same type, 2.
 */
package com.evbevik.android.post.feature.schedulepost.firstcomment.adapter;

import android.content.Context;

import com.evbevik.android.post.bean.CommentSaved;
import com.evbevik.android.post.feature.base.BaseCCAdapter;

public class CommentSavedAdapter extends BaseCCAdapter<CommentSaved> {

    public CommentSavedAdapter(Context context) {
        super(context);
    }

    @Override
    public boolean isHistory() {
        return false;
    }

    @Override
    public int getType() {
        return 2;
    }
}
