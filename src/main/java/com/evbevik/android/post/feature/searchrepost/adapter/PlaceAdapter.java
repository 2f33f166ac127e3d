/*
 * Lists Location entries as rows with a name and an optional address, and forwards taps to an
 * optional callback. getViewType always answers 0, and getItemLayoutId gives item_sr_place for any
 * type, so every row shares one layout and one holder class. convert fills each holder per item.
 */
package com.evbevik.android.post.feature.searchrepost.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evbevik.android.post.R;
import com.evbevik.android.post.bean.Location;
import com.evbevik.android.post.feature.base.recyclerview.MultiBaseAdapter;

public class PlaceAdapter extends MultiBaseAdapter<Location> {
    private OnItemClickCallback mCallback;

    public PlaceAdapter(Context context) {
        super(context);
    }

    public void setCallback(OnItemClickCallback callback) {
        mCallback = callback;
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return R.layout.item_sr_place;
    }

    @Override
    protected void convert(RecyclerView.ViewHolder holder, final Location item, int position, int viewType) {
        ItemViewHolder holder2 = (ItemViewHolder) holder;
        holder2.placeNameTv.setText(item.realmGet$name());
        // Visibility is set on both branches because holders are recycled. Without this, a place
        // with no address could keep an earlier row's visible address.
        if (!TextUtils.isEmpty(item.realmGet$address())) {
            holder2.addressTv.setVisibility(View.VISIBLE);
            holder2.addressTv.setText(item.realmGet$address());
        } else {
            holder2.addressTv.setVisibility(View.GONE);
        }
        // Only a Location whose externalId equals the string "-2001" gets the selected state on
        // its name and icon. A null externalId compares false without throwing.
        boolean needSelect = "-2001".equals(item.realmGet$externalId());
        holder2.placeNameTv.setSelected(needSelect);
        holder2.icon.setSelected(needSelect);

        // mCallback is read when the row is tapped, so a null callback just ignores the tap.
        holder2.itemView.setOnClickListener(v -> {
            if (mCallback != null) mCallback.onItemCallback(item);
        });
    }

    @Override
    protected int getViewType(int position, Location data) {
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder createHolder(View view, ViewGroup parent, int viewType) {
        return new ItemViewHolder(view);
    }

    public interface OnItemClickCallback {
        void onItemCallback(Location item);
    }

    static class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.sr_place_icon)
        ImageView icon;
        @BindView(R.id.sr_place_name)
        TextView placeNameTv;
        @BindView(R.id.sr_place_address)
        TextView addressTv;

        public ItemViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
