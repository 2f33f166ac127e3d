/*
 * Fills the preview image, video play icon and product sticker text fields of a StoryItemAdapter
 * holder from its item view, and nulls them on unbind. Each lookup is required, so a layout
 * lacking any of the three ids, or holding one with the wrong type, throws during binding. unbind
 * may run once; a second call throws IllegalStateException.
 */
package com.evbevik.android.post.feature.story.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evbevik.android.post.R;

public class StoryItemAdapter$ViewHolder_ViewBinding implements Unbinder {
	private StoryItemAdapter.ViewHolder target;

	public StoryItemAdapter$ViewHolder_ViewBinding(StoryItemAdapter.ViewHolder target, View source) {
		this.target = target;

		target.iv = Utils.findRequiredViewAsType(source, R.id.story_item_iv, "field 'iv'", ImageView.class);
		target.videoPlay = Utils.findRequiredViewAsType(source, R.id.story_item_video_play, "field 'videoPlay'", ImageView.class);
		target.productStickerTv = Utils.findRequiredViewAsType(source, R.id.story_item_product_tv, "field 'productStickerTv'", TextView.class);
	}

	@Override
	public void unbind() {
		StoryItemAdapter.ViewHolder target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.iv = null;
		target.videoPlay = null;
		target.productStickerTv = null;
	}
}
