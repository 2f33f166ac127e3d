/*
 * Serializable bag of public fields describing a text or sticker overlay. It holds the caption,
 * colors and modes, and transform values such as rotation, scale and position. It also carries
 * optional data for hashtag, discount code, try-it-on and profile stickers.
 */
package com.evbevik.android.post.bean;

import java.io.Serializable;

public class TextData implements Serializable {
    public String caption;
    public int textColor;
    public int selectedColorResId;
    public int colorfulMode;
    public int gradientMode;
    public int bgMode;
    public float rotation;
    public float scale;
    public float whRatio;
    public float textSize;
    public int gravityMode;
    public boolean isDarkBg;
    public float x;
    public float y;
    public boolean isIGTV;
    public String emoji;
    public boolean hasSelectTextColor;
    public String question;

    //hashtag
    public String tagName;

    /**
     * 0->Try It On，1->Discount Code;2->Tag Profile
     */
    public int type;
    public boolean isVideo;

    /**
     * for Discount Code Sticker
     */
    public String avatarURL;
    public String username;
    public String userId;
    public int bgColor;
    public int bgEndColor;

    /**
     * for Try It on
     */
    public String mediaURL;
    public boolean isAlbum;
    public String noText;
    public String yesText;
    public String profile_pic_url;// 头像添加
    public String externalId;
    public int end_ts;
    /**
     * Marked transient, so Java serialization skips it and a deserialized TextData has text set to
     * null.
     */
    public transient CharSequence text; //用于格式化
    public String productId; //用于商品

    // tiktok
    public int digit_color;
    public int digit_card_color;
    public int cardStyle;

}
