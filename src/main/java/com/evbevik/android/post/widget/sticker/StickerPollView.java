/*
 * Shows a yes/no poll as a movable sticker: a question and two answers whose text is painted with
 * two-colour gradients, one pair for yes and one for no. init loads the colours and sizes the
 * answer container and the question width from the screen. setTextData fills the three texts and
 * schedules updateShader for both answers 50 ms later, so layout can give them real sizes first.
 * The getters read back from the views.
 */
package com.evbevik.android.post.widget.sticker;

import android.content.Context;
import android.graphics.LinearGradient;
import android.graphics.Rect;
import android.graphics.Shader;
import android.text.TextPaint;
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
import com.evbevik.android.post.widget.BaseMovingSticker;

public class StickerPollView extends BaseMovingSticker<StickerPollView> {

    @BindView(R.id.sticker_poll_question)
    TextView mQuestionTv;

    @BindView(R.id.sticker_poll_answer_ct)
    View mAnswerView;

    @BindView(R.id.sticker_poll_yes)
    TextView mYesTv;

    @BindView(R.id.sticker_poll_no)
    TextView mNoTv;

    /**
     * Start and end colours of each answer's text gradient, spread evenly because positions are
     * passed as null.
     */
    private int[] gradientColor_yes;
    private int[] gradientColor_no;

    public StickerPollView(Context context) {
        super(context);
        View rootView = LayoutInflater.from(context).inflate(R.layout.view_sticker_poll, this);
        ButterKnife.bind(this, rootView);
        bindBaseView(rootView);
        init();
    }

    @Override
    protected void init() {
        super.init();
        gradientColor_yes = new int[]{getResources().getColor(R.color.gradient_product_1), getResources().getColor(R.color.gradient_product_2)};
        gradientColor_no = new int[]{getResources().getColor(R.color.gradient_2_1), getResources().getColor(R.color.gradient_2_2)};
        ViewGroup.LayoutParams layoutParams = mAnswerView.getLayoutParams();
        // The answer container is the screen width less 120 dp, and the question is capped at the
        // screen width less 100 dp, e.g. 720 px and 780 px on a 1080 px screen at density 3.
        layoutParams.width = PixelUtils.getScreenWidth(mContext) - PxUtils.dp2px(mContext, 120);
        mAnswerView.setLayoutParams(layoutParams);
        mQuestionTv.setMaxWidth(PixelUtils.getScreenWidth(mContext) - PxUtils.dp2px(mContext, 100));
    }

    @Override
    public void setTextData(TextData textData) {
        super.setTextData(textData);
        mQuestionTv.setText(textData.question);
        mYesTv.setText(textData.yesText);
        mNoTv.setText(textData.noText);
        // Delayed because updateShader needs the views' width, height and line count, which are 0
        // before layout.
        postDelayed(() -> {
            updateShader(mYesTv);
            updateShader(mNoTv);
        }, 50);
    }

    private void updateShader(TextView textView) {
        TextPaint paint = textView.getPaint();
        LinearGradient linearGradient;
        // With one line, the gradient spans exactly the measured text, centred in the view, and
        // the sample "abcpj" gives a height covering ascenders and descenders. Example: 100 px of
        // text in a 300 px wide view runs from x 100 to 200.
        if (textView.getLineCount() == 1) {
            String message = textView.getText().toString();
            float textWidth = paint.measureText(message);
            Rect bounds = new Rect();
            String test_msg = "abcpj";
            paint.getTextBounds(test_msg, 0, test_msg.length(), bounds);
            float left = ((textView.getWidth() - textWidth) / 2f);
            float top = ((textView.getHeight() - bounds.height()) / 2f);
            linearGradient = new LinearGradient(left, top, left + textWidth, top + bounds.height(), textView == mYesTv ? gradientColor_yes : gradientColor_no, null, Shader.TileMode.CLAMP);
        } else {
            // With several lines, the gradient runs diagonally from 10% to 90% of the view box,
            // e.g. (30, 12) to (270, 108) for 300 × 120.
            float width = textView.getWidth() * 0.1f;
            float height = textView.getHeight() * 0.1f;
            linearGradient = new LinearGradient(width, height, textView.getWidth() * 0.9f, textView.getHeight() * 0.9f, textView == mYesTv ? gradientColor_yes : gradientColor_no, null, Shader.TileMode.CLAMP);
        }
        // CLAMP holds the end colours beyond the gradient's ends. The text colour is then set to
        // the first colour of the pair.
        paint.setShader(linearGradient);
        if (textView == mYesTv) {
            textView.setTextColor(gradientColor_yes[0]);
        } else {
            textView.setTextColor(gradientColor_no[0]);
        }
    }

    public String getYesText() {
        return mYesTv.getText().toString();
    }

    /**
     * Size in pixels, as TextView reports it.
     */
    public float getYesTextSize() {
        return mYesTv.getTextSize();
    }

    public String getNoText() {
        return mNoTv.getText().toString();
    }

    public float getNoTextSize() {
        return mNoTv.getTextSize();
    }

    public String getQuestionText() {
        return mQuestionTv.getText().toString();
    }

    public View getAnswerContainer() {
        return mAnswerView;
    }
}
