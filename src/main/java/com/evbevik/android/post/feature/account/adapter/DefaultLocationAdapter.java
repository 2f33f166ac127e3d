/*
 * Shows a list of Location entries in a RecyclerView, where each entry is either a location row or
 * an add row. getViewType maps an entry to a type, and getItemLayoutId and createHolder use that
 * type to pick the layout and holder. convert then fills the holder and attaches listeners that
 * report to the Callback. An entry whose externalId is "-1" becomes the add row. A single isOpen
 * flag, set through setOpen, controls the enabled look of rows and gates the select and long-click
 * callbacks; this class never changes the list or its selections itself.
 */
package com.evbevik.android.post.feature.account.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evbevik.android.post.R;
import com.evbevik.android.post.bean.Location;
import com.evbevik.android.post.feature.base.recyclerview.MultiBaseAdapter;

import java.util.List;

public class DefaultLocationAdapter extends MultiBaseAdapter<Location> {
    private static final int TYPE_NORMAL = 1;
    private static final int TYPE_ADD = 2;
    private Callback callback;

    public DefaultLocationAdapter(Context context, List<Location> datas, Callback callback) {
        super(context, datas);
        this.callback = callback;
    }

    /**
     * Receives row events; the position passed is the holder's adapter position read when the
     * click happens.
     */
    public interface Callback {
        void onSelectedChange(Location cc, int position);

        void onAddClick();

        void onItemLongClick(Location cc, int position);
    }

    /**
     * Shared by every row: convert reads it at bind time for the enabled look, and the listeners
     * read it again at click time, so a change blocks or allows clicks at once but changes the
     * look only after rows are rebound.
     */
    private boolean isOpen;

    public void setOpen(boolean open) {
        isOpen = open;
    }

    @Override
    protected void convert(RecyclerView.ViewHolder holder, final Location item, int viewType, final int position) {
        if (holder instanceof ItemViewHolder) {
            ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
            final ItemViewHolder finalItemViewHolder = itemViewHolder;
            itemViewHolder.nameTv.setText(item.realmGet$name());
            // An empty or null address hides the second line with GONE, so the name takes its
            // space.
            if (TextUtils.isEmpty(item.realmGet$address())) {
                itemViewHolder.subNameTv.setVisibility(View.GONE);
            } else {
                itemViewHolder.subNameTv.setVisibility(View.VISIBLE);
                itemViewHolder.subNameTv.setText(item.realmGet$address());
            }
            itemViewHolder.nameTv.setEnabled(isOpen);
            itemViewHolder.subNameTv.setEnabled(isOpen);
            // Only selected entries show the check mark, and its selected state mirrors isOpen, so
            // a selected row in a closed list shows the unselected look; INVISIBLE keeps the
            // mark's space for unselected rows.
            if (item.is_selected) {
                itemViewHolder.checkBox.setVisibility(View.VISIBLE);
                itemViewHolder.checkBox.setSelected(isOpen);
            } else {
                itemViewHolder.checkBox.setVisibility(View.INVISIBLE);
            }

            // The position is taken from getAdapterPosition at click time rather than the bound
            // position, so it reflects moves made since binding.
            itemViewHolder.contentView.setOnClickListener(v -> {
                if (isOpen) {
                    callback.onSelectedChange(item, finalItemViewHolder.getAdapterPosition());
                }
            });
            itemViewHolder.contentView.setOnLongClickListener(v -> {
                if (isOpen) callback.onItemLongClick(item, finalItemViewHolder.getAdapterPosition());
                // Returning true even when closed consumes the long press, so no plain click
                // follows it.
                return true;
            });
        } else if (holder instanceof ViewHolderAdd) {
            ViewHolderAdd addViewHolder = (ViewHolderAdd) holder;
            addViewHolder.addTv.setText(R.string.add_location);
            // The add callback fires whatever isOpen is; only the text's enabled look follows the
            // flag.
            addViewHolder.addTv.setOnClickListener(v -> callback.onAddClick());
            addViewHolder.addTv.setEnabled(isOpen);
        }
    }

    @Override
    public RecyclerView.ViewHolder createHolder(View itemView, ViewGroup parent, int viewType) {
        // Any view type other than TYPE_ADD gets a location row holder.
        return viewType == TYPE_ADD ? new ViewHolderAdd(itemView) : new ItemViewHolder(itemView);
    }

    @Override
    protected int getViewType(int position, Location cc) {
        // For example, two saved locations plus one entry with externalId "-1" render as two
        // location rows and one add row.
        return "-1".equals(cc.realmGet$externalId()) ? TYPE_ADD : TYPE_NORMAL;
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return viewType == TYPE_ADD ? R.layout.item_preset_add : R.layout.item_default_loc;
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
        @BindView(R.id.top_name)
        TextView nameTv;
        @BindView(R.id.top_sub_name)
        TextView subNameTv;
        @BindView(R.id.default_cc_item_cb)
        ImageView checkBox;
        @BindView(R.id.dtp_item_content)
        View contentView;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
