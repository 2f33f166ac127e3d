/*
 * Finds the divider and the text view inside one time zone row and stores them in that row's
 * holder; unbind nulls both fields and can run only once.
 */
package com.evbevik.android.post.feature.datezone.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evbevik.android.post.R;

public class QueryAdapter$TimeZoneViewHolder_ViewBinding implements Unbinder {
    private QueryAdapter.TimeZoneViewHolder target;

    @UiThread
    public QueryAdapter$TimeZoneViewHolder_ViewBinding(QueryAdapter.TimeZoneViewHolder target, View source) {
        this.target = target;

        target.mDivider = Utils.findRequiredView(source, R.id.divider, "field 'mDivider'");
        target.mContent = Utils.findRequiredViewAsType(source, R.id.content, "field 'mContent'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        QueryAdapter.TimeZoneViewHolder target = this.target;
        // Unbinding twice throws, because the first call clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mDivider = null;
        target.mContent = null;
    }
}
