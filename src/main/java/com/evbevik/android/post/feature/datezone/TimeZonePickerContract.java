/*
 * Pairs the picker's view and presenter: the view exposes its list adapter so the presenter can
 * load and filter it, and the presenter takes search text and the tapped time zone.
 */
package com.evbevik.android.post.feature.datezone;

import com.evbevik.android.post.feature.base.BasePresenter;
import com.evbevik.android.post.feature.base.BaseView;
import com.evbevik.android.post.feature.datezone.adapter.QueryAdapter;
import com.evbevik.android.post.feature.datezone.data.TimeZoneData;

public interface TimeZonePickerContract {
    interface View extends BaseView<Presenter> {
        QueryAdapter getAdapter();
    }

    interface Presenter extends BasePresenter {
        void onQuery(String keyword);

        void onTimeZoneSelected(android.view.View view, TimeZoneData data);
    }
}
