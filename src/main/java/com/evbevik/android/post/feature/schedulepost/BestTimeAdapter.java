package com.evbevik.android.post.feature.schedulepost;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evbevik.android.post.R;
import com.evbevik.android.post.feature.base.recyclerview.CommonBaseAdapter;
import com.evbevik.android.post.utils.DateUtils;
import com.evbevik.android.post.utils.SU;

import java.util.Calendar;
import java.util.HashSet;
import java.util.Set;

/**
 * Suggested "HH:mm" times as chips. In single mode one time at a time is picked; otherwise each
 * tap toggles its time. The callback hears the time and whether it is now selected. Times the
 * callback calls expired are drawn disabled and ignore taps.
 */
public class BestTimeAdapter extends CommonBaseAdapter<String> {

    private final boolean singleSelect;
    private final Callback callback;
    private final Set<String> selectedSet = new HashSet<>();

    public BestTimeAdapter(Context context, boolean singleSelect, Callback callback) {
        super(context, null, false);
        this.singleSelect = singleSelect;
        this.callback = callback;
    }

    public void clearSelected() {
        selectedSet.clear();
        notifyDataSetChanged();
    }

    @Override
    protected void convert(RecyclerView.ViewHolder holder, String time, int position) {
        TextView tv = (TextView) holder.itemView.findViewById(R.id.best_time_item);
        int[] hm = SU.getHourMinute(time);
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, hm[0]);
        calendar.set(Calendar.MINUTE, hm[1]);
        tv.setText(DateUtils.convert10(calendar.getTime(), null));
        boolean expired = callback != null && callback.isExpired(time);
        tv.setEnabled(!expired);
        tv.setSelected(!expired && selectedSet.contains(time));
        holder.itemView.setOnClickListener(v -> {
            if (expired) return;
            boolean selected = !selectedSet.contains(time);
            if (singleSelect) {
                selectedSet.clear();
                selected = true;
            }
            if (selected) {
                selectedSet.add(time);
            } else {
                selectedSet.remove(time);
            }
            notifyDataSetChanged();
            if (callback != null) {
                callback.onTimeItemClick(time, selected);
            }
        });
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_best_time_chip;
    }

    @Override
    public RecyclerView.ViewHolder createHolder(View itemView, int viewType) {
        return new RecyclerView.ViewHolder(itemView) {
        };
    }

    public interface Callback {
        /**
         * selected is false when a tap clears the time (only outside single mode).
         */
        void onTimeItemClick(String time, boolean selected);

        boolean isExpired(String time);
    }
}
