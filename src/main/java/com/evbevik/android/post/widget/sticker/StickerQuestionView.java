/*
 * Shows a question sticker: a rounded board in the sticker's background colour that holds the
 * question text, the current account's profile picture and a helper label whose colours follow
 * that background. The constructor inflates the layout, binds the fields, hands the view to the
 * base class and then calls init, which fixes the content width. setTextData then fills everything
 * from a TextData. The text colour is applied after a 50 ms delay, because a zero colour means a
 * gradient sized from the question view's laid-out width and height.
 */
package com.evbevik.android.post.widget.sticker;

import android.content.Context;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evbevik.android.post.R;
import com.evbevik.android.post.bean.TextData;
import com.evbevik.android.post.helper.AccountHelper;
import com.evbevik.android.post.utils.PixelUtils;
import com.evbevik.android.post.utils.PxUtils;
import com.evbevik.android.post.utils.Utility;
import com.evbevik.android.post.widget.BaseMovingSticker;
import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

public class StickerQuestionView extends BaseMovingSticker<StickerQuestionView> {

    @BindView(R.id.sticker_question_board)
    View mBoardView;
    @BindView(R.id.slider_question_tv)
    TextView mQuestionTv;

    @BindView(R.id.slider_question_avatar)
    CircleImageView avatarIcon;
    @BindView(R.id.slider_question_type_sth)
    TextView typeSthTv;

    /**
     * Two resource colours for the gradient used when the text colour is zero; filled in init, so
     * updateQuestionTextColor needs init to have run.
     */
    private int[] gradientColors;

    public StickerQuestionView(Context context) {
        this(context, null);
    }

    public StickerQuestionView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        View view = LayoutInflater.from(context).inflate(R.layout.view_sticker_question, this);
        ButterKnife.bind(this, view);
        bindBaseView(view);
        init();
    }

    @Override
    protected void init() {
        super.init();
        gradientColors = new int[] {getResources().getColor(R.color.color_f_09), getResources().getColor(R.color.color_f_10)};

        ViewGroup.LayoutParams layoutParams = mContentView.getLayoutParams();
        // The content spans the screen width less 80 dp, e.g. a 1080 px screen at density 3 gives
        // 1080 − 240 = 840 px.
        layoutParams.width = PixelUtils.getScreenWidth(mContext) - PxUtils.dp2px(mContext, 80);
        mContentView.setLayoutParams(layoutParams);
    }

    @Override
    public void setTextData(TextData data) {
        super.setTextData(data);
        mQuestionTv.setText(data.question);
        // Delayed so the question view has been measured; before layout its width and height read
        // as zero and the gradient would have no span.
        postDelayed(() -> {
            updateQuestionTextColor(data.textColor);
        }, 50);
        mBoardView.setBackground(Utility.createColorShape(data.bgColor, PxUtils.dp2px(getContext(), 6)));
        Glide.with(getContext())
                .load(getProfilePicURL())
                .fitCenter()
                .dontAnimate()
                .error(R.mipmap.ic_avatar_placeholder)
                .placeholder(R.mipmap.ic_avatar_placeholder)
                .into(avatarIcon);
        avatarIcon.setBorderColor(data.bgColor);

        // The label background is light only on a pure black board and dark otherwise, while its
        // text turns dark only on pure white. So a red board gets a dark background with light
        // text.
        int typeSthBg = getResources().getColor(data.bgColor == Color.BLACK ? R.color.white_translucent4 : R.color.black_translucent3);
        typeSthTv.setBackground(Utility.createColorShape(typeSthBg, PxUtils.dp2px(getContext(), 4)));

        int typeSthTextColor = getResources().getColor(data.bgColor == Color.WHITE ? R.color.black_translucent5 : R.color.white_translucent5);
        typeSthTv.setTextColor(typeSthTextColor);
    }

    private void updateQuestionTextColor(int color) {
        // Zero selects the gradient, so a fully transparent colour can't be shown as a plain
        // colour.
        if (color == 0) {
            mQuestionTv.setTextColor(gradientColors[0]);

            String text = mQuestionTv.getText().toString();

            float tvWidth = mQuestionTv.getWidth() ;
            float textWidth = mQuestionTv.getPaint().measureText(text);
            textWidth = Math.min(tvWidth, textWidth);
            int tvHeight = mQuestionTv.getHeight();

            // Centres the gradient over the text, which is clamped to the view width: a 600 px
            // view with 400 px of text spans 100 to 500.
            float startX = (tvWidth - textWidth) / 2;
            float endX = (tvWidth + textWidth) / 2;

            LinearGradient linearGradient = new LinearGradient(startX, 0, endX, tvHeight,
                    gradientColors, null, Shader.TileMode.CLAMP);
            TextPaint textPaint = mQuestionTv.getPaint();
            textPaint.setShader(linearGradient);
        } else {
            // The old shader must be cleared, or it would keep painting over the plain colour.
            mQuestionTv.getPaint().setShader(null);
            mQuestionTv.setTextColor(color);
        }
    }

    public String getQuestionText() {
        return mQuestionTv.getText().toString();
    }

    public int getTextColor() {
        return mTextData.textColor;
    }

    public int getBackgroundColor() {
        return mTextData.bgColor;
    }

    public String getProfilePicURL() {
        return AccountHelper.getCurrentPubliship().publisher.socialProfilePicture;
    }
}
