/*
 * Shows a free-text sticker in one of two ways, chosen by the TextData's colorful mode. Mode 0
 * shows the text with its own colour, rounded background, size and alignment. Any other mode trims
 * the text to fit the screen width less 80 dp, may switch to an icon font, and paints a white or
 * translucent background with gradient or solid text. The fields fontColor, bgColor, gravityMode
 * and hasSelectTextColor mirror what is on screen and are written back by getTextData, while the
 * mention, hashtag, location and product lists are only stored and returned.
 */
package com.evbevik.android.post.widget.sticker;

import android.content.Context;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evbevik.android.post.R;
import com.evbevik.android.post.bean.StoryHashtag;
import com.evbevik.android.post.bean.StoryLocation;
import com.evbevik.android.post.bean.StoryMention;
import com.evbevik.android.post.bean.StoryProduct;
import com.evbevik.android.post.bean.TextData;
import com.evbevik.android.post.utils.PixelUtils;
import com.evbevik.android.post.utils.PxUtils;
import com.evbevik.android.post.utils.Utility;
import com.evbevik.android.post.widget.BaseMovingSticker;

import java.util.List;

public class StickerTextView extends BaseMovingSticker<StickerTextView> {

    @BindView(R.id.sticker_content_tv)
    TextView mTv;

    /**
     * Copied from TextData.colorfulMode in setTextData. 0 means plain text, 3 and 4 load the icon
     * font, and 4 also marks a product sticker and limits gradient modes to two.
     */
    private int mColorfulMode;

    /**
     * True once a text colour was picked; for a product sticker it makes setGradient keep that
     * colour instead of drawing a gradient.
     */
    private boolean hasSelectTextColor;

    private int gravityMode;
    private int cornerSize;
    private int bgColor;
    private int fontColor;
    /**
     * Width limit for trimText; it is set only on the colorful path, just before setColorfulText.
     */
    private int maxWidth;

    /**
     * Reused for every gradient to hold the bounds of sample glyphs, whose height sets the
     * gradient's vertical span.
     */
    private Rect bounds = new Rect();

    private List<StoryMention> storyMentions;
    private List<StoryHashtag> storyHashtags;
    private StoryLocation storyLocation;
    private List<StoryProduct> storyProducts;

