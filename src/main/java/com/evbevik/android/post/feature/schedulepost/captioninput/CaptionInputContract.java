/*
 * Pairs a presenter and a view for caption input. Both declare onTextClick with a text and an int
 * type, so a clicked text can be passed from presenter to view.
 */
package com.evbevik.android.post.feature.schedulepost.captioninput;

import com.evbevik.android.post.feature.base.BasePresenter;
import com.evbevik.android.post.feature.base.BaseView;

public interface CaptionInputContract {

    interface Presenter extends BasePresenter {

        void onTextClick(String text, int type);

    }

    interface View extends BaseView<Presenter> {

        void showError(String errorMsg);

        void onTextClick(String text, int type);

    }

}
