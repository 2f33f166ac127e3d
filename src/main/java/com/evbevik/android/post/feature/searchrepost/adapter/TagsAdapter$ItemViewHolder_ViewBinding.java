/*
 * Connects the content area, avatar, name, sub-name and recent label of a tag row to
 * TagsAdapter.ItemViewHolder. ButterKnife.bind in the holder's constructor creates this binder
 * before that constructor uses the avatar, name and sub-name, and unbind sets all five fields to
 * null.
 */
package com.evbevik.android.post.feature.searchrepost.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evbevik.android.post.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class TagsAdapter$ItemViewHolder_ViewBinding implements Unbinder {
    private TagsAdapter.ItemViewHolder target;

    public TagsAdapter$ItemViewHolder_ViewBinding(TagsAdapter.ItemViewHolder target, View source) {
        this.target = target;

        // contentPart needs no cast because its field is a plain View. Every lookup throws
        // IllegalStateException when the row lacks the id.
        target.contentPart = Utils.findRequiredView(source, R.id.item_top_content, "field 'contentPart'");
        target.iconIv = Utils.findRequiredViewAsType(source, R.id.top_iv_avatar, "field 'iconIv'", CircleImageView.class);
        target.nameTv = Utils.findRequiredViewAsType(source, R.id.top_name, "field 'nameTv'", TextView.class);
        target.subNameTv = Utils.findRequiredViewAsType(source, R.id.top_sub_name, "field 'subNameTv'", TextView.class);
        target.recentTv = Utils.findRequiredViewAsType(source, R.id.item_top_recent, "field 'recentTv'", TextView.class);
    }

    @Override
    public void unbind() {
        TagsAdapter.ItemViewHolder target = this.target;
        // A repeated unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.contentPart = null;
        target.iconIv = null;
        target.nameTv = null;
        target.subNameTv = null;
        target.recentTv = null;
    }
}
