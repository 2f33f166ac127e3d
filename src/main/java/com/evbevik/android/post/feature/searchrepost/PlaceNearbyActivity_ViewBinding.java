/*
 * Fills PlaceNearbyActivity's toolbar and list fields from views found by id, and sets them back
 * to null on unbind.
 */
package com.evbevik.android.post.feature.searchrepost;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evbevik.android.post.R;
import com.evbevik.android.post.widget.TextToolbar;

public class PlaceNearbyActivity_ViewBinding implements Unbinder {
    private PlaceNearbyActivity target;

    public PlaceNearbyActivity_ViewBinding(PlaceNearbyActivity target) {
        // For an activity, the lookup searches its window's decor view, which holds the layout set
        // by setContentView.
        this(target, target.getWindow().getDecorView());
    }

    public PlaceNearbyActivity_ViewBinding(PlaceNearbyActivity target, View source) {
        this.target = target;

        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.place_nearby_toolbar, "field 'mToolbar'", TextToolbar.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.place_nearby_rv, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        PlaceNearbyActivity target = this.target;
        // Clearing target first means a repeated unbind throws rather than doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.mRecyclerView = null;
    }
}
