/*
 * Binds each publiship to a row showing avatar, platform icon, account name, sub-name and an
 * on/off label for its preset time. A header text is shown above the first row of each run of
 * equal publiship type, taken from the category array loaded once in the constructor. The on/off
 * label is read from SettingHelper every time a row is bound, and row taps go to the Callback with
 * the data and the current adapter position.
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
import com.evbevik.android.post.helper.SettingHelper;
import com.evbevik.android.post.utils.Utility;
import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class PresetTimeInsAdapter extends CommonBaseAdapter<Publiship> {

    private Callback callback;
    /**
     * Category titles indexed directly by getPublishipType(), so every type value must be a valid
     * index into this array.
     */
    private String[] topDescs;

    public PresetTimeInsAdapter(Context context, List<Publiship> datas, Callback callback) {
        super(context, datas);
        this.callback = callback;
        topDescs = Utility.getAccountsCategory(context);
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_preset_time_ins;
    }

    @Override
    protected void convert(RecyclerView.ViewHolder holder, Publiship data, int position) {
        // The cast holds because createHolder only ever returns an ItemViewHolder.
        ItemViewHolder vh = (ItemViewHolder) holder;
        // The placeholder avatar is shown both while loading and on failure; dontAnimate skips
        // Glide's transition animation.
        Glide.with(mContext).load(data.publisher.socialProfilePicture)
                .error(R.mipmap.ic_avatar_placeholder)
                .placeholder(R.mipmap.ic_avatar_placeholder)
                .fitCenter()
                .dontAnimate()
                .into(vh.iconIv);
        vh.platformIcon.setImageResource(Utility.getPlatformIconSmall(data.publisher.getSocialNetwork()));
        vh.nameTv.setText(data.publisher.socialUsername);
        Utility.setupSubName(mContext, data, vh.subNameTv);

        // Rows are reused, so the header must be hidden explicitly when none applies, or a
        // recycled row would keep an old header.
        if (getTopDesc(position) != null) {
            vh.topDescTv.setVisibility(View.VISIBLE);
            vh.topDescTv.setText(getTopDesc(position));
        } else {
            vh.topDescTv.setVisibility(View.GONE);
        }
        vh.rightTv.setText(getPresetTime(data.publisher.id));
        // getAdapterPosition is read at click time, so the position passed reflects later inserts
        // or removals rather than the bind-time value.
        vh.itemView.setOnClickListener(v -> {
            if (callback != null) {
                callback.onItemClick(data, vh.getAdapterPosition());
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder createHolder(View view, int viewType) {
        return new ItemViewHolder(view);
    }

    /**
     * Returns a header only where the type changes: for types [0, 0, 1], positions 0 and 2 get
     * topDescs[0] and topDescs[1] and position 1 gets null. The list must be grouped by type, or a
     * header repeats.
     */
    private String getTopDesc(int pos) {
        int type = mDatas.get(pos).getPublishipType();
        if (pos == 0 || type != mDatas.get(pos - 1).getPublishipType()) {
            return topDescs[type];
        }
        return null;
    }

    /**
     * Checks settings 0, 1 and 2 (held as post, story and repost) for this publisher id and shows
     * on when any is true; for example post false, story true, repost false gives text_on.
     */
    private String getPresetTime(int pubId) {
        boolean post = SettingHelper.getInstance().getPresetTime(pubId, 0);
        boolean story = SettingHelper.getInstance().getPresetTime(pubId, 1);
        boolean repost = SettingHelper.getInstance().getPresetTime(pubId, 2);
        return mContext.getString(post || story || repost ? R.string.text_on : R.string.text_off);
    }

    static class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.uap_top)
        TextView topDescTv;
        /**
         * 头像
         */
        @BindView(R.id.uap_icon)
        CircleImageView iconIv;
        /**
         * 平台
         */
        @BindView(R.id.pti_platform_icon)
        ImageView platformIcon;
        /**
         * 账户
         */
        @BindView(R.id.uap_name)
        TextView nameTv;
        /**
         * 账户类型
         */
        @BindView(R.id.uap_sub_name)
        TextView subNameTv;
        /**
         * 预设发布点
         */
        @BindView(R.id.pti_right_tv)
        TextView rightTv;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Receives row taps; pos may be RecyclerView.NO_POSITION if the row was removed before the
     * click is handled.
     */
    public interface Callback {
        void onItemClick(Publiship data, int pos);
    }
}
