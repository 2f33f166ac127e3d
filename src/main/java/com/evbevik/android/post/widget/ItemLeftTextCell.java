/*
 * A settings-style row with left text, an optional sub-line, an arrow, top and bottom dividers, a
 * red dot and a clickable note icon. Its starting look comes from attributes read at construction,
 * and its public methods change that look at run time. Dividers, arrow and sub-text are configured
 * once in initialize, from attribute positions in the ItemBothTextCell styleable array.
 */
package com.evbevik.android.post.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evbevik.android.post.R;
import com.evbevik.android.post.utils.PxUtils;

public class ItemLeftTextCell extends RelativeLayout implements IItemCell {

    @BindView(R.id.more_text_tv_left) TextView mTvLeft;
    @BindView(R.id.divider_bottom) View mDivider;
    @BindView(R.id.iv_arrow) ImageView mIvArrow;
    @BindView(R.id.divider_top) View mDividerTop;
    @BindView(R.id.more_text_red_dot) View redDot;
    @BindView(R.id.more_text_tv_sub) TextView subTv;
    @BindView(R.id.item_spacing) View spacingView;
    @BindView(R.id.tv_left_note_icon) ImageView noteIcon;

    /**
     * 16 dp in pixels; this is the bottom divider's start margin when one is asked for.
     */
    private int divMarginStart;

    public ItemLeftTextCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray t = context.obtainStyledAttributes(attrs, R.styleable.ItemBothTextCell);
        initialize(context, t);
        t.recycle();
    }

    private void initialize(Context context, TypedArray t) {
        divMarginStart = PxUtils.dp2px(context, 16);
        ButterKnife.bind(this, LayoutInflater.from(context).inflate(R.layout.view_left_text, this));

        // Left text is set only for a non-empty attribute, so an absent one keeps the layout's
        // text.
        if (!TextUtils.isEmpty(t.getString(5))) {
            mTvLeft.setText(t.getString(5));
        }
        // Only one of the arrow and the spacing view is shown.
        boolean showArrow = t.getBoolean(7, false);
        if (showArrow) {
            mIvArrow.setVisibility(VISIBLE);
            spacingView.setVisibility(GONE);
        } else {
            mIvArrow.setVisibility(GONE);
            spacingView.setVisibility(VISIBLE);
        }
        // A bottom divider that is not wanted is INVISIBLE, so it still takes its space; the
        // divider margin attribute is read only when the divider is shown.
        boolean needDiv = t.getBoolean(2, false);
        if (needDiv) {
            mDivider.setVisibility(VISIBLE);
            boolean bottomDivAddMargin = t.getBoolean(0, false);
            if (bottomDivAddMargin) {
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mDivider.getLayoutParams();
                layoutParams.setMarginStart(divMarginStart);
            }
        } else {
            mDivider.setVisibility(View.INVISIBLE);
        }
        boolean needTopDiv = t.getBoolean(3, false);
        if (needTopDiv) {
            mDividerTop.setVisibility(VISIBLE);
        } else {
            mDividerTop.setVisibility(View.INVISIBLE);
        }
        // With no sub-text attribute the sub-line is GONE and takes no space.
        String subText = t.getString(11);
        if (subText != null) subTv.setText(subText);
        else subTv.setVisibility(View.GONE);
    }

    public String getLeftText() {
        return mTvLeft.getText().toString();
    }

    public void setLeftText(String text) {
        mTvLeft.setText(text);
    }

    /**
     * Takes a color resource id, while setTextColor takes a color value.
     */
    public void setLeftTextColor(int color) {
        mTvLeft.setTextColor(getResources().getColor(color));
    }

    /**
     * Disabled rows use the disabled text color and a translucent tint on the arrow; enabled rows
     * go back to black text and a transparent filter.
     */
    @Override
    public void setEnabled(boolean enabled) {
        if (enabled) {
            setLeftTextColor(R.color.text_black);
            mIvArrow.setColorFilter(getContext().getResources().getColor(R.color.transparent));
        } else {
            setLeftTextColor(R.color.disableColor);
            mIvArrow.setColorFilter(getContext().getResources().getColor(R.color.white_translucent2));
        }
        super.setEnabled(enabled);
    }

    public void setTextColor(int color) {
        mTvLeft.setTextColor(color);
    }

    /**
     * Position 1 means the top divider and any other value the bottom one. Hiding uses GONE,
     * unlike the INVISIBLE set at construction.
     */
    public void hideDivider(int pos) {
        if (pos == 1) mDividerTop.setVisibility(View.GONE);
        else mDivider.setVisibility(View.GONE);
    }

    public void showDivider(int pos) {
        if (pos == 1) mDividerTop.setVisibility(VISIBLE);
        else mDivider.setVisibility(VISIBLE);
    }

    /**
     * INVISIBLE keeps the dot's space, so the row does not shift when the dot toggles.
     */
    public void showRedDot(boolean show) {
        redDot.setVisibility(show ? VISIBLE : INVISIBLE);
    }

    /**
     * Resource id 0 hides the icon and removes its listener.
     */
    public void setNoteIcon(int resId, OnClickListener onClickListener) {
        if (resId == 0) {
            noteIcon.setVisibility(GONE);
            noteIcon.setOnClickListener(null);
        } else {
            noteIcon.setVisibility(VISIBLE);
            noteIcon.setImageResource(resId);
            noteIcon.setOnClickListener(onClickListener);
        }
    }

    /**
     * Sets the bottom divider's start margin to 16 dp or 0 and reapplies the params so the change
     * is laid out.
     */
    @Override
    public void bottomDivAddMargin(boolean addMargin) {
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mDivider.getLayoutParams();
        layoutParams.setMarginStart(addMargin ? divMarginStart : 0);
        mDivider.setLayoutParams(layoutParams);
    }
}
