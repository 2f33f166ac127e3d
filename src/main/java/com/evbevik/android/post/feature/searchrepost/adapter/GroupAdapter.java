/*
 * Shows post groups in a RecyclerView, one row per PostGroupBean, using layout item_post_group.
 * Each bind draws either a four-cover grid or a single cover. When the single cover has no URL, it
 * shows the group name's first character instead. removeGroup and updateGroup find a row by group
 * id, change the adapter's data list, and tell the RecyclerView which row changed. Row taps reach
 * the Callback set through setCallback, if one is set.
 */
package com.evbevik.android.post.feature.searchrepost.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evbevik.android.post.R;
import com.evbevik.android.post.bean.PostGroupBean;
import com.evbevik.android.post.feature.base.recyclerview.CommonBaseAdapter;
import com.evbevik.android.post.utils.SU;
import com.evbevik.android.post.utils.Utility;
import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class GroupAdapter extends CommonBaseAdapter<PostGroupBean> {

    /**
     * May be null. Taps are then ignored, because the listener checks it when the click happens.
     */
    private Callback callback;

    public GroupAdapter(Context context) {
        this(context, null);
    }

    public GroupAdapter(Context context, List<PostGroupBean> datas) {
        super(context, datas);
    }

    @Override
    protected void convert(RecyclerView.ViewHolder holder, PostGroupBean dt, int position) {
        ItemViewHolder itemHolder = (ItemViewHolder) holder;
        // Type 1 shows the four-cover grid. Any other type uses the single-cover layout.
        if (dt.type == 1) {
            itemHolder.bigCover.setVisibility(View.GONE);
            itemHolder.coverName.setVisibility(View.GONE);
            itemHolder.container4Covers.setVisibility(View.VISIBLE);
            // ivArray always has four views, so cover indexes 0 to 3 are asked for, in the order
            // iv1 to iv4.
            for (int i = 0; i < itemHolder.ivArray.length; i++) {
                if (dt.getCoverUrl(i) != null) {
                    Glide.with(mContext)
                            .load(dt.getCoverUrl(i))
                            .placeholder(R.drawable.shape_image_placeholder)
                            .error(R.drawable.shape_image_placeholder)
                            .centerCrop()
                            .dontAnimate()
                            .into(itemHolder.ivArray[i]);
                } else {
                    // Holders are recycled, so an earlier Glide load could still arrive and fill
                    // this view. Clearing cancels that load before the placeholder is set.
                    Glide.clear(itemHolder.ivArray[i]);
                    itemHolder.ivArray[i].setImageResource(R.drawable.shape_image_placeholder);
                }
            }
        } else {
            itemHolder.container4Covers.setVisibility(View.GONE);
            // With no first cover URL, the big image is hidden. The text view then shows the first
            // code point of the name in upper case, for example "travel" shows "T".
            if (dt.getCoverUrl(0) != null) {
                itemHolder.bigCover.setVisibility(View.VISIBLE);
                itemHolder.coverName.setVisibility(View.GONE);
                Glide.with(mContext)
                        .load(dt.getCoverUrl(0))
                        .placeholder(R.drawable.shape_image_placeholder)
                        .error(R.drawable.shape_image_placeholder)
                        .centerCrop()
                        .dontAnimate()
                        .into(itemHolder.bigCover);
            }else{
                itemHolder.bigCover.setVisibility(View.GONE);
                itemHolder.coverName.setVisibility(View.VISIBLE);
                itemHolder.coverName.setText(SU.getFirstCodePoint(dt.name).toUpperCase());
            }
        }
        itemHolder.groupNameTv.setText(dt.name);
        // A new listener is set on every bind, so it always captures the bean for the row's
        // current position.
        itemHolder.itemView.setOnClickListener(v -> {
            if (callback != null) {
                callback.onGroupClick(dt);
            }
        });
    }

    public void removeGroup(int groupId) {
        // The search starts at index 1, so the item at position 0 is never matched. Only the first
        // row with this id is removed.
        for (int i = 1; i < mDatas.size(); i++) {
            if (groupId == mDatas.get(i).id) {
                remove(i);
                break;
            }
        }
    }

    public void updateGroup(int groupId, String newGroupName, String coverJson) {
        for (int i = 1; i < mDatas.size(); i++) {
            if (groupId == mDatas.get(i).id) {
                // The bean in mDatas is changed in place. notifyItemChanged then re-runs convert
                // for that row, which redraws both the name and the covers.
                mDatas.get(i).name = newGroupName;
                mDatas.get(i).updateCoverFromJson(coverJson);
                notifyItemChanged(i);
                break;
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder createHolder(View itemView, int viewType) {
        // Every view type gets the same holder class.
        return new ItemViewHolder(itemView);
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_post_group;
    }

    static class ItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item_pg_iv1)
        RoundedImageView iv1;

        @BindView(R.id.item_pg_iv2)
        RoundedImageView iv2;

        @BindView(R.id.item_pg_iv3)
        RoundedImageView iv3;

        @BindView(R.id.item_pg_iv4)
        RoundedImageView iv4;

        /**
         * Filled after ButterKnife.bind so it holds the bound views, not nulls. convert indexes it
         * by cover position.
         */
        private RoundedImageView[] ivArray;

        @BindView(R.id.item_pg_4covers_ct)
        View container4Covers;

        @BindView(R.id.item_pg_iv_big)
        RoundedImageView bigCover;

        @BindView(R.id.item_pg_cover_name)
        TextView coverName;

        @BindView(R.id.item_pg_name)
        TextView groupNameTv;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The array is rebuilt for each new holder, but the rounding below depends on the
            // locale read when the holder is created.
            ivArray = new RoundedImageView[]{iv1, iv2, iv3, iv4};
            // Mirror the outer corner radii for right-to-left layouts
            if (Utility.isRTLLocale()) {
                // In a right-to-left locale, the radius is read from iv1's first corner. Each
                // cover then keeps just one rounded corner of that radius, with its other three
                // set to 0.
                float r = iv1.getCornerRadius(0);
                iv1.setCornerRadius(0, r, 0, 0);
                iv2.setCornerRadius(r, 0, 0, 0);
                iv3.setCornerRadius(0, 0, 0, r);
                iv4.setCornerRadius(0, 0, r, 0);
            }
        }
    }

    public interface Callback {
        void onGroupClick(PostGroupBean group);
    }
}
