/*
 * Fetches the post group list from a Retrofit SavedApi service on an IO thread and delivers it to
 * the view on the main thread. On success it stops the spinner, hands the list to the view and
 * saves it to file. On error it stops the spinner and shows the error message. Each subscription
 * is passed to the inherited add method.
 */
package com.evbevik.android.post.feature.searchrepost;

import android.content.Context;

import com.evbevik.android.post.bean.Message;
import com.evbevik.android.post.bean.PostGroupBean;
import com.evbevik.android.post.feature.base.Presenter;
import com.evbevik.android.post.network.ApiService;
import com.evbevik.android.post.network.ErrorAction;
import com.evbevik.android.post.network.api.SavedApi;
import com.evbevik.android.post.utils.Utility;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class PostGroupPresenter extends Presenter implements PostGroupContract.Presenter {

    private PostGroupContract.View mView;
    private SavedApi savedApi;

    PostGroupPresenter(PostGroupContract.View v) {
        this.mView = v;
        // The service is built once per presenter and reused by every refresh.
        savedApi = ApiService.get().retrofit().create(SavedApi.class);
    }

    @Override
    public void start() {

    }

    @Override
    public void onRefresh() {
        Disposable d = savedApi.getPostGroupList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((List<PostGroupBean> groups) -> {
                    mView.setRefresh(false);
                    mView.onNewData(groups);
                    // Casts the view to Context, so the view must be a Context, as
                    // PostGroupActivity is. Any other view type would throw ClassCastException
                    // here.
                    Utility.saveGroup2File((Context) mView, groups);
                }, new ErrorAction() {
                    @Override
                    public void handle(Message e) {
                        mView.setRefresh(false);
                        mView.showError(e.message);
                    }
                });
        // Keeps the Disposable with the presenter through the inherited add method.
        add(d);
    }
}
