/*
 * Lists reviewers and tracks which ones are chosen. Row clicks edit the selection list that was
 * passed to the constructor. A copy taken at construction lets isChanged tell whether the choice
 * differs from where it started. getSelectedDataId reduces the selection to its non-negative ids.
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
import com.evbevik.android.post.bean.ReviewerBean;
import com.evbevik.android.post.feature.base.recyclerview.CommonBaseAdapter;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ChooseReviewerAdapter extends CommonBaseAdapter<ReviewerBean> {
    private List<ReviewerBean> selectedData;
    private List<ReviewerBean> selectedData_bak;

    public ChooseReviewerAdapter(Context context, List<ReviewerBean> datas, List<ReviewerBean> selectedData) {
        super(context, datas);
        // The caller's list is stored, not copied, so clicks change that list directly.
        this.selectedData = selectedData;
        // Snapshot of the starting selection, which isChanged compares against.
        this.selectedData_bak = new ArrayList<>(selectedData);
    }

    public List<ReviewerBean> getSelectedData() {
        return selectedData;
    }

    public Set<Integer> getSelectedDataId() {
        Set<Integer> ids = new HashSet<>();
        for (ReviewerBean reviewerBean : selectedData) {
            // Entries with a negative id are left out of the result.
            if ((reviewerBean.id >= 0)) {
                ids.add(reviewerBean.id);
            }
        }

        return ids;
    }

    public boolean isChanged() {
        // Compares both ways by equals, ignoring order and repeats. For example, adding one
        // reviewer and then removing it again gives false.
        return !selectedData.containsAll(selectedData_bak) || !selectedData_bak.containsAll(selectedData);
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_choose_reviewer;
    }

    @Override
    protected void convert(RecyclerView.ViewHolder holder, ReviewerBean item, int viewType) {
        ItemViewHolder vh = (ItemViewHolder) holder;

        vh.emailTv.setText(item.email);
        vh.typeTv.setText(item.getTypeName());
        vh.checkBox.setSelected(selectedData.contains(item));

        // Updates only this row's checkbox and does not rebind the list.
        vh.itemView.setOnClickListener(v -> {
            if (selectedData.contains(item)) {
                selectedData.remove(item);
                vh.checkBox.setSelected(false);
            } else {
                selectedData.add(item);
                vh.checkBox.setSelected(true);
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder createHolder(View view, int viewType) {
        return new ItemViewHolder(view);
    }

    static class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.choose_reviewer_email)   TextView emailTv;
        @BindView(R.id.choose_reviewer_type)    TextView typeTv;
        @BindView(R.id.choose_reviewer_cb)      ImageView checkBox;

        public ItemViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
