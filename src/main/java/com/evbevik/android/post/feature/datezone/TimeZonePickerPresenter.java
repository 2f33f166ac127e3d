/*
 * Loads every time zone ID the runtime reports into the view's adapter on start, and passes search
 * text to that adapter's filter. On selection it returns the chosen item as the activity result
 * and closes the screen. It casts the view to Activity, so the view must be an activity.
 */
package com.evbevik.android.post.feature.datezone;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.core.app.ActivityCompat;

import com.evbevik.android.post.feature.base.Presenter;
import com.evbevik.android.post.feature.datezone.data.TimeZoneData;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

public class TimeZonePickerPresenter extends Presenter implements TimeZonePickerContract.Presenter {
    private TimeZonePickerContract.View mView;
    private List<TimeZoneData> mDatas;

    public TimeZonePickerPresenter(TimeZonePickerContract.View v) {
        mView = v;
        // Registers itself with the view so that search and click events reach this presenter.
        mView.setPresenter(this);
    }

    @Override
    public void start() {
        initialize();
    }

    private void initData() {
        mDatas = new ArrayList<>();
        String[] ids = TimeZone.getAvailableIDs();
        for (int i = 0; i < ids.length; ++i) {
            // Each item keeps its index in the ID array; for example, the third ID gets 2.
            TimeZoneData mData = new TimeZoneData(ids[i], i);
            mDatas.add(mData);
        }
        mView.getAdapter().setNewData(mDatas);
    }

    private void initialize() {
        initData();
    }

    private List<TimeZoneData> filiter(List<TimeZoneData> datas, String newText) {
        newText = newText.toLowerCase();
        List<TimeZoneData> newDatas = new ArrayList<>();
        for (TimeZoneData data : datas) {
            String id = data.TimeZoneId.toLowerCase();
            if (id.contains(newText)) {
                newDatas.add(data);
            }
        }
        return newDatas;
    }

    @Override
    public void onQuery(String text) {
        // Filter.filter runs the matching off the UI thread and posts the results back, so the
        // list changes after this call returns.
        mView.getAdapter().getFilter().filter(text);
    }

    @Override
    public void onTimeZoneSelected(View v, TimeZoneData data) {
        Intent intent = new Intent();
        // The caller reads the chosen item from the "result_data" extra. This overload takes only
        // Serializable or Parcelable values, so TimeZoneData is one of those.
        intent.putExtra("result_data", data);
        ((Activity) mView).setResult(Activity.RESULT_OK, intent);
        ActivityCompat.finishAfterTransition(((Activity) mView));
    }
}
