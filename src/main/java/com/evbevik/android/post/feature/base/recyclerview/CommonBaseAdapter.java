/*
 * Binds a single-layout list: rows whose view type counts as a common item are inflated from one
 * layout id, wrapped by the subclass's createHolder, and filled by convert. Every other view type
 * is passed to BaseAdapter to create and is not bound here. Every position reports the same view
 * type.
 */
package com.evbevik.android.post.feature.base.recyclerview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Des: RecyclerView封装
 */
public abstract class CommonBaseAdapter<T> extends BaseAdapter<T> {
    /**
     * Returned by getViewType for every position, so all data rows share one layout and one holder
     * kind.
     */
    protected final int myViewType = TYPE_COMMON_VIEW;

    /**
     * Starts with an empty list and hasFooter set to true.
     */
    public CommonBaseAdapter(Context context) {
        super(context, new ArrayList<>(), true);
    }

    public CommonBaseAdapter(Context context, List<T> datas) {
        super(context, datas, true);
    }

    @SuppressWarnings("unused")
    public CommonBaseAdapter(Context context, List<T> datas, boolean hasFooter) {
        super(context, datas, hasFooter);
    }

    @SuppressWarnings("unused")
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (isCommonItemView(viewType)) {
            // Inflating against parent without attaching gives the view the parent's layout
            // params, which subclasses may then change in createHolder.
            View view = LayoutInflater.from(mContext).inflate(getItemLayoutId(), parent, false);
            return createHolder(view, viewType);
        }
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int viewType = holder.getItemViewType();
        // Rows that are not common item views are left unbound.
        if (isCommonItemView(viewType)) {
            bindCommonItem(holder, position);
        }
    }

    @Override
    protected int getViewType(int position, T item) {
        return myViewType;
    }

    protected abstract int getItemLayoutId();

    @SuppressWarnings({"unused", "SameParameterValue"})
    public abstract RecyclerView.ViewHolder createHolder(View itemView, int viewType);

    private void bindCommonItem(RecyclerView.ViewHolder holder, int position) {
        // The adapter position is used unchanged as the index into mDatas.
        convert(holder, mDatas.get(position), position);
    }

    @SuppressWarnings("unused")
    protected abstract void convert(RecyclerView.ViewHolder holder, T bean, int position);
}
