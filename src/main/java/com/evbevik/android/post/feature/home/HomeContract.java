/*
 * Defines the contract for the home screen. The view side takes display updates for posted counts,
 * per-publisher manual-post counts and the user name. The presenter side offers the checks and
 * refreshes the screen starts. HomePresenter implements Presenter and registers itself on the
 * view.
 */
package com.evbevik.android.post.feature.home;

import com.evbevik.android.post.bean.Posted;
import com.evbevik.android.post.bean.evbevik.Publiship;
import com.evbevik.android.post.feature.base.BaseActivity;
import com.evbevik.android.post.feature.base.BasePresenter;
import com.evbevik.android.post.feature.base.BaseView;

class HomeContract {
    interface View extends BaseView<Presenter> {
        void showPostedMsgCount(int postedCount, Posted postingPosted);

        void updateManuPostCount(int realCount, int publisherId);

        void showUserName(String userName, int networkId);
    }

    interface Presenter extends BasePresenter {
        void checkManuPostCount();

        void checkRatingUs();

        /**
         * Returns whether the publiship was switched; HomePresenter returns false for null or for
         * the publisher already current.
         */
        boolean setCurPubliship(Publiship publiship, boolean refreshData);

        void getBestTime();

        void checkFullScreenAd(BaseActivity activity);

        void refreshSaved();

        void checkChatgptBubble(android.view.View view);

        void checkDismissChatgptBubble();
    }
}
