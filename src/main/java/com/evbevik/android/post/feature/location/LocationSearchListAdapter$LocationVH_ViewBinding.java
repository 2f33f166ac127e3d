/*
 * Fills the two text fields of a location row holder from its item view and clears them on unbind.
 * ButterKnife.bind in LocationVH finds this class by its name, so the name must follow the nested
 * holder class.
 */
package com.evbevik.android.post.feature.location;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evbevik.android.post.R;

public class LocationSearchListAdapter$LocationVH_ViewBinding implements Unbinder {
    private LocationSearchListAdapter.LocationVH target;

    public LocationSearchListAdapter$LocationVH_ViewBinding(LocationSearchListAdapter.LocationVH target, View source) {
        this.target = target;


        target.mTvLocationName = Utils.findRequiredViewAsType(source, R.id.tv_location_name, "field 'mTvLocationName'", TextView.class);
        target.mTvLocationAddr = Utils.findRequiredViewAsType(source, R.id.tv_location_addr, "field 'mTvLocationAddr'", TextView.class);
    }

    @Override
    public void unbind() {
        LocationSearchListAdapter.LocationVH target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is set to null first, so a second unbind throws instead of running twice.
        this.target = null;

        target.mTvLocationName = null;
        target.mTvLocationAddr = null;
    }
}
