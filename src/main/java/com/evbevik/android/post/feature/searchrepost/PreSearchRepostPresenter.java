/*
 * Loads the media in which the current publisher is mentioned, pages through it, and feeds each
 * page to the view's adapter. start first fetches the saved external ids into the shared static
 * set and only then calls onRefresh, so the set is filled before the first page is requested.
 * onRefresh clears the paging cursor and replaces the adapter data, and onLoadMore follows the
 * stored cursor and appends. Every subscription is registered through add from the base Presenter,
 * with network work on the io scheduler and results handled on the main thread.
 */
package com.evbevik.android.post.feature.searchrepost;

import com.evbevik.android.post.bean.Message;
import com.evbevik.android.post.bean.evbevik.Publisher;
import com.evbevik.android.post.bean.fb.FBMessage;
import com.evbevik.android.post.feature.base.Presenter;
import com.evbevik.android.post.helper.AccountHelper;
import com.evbevik.android.post.network.ApiService;
import com.evbevik.android.post.network.ErrorAction;
import com.evbevik.android.post.network.FBErrorAction;
import com.evbevik.android.post.network.api.InstagramApi;
import com.evbevik.android.post.network.api.SavedApi;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashSet;

public class PreSearchRepostPresenter extends Presenter implements PreSearchRepostContract.Presenter {
    private PreSearchRepostContract.View mView;
    private InstagramApi mInstagramApi;
    /**
     * Paging cursor for the next request. Null means there is nothing more to load. onRefresh
     * clears it and each successful response overwrites it.
     */
    private String nextId;
    private SavedApi savedApi;

    PreSearchRepostPresenter(PreSearchRepostContract.View view) {
        mView = view;
        view.setPresenter(this);
        mInstagramApi = ApiService.get().retrofit().create(InstagramApi.class);
        savedApi = ApiService.get().retrofit().create(SavedApi.class);
    }

    @Override
    public void start() {
        add(savedApi.getAllSaved()
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> mView.setRefresh(true))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(set -> {
                    // The whole static set is replaced, not merged, before onRefresh runs.
                    savedExternalIds = set;
                    onRefresh();
                    // An empty saved set skips checkParentBubble.
                    if (!set.isEmpty()) {
                        mView.checkParentBubble();
                    }
                }, new ErrorAction() {
                    @Override
                    public void handle(Message msg) {
                        mView.showError(msg.message);
                        mView.setRefresh(false);
                    }
                }));
    }

    @Override
    public void onRefresh() {
        // Cleared up front so that if the refresh fails, onLoadMore finds no cursor and ends
        // loading instead of following a cursor from an earlier list.
        nextId = null;
        // The first page is addressed by the publisher's social uid and token. Later pages pass
        // only the cursor string to the other getMentionedMedias overload.
        Publisher publisher = AccountHelper.getCurrentPubliship().publisher;
        add(mInstagramApi.getMentionedMedias(publisher.socialUid, publisher.social_user_token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(instagramMediaResponse -> {
                    // A response without a paging block is treated as the last page.
                    nextId = instagramMediaResponse.paging != null ? instagramMediaResponse.paging.next : null;
                    mView.setRefresh(false);
                    mView.getAdapter().setNewData(instagramMediaResponse.toPostedList());
                    // When there is no next cursor, this makes the same setLoadMoreData(null) call
                    // that onLoadMore makes when it has nothing to fetch.
                    if (nextId == null) {
                        mView.getAdapter().setLoadMoreData(null);
                    }
                }, new FBErrorAction() {
                    @Override
                    public void handle(FBMessage msg) {
                        msg.showErrorDialog(mView.getActivity());
                        mView.setRefresh(false);
                    }
                })
        );
    }

    @Override
    public void onLoadMore() {
        // With no cursor, no request is made and the adapter is told that there is no more data.
        if (nextId == null) {
            mView.getAdapter().setLoadMoreData(null);
            return;
        }
        add(mInstagramApi.getMentionedMedias(nextId).subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> {
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(instagramMediaResponse -> {
                    // The cursor is updated before the page is appended. The error handler leaves
                    // nextId unchanged, so the next load-more retries the same cursor.
                    nextId = instagramMediaResponse.paging != null ? instagramMediaResponse.paging.next : null;
                    mView.getAdapter().setLoadMoreData2(instagramMediaResponse.toPostedList());
                }, new FBErrorAction() {
                    @Override
                    public void handle(FBMessage msg) {
                        msg.showErrorDialog(mView.getActivity());
                    }
                })
        );
    }


    /**
     * Static, so it is shared by every presenter instance and keeps its contents after this screen
     * goes away. It starts empty until start succeeds.
     */
    public static HashSet<String> savedExternalIds = new HashSet<>();
}
