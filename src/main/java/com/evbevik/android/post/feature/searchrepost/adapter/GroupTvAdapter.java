/*
 * Shows post group names as selectable labels, with at most one group selected at a time. The
 * selection is kept as a group id in selectedGroupId. The first group is chosen on the first data
 * load, and a tap moves the selection. Selection changes redraw all rows and then inform the
 * Callback, if one is set.
 */
package com.evbevik.android.post.feature.searchrepost.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evbevik.android.post.R;
import com.evbevik.android.post.bean.PostGroupBean;
import com.evbevik.android.post.feature.base.recyclerview.CommonBaseAdapter;
import com.evbevik.android.post.utils.Utility;

import java.util.List;

public class GroupTvAdapter extends CommonBaseAdapter<PostGroupBean> {

    private Callback callback;

    /**
     * 0 means nothing is chosen yet. Because of this, a group with id 0 cannot be told apart from
     * no selection.
     */
    private int selectedGroupId;

    public GroupTvAdapter(Context context) {
        super(context);
    }

    @Override
    public void setNewData(List<PostGroupBean> data) {
        // Only the first load picks the first group. Later loads keep the selected id, even if
        // that group is not in the new list.
        if (selectedGroupId == 0 && Utility.notEmpty(data)) {
            selectedGroupId = data.get(0).id;
        }
        super.setNewData(data);
    }

    @Override
    protected void convert(RecyclerView.ViewHolder holder, PostGroupBean dt, int position) {
        ItemViewHolder itemHolder = (ItemViewHolder) holder;
        itemHolder.groupNameTv.setText(dt.name);
        // A row shows as selected when its bean's id equals the stored id. Recycled views are
        // updated on every bind.
        itemHolder.groupNameTv.setSelected(selectedGroupId == dt.id);
        itemHolder.groupNameTv.setOnClickListener(v -> {
            // Tapping the group that is already selected does nothing, and the callback is not
            // called.
            if (selectedGroupId != dt.id) {
                selectedGroupId = dt.id;
                // All rows are redrawn so the old selection loses its selected state. The new id
                // is stored first so the rebinds see it.
                notifyDataSetChanged();
                if (callback != null) {
                    callback.onGroupClick(dt);
                }
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder createHolder(View itemView, int viewType) {
        return new ItemViewHolder(itemView);
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_group_tv;
    }

    static class ItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.group_name)
        TextView groupNameTv;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface Callback {
        void onGroupClick(PostGroupBean group);
    }
}
