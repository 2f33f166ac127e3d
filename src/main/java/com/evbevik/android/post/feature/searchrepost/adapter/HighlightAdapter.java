/*
 * Shows highlight items as a list. Each row has a round cover image loaded through Glide, a title,
 * and a spacer that is shown only before the first item. A row tap passes that row's HighlightBean
 * to the OnItemClickCallback set through setCallback. With no callback, the tap is ignored.
 */
package com.evbevik.android.post.feature.searchrepost.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evbevik.android.post.R;
import com.evbevik.android.post.bean.HighlightBean;
import com.evbevik.android.post.feature.base.recyclerview.CommonBaseAdapter;
import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class HighlightAdapter extends CommonBaseAdapter<HighlightBean> {

    private OnItemClickCallback mCallback;

    public HighlightAdapter(Context context, List<HighlightBean> datas) {
        super(context, datas);
    }

    @Override
    protected void convert(RecyclerView.ViewHolder holder, HighlightBean dt, int position) {
        ItemViewHolder itemHolder = (ItemViewHolder) holder;
        // The same placeholder drawable covers both loading and a failed or missing cover, so a
        // row with no cover still shows an image.
        Glide.with(mContext)
                .load(dt.cover)
                .error(R.mipmap.ic_dafelut_placeholder)
                .placeholder(R.mipmap.ic_dafelut_placeholder)
                .centerCrop()
                .dontAnimate()
                .into(itemHolder.imageView);
        itemHolder.nameTv.setText(dt.title);
        // Only the row at position 0 shows the spacer. Every other row hides it again, since its
        // holder may have been used at position 0 before.
        itemHolder.spaceView.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
        // The listener is replaced on each bind and captures this row's bean. mCallback is read
        // when the tap happens, so setCallback can be called after binding.
        itemHolder.itemView.setOnClickListener(v -> {
            if (mCallback != null) {
                mCallback.onItemCallback(dt);
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder createHolder(View itemView, int viewType) {
        // All rows share one layout and one holder type.
        return new ItemViewHolder(itemView);
    }

    public void setCallback(OnItemClickCallback callback) {
        this.mCallback = callback;
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_story_highlight;
    }

    static class ItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.highlight_item_iv)
        CircleImageView imageView;

        @BindView(R.id.highlight_item_name)
        TextView nameTv;

        @BindView(R.id.zd_100020)
        View spaceView;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnItemClickCallback {
        void onItemCallback(HighlightBean bean);
    }
}
