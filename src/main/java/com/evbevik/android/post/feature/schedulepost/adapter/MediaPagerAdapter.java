/*
 * Shows a post's media as cards that can be reordered by dragging, plus an add tile for any Media
 * whose url is "-1". Media cards carry filter, scale and delete buttons whose taps go out through
 * Callback. A delete first passes a confirm dialog and may hide every delete button. Drags reorder
 * mDatas in place and report the move once the drag ends, while stable ids keep cards matched to
 * their items as they shift.
 */
package com.evbevik.android.post.feature.schedulepost.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evbevik.android.post.R;
import com.evbevik.android.post.bean.Media;
import com.evbevik.android.post.feature.base.recyclerview.MultiBaseAdapter;
import com.evbevik.android.post.helper.DialogHelper;
import com.evbevik.android.post.utils.PixelUtils;
import com.evbevik.android.post.utils.Utility;
import com.bumptech.glide.Glide;
import com.h6ah4i.android.widget.advrecyclerview.draggable.DraggableItemAdapter;
import com.h6ah4i.android.widget.advrecyclerview.draggable.ItemDraggableRange;
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractDraggableItemViewHolder;

import java.util.List;

import javax.annotation.Nonnull;

public class MediaPagerAdapter extends MultiBaseAdapter<Media> implements DraggableItemAdapter<RecyclerView.ViewHolder> {
    private static final int TYPE_NORMAL = 11;
    private static final int TYPE_ADD = 12;

    private Callback callback;

    private boolean showScale;
    private boolean showDelete;
    /**
     * Width-to-height ratio of the media; createHolder uses it to size the media cards.
     */
    private float mediaRatio;

    private int screenWidth;

    public MediaPagerAdapter(Context context, List<Media> list, @Nonnull Callback callback, float mediaRatio) {
        super(context, list);
        this.callback = callback;
        this.mediaRatio = mediaRatio;
        screenWidth = PixelUtils.getScreenWidth(context);
        // Delete buttons start visible only when the list holds more than two items.
        showDelete = list.size() > 2;

        // Stable ids, supplied by getItemId, keep each card tied to its item during drag moves and
        // removals.
        setHasStableIds(true);
    }

    public void setShowScale(boolean showScale) {
        this.showScale = showScale;
    }

    @Override
    public long getItemId(int position) {
        // Each media's own id serves as its item id; any position past the end of mDatas gets the
        // fixed id -3.
        if (position < mDatas.size())
            return mDatas.get(position).id;
        return -3;
    }

    public void setShowDelete(boolean showDelete) {
        this.showDelete = showDelete;
    }

    @Override
    protected void convert(RecyclerView.ViewHolder holder, Media media, int viewType, int position) {
        if (viewType == TYPE_NORMAL) {

            MediaViewHolder mediaHolder = (MediaViewHolder) holder;
            Glide.with(mContext)
                    .load(media.getPreviewUrl())
                    .placeholder(R.mipmap.ic_dafelut_placeholder)
                    .error(R.mipmap.ic_dafelut_placeholder)
                    .crossFade()
                    .into(mediaHolder.imageView);
            // type 2 is a video
            mediaHolder.videoPlayIcon.setVisibility(media.type == 2 ? View.VISIBLE : View.INVISIBLE);
            // Positions are read when a button is tapped, since drags and deletes shift cards
            // after they were bound.
            mediaHolder.addFilterIv.setOnClickListener(view -> callback.onAddFilter(mediaHolder.getAdapterPosition(), media));
            if (showScale) {
                mediaHolder.scaleIv.setOnClickListener(view -> callback.onScale(mediaHolder.getAdapterPosition(), media));
            } else {
                mediaHolder.scaleIv.setVisibility(View.GONE);
            }
            mediaHolder.deleteTv.setVisibility(showDelete ? View.VISIBLE : View.INVISIBLE);
            mediaHolder.deleteTv.setOnClickListener(view -> {
                // The cast means the adapter must be built with an Activity as its context for the
                // confirm dialog to open.
                DialogHelper.confirm((Activity) mContext, R.string.text_delete, R.string
                                .toolbar_cancel,
                        R.string.delete_media_dialog, () -> {

                            int currentPosition = mediaHolder.getAdapterPosition();
                            // With three items this delete leaves two, which is the count at which
                            // delete buttons start hidden. The item at position 1 is rebound if
                            // position 0 is being deleted, otherwise the item at 0, so it re-reads
                            // showDelete.
                            if (mDatas.size() == 3) {
                                showDelete = false;
                                notifyItemChanged(currentPosition == 0 ? 1 : 0);
                            }
                            removeWithAnimation(currentPosition);
                            callback.afterDeleteMedia();
                        });
            });
            mediaHolder.itemView.setOnClickListener(view -> callback.onItemClick(media));
        } else if (viewType == TYPE_ADD) {
            AddMediaViewHolder addMediaHolder = (AddMediaViewHolder) holder;
            addMediaHolder.addMediaIv.setOnClickListener(view -> callback.onAddMedia());
        }
    }

