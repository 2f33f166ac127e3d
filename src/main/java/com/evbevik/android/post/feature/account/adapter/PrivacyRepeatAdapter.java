/*
 * Multi-select list of repeat options where position 0 toggles all options and positions 1 to 7
 * are days. Two SparseBooleanArrays drive every row: map holds selection and enableMap holds which
 * rows accept taps. When dayCount is above 0, each selected position disables up to three
 * neighbouring days on each side, wrapping around the week, and the all row stays disabled. A tap
 * on an enabled row toggles it, recomputes the disabled days and redraws the whole list.
 */
package com.evbevik.android.post.feature.account.adapter;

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

public class PrivacyRepeatAdapter extends CommonBaseAdapter<String> {

    /**
     * Selected positions; a key that was never set reads as false.
     */
    private SparseBooleanArray map = new SparseBooleanArray();
    /**
     * Position 0 is enabled only when dayCount is 0, and positions 1 to COUNT-1 start enabled.
     */
    private SparseBooleanArray enableMap;
    /**
     * Taken from the data size once, in the constructor.
     */
    private int COUNT;
    private int dayCount;

    public PrivacyRepeatAdapter(Context context, List<String> datas, int dayCount) {
        super(context, datas, false);
        this.COUNT = datas.size();
        this.dayCount = dayCount;
        enableMap = new SparseBooleanArray();
        enableMap.put(0, dayCount == 0);
        for (int i = 1; i < COUNT; i++) {
            enableMap.put(i, true);
        }
    }

    /**
     * Adds to any existing selection and updates enabled rows, but does not refresh the list
     * itself.
     */
    public void initSelected(@Nonnull ArrayList<Integer> positions) {
        for (int p : positions) {
            map.put(p, true);
        }
        updateDisabledItem();
    }

    /**
     * Only the selection is cleared. enableMap is kept, so days disabled by the old selection stay
     * disabled until the next toggle.
     */
    public void clearSelected() {
        map.clear();
        notifyDataSetChanged();
    }

    /**
     * SparseBooleanArray keeps keys in ascending order, so the list is ascending. It includes 0
     * when the all row is selected.
     */
    @Nonnull
    public ArrayList<Integer> getSelectedPosition() {
        ArrayList<Integer> poss = new ArrayList<>();
        for (int i = 0; i < map.size(); i++) {
            if (map.valueAt(i)) {
                poss.add(map.keyAt(i));
            }
        }
        return poss;
    }

    @Override
    public int getItemCount() {
        return super.getItemCount();
    }

    @Override
    protected void convert(RecyclerView.ViewHolder baseHolder, final String s, int position) {
        final ViewHolder holder = (ViewHolder) baseHolder;
        holder.tv.setText(s);
        // enableMap returns false for a missing key, so a position beyond COUNT shows as disabled.
        holder.tv.setEnabled(enableMap.get(position));
        holder.cb.setSelected(map.get(position));
        holder.itemView.setOnClickListener(v -> {
            int pos = holder.getAdapterPosition();
            if (enableMap.get(pos)) {
                onSelectedChange(pos);
            }
        });
    }

    private void onSelectedChange(int position) {
        boolean selected = map.get(position);
        // Every position from 0 to COUNT-1 takes the opposite of row 0's old state, so all rows
        // become selected or all become cleared together.
        if (position == 0) {
            for (int i = 0; i < COUNT; i++) {
                map.put(i, !selected);
            }
        } else {
            map.put(position, !selected);
            // After a single day changes, the all row is kept in step with the days.
            checkAll();
        }
        updateDisabledItem();
        notifyDataSetChanged();
    }

    private void checkAll() {
        boolean isAll = true;
        // Checks the fixed positions 1 to 7. The all row is marked selected only when all seven
        // are selected.
        for (int i = 1; i < 8; i++) {
            if (!map.get(i)) {
                isAll = false;
                break;
            }
        }
        map.put(0, isAll);
    }

    private void updateDisabledItem() {
        // With dayCount 0, the enabled states set in the constructor never change.
        if (dayCount == 0) {
            return;
        }
        // Reset first, so days freed by a deselection become enabled again before the current
        // selection is applied.
        for (int i = 1; i < COUNT; i++) {
            enableMap.put(i, true);
        }
        for (int i = 0; i < map.size(); i++) {
            if (map.valueAt(i)) {
                int pos = map.keyAt(i);
                // Three days on each side already cover the other six days of the week. With
                // dayCount 2, selecting position 4 disables positions 2, 3, 5 and 6.
                int range = Math.min(dayCount, 3);
                for (int time = 1; time <= range; time++) {
                    // Wraps positions into the range 1 to 7. For pos 1 and time 1, preDay is
                    // (0+6)%7+1 = 7 and nextDay is (8)%7+1 = 2; for pos 7 and time 2, preDay is 5
                    // and nextDay is 2.
                    int preDay = (pos - time + 6) % 7 + 1;
                    int nextDay = (pos + time + 6) % 7 + 1;
                    enableMap.put(preDay, false);
                    enableMap.put(nextDay, false);
                }
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder createHolder(View view, int viewType) {
        return new ViewHolder(view);
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_repeat;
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
}
