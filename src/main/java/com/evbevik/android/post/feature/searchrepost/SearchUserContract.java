/*
 * Contract between the user search screen and its presenter. The presenter takes query text and
 * the request to load followings, and the view exposes its adapter plus toggles for the empty text
 * and the progress wheel.
 */
package com.evbevik.android.post.feature.searchrepost;

import com.evbevik.android.post.feature.base.BasePresenter;
import com.evbevik.android.post.feature.base.BaseView;
import com.evbevik.android.post.feature.searchrepost.adapter.PeopleAdapter;

public interface SearchUserContract {
    interface Presenter extends BasePresenter {
        void search(String from);
        void getInsFollowings();
    }


    interface View extends BaseView<Presenter> {
        void showEmptyTv(boolean isVisibility);
        PeopleAdapter getAdapter();
        void showProgress(boolean isShow);
    }
}
