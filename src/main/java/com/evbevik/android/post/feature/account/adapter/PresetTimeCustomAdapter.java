/*
 * Lists one entry per weekday, showing the day name and how many times are chosen for it. A single
 * isOpen flag controls the text and arrow colours and whether rows accept taps. setOpen only
 * stores the flag, so rows change only when they are rebound. Taps pass the bean and its current
 * adapter position to the callback.
 */
package com.evbevik.android.post.feature.account.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evbevik.android.post.R;
import com.evbevik.android.post.bean.CustomFrequencyBean;
import com.evbevik.android.post.feature.base.recyclerview.CommonBaseAdapter;
import com.evbevik.android.post.utils.SU;
import com.evbevik.android.post.utils.Utility;

import java.util.List;

public class PresetTimeCustomAdapter extends CommonBaseAdapter<CustomFrequencyBean> {

    private boolean isOpen;

    private Callback callback;
    /**
     * Built once when the adapter is created. convert indexes it with each bean's getWeek value,
     * which must be within the array's range.
     */
    private String[] weekdayStrings = Utility.getWeekString(false, "");

    public PresetTimeCustomAdapter(Context context, List<CustomFrequencyBean> datas, Callback callback) {
        super(context, datas);
        this.callback = callback;
    }

    /**
     * No refresh happens here; the caller must notify the adapter for visible rows to change.
     */
    public void setOpen(boolean open) {
        isOpen = open;
    }

    @Override
    protected void convert(RecyclerView.ViewHolder baseHolder, final CustomFrequencyBean o, int position) {
        final ViewHolder holder = (ViewHolder) baseHolder;
        holder.weekTv.setText(weekdayStrings[o.getWeek()]);
        holder.weekTv.setTextColor(mContext.getColor(
                isOpen ? R.color.text_black: R.color.disableColor));
        // A count above 1 uses the plural string and 0 or 1 uses the singular. A count of 3, for
        // example, formats n_times with 3.
        int stringId = o.getSelectedTimeCount() > 1 ? R.string.n_times : R.string.n_time;
        holder.timesTv.setText(SU.format(mContext.getString(stringId), o.getSelectedTimeCount()));
        holder.timesTv.setTextColor(mContext.getColor(
                isOpen ? R.color.defaultTextColor: R.color.disableColor));
        holder.arrowIcon.setColorFilter(mContext.getColor(
                isOpen ? R.color.transparent: R.color.white_translucent2));
        // The divider is hidden only under the last row, so the list does not end with a line.
        holder.bottomDiv.setVisibility(position == mDatas.size() - 1 ? View.GONE : View.VISIBLE);

        holder.itemView.setOnClickListener(v -> {
            // callback is called without a null check, so the constructor must receive a real one.
            callback.onItemClick(o, holder.getAdapterPosition());
        });
        // A disabled row does not run its click listener, so while closed, taps do not reach the
        // callback.
        holder.itemView.setEnabled(isOpen);
    }

    @Override
    public RecyclerView.ViewHolder createHolder(View view, int viewType) {
        return new ViewHolder(view);
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_preset_time_custom;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.dti_week)
        TextView weekTv;
        @BindView(R.id.dti_times)
        TextView timesTv;
        @BindView(R.id.dti_arrow)
        ImageView arrowIcon;
        @BindView(R.id.dti_bottom_div)
        View bottomDiv;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public interface Callback {
        void onItemClick(CustomFrequencyBean item, int pos);
    }
}
