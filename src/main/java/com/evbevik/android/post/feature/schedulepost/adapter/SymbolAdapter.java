/*
 * Lists symbol strings in fixed-height rows and passes the tapped symbol to a callback that must
 * be non-null.
 */
package com.evbevik.android.post.feature.schedulepost.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evbevik.android.post.R;
import com.evbevik.android.post.feature.base.recyclerview.CommonBaseAdapter;

import java.util.List;

public class SymbolAdapter extends CommonBaseAdapter<String> {
    private Callback callback;
    private int itemHeight;

    public SymbolAdapter(Context context, List<String> datas, int itemHeight, Callback callback) {
        super(context, datas);
        this.itemHeight = itemHeight;
        this.callback = callback;
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_symbol;
    }

    @Override
    protected void convert(RecyclerView.ViewHolder holder, final String symbol, int position) {
        ItemViewHolder itemHolder = (ItemViewHolder) holder;
        itemHolder.iconTv.setText(symbol);
        // The listener captures the bound string, so each rebind replaces it with the row's
        // current symbol.
        itemHolder.itemView.setOnClickListener(view -> callback.onSymbolClick(symbol));
    }

    @Override
    public RecyclerView.ViewHolder createHolder(View view, int viewType) {
        // The height is set on the inflated view's layout params before the holder wraps it, so
        // every newly created row uses itemHeight. This requires those params to be non-null.
        view.getLayoutParams().height = itemHeight;
        return new ItemViewHolder(view);
    }

    static class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.symbol_icon)
        TextView iconTv;

        public ItemViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public interface Callback {
        void onSymbolClick(String symbol);
    }
}
