/*
 * Lists user search results with a round avatar and the user name, adding a small verified badge
 * after the names of verified users. The constructor loads and sizes one badge drawable that every
 * row shares. convert sets the name and badge and starts the avatar load through showIcon, and a
 * tap passes the UserSearch to an optional callback.
 */
package com.evbevik.android.post.feature.story.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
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

public class InsUserAdapter extends CommonBaseAdapter<UserSearch> {

    private OnItemClickCallback mCallback;

    private Drawable drawableEnd;

    public InsUserAdapter(Context context) {
        super(context);
        drawableEnd = context.getDrawable(R.mipmap.ic_people_verified);
        int size = PxUtils.dp2px(context, 12);
        // setCompoundDrawablesRelative uses the drawable's own bounds, so they are set once here
        // as a square, for example 36 by 36 if dp2px returns 36.
        drawableEnd.setBounds(0, 0, size, size);
    }

    @Override
    protected void convert(RecyclerView.ViewHolder baseHolder, UserSearch userSearch, int position) {
        ItemViewHolder holder = (ItemViewHolder) baseHolder;
        holder.nameTv.setText(userSearch.realmGet$userName());
        if (userSearch.isVerified()) {
            holder.nameTv.setCompoundDrawablesRelative(null, null, drawableEnd, null);
        } else {
            // The badge must be cleared because holders are reused; without this, a row recycled
            // from a verified user would keep the badge.
            holder.nameTv.setCompoundDrawablesRelative(null, null, null, null);
        }

        showIcon(holder.iconIv, userSearch);
        // mCallback is null-checked at tap time, so a callback set later still receives taps.
        holder.itemView.setOnClickListener(view -> {
            if (null != mCallback) mCallback.onItemCallback(userSearch);
        });
    }

    private void showIcon(ImageView iv, UserSearch element) {
        // The same avatar placeholder is shown both while loading and when the load fails.
        Glide.with(mContext).load(element.realmGet$profilePicUrl())
                .error(R.mipmap.ic_avatar_placeholder)
                .placeholder(R.mipmap.ic_avatar_placeholder)
                .fitCenter()
                .dontAnimate()
                .into(iv);
    }

    @Override
    public RecyclerView.ViewHolder createHolder(View itemView, int viewType) {
        return new ItemViewHolder(itemView);
    }

    public void setCallback(OnItemClickCallback callback) {
        this.mCallback = callback;
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_ins_user;
    }

    static class ItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.ins_user_icon)
        CircleImageView iconIv;

        @BindView(R.id.ins_user_name)
        TextView nameTv;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnItemClickCallback {
        void onItemCallback(UserSearch search);
    }
}