    public StickerTextView(Context context) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.view_sticker_tv, this);
        ButterKnife.bind(this, view);
        bindBaseView(view);
        init();
    }

    @Override
    protected void init() {
        super.init();
        cornerSize = PxUtils.dp2px(getContext(), 4);
        // Text wraps at 80% of the screen width, e.g. 864 px on a 1080 px screen.
        mTv.setMaxWidth((int) (PixelUtils.getScreenWidth(mContext) * 0.8f));
    }

    @Override
    public TextData getTextData() {
        // Refreshes the shared TextData from the view before the base class returns it, so callers
        // get the current text, colours, size and alignment.
        if (mTextData == null)
            mTextData = new TextData();
        mTextData.text = mTv.getText();
        mTextData.textColor = fontColor;
        mTextData.bgColor = bgColor;

        mTextData.hasSelectTextColor = hasSelectTextColor;
        // getTextSize is in pixels, so it is converted back to the sp unit that setTextSize takes.
        mTextData.textSize = PxUtils.px2sp(getContext(), mTv.getTextSize());
        mTextData.gravityMode = gravityMode;
        return super.getTextData();
    }

    @Override
    public void setTextData(TextData data) {
        super.setTextData(data);
        mColorfulMode = data.colorfulMode;
        hasSelectTextColor = data.hasSelectTextColor;
        if (mColorfulMode == 0) {
            setText(data.text, data.textColor, data.bgColor);
            setTextSize(data.textSize);
            setGravityMode(data.gravityMode);
        } else {
            maxWidth = PixelUtils.getScreenWidth(getContext()) - PxUtils.dp2px(getContext(), 80);
            setTextSize(data.textSize);
            setColorfulText();
        }
    }

    public void updateText(CharSequence sequence) {
        // Re-runs setTextData so trimming, sizing and colouring are redone for the new text;
        // mTextData must already be set.
        mTextData.text = sequence;
        setTextData(mTextData);
    }

    private void setText(CharSequence sequence, int textColor, int bgColor) {
        fontColor = textColor;
        this.bgColor = bgColor;
        mTv.setText(sequence);
        mTv.setTextColor(textColor);
        mTv.setBackground(Utility.createColorShape(bgColor, cornerSize));
    }

    public void setTextSize(float size) {
        mTv.setTextSize(size);
    }

    private void setGravityMode(int mode) {
        gravityMode = mode;
        int gravity;
        // 0 centres the text, 1 aligns it left, and any other value aligns it right.
        if (mode == 0) {
            gravity = Gravity.CENTER_HORIZONTAL;
        } else if (mode == 1) {
            gravity = Gravity.LEFT;
        } else {
            gravity = Gravity.RIGHT;
        }
        mTv.setGravity(gravity);
    }

    private void setColorfulText() {
        mTv.setText(trimText(mTextData.text.toString(), mTv));
        if (mColorfulMode == 3 || mColorfulMode == 4) {
            Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), "icomoon.ttf");
            mTv.setTypeface(typeface);
        }
        setGradient();
    }

    private void setGradient() {
        // Modes 0 and 2 give a white background with gradient text, mode 1 a translucent
        // background with plain white text; any other value changes nothing.
        if (mTextData.gradientMode == 0 || mTextData.gradientMode == 2) {
            bgColor = Color.WHITE;
            mTv.setBackground(Utility.createColorShape(Color.WHITE, cornerSize));
            // A product sticker with a chosen colour keeps that colour instead of a gradient.
            if (mTextData.colorfulMode == 4 && mTextData.hasSelectTextColor) {
                fontColor = mTextData.textColor;
                mTv.setTextColor(fontColor);
            } else {
                int[] colors = Utility.getGradientColors(getContext(), mTextData.colorfulMode, mTextData.gradientMode);
                fontColor = colors[0];
                mTv.setTextColor(fontColor);
                TextPaint textPaint = mTv.getPaint();
                // The gradient runs from 20% to 90% of the measured text width and down by the
                // sample glyph height. For example, text 500 px wide gets x from 100 to 450.
                float sr = textPaint.measureText(mTv.getText().toString());
                textPaint.getTextBounds("abcpj", 0, 5, bounds);
                int sb = bounds.height();
                LinearGradient linearGradient = new LinearGradient(sr * 0.2f, 0, sr * 0.9f, sb,
                        colors, null, Shader.TileMode.CLAMP);
                mTv.getPaint().setShader(linearGradient);
            }
        } else if (mTextData.gradientMode == 1) {
            bgColor = getResources().getColor(R.color.bg_white_translucent);
            fontColor = Color.WHITE;
            mTv.setTextColor(fontColor);
            mTv.getPaint().setShader(null);
            mTv.setBackground(Utility.createColorShape(bgColor, cornerSize));
        }
    }

    public boolean isStoryProductSticker() {
        return mTextData.colorfulMode == 4;
    }

    private String trimText(String text, TextView view) {
        // Text of 10 characters or fewer is returned untouched, without resizing.
        if (text.length() <= 10) {
            return text;
        }

        TextPaint paint = view.getPaint();
        if (paint.measureText(text) < maxWidth) {
            return text;
        }

        // shrink by 1 first, then in 0.3 steps, down to 16
        for (float i = mTextData.textSize - 1f; i >= 16; i -= 0.3f) {
            setTextSize(i);
            // setTextSize changes this same paint, so each measurement uses the new size; starting
            // at 20 it tries 19, 18.7, 18.4 and so on down to about 16.
            if (paint.measureText(text) < maxWidth) {
                return text;
            }
        }

        // Still too wide at the smallest size, so it grows a prefix from 11 characters plus an
        // ellipsis and cuts one character before the first prefix that overflows. If no prefix
        // overflows, the whole text is returned.
        for (int i = 11; i <= text.length(); i++) {
            String temp = text.substring(0, i) + "…";
            if (paint.measureText(temp) > maxWidth) {
                return text.substring(0, i - 1) + "…";
            }
        }

        return text;
    }

    public void bumpGradientMode() {
        if (mColorfulMode == 4) {
            // Product stickers toggle between modes 0 and 1; others cycle 0, 1, 2, so 2 becomes 3
            // and then 3 % 3 = 0.
            mTextData.gradientMode = ++mTextData.gradientMode % 2;
        } else {
            mTextData.gradientMode = ++mTextData.gradientMode % 3;
        }

        setGradient();
    }

    public void setProductStickerTextColor(int colorId) {
        // Stores the colour both in the fields and in TextData, and clears the shader so the solid
        // colour shows instead of a gradient.
        hasSelectTextColor = true;
        fontColor = getResources().getColor(colorId);
        mTextData.hasSelectTextColor = true;
        mTextData.textColor = fontColor;
        mTv.getPaint().setShader(null);
        mTv.setTextColor(fontColor);
    }

    public TextView getTextView() {
        return mTv;
    }

    public float getTextSize() {
        return mTv.getTextSize();
    }

    public int getFontColor() {
        return fontColor;
    }

    public int getBgColor() {
        return bgColor;
    }

    public int getGravityMode() {
        return gravityMode;
    }

    public int getColorfulMode() {
        return mColorfulMode;
    }

    public String getDataId(int type) {
        // 0 gives the user id, 1 the tag name, 2 the external id, and any other value the product
        // id.
        if (type == 0) {
            return mTextData.userId;
        } else if (type == 1) {
            return mTextData.tagName;
        } else if (type == 2) {
            return mTextData.externalId;
        } else {
            return mTextData.productId;
        }
    }

    public String getShowingText() {
        // Drops the first two shown characters; a text shorter than two characters makes substring
        // throw.
        return mTv.getText().toString().substring(2);
    }

    public int getGradientMode() {
        return mTextData.gradientMode;
    }

    public boolean hasSelectTextColor4Product() {
        return hasSelectTextColor;
    }

    public void setMentionAndHashTags(List<StoryMention> storyMentions, List<StoryHashtag> storyHashtags,
                                      StoryLocation storyLocation, List<StoryProduct> products) {
        this.storyMentions = storyMentions;
        this.storyHashtags = storyHashtags;
        this.storyLocation = storyLocation;
        storyProducts = products;
    }

    public List<StoryMention> getStoryMentions() {
        return storyMentions;
    }

    public List<StoryHashtag> getStoryHashtags() {
        return storyHashtags;
    }

    public StoryLocation getStoryLocation() {
        return storyLocation;
    }

    public List<StoryProduct> getStoryProducts() {
        return storyProducts;
    }
}
