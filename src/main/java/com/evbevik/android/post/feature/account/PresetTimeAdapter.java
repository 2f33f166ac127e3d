/*
 * Shows a list of time strings as selectable rows; an item equal to TEXT_ADD_TIME is drawn as an
 * add row instead. The selection set passed in is kept by reference, so toggles made here are seen
 * through getSelectedSet and by the caller; a null set is replaced with an empty one. The isOpen
 * flag from setOpen gates every click and switches rows between enabled and greyed. setOpen does
 * not refresh the list, so the flag shows on the next bind. Clicks, long clicks, add clicks and
 * selection changes are reported through Callback.
 */
package com.evbevik.android.post.feature.account;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evbevik.android.post.R;
import com.evbevik.android.post.feature.base.recyclerview.MultiBaseAdapter;
import com.evbevik.android.post.utils.DateUtils;
import com.evbevik.android.post.utils.Utility;

import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.annotation.Nonnull;

public class PresetTimeAdapter extends MultiBaseAdapter<String> {

    private static final int TYPE_NORMAL = 1;
    private static final int TYPE_ADD = 2;

    /**
     * Sentinel list item: getViewType turns every item equal to this string into an add row.
     */
    static final String TEXT_ADD_TIME = "add-preset-time";
    private Set<String> selectedSet;
    private Drawable iconSelected;
    private Drawable iconGray;
    private Drawable iconTransparent;

    private Callback mCallback;

    private boolean isOpen;

    PresetTimeAdapter(Context context, List<String> list, Set<String> selectedSet, Callback callback) {
        super(context, list);
        this.selectedSet = selectedSet;
        mCallback = callback;
        if (selectedSet == null) {
            this.selectedSet = new HashSet<>();
        }
        // The drawables are loaded once here and shared by every row.
        iconSelected = context.getDrawable(R.mipmap.select_normal);
        iconGray = context.getDrawable(R.mipmap.select_gray);
        iconTransparent = context.getDrawable(android.R.color.transparent);
    }

    public void setOpen(boolean open) {
        isOpen = open;
    }

    /**
     * Listeners are set again on every bind because holders are reused for other items, so each
     * lambda must capture the item bound now.
     */
    @Override
    protected void convert(RecyclerView.ViewHolder vh, String item, int type, final int position) {
        if (type == TYPE_NORMAL) {
            ViewHolderNormal vh1 = (ViewHolderNormal) vh;
            vh1.timeTv.setText(getTimeShow(item));
            vh1.timeTv.setEnabled(isOpen);
            // Icon rule: selected and open gives iconSelected, selected and closed gives iconGray,
            // unselected gives the transparent drawable.
            if (selectedSet.contains(item)) {
                vh1.cb.setImageDrawable(isOpen ? iconSelected : iconGray);
            } else {
                vh1.cb.setImageDrawable(iconTransparent);
            }
            // The set is changed first, then notifyDataSetChanged redraws all icons, then the
            // callback runs, so the listener sees the new selection.
            vh1.cb.setOnClickListener((v) -> {
                if (!isOpen) return;
                if (selectedSet.contains(item)) {
                    selectedSet.remove(item);
                } else {
                    selectedSet.add(item);
                }
                notifyDataSetChanged();
                if (mCallback != null) {
                    mCallback.onItemSelectedStateChange();
                }
            });
            // Returning true consumes the long press, so the row's click listener does not fire as
            // well. The position is read at click time rather than taken from the bind.
            vh.itemView.setOnLongClickListener(v -> {
                if (isOpen && mCallback != null) {
                    mCallback.onItemLongClick(item, vh.getAdapterPosition());
                }
                return true;
            });
        } else if (type == TYPE_ADD) {
            ((ViewHolderAdd) vh).tv.setEnabled(isOpen);
        }
        // A click on a normal row goes to onItemClick and a click on the add row goes to
        // onAddClick. Nothing happens while closed or when no callback is set.
        vh.itemView.setEnabled(isOpen);
        vh.itemView.setOnClickListener((v) -> {
            if (!isOpen) return;
            if (mCallback != null) {
                if (type == TYPE_NORMAL) {
                    mCallback.onItemClick(item, vh.getAdapterPosition());
                } else {
                    mCallback.onAddClick();
                }
            }
        });
    }

    /**
     * Expects "HH:mm", with the hour at characters 0–1 and the minutes at 3–4. Example: "09:30"
     * sets hour 9, minute 30 on today's date before formatting. In 24-hour mode the string is
     * returned unchanged. A shorter string throws StringIndexOutOfBoundsException and non-digits
     * throw NumberFormatException.
     */
    private String getTimeShow(String time) {
        if (Utility.is24Hour()) return time;
        Calendar instance = Calendar.getInstance();
        instance.set(Calendar.HOUR_OF_DAY, Integer.parseInt(time.substring(0, 2)));
        instance.set(Calendar.MINUTE, Integer.parseInt(time.substring(3, 5)));
        return DateUtils.convert10(new Date(instance.getTimeInMillis()), instance.getTimeZone());
    }

    /**
     * Returns the live set, never null, so changes made by the caller affect which rows are drawn
     * as selected.
     */
    @Nonnull
    Set<String> getSelectedSet() {
        return selectedSet;
    }

    @Override
    public RecyclerView.ViewHolder createHolder(View v, ViewGroup parent, int viewType) {
        if (viewType == TYPE_NORMAL) {
            return new ViewHolderNormal(v);
        } else {
            return new ViewHolderAdd(v);
        }
    }

    @Override
    protected int getViewType(int position, String item) {
        return TEXT_ADD_TIME.equals(item) ? TYPE_ADD : TYPE_NORMAL;
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return viewType == TYPE_NORMAL ? R.layout.item_preset_normal : R.layout.item_preset_add;
    }

    static class ViewHolderAdd extends RecyclerView.ViewHolder {
        @BindView(R.id.preset_item_add)
        TextView tv;

        ViewHolderAdd(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    static class ViewHolderNormal extends RecyclerView.ViewHolder {
        @BindView(R.id.preset_item_time)
        TextView timeTv;
        @BindView(R.id.preset_item_cb)
        ImageView cb;

        ViewHolderNormal(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * None of these methods is called while the adapter is closed. onItemSelectedStateChange is
     * called after the selection set has already been updated.
     */
    public interface Callback {
        void onAddClick();

        void onItemClick(String item, int position);

        void onItemLongClick(String item, int position);

        void onItemSelectedStateChange();
    }
}
