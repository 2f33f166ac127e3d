/*
 * Shows Posted items as grid cells. Each cell's height comes from the width set by the activity,
 * and each cell gets a cover image plus play and album markers chosen by media type. setItemWidth
 * must be called before holders are created.
 */
package com.evbevik.android.post.feature.bulk;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evbevik.android.post.R;
import com.evbevik.android.post.bean.Posted;
import com.evbevik.android.post.feature.base.recyclerview.CommonBaseAdapter;
import com.evbevik.android.post.utils.Constant;
import com.bumptech.glide.Glide;

import java.util.List;

public class BulkPreviewAdapter extends CommonBaseAdapter<Posted> {

    /**
     * Stays 0 until setItemWidth is called, and with a width of 0 createHolder gives every cell a
     * height of 0.
     */
    private int itemWidth;

    BulkPreviewAdapter(Context context, List<Posted> posts) {
        super(context, posts);
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_media_preview;
    }

    @Override
    public RecyclerView.ViewHolder createHolder(View itemView, int viewType) {
        // Only the height is changed here. The width is left to the layout and the grid.
        ViewGroup.LayoutParams params = itemView.getLayoutParams();
        // The height is itemWidth divided by IG_GRID_RATIO, with the result truncated to an int.
        params.height = (int) (itemWidth / Constant.IG_GRID_RATIO);
        return new ItemViewHolder(itemView);
    }

    @Override
    protected void convert(RecyclerView.ViewHolder holder, Posted posted, int position) {
        ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
        Glide.with(mContext)
                .load(posted.coverUrl)
                .placeholder(R.mipmap.ic_dafelut_placeholder)
                .error(R.mipmap.ic_dafelut_placeholder)
                .crossFade()
                .into(itemViewHolder.imageView);
        // The play icon is visible only when mediaType equals 2. INVISIBLE keeps the icon's space
        // in the layout when it is hidden.
        itemViewHolder.videoPlayIcon.setVisibility(posted.mediaType == 2 ? View.VISIBLE : View.INVISIBLE);
        // media type 8 is an album
        itemViewHolder.albumIcon.setVisibility(posted.mediaType == 8 ? View.VISIBLE : View.INVISIBLE);
    }

    void setItemWidth(int itemWidth) {
        this.itemWidth = itemWidth;
    }

    static class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.mp_iv)
        ImageView imageView;
        @BindView(R.id.mp_video_play)
        ImageView videoPlayIcon;
        @BindView(R.id.mp_album)
        ImageView albumIcon;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
