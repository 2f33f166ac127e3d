/*
 * Binds a list with several layouts. For a common item view type, the layout id and holder both
 * depend on the view type, and convert receives that type so the subclass can tell rows apart.
 * Other view types go to BaseAdapter to create and are not bound here.
 */
package com.evbevik.android.post.feature.base.recyclerview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class MultiBaseAdapter<T> extends BaseAdapter<T> {

    public MultiBaseAdapter(Context context, List<T> datas, boolean hasFooter) {
        super(context, datas, hasFooter);
    }

    /**
     * Starts with an empty list and hasFooter set to true.
     */
    public MultiBaseAdapter(Context context) {
        super(context, new ArrayList<T>(), true);
    }

    @SuppressWarnings("unused")
    public MultiBaseAdapter(Context context, List<T> datas) {
        super(context, datas, true);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (isCommonItemView(viewType)) {
            // The view type is passed to getItemLayoutId, so each type can inflate its own layout.
            View view = LayoutInflater.from(mContext).inflate(getItemLayoutId(viewType), parent, false);
            return createHolder(view, parent, viewType);
        }
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int viewType = holder.getItemViewType();
        // Other view types are left unbound.
        if (isCommonItemView(viewType)) {
            bindCustomItem(holder, position, viewType);
        }
    }

    @SuppressWarnings("unused")
    protected abstract int getItemLayoutId(int itemType);

    @SuppressWarnings({"unused", "SameParameterValue"})
    public abstract RecyclerView.ViewHolder createHolder(View itemView, ViewGroup parent, int viewType);

    private void bindCustomItem(RecyclerView.ViewHolder holder, int position, int viewType) {
        // The position indexes mDatas directly, and the holder's view type is passed along with
        // the item.
        convert(holder, mDatas.get(position), viewType, position);
    }

    protected abstract void convert(RecyclerView.ViewHolder holder, T t, int viewType, int position);
}
