/*
 * Shows a list of Publiship entries as rows of two kinds. An entry with id -1 becomes a search row
 * and every other entry becomes an account row. convert() fills account rows from the entry's
 * publisher. The showRemove flag, fixed at construction, switches between two layouts of the same
 * row. With showRemove set, a row has a remove button and a plan header. Without it, a row has a
 * reviewer label that can be tapped. Taps go to the callbacks set through the two setters, and
 * nothing happens until one is set.
 */
package com.evbevik.android.post.feature.account.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evbevik.android.post.R;
import com.evbevik.android.post.bean.evbevik.Publiship;
import com.evbevik.android.post.feature.base.recyclerview.MultiBaseAdapter;
import com.evbevik.android.post.utils.Utility;
import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class MemberInsAdapter extends MultiBaseAdapter<Publiship> {

    /**
     * View type codes returned by getViewType() and passed back to createHolder() and
     * getItemLayoutId().
     */
    private static final int VIEW_TYPE_SEARCH = 1;
    private static final int VIEW_TYPE_CONTENT = 2;

    public interface OnRemoveCallback {
        /**
         * enable is mDatas.size() > 2 at the moment of the click, taken from the whole list
         * including any search row.
         */
        void onRemoveClick(Publiship publiship, int position, boolean enable);
    }

    public interface OnItemCallback {
        void onReviewerClick(Publiship publiship, int position);
    }

    /**
     * Chosen once in the constructor, and decides for every account row which of the two layouts
     * convert() applies.
     */
    private boolean showRemove;
    private OnRemoveCallback removeCallback;
    private OnItemCallback itemCallback;

    public MemberInsAdapter(Context context, List<Publiship> data, boolean showRemove) {
        super(context, data);
        this.showRemove = showRemove;
    }

    public void setItemCallback(OnItemCallback itemCallback) {
        this.itemCallback = itemCallback;
    }

    public void setRemoveCallback(OnRemoveCallback removeCallback) {
        this.removeCallback = removeCallback;
    }

    @Override
    protected void convert(RecyclerView.ViewHolder holder, Publiship publiship, final int type, final int position) {
        // Search rows fall through with nothing bound: SearchViewHolder's text view gets no
        // listener here.
        if (type == VIEW_TYPE_CONTENT) {
            final ItemViewHolder itemViewHolder = (ItemViewHolder) holder;

            // Plan headers appear only in remove mode, and getTopDesc() returns null for rows that
            // continue the previous row's plan.
            if (showRemove && getTopDesc(position) != null) {
                itemViewHolder.topDescTv.setVisibility(View.VISIBLE);
                itemViewHolder.topDescTv.setText(getTopDesc(position));
            } else {
                itemViewHolder.topDescTv.setVisibility(View.GONE);
            }
            // The placeholder shows while the picture loads, and the same image replaces it on
            // error. dontAnimate() keeps the image from fading in whenever a recycled row is
            // rebound.
            Glide.with(mContext).load(publiship.publisher.socialProfilePicture).error(R.mipmap.ic_avatar_placeholder)
                    .placeholder(R.mipmap.ic_avatar_placeholder).fitCenter().dontAnimate().into(itemViewHolder.iconIv);
            itemViewHolder.platformIcon.setImageResource(
                    Utility.getPlatformIconSmall(publiship.publisher.getSocialNetwork()));
            itemViewHolder.nameTv.setText(publiship.publisher.getSocialUsername());

            // The sub name is filled in both modes, but remove mode hides it just below.
            Utility.setupSubName(mContext, publiship, itemViewHolder.subNameTv);

            if (showRemove) {
                itemViewHolder.removeTv.setVisibility(View.VISIBLE);
                itemViewHolder.reviewerTvRight.setVisibility(View.GONE);
                // In remove mode the reviewer label moves below the name, and the label on the
                // right is hidden.
                itemViewHolder.subNameTv.setVisibility(View.GONE);
                itemViewHolder.reviewerTvBottom.setVisibility(
                        publiship.reviewer_status > 0 ? View.VISIBLE : View.GONE);
                itemViewHolder.removeTv.setOnClickListener(view -> {
                    if (removeCallback != null) {
                        // getAdapterPosition() gives the row's position at click time, which can
                        // differ from the position it was bound at if items were added or removed
                        // since. For example, with three entries enable is true, and with two it
                        // is false.
                        removeCallback.onRemoveClick(publiship, itemViewHolder.getAdapterPosition(), mDatas.size() > 2);
                    }
                });
                // With one entry left the remove button is disabled, so a lone entry cannot be
                // removed through this row.
                itemViewHolder.removeTv.setEnabled(mDatas.size() > 1);
            } else {
                itemViewHolder.removeTv.setVisibility(View.GONE);
                itemViewHolder.reviewerTvBottom.setVisibility(View.GONE);
                // Outside remove mode the reviewer label sits at the right and can be tapped,
                // again only when reviewer_status is positive.
                itemViewHolder.reviewerTvRight.setVisibility(
                        publiship.reviewer_status > 0 ? View.VISIBLE : View.GONE);
                itemViewHolder.reviewerTvRight.setOnClickListener(view -> {
                    if (itemCallback != null) {
                        itemCallback.onReviewerClick(publiship, itemViewHolder.getAdapterPosition());
                    }
                });
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder createHolder(View root, ViewGroup parent, int viewType) {
        // Any view type other than VIEW_TYPE_CONTENT gets a search holder, matching the layout
        // choice in getItemLayoutId().
        if (viewType == VIEW_TYPE_CONTENT) {
            return new ItemViewHolder(root);
        } else {
            return new SearchViewHolder(root);
        }
    }

    @Override
    protected int getViewType(int position, Publiship entity) {
        // An id of -1 marks the placeholder entry used as the search row; every other id is an
        // account.
        return entity.id == -1 ? VIEW_TYPE_SEARCH : VIEW_TYPE_CONTENT;
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return viewType == VIEW_TYPE_CONTENT ? R.layout.item_member_ins : R.layout.item_added_ins_search;
    }

    static class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_mi_top)
        TextView topDescTv;
        @BindView(R.id.uap_icon)
        CircleImageView iconIv;
        @BindView(R.id.uap_platform_icon)
        ImageView platformIcon;
        @BindView(R.id.uap_name)
        TextView nameTv;
        @BindView(R.id.uap_sub_name)
        TextView subNameTv;
        @BindView(R.id.zd_1012)
        TextView reviewerTvRight;
        @BindView(R.id.zd_1013)
        TextView reviewerTvBottom;
        @BindView(R.id.item_remove_tv)
        TextView removeTv;

        public ItemViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    static class SearchViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.search_tv)
        TextView searchTv;

        SearchViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    // Section header text, shown only where the plan label differs from the previous item
    private String getTopDesc(int position) {
        // The label depends only on isPremium, so consecutive entries of the same plan share a
        // single header. For example, premium, premium, non-premium gives headers at positions 0
        // and 2 and null at 1.
        String curUap = checkUap(mDatas.get(position));

        // Position 0 always gets a header because there is no earlier row to compare with.
        if (position != 0 && curUap.equals(checkUap(mDatas.get(position - 1)))) {
            return null;
        }

        return curUap;
    }

    private String checkUap(Publiship publiship) {
        // The text comes from string resources, so the header uses the device's language.
        return mContext.getString(publiship.isPremium ? R.string.unlimited_autopost : R.string.autopost_10);
    }
}
