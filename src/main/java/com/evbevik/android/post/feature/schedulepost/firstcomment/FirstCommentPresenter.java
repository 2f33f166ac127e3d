/*
 * A presenter that holds its view and forwards each text click straight back to it. start is
 * empty, so nothing has to happen before clicks arrive.
 */
package com.evbevik.android.post.feature.schedulepost.firstcomment;

import com.evbevik.android.post.feature.base.Presenter;

public class FirstCommentPresenter extends Presenter implements FirstCommentContract.Presenter {
    private FirstCommentContract.View mView;

    public FirstCommentPresenter(FirstCommentContract.View view) {
        mView = view;
    }

    @Override
    public void onTextClick(String content, int type) {
        mView.onTextClick(content, type);
    }

    @Override
    public void start() {

    }
}
