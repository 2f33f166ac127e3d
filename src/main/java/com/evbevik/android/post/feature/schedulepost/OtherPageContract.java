/*
 * Pairs a view that shows four values with a presenter that loads them from OthersData and saves
 * the edited values back to the calling activity.
 */
package com.evbevik.android.post.feature.schedulepost;

import android.app.Activity;

import com.evbevik.android.post.feature.base.BasePresenter;
import com.evbevik.android.post.feature.base.BaseView;
import com.evbevik.android.post.feature.schedulepost.data.OthersData;

public interface OtherPageContract {

    interface View extends BaseView<Presenter> {
        void setKik(String s);

        void setIns(String s);

        void setSna(String s);

        void setName(String s);
    }

    interface Presenter extends BasePresenter {
        void setData(OthersData data);

        void save(Activity activity,String name, String kik, String ins, String sna);
    }
}
