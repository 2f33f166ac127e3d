/*
 * Lists social accounts with a checkbox each and lets the user pick accounts within a per-network
 * quota fixed at construction. Every bind recomputes the row's checkbox state from selectedSet and
 * stores it as a view tag (0, 1 or 10). The click handler reads that tag to select the account,
 * refuse it through onCannotAdd, or deselect it. Every change redraws the whole list, and
 * onCheckedCountChange reports the new total.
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
import com.evbevik.android.post.feature.base.recyclerview.CommonBaseAdapter;
import com.evbevik.android.post.utils.Utility;
import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class SetUapAdapter extends CommonBaseAdapter<Publiship> {
    private final int remainUapCount_ins;
    private final int remainUapCount_lk;
    private final int remainUapCount_tw;
    private final int remainUapCount_fb;
    private final int remainUapCount_pin;
    private final int remainUapCount_tk;
    private final int remainUapCount_gb;

    /**
     * Starts empty, so every row begins either selectable or blocked; membership depends on
     * Publiship's equals and hashCode.
     */
    private final Set<Publiship> selectedSet;
    private Callback callback;

    public interface Callback {
        void onCannotAdd(int network);
        void onCheckedCountChange(int count);
    }

    /**
     * The counts arrive as ins, fb, tw, link, pin, tk, gb, an order unlike the field declarations,
     * so swapping arguments gives one network another's quota.
     */
    public SetUapAdapter(Context context, List<Publiship> data,
                         int count_ins, int count_fb, int count_tw, int count_link, int count_pin, int count_tk, int count_gb) {
        super(context, data);

        remainUapCount_ins = count_ins;
        remainUapCount_fb = count_fb;
        remainUapCount_tw = count_tw;
        remainUapCount_lk = count_link;
        remainUapCount_pin = count_pin;
        remainUapCount_tk = count_tk;
        remainUapCount_gb = count_gb;

        selectedSet = new HashSet<>();
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_assign_ins;
    }

    @Override
    protected void convert(RecyclerView.ViewHolder holder, Publiship data, int pos) {
        ItemViewHolder vh = (ItemViewHolder) holder;

        Glide.with(mContext)
                .load(data.publisher.socialProfilePicture)
                .error(R.mipmap.ic_avatar_placeholder)
                .placeholder(R.mipmap.ic_avatar_placeholder)
                .fitCenter()
                .dontAnimate()
                .into(vh.iconIv);
        vh.platformIcon.setImageResource(Utility.getPlatformIconSmall(data.publisher.getSocialNetwork()));
        vh.nameTv.setText(data.publisher.getSocialUsername());

        //0 selected, 10 selectable, 1 limit reached--cannot be added
        if (selectedSet.contains(data)) {
            vh.checkBox.setTag(R.id.cb_status_tag, 0);
            vh.checkBox.setImageResource(R.mipmap.common_cb_checked);
        } else if (
            (data.publisher.isInstagram() && getSelectedCount(1) >= remainUapCount_ins) ||
                ((data.publisher.isFacebook()) && (getSelectedCount(2) + getSelectedCount(3) >= remainUapCount_fb)) ||
                ((data.publisher.isLinkedin()) && (getSelectedCount(7) + getSelectedCount(8) >= remainUapCount_lk)) ||
                (data.publisher.isTwitter() && getSelectedCount(4) >= remainUapCount_tw) ||
                (data.publisher.isPinterest() && getSelectedCount(5) >= remainUapCount_pin) ||
                (data.publisher.isTikTok() && getSelectedCount(9) >= remainUapCount_tk) ||
                (data.publisher.isMyBusiness() && getSelectedCount(10) >= remainUapCount_gb)
            ) {
            // A row is blocked once its network's selected count reaches the quota: with quota 2
            // and getSelectedCount(1) at 2, every unselected Instagram row lands here. Facebook
            // sums networks 2 and 3, and LinkedIn sums 7 and 8, against one quota each.
            vh.checkBox.setTag(R.id.cb_status_tag, 1);
            vh.checkBox.setImageResource(R.mipmap.common_cb_uncheckable);
        } else {
            vh.checkBox.setTag(R.id.cb_status_tag, 10);
            vh.checkBox.setImageResource(R.mipmap.common_cb_gray);
        }
        // Rechecked on every bind because recycled views move between positions; the spacer shows
        // only under the last item.
        vh.bottomSpacing.setVisibility(pos == mDatas.size() - 1 ? View.VISIBLE : View.GONE);

        vh.checkBox.setOnClickListener(v -> {
            if (selectedSet.contains(data)) {
                selectedSet.remove(data);
                onCountChange();
            } else {
                // The tag was written by this row's latest bind; a blocked row (1) only reports
                // through onCannotAdd and leaves the set unchanged.
                int type = (int)v.getTag(R.id.cb_status_tag);
                if (type == 1) {
                    if (callback!=null) {
                        callback.onCannotAdd(data.publisher.getSocialNetwork());
                    }
                } else if (type == 10){
                    selectedSet.add(data);
                    onCountChange();
                }
            }

            // The whole list is refreshed, because selecting or deselecting one row can block or
            // unblock other rows of the same network.
            notifyDataSetChanged();
        });
    }

    private void onCountChange() {
        if (callback != null) {
            callback.onCheckedCountChange(selectedSet.size());
        }
    }

    static class ItemViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.uap_top)
        TextView topDescTv;

        @BindView(R.id.uap_icon)
        CircleImageView iconIv;

        @BindView(R.id.iai_platform_icon)
        ImageView platformIcon;

        @BindView(R.id.uap_name)
        TextView nameTv;

        @BindView(R.id.uap_checkbox)
        ImageView checkBox;

        @BindView(R.id.spi_c_bottom_spacing)
        View bottomSpacing;

        public ItemViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
            // Done once per holder rather than per bind: the top description is always hidden and
            // the checkbox background removed.
            topDescTv.setVisibility(View.GONE);
            checkBox.setBackground(null);
        }
    }

    /* private functions */
    private int getDataId(Publiship uap) {
        return uap.id;
    }

    /* public functions */
    public int getSelectedCount(int network) {
        // Walks every selected item on each call, matching getSocialNetwork exactly; it returns 0
        // when nothing is selected.
        int count = 0;

        for (Publiship u : selectedSet) {
            if (u.publisher.getSocialNetwork() == network) {
                count ++;
            }
        }

        return count;
    }

    /**
     * Builds a new set of ids, so callers can modify it without touching the selection; items that
     * share an id collapse into one entry.
     */
    public Set<Integer> getSelectedSet() {
        Set<Integer> result = new HashSet<>();

        for (Publiship u : selectedSet) {
            result.add(getDataId(u));
        }

        return result;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    @Override
    public RecyclerView.ViewHolder createHolder(View itemView, int viewType) {
        return new ItemViewHolder(itemView);
    }
}
