/*
 * Binds saved stories or IGTV posts to fixed-height grid cells that show a cover, a play badge, a
 * duration label and, in select mode, a checkbox. Select mode keeps the chosen post ids in a set,
 * redraws only the cells affected and reports the count to the callback; getSelectedPost maps the
 * ids back to posts in list order. Outside select mode, clicks and long presses go to the callback
 * with the current adapter position.
 */
package com.evbevik.android.post.feature.account.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evbevik.android.post.R;
import com.evbevik.android.post.bean.SchedulePost;
import com.evbevik.android.post.feature.base.recyclerview.CommonBaseAdapter;
import com.evbevik.android.post.utils.PixelUtils;
import com.evbevik.android.post.utils.SU;
import com.evbevik.android.post.utils.Utility;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class FavoriteStoryAdapter extends CommonBaseAdapter<SchedulePost> {
    private OnItemCallback mCallback;
    private boolean singleChoose;
    /**
     * When true, every cell shows the play badge whatever the post.
     */
    private boolean isIGTV;

    private boolean selectMode;
    private Set<Integer> selectedSet;
    /**
     * Position selected last in single-choice mode, used to redraw the cell that loses its check;
     * -1 means there is none yet.
     */
    private int mLastPosition = -1;

    public FavoriteStoryAdapter(Context context, OnItemCallback callback, boolean select, boolean single, boolean isIGTV) {
        super(context);
        mCallback = callback;
        selectMode = select;
        singleChoose = single;
        this.isIGTV = isIGTV;

        if (select) {
            selectedSet = new HashSet<>();
        }
    }

    @Override
    protected void convert(RecyclerView.ViewHolder holder, final SchedulePost post, int position) {
        final SimpleViewHolder viewHolder = (SimpleViewHolder) holder;
        viewHolder.mPlay.setVisibility(isIGTV ? View.VISIBLE : (post.showVideoPlay() ? View.VISIBLE : View.GONE));
        Glide.with(mContext)
                .load(post.coverUrl)
                .placeholder(R.mipmap.ic_dafelut_placeholder_high)
                .error(R.mipmap.ic_dafelut_placeholder_high)
                .centerCrop()
                .dontAnimate()
                .into(viewHolder.mIvPostImage);
        // A positive duration on the first media is formatted by SU.getDurationString. Otherwise
        // the label is blanked, so a recycled cell drops the old value.
        if (post.medias.get(0).duration > 0) {
            viewHolder.mDurationTv.setText(SU.getDurationString(post.medias.get(0).duration));
        } else {
            viewHolder.mDurationTv.setText("");
        }
        if (selectMode) {
            viewHolder.checkBox.setVisibility(View.VISIBLE);
            // The checkbox image follows its selected state, which is set on every bind because
            // holders are reused.
            viewHolder.checkBox.setSelected(selectedSet.contains(post.id));
            // Example in single choice: cell 2 was tapped last and is checked, and cell 5 is
            // tapped. The set is cleared and 5's id is added, cells 5 and 2 are redrawn, and
            // mLastPosition becomes 5.
            viewHolder.itemView.setOnClickListener(v -> {
                int position1 = viewHolder.getAdapterPosition();
                if (selectedSet.contains(post.id)) {
                    selectedSet.remove(post.id);
                    notifyItemChanged(position1);
                } else {
                    if (singleChoose) selectedSet.clear();
                    selectedSet.add(post.id);
                    notifyItemChanged(position1);
                    if (singleChoose) {
                        if (mLastPosition >= 0) {
                            notifyItemChanged(mLastPosition);
                        }
                        mLastPosition = position1;
                    }
                }
                mCallback.onSelectedChange(selectedSet.size());
            });
        } else {
            viewHolder.itemView.setOnClickListener(v -> mCallback.onItemClick(viewHolder.getAdapterPosition(), post));
            viewHolder.itemView.setOnLongClickListener(v -> mCallback.onItemLongClick(viewHolder.getAdapterPosition(), post));
        }
    }

    @Override
    public RecyclerView.ViewHolder createHolder(View v, int viewType) {
        // Cells are a third of the screen wide, and their height is that width divided by the
        // story width/height rate. For example, a 1080 px screen gives cells 360 px wide, and a
        // rate of 0.5625 makes them 640 px tall. Only the height is set here.
        int screenWidth = PixelUtils.getScreenWidth(mContext);
        int targetWidth = screenWidth / 3;
        int targetHeight = (int) (targetWidth / Utility.getStoryWidthHeightRate(mContext));
        v.getLayoutParams().height = targetHeight;
        return new SimpleViewHolder(v);
    }


    /**
     * Empty outside select mode, because selectedSet stays null there.
     */
    public ArrayList<SchedulePost> getSelectedPost() {
        ArrayList<SchedulePost> selected = new ArrayList<>();
        if (selectedSet != null) {
            for (SchedulePost post : mDatas) {
                if (selectedSet.contains(post.id)) {
                    selected.add(post);
                }
            }
        }
        return selected;
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_fv_story;
    }


    class SimpleViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.fv_story_iv)
        ImageView mIvPostImage;
        @BindView(R.id.fv_story_video_play)
        ImageView mPlay;
        @BindView(R.id.fv_video_duration)
        TextView mDurationTv;
        @BindView(R.id.fv_story_cb)
        ImageView checkBox;

        SimpleViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }


    public interface OnItemCallback {
        void onItemClick(int position, SchedulePost schedulePost);

        boolean onItemLongClick(int position, SchedulePost schedulePost);

        void onSelectedChange(int count);
    }
}
