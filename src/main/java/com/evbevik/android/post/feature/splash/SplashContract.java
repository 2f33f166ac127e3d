/*
 * Splits the splash screen into a presenter, which adds nothing to BasePresenter, and a view that
 * exposes navigation and dialog actions for the presenter to drive.
 */
package com.evbevik.android.post.feature.splash;

import com.evbevik.android.post.bean.Setting;
import com.evbevik.android.post.feature.base.BasePresenter;
import com.evbevik.android.post.feature.base.BaseView;

public interface SplashContract {

    interface Presenter extends BasePresenter {
    }

    interface View extends BaseView<Presenter> {

        void toEvbevikStartPage();

        void showUpdateDialog(Setting setting);

        void showServerError(String msg);

        void toCheckAccountPage();
    }

}
