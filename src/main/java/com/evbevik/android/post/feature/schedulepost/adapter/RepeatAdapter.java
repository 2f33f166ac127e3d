/*
 * Drives a list of repeat options whose selection lives in one sparse position-to-boolean map,
 * which binding, the click handlers and getSelectedPosition all read. Position 0 excludes every
 * other row. Position 1 selects or clears rows 1 and up at once, and rows 2 and up are the
 * individual options. An optional list of enabled values limits which rows accept clicks; call
 * updateSelectedMap after setEnabledWeekdays to drop selections on rows that became disabled. In
 * preset-time mode, a click simply toggles its row but cannot clear the last selected row.
 */
package com.evbevik.android.post.feature.schedulepost.adapter;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evbevik.android.post.R;
import com.evbevik.android.post.feature.base.recyclerview.CommonBaseAdapter;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nonnull;

public class RepeatAdapter extends CommonBaseAdapter<String> {
    /**
     * Maps position to selected. Missing keys read as false, and entries can also be stored
     * explicitly as false.
     */
    private SparseBooleanArray map = new SparseBooleanArray();
    /**
     * Row count taken once from the constructor's list; the select-all loop and updateSelectedMap
     * use it as their upper bound.
     */
    private int COUNT;
    private Callback callback;
    private List<Integer> enabledWeekdays;
    private boolean isPresetTime;

    public RepeatAdapter(Context context, List<String> datas, boolean isPresetTime) {
        super(context, datas, false);
        COUNT = datas.size();
        this.isPresetTime = isPresetTime;
    }

    /**
     * Only adds true entries, without clearing earlier ones and without notifying, so existing
     * rows show it only after their next rebind.
     */
    public void initSelected(@Nonnull ArrayList<Integer> selectedPositions) {
        for (int position : selectedPositions) {
            map.put(position, true);
        }
    }

    public void clearSelected() {
        map.clear();
        notifyDataSetChanged();
    }

    @Nonnull
    public ArrayList<Integer> getSelectedPosition() {
        ArrayList<Integer> selectedPositions = new ArrayList<>();
        // Keys come out in ascending order, and false entries are skipped: for example, {0:false,
        // 3:true, 5:true} yields [3, 5].
        for (int index = 0; index < map.size(); index++) {
            if (map.valueAt(index)) {
                selectedPositions.add(map.keyAt(index));
            }
        }
        return selectedPositions;
    }

    /**
     * Item at position p (p >= 2) is selectable only if enabledWeekdays contains p - 1
     */
    public void setEnabledWeekdays(List<Integer> enabledWeekdays) {
        this.enabledWeekdays = enabledWeekdays;
    }

    /**
     * Null means no restriction, and row 0 is always enabled. Row 1 needs all seven values
     * enabled. Row p >= 2 needs p - 1 in the list, so row 4 is enabled when the list holds 3.
     */
    private boolean isEnabled(int position) {
        if (enabledWeekdays == null) {
            return true;
        }
        if (position == 0) {
            return true;
        }
        if (position == 1) {
            return enabledWeekdays.size() == 7;
        }
        return enabledWeekdays.contains(position - 1);
    }

    /**
     * update map according to enabledWeekdays
     */
    public void updateSelectedMap() {
        // Neither this method nor its callers in the shown code notify the adapter, so the caller
        // must refresh the list to show the change.
        if (enabledWeekdays == null) {
            return;
        }
        // With all seven values enabled, no row is disabled, so nothing needs clearing.
        if (enabledWeekdays.size() == 7) {
            return;
        }
        //disable everyday option according to enabledWeekdays
        this.map.put(1, false);
        //cancel selected state according to enabledWeekdays
        for (int i = 2; i < COUNT; i++) {
            if (!isEnabled(i)) {
                map.put(i, false);
            }
        }
    }

    @Override
    public int getItemCount() {
        return super.getItemCount();
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_repeat;
    }

    @Override
    protected void convert(RecyclerView.ViewHolder holder, String bean, final int position) {
        final ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.tv.setText(bean);
        //set enabled state and tag according to enabledWeekdays
        if (isEnabled(position)) {
            viewHolder.tv.setEnabled(true);
            viewHolder.itemView.setTag(R.id.item_tag, true);
        } else {
            viewHolder.tv.setEnabled(false);
            viewHolder.itemView.setTag(R.id.item_tag, false);
        }
        viewHolder.cb.setSelected(map.get(position));
        viewHolder.itemView.setOnClickListener(view -> {
            // Clicks on disabled rows are ignored, with no toggle and no callback.
            if (!(boolean) view.getTag(R.id.item_tag)) {
                return;
            }
            if (isPresetTime) {
                onSelectedChangePresetTime(viewHolder.getAdapterPosition());
            } else {
                onSelectedChange(viewHolder.getAdapterPosition());
            }
            // Runs after the toggle, so the callback receives the new selected state.
            if (callback != null) {
                callback.onItemClick(position, map.get(position));
            }
        });
    }

    /**
     * Example: with row 0 selected, clicking row 3 clears row 0, selects row 3, and then checkAll
     * decides whether row 1 should also be selected.
     */
    private void onSelectedChange(int position) {
        if (map.get(position)) {
            if (position == 0) {
                map.put(0, false);
            } else if (position == 1) {
                // Deselecting row 1 clears every row from 1 up to COUNT - 1, not only row 1.
                for (int i = 1; i < COUNT; i++) {
                    map.put(i, false);
                }
            } else {
                map.put(position, false);
                checkAll();
            }
        } else {
            if (position == 0) {
                // Selecting row 0 wipes every other selection first, which keeps row 0 exclusive.
                map.clear();
                map.put(0, true);
            } else if (position == 1) {
                map.put(0, false);
                for (int i = 1; i < COUNT; i++) {
                    map.put(i, true);
                }
            } else {
                map.put(0, false);
                map.put(position, true);
                checkAll();
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Row 1 follows rows 2 through 8 exactly, seven rows in a fixed range independent of COUNT.
     * Row 1 is selected only when all seven are selected.
     */
    private void checkAll() {
        boolean isAllChecked = true;
        for (int i = 2; i < 9; i++) {
            if (!map.get(i)) {
                isAllChecked = false;
                break;
            }
        }
        map.put(1, isAllChecked);
    }

    /**
     * Toggles the clicked row, except that it refuses to clear the sole remaining selection.
     * Example: with only row 4 selected, clicking row 4 does nothing, while clicking row 5 selects
     * row 5 as well.
     */
    private void onSelectedChangePresetTime(int position) {
        boolean isChecked = this.map.get(position);
        if (isChecked && isOnlyOneLeft()) {
            return;
        }
        this.map.put(position, !isChecked);
        notifyDataSetChanged();
    }

    /**
     * Counts only true entries, since the map may also hold explicit false values.
     */
    private boolean isOnlyOneLeft() {
        int count = 0;
        for (int index = 0; index < this.map.size(); index++) {
            if (this.map.valueAt(index)) {
                count++;
            }
        }
        return count == 1;
    }

    @Override
    public RecyclerView.ViewHolder createHolder(View view, int viewType) {
        return new ViewHolder(view);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.repeat_item_text)
        TextView tv;
        @BindView(R.id.repeat_item_cb)
        TextView cb;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }


    public interface Callback {
        void onItemClick(int position, boolean isSelected);
    }
}
