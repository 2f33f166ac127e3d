/*
 * Binds draft MediaInfo items into square, story-shaped or IGTV-shaped grid cells and reports taps
 * through Callback. Outside delete mode a tap passes the draft id to onItemClick; in delete mode
 * it toggles the id in selectedDrafts, records the tapped position for a badge animation, rebinds
 * every item and reports the new selection count. The owning screen reads getSelectedDrafts to
 * delete, and calls clearChangePosition, setDeleteMode and notifyDataSetChanged to leave delete
 * mode.
 */
package com.evbevik.android.post.feature.gallery.adapter;

import android.content.Context;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evbevik.android.post.R;
import com.evbevik.android.post.feature.base.recyclerview.CommonBaseAdapter;
import com.evbevik.android.post.feature.gallery.entity.MediaInfo;
import com.evbevik.android.post.utils.Constant;
import com.evbevik.android.post.utils.Utility;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class DraftAdapter extends CommonBaseAdapter<MediaInfo> {

    private Callback callback;
    private boolean isStory;
    private boolean isIGTV;
    private boolean deleteMode;
    /**
     * -1 means no cell animates; otherwise it is the position of the last toggled item.
     */
    private int changePosition = -1;
    private int itemWidth;
    /**
     * Order of insertion is the badge number shown; getSelectedDrafts hands out this same list
     * object.
     */
    private List<Long> selectedDrafts = new ArrayList<>();

    public DraftAdapter(Context context, List<MediaInfo> datas
            , Callback callback, boolean isStory, boolean isIGTV) {
        super(context, datas);
        this.callback = callback;
        this.isStory = isStory;
        this.isIGTV = isIGTV;
    }

    public void setItemWidth(int itemWidth) {
        this.itemWidth = itemWidth;
    }

    public void setDeleteMode(boolean deleteMode) {
        this.deleteMode = deleteMode;
    }

    public boolean isDeleteMode() {
        return deleteMode;
    }

    @Override
    protected void convert(RecyclerView.ViewHolder viewHolder, MediaInfo item, int position) {
        ImageViewHolder holder = (ImageViewHolder) viewHolder;
        // thumbnail(0.01f) first shows a preview at 1% of full size, and the placeholder also
        // covers load errors.
        Glide.with(mContext).load(item.coverPath)
                .crossFade()
                .thumbnail(0.01f)
                .placeholder(R.mipmap.ic_dafelut_placeholder)
                .error(R.mipmap.ic_dafelut_placeholder)
                .dontAnimate()
                .into(holder.mIvImage);
        // All three overlays are hidden first because holders are recycled, so icons from a cell's
        // previous item would otherwise remain.
        holder.mIvPlay.setVisibility(View.GONE);
        holder.mIvAlbum.setVisibility(View.GONE);
        holder.mIvBulkPostCount.setVisibility(View.GONE);
        if (item.getDraftType() == 1) {
            holder.mIvPlay.setVisibility(item.draft_isVideo() ? View.VISIBLE : View.GONE);
            holder.mIvAlbum.setVisibility(item.draft_isAlbum() ? View.VISIBLE : View.GONE);
        } else if (item.getDraftType() == 2 || item.getDraftType() == 4 || item.getDraftType() == 3 || item.getDraftType() == 6) {
            holder.mIvBulkPostCount.setVisibility(View.VISIBLE);
            holder.mIvBulkPostCount.setText(String.valueOf(item.getDraft_postCount()));
        } else if (item.getDraftType() == 5) {
            holder.mIvPlay.setVisibility(View.VISIBLE);
        }

        // INVISIBLE rather than GONE keeps the badge's space in the layout when not in delete
        // mode.
        if (deleteMode) {
            holder.numberTv.setVisibility(View.VISIBLE);
            String number = getNumShow(item.getDraftId());
            if (number == null) {
                holder.numberTv.setText("");
                holder.numberTv.setSelected(false);
            } else {
                holder.numberTv.setText(number);
                holder.numberTv.setSelected(true);
            }
        } else {
            holder.numberTv.setVisibility(View.INVISIBLE);
        }
        // notifyDataSetChanged rebinds every cell, so this check makes only the last tapped cell's
        // badge animate.
        if (changePosition == position) {
            holder.numberTv.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.anim_modal_in));
        }
        holder.itemView.setOnClickListener(v -> {
            if (deleteMode) {
                // The position is read when the tap happens, not the one captured at bind time.
                update(item.getDraftId(), holder.getAdapterPosition());
                callback.onSelectedCountChange(selectedDrafts.size());
            } else {
                callback.onItemClick(item.getDraftId());
            }
        });
    }

    public void clearChangePosition() {
        changePosition = -1;
    }

    private void update(long id, int position) {
        if (selectedDrafts.contains(id)) {
            // The long id is boxed, so this calls remove(Object) and removes by value, not by
            // index.
            selectedDrafts.remove(id);
        } else {
            selectedDrafts.add(id);
        }

        changePosition = position;
        notifyDataSetChanged();
    }

    /**
     * The number is the id's place in selection order; with selectedDrafts [42, 7], id 7 gives
     * "2", and an unpicked id gives null, shown as an empty unselected badge.
     */
    private String getNumShow(long id) {
        int position = selectedDrafts.indexOf(id);
        return position == -1 ? null : String.valueOf(position + 1);
    }

    public List<Long> getSelectedDrafts() {
        return selectedDrafts;
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_draft_img;
    }

    @Override
    public RecyclerView.ViewHolder createHolder(View convertView, int itemType) {
        // Cell height is derived from itemWidth, with IGTV checked before story; a square cell 354
        // px wide is 354 px tall, and an itemWidth left at 0 gives every cell zero height.
        if (isIGTV) {
            convertView.getLayoutParams().height = (int)(itemWidth / Constant.IGTV_RATIO);
        } else if (isStory) {
            convertView.getLayoutParams().height = (int) (itemWidth / Utility.getStoryWidthHeightRate(mContext));
        } else {
            convertView.getLayoutParams().height = itemWidth;
        }
        return new ImageViewHolder(convertView);
    }

    static class ImageViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_image)
        ImageView mIvImage;
        @BindView(R.id.iv_video_play)
        ImageView mIvPlay;
        @BindView(R.id.iv_album)
        ImageView mIvAlbum;
        @BindView(R.id.iv_bulk_post_count)
        TextView mIvBulkPostCount;
        @BindView(R.id.tv_multimap_mark)
        TextView numberTv;

        ImageViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface Callback {
        void onItemClick(long id);
        void onSelectedCountChange(int selectedCount);
    }
}
