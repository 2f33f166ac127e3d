/*
 * Connects the avatar, name and sub-name views of a small people row to
 * PeopleAdapterSmall.ItemViewHolder. ButterKnife.bind in the holder's constructor creates this
 * binder. The constructor looks up each id in the row and stores the view in the matching field,
 * and unbind clears those fields again.
 */
package com.evbevik.android.post.feature.searchrepost.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evbevik.android.post.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class PeopleAdapterSmall$ItemViewHolder_ViewBinding implements Unbinder {
    private PeopleAdapterSmall.ItemViewHolder target;

    public PeopleAdapterSmall$ItemViewHolder_ViewBinding(PeopleAdapterSmall.ItemViewHolder target, View source) {
        this.target = target;

        // Each lookup throws IllegalStateException if the row lacks the id or the view has another
        // type, and the message names the quoted field.
        target.iconIv = Utils.findRequiredViewAsType(source, R.id.top_iv_avatar, "field 'iconIv'", CircleImageView.class);
        target.nameTv = Utils.findRequiredViewAsType(source, R.id.top_name, "field 'nameTv'", TextView.class);
        target.subNameTv = Utils.findRequiredViewAsType(source, R.id.top_sub_name, "field 'subNameTv'", TextView.class);
    }

    @Override
    public void unbind() {
        PeopleAdapterSmall.ItemViewHolder target = this.target;
        // A second unbind fails here, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iconIv = null;
        target.nameTv = null;
        target.subNameTv = null;
    }
}
