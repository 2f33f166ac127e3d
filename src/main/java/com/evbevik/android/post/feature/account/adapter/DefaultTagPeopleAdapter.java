/*
 * Shows a list of UserSearch entries either as taggable people or as linked social accounts. The
 * mode is the int type set through setType: type 1 allows selection and shows check marks, and
 * type 2 shows a platform icon on each row. Entries whose id is "-1" render as an add row, and its
 * label also depends on type. The isOpen flag from setOpen dims avatars and text and gates the
 * select and long-click callbacks. getSelectedCount counts selections across the whole list.
 */
package com.evbevik.android.post.feature.account.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evbevik.android.post.R;
import com.evbevik.android.post.bean.UserSearch;
import com.evbevik.android.post.feature.base.recyclerview.MultiBaseAdapter;
import com.evbevik.android.post.utils.Utility;
import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class DefaultTagPeopleAdapter extends MultiBaseAdapter<UserSearch> {
    private static final int TYPE_NORMAL = 1;
    private static final int TYPE_ADD = 2;
    private Callback callback;
    /**
     * Values used here are 1 and 2. Any other value shows no check marks, does not touch the
     * platform icon and sets no click listener, but it still gets long clicks.
     */
    private int type;
    private Drawable drawableEnd;

    public DefaultTagPeopleAdapter(Context context, List<UserSearch> datas, Callback callback) {
        super(context, datas);
        // Loaded once and shared by every verified row as the end compound drawable of the name.
        drawableEnd = context.getDrawable(R.mipmap.ic_people_verified);
        this.callback = callback;
    }

    public void setType(int type) {
        this.type = type;
    }

    public interface Callback {
        void onSelectedChange(UserSearch cc, int position);

        void onAddClick();

        void onItemLongClick(UserSearch user, int adapterPosition);
    }

    private boolean isOpen;

    public void setOpen(boolean open) {
        isOpen = open;
    }

    /**
     * Counts every entry in mDatas with is_selected set, add entries included; for example, three
     * people with two selected gives 2.
     */
    public int getSelectedCount() {
        int count = 0;
        for (UserSearch u : mDatas) {
            if (u.is_selected) count++;
        }
        return count;
    }

    @Override
    protected void convert(RecyclerView.ViewHolder holder, final UserSearch item, int viewType, final int position) {
        if (holder instanceof ItemViewHolder) {
            ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
            itemViewHolder.nameTv.setText(item.realmGet$userName());
            // Passing null for unverified users clears any badge left on this reused holder by an
            // earlier binding.
            itemViewHolder.nameTv.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, item.isVerified() ? drawableEnd : null, null);
            if (TextUtils.isEmpty(item.realmGet$fullName())) {
                itemViewHolder.subNameTv.setVisibility(View.GONE);
            } else {
                itemViewHolder.subNameTv.setVisibility(View.VISIBLE);
                itemViewHolder.subNameTv.setText(item.realmGet$fullName());
            }
            itemViewHolder.nameTv.setEnabled(isOpen);
            itemViewHolder.subNameTv.setEnabled(isOpen);
            // The same placeholder image shows while loading and on failure; dontAnimate skips
            // Glide's transition when the image arrives.
            Glide.with(mContext)
                    .load(item.realmGet$profilePicUrl())
                    .error(R.mipmap.ic_avatar_placeholder)
                    .placeholder(R.mipmap.ic_avatar_placeholder)
                    .fitCenter()
                    .dontAnimate()
                    .into(itemViewHolder.iconIv);
            if (type == 2) {
                itemViewHolder.platformIcon.setVisibility(View.VISIBLE);
                itemViewHolder.platformIcon.setImageResource(Utility
                        .getPlatformIconSmall(item.socialNetwork));
            }
            // Full opacity when open and 40% when closed; the check mark follows isOpen through
            // its selected state instead.
            itemViewHolder.iconIv.setAlpha(isOpen ? 1.f : 0.40f);
            itemViewHolder.platformIcon.setAlpha(isOpen ? 1.f : 0.40f);
            // The check mark shows only for selected entries in type 1; every other case hides it
            // but keeps its space.
            if (type == 1 && item.is_selected) {
                itemViewHolder.checkBox.setVisibility(View.VISIBLE);
                itemViewHolder.checkBox.setSelected(isOpen);
            } else {
                itemViewHolder.checkBox.setVisibility(View.INVISIBLE);
            }
            // Only the entry at the last index of mDatas shows the bottom divider; for example,
            // with 4 entries, position 3 gets it. If the last entry is an add row, that row goes
            // through the other branch, so no person row shows the divider.
            if (position == mDatas.size() - 1) {
                itemViewHolder.bottomDiv.setVisibility(View.VISIBLE);
            } else {
                itemViewHolder.bottomDiv.setVisibility(View.GONE);
            }
            // Tap-to-select is wired only in type 1.
            if (type == 1) {
                itemViewHolder.contentView.setOnClickListener(v -> {
                    if (isOpen) {
                        callback.onSelectedChange(item, itemViewHolder.getAdapterPosition());
                    }
                });
            }
            // Only the row at position 1 in type 2 has no long-click handler. It is set explicitly
            // to null so that a recycled holder drops a listener from an earlier binding.
            if (type != 2 || position != 1) {
                itemViewHolder.contentView.setOnLongClickListener(v -> {
                    if (isOpen)
                        callback.onItemLongClick(item, itemViewHolder.getAdapterPosition());
                    return true;
                });
            } else {
                itemViewHolder.contentView.setOnLongClickListener(null);
            }
        } else if (holder instanceof ViewHolderAdd) {
            ViewHolderAdd addViewHolder = (ViewHolderAdd) holder;
            // The label is add_tag_people for type 1 and add_social_account for every other type.
            addViewHolder.addTv.setText(type == 1 ? R.string.add_tag_people : R.string.add_social_account);
            // The listener sits on the whole row, not just the text, and fires whether or not the
            // list is open.
            addViewHolder.itemView.setOnClickListener(v -> callback.onAddClick());
            addViewHolder.addTv.setEnabled(isOpen);
        }
    }

    @Override
    public RecyclerView.ViewHolder createHolder(View itemView, ViewGroup parent, int viewType) {
        return viewType == TYPE_ADD ? new ViewHolderAdd(itemView) : new ItemViewHolder(itemView);
    }

    @Override
    protected int getViewType(int position, UserSearch cc) {
        // Only the string "-1" marks the add entry; any other id, null included, gives a normal
        // row.
        return "-1".equals(cc.realmGet$id()) ? TYPE_ADD : TYPE_NORMAL;
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return viewType == TYPE_ADD ? R.layout.item_preset_add : R.layout.item_default_tag_people;
    }

    static class ViewHolderAdd extends RecyclerView.ViewHolder {
        @BindView(R.id.preset_item_add)
        TextView addTv;

        ViewHolderAdd(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    static class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.top_iv_avatar)
        CircleImageView iconIv;
        @BindView(R.id.top_name)
        TextView nameTv;
        @BindView(R.id.top_sub_name)
        TextView subNameTv;
        @BindView(R.id.top_platform_icon)
        ImageView platformIcon;
        @BindView(R.id.default_cc_item_cb)
        ImageView checkBox;
        @BindView(R.id.dtp_item_bottom_div)
        View bottomDiv;
        @BindView(R.id.dtp_item_content)
        View contentView;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
