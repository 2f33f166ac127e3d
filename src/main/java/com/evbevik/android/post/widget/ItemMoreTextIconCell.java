/*
 * A settings-style row that shows a left label and, on the right, either a text value or a row of
 * image icons loaded by URL. The constructor reads the ItemBothTextCell attributes once, setting
 * the label, bold style, arrow, dividers and whether icons are round. After that, showRightText
 * and setupIcons each clear what the other put on the right, so only the content from the last
 * call shows. An icon may also get a small platform badge, chosen by matching its URL against the
 * current account's publisher pictures.
 */
package com.evbevik.android.post.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorRes;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evbevik.android.post.R;
import com.evbevik.android.post.bean.evbevik.Publiship;
import com.evbevik.android.post.helper.AccountHelper;
import com.evbevik.android.post.utils.Utility;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class ItemMoreTextIconCell extends RelativeLayout {
    @BindView(R.id.tv_left)
    TextView mTvLeft;

    @BindView(R.id.tv_right)
    TextView mTvRight;

    @BindView(R.id.divider)
    View mDivider;

    @BindView(R.id.iv_arrow)
    ImageView mIvArrow;

    @BindView(R.id.item_spacing)
    View spacingView;

    @BindView(R.id.divider_top)
    View mDividerTop;

    @BindView(R.id.icon_container)
    LinearLayout iconContainer;
    /**
     * Chooses round or rectangular icon items in setupIcons. It is read once from attribute index
     * 1 and defaults to true.
     */
    private boolean circleIcon;

    public ItemMoreTextIconCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ItemBothTextCell);
        initialize(context, ta);
        ta.recycle();
    }

    private void initialize(Context context, TypedArray ta) {
        // Inflating into this row makes the layout's views its children, which must happen before
        // ButterKnife.bind can find them.
        View root = LayoutInflater.from(context).inflate(R.layout.view_more_text_icon, this);
        ButterKnife.bind(this, root);
        circleIcon = ta.getBoolean(1, true);
        if (!TextUtils.isEmpty(ta.getString(5))) {
            mTvLeft.setText(ta.getString(5));
        }

        if (ta.getBoolean(6, false)) {
            mTvLeft.setTypeface(mTvLeft.getTypeface(), Typeface.BOLD);
        }

        // The arrow and the spacing view swap places, and exactly one of them is shown, so the
        // right edge keeps a gap when there is no arrow.
        if (ta.getBoolean(7, false)) {
            mIvArrow.setVisibility(VISIBLE);
            spacingView.setVisibility(GONE);
        } else {
            mIvArrow.setVisibility(GONE);
            spacingView.setVisibility(VISIBLE);
        }


        // INVISIBLE rather than GONE keeps the divider's space, so the row height stays the same
        // whether the divider is drawn or not.
        if (ta.getBoolean(2, false)) {
            mDivider.setVisibility(VISIBLE);
        } else {
            mDivider.setVisibility(INVISIBLE);
        }


        if (ta.getBoolean(3, false)) {
            mDividerTop.setVisibility(VISIBLE);
        } else {
            mDividerTop.setVisibility(INVISIBLE);
        }

    }

    public void setLeftTextColor(@ColorRes int colorRes) {
        // Resolves the color resource id to an ARGB value before applying it.
        mTvLeft.setTextColor(getResources().getColor(colorRes));
    }

    public void setLeftTextSize(float size) {
        // TextView.setTextSize(float) reads the value in scaled pixels.
        mTvLeft.setTextSize(size);
    }

    public void showRightText(String text) {
        // Removes icons left by an earlier setupIcons call, so text and icons never show together.
        iconContainer.removeAllViews();
        mTvRight.setText(text);
    }


    public void setupIcon(String iconUrl) {
        // Wraps the single URL in a one-element list so both entry points share one code path.
        List<String> iconUrls = new ArrayList<>();
        iconUrls.add(iconUrl);
        setupIcons(iconUrls);
    }

    public void setupIcons(List<String> iconUrls) {
        // Blanks the text and removes old icons first, so calling this again replaces the icons
        // rather than adding to them.
        mTvRight.setText("");
        iconContainer.removeAllViews();
        int layoutId = circleIcon ? R.layout.item_ins_icon : R.layout.item_icon_rect;
        for (String iconUrl : iconUrls) {
            // With a null parent the item root's XML layout params are dropped, so addView below
            // gives each icon the container's default params.
            View view = LayoutInflater.from(getContext()).inflate(layoutId, null);
            ImageView imageView = view.findViewById(R.id.iii_iv);
            ImageView platformIcon = view.findViewById(R.id.iii_platform_icon);
            // Round icons fit inside the view with the avatar placeholder and no crossfade.
            // Rectangular icons are cropped to fill, with the default placeholder shown both while
            // loading and on error.
            if (circleIcon) {
                Glide.with(getContext()).load(iconUrl).error(R.mipmap.ic_avatar_placeholder)
                        .placeholder(R.mipmap.ic_avatar_placeholder).fitCenter().dontAnimate().into(imageView);
            } else {
                Glide.with(getContext()).load(iconUrl).error(R.mipmap.ic_dafelut_placeholder)
                        .placeholder(R.mipmap.ic_dafelut_placeholder).centerCrop().into(imageView);

            }
            // Only some item layouts contain the badge view, so findViewById may return null here.
            if (platformIcon != null) {
                platformIcon.setImageResource(Utility.getPlatformIconSmall(getSocialNetwork(iconUrl)));
            }
            iconContainer.addView(view);
        }
    }

    /**
     * Searches the account's publiships in order for the first publisher whose profile picture URL
     * equals iconUrl and returns its network code. A null URL or no match falls back to 1.
     */
    private int getSocialNetwork(String iconUrl) {
        if (iconUrl == null) {
            return 1;
        }
        List<Publiship> publiships = AccountHelper.getEvbevikAccount().publiships;
        for (Publiship publiship : publiships) {
            if (iconUrl.equals(publiship.publisher.socialProfilePicture)) {
                return publiship.publisher.getSocialNetwork();
            }
        }
        return 1;
    }
}
