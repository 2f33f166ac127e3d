/*
 * Declares the contract for the posted-posts list. The view exposes refresh state, its
 * PostedAdapter2, the publisher id, and updates for selection and the suspension bar. The
 * presenter handles refreshing, paging, counting deleted posts, manual deletion and cancelling the
 * dot.
 */
package com.evbevik.android.post.feature.home;

import com.evbevik.android.post.bean.Posted;
import com.evbevik.android.post.feature.base.BasePresenter;
import com.evbevik.android.post.feature.base.BaseView;
import com.evbevik.android.post.feature.home.adapter.PostedAdapter2;

public interface PostedContract {
    interface View extends BaseView<Presenter> {

        boolean getUserVisibleHint();

        void setRefresh(boolean refreshing);

        void ForceUpdate(boolean initPublisher);

        PostedAdapter2 getAdapter();

        int getPublisherId();

        void updateSuspensionBar();

        void clearSelected();

    }

    interface Presenter extends BasePresenter {

        void onRefresh();

        void onLoadMore();

        void addDeletedPostCount(int i);

        void onManualDelNow(Posted posted);

        void cancelDot();
    }
}
