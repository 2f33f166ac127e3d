/*
 * Defines how the crop screen and its presenter talk. The presenter gets the chosen media through
 * onNext and asks the view to cut each video through cutVideo. The view reports each finished cut
 * through cutVideoCallback and supplies the ratio, mode flags and IGTV text that the presenter
 * reads.
 */
package com.evbevik.android.post.feature.story;

import android.content.Context;

import com.evbevik.android.post.feature.base.BasePresenter;
import com.evbevik.android.post.feature.base.BaseView;
import com.evbevik.android.post.feature.gallery.entity.MediaInfo;

import java.util.ArrayList;

class StoryCropContract {

  interface View extends BaseView<Presenter> {
    void showSelectTips();

    void cutVideo(MediaInfo mediaInfo);

    float getStoryRatio();

    boolean isIGTV();

    boolean fromInsRepost();

    boolean toBulk();

    String getIGTVTitle();

    String getIGTVDescription();
  }

  interface Presenter extends BasePresenter {
    void setEditMode(boolean editMode);

    void onNext(Context context, ArrayList<MediaInfo> mediaInfos);

    void cutVideoCallback();
  }
}
