/*
 * Lists hashtags as upper-cased names formatted into the hashtag_f string resource, and forwards a
 * tapped Tag to an optional callback. The constructor passes no list to the base adapter.
 */
package com.evbevik.android.post.feature.story.adapter;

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

public class InsTagsAdapter extends CommonBaseAdapter<Tag> {

    private OnItemClickCallback mCallback;

    public InsTagsAdapter(Context context) {
        super(context);
    }

    @Override
    protected void convert(RecyclerView.ViewHolder baseHolder, Tag tag, int position) {
        ItemViewHolder holder = (ItemViewHolder) baseHolder;
        // The name is upper-cased before formatting, so the resource receives only the converted
        // text.
        holder.nameTv.setText(SU.format(mContext.getString(R.string.hashtag_f), tag.realmGet$name().toUpperCase()));

        // mCallback is read and null-checked at tap time, so setCallback may come before or after
        // rows are bound. Taps made while no callback is set do nothing.
        holder.itemView.setOnClickListener(view -> {
            if (null != mCallback) mCallback.onItemCallback(tag);
        });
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
        return R.layout.item_ins_tag;
    }

    static class ItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.hashtag_name)
        TextView nameTv;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnItemClickCallback {
        void onItemCallback(Tag tag);
    }
}
