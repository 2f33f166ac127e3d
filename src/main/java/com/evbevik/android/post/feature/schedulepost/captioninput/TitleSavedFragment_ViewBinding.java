/*
 * Fills TitleSavedFragment's three view fields with views found by id under the given root, with
 * Utils failing when a required view is missing, and sets those fields back to null in unbind.
 */
package com.evbevik.android.post.feature.schedulepost.captioninput;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evbevik.android.post.R;

public class TitleSavedFragment_ViewBinding implements Unbinder {
    private TitleSavedFragment target;

    public TitleSavedFragment_ViewBinding(TitleSavedFragment target, View source) {
        this.target = target;

        target.addNewContainer = Utils.findRequiredView(source, R.id.ed_new_caption_ct, "field 'addNewContainer'");
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.addNewTv = Utils.findRequiredViewAsType(source, R.id.ed_new_caption, "field 'addNewTv'", TextView.class);
    }

    @Override
    public void unbind() {
        TitleSavedFragment target = this.target;
        // A second unbind throws, because the first call nulls target before clearing the fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.addNewContainer = null;
        target.mRecyclerView = null;
        target.addNewTv = null;
    }
}
