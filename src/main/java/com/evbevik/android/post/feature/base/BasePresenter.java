/*
 * A presenter contract with two lifecycle hooks, start and onDestroy.
 */
package com.evbevik.android.post.feature.base;

public interface BasePresenter {

    void start();

    void onDestroy();
}
