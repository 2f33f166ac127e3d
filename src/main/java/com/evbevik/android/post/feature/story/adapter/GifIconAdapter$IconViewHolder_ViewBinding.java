/*
 * Wires the image and text fields of a GifIconAdapter holder to their views and nulls both on
 * unbind. findRequiredViewAsType throws if either id is missing from the inflated view or has
 * another type. A second unbind throws IllegalStateException.
 */
package com.evbevik.android.post.feature.story.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evbevik.android.post.R;

public class GifIconAdapter$IconViewHolder_ViewBinding implements Unbinder {
	private GifIconAdapter.IconViewHolder target;

	public GifIconAdapter$IconViewHolder_ViewBinding(GifIconAdapter.IconViewHolder target, View source) {
		this.target = target;

		target.icon = Utils.findRequiredViewAsType(source, R.id.sticker_item_icon, "field 'icon'", ImageView.class);
		target.tv = Utils.findRequiredViewAsType(source, R.id.sticker_item_icon_tv, "field 'tv'", TextView.class);
	}

	@Override
	public void unbind() {
		GifIconAdapter.IconViewHolder target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.icon = null;
		target.tv = null;
	}
}
