/*
 * Lists scheduled website posts with their time range and URL, plus a date header shown only where
 * the formatted date changes from the row above. In history mode a status label also shows.
 * Headers come from comparing adjacent rows of mDatas, so the list must be ordered by date for
 * each day to get exactly one header. setHistory changes colours and status display but does not
 * refresh rows itself.
 */
package com.evbevik.android.post.feature.account.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evbevik.android.post.R;
import com.evbevik.android.post.bean.WsBean;
import com.evbevik.android.post.feature.base.recyclerview.CommonBaseAdapter;
import com.evbevik.android.post.utils.DateUtils;
import com.evbevik.android.post.utils.SU;

import java.util.TimeZone;

public class WebsiteScheduleAdapter extends CommonBaseAdapter <WsBean> {
    private int disabledColor;
    private Callback callback;
    private boolean isHistory;

    public interface Callback {
        void onItemClick(WsBean data, int pos);
    }

    /**
     * The callback is called on every row tap without a null check, so it must not be null.
     */
    public WebsiteScheduleAdapter(Context context, Callback callback) {
        super(context);

        this.callback = callback;
        disabledColor = context.getColor(R.color.disableColor);
    }

    public void setHistory(boolean isHistory) {
        this.isHistory = isHistory;
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_ws_list;
    }

    @Override
    protected void convert(RecyclerView.ViewHolder holder, WsBean data, int pos) {
        ViewHolder vh = (ViewHolder) holder;

        String showStr = getDateShow(pos);
        if (showStr == null) {
            vh.dateTv.setVisibility(View.GONE);
        } else {
            vh.dateTv.setVisibility(View.VISIBLE);
            vh.dateTv.setText(showStr);
        }
        vh.timeTv.setText(SU.getTimeShow(data.postTime, data.deleteTime, data.timeZoneId));
        vh.urlTv.setText(data.url);

        setupStatusTv(vh.statusTv, data.status);

        // Only history mode recolours these three views; the status view is handled by
        // setupStatusTv.
        if (isHistory) {
            vh.dateTv.setTextColor(disabledColor);
            vh.timeTv.setTextColor(disabledColor);
            vh.urlTv.setTextColor(disabledColor);
        }

        vh.itemView.setOnClickListener(v -> callback.onItemClick(data, vh.getAdapterPosition()));
    }

    @Override
    public RecyclerView.ViewHolder createHolder(View itemView, int viewType) {
        return new ViewHolder(itemView);
    }

    static class ViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.item_ws_date)
        TextView dateTv;

        @BindView(R.id.item_ws_time)
        TextView timeTv;

        @BindView(R.id.item_ws_url)
        TextView urlTv;

        @BindView(R.id.item_ws_status)
        TextView statusTv;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Outside history mode the status is always hidden. In history mode only 30 (missed), 21
     * (deleted) and 31 (delete failure) show a label, and any other status hides the view.
     */
    private void setupStatusTv(TextView view, int postStatus) {
        if (!isHistory) {
            view.setVisibility(View.GONE);
            return;
        }

        if (postStatus != 30 && postStatus != 21 && postStatus != 31) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);

            if (postStatus == 30) {
                view.setText(R.string.item_posted_missed);
            } else if (postStatus == 21) {
                view.setText(R.string.text_deleted);
            } else {
                view.setText(R.string.text_delfail);
            }
        }
    }

    /**
     * Formats this row's post time in its own time zone with convert9, does the same for the
     * previous row, and returns null when the two strings match. For example, posts at 9:00 and
     * 15:00 on one day and 8:00 the next give date, null, date. Row 0 always shows its date.
     */
    private String getDateShow(int currentIndex) {
        WsBean current = mDatas.get(currentIndex);
        String currentDate = DateUtils.convert9(DateUtils.parseStringToDate(current.postTime, current.timeZoneId), TimeZone.getTimeZone(current.timeZoneId));
        if (currentIndex == 0) {
            return currentDate;
        } else {
            WsBean pre = mDatas.get(currentIndex - 1);
            String preDate = DateUtils.convert9(DateUtils.parseStringToDate(pre.postTime, pre.timeZoneId), TimeZone.getTimeZone(pre.timeZoneId));

            return currentDate.equals(preDate) ? null : currentDate;
        }
    }
}
