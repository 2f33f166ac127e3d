/*
 * A row with a left label, a right value or hint, an optional arrow and top and bottom dividers,
 * configured at construction from ItemBothTextCell styleable attributes read by index. After
 * inflating and binding, the setters change texts, colors, sizes and divider visibility. The arrow
 * can be shown, hidden or rotated with a short animation, and a spacing view takes its place when
 * it is GONE. setEnabled recolors the texts and tints the arrow before passing the state to the
 * base view.
 */
package com.evbevik.android.post.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorRes;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evbevik.android.post.R;
import com.evbevik.android.post.utils.PxUtils;

public class ItemMoreTextCell extends RelativeLayout implements IItemCell {

    @BindView(R.id.more_text_tv_left)
    TextView mTvLeft;
    @BindView(R.id.more_text_tv_right)
    TextView mTvRight;
    @BindView(R.id.divider)
    View mDivider;
    @BindView(R.id.iv_arrow)
    ImageView mIvArrow;
    @BindView(R.id.divider_top)
    View mDividerTop;
    @BindView(R.id.more_text_red_dot)
    View redDot;
    @BindView(R.id.item_spacing)
    View spacingView;

    /**
     * 16dp in pixels, used when the bottom divider is indented.
     */
    private int divMarginStart;

    public ItemMoreTextCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Reads the ItemBothTextCell styleable, so the indexes below refer to that attribute set.
        TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.ItemBothTextCell);
        initialize(context, arr);
        arr.recycle();
    }

    private void initialize(Context context, TypedArray arr) {
        divMarginStart = PxUtils.dp2px(context, 16);
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.view_more_text, this);
        ButterKnife.bind(this, view);
        // Strings at index 5 and 10 replace the layout text only when non-empty, so an empty
        // attribute keeps the layout's default.
        if (!TextUtils.isEmpty(arr.getString(5))) {
            mTvLeft.setText(arr.getString(5));
        }
        if (!TextUtils.isEmpty(arr.getString(10))) {
            mTvRight.setText(arr.getString(10));
        }
        // Arrow and spacing view are exclusive: one is VISIBLE and the other GONE.
        if (arr.getBoolean(7, false)) {
            mIvArrow.setVisibility(View.VISIBLE);
            spacingView.setVisibility(View.GONE);
        } else {
            mIvArrow.setVisibility(View.GONE);
            spacingView.setVisibility(View.VISIBLE);
        }
        if (arr.getBoolean(2, false)) {
            mDivider.setVisibility(View.VISIBLE);
            if(arr.getBoolean(0, false)){
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mDivider.getLayoutParams();
                params.setMarginStart(divMarginStart);
            }
        } else {
            // Unset dividers are INVISIBLE, so they still take space; hideDivider uses GONE
            // instead.
            mDivider.setVisibility(View.INVISIBLE);
        }
        if (arr.getBoolean(3, false)) {
            mDividerTop.setVisibility(View.VISIBLE);
        } else {
            mDividerTop.setVisibility(View.INVISIBLE);
        }
        if (arr.getBoolean(6, false)) {
            // Keeps the current typeface family and only adds bold.
            mTvLeft.setTypeface(mTvLeft.getTypeface(), Typeface.BOLD);
        }
        String hint = arr.getString(9);
        // An absent attribute gives null and leaves any layout hint; an empty string is still
        // applied.
        if (hint != null) {
            mTvRight.setHint(hint);
        }
    }

    public void showArrow(boolean show) {
        mIvArrow.setVisibility(show ? View.VISIBLE : View.GONE);
        spacingView.setVisibility(show ? View.GONE : View.VISIBLE);
    }

    /**
     * Keeps the arrow's space and leaves spacingView as it is.
     */
    public void invisibleArrow() {
        mIvArrow.setVisibility(View.INVISIBLE);
    }

    public void downArrow() {
        // Always animates from 0 to 90 degrees over 100 ms, whatever the current rotation.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(mIvArrow, "rotation", 0f, 90f);
        objectAnimator.setDuration(100);
        objectAnimator.start();
    }

    public void reverseArrow(boolean down) {
        float currentRotation = mIvArrow.getRotation();
        // Adds or subtracts half a turn from the current angle, so calls stack: at 90, down gives
        // 270 and not down gives -90.
        float targetRotation = down ? currentRotation + 180f : currentRotation - 180f;

        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(mIvArrow, "rotation", currentRotation, targetRotation);
        objectAnimator.setDuration(300);
        objectAnimator.start();
    }

    public void setRightText(CharSequence text) {
        mTvRight.setText(text);
    }

    public String getLeftText() {
        return mTvLeft.getText().toString();
    }

    public String getRightText() {
        return mTvRight.getText().toString();
    }

    public void setLeftText(String left) {
        mTvLeft.setText(left);
    }

    /**
     * Takes a color resource id, not a color value, unlike setTextColor.
     */
    public void setLeftTextColor(@ColorRes int color) {
        mTvLeft.setTextColor(getResources().getColor(color));
    }

    public void setRightTextColor(@ColorRes int color) {
        mTvRight.setTextColor(getResources().getColor(color));
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Enabled tints the arrow with the transparent color, which clears the visible tint;
        // disabled tints it translucent white.
        if (enabled) {
            setLeftTextColor(R.color.text_black);
            setRightTextColor(R.color.text_black);
            mIvArrow.setColorFilter(getContext().getResources().getColor(R.color.transparent));
        } else {
            setLeftTextColor(R.color.disableColor);
            setRightTextColor(R.color.disableColor);
            mIvArrow.setColorFilter(getContext().getResources().getColor(R.color.white_translucent2));
        }
        super.setEnabled(enabled);
    }

    // side 1 selects the left text; any other value the right one
    public void setTextSize(int textGravity, int sp) {
        if (textGravity == 1) {
            mTvLeft.setTextSize(sp);
        } else {
            mTvRight.setTextSize(sp);
        }
    }

    /**
     * Same side rule as setTextSize, but color is a resolved color value, not a resource id.
     */
    public void setTextColor(int textGravity, int color) {
        if (textGravity == 1) {
            mTvLeft.setTextColor(color);
        } else {
            mTvRight.setTextColor(color);
        }
    }

    // 1 selects the top divider; any other value the bottom one
    public void hideDivider(int textGravity){
        if(textGravity == 1){
            mDividerTop.setVisibility(GONE);
        }else{
            mDivider.setVisibility(GONE);
        }
    }
    /**
     * Same rule as hideDivider: 1 means the top divider.
     */
    public void showDivider(int textGravity){
        if(textGravity == 1){
            mDividerTop.setVisibility(VISIBLE);
        }else{
            mDivider.setVisibility(VISIBLE);
        }
    }

    @Override
    public void bottomDivAddMargin(boolean addMargin) {
        RelativeLayout.LayoutParams params = (LayoutParams) mDivider.getLayoutParams();
        params.setMarginStart(addMargin ? divMarginStart : 0);
        // Setting the params again makes the view lay out with the new margin.
        mDivider.setLayoutParams(params);
    }
}
