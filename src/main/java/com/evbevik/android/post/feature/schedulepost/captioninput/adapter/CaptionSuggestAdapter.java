/*
 * Shows caption suggestions, each with an optional title and hashtag text laid out by
 * UiUtils.fillTextWithMore with a more link, and marks rows whose hashtag is a key in the host's
 * selection map. Taps on the title or text send the hashtag to Callback.onItemClick, and the more
 * link sends it to Callback.onSeeMore. A text or title tap within 500 ms of a more-link tap is
 * dropped, so a single touch on the link does not count as both.
 */
package com.evbevik.android.post.feature.schedulepost.captioninput.adapter;

import android.content.Context;
import android.text.method.LinkMovementMethod;
import android.util.Pair;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evbevik.android.post.R;
import com.evbevik.android.post.bean.CaptionSuggestBean;
import com.evbevik.android.post.feature.base.recyclerview.CommonBaseAdapter;
import com.evbevik.android.post.utils.MyClickableSpan;
import com.evbevik.android.post.utils.UiUtils;

import java.util.Map;

public class CaptionSuggestAdapter extends CommonBaseAdapter<CaptionSuggestBean> {

    private Map<String, Pair<Integer, Integer>> selectedMap;
    /**
     * These fields are static, so all instances share the colors, and each constructor reloads
     * them from its own context.
     */
    private static int MORE_COLOR_RED = 0;
    private static int MORE_COLOR_BLACK = 0;

    public CaptionSuggestAdapter(Context context) {
        super(context);
        MORE_COLOR_RED = context.getColor(R.color.menuRedColor);
        MORE_COLOR_BLACK = context.getColor(R.color.black);
    }

    public void setSelectedMap(Map<String, Pair<Integer, Integer>> map) {
        this.selectedMap = map;
    }

    @Override
    protected void convert(RecyclerView.ViewHolder holder, CaptionSuggestBean item, int position) {
        ViewHolder holder2 = (ViewHolder) holder;
        boolean isSelected = isItemSelected(item.hashtag);

        // An empty display title hides the title view; visibility is set both ways because holders
        // are reused across rows.
        if ("".equals(item.getTitleShow())) {
            holder2.titleTv.setVisibility(View.GONE);
        } else {
            holder2.titleTv.setVisibility(View.VISIBLE);
            holder2.titleTv.setText(item.getTitleShow());
        }
        holder2.contentTv.setMovementMethod(LinkMovementMethod.getInstance());
        // Long clicks on the text are consumed and do nothing.
        holder2.contentTv.setOnLongClickListener(v -> true);

        // Selected rows draw the more link in black, the rest in red.
        int moreColor = isSelected ? MORE_COLOR_BLACK : MORE_COLOR_RED;
        UiUtils.fillTextWithMore(holder2.contentTv, item.hashtag, 70, moreCallback, moreColor);

        holder2.containerView.setSelected(isSelected);
        holder2.contentTv.setSelected(isSelected);
        holder2.titleTv.setSelected(isSelected);

        holder2.contentTv.setOnClickListener((View v) -> {
            itemClick(item.hashtag);
        });

        holder2.titleTv.setOnClickListener((View v) -> {
            itemClick(item.hashtag);
        });
    }

    private MyClickableSpan.MoreOnClickListener moreCallback = (String c) -> {
        clickTime = System.currentTimeMillis();
        if (this.mCallback != null) {
            this.mCallback.onSeeMore(c);
        }
    };

    /**
     * Time of the last more-link tap, which itemClick compares against.
     */
    private long clickTime;

    private void itemClick(String c) {
        // For example, a more-link tap at 1000 ms followed by a text click at 1300 ms gives 300 <
        // 500, so no item click is sent.
        if (System.currentTimeMillis() - clickTime < 500) return;
        if (mCallback != null) {
            mCallback.onItemClick(c);
        }
    }

    @Override
    public RecyclerView.ViewHolder createHolder(View view, int viewType) {
        return new ViewHolder(view);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ics_title)
        TextView titleTv;
        @BindView(R.id.ics_content)
        TextView contentTv;
        @BindView(R.id.ics_container)
        View containerView;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    private boolean isItemSelected(String dataId) {
        // A row counts as selected only when its hashtag maps to a non-null value; a null map
        // selects nothing.
        return selectedMap != null && selectedMap.get(dataId) != null;
    }

    public void setCallback(Callback callback) {
        mCallback = callback;
    }

    protected Callback mCallback;

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_caption_suggest;
    }

    public interface Callback {
        void onItemClick(String content);

        void onSeeMore(String content);
    }
}
