/*
 * Defines the view and presenter contract for the gallery preview screen. The view side renders
 * the previewed image or video, starts cropping and cutting, and reports display settings and
 * filter flags. The presenter loads folders and media, pages through more items and handles the
 * chosen list. Neither interface carries state; the implementing classes own it.
 */
package com.evbevik.android.post.feature.gallery;

import android.content.Context;

import com.evbevik.android.post.feature.base.BasePresenter;
import com.evbevik.android.post.feature.base.BaseView;
import com.evbevik.android.post.feature.gallery.adapter.GalleryItemAdapter;
import com.evbevik.android.post.feature.gallery.entity.GalleryFolder;
import com.evbevik.android.post.feature.gallery.entity.MediaInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Package-private, so only classes in the gallery package can implement or use this contract.
 */
class GalleryPreviewContract {
    interface View extends BaseView<Presenter> {

        void setTitle(String title);

        void onLoadFinish();

        /**
         * Redeclares the inherited showError so the contract lists it with the other screen
         * callbacks.
         */
        @Override
        void showError(String content);

        void setPrevImage(MediaInfo info);

        void setPrevVideo(MediaInfo info);

        void releasePlayer();

        void cutVideo(MediaInfo info);

        void cutMediaStart(int ratio1, int ratio2, boolean showRatio);

        /**
         * Lets the presenter reach the list adapter directly instead of going only through view
         * callbacks.
         */
        GalleryItemAdapter getAdapter();

        boolean fromSelectGroupCover();

        int getPreviewWidth();

        int getPreviewHeight();

        boolean isCropMedia();

        boolean ignoreFilter();

        boolean ignoreVideo();

        int getMaxVideoDuration();

        boolean showSavedFolder();

        boolean showEvbevikLibFolder();

        boolean showFavoriteScheduleFolder();

        boolean toBulk();
    }

    interface Presenter extends BasePresenter {
        void initData();

        List<GalleryFolder> getFolders();

        void setIgnoreDefaultFolder();

        void loadMore();

        /**
         * Takes a Context along with the selected items, so the presenter can act on the list with
         * that context.
         */
        void onNext(Context context, ArrayList<MediaInfo> list);

        void setEditMode(boolean isEdit);

        void cutVideoCallback();
    }
}
