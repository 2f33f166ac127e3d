/*
 * Callback with one method, whose force flag is passed straight to the implementer.
 */
package com.evbevik.android.post.feature.base.recyclerview.callback;

public interface OnLoadMoreListener {

    @SuppressWarnings("unused")
    void onLoadMore(boolean force);
}
