/*
 * Keeps the view it was built with. start does nothing, and onTextClick hands the text and type
 * straight back to that view unchanged.
 */
package com.evbevik.android.post.feature.schedulepost.captioninput;

import com.evbevik.android.post.feature.base.Presenter;

public class CaptionInputPresenter extends Presenter implements CaptionInputContract.Presenter {

    private CaptionInputContract.View mView;

    public CaptionInputPresenter(CaptionInputContract.View view) {
        mView = view;
    }

    @Override
    public void start() {

    }

    @Override
    public void onTextClick(String text, int type) {
        mView.onTextClick(text, type);
    }
}
