/*
 * Shows a row of round color swatches built from a list of color resource ids, and reports taps.
 * Each bind resolves the id through the context, tints the circle with it and outlines it in
 * white. The click handler passes the raw resource id, not the resolved color value, to the
 * listener given at construction, together with the row's current adapter position.
 */
package com.evbevik.android.post.feature.story.adapter;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.evbevik.android.post.R;
import com.evbevik.android.post.feature.base.recyclerview.CommonBaseAdapter;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import javax.annotation.Nonnull;

public class ColorCircleAdapter extends CommonBaseAdapter<Integer> {

    private OnItemClickListener listener;

    /**
     * The listener is required, and every tap calls it without a null check.
     */
    public ColorCircleAdapter(Context context, List<Integer> datas, @Nonnull OnItemClickListener listener) {
        super(context, datas);
        this.listener = listener;
    }

    @Override
    protected void convert(RecyclerView.ViewHolder baseHolder, Integer data, int position) {
        ColorViewHolder holder = (ColorViewHolder) baseHolder;
        holder.icon.setColorFilter(mContext.getColor(data));
        // The border width is given in pixels, so it does not scale with screen density.
        holder.icon.setBorderWidth(2);
        holder.icon.setBorderColor(mContext.getColor(R.color.white));
        // getAdapterPosition is read when the tap happens, not when the row is bound, so a row
        // that has moved since binding still reports its present index.
        holder.itemView.setOnClickListener(view -> listener.onItemClick(data, holder.getAdapterPosition()));
    }

    @Override
    public RecyclerView.ViewHolder createHolder(View itemView, int viewType) {
        return new ColorViewHolder(itemView);
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_color_circle;
    }

    static class ColorViewHolder extends RecyclerView.ViewHolder {

        CircleImageView icon;

        ColorViewHolder(View itemView) {
            super(itemView);

            icon = itemView.findViewById(R.id.icc_color_icon);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int color, int adapterPosition);
    }
}
