/*
 * Shows a post as a movable card sticker with an avatar, a username, a cover image sized from a
 * local file, and either a caption row or an IGTV layout that has its own avatar, name and title.
 * setTextData fills the views and picks the IGTV or regular layout from textData. changeStyle then
 * switches the regular card between two caption styles and writes the choice back into
 * mTextData.cardStyle. Both paths build the caption text in setupCaptionUsername, which reads
 * mTextData, so setTextData must run before changeStyle or the getters.
 */
package com.evbevik.android.post.widget.sticker;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.TextViewCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evbevik.android.post.R;
import com.evbevik.android.post.bean.TextData;
import com.evbevik.android.post.utils.Constant;
import com.evbevik.android.post.utils.PixelUtils;
import com.evbevik.android.post.utils.PxUtils;
import com.evbevik.android.post.utils.SU;
import com.evbevik.android.post.widget.BaseMovingSticker;
import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;

import de.hdodenhof.circleimageview.CircleImageView;

public class StickerCardView extends BaseMovingSticker<StickerCardView> {

    @BindView(R.id.card_ic_avatar)
    CircleImageView avatarIcon;

    @BindView(R.id.card_username)
    TextView usernameTv;

    @BindView(R.id.card_image)
    RoundedImageView imageView;

    @BindView(R.id.card_caption_un)
    TextView captionUsernameTv;

    @BindView(R.id.card_video_play_album)
    ImageView videoPlayAlbumIcon;

    @BindView(R.id.card_username_ct)
    View usernameBar;

    @BindView(R.id.card_igtv_avatar)
    CircleImageView igtv_avatarIcon;
    @BindView(R.id.card_igtv_username)
    TextView igtv_usernameTv;
    @BindView(R.id.card_igtv_title)
    TextView igtv_titleTv;

    /**
     * Radius in pixels for the image corners, converted from 12 dp in init.
     */
    private int cardCorner;

    public StickerCardView(Context context) {
        this(context, null);
    }

