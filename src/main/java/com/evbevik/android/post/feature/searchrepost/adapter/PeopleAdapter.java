/*
 * Shows user search results as rows with an avatar, name, verified badge, story ring and sub-name.
 * In normal mode, a tap on the content area goes to OnItemClickCallback with the row's current
 * adapter position. In select mode, a tap toggles the user in two sets at the same time. One set
 * is keyed by the string id and the other by the numeric dataId, and OnSelectedChangeListener is
 * told the new count. The first row can get an extra top margin, a header banner and the recent
 * label. removeMonitor deletes rows by a comma-separated id list.
 */
package com.evbevik.android.post.feature.searchrepost.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evbevik.android.post.R;
import com.evbevik.android.post.bean.UserSearch;
import com.evbevik.android.post.feature.base.recyclerview.CommonBaseAdapter;
import com.evbevik.android.post.utils.PxUtils;
import com.evbevik.android.post.utils.SU;
import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class PeopleAdapter extends CommonBaseAdapter<UserSearch> {

    private OnItemClickCallback mCallback;
    /**
     * Bounds are set once in the constructor because setCompoundDrawablesRelative draws a drawable
     * at its own bounds.
     */
    private Drawable drawableEnd;
    /**
     * Compared with 2 in convert. Together with a status of 2, it shows the pending text in place
     * of the full name.
     */
    private int fromType;
    private Drawable circleDr;
    private boolean selectMode;
    /**
     * Keyed by the string id from realmGet$id().
     */
    private Set<String> selectedData;
    /**
     * Keyed by dataId. It is changed together with selectedData on every tap, but only the size of
     * selectedData is reported.
     */
    private Set<Integer> selectedData_ID;
    private OnSelectedChangeListener onSelectedChangeListener;
    private boolean showHeader;
    private String headerText;
    private int firstLineMargin;

    public PeopleAdapter(Context context, int fromType) {
        super(context);
        this.fromType = fromType;
        drawableEnd = context.getDrawable(R.mipmap.ic_people_verified);
        // The badge is a 16dp square, turned into pixels for the current screen density.
        int d = PxUtils.dp2px(context, 16);
        drawableEnd.setBounds(0, 0, d, d);
        circleDr = context.getDrawable(R.mipmap.story_circle);
        // Linked sets keep selection order and ignore duplicates. Selecting an id twice is
        // impossible anyway, since a tap on a selected row removes it.
        selectedData = new LinkedHashSet<>();
        selectedData_ID = new LinkedHashSet<>();
    }

    public void setFirstLineMargin(int firstLineMargin) {
        this.firstLineMargin = firstLineMargin;
    }

    public void setShowHeader(boolean showHeader) {
        this.showHeader = showHeader;
    }

    public void setHeaderText(String headerText) {
        this.headerText = headerText;
    }

    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
    }

    /**
     * Returns the adapter's own set, not a copy, so callers that change it also change what rows
     * show after the next bind.
     */
    public Set<String> getSelectedData() {
        return selectedData;
    }

    public Set<Integer> getSelectedData_ID() {
        return selectedData_ID;
    }

    /**
     * Rows are not redrawn here, so checkboxes already on screen keep their state until they are
     * bound again.
     */
    public void clearSelected() {
        selectedData.clear();
        selectedData_ID.clear();
    }

    /**
     * With b true, ids such as "5,7" are matched as strings against realmGet$id(), so rows with id
     * "5" or "7" are removed. With b false, the list is parsed to integers and matched against
     * dataId.
     */
    public void removeMonitor(String ids, boolean b) {
        if (TextUtils.isEmpty(ids)) {
            return;
        }
        if (b) {
            List<String> idList = Arrays.asList(ids.split(","));
            // The loop walks backwards so a removal does not shift rows that have not been checked
            // yet.
            for (int i = mDatas.size() - 1; i >= 0; i--) {
                if (idList.contains(mDatas.get(i).realmGet$id())) {
                    mDatas.remove(i);
                }
            }
        } else {
            ArrayList<Integer> idList = SU.string2IntArrayList(ids);
            for (int i = mDatas.size() - 1; i >= 0; i--) {
                if (idList.contains(mDatas.get(i).dataId)) {
                    mDatas.remove(i);
                }
            }
        }
        // Rows were removed straight from mDatas, so the whole list is refreshed.
        notifyDataSetChanged();
    }

    @Override
    protected void convert(RecyclerView.ViewHolder holder, UserSearch dt, int position) {
        ItemViewHolder itemHolder = (ItemViewHolder) holder;
        // The banner's parent is treated as the row container. Its layout params are cast to
        // RecyclerView.LayoutParams, so it must be the item's root view.
        View containerView = (View) itemHolder.bannerTv.getParent();
        if (firstLineMargin > 0) {
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) containerView.getLayoutParams();
            // Recycled holders reset the margin to 0, so only position 0 keeps the extra top
            // space.
            lp.topMargin = position == 0 ? firstLineMargin : 0;
        }
        // The banner needs all three conditions. Even with showHeader on, a null headerText hides
        // it.
        if (showHeader && position == 0 && headerText != null) {
            itemHolder.bannerTv.setVisibility(View.VISIBLE);
            itemHolder.bannerTv.setText(headerText);
        } else {
            itemHolder.bannerTv.setVisibility(View.GONE);
        }
        if (selectMode) {
            containerView.setBackground(null);
        }
        // The recent label appears only on the first row, whatever the data.
        itemHolder.recentTv.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
        itemHolder.nameTv.setText(dt.realmGet$userName());
        // A verified user gets the badge at the text's end edge, which follows layout direction.
        // Anyone else gets no drawable.
        itemHolder.nameTv.setCompoundDrawablesRelative(null, null, dt.isVerified() ? drawableEnd : null, null);
        // The ring background appears only when the user has a latestStory.
        itemHolder.avatarContainer.setBackground(dt.latestStory != null ? circleDr : null);

        if (fromType == 2 && dt.status == 2) {
            itemHolder.subNameTv.setVisibility(View.VISIBLE);
            itemHolder.subNameTv.setText(R.string.pending_data);
        } else {
            // An empty or null full name hides the sub-name line instead of leaving a blank gap.
            if (TextUtils.isEmpty(dt.realmGet$fullName())) {
                itemHolder.subNameTv.setVisibility(View.GONE);
            } else {
                itemHolder.subNameTv.setVisibility(View.VISIBLE);
                itemHolder.subNameTv.setText(dt.realmGet$fullName());
            }
        }
        showImage(itemHolder.iconIv, dt);
        if (selectMode) {
            itemHolder.monitorIcon.setVisibility(View.GONE);
            itemHolder.checkBox.setVisibility(View.VISIBLE);
            // The checkbox's selected state is read from the string-id set on each bind, so
            // recycled rows show the right mark.
            itemHolder.checkBox.setSelected(selectedData.contains(dt.realmGet$id()));
            itemHolder.itemView.setOnClickListener(v -> {
                // A tap toggles both sets and the checkbox together. The listener gets the size of
                // the string-id set, for example 3 after a third user is picked.
                if (selectedData.contains(dt.realmGet$id())) {
                    selectedData.remove(dt.realmGet$id());
                    itemHolder.checkBox.setSelected(false);
                    selectedData_ID.remove(dt.dataId);
                } else {
                    selectedData.add(dt.realmGet$id());
                    itemHolder.checkBox.setSelected(true);
                    selectedData_ID.add(dt.dataId);
                }
                if (onSelectedChangeListener != null) {
                    onSelectedChangeListener.onSelectedChange(selectedData.size());
                }
            });
        } else {
            itemHolder.monitorIcon.setVisibility(View.GONE);
            itemHolder.checkBox.setVisibility(View.GONE);
            // Normal mode listens on contentPart, not on the whole item. getAdapterPosition is
            // read at tap time, so the position stays correct after rows are removed.
            itemHolder.contentPart.setOnClickListener(v -> {
                if (mCallback != null) {
                    mCallback.onItemCallback(itemHolder.getAdapterPosition(), dt);
                }
            });
        }
    }

    /**
     * A null or failed URL falls back to the avatar placeholder. fitCenter keeps the whole picture
     * inside the round view.
     */
    private void showImage(ImageView imageView, UserSearch info) {
        String imgUrl = info.realmGet$profilePicUrl();
        Glide.with(mContext)
                .load(imgUrl)
                .error(R.mipmap.ic_avatar_placeholder)
                .placeholder(R.mipmap.ic_avatar_placeholder)
                .fitCenter()
                .dontAnimate()
                .into(imageView);
    }

    @Override
    public RecyclerView.ViewHolder createHolder(View itemView, int viewType) {
        return new ItemViewHolder(itemView);
    }

    public void setCallback(OnItemClickCallback callback) {
        this.mCallback = callback;
    }

    public void setOnSelectedChangeListener(OnSelectedChangeListener onSelectedChangeListener) {
        this.onSelectedChangeListener = onSelectedChangeListener;
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_top;
    }

    @Override
    protected int getViewType(int position, UserSearch userSearch) {
        return 0;
    }

    static class ItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item_top_content)
        View contentPart;

        @BindView(R.id.top_iv_avatar)
        CircleImageView iconIv;

        @BindView(R.id.top_name)
        TextView nameTv;

        @BindView(R.id.top_sub_name)
        TextView subNameTv;

        @BindView(R.id.top_radar)
        ImageView monitorIcon;

        @BindView(R.id.top_cb)
        ImageView checkBox;

        @BindView(R.id.top_iv_fr)
        View avatarContainer;

        @BindView(R.id.item_top_banner)
        TextView bannerTv;

        @BindView(R.id.item_top_recent)
        TextView recentTv;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnItemClickCallback {
        void onItemCallback(int position, UserSearch userSearch);
    }

    public interface OnSelectedChangeListener {
        void onSelectedChange(int selectNumber);
    }
}
