/*
 * Pairs the location search presenter and view. The view exposes its list adapter and progress
 * switch for the presenter to drive, and the presenter takes the start location, network and
 * queries. showError, which the presenter calls, comes through BaseView.
 */
package com.evbevik.android.post.feature.location;

import com.evbevik.android.post.bean.Location;
import com.evbevik.android.post.feature.base.BasePresenter;
import com.evbevik.android.post.feature.base.BaseView;

public interface LocationSearchContract {
    interface Presenter extends BasePresenter {
        void onLocationSelected(Location location);

        void setLocationData(Location locationData);

        void search(String query);

        void setSocialNetwork(int socialNetwork);
    }

    interface View extends BaseView<Presenter> {

        LocationSearchListAdapter getAdapter();

        void showProgress(boolean show);
    }
}
