/*
 * Shows saved media as fixed-height grid cells with a cover image and four count labels, and can
 * act as a multi-select picker. In pick mode a click adds or removes the item from an ordered
 * selection list, subject to a count cap and per-platform video rules in Utility. Each selected
 * cell shows its 1-based place in that list. In browse mode a click is passed to the callback
 * instead.
 */
package com.evbevik.android.post.feature.schedulepost.adapter;

import android.content.Context;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evbevik.android.post.R;
import com.evbevik.android.post.bean.TKSavedMedia;
import com.evbevik.android.post.feature.base.recyclerview.CommonBaseAdapter;
import com.evbevik.android.post.utils.Utility;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class TkSavedAdapter extends CommonBaseAdapter<TKSavedMedia> {
    private final int itemHeight;
    /**
     * Upper limit on selected items; it starts at 10 and only setMaxCount changes it.
     */
    private int maxCount;
    private final boolean selectMode;
    /**
     * Click order matters: the badge number shown on a cell comes from this list's order.
     */
    private final ArrayList<TKSavedMedia> mSelectedMedias;
    /**
     * When true, the Utility platform checks in the click handler are skipped and only the count
     * cap applies.
     */
    private boolean isBulk;
    /**
     * Adapter position of the last clicked cell; -1 until the first click, so no badge animates
     * before then.
     */
    private int changePosition = -1;
    private final Callback callback;

    public TkSavedAdapter(Context context, int itemHeight, boolean selectMode, Callback callback) {
        super(context);
        this.itemHeight = itemHeight;
        this.selectMode = selectMode;
        this.callback = callback;
        mSelectedMedias = new ArrayList<>();
        maxCount = 10;
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    public void setBulk(boolean bulk) {
        isBulk = bulk;
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_evbevik_lib;
    }

    @Override
    protected void convert(RecyclerView.ViewHolder holder, TKSavedMedia item, int position) {
        final ItemViewHolder viewHolder = (ItemViewHolder) holder;

        Glide.with(mContext)
                .load(item.origin_cover_url)
                .placeholder(R.drawable.shape_image_placeholder)
                .error(R.drawable.shape_image_placeholder)
                .centerCrop()
                .dontAnimate()
                .into(viewHolder.imageView);
        // These two views are hidden on every bind, whatever the item holds.
        viewHolder.videoIcon.setVisibility(View.GONE);
        viewHolder.durationTv.setVisibility(View.GONE);

        viewHolder.playCountTv.setText(item.getPlayCount());
        viewHolder.likeCountTv.setText(item.getLikeCount());
        viewHolder.commentCountTv.setText(item.getCommentCount());
        viewHolder.shareCountTv.setText(item.getShareCount());

        if (selectMode) {
            String numStr = getNumShow(item);
            if (numStr == null) {
                viewHolder.multimapTv.setText("");
                viewHolder.multimapTv.setSelected(false);
            } else {
                viewHolder.multimapTv.setText(numStr);
                viewHolder.multimapTv.setSelected(true);
            }
            // changePosition is not reset after the click, so this animation plays again whenever
            // that position is rebound.
            if (changePosition == position) {
                viewHolder.multimapTv.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.anim_modal_in));
            }
        } else {
            // Outside pick mode the badge keeps its space in the layout but is never drawn.
            viewHolder.multimapTv.setVisibility(View.INVISIBLE);
        }

        viewHolder.useCountTv.setVisibility(View.GONE);

        viewHolder.itemView.setOnClickListener(v -> {
            if (!selectMode) {
                callback.toDetail(item, viewHolder.getAdapterPosition());
                return;
            }
            // The decision to remove or add relies on contains, so it uses TKSavedMedia's equals.
            // The same item selected twice cannot be in the list at once.
            boolean isRemove = mSelectedMedias.contains(item);
            if (isRemove) {
                mSelectedMedias.remove(item);
            } else {
                // Adding is refused once the list holds maxCount items. With the default of 10, an
                // eleventh pick shows the limit toast and the list stays unchanged.
                if (mSelectedMedias.size() >= maxCount) {
                    String msg = String.format(mContext.getString(R.string.media_limit_count), maxCount);
                    Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!isBulk) {
                    // Refused when a video is already selected, or when this item is a video and
                    // something is already selected here or Utility.s_hasSelectedItem is set. A
                    // video can therefore only be picked alone.
                    if (Utility.ss_hasFacebook()
                            && (hasSelectVideo() || (mSelectedMedias.size() > 0 || Utility.s_hasSelectedItem) && item.isVideo)) {
                        Toast.makeText(mContext, R.string.fb_media_err, Toast.LENGTH_LONG).show();
                        return;
                    }
                    if (Utility.ss_hasTwitter()) {
                        int size = mSelectedMedias.size();
                        if (size >= maxCount || hasSelectVideo() || (size > 0 || Utility.s_hasSelectedItem) && item.isVideo) {
                            Toast.makeText(mContext, R.string.twitter_media_err, Toast.LENGTH_LONG).show();
                            return;
                        }
                    }
                    if (Utility.ss_hasLinkedIn()) {
                        int size = mSelectedMedias.size();
                        if (size >= maxCount || hasSelectVideo() || (size > 0 || Utility.s_hasSelectedItem) && item.isVideo) {
                            Toast.makeText(mContext, R.string.linkedin_media_err, Toast.LENGTH_LONG).show();
                            return;
                        }
                    }
                }
                mSelectedMedias.add(item);
            }
            // getAdapterPosition is read at click time rather than using the captured position,
            // because rows may have moved since this listener was bound.
            changePosition = viewHolder.getAdapterPosition();
            // A removal renumbers every later selection; with A, B and C showing 1, 2 and 3,
            // removing A turns B into 1 and C into 2. That is why all rows are refreshed. An add
            // always goes to the end, so only the clicked cell changes.
            if (isRemove) {
                notifyDataSetChanged();
            } else {
                notifyItemChanged(changePosition);
            }
            callback.onSelectCountChange(mSelectedMedias.size());
        });
    }

    /**
     * Linear scan of the current selection; it returns false when nothing is selected.
     */
    private boolean hasSelectVideo() {
        for (TKSavedMedia item : mSelectedMedias) {
            if (item.isVideo) {
                return true;
            }
        }
        return false;
    }

    @Override
    public RecyclerView.ViewHolder createHolder(View view, int viewType) {
        // Overrides the inflated row's height so every cell uses the size given to the
        // constructor.
        view.getLayoutParams().height = itemHeight;
        return new ItemViewHolder(view);
    }

    /**
     * Returns the adapter's own list, so changes made by a caller change what the adapter treats
     * as selected.
     */
    public ArrayList<TKSavedMedia> getSelectedMedia() {
        return mSelectedMedias;
    }

    /**
     * Returns null for an unselected item, otherwise its place in click order. The item at index 2
     * shows "3".
     */
    private String getNumShow(TKSavedMedia item) {
        int index = mSelectedMedias.indexOf(item);
        return index == -1 ? null : String.valueOf(index + 1);
    }

    static class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_image_0)
        ImageView imageView;
        @BindView(R.id.item_lib_multimap)
        TextView multimapTv;
        @BindView(R.id.item_lib_video_play)
        ImageView videoIcon;
        @BindView(R.id.item_lib_duration)
        TextView durationTv;
        @BindView(R.id.item_lib_use_count)
        TextView useCountTv;
        @BindView(R.id.num_play)
        TextView playCountTv;
        @BindView(R.id.num_like)
        TextView likeCountTv;
        @BindView(R.id.num_comment)
        TextView commentCountTv;
        @BindView(R.id.num_share)
        TextView shareCountTv;

        ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            // Show the stats row holding the count views
            ((View) playCountTv.getParent()).setVisibility(View.VISIBLE);
        }
    }

    public interface Callback {
        void onSelectCountChange(int count);

        void toDetail(TKSavedMedia item, int position);
    }
}
