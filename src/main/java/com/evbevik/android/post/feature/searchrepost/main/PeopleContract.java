/*
 * Defines what the people-search screen and its presenter offer each other: the view exposes its
 * adapter, progress toggling and error display, and the presenter runs searches.
 */
package com.evbevik.android.post.feature.searchrepost.main;

import com.evbevik.android.post.feature.base.BasePresenter;
import com.evbevik.android.post.feature.base.BaseView;
import com.evbevik.android.post.feature.searchrepost.adapter.PeopleAdapter;

public interface PeopleContract {

    interface View extends BaseView<Presenter> {
        PeopleAdapter getAdapter();

        void search(String s);

        @Override
        void showError(String mess);

        void showProgress(boolean show);
    }

    interface Presenter extends BasePresenter {
        void search(String s);
    }
}
