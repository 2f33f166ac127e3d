/*
 * Binds TopBean items into rows of the item_top layout for a RecyclerView list, where each item's
 * model string decides what the avatar shows: a place icon, a hashtag icon, or a remote picture
 * loaded with Glide for users. convert fills one recycled holder per bind and sets each view's
 * state on both branches, so values from the previous row do not leak through. Row taps go to the
 * callback registered with setCallback. The verified badge and the ring background are loaded once
 * in the constructor, and the same Drawable objects are shared by every row.
 */
package com.evbevik.android.post.feature.searchrepost.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evbevik.android.post.R;
import com.evbevik.android.post.bean.TopBean;
import com.evbevik.android.post.feature.base.recyclerview.CommonBaseAdapter;
import com.evbevik.android.post.utils.PxUtils;
import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

public class TopAdapter extends CommonBaseAdapter<TopBean> {

    public interface OnItemClickCallback {
        void onItemCallback(int position, TopBean topBean);
    }

    private OnItemClickCallback mCallback;
    private Drawable drawableEnd;
    private Drawable circleDr;

    public TopAdapter(Context context) {
        super(context);
        // setCompoundDrawablesRelative draws with the drawable's own bounds, so the badge gets a
        // fixed 16dp square here once; without setBounds its bounds would be empty and it would
        // not show.
        drawableEnd = context.getDrawable(R.mipmap.ic_people_verified);
        int px16 = PxUtils.dp2px(context, 16);
        drawableEnd.setBounds(0, 0, px16, px16);

        circleDr = context.getDrawable(R.mipmap.story_circle);
    }

    @Override
    protected void convert(RecyclerView.ViewHolder viewHolder, final TopBean itemData, int position) {
        final ItemViewHolder holder = (ItemViewHolder) viewHolder;

        holder.nameTv.setText(itemData.getName());
        holder.nameTv.setCompoundDrawablesRelative(null, null, itemData.isVerify() ? drawableEnd : null, null);
        holder.avatarContainer.setBackground(itemData.isBeautifulIcon() ? circleDr : null);
        if (TextUtils.isEmpty(itemData.getSubName())) {
            holder.subNameTv.setVisibility(View.GONE);
        } else {
            holder.subNameTv.setVisibility(View.VISIBLE);
            holder.subNameTv.setText(itemData.getSubName());
        }
        showIcon(holder.iconIv, itemData);

        // Only user rows show the radar. Other models make it INVISIBLE rather than GONE, so it
        // keeps its space in the layout.
        if ("InstagramUser".equals(itemData.getModel())) {
            holder.radarIcon.setVisibility(View.VISIBLE);
            holder.radarIcon.setSelected(itemData.isMonitoring());
        } else {
            holder.radarIcon.setVisibility(View.INVISIBLE);
        }

        holder.itemView.setOnClickListener(v -> {
            if (mCallback != null) {
                // The position is read at tap time, so it reflects moves made since binding, and
                // it can be RecyclerView.NO_POSITION while the item is being removed. itemData is
                // the bean captured when the row was bound.
                mCallback.onItemCallback(holder.getAdapterPosition(), itemData);
            }
        });
    }

    private void showIcon(ImageView imageView, TopBean itemData) {
        if ("InstagramLocation".equals(itemData.getModel())) {
            // Clearing first cancels any Glide request still pending for this recycled view, so a
            // late user avatar cannot replace the fixed icon.
            Glide.clear(imageView);
            imageView.setImageResource(R.mipmap.icon_place);
        } else if ("InstagramTag".equals(itemData.getModel())) {
            Glide.clear(imageView);
            imageView.setImageResource(R.mipmap.icon_hashtag);
        } else if ("InstagramUser".equals(itemData.getModel())) {
            Glide.with(mContext)
                    .load(itemData.getIconUrl())
                    .error(R.mipmap.ic_avatar_placeholder)
                    .placeholder(R.mipmap.ic_avatar_placeholder)
                    .fitCenter()
                    .dontAnimate()
                    .into(imageView);
        }
    }

    @Override
    public RecyclerView.ViewHolder createHolder(View view, int viewType) {
        return new ItemViewHolder(view);
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_top;
    }

    @Override
    protected int getViewType(int position, TopBean itemData) {
        return 0;
    }

    static class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.top_iv_avatar)
        CircleImageView iconIv;
        @BindView(R.id.top_name)
        TextView nameTv;
        @BindView(R.id.top_sub_name)
        TextView subNameTv;
        @BindView(R.id.top_radar)
        ImageView radarIcon;
        @BindView(R.id.top_iv_fr)
        View avatarContainer;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public void setCallback(OnItemClickCallback callback) {
        mCallback = callback;
    }
}
