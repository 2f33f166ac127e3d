package com.evbevik.android.post.feature.base;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Base of the presenters: collects their subscriptions and disposes them all in onDestroy.
 */
public class Presenter {

    private CompositeDisposable mCompositeDisposable;
    /** The one running request of a presenter that replaces it on each new search. */
    protected Disposable mSubscription;

    public Presenter() {
    }

    public void add(Disposable disposable) {
        // Created on first use. Anything added after onDestroy is disposed at once.
        if (mCompositeDisposable == null) {
            mCompositeDisposable = new CompositeDisposable();
        }
        mCompositeDisposable.add(disposable);
    }

    public void onDestroy() {
        if (mCompositeDisposable == null) {
            mCompositeDisposable = new CompositeDisposable();
        }
        mCompositeDisposable.dispose();
    }
}
