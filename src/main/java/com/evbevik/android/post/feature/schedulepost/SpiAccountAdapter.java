/*
 * Shows a list of publishing accounts. Accounts whose social network passes the showSocialNetwork
 * filter get a full row with avatar, platform icon and name; the others get an empty layout.
 * getViewType makes that choice per item through fitPlatform, and getItemLayoutId and createHolder
 * map the chosen type to a layout and a holder. convert fills only the full rows.
 * getSelected4Platform and updateSelected4Platform read and replace the subset of mDatas that
 * belongs to one network, using the same matching rule.
 */
package com.evbevik.android.post.feature.schedulepost;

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

import java.util.ArrayList;
import java.util.List;

public class SpiAccountAdapter extends MultiBaseAdapter<Publiship> {

    private static final int TYPE_NORMAL = 1;
    private static final int TYPE_EMPTY = 2;

    private Callback callback;
    /**
     * Filter compared with getSocialNetwork_ignoreFbGroup. A value of -1 matches every account,
     * and the field stays 0 until the setter is called.
     */
    private int showSocialNetwork;

    public SpiAccountAdapter(Context mContext, Callback callback) {
        super(mContext);
        this.callback = callback;
    }

    public void setShowSocialNetwork(int showSocialNetwork) {
        this.showSocialNetwork = showSocialNetwork;
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        // Any type other than TYPE_NORMAL falls back to the empty layout, matching createHolder.
        return viewType == TYPE_NORMAL ? R.layout.item_spi_account : R.layout.item_spi_account_empty;
    }

    @Override
    protected void convert(RecyclerView.ViewHolder holder, Publiship publiship, int position, int realViewType) {
        // Empty holders have no views to fill, so they are skipped.
        if (holder instanceof ItemViewHolder) {
            ItemViewHolder itemViewHolder = (ItemViewHolder) holder;

            Glide.with(mContext)
                    .load(publiship.publisher.socialProfilePicture)
                    .error(R.mipmap.ic_dafelut_placeholder)
                    .placeholder(R.mipmap.ic_dafelut_placeholder)
                    .centerCrop()
                    .dontAnimate()
                    .into(itemViewHolder.icon);
            // The platform icon uses getSocialNetwork, while the filter uses the ignoreFbGroup
            // variant.
            itemViewHolder.platformIcon.setImageResource(Utility.getPlatformIconSmall(publiship.publisher.getSocialNetwork()));
            // The name is hidden when more than two accounts in the whole list match the filter.
            // For example, three matching accounts hide every name, and two show them. The check
            // scans mDatas once for each bound row.
            if (hideName()) {
                itemViewHolder.nameTv.setVisibility(View.GONE);
            } else {
                itemViewHolder.nameTv.setVisibility(View.VISIBLE);
                itemViewHolder.nameTv.setText(publiship.publisher.getSocialUsername());
            }


            // The callback reports only that a row was tapped, without the position or the
            // account.
            itemViewHolder.itemView.setOnClickListener(v -> {
                if (callback != null) {
                    callback.onItemClick();
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder createHolder(View view, ViewGroup parent, int realViewType) {
        return realViewType == TYPE_NORMAL ? new ItemViewHolder(view) : new EmptyViewHolder(view);
    }

    @Override
    protected int getViewType(int position, Publiship publiship) {
        return fitPlatform(publiship) ? TYPE_NORMAL : TYPE_EMPTY;
    }

    private boolean fitPlatform(Publiship publiship) {
        return showSocialNetwork == -1 || showSocialNetwork == publiship.publisher.getSocialNetwork_ignoreFbGroup();
    }

    private boolean hideName() {
        // Counting stops as soon as a third match is found, because only "more than two" matters.
        int count = 0;
        for (Publiship pu : mDatas) {
            if (!fitPlatform(pu)) {
                continue;
            }
            count++;
            if (count > 2) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the matching accounts in list order. With -1 this is a new list holding all of them.
     */
    public List<Publiship> getSelected4Platform(int socialNetwork) {
        List<Publiship> result = new ArrayList<>();
        for (Publiship pu : mDatas) {
            if (socialNetwork == -1 || socialNetwork == pu.publisher.getSocialNetwork_ignoreFbGroup()) {
                result.add(pu);
            }
        }
        return result;
    }

    public void updateSelected4Platform(List<Publiship> publishList, int socialNetwork) {
        // Iterates backwards so that removing index i doesn't shift the indexes still to be
        // visited.
        for (int i=mDatas.size() -1; i>=0; i--) {
            if (socialNetwork == -1 || socialNetwork == mDatas.get(i).publisher.getSocialNetwork_ignoreFbGroup()) {
                mDatas.remove(i);
            }
        }
        // Replacements are appended at the end, so the replaced accounts move after all the
        // others. With -1 the whole list is replaced by publishList.
        mDatas.addAll(publishList);

        notifyDataSetChanged();
    }

    public interface Callback {
        void onItemClick();
    }

    static class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.spi_item_icon)
        CircleImageView icon;
        @BindView(R.id.spi_item_platform_icon)
        ImageView platformIcon;
        @BindView(R.id.spi_item_name)
        TextView nameTv;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    static class EmptyViewHolder extends RecyclerView.ViewHolder {

        public EmptyViewHolder(View itemView) {
            super(itemView);
        }
    }
}
