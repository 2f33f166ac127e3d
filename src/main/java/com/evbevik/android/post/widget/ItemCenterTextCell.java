/*
 * A row with centered text, optional left and right icons, and top and bottom dividers, set from
 * XML attributes. initialize inflates the layout into this view and binds its children before
 * applying each attribute. After that, setText, setTextColor, setClickable and hideDivider change
 * the row at run time.
 */
package com.evbevik.android.post.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evbevik.android.post.R;

public class ItemCenterTextCell extends RelativeLayout {

    /**
     * Static, so each instance's initialize overwrites them and all rows share the latest colors.
     */
    private static int COLOR_NORMAL;
    private static int COLOR_DISABLED;

    @BindView(R.id.divider_top)
    View mDividerTop;
    @BindView(R.id.tv_center)
    TextView mTvCenter;
    @BindView(R.id.divider_bottom)
    View mDividerBottom;
    @BindView(R.id.iv_right_icon)
    ImageView rightIcon;
    @BindView(R.id.iv_left_icon)
    ImageView leftIcon;

    public ItemCenterTextCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ItemCenterTextCell);
        initialize(context, ta);
        ta.recycle();
    }

    private void initialize(Context context, TypedArray typedArray) {
        ButterKnife.bind(this, LayoutInflater.from(context).inflate(R.layout.view_item_center_text, this));
        // Attributes are read by position in R.styleable.ItemCenterTextCell: 0 text, 1 left
        // drawable, 2 left icon, 3 bottom divider, 4 top divider, 5 right icon, 6 text color.
        // Reordering the styleable changes this mapping.
        String centerText = typedArray.getString(0);
        // An absent or empty text keeps the layout's own text.
        if (!TextUtils.isEmpty(centerText)) {
            mTvCenter.setText(centerText);
        }

        // Defaults are bottom divider hidden, top divider shown, both icons hidden, and text in
        // colorAccent.
        if(typedArray.getBoolean(3, false)){
            mDividerBottom.setVisibility(VISIBLE);
        } else {
            mDividerBottom.setVisibility(GONE);
        }
        if(typedArray.getBoolean(4, true)){
            mDividerTop.setVisibility(VISIBLE);
        } else {
            mDividerTop.setVisibility(GONE);
        }
        int textColor = typedArray.getColor(6, context.getColor(R.color.colorAccent));
        mTvCenter.setTextColor(textColor);
        if(typedArray.getBoolean(5, false)){
            rightIcon.setVisibility(VISIBLE);
        } else {
            rightIcon.setVisibility(GONE);
        }
        boolean hasLIcon = typedArray.getBoolean(2, false);
        if(hasLIcon){
            leftIcon.setVisibility(VISIBLE);
            Drawable leftDrawable = typedArray.getDrawable(1);
            // If the left icon is shown without a drawable, the layout's image stays.
            if(leftDrawable != null){
                leftIcon.setImageDrawable(leftDrawable);
            }
        } else {
            leftIcon.setVisibility(GONE);
        }
        COLOR_NORMAL = context.getColor(R.color.menuRedColor);
        COLOR_DISABLED = context.getColor(R.color.disableColor);
    }

    public void setText(String cent){
        mTvCenter.setText(cent);
    }

    public void setTextColor(int color){
        mTvCenter.setTextColor(color);
    }
    @Override
    public void setClickable(boolean clickable) {
        // This overrides any attribute or setTextColor color, so call setTextColor afterwards to
        // keep a custom one.
        mTvCenter.setTextColor(clickable ? COLOR_NORMAL : COLOR_DISABLED);
        super.setClickable(clickable);
    }

    public void hideDivider(int position){
        // 1 hides the top divider and any other value hides the bottom one. Neither is shown again
        // here.
        if(position == 1){
            mDividerTop.setVisibility(GONE);
        } else {
            mDividerBottom.setVisibility(GONE);
        }
    }
}
