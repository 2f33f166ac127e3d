/*
 * Lists Tag entries in compact item_tag_small rows with a formatted hashtag name and a post count,
 * and passes row taps to an optional callback. CommonBaseAdapter creates holders through
 * createHolder and fills them through convert.
 */
package com.evbevik.android.post.feature.searchrepost.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evbevik.android.post.R;
import com.evbevik.android.post.bean.Tag;
import com.evbevik.android.post.feature.base.recyclerview.CommonBaseAdapter;
import com.evbevik.android.post.utils.SU;

public class TagsAdapterSmall extends CommonBaseAdapter<Tag> {
    private TagsAdapterSmall.OnItemClickCallback mCallback;

    public TagsAdapterSmall(Context context) {
        super(context);
    }

    public void setCallback(TagsAdapterSmall.OnItemClickCallback callback) {
        mCallback = callback;
    }

    @Override
    protected void convert(RecyclerView.ViewHolder holder, final Tag item, int pos) {
        TagsAdapterSmall.ItemViewHolder holder2 = (TagsAdapterSmall.ItemViewHolder) holder;
        // The name is put into the hashtag_f string resource by SU.format, and the count text
        // comes ready-made from getPostCountShow. Both fields are overwritten for every item, so
        // recycled holders need no reset.
        holder2.nameTv.setText(SU.format(mContext.getString(R.string.hashtag_f), item.realmGet$name()));
        holder2.subNameTv.setText(item.getPostCountShow());
        // mCallback is checked at tap time, so a tap is ignored if setCallback has not been called
        // or was given null.
        holder2.itemView.setOnClickListener(v -> {
            if (mCallback != null) mCallback.onItemCallback(item);
        });
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_tag_small;
    }

    @Override
    public RecyclerView.ViewHolder createHolder(View view, int type) {
        return new TagsAdapterSmall.ItemViewHolder(view);
    }

    public interface OnItemClickCallback {
        void onItemCallback(Tag item);
    }

    static class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.hashtag_name)
        TextView nameTv;
        @BindView(R.id.hashtag_posts)
        TextView subNameTv;

        public ItemViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
