/*
 * Defines how the story gallery and its presenter talk. The presenter is given edit, TikTok and
 * IGTV flags, loads folders through initLoader and loadMore, and returns them through getFolders.
 * It takes the selected media through onNext, and cutVideoCallback lets it continue after a video
 * cut. The view provides the preview ratio, folder visibility and mode flags and the item adapter,
 * shows image or video previews, and can release its player.
 */
package com.evbevik.android.post.feature.story;

import android.content.Context;

import com.evbevik.android.post.feature.base.BasePresenter;
import com.evbevik.android.post.feature.base.BaseView;
import com.evbevik.android.post.feature.gallery.entity.GalleryFolder;
import com.evbevik.android.post.feature.gallery.entity.MediaInfo;
import com.evbevik.android.post.feature.story.adapter.GalleryItemAdapter;

import java.util.ArrayList;
import java.util.List;

class StoryGalleryContract {

  interface View extends BaseView<Presenter> {
    float getPreviewRatio();

    void onLoadFinish();

    void cutMediaStart(int ratio, int metaHeight, boolean ori);

    void setPrevVideo(MediaInfo mediaInfo);

    void setPrevImage(MediaInfo mediaInfo);

    void cutVideo(MediaInfo mediaInfo);

    GalleryItemAdapter getAdapter();

    void releasePlayer();

    boolean showEvbevikLibFolder();

    boolean showSavedFolder();

    boolean showFavoriteScheduleFolder();

    void setTitle(String title);

    boolean toBulk();

    boolean isSelectVideoCover();
  }

  interface Presenter extends BasePresenter {
    void setEditMode(boolean editMode);

    void setIsTikTok(boolean isTikTok);

    void setIsIGTV(boolean isIGTV);

    void initLoader();

    void loadMore();

    List<GalleryFolder> getFolders();

    void onNext(Context context, ArrayList<MediaInfo> mediaInfos);

    void cutVideoCallback();
  }

}
