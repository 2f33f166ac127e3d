/*
 * Attaches the sticker holder's icon image and text label to views found by id in the item view,
 * and clears both references on unbind.
 */
package com.evbevik.android.post.feature.gallery.gpu.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evbevik.android.post.R;

public class StickerIconAdapter$IconViewHolder_ViewBinding implements Unbinder {
	private StickerIconAdapter.IconViewHolder target;

	public StickerIconAdapter$IconViewHolder_ViewBinding(StickerIconAdapter.IconViewHolder target, View source) {
		this.target = target;

		// The lookup fails at bind time if the id is missing or the view is not of the expected
		// type.
		target.icon = Utils.findRequiredViewAsType(source, R.id.sticker_item_icon, "field 'icon'", ImageView.class);
		target.tv = Utils.findRequiredViewAsType(source, R.id.sticker_item_icon_tv, "field 'tv'", TextView.class);
	}

	@Override
	public void unbind() {
		StickerIconAdapter.IconViewHolder target = this.target;
		// A second unbind throws, since the first one already cleared the target.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.icon = null;
		target.tv = null;
	}
}
