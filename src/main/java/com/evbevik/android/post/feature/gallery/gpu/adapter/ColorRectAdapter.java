/*
 * Binds a list of color resource ids into round swatches of one fixed square size, and tracks a
 * single selected position. Each bind sets the swatch tint, gives only the first entry a border,
 * and gives only the selected entry a highlight background. A click records the clicked position,
 * reports the item's color resource id and position to the listener, then rebinds the whole list
 * so the highlight moves.
 */
package com.evbevik.android.post.feature.gallery.gpu.adapter;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.evbevik.android.post.R;
import com.evbevik.android.post.feature.base.recyclerview.CommonBaseAdapter;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import javax.annotation.Nonnull;

public class ColorRectAdapter extends CommonBaseAdapter<Integer> {
	public interface OnItemClickListener {
		public void onItemClick(int color, int position);
	}
	
	static class ColorViewHolder extends RecyclerView.ViewHolder {
		CircleImageView icon;
		
		ColorViewHolder(View view) {
			super(view);
			icon = view.findViewById(R.id.color_icon);
		}
	}
	
	private OnItemClickListener listener;
	/**
	 * -1 matches no adapter position, so nothing is highlighted until a click or
	 * setSelectPosition.
	 */
	private int selectPosition = -1;
	private int itemWidth;
	
	public ColorRectAdapter(Context context, List<Integer> list, @Nonnull OnItemClickListener listener) {
		super(context, list);
		
		this.listener = listener;
	}
	
	/**
	 * Only stores the index; the caller must refresh the list for the highlight to appear.
	 */
	public void setSelectPosition(int position) {
		this.selectPosition = position;
	}

	@Override
	protected void convert(RecyclerView.ViewHolder holder, Integer item, int position) {
		final ColorViewHolder colorHolder = (ColorViewHolder) holder;
		colorHolder.icon.setColorFilter(mContext.getColor(item));
		if (position == 0) {
			colorHolder.icon.setBorderWidth(2);
			colorHolder.icon.setBorderColor(mContext.getColor(R.color.dividerColor2));
		} else {
			colorHolder.icon.setBorderWidth(0);
			colorHolder.icon.setBorderColor(mContext.getColor(android.R.color.transparent));
		}
		
		if (position == selectPosition) {
			colorHolder.itemView.setBackground(mContext.getDrawable(R.drawable.circle_background));
		} else {
			colorHolder.itemView.setBackground(null);
		}
		colorHolder.itemView.setOnClickListener((view) -> {
			// Read at click time because the position captured at bind can be stale after items
			// move; notifyDataSetChanged then rebinds every row so the old highlight is cleared.
			selectPosition = colorHolder.getAdapterPosition();
			listener.onItemClick(item, selectPosition);
			notifyDataSetChanged();
		});
	}

	@Override
	public RecyclerView.ViewHolder createHolder(View view, int viewType) {
		// setItemWidth must be called before holders are created; left at 0, the square items get
		// zero size.
		view.getLayoutParams().width = itemWidth;
		view.getLayoutParams().height = itemWidth;
		
		return new ColorViewHolder(view);
	}
	
	public void setItemWidth(int itemWidth) {
		this.itemWidth = itemWidth;
	}

	@Override
	protected int getItemLayoutId() {
		return R.layout.item_color_rect;
	}
}
