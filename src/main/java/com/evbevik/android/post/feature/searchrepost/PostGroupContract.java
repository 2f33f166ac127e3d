/*
 * Two-way contract for the group list: the presenter loads groups in onRefresh, and the view
 * receives them in onNewData and controls its spinner through setRefresh.
 */
package com.evbevik.android.post.feature.searchrepost;

import com.evbevik.android.post.bean.PostGroupBean;
import com.evbevik.android.post.feature.base.BasePresenter;
import com.evbevik.android.post.feature.base.BaseView;

import java.util.List;

public interface PostGroupContract {

    interface View extends BaseView<Presenter> {

        void onNewData(List<PostGroupBean> data);

        void setRefresh(boolean refresh);
    }

    interface Presenter extends BasePresenter {

        void onRefresh();
    }
}
