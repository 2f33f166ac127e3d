/*
 * Lists Tag entries in item_top rows with a fixed hashtag icon and the tag name, marks the first
 * row as recent, and sends taps on the content area to an optional callback. Setup that is the
 * same for every row runs once in the ItemViewHolder constructor. convert sets only what changes
 * from item to item.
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

import de.hdodenhof.circleimageview.CircleImageView;

public class TagsAdapter extends CommonBaseAdapter<Tag> {
    private TagsAdapter.OnItemClickCallback mCallback;

    public TagsAdapter(Context context) {
        super(context);
    }

    public void setCallback(TagsAdapter.OnItemClickCallback callback) {
        mCallback = callback;
    }

    @Override
    protected int getViewType(int position, Tag data) {
        return 0;
    }

    @Override
    protected void convert(RecyclerView.ViewHolder holder, final Tag item, int pos) {
        TagsAdapter.ItemViewHolder holder2 = (TagsAdapter.ItemViewHolder) holder;

        holder2.nameTv.setText(item.realmGet$name());
        // Only position 0 shows the recent label. Other rows set GONE, so a recycled first-row
        // holder loses the label.
        holder2.recentTv.setVisibility(pos == 0 ? View.VISIBLE : View.GONE);

        // The listener is on contentPart, not the whole itemView, so taps outside that area do
        // nothing.
        holder2.contentPart.setOnClickListener(v -> {
            if (mCallback != null) mCallback.onItemCallback(item);
        });
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_top;
    }

    @Override
    public RecyclerView.ViewHolder createHolder(View view, int type) {
        return new TagsAdapter.ItemViewHolder(view);
    }

    public interface OnItemClickCallback {
        void onItemCallback(Tag item);
    }

    static class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_top_content)
        View contentPart;
        @BindView(R.id.top_iv_avatar)
        CircleImageView iconIv;
        @BindView(R.id.top_name)
        TextView nameTv;
        @BindView(R.id.top_sub_name)
        TextView subNameTv;
        @BindView(R.id.item_top_recent)
        TextView recentTv;

        public ItemViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // This runs after bind has filled these fields. It overrides the item_top avatar and
            // badge slots with a hashtag icon, no compound drawables and a hidden sub-name.
            iconIv.setImageResource(R.mipmap.icon_hashtag);
            nameTv.setCompoundDrawablesRelative(null, null, null, null);
            subNameTv.setVisibility(View.GONE);
        }
    }
}
