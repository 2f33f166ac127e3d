/*
 * Lists groups given as string maps and lets the user pick any number of them. convert draws each
 * row from the map's "cover" and "name" entries, and a click toggles that map in selectedAccounts.
 * selectAll switches between all rows and none. After each row click the listener, if one is set,
 * learns whether every row is now selected. getSelectedIds turns the selection into the maps' "id"
 * values.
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
import com.evbevik.android.post.feature.base.recyclerview.CommonBaseAdapter;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ChooseGroupAdapter extends CommonBaseAdapter<Map<String, String>> {
    /**
     * Holds the row maps themselves, and contains and remove match them by Map.equals, which
     * compares entries.
     */
    private List<Map<String, String>> selectedAccounts = new ArrayList<>();
    private OnCountChangeListener callback;

    public ChooseGroupAdapter(Context context, List<Map<String, String>> datas) {
        super(context, datas);
    }

    /**
     * Ids come out in the order the rows were picked; a map with no "id" entry adds null.
     */
    public ArrayList<String> getSelectedIds() {
        ArrayList<String> ids = new ArrayList<>();
        for (Map<String, String> map : selectedAccounts) {
            ids.add(map.get("id"));
        }

        return ids;
    }

    /**
     * If every row was selected, this clears the selection; otherwise it selects all rows. It
     * returns true when the result is all selected and does not call the listener. With no data,
     * isSelectAll is already true, so nothing ends up selected and the result is false.
     */
    public boolean selectAll() {
        boolean isSelectAll = isSelectAll();
        selectedAccounts.clear();

        if (!isSelectAll) {
            selectedAccounts.addAll(mDatas);
        }

        notifyDataSetChanged();
        return !isSelectAll;
    }

    /**
     * Compares only the counts of selected and listed items.
     */
    public boolean isSelectAll() {
        return selectedAccounts.size() == mDatas.size();
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_choose_group;
    }

    @Override
    protected void convert(RecyclerView.ViewHolder holder, Map<String, String> map, int viewType) {
        ViewHolder vh = (ViewHolder) holder;

        Glide.with(mContext).load(map.get("cover"))
                .fitCenter()
                .dontAnimate()
                .error(R.mipmap.ic_avatar_placeholder)
                .placeholder(R.mipmap.ic_avatar_placeholder)
                .into(vh.icon);

        vh.usernameTv.setText(map.get("name"));
        vh.checkBox.setImageResource(selectedAccounts.contains(map) ? R.mipmap.common_cb_checked : R.mipmap.common_cb_gray);

        vh.itemView.setOnClickListener(v -> {
            if (selectedAccounts.contains(map)) {
                selectedAccounts.remove(map);
            } else {
                selectedAccounts.add(map);
            }

            // Rebinds before reporting, so the checkbox images already match when the listener
            // runs.
            notifyDataSetChanged();

            if (callback != null) callback.onCountChange(isSelectAll());
        });
    }

    @Override
    public RecyclerView.ViewHolder createHolder(View view, int viewType) {
        return new ViewHolder(view);
    }


    public void setOnCountChangeListener(OnCountChangeListener listener) {
        callback = listener;
    }


    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.spi_c_iv_avatar)     ImageView icon;
        @BindView(R.id.spi_c_username)        TextView usernameTv;
        @BindView(R.id.spi_c_checkbox)      ImageView checkBox;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public interface OnCountChangeListener {
        void onCountChange(boolean isSelectAll);
    }
}
