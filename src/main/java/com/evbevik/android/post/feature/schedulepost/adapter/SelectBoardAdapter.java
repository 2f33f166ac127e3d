/*
 * Single-choice list of boards. A click stores that board as the selection, rebinds every row so
 * that only the matching row shows checked, and then calls the callback. getSelectedBoard returns
 * null until the first click.
 */
package com.evbevik.android.post.feature.schedulepost.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evbevik.android.post.R;
import com.evbevik.android.post.bean.PinBoard;
import com.evbevik.android.post.feature.base.recyclerview.CommonBaseAdapter;

public class SelectBoardAdapter extends CommonBaseAdapter<PinBoard> {
    private PinBoard selectedBoard;
    private final Callback callback;

    public PinBoard getSelectedBoard() {
        return selectedBoard;
    }

    public interface Callback {
        void onSelect();
    }

    public SelectBoardAdapter(Context context, Callback callback) {
        super(context);
        this.callback = callback;
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_pin_board;
    }

    @Override
    protected void convert(RecyclerView.ViewHolder holder, final PinBoard pinBoard, int i) {
        if (holder instanceof ItemViewHolder) {
            ItemViewHolder itemHolder = (ItemViewHolder) holder;
            itemHolder.nameTv.setText(pinBoard.name);
            // Matching is by id rather than by reference, so the selected board's id must be
            // non-null.
            itemHolder.checkbox.setSelected(selectedBoard != null && selectedBoard.id.equals(pinBoard.id));
            itemHolder.itemView.setOnClickListener(view -> {
                selectedBoard = pinBoard;
                // A full refresh is needed because the previously checked row, wherever it is,
                // must be unchecked.
                notifyDataSetChanged();
                callback.onSelect();
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder createHolder(View view, int viewType) {
        return new ItemViewHolder(view);
    }

    static class ItemViewHolder extends RecyclerView.ViewHolder {
        ImageView checkbox;
        TextView nameTv;

        public ItemViewHolder(View view) {
            super(view);
            // The views are looked up directly by id at holder creation.
            nameTv = (TextView) view.findViewById(R.id.board_name);
            checkbox = (ImageView) view.findViewById(R.id.board_cb);
        }
    }
}
