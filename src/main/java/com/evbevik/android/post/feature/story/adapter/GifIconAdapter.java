/*
 * Shows a grid of GIF previews and reports the tapped entry. createHolder fixes each cell's
 * height. convert loads the item's show path with Glide into the image. The click handler passes
 * the bound DownsizedMedium to the listener given at construction.
 */
package com.evbevik.android.post.feature.story.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evbevik.android.post.R;
import com.evbevik.android.post.bean.gif.DownsizedMedium;
import com.evbevik.android.post.feature.base.recyclerview.CommonBaseAdapter;
import com.evbevik.android.post.utils.PxUtils;
import com.evbevik.android.post.utils.Utility;
import com.bumptech.glide.Glide;

import java.util.List;

import javax.annotation.Nonnull;

public class GifIconAdapter extends CommonBaseAdapter<DownsizedMedium> {

	private OnItemClickListener listener;

	public GifIconAdapter(Context context, List<DownsizedMedium> datas, @Nonnull OnItemClickListener listener) {
		super(context, datas);
		this.listener = listener;
	}

	@Override
	protected void convert(RecyclerView.ViewHolder baseHolder, DownsizedMedium data, int position) {
		IconViewHolder holder = (IconViewHolder) baseHolder;

		// The layout also holds a text view, so every bind shows the image and hides the text. A
		// recycled cell therefore never keeps the other state.
		holder.icon.setVisibility(View.VISIBLE);
		holder.tv.setVisibility(View.GONE);

		// A new progress drawable is made for each load and is shown while the request runs.
		Glide.with(mContext).load(data.getShowPath())
				.placeholder(Utility.createProgressDrawable(mContext))
				.crossFade()
				.into(holder.icon);

		holder.itemView.setOnClickListener(view -> listener.onItemClick(data));
	}

	@Override
	public RecyclerView.ViewHolder createHolder(View itemView, int viewType) {
		// Only the height is forced, for example 300 pixels if dp2px returns that for 100; the
		// width comes from the layout and its parent.
		itemView.getLayoutParams().height = PxUtils.dp2px(mContext, 100);
		return new IconViewHolder(itemView);
	}

	@Override
	protected int getItemLayoutId() {
		return R.layout.item_sticker;
	}

	static class IconViewHolder extends RecyclerView.ViewHolder {

		@BindView(R.id.sticker_item_icon)
		ImageView icon;
		@BindView(R.id.sticker_item_icon_tv)
		TextView tv;

		IconViewHolder(View itemView) {
			super(itemView);
			ButterKnife.bind(this, itemView);
		}
	}

	public interface OnItemClickListener {
		void onItemClick(DownsizedMedium data);
	}
}
