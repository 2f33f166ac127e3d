/*
 * Connects the icon, place name and address views of a place row to PlaceAdapter.ItemViewHolder.
 * ButterKnife.bind in the holder's constructor builds this binder, and unbind sets those fields
 * back to null.
 */
package com.evbevik.android.post.feature.searchrepost.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evbevik.android.post.R;

public class PlaceAdapter$ItemViewHolder_ViewBinding implements Unbinder {
    private PlaceAdapter.ItemViewHolder target;

    public PlaceAdapter$ItemViewHolder_ViewBinding(PlaceAdapter.ItemViewHolder target, View source) {
        this.target = target;

        // Each lookup throws IllegalStateException if the row view lacks the id or holds a view of
        // another type.
        target.icon = Utils.findRequiredViewAsType(source, R.id.sr_place_icon, "field 'icon'", ImageView.class);
        target.placeNameTv = Utils.findRequiredViewAsType(source, R.id.sr_place_name, "field 'placeNameTv'", TextView.class);
        target.addressTv = Utils.findRequiredViewAsType(source, R.id.sr_place_address, "field 'addressTv'", TextView.class);
    }

    @Override
    public void unbind() {
        PlaceAdapter.ItemViewHolder target = this.target;
        // This stops a second unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.icon = null;
        target.placeNameTv = null;
        target.addressTv = null;
    }
}
