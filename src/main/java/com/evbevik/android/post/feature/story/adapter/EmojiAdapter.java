/*
 * Lists emoji strings as text cells and hands the tapped string to a Callback. ButterKnife fills
 * the holder's text view when the holder is built. Each bind then writes the string into that view
 * and attaches a click handler.
 */
package com.evbevik.android.post.feature.story.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evbevik.android.post.R;
import com.evbevik.android.post.feature.base.recyclerview.CommonBaseAdapter;

import java.util.List;

public class EmojiAdapter extends CommonBaseAdapter<String> {

	private Callback callback;

	public EmojiAdapter(Context context, List<String> datas, Callback callback) {
		super(context, datas);
		this.callback = callback;
	}

	@Override
	protected void convert(RecyclerView.ViewHolder baseHolder, final String data, int position) {
		ItemViewHolder holder = (ItemViewHolder) baseHolder;

		holder.emojiTv.setText(data);

		// The listener sits on the text view rather than the whole row, so only taps inside the
		// text view's bounds count. The callback must be non-null by then.
		holder.emojiTv.setOnClickListener(v -> callback.onEmojiClick(data));
	}

	@Override
	public RecyclerView.ViewHolder createHolder(View itemView, int viewType) {
		return new ItemViewHolder(itemView);
	}

	@Override
	protected int getItemLayoutId() {
		return R.layout.item_emoji;
	}

	static class ItemViewHolder extends RecyclerView.ViewHolder {
		@BindView(R.id.emoji_tv)
		TextView emojiTv;

		ItemViewHolder(View itemView) {
			super(itemView);
			ButterKnife.bind(this, itemView);
		}
	}

	public interface Callback {
		void onEmojiClick(String emoji);
	}
}
