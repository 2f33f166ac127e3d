/*
 * Looks up the picker activity's list, search box and back view in a view tree and stores them in
 * the activity's fields, and unbind clears those fields again. A missing or wrongly typed view
 * makes the lookup fail at bind time, with the field name in the message.
 */
package com.evbevik.android.post.feature.datezone;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evbevik.android.post.R;

public class TimeZonePickerActivity_ViewBinding implements Unbinder {
    private TimeZonePickerActivity target;

    @UiThread
    public TimeZonePickerActivity_ViewBinding(TimeZonePickerActivity target) {
        // Binding to an activity searches its whole window, starting from the decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TimeZonePickerActivity_ViewBinding(TimeZonePickerActivity target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.mSearchView = Utils.findRequiredViewAsType(source, R.id.search_view, "field 'mSearchView'", SearchView.class);
        target.mTvLeft = Utils.findRequiredView(source, R.id.tz_picker_back, "field 'mTvLeft'");
    }

    @Override
    @CallSuper
    public void unbind() {
        TimeZonePickerActivity target = this.target;
        // A second unbind throws, since the first call nulls target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.mSearchView = null;
        target.mTvLeft = null;
    }
}
