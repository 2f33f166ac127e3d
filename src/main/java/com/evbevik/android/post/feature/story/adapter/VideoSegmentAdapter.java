/*
 * Shows a strip of video segment thumbnails and tracks which one is selected. Each item's width
 * comes from a fixed 80dp height and a story width/height rate. Thumbnails load through Glide, and
 * the selected item gets a white rounded background. Tapping an unselected item moves the
 * selection, rebinds every item and reports the segment's url to the callback. Tapping the
 * selected item reports a re-click instead.
 */
package com.evbevik.android.post.feature.story.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.evbevik.android.post.R;
import com.evbevik.android.post.bean.Media;
import com.evbevik.android.post.feature.base.recyclerview.CommonBaseAdapter;
import com.evbevik.android.post.utils.PxUtils;
import com.evbevik.android.post.utils.Utility;
import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class VideoSegmentAdapter extends CommonBaseAdapter<Media> {
    private OnItemCallback onItemCallback;
    /**
     * Index of the highlighted item. It starts at 0, so the first item is highlighted until
     * something changes it.
     */
    private int selectedPos;

    private int itemH;
    private int itemW;

    public int[] getItemDimension() {
        return new int[]{itemW, itemH};
    }

    public VideoSegmentAdapter(Context context, List<Media> list, OnItemCallback onItemCallback) {
        super(context, list);
        // Sizes are in pixels. For example, 80dp is 240 px at density 3, and with a rate of 0.5625
        // the width is 135 px.
        itemH = PxUtils.dp2px(context, 80);
        itemW = (int) (itemH * Utility.getStoryWidthHeightRate(mContext));
        this.onItemCallback = onItemCallback;
    }

    public void setSelectedPos(int selectedPos) {
        this.selectedPos = selectedPos;
    }

    /**
     * Only the field changes here and nothing is rebound, so the caller must refresh the list for
     * the highlight to move.
     */
    public void setSelectedPos2Previous() {
        selectedPos--;
    }

    public int getSelectedPos() {
        return selectedPos;
    }

    @Override protected int getItemLayoutId() {
        return R.layout.item_video_segment;
    }

    @Override public RecyclerView.ViewHolder createHolder(View view, int viewType) {
        // Only the width is overridden; the height comes from the item layout.
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.width = itemW;
        return new ItemViewHolder(view);
    }

    @Override protected void convert(RecyclerView.ViewHolder holder, Media media, int position) {
        ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
        Glide.with(mContext).load(media.getPreviewUrl())
                .placeholder(R.mipmap.ic_dafelut_placeholder_high)
                .error(R.mipmap.ic_dafelut_placeholder_high)
                .centerCrop()
                .dontAnimate()
                .into(itemViewHolder.iv);

        itemViewHolder.iv.setBackground(position == selectedPos ? mContext.getDrawable(R.drawable.shape_white_corner3) : null);
        itemViewHolder.iv.setOnClickListener(v -> {
            // With a single segment there is nothing to switch to, so a tap does nothing, not even
            // a re-click report.
            if (mDatas.size() == 1){ return; }
            // Reads the live adapter position rather than the captured position, which can be
            // stale once items move.
            int pos = itemViewHolder.getAdapterPosition();
            if (pos != selectedPos) {
                selectedPos = pos;
                // A full rebind removes the highlight from the old item and draws it on the new
                // one.
                notifyDataSetChanged();
                onItemCallback.onSegmentChange(pos, media.url);
            } else {
                onItemCallback.onCoverReClick(pos);
            }
        });
    }

    static class ItemViewHolder extends RecyclerView.ViewHolder {
        RoundedImageView iv;

        ItemViewHolder(View itemView) {
            super(itemView);

            iv = itemView.findViewById(R.id.segment_iv);
        }
    }

    public interface OnItemCallback {
        void onSegmentChange(int position, String url);

        void onCoverReClick(int position);
    }
}
