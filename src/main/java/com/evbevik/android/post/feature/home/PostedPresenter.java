/*
 * Loads a publisher's published posts from PostsApi page by page into the view's adapter.
 * onRefresh resets paging, replaces the list and reports the count to HomeActivity. When the list
 * is hidden, it also raises a new-post badge on the home parent. onLoadMore appends the following
 * page, and onManualDelNow calls the delete endpoint before Utility.openInsApp. page,
 * deletedPostCount and mFlagInited are shared between these calls, and every request is registered
 * through add.
 */
package com.evbevik.android.post.feature.home;

import com.evbevik.android.post.R;
import com.evbevik.android.post.bean.Message;
import com.evbevik.android.post.bean.Posted;
import com.evbevik.android.post.feature.base.BaseActivity;
import com.evbevik.android.post.feature.base.Presenter;
import com.evbevik.android.post.network.ApiService;
import com.evbevik.android.post.network.ErrorAction;
import com.evbevik.android.post.network.api.PostsApi;
import com.evbevik.android.post.utils.Utility;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class PostedPresenter extends Presenter implements PostedContract.Presenter {
    /**
     * A response with fewer items than this ends paging.
     */
    private static final int PAGE_SIZE = 20;

    private PostedContract.View mView;
    private HomeContract.View mParentView;

    /**
     * Index of the last page loaded; 0 after a refresh.
     */
    private int page;
    /**
     * Stays false until the first successful refresh, so the first load never raises the badge.
     */
    private boolean mFlagInited;

    private PostsApi mPostsApi;

    /**
     * Rows removed since the last refresh, subtracted from the next offset.
     */
    private int deletedPostCount;

    PostedPresenter(PostedContract.View view, HomeContract.View parentView) {
        mView = view;
        mParentView = parentView;
        mView.setPresenter(this);

        mPostsApi = ApiService.get().retrofit().create(PostsApi.class);

        page = 0;
        mFlagInited = false;
    }

    @Override
    public void start() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void addDeletedPostCount(int count) {
        deletedPostCount += count;
    }

    @Override
    public void onLoadMore() {
        // Example: after a refresh page is 0; the first load-more makes it 1 and skip 20, and with
        // 2 rows deleted it requests offset 18, since the server list has shifted up by two.
        int skip = ++page * PAGE_SIZE;
        add(mPostsApi.fetchHistoryPost(skip - deletedPostCount, PAGE_SIZE, mView.getPublisherId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(results -> {
                    Posted.setExtraData4Media(results);
                    mView.getAdapter().setLoadMoreData(results);
                    // A short or null page is followed by a null call, the same signal onRefresh
                    // gives after a short first page.
                    if (results == null || results.size() < PAGE_SIZE) {
                        mView.getAdapter().setLoadMoreData(null);
                    }
                }, new ErrorAction() {
                    @Override
                    public void handle(Message error) {
                        // decrease page to retry
                        page--;
                        mView.getAdapter().setLoadFailedView(R.layout.view_loading_fail);
                    }
                }));
    }

    private void sendPostCount2Parent(int totalCount) {
        // The count is reported only when the host is HomeActivity.
        if (mView.getActivity() instanceof HomeActivity) {
            ((HomeActivity) mView.getActivity()).setPostCount(true, totalCount);
        }
    }

    @Override
    public void onRefresh() {
        // Both counters reset before the request, so later load-more offsets start again from the
        // first page.
        deletedPostCount = 0;
        page = 0;
        // The later subscribeOn(main) makes doOnSubscribe show the spinner on the main thread,
        // while the earlier subscribeOn(io) keeps the request on an io thread; the flatMap step
        // then runs on a computation thread.
        add(mPostsApi.fetchHistoryPost(0, PAGE_SIZE, mView.getPublisherId()).subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> mView.setRefresh(true))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(Schedulers.computation())
                .flatMap(results -> {
                    // The count sent is the size of this first page, at most PAGE_SIZE.
                    sendPostCount2Parent(results.size());
                    Posted.setExtraData4Media(results);
                    return Observable.just(results);
                })
                .observeOn(AndroidSchedulers.mainThread()).subscribe(results -> {
                    // The badge is raised only for the home list when it is not visible, after a
                    // previous refresh, and when the newest id differs from the current first row
                    // or the list was empty.
                    if (mParentView != null && results.size() > 0 && !mView.getUserVisibleHint() && mFlagInited) {
                        if (mView.getAdapter().getData().size() > 0) {
                            if (mView.getAdapter().getData().get(0).id != results.get(0).id) {
                                mParentView.showPostedMsgCount(1, results.get(0));
                            }
                        } else {
                            mParentView.showPostedMsgCount(1, results.get(0));
                        }
                    }

                    // Selection is cleared before the data is swapped, so no selection points at
                    // rows that are gone.
                    mView.clearSelected();
                    mView.getAdapter().setNewData(results);

                    mView.updateSuspensionBar();
                    mView.setRefresh(false);
                    mFlagInited = true;

                    // A first page shorter than PAGE_SIZE ends paging at once.
                    if (results.size() < PAGE_SIZE) {
                        mView.getAdapter().setLoadMoreData(null);
                    }
                }, new ErrorAction() {
                    @Override
                    public void handle(Message error) {
                        mView.setRefresh(false);

                        // A removed publisher triggers the unbind dialog; other errors only stop
                        // the spinner.
                        if (error.errorCode == Message.ERROR_PUBLISHER_REMOVED) {
                            Utility.publisherUnBindDialog(mView.getActivity());
                        }

                    }
                }));
    }

    @Override
    public void cancelDot() {
        if (mParentView != null) {
            // -1 with no post clears the badge, as opposed to 1 with the newest post sent by
            // onRefresh.
            mParentView.showPostedMsgCount(-1, null);
        }
    }

    @Override
    public void onManualDelNow(Posted posted) {
        // The loading dialog gets the disposable on the main thread; success hides it and opens
        // the app, failure hides it and shows the server message.
        add(mPostsApi.deletePostFromIns(posted.id)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> mView.showLoading(null, disposable))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> {
                    mView.hideLoading();
                    Utility.openInsApp((BaseActivity) mView.getActivity());
                }, new ErrorAction() {
                    @Override
                    public void handle(Message error) {
                        mView.hideLoading();
                        mView.showError(error.message);
                    }
                }));
    }

}
