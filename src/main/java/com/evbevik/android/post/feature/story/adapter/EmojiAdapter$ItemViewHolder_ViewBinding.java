/*
 * Fills and clears the emoji text view field of an EmojiAdapter holder. ButterKnife.bind finds
 * this class from the holder's class name, and unbind may be called only once.
 */
package com.evbevik.android.post.feature.story.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evbevik.android.post.R;

public class EmojiAdapter$ItemViewHolder_ViewBinding implements Unbinder {
	private EmojiAdapter.ItemViewHolder target;

	public EmojiAdapter$ItemViewHolder_ViewBinding(EmojiAdapter.ItemViewHolder target, View source) {
		this.target = target;

		target.emojiTv = Utils.findRequiredViewAsType(source, R.id.emoji_tv, "field 'emojiTv'", TextView.class);
	}

	@Override
	public void unbind() {
		EmojiAdapter.ItemViewHolder target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.emojiTv = null;
	}
}
