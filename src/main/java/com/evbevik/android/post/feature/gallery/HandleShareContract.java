/*
 * Pairs the share screen's view and presenter: the view cuts videos and reports the preview size
 * for crop math, while the presenter moves a confirmed media item forward and resumes after a
 * video cut.
 */
package com.evbevik.android.post.feature.gallery;

import android.content.Context;

import com.evbevik.android.post.feature.base.BasePresenter;
import com.evbevik.android.post.feature.base.BaseView;
import com.evbevik.android.post.feature.gallery.entity.MediaInfo;

class HandleShareContract {

    interface View extends BaseView<HandleShareContract.Presenter> {
        void cutVideo(MediaInfo mediaInfo);

        int getPreviewWidth();

        int getPreviewHeight();



    }

    interface Presenter extends BasePresenter {
        void cutVideoCallback();
        void onNext(Context context, MediaInfo mediaInfo);
    }
}
