/*
 * Links the album screen and its presenter: the view hands out the adapter with the selection and
 * the username, while the presenter takes the post data and acts on next.
 */
package com.evbevik.android.post.feature.searchrepost.detail;

import android.content.Context;

import com.evbevik.android.post.bean.Posted;
import com.evbevik.android.post.feature.base.BasePresenter;
import com.evbevik.android.post.feature.base.BaseView;
import com.evbevik.android.post.feature.searchrepost.adapter.RepostDetailAlbumAdapter;

public interface RepostDetailAlbumContract {
    interface Presenter extends BasePresenter {
        void setData(Posted mPostedData);

        void onNext(Context context);
    }

    interface View extends BaseView<Presenter> {
        RepostDetailAlbumAdapter getAdapter();

        String getInsUsername();
    }
}
