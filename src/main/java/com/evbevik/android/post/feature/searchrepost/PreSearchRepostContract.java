/*
 * Contract between the search-repost fragment and its presenter. The presenter handles refresh and
 * load-more. The view exposes its adapter, controls its spinner, and can ask the host activity for
 * its saved-groups tip through checkParentBubble.
 */
package com.evbevik.android.post.feature.searchrepost;

import com.evbevik.android.post.feature.base.BasePresenter;
import com.evbevik.android.post.feature.base.BaseView;
import com.evbevik.android.post.feature.searchrepost.adapter.SearchRepostMediaAdapter;

public interface PreSearchRepostContract {

    interface View extends BaseView<Presenter> {

        SearchRepostMediaAdapter getAdapter();

        void setRefresh(boolean refresh);

        void checkParentBubble();
    }

    interface Presenter extends BasePresenter {

        void onRefresh();

        void onLoadMore();
    }
}
