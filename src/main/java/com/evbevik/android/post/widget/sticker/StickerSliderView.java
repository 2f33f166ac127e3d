/*
 * Shows a slider sticker: an optional question above a disabled seek bar whose thumb is an emoji,
 * all on a rounded background in the sticker colour. The constructor inflates the layout, binds
 * the fields, passes the view to the base class and calls init, which sets the content to the
 * screen width less 80 dp. setTextData then applies a TextData, and the getters read the text back
 * from the views and the colours from the stored data.
 */
package com.evbevik.android.post.widget.sticker;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evbevik.android.post.R;
import com.evbevik.android.post.bean.TextData;
import com.evbevik.android.post.utils.PixelUtils;
import com.evbevik.android.post.utils.PxUtils;
import com.evbevik.android.post.utils.Utility;
import com.evbevik.android.post.widget.BaseMovingSticker;

public class StickerSliderView extends BaseMovingSticker<StickerSliderView> {

    @BindView(R.id.item_slider_question)
    TextView mQuestionTv;

    @BindView(R.id.item_slider_seekbar)
    SeekBar mSeekBar;
    @BindView(R.id.item_slider_seekbar_thumb)
    TextView mThumbTv;

    public StickerSliderView(Context context) {
        this(context, null);
    }

    public StickerSliderView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        View view = LayoutInflater.from(context).inflate(R.layout.view_sticker_slider, this);
        ButterKnife.bind(this, view);
        bindBaseView(view);
        init();
    }

    @Override
    protected void init() {
        super.init();
        // With the bar disabled, the slider can't be dragged inside the sticker.
        mSeekBar.setEnabled(false);

        ViewGroup.LayoutParams layoutParams = mContentView.getLayoutParams();
        layoutParams.width = PixelUtils.getScreenWidth(mContext) - PxUtils.dp2px(mContext, 80);
        mContentView.setLayoutParams(layoutParams);
    }

    @Override
    public void setTextData(TextData data) {
        super.setTextData(data);

        // An empty or null question hides the text view so it takes no space; the text colour is
        // set either way.
        if (TextUtils.isEmpty(data.question)) {
            mQuestionTv.setVisibility(GONE);
        } else {
            mQuestionTv.setVisibility(VISIBLE);
            mQuestionTv.setText(data.question);
        }
        mQuestionTv.setTextColor(data.textColor);

        mContentView.setBackground(Utility.createColorShape(data.bgColor, PxUtils.dp2px(getContext(), 6)));
        int seekDrawable;
        // There is one progress drawable for pure white, one for pure black and a shared one for
        // any other colour. These are exact int comparisons, so a near-white colour gets the
        // shared style.
        if (data.bgColor == Color.WHITE) {
            seekDrawable = R.drawable.seekbar_style;
        } else if (data.bgColor == Color.BLACK) {
            seekDrawable = R.drawable.seekbar_style_00_black;
        } else {
            seekDrawable = R.drawable.seekbar_style_00;
        }
        mSeekBar.setProgressDrawable(getContext().getDrawable(seekDrawable));

        mThumbTv.setText(data.emoji);
    }

    public String getQuestionText() {
        return mQuestionTv.getText().toString();
    }

    public String getEmoji() {
        // Reads the emoji back from the thumb text, so it is whatever setTextData last set.
        return mThumbTv.getText().toString();
    }

    public int getTextColor() {
        return mTextData.textColor;
    }

    public int getBackgroundColor() {
        return mTextData.bgColor;
    }
}
