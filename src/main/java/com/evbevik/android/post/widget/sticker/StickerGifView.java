/*
 * Shows an animated image as a movable sticker. Its height follows a width-to-height ratio given
 * at construction, and the image loads from the path in textData.text with a progress placeholder.
 */
package com.evbevik.android.post.widget.sticker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evbevik.android.post.R;
import com.evbevik.android.post.bean.TextData;
import com.evbevik.android.post.utils.PxUtils;
import com.evbevik.android.post.utils.Utility;
import com.evbevik.android.post.widget.BaseMovingSticker;
import com.bumptech.glide.Glide;

public class StickerGifView extends BaseMovingSticker<StickerGifView>{
    @BindView(R.id.item_gif_iv)
    ImageView mImage;

    private float whRatio;

    public StickerGifView(Context context, float ratio) {
        this(context, null, ratio);
    }

    public StickerGifView(Context context, AttributeSet attrs, float ratio) {
        super(context, attrs);
        // Stored before init runs, because init divides by it to set the content height.
        whRatio = ratio;
        View rootView = LayoutInflater.from(context).inflate(R.layout.view_sticker_gif, this);
        ButterKnife.bind(this, rootView);
        bindBaseView(rootView);
        init();
    }

    @Override
    protected void init() {
        super.init();
        ViewGroup.LayoutParams layoutParams = mContentView.getLayoutParams();
        // Height is 120 dp divided by the ratio, e.g. 360 px at density 3 over 1.5 gives 240 px. A
        // ratio of 0 makes the division infinite, and the int cast yields Integer.MAX_VALUE.
        layoutParams.height = (int) (PxUtils.dp2px(getContext(), 120) / whRatio);
        mContentView.setLayoutParams(layoutParams);
    }

    @Override
    public void setTextData(TextData textData) {
        super.setTextData(textData);
        Glide.with(getContext())
                .load(textData.text)
                .placeholder(Utility.createProgressDrawable(mContext))
                .crossFade()
                .into(mImage);
    }

    /**
     * Returns the same text that setTextData loaded.
     */
    public String getGifPath() {
        return mTextData.text.toString();
    }
}
