/*
 * Runs user searches with cancellation and a per-query cache. Each search call disposes any
 * running search or followings request and hides progress. It then shows cached non-empty results,
 * shows the empty text for a blank query, or starts a delayed request whose result is shown and
 * cached. The cache is a static map created on the first search and shared across presenter
 * instances.
 */
package com.evbevik.android.post.feature.searchrepost;

import com.evbevik.android.post.bean.Message;
import com.evbevik.android.post.bean.UserSearch;
import com.evbevik.android.post.feature.base.Presenter;
import com.evbevik.android.post.network.ApiService;
import com.evbevik.android.post.network.ErrorAction;
import com.evbevik.android.post.network.api.InstagramApi;
import com.evbevik.android.post.utils.Constant;
import com.evbevik.android.post.utils.Utility;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class SearchUserPresenter extends Presenter implements SearchUserContract.Presenter {
    private SearchUserContract.View mView;
    private Disposable curTask;
    /**
     * Keyed by the exact query string. It is null until the first search call and outlives any
     * single screen.
     */
    public static Map<String, List<UserSearch>> cached;
    private InstagramApi api;
    private Disposable getFollowingTask;

    SearchUserPresenter(SearchUserContract.View view) {
        mView = view;
        view.setPresenter(this);
        api = ApiService.get().retrofit().create(InstagramApi.class);
    }

    @Override
    public void start() {
    }

    @Override
    public void search(String from) {
        if (curTask != null) {
            curTask.dispose();
        }

        if (getFollowingTask != null) {
            getFollowingTask.dispose();
        }
        mView.showProgress(false);

        // Reuse earlier results for the same query when available
        if (cached == null) {
            cached = new HashMap<>();
        } else {
            List<UserSearch> widgets = cached.get(from);
            // A null or empty cached list counts as a miss, so a query that returned nothing is
            // requested again.
            if (Utility.notEmpty(widgets)) {
                mView.getAdapter().setNewData(cached.get(from));
                return;
            }
        }

        // Cleared before the empty-query check so that results from an older query never stay on
        // screen.
        mView.getAdapter().setNewData(null);
        if (from.equals("")) {
            mView.showEmptyTv(true);
            return;
        }

        // The request waits Constant.SEARCH_DELAY milliseconds before subscribing. If another edit
        // arrives during that wait, the next search call disposes this task first, so quick typing
        // ends up sending only the request for the latest text.
        add(curTask = api.searchUsers(from).subscribeOn(Schedulers.io())
                .delaySubscription(Constant.SEARCH_DELAY, TimeUnit.MILLISECONDS)
                .doOnSubscribe(disposable -> mView.showProgress(true))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(wrap -> {
                    mView.showEmptyTv(Utility.isEmpty(wrap));
                    mView.getAdapter().setNewData(wrap);
                    mView.showProgress(false);
                    // Empty results are cached as well, but the cache check above treats them as a
                    // miss.
                    cached.put(from, wrap);
                }, new ErrorAction() {
                    @Override
                    public void handle(Message msg) {
                        // On failure nothing is cached, and the list stays as it was cleared
                        // above.
                        mView.showProgress(false);
                    }
                }));

    }

    @Override
    public void getInsFollowings() {
        // Kept in getFollowingTask so that a search started while the followings are still loading
        // disposes this request, and a late followings result cannot overwrite the search results.
        add(getFollowingTask = ApiService.get().retrofit().create(InstagramApi.class)
                .getInsFollowings()
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> mView.showProgress(true))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(wrap -> {
                    mView.showProgress(false);
                    // Followings are shown directly and are not put in the search cache.
                    mView.getAdapter().setNewData(wrap.users);
                }, new ErrorAction() {
                    @Override
                    public void handle(Message msg) {
                        mView.showProgress(false);
                    }
                }));
    }
}
