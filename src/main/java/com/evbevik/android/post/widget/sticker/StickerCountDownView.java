/*
 * Shows a countdown as a movable sticker: a title, six digit cards in three pairs with three unit
 * labels and two dividers, on a solid or gradient background. setTextData puts the question into
 * the title, turns the end timestamp into a Date for UiUtils.setTimeText to fill the digit and
 * unit views, and then colours everything through setViewColor. The getters read colours and the
 * end time back from mTextData, except the name, which comes from the title view.
 */
package com.evbevik.android.post.widget.sticker;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evbevik.android.post.R;
import com.evbevik.android.post.bean.TextData;
import com.evbevik.android.post.utils.PixelUtils;
import com.evbevik.android.post.utils.PxUtils;
import com.evbevik.android.post.utils.UiUtils;
import com.evbevik.android.post.utils.Utility;
import com.evbevik.android.post.widget.BaseMovingSticker;

import java.util.Date;

public class StickerCountDownView extends BaseMovingSticker<StickerCountDownView> implements ISticker {

    @BindView(R.id.sticker_cd_name)
    TextView mNameTv;

    @BindView(R.id.add_cd_time1)
    TextView time11Tv;
    @BindView(R.id.add_cd_time2)
    TextView time12Tv;

    @BindView(R.id.add_cd_time3)
    TextView time21Tv;
    @BindView(R.id.add_cd_time4)
    TextView time22Tv;

    @BindView(R.id.add_cd_time5)
    TextView time31Tv;
    @BindView(R.id.add_cd_time6)
    TextView time32Tv;

    @BindView(R.id.add_cd_time_unit1)
    TextView timeUnit1Tv;
    @BindView(R.id.add_cd_time_unit2)
    TextView timeUnit2Tv;
    @BindView(R.id.add_cd_time_unit3)
    TextView timeUnit3Tv;

    @BindView(R.id.add_cd_div1)
    TextView div1;
    @BindView(R.id.add_cd_div2)
    TextView div2;

    /**
     * Background corner radius, converted from 6 dp; corner_small is the 4 dp radius of each digit
     * card.
     */
    private int corner;
    private int corner_small;

    public StickerCountDownView(Context context) {
        this(context, null);
    }

    public StickerCountDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        View rootView = LayoutInflater.from(context).inflate(R.layout.view_sticker_count_down, this);
        ButterKnife.bind(this, rootView);
        bindBaseView(rootView);
        init();
    }

    @Override
    protected void init() {
        super.init();
        corner = PxUtils.dp2px(getContext(), 6);
        corner_small = PxUtils.dp2px(getContext(), 4);
        ViewGroup.LayoutParams layoutParams = mContentView.getLayoutParams();
        // Width is the screen width less 80 dp, e.g. 1080 − 240 = 840 px at density 3.
        layoutParams.width = PixelUtils.getScreenWidth(mContext) - PxUtils.dp2px(mContext, 80);
        mContentView.setLayoutParams(layoutParams);
    }

    @Override
    public void setTextData(TextData textData) {
        super.setTextData(textData);
        mNameTv.setText(textData.question);
        // end_ts holds seconds. Multiplying by the long 1000L keeps the arithmetic in long, since
        // in int arithmetic any value past about 2.1 million seconds would overflow at ×1000.
        UiUtils.setTimeText(new Date(textData.end_ts * 1000L),
                new TextView[]{time11Tv, time12Tv, time21Tv, time22Tv, time31Tv, time32Tv},
                new TextView[]{timeUnit1Tv, timeUnit2Tv, timeUnit3Tv});
        setViewColor(textData);
    }

    private void setViewColor(TextData textData) {
        mNameTv.setTextColor(textData.textColor);
        // Equal start and end colours give a solid rounded shape; otherwise the shape is a
        // gradient between them.
        if (textData.bgColor == textData.bgEndColor) {
            mContentView.setBackground(Utility.createColorShape(textData.bgColor, corner));
        } else {
            mContentView.setBackground(Utility.createGradientShape(textData.bgColor, textData.bgEndColor, corner));
        }
        // Units and dividers turn black only when the start colour is exactly white. Any other
        // start colour, including near-white, gives white.
        int textColor = getResources().getColor(textData.bgColor == Color.WHITE ? R.color.black : R.color.white);

        div1.setTextColor(textColor);
        div2.setTextColor(textColor);
        timeUnit1Tv.setTextColor(textColor);
        timeUnit2Tv.setTextColor(textColor);
        timeUnit3Tv.setTextColor(textColor);

        // One drawable instance becomes the background of all six digit cards.
        GradientDrawable digitBg = Utility.createColorShape(textData.digit_card_color, corner_small);
        TextView[] cards = new TextView[]{time11Tv, time12Tv, time21Tv, time22Tv, time31Tv, time32Tv};
        for (TextView card : cards) {
            card.setBackground(digitBg);
            card.setTextColor(textData.digit_color);
        }
    }

    /**
     * Returns the text the title view shows, not mTextData.question directly.
     */
    public String getCountDownName() {
        return mNameTv.getText().toString();
    }

    public int getTextColor() {
        return mTextData.textColor;
    }

    public int getBackgroundColor() {
        return mTextData.bgColor;
    }

    public int getBackgroundEndColor() {
        return mTextData.bgEndColor;
    }

    public int getDigitColor() {
        return mTextData.digit_color;
    }

    public int getDigitCardColor() {
        return mTextData.digit_card_color;
    }

    /**
     * Returns seconds as stored, not the millisecond value passed to the Date.
     */
    public int getEndTime() {
        return mTextData.end_ts;
    }
}
