/*
 * Specializes BaseCCAdapter for CommentHistory items. It differs from CommentSavedAdapter only in
 * returning true from isHistory, and both return 2 from getType.
 */
package com.evbevik.android.post.feature.schedulepost.firstcomment.adapter;

import android.content.Context;

import com.evbevik.android.post.bean.CommentHistory;
import com.evbevik.android.post.feature.base.BaseCCAdapter;

public class CommentHistoryAdapter extends BaseCCAdapter<CommentHistory> {

    public CommentHistoryAdapter(Context context) {
        super(context);
    }

    @Override
    public boolean isHistory() {
        return true;
    }

    @Override
    public int getType() {
        // This is the same type value that CommentSavedAdapter returns, so getType alone does not
        // tell the two adapters apart.
        return 2;
    }
}
