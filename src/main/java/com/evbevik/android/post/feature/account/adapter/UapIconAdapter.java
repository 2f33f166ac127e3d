/*
 * Shows accounts in cells sized to fit five across, plus an "add" cell for any item whose id is
 * -1. getViewType picks the cell kind, which then chooses both the layout and the holder class.
 * createHolder sets each cell's width to a fifth of totalWidth. A tap on the add cell calls onAdd,
 * and a tap on an account cell calls onItemCallback, each only if a callback is set.
 */
package com.evbevik.android.post.feature.account.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evbevik.android.post.R;
import com.evbevik.android.post.bean.evbevik.Publiship;
import com.evbevik.android.post.feature.base.recyclerview.MultiBaseAdapter;
import com.evbevik.android.post.utils.Utility;
import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class UapIconAdapter extends MultiBaseAdapter<Publiship> {

    private static final int TYPE_ADD = 1;
    private static final int TYPE_NORMAL = 2;
    private OnItemClickCallback mCallback;
    /**
     * Must be set through setTotalWidth before holders are created, since while it is 0 every cell
     * gets width 0; later changes do not resize existing holders.
     */
    private int totalWidth;

    private static final int COLUMN_COUNT = 5;

    public interface OnItemClickCallback {
        void onItemCallback();

        void onAdd();
    }

    public UapIconAdapter(Context context, List<Publiship> data, OnItemClickCallback callback) {
        super(context, data);
        mCallback = callback;
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return viewType == TYPE_ADD ? R.layout.item_uap_icon_add : R.layout.item_uap_icon;
    }

    @Override
    protected int getViewType(int position, Publiship data) {
        // an id of -1 marks the "add" placeholder item
        return data.id == -1 ? TYPE_ADD : TYPE_NORMAL;
    }

    @Override
    protected void convert(RecyclerView.ViewHolder holder, Publiship data, int type, int pos) {
        // The add cell has no bound views, so only its click listener is set.
        if (type == TYPE_ADD) {
            holder.itemView.setOnClickListener(v -> {
                if (mCallback != null) {
                    mCallback.onAdd();
                }
            });
        } else if (type == TYPE_NORMAL) {
            ItemViewHolder vh = (ItemViewHolder) holder;

            // Integer division gives the row index: positions 0 to 4 hide the spacer and position
            // 5 onward shows it; pos also counts an add cell if one is in the list.
            vh.spacing.setVisibility(pos / COLUMN_COUNT > 0 ? View.VISIBLE : View.GONE);

            Glide.with(mContext)
                    .load(data.publisher.socialProfilePicture)
                    .error(R.mipmap.ic_dafelut_placeholder)
                    .placeholder(R.mipmap.ic_dafelut_placeholder)
                    .centerCrop()
                    .dontAnimate()
                    .into(vh.imageView);

            vh.platformIcon.setImageResource(Utility.getPlatformIconSmall(data.publisher.getSocialNetwork()));
            vh.nameTv.setText(data.publisher.getSocialUsername());

            holder.itemView.setOnClickListener(v -> {
                if (mCallback != null) {
                    mCallback.onItemCallback();
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder createHolder(View itemView, ViewGroup parent, int viewType) {
        // For example, totalWidth 1083 gives cells 216 wide, and the remainder of 3 is dropped.
        itemView.getLayoutParams().width = totalWidth / COLUMN_COUNT;

        return viewType == TYPE_ADD ? new AddViewHolder(itemView) : new ItemViewHolder(itemView);
    }

    /* public functions */
    public void setTotalWidth(int w) {
        totalWidth = w;
    }

    public void setCallback(OnItemClickCallback callback) {
        this.mCallback = callback;
    }

    /* viewholders */
    static class ItemViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.uap2_icon)
        CircleImageView imageView;

        @BindView(R.id.uap2_platform_icon)
        ImageView platformIcon;

        @BindView(R.id.uap2_name)
        TextView nameTv;

        @BindView(R.id.uap2_spacing)
        View spacing;

        ItemViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Needs no ButterKnife binding, because the add layout is only clicked and never filled.
     */
    static class AddViewHolder extends RecyclerView.ViewHolder{
        AddViewHolder(View itemView) {
            super(itemView);
        }
    }
}
