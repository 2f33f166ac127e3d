/*
 * Lists font names in a RecyclerView and keeps one row marked as selected. convert fills each row
 * from its string, shows the check icon only on the row at selectIndex, and handles taps. Choosing
 * a different row stores its index, reports it through Callback and redraws every row so the old
 * mark disappears.
 */
package com.evbevik.android.post.feature.schedulepost.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evbevik.android.post.R;
import com.evbevik.android.post.feature.base.recyclerview.CommonBaseAdapter;

import java.util.List;

public class FontAdapter extends CommonBaseAdapter<String> {
    /**
     * Position of the marked row, first given by the caller; a value outside the list marks no
     * row.
     */
    private int selectIndex;

    private Callback callback;

    public FontAdapter(Context context, List<String> list, int selectIndex, Callback callback) {
        super(context, list);
        this.selectIndex = selectIndex;
        this.callback = callback;
    }

    @Override
    protected void convert(RecyclerView.ViewHolder holder, String fontPath, int position) {
        FontViewHolder fontHolder = (FontViewHolder) holder;
        fontHolder.fontTv.setText(fontPath);
        // INVISIBLE rather than GONE keeps the icon's space, so the text stays aligned whether or
        // not the row is marked.
        fontHolder.selectIcon.setVisibility(position == selectIndex ? View.VISIBLE : View.INVISIBLE);
        fontHolder.itemView.setOnClickListener(view -> {
            // The position is read at tap time, not captured at bind time, because rows can move
            // after they were bound.
            int currentPosition = fontHolder.getAdapterPosition();
            if (currentPosition == selectIndex) {
                return;
            }
            selectIndex = currentPosition;
            callback.onFontSelect(currentPosition);
            notifyDataSetChanged();
        });
    }

    @Override
    public RecyclerView.ViewHolder createHolder(View itemView, int viewType) {
        return new FontViewHolder(itemView);
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_font;
    }

    public interface Callback {

        void onFontSelect(int position);
    }

    static class FontViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.font_tv)
        TextView fontTv;
        @BindView(R.id.font_select)
        ImageView selectIcon;

        FontViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
