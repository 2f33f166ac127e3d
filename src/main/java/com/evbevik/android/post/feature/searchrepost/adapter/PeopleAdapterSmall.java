/*
 * Shows UserSearch results as compact rows with an avatar, the user name with an optional verified
 * badge, and the full name, and passes row taps to an optional callback. CommonBaseAdapter
 * inflates item_people_small through getItemLayoutId, wraps the row with createHolder and calls
 * convert for each item. convert fills the holder and gives the avatar to Glide in showIcon.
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
import com.evbevik.android.post.bean.UserSearch;
import com.evbevik.android.post.feature.base.recyclerview.CommonBaseAdapter;
import com.evbevik.android.post.utils.PxUtils;
import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

public class PeopleAdapterSmall extends CommonBaseAdapter<UserSearch> {
    /**
     * This may stay null, and taps are then ignored. It is read at tap time, so setting it after
     * rows are bound still works.
     */
    private PeopleAdapterSmall.OnItemClickCallback mCallback;
    private Drawable drawableEnd;

    public PeopleAdapterSmall(Context context) {
        super(context);
        drawableEnd = context.getDrawable(R.mipmap.ic_people_verified);
        // setCompoundDrawablesRelative draws a drawable only inside bounds set beforehand. So the
        // one badge drawable that every row shares is given a 16dp square here, once.
        int dp16 = PxUtils.dp2px(context, 16);
        drawableEnd.setBounds(0, 0, dp16, dp16);
    }

    public void setCallback(PeopleAdapterSmall.OnItemClickCallback callback) {
        mCallback = callback;
    }

    @Override
    protected void convert(RecyclerView.ViewHolder holder, final UserSearch item, int pos) {
        PeopleAdapterSmall.ItemViewHolder holder2 = (PeopleAdapterSmall.ItemViewHolder) holder;
        holder2.nameTv.setText(item.realmGet$userName());
        // Unverified rows pass null to remove the badge, because a recycled holder may still show
        // it from an earlier verified row.
        holder2.nameTv.setCompoundDrawablesRelative(null, null, item.isVerified() ? drawableEnd : null, null);
        // isEmpty is true for a null or zero-length full name, and the line is then collapsed with
        // GONE rather than left blank.
        if (TextUtils.isEmpty(item.realmGet$fullName())) {
            holder2.subNameTv.setVisibility(View.GONE);
        } else {
            holder2.subNameTv.setVisibility(View.VISIBLE);
            holder2.subNameTv.setText(item.realmGet$fullName());
        }
        showIcon(holder2.iconIv, item);

        holder2.itemView.setOnClickListener(v -> {
            if (mCallback != null) mCallback.onItemCallback(item);
        });
    }

    private void showIcon(ImageView imageView, UserSearch item) {
        // The same placeholder stands in while loading and on failure. dontAnimate skips the fade,
        // so recycled rows switch images at once.
        Glide.with(mContext)
                .load(item.realmGet$profilePicUrl())
                .error(R.mipmap.ic_avatar_placeholder)
                .placeholder(R.mipmap.ic_avatar_placeholder)
                .fitCenter()
                .dontAnimate()
                .into(imageView);
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_people_small;
    }

    @Override
    public RecyclerView.ViewHolder createHolder(View view, int type) {
        return new PeopleAdapterSmall.ItemViewHolder(view);
    }

    public interface OnItemClickCallback {
        void onItemCallback(UserSearch item);
    }

    static class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.top_iv_avatar)
        CircleImageView iconIv;
        @BindView(R.id.top_name)
        TextView nameTv;
        @BindView(R.id.top_sub_name)
        TextView subNameTv;

        public ItemViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
