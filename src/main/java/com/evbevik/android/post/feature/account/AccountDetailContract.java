/*
 * Defines the view and presenter interfaces for account details; View is typed by Presenter
 * through BaseView.
 */
package com.evbevik.android.post.feature.account;

import android.content.Context;

import com.evbevik.android.post.feature.base.BasePresenter;
import com.evbevik.android.post.feature.base.BaseView;

import java.util.Set;

public interface AccountDetailContract {
    interface View extends BaseView<Presenter> {
        void setupView();

        void showLogoutDialog();

        void checkGoToLinkedInsActivity();

        void hideRefreshing();
    }

    interface Presenter extends BasePresenter {

        void getEvbevikAccountInfo(boolean isRefresh);

        void setUnlimitedAutopost(Set<Integer> autopostTypeSet);

        void logout();

        /**
         * clearCache and toShare take a Context from the caller, unlike the other presenter calls.
         */
        void clearCache(Context context);

        void contactUs();

        void toShare(Context context);

    }
}
