/*
 * Lists publishers with their scheduled post times, drawing full rows only for publishers on one
 * chosen social network. getViewType compares each publisher's network with socialNetwork and
 * picks either a full row or an empty placeholder. convert then fills only the full rows with the
 * avatar, platform icon, name and time. A missing time shows the "none" text, and times already
 * past are drawn in the accent color.
 */
package com.evbevik.android.post.feature.schedulepost.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evbevik.android.post.R;
import com.evbevik.android.post.bean.PostTimePublisher;
import com.evbevik.android.post.feature.base.recyclerview.MultiBaseAdapter;
import com.evbevik.android.post.utils.DateUtils;
import com.evbevik.android.post.utils.Utility;
import com.bumptech.glide.Glide;

import java.util.List;

public class PostTimeAdapter extends MultiBaseAdapter<PostTimePublisher> {
    private static final int TYPE_NORMAL = 1;
    private static final int TYPE_EMPTY = 2;
    private Callback callback;
    /**
     * The network whose publishers get full rows; it stays 0 until setSocialNetwork is called.
     */
    private int socialNetwork;
    /**
     * Whether a row with no post time uses the accent color instead of the normal summary color.
     */
    private boolean redColorForNone;
    private int colorNormal;
    private int colorRed;

    public PostTimeAdapter(Context context, List<PostTimePublisher> list, Callback callback) {
        super(context, list);
        this.callback = callback;
        // Both colors are read once here, so convert does not look them up for every row.
        colorNormal = mContext.getColor(R.color.summaryTextColor);
        colorRed = mContext.getColor(R.color.colorAccent);
    }

    /**
     * Neither setter refreshes the list, so rows bound before the call keep their old type and
     * color until the caller notifies a change.
     */
    public void setSocialNetwork(int socialNetwork) {
        this.socialNetwork = socialNetwork;
    }

    public void setRedColorForNone(boolean redColorForNone) {
        this.redColorForNone = redColorForNone;
    }

    @Override
    protected void convert(RecyclerView.ViewHolder holder, PostTimePublisher postTimePublish, int viewType, int position) {
        // Placeholder rows have no bound views, so only ItemViewHolder rows are filled.
        if (holder instanceof ItemViewHolder) {
            ItemViewHolder itemHolder = (ItemViewHolder) holder;
            Glide.with(mContext)
                    .load(postTimePublish.publisher.socialProfilePicture)
                    .error(R.mipmap.ic_avatar_placeholder)
                    .placeholder(R.mipmap.ic_avatar_placeholder)
                    .fitCenter()
                    .dontAnimate()
                    .into(itemHolder.avatarIcon);

            itemHolder.platformIcon.setImageResource(Utility.getPlatformIconSmall(postTimePublish.publisher.getSocialNetwork()));
            itemHolder.nameTv.setText(postTimePublish.publisher.getSocialUsername());
            if (postTimePublish.postTime == null) {
                itemHolder.timeTv.setText(R.string.text_none);
                itemHolder.timeTv.setTextColor(redColorForNone ? colorRed : colorNormal);
            } else {
                // The time is formatted in the entry's own time zone.
                itemHolder.timeTv.setText(DateUtils.convertDateToString3(postTimePublish.postTime, postTimePublish.timeZone));
                // A time earlier than the device clock's current time is drawn in the accent
                // color, so a post whose time has passed stands out.
                boolean red = postTimePublish.postTime.getTime() < System.currentTimeMillis();
                itemHolder.timeTv.setTextColor(red ? colorRed : colorNormal);
            }
            // The position is read at tap time so it stays correct after rows shift.
            itemHolder.itemView.setOnClickListener(view -> callback.onItemClick(postTimePublish, itemHolder.getAdapterPosition()));
        }
    }

    @Override
    public RecyclerView.ViewHolder createHolder(View itemView, ViewGroup parent, int viewType) {
        // Any type other than TYPE_NORMAL gets an EmptyViewHolder.
        return viewType == TYPE_NORMAL ? new ItemViewHolder(itemView) : new EmptyViewHolder(itemView);
    }

    @Override
    protected int getViewType(int position, PostTimePublisher postTimePublish) {
        return postTimePublish.publisher.getSocialNetwork() == socialNetwork ? TYPE_NORMAL : TYPE_EMPTY;
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return viewType == TYPE_NORMAL ? R.layout.item_post_time : R.layout.item_post_time_empty;
    }

    static class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.post_time_avatar)
        ImageView avatarIcon;
        @BindView(R.id.post_time_platform_icon)
        ImageView platformIcon;
        @BindView(R.id.post_time_name)
        TextView nameTv;
        @BindView(R.id.post_time_time)
        TextView timeTv;

        public ItemViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holds the placeholder layout for publishers on other networks and binds no views.
     */
    static class EmptyViewHolder extends RecyclerView.ViewHolder {
        public EmptyViewHolder(View view) {
            super(view);
        }
    }

    public interface Callback {

        void onItemClick(PostTimePublisher postTimePublish, int position);
    }
}
