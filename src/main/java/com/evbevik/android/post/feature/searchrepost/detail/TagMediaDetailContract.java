/*
 * Defines what the hashtag screen and its presenter expect of each other. The view exposes its
 * adapter and selected tab, so the presenter can pick an endpoint and write results directly. The
 * presenter takes the tag data, refresh, load-more and cancel requests, and the next-page cursor.
 */
package com.evbevik.android.post.feature.searchrepost.detail;

import com.evbevik.android.post.bean.Posted;
import com.evbevik.android.post.feature.base.BasePresenter;
import com.evbevik.android.post.feature.base.BaseView;
import com.evbevik.android.post.feature.searchrepost.adapter.SearchRepostMediaAdapter;

public interface TagMediaDetailContract {
    interface Presenter extends BasePresenter {
        void setTagData(String tagName, String tagId);

        String getTagName();

        void toRepostDetail(Posted posted);

        void onRefresh();

        void onLoadMore();

        void cancelCurrentTask();

        /**
         * The cursor is stored for whichever tab the view reports as selected at the time of the
         * call.
         */
        void setNextId(String nextId);
    }

    interface View extends BaseView<Presenter> {
        SearchRepostMediaAdapter getAdapter();

        int getTab();

        void setRefresh(boolean refresh);

        void showEmptyView(boolean show);
    }
}
