/*
 * Lists languages as name/code pairs with one row checked. Tapping a row moves the check there and
 * passes the pair's name and code to the listener.
 */
package com.evbevik.android.post.feature.account.adapter;

import android.content.Context;
import android.util.Pair;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evbevik.android.post.R;
import com.evbevik.android.post.feature.base.recyclerview.CommonBaseAdapter;

import java.util.List;

public class LanguageAdapter extends CommonBaseAdapter<Pair<String, String>> {
    private ItemOnClickListener listener;
    /**
     * Index of the checked row; it stays 0 when no code matches the language given.
     */
    private int mSelectedPosition = 0;

    public LanguageAdapter(Context context, List<Pair<String, String>> mDatas, ItemOnClickListener listener, String language) {
        super(context, mDatas);
        this.listener = listener;
        // Picks the first pair whose code starts with the language string; for example, language
        // "en" matches a code "en-US". The loop stops at that first match.
        for (int i = 0; i < mDatas.size(); i++) {
            if (mDatas.get(i).second.startsWith(language)) {
                mSelectedPosition = i;
                break;
            }
        }
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_language;
    }

    @Override
    protected void convert(RecyclerView.ViewHolder holder, Pair<String, String> language, int position) {
        SimpleViewHolder viewHolder = (SimpleViewHolder) holder;
        viewHolder.tv.setText(language.first);
        viewHolder.checkBox.setSelected(position==mSelectedPosition);
        // Stores the position captured at bind, then notifyDataSetChanged rebinds every row so the
        // old check clears. The listener may be null.
        viewHolder.itemView.setOnClickListener(v -> {
            mSelectedPosition = position;
            if (listener != null) listener.onItemClick(language.first, language.second);
            notifyDataSetChanged();
        });
    }

    @Override
    public RecyclerView.ViewHolder createHolder(View v, int viewType) {
        return new SimpleViewHolder(v);
    }

    static class SimpleViewHolder extends RecyclerView.ViewHolder {
        TextView tv;
        /**
         * Declared as a TextView, but only its selected state is used, to show the check.
         */
        TextView checkBox;

        SimpleViewHolder(View view) {
            super(view);
            tv = view.findViewById(R.id.item_language_tv);
            checkBox = view.findViewById(R.id.item_language_cb);
        }
    }

    public interface ItemOnClickListener {
        void onItemClick(String language, String code);
    }
}
