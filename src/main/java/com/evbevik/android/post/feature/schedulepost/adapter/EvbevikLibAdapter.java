/*
 * Shows the user's media library as a grid and records the picked items, in order, in a list. In
 * multi-choice mode each picked cell shows its 1-based position in that list. Single-choice mode
 * is switched on when a My Business account is involved; it shows a checkbox instead, and a new
 * pick replaces the old one. Each pick passes a count limit and per-network media rules, and a
 * rejection restores the previous selection. After every accepted change the Callback receives the
 * new count.
 */
package com.evbevik.android.post.feature.schedulepost.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evbevik.android.post.R;
import com.evbevik.android.post.bean.UserGalleryBean;
import com.evbevik.android.post.feature.base.recyclerview.CommonBaseAdapter;
import com.evbevik.android.post.utils.SU;
import com.evbevik.android.post.utils.Utility;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class EvbevikLibAdapter extends CommonBaseAdapter<UserGalleryBean> {

    /**
     * This height is forced onto each cell in createHolder.
     */
    private int itemHeight;

    private Callback callback;

    private ArrayList<UserGalleryBean> mSelectedMedias;
    /**
     * The position last clicked; its badge plays the pop-in animation when rebound. The starting
     * value of -1 matches no row.
     */
    private int changePosition = -1;
    /**
     * Starts at 10; setMaxCount replaces it, and the next click uses the new value.
     */
    private int maxCount;
    private boolean singleChoose = false;
    /**
     * In this mode only videos can be picked, and photo cells hide their badge and ignore clicks.
     */
    private boolean isIGTV;

    public EvbevikLibAdapter(Context context, int itemHeight, boolean isIGTV, Callback callback) {
        super(context);
        this.itemHeight = itemHeight;
        this.isIGTV = isIGTV;
        this.callback = callback;
        mSelectedMedias = new ArrayList<>();
        maxCount = 10;
        // Google My Business posts take a single media item
        if (Utility.ss_hasMyBusiness()) {
            singleChoose = true;
        }
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    @Override
    protected void convert(RecyclerView.ViewHolder holder, UserGalleryBean bean, int position) {
        ItemViewHolder viewHolder = (ItemViewHolder) holder;
        Glide.with(mContext).load(bean.coverUrl)
            .placeholder(R.mipmap.ic_dafelut_placeholder)
            .error(R.mipmap.ic_dafelut_placeholder)
            .crossFade()
            .into(viewHolder.imageView);
        viewHolder.videoIcon.setVisibility(bean.isVideo ? View.VISIBLE : View.INVISIBLE);

        // The duration is scaled by 1000 and truncated to long before formatting, so 2.5 becomes
        // 2500. A zero or negative duration hides the label.
        if (bean.isVideo && bean.duration > 0) {
            viewHolder.durationTv.setVisibility(View.VISIBLE);
            viewHolder.durationTv.setText(SU.getDurationString((long) (bean.duration * 1000)));
        } else {
            viewHolder.durationTv.setVisibility(View.GONE);
        }

        if (singleChoose) {
            viewHolder.checkBox.setVisibility(View.VISIBLE);
            viewHolder.multimapTv.setVisibility(View.INVISIBLE);
            viewHolder.checkBox.setSelected(mSelectedMedias.contains(bean));
        } else {
            viewHolder.checkBox.setVisibility(View.INVISIBLE);
            if (isIGTV && !bean.isVideo) {
                viewHolder.multimapTv.setVisibility(View.INVISIBLE);
            } else {
                viewHolder.multimapTv.setVisibility(View.VISIBLE);
                String numShow = getNumShow(bean);
                if (numShow == null) {
                    viewHolder.multimapTv.setText("");
                    viewHolder.multimapTv.setSelected(false);
                } else {
                    viewHolder.multimapTv.setText(numShow);
                    viewHolder.multimapTv.setSelected(true);
                }
                if (changePosition == position) {
                    viewHolder.multimapTv.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.anim_modal_in));
                }
            }
        }

        // Counts above 99 show a capped string resource instead: 42 shows "42", while 150 shows
        // the capped text.
        if (bean.use_count > 0) {
            viewHolder.useCountTv.setVisibility(View.VISIBLE);
            if (bean.use_count > 99) {
                viewHolder.useCountTv.setText(R.string.num_99_more);
            } else {
                viewHolder.useCountTv.setText(String.valueOf(bean.use_count));
            }
        } else {
            viewHolder.useCountTv.setVisibility(View.GONE);
        }

        holder.itemView.setOnClickListener(v -> {
            if (isIGTV && !bean.isVideo) return;

            // isChange marks an addition, which in multi-choice mode needs only this cell redrawn.
            boolean isChange = false;
            if (mSelectedMedias.contains(bean)) {
                // In single-choice mode a click cannot clear the chosen item.
                if (singleChoose) return;
                mSelectedMedias.remove(bean);
            } else {
                // Holds the replaced selection in single-choice mode so each rejection below can
                // restore it; in multi-choice mode it stays empty.
                ArrayList<UserGalleryBean> previous = new ArrayList<>();
                if (singleChoose) {
                    previous.addAll(mSelectedMedias);
                    mSelectedMedias.clear();
                }
                // With maxCount 10 and 10 items already picked, the eleventh click shows the limit
                // message and changes nothing.
                if (mSelectedMedias.size() >= maxCount) {
                    String msg = String.format(mContext.getString(R.string.media_limit_count), maxCount);
                    Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
                    mSelectedMedias.addAll(previous);
                    return;
                }
                // Facebook requires a video to stand alone. A pick is rejected if a video is
                // already chosen, or if it is a video while other media are picked here or
                // Utility.s_hasSelectedItem is set.
                if (Utility.ss_hasFacebook()
                    && (hasSelectVideo()
                        || ((mSelectedMedias.size() > 0 || Utility.s_hasSelectedItem) && bean.isVideo))) {
                    Toast.makeText(mContext, R.string.fb_media_err, Toast.LENGTH_LONG).show();
                    mSelectedMedias.addAll(previous);
                    return;
                }
                // Twitter and LinkedIn apply the same video rule and also check the count limit.
                if (Utility.ss_hasTwitter()) {
                    int count = mSelectedMedias.size();
                    if (count >= maxCount || hasSelectVideo()
                        || ((count > 0 || Utility.s_hasSelectedItem) && bean.isVideo)) {
                        Toast.makeText(
                            mContext,
                            R.string.twitter_media_err,
                            Toast.LENGTH_LONG
                        ).show();
                        mSelectedMedias.addAll(previous);
                        return;
                    }
                }
                if (Utility.ss_hasLinkedIn()) {
                    int count = mSelectedMedias.size();
                    if (
                        count >= maxCount || hasSelectVideo()
                            || ((count > 0 || Utility.s_hasSelectedItem) && bean.isVideo)
                    ) {
                        Toast.makeText(
                            mContext,
                            R.string.linkedin_media_err,
                            Toast.LENGTH_LONG
                        ).show();
                        mSelectedMedias.addAll(previous);
                        return;
                    }
                }
                // My Business rejects every video.
                if (Utility.ss_hasMyBusiness()) {
                    if (bean.isVideo) {
                        Toast.makeText(
                            mContext,
                            R.string.my_business_media_err,
                            Toast.LENGTH_LONG
                        ).show();
                        mSelectedMedias.addAll(previous);
                        return;
                    }
                }
                mSelectedMedias.add(bean);
                isChange = true;
            }
            // The position is read from the holder at click time, because the position bound
            // earlier can be outdated after list changes.
            changePosition = holder.getBindingAdapterPosition();
            // A removal renumbers every later badge, and single-choice mode swaps two checkboxes,
            // so both cases redraw the whole grid.
            if (isChange && !singleChoose) {
                notifyItemChanged(changePosition);
            } else {
                notifyDataSetChanged();
            }
            // callback comes from the constructor and is called without a null check.
            callback.onSelectCountChange(mSelectedMedias.size());
        });
    }

    private boolean hasSelectVideo() {
        for (UserGalleryBean medium : mSelectedMedias) {
            if (medium.isVideo) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the 1-based pick order as text, so the third item chosen shows "3"; returns null if
     * the item is not picked.
     */
    private String getNumShow(UserGalleryBean media) {
        int n = mSelectedMedias.indexOf(media);
        return n == -1 ? null : String.valueOf(n + 1);
    }

    @Override
    public RecyclerView.ViewHolder createHolder(View view, int viewType) {
        // The inflated view must already carry layout params, since this code overwrites their
        // height.
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        lp.height = itemHeight;
        return new ItemViewHolder(view);
    }

    /**
     * Returns the live list, so callers see and can change the adapter's selection.
     */
    public ArrayList<UserGalleryBean> getSelectedMedia() {
        return mSelectedMedias;
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_evbevik_lib;
    }

    public interface Callback {
        void onSelectCountChange(int count);
    }

    static class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_image_0)
        ImageView imageView;
        @BindView(R.id.item_lib_multimap)
        TextView multimapTv;
        @BindView(R.id.item_lib_video_play)
        ImageView videoIcon;
        @BindView(R.id.item_lib_checkbox)
        ImageView checkBox;
        @BindView(R.id.item_lib_duration)
        TextView durationTv;
        @BindView(R.id.item_lib_use_count)
        TextView useCountTv;

        ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
