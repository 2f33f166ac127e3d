/*
 * Shows Media covers as grid cells in which the user picks items, and each picked cell shows its
 * 1-based order. mSelectedMedias holds that order: setData fills it with every item, update
 * toggles one item, and convert reads each number back through getNumShow. Story mode makes cells
 * taller and loads coverUrl instead of mCoverFile. It also sends taps outside the number badge to
 * the Callback.
 */
package com.evbevik.android.post.feature.searchrepost.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evbevik.android.post.R;
import com.evbevik.android.post.bean.Media;
import com.evbevik.android.post.feature.base.recyclerview.MultiBaseAdapter;
import com.evbevik.android.post.utils.Utility;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class RepostDetailAlbumAdapter extends MultiBaseAdapter<Media> {
    private Callback mCallback;
    /**
     * The order of this list gives the numbers shown. getSelected returns this same list, so
     * changes a caller makes alter the selection.
     */
    private ArrayList<Media> mSelectedMedias = new ArrayList<>();
    /**
     * The position of the last toggled cell, whose badge animates when it is rebound. It is -1
     * before any toggle.
     */
    private int changePosition = -1;
    private boolean isStory;

    public RepostDetailAlbumAdapter(Context context, boolean isStory) {
        super(context);
        this.isStory = isStory;
    }

    @Override
    public void setData(List<Media> data) {
        // Every item starts out selected, in data order. For data [A, B, C] the badges read 1, 2,
        // 3.
        mSelectedMedias.clear();
        mSelectedMedias.addAll(data);
        super.setData(data);
    }

    @Override
    protected void convert(RecyclerView.ViewHolder holder, Media item, int viewType, int position) {
        if (holder instanceof ItemViewHolder) {
            ItemViewHolder holder2 = (ItemViewHolder) holder;

            String txtShow = getNumShow(item);
            if (txtShow == null) {
                holder2.multiCheck.setText("");
                holder2.multiCheck.setSelected(false);
            } else {
                holder2.multiCheck.setText(txtShow);
                holder2.multiCheck.setSelected(true);
            }
            if (changePosition == position)
                holder2.multiCheck.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.anim_modal_in));

            if (isStory)
                Glide.with(mContext).load(item.coverUrl).placeholder(R.mipmap.ic_dafelut_placeholder).error(R.mipmap.ic_dafelut_placeholder).crossFade().centerCrop().dontAnimate().into(holder2.mIvImage);
            else
                Glide.with(mContext).load(item.mCoverFile).placeholder(R.mipmap.ic_dafelut_placeholder).error(R.mipmap.ic_dafelut_placeholder).crossFade().centerCrop().dontAnimate().into(holder2.mIvImage);

            // type 2 marks a video
            holder2.mIvVideoPlay.setVisibility(item.type == 2 ? View.VISIBLE : View.INVISIBLE);
            // Outside story mode a tap anywhere on the cell toggles it. getAdapterPosition is read
            // at tap time, so the index used is the current one.
            if (!isStory)
                holder.itemView.setOnClickListener(view -> update(item,holder.getAdapterPosition()));
            else {
                holder2.multiCheckContainer.setOnClickListener(view -> update(item,holder.getAdapterPosition()));
                holder2.itemView.setOnClickListener(view -> {
                    if (mCallback != null)
                        mCallback.onItemClick(item,isStory);
                });
            }
        }
    }

    private void update(Media media, int position) {
        // contains and remove rely on Media equality. So tapping a selected item drops it, and the
        // numbers after it move down.
        if (mSelectedMedias.contains(media)) {
            mSelectedMedias.remove(media);
        } else {
            mSelectedMedias.add(media);
        }
        changePosition = position;
        // The whole list is refreshed, not one cell, because a removal renumbers every later
        // selected cell. With [A, B, C] selected, removing A turns B into 1 and C into 2.
        notifyDataSetChanged();

    }

    private String getNumShow(Media item) {
        int num = mSelectedMedias.indexOf(item);
        if (num == -1)
            return null;
        // indexOf counts from 0, so the pre-increment turns index 1 into the badge 2.
        return String.valueOf(++num);
    }

    @Override
    protected int getViewType(int position, Media data) {
        return 0;
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return R.layout.item_sr_album;
    }

    @Override
    public RecyclerView.ViewHolder createHolder(View view, ViewGroup parent, int viewType) {
        // The height comes from a third of the parent width. Story cells divide that width by
        // getStoryWidthHeightRate, so a parent 1080 wide with a rate of 0.5 gives a height of 720
        // instead of 360.
        int width = parent.getWidth() / 3;
        view.getLayoutParams().height = isStory ? (int) (width / Utility.getStoryWidthHeightRate(mContext)) : width;
        return new ItemViewHolder(view);
    }

    public ArrayList<Media> getSelected() {
        return mSelectedMedias;
    }

    public void setCallback(Callback callback) {
        mCallback = callback;
    }

    public interface Callback {
        void onItemClick(Media media, boolean isStory);
    }

    static class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.sr_album_image)
        ImageView mIvImage;
        @BindView(R.id.sr_album_video_play)
        ImageView mIvVideoPlay;
        @BindView(R.id.sr_album_multimap)
        TextView multiCheck;
        @BindView(R.id.sr_album_multimap_container)
        View multiCheckContainer;

        public ItemViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
