/*
 * Connects the hashtag name text view to an InsTagsAdapter holder and clears it on unbind. A
 * missing or mistyped view throws during binding, and calling unbind twice throws
 * IllegalStateException.
 */
package com.evbevik.android.post.feature.story.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evbevik.android.post.R;

public class InsTagsAdapter$ItemViewHolder_ViewBinding implements Unbinder {
	private InsTagsAdapter.ItemViewHolder target;

	public InsTagsAdapter$ItemViewHolder_ViewBinding(InsTagsAdapter.ItemViewHolder target, View source) {
		this.target = target;

		target.nameTv = Utils.findRequiredViewAsType(source, R.id.hashtag_name, "field 'nameTv'", TextView.class);
	}

	@Override
	public void unbind() {
		InsTagsAdapter.ItemViewHolder target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.nameTv = null;
	}
}
