/*
 * Shows hashtag suggestions mixed with header and suggestion rows, and tracks which hashtags are
 * checked as a set of names. Only normal rows are bound with data and click handling. Each toggle
 * or selectAll recomputes the all-selected flag and reports the count to the callback, which must
 * be non-null. getSelectedHashtags maps the name set back to list items in list order.
 */
package com.evbevik.android.post.feature.schedulepost.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evbevik.android.post.R;
import com.evbevik.android.post.bean.TagSuggest;
import com.evbevik.android.post.feature.base.recyclerview.MultiBaseAdapter;
import com.evbevik.android.post.utils.SU;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class SearchHashtagAdapter extends MultiBaseAdapter<TagSuggest> {
    private static final int TYPE_NORMAL = 1;
    private static final int TYPE_HEADER = 2;
    private static final int TYPE_SUGGESTIONS = 3;
    /**
     * Selection is keyed by name, so items sharing a name are checked or unchecked together.
     */
    private Set<String> selectedSet;
    private boolean isSelectAll;
    private Callback callback;
    private boolean showRelevance;

    /**
     * Neither notifies the adapter nor calls the callback; the caller must refresh the list.
     */
    public void clearSelected() {
        selectedSet.clear();
        isSelectAll = false;
    }

    public SearchHashtagAdapter(Context context, List<TagSuggest> mDatas, Callback callback) {
        super(context, mDatas);
        this.callback = callback;
        selectedSet = new HashSet<>();
    }

    public void setShowRelevance(boolean show) {
        this.showRelevance = show;
    }

    public interface Callback {
        /**
         *
         * @param selectedCount the count of selected hashtags
         * @param isSelectAll show whether or not all hashtags are selected
         */
        void onSelectedChange(int selectedCount, boolean isSelectAll);
    }

    /**
     * Acts as a toggle: when everything is already selected it clears the set, and otherwise it
     * adds the name of every normal item.
     */
    public void selectAll() {
        if (isSelectAll) {
            selectedSet.clear();
            isSelectAll = false;
        } else {
            for (TagSuggest ht : mDatas) {
                if (ht.isNormalItem()) {
                    selectedSet.add(ht.realmGet$name());
                }
            }
            isSelectAll = true;
        }
        notifyDataSetChanged();
        callback.onSelectedChange(selectedSet.size(), isSelectAll);
    }

    @Override
    protected int getViewType(int position, TagSuggest item) {
        // The header flag is checked first, so an item flagged both as header and as suggestions
        // becomes a header.
        if (item.isHeader()) {
            return TYPE_HEADER;
        } else if (item.isSuggestions()) {
            return TYPE_SUGGESTIONS;
        } else {
            return TYPE_NORMAL;
        }
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        if (viewType == TYPE_HEADER) {
            return R.layout.item_search_hashtag_header;
        } else if (viewType == TYPE_SUGGESTIONS) {
            return R.layout.item_search_hashtag_suggestion;
        } else {
            return R.layout.item_search_hashtag;
        }
    }

    public ArrayList<TagSuggest> getSelectedHashtags() {
        ArrayList<TagSuggest> selectedHashtags = new ArrayList<>();
        for (TagSuggest hashtag : mDatas) {
            if (selectedSet.contains(hashtag.realmGet$name())) {
                selectedHashtags.add(hashtag);
            }
        }
        return selectedHashtags;
    }

    @Override
    protected void convert(RecyclerView.ViewHolder holder, final TagSuggest hashtag, final int position, int viewType) {
        // Header and suggestion holders get no data and no click handling; their layouts are shown
        // as inflated.
        if (holder instanceof ItemViewHolder) {
            final ItemViewHolder itemHolder = (ItemViewHolder) holder;
            itemHolder.tagNameTv.setText(SU.format(mContext.getString(R.string.hashtag_f), hashtag.realmGet$name()));
            itemHolder.postCountTv.setText(hashtag.getPostCountShow());
            if (showRelevance) {
                itemHolder.relevanceTv.setVisibility(View.VISIBLE);
                itemHolder.relevanceTv.setText(SU.format(mContext.getString(R.string.percent_format), hashtag.relevance));
            } else {
                // INVISIBLE rather than GONE keeps the view's layout space.
                itemHolder.relevanceTv.setVisibility(View.INVISIBLE);
            }
            itemHolder.checkBox.setSelected(selectedSet.contains(hashtag.realmGet$name()));
            itemHolder.itemView.setOnClickListener(view -> {
                if (selectedSet.contains(hashtag.realmGet$name())) {
                    selectedSet.remove(hashtag.realmGet$name());
                } else {
                    selectedSet.add(hashtag.realmGet$name());
                }
                // Example: with a leading header and 10 tags, selecting the tenth name makes the
                // size equal getTotalCount(), which is 10, so the flag turns true.
                isSelectAll = selectedSet.size() == getTotalCount();
                // Only this row is rebound, because toggling one name changes only its checkbox.
                notifyItemChanged(itemHolder.getAdapterPosition());
                callback.onSelectedChange(selectedSet.size(), isSelectAll);
            });
        }
    }

    private int getTotalCount() {
        if (mDatas.size() == 0) {
            return 0;
        }
        // Counts every item, minus one when the first item is not a normal row. Non-normal items
        // elsewhere in the list are still counted.
        return mDatas.get(0).isNormalItem() ? mDatas.size() : mDatas.size() - 1;
    }

    @Override
    public RecyclerView.ViewHolder createHolder(View view, ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            return new HeaderViewHolder(view);
        } else if (viewType == TYPE_SUGGESTIONS) {
            return new SuggestionViewHolder(view);
        } else {
            return new ItemViewHolder(view);
        }
    }

    static class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ish_tag_name)
        TextView tagNameTv;
        @BindView(R.id.ish_post_count)
        TextView postCountTv;
        @BindView(R.id.ish_rel)
        TextView relevanceTv;
        @BindView(R.id.ish_cb)
        ImageView checkBox;

        public ItemViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    static class HeaderViewHolder extends RecyclerView.ViewHolder {
        public HeaderViewHolder(View view) {
            super(view);
        }
    }

    static class SuggestionViewHolder extends RecyclerView.ViewHolder {
        public SuggestionViewHolder(View view) {
            super(view);
        }
    }
}