    @Override
    public RecyclerView.ViewHolder createHolder(View itemView, ViewGroup parent, int viewType) {

        // Every card is one screen width tall, and all widths derive from that same screen width.
        ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
        layoutParams.height = screenWidth;
        if (viewType == TYPE_NORMAL) {
            // Media with a ratio above 1 gets a fixed 86% of screen width; otherwise the width
            // follows the ratio. For example, screenWidth 1080 with ratio 0.8 gives (int)(1080 ×
            // 0.88 × 0.8) = 760 pixels, and ratio 1.5 gives (int)(1080 × 0.86) = 928.
            if (mediaRatio > 1) {
                layoutParams.width = (int) (screenWidth * 0.86f);
            } else {
                layoutParams.width = (int) (screenWidth * 0.88f * mediaRatio);
            }
            itemView.setLayoutParams(layoutParams);
            return new MediaViewHolder(itemView);
        } else {
            // The add tile is narrower, 55% of screen width, e.g. 594 pixels on a 1080-wide
            // screen.
            layoutParams.width = (int) (screenWidth * 0.55f);
            itemView.setLayoutParams(layoutParams);
            return new AddMediaViewHolder(itemView);
        }
    }

    @Override
    protected int getViewType(int position, Media media) {
        // The url "-1" alone marks the add tile; no other field is checked.
        return "-1".equals(media.url) ? TYPE_ADD : TYPE_NORMAL;
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return viewType == TYPE_NORMAL ? R.layout.item_multi_edit : R.layout.item_multi_edit_add;
    }

    @Override
    public boolean onCheckCanStartDrag(RecyclerView.ViewHolder holder, int position, int x, int y) {
        // The last position can never be picked up, and onCheckCanDrop refuses drops there too, so
        // the final item stays pinned at the end.
        return position < mDatas.size() - 1;
    }

    @Override
    public ItemDraggableRange onGetItemDraggableRange(RecyclerView.ViewHolder holder, int position) {
        return null;
    }

    @Override
    public void onMoveItem(int fromPosition, int toPosition) {
        // Removing and then inserting shifts the items in between by one, e.g. moving 0 to 2 in
        // [A, B, C] gives [B, C, A].
        Media media = mDatas.remove(fromPosition);
        mDatas.add(toPosition, media);
    }

    @Override
    public boolean onCheckCanDrop(int draggingPosition, int dropPosition) {
        return dropPosition < mDatas.size() - 1;
    }

    @Override
    public void onItemDragStarted(int position) {
        Utility.vibrate(mContext);
        notifyDataSetChanged();
    }

    @Override
    public void onItemDragFinished(int fromPosition, int toPosition, boolean result) {
        // A drag that ends where it began is not counted as a move, so onMediaMoved is skipped;
        // the full rebind still runs to refresh every card.
        if (fromPosition != toPosition)
            callback.onMediaMoved();
        notifyDataSetChanged();
    }

    static class MediaViewHolder extends AbstractDraggableItemViewHolder {
        @BindView(R.id.item_me_image)
        ImageView imageView;
        @BindView(R.id.item_me_filter)
        ImageView addFilterIv;
        @BindView(R.id.item_me_delete)
        ImageView deleteTv;
        @BindView(R.id.item_me_scale)
        ImageView scaleIv;
        @BindView(R.id.item_me_video_play)
        View videoPlayIcon;

        MediaViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    static class AddMediaViewHolder extends AbstractDraggableItemViewHolder {
        @BindView(R.id.item_me_add_media)
        ImageView addMediaIv;

        AddMediaViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface Callback {

        void onAddFilter(int position, Media media);

        void onScale(int position, Media media);

        void onAddMedia();

        void onItemClick(Media media);

        void afterDeleteMedia();

        void onMediaMoved();
    }
}
