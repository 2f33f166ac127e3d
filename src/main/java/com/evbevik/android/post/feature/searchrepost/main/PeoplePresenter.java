/*
 * Runs user searches for the people list. Repeated queries are served from a static in-memory
 * cache; other queries call the search endpoint after a short delay. Each new query disposes the
 * pending request, so quick successive queries fetch only the last term. When started, it loads
 * saved user searches from its own Realm, which it closes on destroy.
 */
package com.evbevik.android.post.feature.searchrepost.main;

import com.evbevik.android.post.bean.Message;
import com.evbevik.android.post.bean.UserSearch;
import com.evbevik.android.post.feature.base.Presenter;
import com.evbevik.android.post.network.ApiService;
import com.evbevik.android.post.network.ErrorAction;
import com.evbevik.android.post.network.api.InstagramApi;
import com.evbevik.android.post.utils.Constant;
import com.evbevik.android.post.utils.Utility;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class PeoplePresenter extends Presenter implements PeopleContract.Presenter {
    private InstagramApi mInstagramApi;
    private Realm mRealm;

    private PeopleContract.View mView;

    /**
     * Starts as the empty string, so a first query of "" is ignored and any identical repeat query
     * is skipped; PeopleFragment.search drops null before calling in.
     */
    private String mString = "";

    PeoplePresenter(PeopleContract.View view) {
        mView = view;
        mView.setPresenter(this);
        mInstagramApi = ApiService.get().retrofit().create(InstagramApi.class);
        mRealm = Realm.getDefaultInstance();
    }

    /**
     * Shared by every presenter instance for as long as the class is loaded; keys are the exact
     * query strings.
     */
    static Map<String, List<UserSearch>> cached;

    @Override
    public void search(String s) {
        if(!mString.equals(s)) {
            mString = s;
            searchTags(s);
        }
    }

    private void searchTags(String s) {
        // Disposing first cancels a request still waiting out its delay, and keeps a slower older
        // response from overwriting newer results.
        if(mSubscription!=null) {
            mSubscription.dispose();
        }
        if(cached==null) cached = new HashMap<>();
        // The network is skipped only when Utility.notEmpty accepts the cached list for this exact
        // string.
        if(Utility.notEmpty(cached.get(s))) {
            mView.getAdapter().setNewData(cached.get(s));
            mView.showProgress(false);
        } else {
            // The trailing subscribeOn runs doOnSubscribe on the main thread, so the spinner
            // appears at once. delaySubscription then waits SEARCH_DELAY ms before the request
            // starts on io, and a dispose during that wait cancels it.
            mSubscription = mInstagramApi.searchUsers(s)
                    .subscribeOn(Schedulers.io())
                    .delaySubscription(Constant.SEARCH_DELAY, TimeUnit.MILLISECONDS)
                    .doOnSubscribe(disposable -> mView.showProgress(true))
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(users -> {
                                mView.getAdapter().setNewData(users);
                                mView.showProgress(false);
                                cached.put(s, users);
                            },
                            new ErrorAction() {
                                @Override
                                public void handle(Message message) {
                                    // Errors only hide the spinner; the list keeps whatever it
                                    // showed before.
                                    mView.showProgress(false);
                                }
                            });

            add(mSubscription);
        }
    }

    @Override
    public void start() {
        // Same query as PeopleFragment.updateView (fromType 0, newest saveTime first), but applied
        // through setData.
        RealmResults<UserSearch> results = mRealm.where(UserSearch.class).equalTo("fromType",0).findAll()
                .sort("saveTime", Sort.DESCENDING);
        mView.getAdapter().setData(results);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mRealm.close();
    }
}
