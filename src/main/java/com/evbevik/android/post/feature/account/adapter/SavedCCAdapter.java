/*
 * Shows a list of strings, each with a toggle image, and records which strings the user selects.
 * The caller's selected list is kept by reference and edited in place. A copy taken at
 * construction is the baseline, so getChangedContent can report what was added and removed since
 * then.
 */
package com.evbevik.android.post.feature.account.adapter;

import android.content.Context;
import android.util.Pair;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evbevik.android.post.R;
import com.evbevik.android.post.feature.base.recyclerview.CommonBaseAdapter;
import com.evbevik.android.post.utils.UiUtils;
import com.evbevik.android.post.widget.FullScreenDialog;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nonnull;

public class SavedCCAdapter extends CommonBaseAdapter <String> {
    private ArrayList<String> mSelected;
    private ArrayList<String> mSelectedOrigin;

    public SavedCCAdapter(Context context, List<String> list, @Nonnull ArrayList<String> selected) {
        super(context, list);

        mSelected = selected;
        // Baseline for getChangedContent; because mSelected is the caller's own list, edits made
        // through the caller's reference also count as changes.
        mSelectedOrigin = new ArrayList<>(mSelected);
    }

    @Override
    protected void convert(RecyclerView.ViewHolder holder, String cc, int pos) {
        ItemViewHolder vh = (ItemViewHolder) holder;

        // When fillTextWithMore returns true, tapping opens the full text in a dialog; otherwise
        // the listener is cleared so a recycled row cannot keep an earlier item's dialog.
        if (UiUtils.fillTextWithMore(vh.contentTv, cc, 86, null, mContext.getColor(R.color.colorAccent))) {
            vh.contentTv.setOnClickListener(v -> new FullScreenDialog.Builder(mContext)
                    .text(cc)
                    .build().show());
        } else {
            vh.contentTv.setOnClickListener(null);
        }
        vh.checkBox.setSelected(mSelected.contains(cc));

        vh.checkBox.setOnClickListener(v -> {
            if (mSelected.contains(cc)) {
                mSelected.remove(cc);
            } else {
                mSelected.add(cc);
            }

            // The position is read at click time rather than using pos, because the row may have
            // moved since it was bound.
            notifyItemChanged(vh.getAdapterPosition());
        });
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_saved_cc;
    }

    @Override
    public RecyclerView.ViewHolder createHolder(View itemView, int viewType) {
        return new ItemViewHolder(itemView);
    }

    static class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.saved_cc_item_content)
        TextView contentTv;

        @BindView(R.id.saved_cc_item_cb)
        ImageView checkBox;

        ItemViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }
    }

    /* public functions */
    @Nonnull
    public ArrayList<Pair<String, Boolean>> getChangedContent() {
        // Additions come first as (string, true), then removals as (string, false); for example,
        // origin [a, b] and selected [b, c] give [(c, true), (a, false)].
        ArrayList<Pair<String, Boolean>> result = new ArrayList<>();

        for (String c : mSelected) {
            if (!mSelectedOrigin.contains(c)) {
                result.add(new Pair<>(c, true));
            }
        }

        for (String c : mSelectedOrigin) {
            if (!mSelected.contains(c)) {
                result.add(new Pair<>(c, false));
            }
        }

        return result;
    }

    /**
     * No row is refreshed here, so the change shows only when the row is next bound.
     */
    public void addSelect(String str) {
        mSelected.add(str);
    }
}
