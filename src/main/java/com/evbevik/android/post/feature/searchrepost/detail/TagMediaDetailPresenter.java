/*
 * Loads hashtag media pages for the view's selected tab through InstagramApi with RxJava, running
 * each request on the io scheduler and handling the result on the main thread. isLoading limits
 * the presenter to one request at a time, and curTask holds that request so cancelCurrentTask can
 * dispose it. A paging cursor is kept for each tab and is read and written through the view's
 * getTab, so the tab selection must match the cursor meant. A refresh replaces the adapter's data,
 * a load-more appends to it, and a null next cursor stops paging.
 */
package com.evbevik.android.post.feature.searchrepost.detail;

import android.app.Activity;

import com.evbevik.android.post.bean.Message;
import com.evbevik.android.post.bean.Posted;
import com.evbevik.android.post.bean.evbevik.Publisher;
import com.evbevik.android.post.bean.fb.IGMediaResult;
import com.evbevik.android.post.feature.base.Presenter;
import com.evbevik.android.post.helper.AccountHelper;
import com.evbevik.android.post.network.ApiService;
import com.evbevik.android.post.network.ErrorAction;
import com.evbevik.android.post.network.api.InstagramApi;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class TagMediaDetailPresenter extends Presenter implements TagMediaDetailContract.Presenter {
    private static final String TAG = "TagMediaDetailPresenter";

    private TagMediaDetailContract.View mView;
    private InstagramApi mInstagramApi;

    /**
     * Set when a request starts and cleared on success, on error or on cancel; both onRefresh and
     * onLoadMore check it first.
     */
    private boolean isLoading;

    private String mTagName;
    private String mTagId;

    /**
     * A null value means the tab has no further page, or has not been loaded yet.
     */
    private String nextId_top;
    private String nextId_recent;

    private Disposable curTask;

    TagMediaDetailPresenter(TagMediaDetailContract.View view) {
        mView = view;
        mView.setPresenter(this);
        mInstagramApi = ApiService.get().retrofit().create(InstagramApi.class);
    }

    @Override
    public void setTagData(String tagName, String tagId) {
        mTagName = tagName;
        mTagId = tagId;
    }

    @Override
    public String getTagName() {
        return mTagName;
    }

    @Override
    public void toRepostDetail(Posted posted) {
        // The view is cast to Activity, so it must be one.
        RepostDetailActivity.toRepostDetail((Activity) mView, posted);
    }

    @Override
    public void onRefresh() {
        // A refresh that arrives while a request is running only stops the spinner; it is not
        // queued.
        if (isLoading) {
            mView.setRefresh(false);
            return;
        }

        isLoading = true;
        // Drops the old cursor of the current tab before the first page is fetched again.
        setNextId(null);

        // The current publisher's social uid and token are passed to both endpoints.
        Publisher current = AccountHelper.getCurrentPubliship().publisher;
        String uid = current.socialUid;
        String token = current.social_user_token;
        Observable<IGMediaResult> observable;
        int tab = mView.getTab();
        if (tab == 0) { // Top
            observable = mInstagramApi.getHashtagTopMedia(mTagId, uid, token);
        } else { // recent
            observable = mInstagramApi.getHashtagRecentMedia(mTagId, uid, token);
        }
        curTask = observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    isLoading = false;
                    mView.setRefresh(false);

                    // Replaces the whole list with the first page.
                    mView.getAdapter().setNewData(result.toPostedList());

                    String nextId = result.paging.next;
                    if (nextId != null) {
                        setNextId(nextId);
                    } else {
                        // With no next page, this makes the same call onLoadMore makes when no
                        // cursor is left.
                        mView.getAdapter().setLoadMoreData(null);
                    }
                }, new ErrorAction() {
                    @Override
                    public void handle(Message msg) {
                        isLoading = false;
                        mView.setRefresh(false);
                        mView.showError(msg.message);
                    }
                });
        add(curTask);
    }

    @Override
    public void onLoadMore() {
        if (isLoading)
            return;
        // With no cursor for the current tab, the adapter is told there is no more data and no
        // request is made.
        if (getNextId() == null) {
            mView.getAdapter().setLoadMoreData(null);
            return;
        }

        isLoading = true;
        // The stored next cursor is the request's only argument.
        curTask = mInstagramApi.getMentionedMedias(getNextId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    isLoading = false;
                    // Appends the page through setLoadMoreData2 rather than replacing the list.
                    mView.getAdapter().setLoadMoreData2(result.toPostedList());

                    String nextId = result.paging.next;
                    if (nextId != null) {
                        setNextId(nextId);
                    } else {
                        mView.getAdapter().setLoadMoreData(null);
                    }
                }, new ErrorAction() {
                    @Override
                    public void handle(Message msg) {
                        isLoading = false;
                        // Also stops the pull-to-refresh spinner.
                        mView.setRefresh(false);
                        mView.showError(msg.message);
                    }
                });
        add(curTask);
    }

    @Override
    public void cancelCurrentTask() {
        // A disposed request never reaches its callbacks, which clear isLoading, so it is reset
        // here.
        if (curTask != null)
            curTask.dispose();
        isLoading = false;
        mView.setRefresh(false);
    }

    @Override
    public void setNextId(String nextId) {
        // Tab 0 is Top; any other value, including -1, writes the Recent cursor.
        if (mView.getTab() == 0) {
            nextId_top = nextId;
        } else {
            nextId_recent = nextId;
        }
    }

    private String getNextId() {
        return (mView.getTab() == 0) ? nextId_top : nextId_recent;
    }

    @Override
    public void start() {
    }
}
