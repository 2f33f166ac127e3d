/*
 * Declares the view and presenter pair for the scheduled-post list. It has the same refresh,
 * load-more, deleted-count and sticky-bar methods as the posted list, plus calls for downloading
 * raw media, updating a manual post with a remote path, and pausing or resuming a post's status
 * with a callback that carries the position.
 */
package com.evbevik.android.post.feature.home;

import com.evbevik.android.post.bean.SchedulePost;
import com.evbevik.android.post.feature.base.BasePresenter;
import com.evbevik.android.post.feature.base.BaseView;
import com.evbevik.android.post.feature.home.adapter.SchedulePostAdapter;

public interface SchedulePostContract {
    interface View extends BaseView<Presenter> {
        int getPublisherId();

        void setRefresh(boolean refresh);

        void clearSelected();

        void forceUpdate(boolean isRefresh);

        void updateSuspensionBar();

        void afterUpdatePostStatus(int position, boolean isResume);

        SchedulePostAdapter getAdapter();

        void removePostNowItem();
    }

    interface Presenter extends BasePresenter {
        void onLoadMore();

        void onRefresh();

        void addDeletedPostCount(int count);

        void onDownloadRaw(SchedulePost schedulePost);

        void onManualPostUpdate(SchedulePost schedulePost, String remotePath);

        void updatePostStatus(int position, SchedulePost schedulePost, boolean isResume);
    }
}
