/*
 * Shows story media as fixed-size preview tiles and reports taps with the tapped Media and its
 * current position. createHolder sets the tile size and keeps it in two fields. convert loads the
 * preview with Glide and passes that size to UiUtils.setupSticker4Product for the product sticker.
 * convert also shows a play icon for one media type.
 */
package com.evbevik.android.post.feature.story.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evbevik.android.post.R;
import com.evbevik.android.post.bean.Media;
import com.evbevik.android.post.feature.base.recyclerview.CommonBaseAdapter;
import com.evbevik.android.post.utils.PxUtils;
import com.evbevik.android.post.utils.UiUtils;
import com.evbevik.android.post.utils.Utility;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;

import java.util.List;

import javax.annotation.Nonnull;

public class StoryItemAdapter extends CommonBaseAdapter<Media> {

    private Callback mCallback;
    /**
     * Both fields are set in createHolder, which runs before any holder is bound, so convert sees
     * the computed size rather than zero.
     */
    private int itemWidth;
    private int itemHeight;

    public StoryItemAdapter(Context context, List<Media> datas, @Nonnull Callback callback) {
        super(context, datas);
        this.mCallback = callback;
    }

    @Override
    protected void convert(RecyclerView.ViewHolder baseHolder, Media data, int position) {
        ViewHolder holder = (ViewHolder) baseHolder;

        // The preview is decoded as a bitmap in ARGB_8888, four bytes per pixel, then
        // center-cropped to the tile. The placeholder and error images are the same.
        Glide.with(mContext)
                .load(data.getPreviewUrl())
                .asBitmap()
                .format(DecodeFormat.PREFER_ARGB_8888)
                .placeholder(R.mipmap.ic_dafelut_placeholder_high)
                .error(R.mipmap.ic_dafelut_placeholder_high)
                .centerCrop()
                .dontAnimate()
                .into(holder.iv);

        UiUtils.setupSticker4Product(mContext, data, holder.productStickerTv, itemWidth, itemHeight, true);

        // Only media whose type equals 2 show the play icon, and INVISIBLE keeps the icon's space
        // in the layout.
        holder.videoPlay.setVisibility(data.type == 2 ? View.VISIBLE : View.INVISIBLE);

        holder.itemView.setOnClickListener(v -> mCallback.onItemClick(data, holder.getAdapterPosition()));
    }

    @Override
    public RecyclerView.ViewHolder createHolder(View itemView, int viewType) {
        itemHeight = PxUtils.dp2px(mContext, 180);
        // The width follows the height: if dp2px returns 540 and the rate is 0.5625, the width is
        // 303 after the cast drops the fraction.
        itemWidth = (int) (Utility.getStoryWidthHeightRate(mContext) * itemHeight);
        itemView.getLayoutParams().width = itemWidth;
        itemView.getLayoutParams().height = itemHeight;

        return new ViewHolder(itemView);
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_story_schedule;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.story_item_iv)
        ImageView iv;

        @BindView(R.id.story_item_video_play)
        ImageView videoPlay;

        @BindView(R.id.story_item_product_tv)
        TextView productStickerTv;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface Callback {
        void onItemClick(Media data, int adapterPosition);
    }
}
