/*
 * Shows the user's publishing accounts as a grouped list in which rows can be selected. convert
 * fills each row: the avatar, name and platform icon come from the row's publisher, and a category
 * header appears only where the category changes. The checkbox image reflects both selection and
 * premium status. Selection is one set of publisher ids used by convert, the click handler,
 * initSelected and getSelectedSet; each click edits that set and rebinds every row.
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
import com.evbevik.android.post.bean.evbevik.Publiship;
import com.evbevik.android.post.feature.base.UiSupport;
import com.evbevik.android.post.feature.base.recyclerview.CommonBaseAdapter;
import com.evbevik.android.post.utils.Utility;
import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class AssignInsAdapter extends CommonBaseAdapter<Publiship> {
    /**
     * Category titles indexed by getPublishipType and read in getTopDesc.
     */
    private String[] topDescs;
    /**
     * Publisher ids of the chosen accounts; getSelectedSet returns this same set, so callers also
     * see later clicks.
     */
    private Set<Integer> selectedSet;

    public AssignInsAdapter(Context context, List<Publiship> publishipList) {
        super(context, publishipList);
        topDescs = Utility.getAccountsCategory(context);
        selectedSet = new HashSet<>();
    }

    /**
     * Adds to the ids already held instead of replacing them.
     */
    public void initSelected(Set<Integer> selectedSet) {
        this.selectedSet.addAll(selectedSet);
    }

    @Override
    protected void convert(RecyclerView.ViewHolder holder, Publiship publiship, int position) {
        ItemViewHolder vh = (ItemViewHolder) holder;
        Glide.with(mContext).load(publiship.publisher.socialProfilePicture)
                .error(R.mipmap.ic_avatar_placeholder)
                .placeholder(R.mipmap.ic_avatar_placeholder)
                .fitCenter()
                .dontAnimate()
                .into(vh.iconIv);

        vh.nameTv.setText(publiship.publisher.getSocialUsername());
        vh.platformIcon.setImageResource(Utility.getPlatformIconSmall(publiship.publisher.getSocialNetwork()));

        String topDesc = getTopDesc(position);
        if (topDesc != null) {
            vh.topDescTv.setVisibility(View.VISIBLE);
            vh.topDescTv.setText(getTopDesc(position));
        } else {
            vh.topDescTv.setVisibility(View.GONE);
        }

        // There are three states: a selected row shows checked, an unselected premium row shows
        // gray as selectable, and any other row shows an uncheckable image.
        if (selectedSet.contains(getDataId(publiship))) {
            vh.checkBox.setImageResource(R.mipmap.common_cb_checked);
        } else if (publiship.isPremium) {
            vh.checkBox.setImageResource(R.mipmap.common_cb_gray);
        } else {
            vh.checkBox.setImageResource(R.mipmap.common_cb_uncheckable);
        }

        // The spacer appears only under the last row.
        vh.bottomSpacing.setVisibility(position == mDatas.size() - 1 ? View.VISIBLE : View.GONE);
        vh.checkBox.setOnClickListener(v -> {
            int id = getDataId(publiship);
            // Any row can be deselected, including a non-premium one, but selecting needs
            // isPremium. Otherwise a toast appears through the context, which must be a UiSupport.
            if (selectedSet.contains(id)) {
                selectedSet.remove(id);
            } else if (publiship.isPremium){
                selectedSet.add(id);
            } else {
                ((UiSupport)mContext).showToast(mContext.getString(R.string.uap_only));
            }

            // Rebinds every row so that the checkbox images follow the set.
            notifyDataSetChanged();
        });
    }

    private int getDataId(Publiship publiship) {
        return publiship.publisher.id;
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_assign_ins;
    }

    @Override
    public RecyclerView.ViewHolder createHolder(View view, int viewType) {
        return new ItemViewHolder(view);
    }

    /**
     * Returns a header only for the first row of each run of equal types, so each header appears
     * once only if the list is grouped by type. The type must be a valid index into topDescs. With
     * types [0, 0, 1], position 0 gives topDescs[0], position 1 gives null and position 2 gives
     * topDescs[1].
     */
    private String getTopDesc(int position) {
        int category = mDatas.get(position).getPublishipType();
        if (position == 0 || category != mDatas.get(position - 1).getPublishipType()) {
            return topDescs[category];
        } else {
            return null;
        }
    }

    public Set<Integer> getSelectedSet() {
        return selectedSet;
    }

    static class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.uap_top)             TextView topDescTv;
        @BindView(R.id.uap_icon)            CircleImageView iconIv;
        @BindView(R.id.iai_platform_icon)   ImageView platformIcon;
        @BindView(R.id.uap_name)            TextView nameTv;
        @BindView(R.id.uap_checkbox)        ImageView checkBox;
        @BindView(R.id.spi_c_bottom_spacing) View bottomSpacing;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
