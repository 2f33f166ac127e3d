/*
 * Loads data lazily for paged fragments. fetchData runs once, after the activity is created and
 * while the page is visible to the user. prepareFetchData(true) forces it to run again.
 */
package com.evbevik.android.post.feature.base;

import android.os.Bundle;

public abstract class BasePageFragment extends BaseFragment {

    protected boolean isVisibleToUser;
    protected boolean isViewInitiated;
    protected boolean isDataInitiated;

    /**
     * When false, neither lifecycle hook fetches, and the subclass must call prepareFetchData
     * itself.
     */
    protected boolean autoLoadData = true;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        isViewInitiated = true;
        if (autoLoadData) {
            prepareFetchData();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        if (autoLoadData) {
            prepareFetchData();
        }
    }

    public boolean prepareFetchData() {
        return prepareFetchData(false);
    }


    public boolean prepareFetchData(boolean forceUpdate) {
        // Example: setUserVisibleHint(true) arrives before onActivityCreated, so the view is not
        // ready and nothing runs. onActivityCreated then finds the page visible and not yet
        // loaded, and fetches once.
        if (isViewInitiated && (forceUpdate || isVisibleToUser && !isDataInitiated)) {
            fetchData();
            isDataInitiated = true;
            return true;
        }
        return false;
    }

    public abstract void fetchData();
}