    public StickerCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        View rootView = LayoutInflater.from(context).inflate(R.layout.view_sticker_card, this);
        ButterKnife.bind(this, rootView);
        bindBaseView(rootView);
        setHideDeleteIcon(true);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.StickerCardView);
        a.recycle();
        init();
    }

    @Override
    protected void init() {
        super.init();
        cardCorner = PxUtils.dp2px(getContext(), 12);
        ViewGroup.LayoutParams layoutParams = mContentView.getLayoutParams();
        // The card is 80% of the screen width, e.g. 864 px on a 1080 px screen; setTextData may
        // narrow it for IGTV.
        layoutParams.width = (int) (PixelUtils.getScreenWidth(mContext) * 0.8f);
        mContentView.setLayoutParams(layoutParams);
    }

    @Override
    public void setTextData(TextData textData) {
        super.setTextData(textData);
//        IGTV
        if (textData.isIGTV) {
            // IGTV cards use 70% of the screen width (756 px on a 1080 px screen). This must
            // happen before the image height below, which divides this width.
            ViewGroup.LayoutParams lp = mContentView.getLayoutParams();
            lp.width = (int) (PixelUtils.getScreenWidth(mContext) * 0.7f);
            mContentView.setLayoutParams(lp);
        }
        // When the bitmap decodes, its width and height size the image view.
        Bitmap bm = BitmapFactory.decodeFile(textData.mediaURL);
        if (bm != null) {
            // The ratio is width over height, with Constant.IGTV_COVER_RATIO as its lower bound,
            // so the image is never taller than width / IGTV_COVER_RATIO. Example: a 1000×500
            // bitmap gives 2.0 (if that exceeds the constant), so an 864 px card gets a 432 px
            // high image.
            float ratio = Math.max(bm.getWidth() * 1.0f / bm.getHeight(), Constant.IGTV_COVER_RATIO);
            ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
            layoutParams.height = (int) (mContentView.getLayoutParams().width / ratio);
            imageView.setLayoutParams(layoutParams);
        }
        // This runs even when decoding failed, so a null bitmap clears the image and the previous
        // height stays.
        imageView.setImageBitmap(bm);
        // The IGTV path fills its own avatar, name and title, rounds all image corners and returns
        // early. The regular avatar, username, caption and badge views are left untouched.
        if (textData.isIGTV) {
            captionUsernameTv.setVisibility(GONE);
            igtv_avatarIcon.setVisibility(VISIBLE);
            igtv_usernameTv.setVisibility(VISIBLE);
            igtv_titleTv.setVisibility(VISIBLE);
            igtv_usernameTv.setText(textData.username);
            igtv_titleTv.setText(textData.caption);
            Glide.with(mContext)
                    .load(textData.avatarURL)
                    .fitCenter()
                    .dontAnimate()
                    .error(R.mipmap.ic_avatar_placeholder)
                    .placeholder(R.mipmap.ic_avatar_placeholder)
                    .into(igtv_avatarIcon);
            imageView.setCornerRadius(cardCorner);
            return;
        }
        Glide.with(mContext)
                .load(textData.avatarURL)
                .fitCenter()
                .dontAnimate()
                .error(R.mipmap.ic_avatar_placeholder)
                .placeholder(R.mipmap.ic_avatar_placeholder)
                .into(avatarIcon);
        usernameTv.setText(textData.username);

        // The regular card always starts with the style-0 caption text, whatever cardStyle
        // textData carries.
        setupCaptionUsername(0);
        // Album takes precedence over video when both are set; with neither, the badge is hidden.
        if (textData.isAlbum) {
            videoPlayAlbumIcon.setVisibility(VISIBLE);
            videoPlayAlbumIcon.setImageResource(R.mipmap.ic_post_album);
        } else if (textData.isVideo) {
            videoPlayAlbumIcon.setVisibility(VISIBLE);
            videoPlayAlbumIcon.setImageResource(R.mipmap.ic_video_play);
        } else {
            videoPlayAlbumIcon.setVisibility(GONE);
        }
    }

    /**
     * Toggles between style 0 (no username bar, bold white username in the caption view) and style
     * 1 (username bar shown, black username plus caption on a white background). Any cardStyle
     * other than 0 switches to 0, e.g. 2 becomes 0.
     */
    public void changeStyle() {
        int style = mTextData.cardStyle == 0 ? 1 : 0;
        mTextData.cardStyle = style;

        if (style == 0) {
            usernameBar.setVisibility(GONE);
            captionUsernameTv.setVisibility(VISIBLE);
            captionUsernameTv.setBackground(null);
            setupCaptionUsername(style);
        } else {
//            style 1: username, caption
            usernameBar.setVisibility(VISIBLE);
            // An empty caption in style 1 hides the caption view, and only a switch back to style
            // 0 shows it again.
            if (!TextUtils.isEmpty(mTextData.caption)) {
                captionUsernameTv.setBackground(mContext.getDrawable(R.drawable.shape_white_corner_bottom));
                setupCaptionUsername(style);
            } else {
                captionUsernameTv.setVisibility(GONE);
            }
        }
        // Only style 1 with an empty caption, where the caption view is hidden, rounds the image's
        // bottom corners; every other case squares all four.
        if (style == 1 && TextUtils.isEmpty(mTextData.caption)) {
            imageView.setCornerRadius(0, 0, cardCorner, cardCorner);
        } else {
            imageView.setCornerRadius(0, 0, 0, 0);
        }
        card_reLayout();
    }

    /**
     * Style 0 formats the username through R.string.username_format and bolds the whole result.
     * Style 1 joins username, two spaces and caption and bolds only the username, e.g. "user  hi"
     * bolds characters 0 to 4.
     */
    private void setupCaptionUsername(int style) {
        if (style == 0) {
            String usernameStr = SU.format(mContext.getString(R.string.username_format), mTextData.username);
            SpannableString firstUnStr = new SpannableString(usernameStr);
            StyleSpan youSpan = new StyleSpan(Typeface.BOLD);
            firstUnStr.setSpan(youSpan, 0, usernameStr.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            captionUsernameTv.setText(firstUnStr);
            // Style 0 uses white text with the shadow style; style 1 uses black text with the
            // shadow removed.
            captionUsernameTv.setTextColor(Color.WHITE);
            TextViewCompat.setTextAppearance(captionUsernameTv, R.style.ShadowTextStyle);
        } else {
//            UserName + space + caption
            String str = mTextData.username + "  " + mTextData.caption;
            SpannableString firstUnStr = new SpannableString(str);
            StyleSpan youSpan = new StyleSpan(Typeface.BOLD);
            firstUnStr.setSpan(youSpan, 0, mTextData.username.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            captionUsernameTv.setText(firstUnStr);
            captionUsernameTv.setTextColor(getContext().getResources().getColor(R.color.text_black));
            TextViewCompat.setTextAppearance(captionUsernameTv, R.style.ShadowTextStyle_Remove);
        }
    }

    /**
     * Reads the style from mTextData, so it reflects changeStyle's last toggle.
     */
    public int getCardStyle() {
        return mTextData.cardStyle;
    }

    public boolean isIGTV() {
        return mTextData.isIGTV;
    }
}
