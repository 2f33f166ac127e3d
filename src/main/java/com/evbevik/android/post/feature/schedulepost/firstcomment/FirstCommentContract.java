/*
 * Contract between the first-comment screen and its presenter: clicked list text goes to the
 * presenter, and the view shows errors and handles clicks.
 */
package com.evbevik.android.post.feature.schedulepost.firstcomment;

import com.evbevik.android.post.feature.base.BasePresenter;
import com.evbevik.android.post.feature.base.BaseView;

public interface FirstCommentContract {
    interface Presenter extends BasePresenter {
        void onTextClick(String content, int type);
    }

    interface View extends BaseView<Presenter> {
        void showError(String error);
        void onTextClick(String content, int type);
    }
}
