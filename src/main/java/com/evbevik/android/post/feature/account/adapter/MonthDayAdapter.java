/*
 * Shows a grid of day numbers in which only the first validCount cells are real and selectable;
 * the remaining cells are blank. Tapping a real cell toggles that day in the selected list without
 * ever emptying it, then redraws the grid and passes the list to the callback.
 */
package com.evbevik.android.post.feature.account.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evbevik.android.post.R;
import com.evbevik.android.post.feature.base.recyclerview.CommonBaseAdapter;

import java.util.ArrayList;
import java.util.List;

public class MonthDayAdapter extends CommonBaseAdapter<Integer> {
    /**
     * Days currently chosen. setSelected swaps in the caller's list, and the adapter then adds to
     * and removes from that same list.
     */
    private ArrayList<Integer> selected = new ArrayList<>();
    private Callback callback;
    /**
     * Cells at or past this index are blank filler. It defaults to 0, which leaves every cell
     * blank until it is set.
     */
    private int validCount;

    public MonthDayAdapter(Context context, List<Integer> mDatas, Callback callback) {
        super(context, mDatas);
        this.callback = callback;
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_month_day;
    }

    public void setValidCount(int validCount) {
        this.validCount = validCount;
    }

    public void setSelected(ArrayList<Integer> selected) {
        this.selected = selected;
    }

    @Override
    protected void convert(RecyclerView.ViewHolder holder, Integer data, int position) {
        final ViewHolder viewHolder = (ViewHolder) holder;
        if (position < validCount) {
            viewHolder.tv.setText(String.valueOf(data));
            viewHolder.tv.setSelected(selected.contains(data));
            viewHolder.itemView.setSelected(selected.contains(data));
        } else {
            viewHolder.tv.setText("");
            viewHolder.tv.setSelected(false);
            viewHolder.itemView.setSelected(false);
        }

        viewHolder.itemView.setOnClickListener(v -> {
            // The position is read at tap time, and taps on filler cells are ignored.
            if (viewHolder.getAdapterPosition() < validCount) {
                // keep at least one day selected
                if (selected.contains(data)) {
                    // remove(data) takes the Integer as an object, so it removes that value, not
                    // an index. Example: with [5, 12], tapping 12 leaves [5], and tapping 5 after
                    // that does nothing.
                    if (selected.size() > 1) selected.remove(data);
                } else {
                    selected.add(data);
                }
                notifyDataSetChanged();
                if (callback != null) callback.onMonthDayChange(selected);
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder createHolder(View v, int viewType) {
        return new ViewHolder(v);
    }

    private static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv;

        public ViewHolder(View view) {
            super(view);
            tv = view.findViewById(R.id.month_item_tv);
        }
    }

    public interface Callback {
        void onMonthDayChange(ArrayList<Integer> selected);
    }
}
