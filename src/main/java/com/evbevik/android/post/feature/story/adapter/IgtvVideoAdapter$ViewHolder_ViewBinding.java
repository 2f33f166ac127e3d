/*
 * Binds the cover image, selection border and title fields of an IgtvVideoAdapter holder to their
 * views, and clears them on unbind. Both image ids must resolve to a RoundedImageView, or binding
 * throws. unbind nulls the target first, so a repeated call fails with IllegalStateException.
 */
package com.evbevik.android.post.feature.story.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evbevik.android.post.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class IgtvVideoAdapter$ViewHolder_ViewBinding implements Unbinder {
	private IgtvVideoAdapter.ViewHolder target;

	public IgtvVideoAdapter$ViewHolder_ViewBinding(IgtvVideoAdapter.ViewHolder target, View source) {
		this.target = target;

		target.iv = Utils.findRequiredViewAsType(source, R.id.story_item_iv, "field 'iv'", RoundedImageView.class);
		target.border = Utils.findRequiredViewAsType(source, R.id.story_item_iv_border, "field 'border'", RoundedImageView.class);
		target.titleTv = Utils.findRequiredViewAsType(source, R.id.igtv_video_title, "field 'titleTv'", TextView.class);
	}

	@Override
	public void unbind() {
		IgtvVideoAdapter.ViewHolder target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.iv = null;
		target.border = null;
		target.titleTv = null;
	}
}
