/*
 * Connects LocationSearchActivity's five view fields to views in its layout when onCreate calls
 * ButterKnife.bind, and clears them again on unbind. The target is kept so unbind can null the
 * same fields, and unbind may run only once.
 */
package com.evbevik.android.post.feature.location;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evbevik.android.post.R;
import com.pnikosis.materialishprogress.ProgressWheel;

public class LocationSearchActivity_ViewBinding implements Unbinder {
    private LocationSearchActivity target;

    public LocationSearchActivity_ViewBinding(LocationSearchActivity target) {
        // Looks the views up from the window's decor view, which holds the whole activity
        // hierarchy.
        this(target, target.getWindow().getDecorView());
    }

    public LocationSearchActivity_ViewBinding(LocationSearchActivity target, View source) {
        this.target = target;

        // Each lookup fails with a message naming the field if the id is missing or the view has
        // another type, so the layout and the fields must stay in step.
        target.mTvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'mTvCancel'", TextView.class);
        target.mEdSearch = Utils.findRequiredViewAsType(source, R.id.ed_search, "field 'mEdSearch'", EditText.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.mProgress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'mProgress'", ProgressWheel.class);
        target.mViewSwitcher = Utils.findRequiredViewAsType(source, R.id.view_switcher, "field 'mViewSwitcher'", ViewSwitcher.class);
    }

    @Override
    public void unbind() {
        LocationSearchActivity target = this.target;
        // A second unbind throws, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvCancel = null;
        target.mEdSearch = null;
        target.mRecyclerView = null;
        target.mProgress = null;
        target.mViewSwitcher = null;
    }
}
