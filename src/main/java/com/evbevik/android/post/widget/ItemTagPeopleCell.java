/*
 * A row with a left icon, a left label, a right value and an optional trailing arrow, framed by
 * top and bottom dividers. Attributes set the initial texts, icon, dividers and arrow. The public
 * setters then change the text, arrow, icon selection and text sizes at runtime.
 */
package com.evbevik.android.post.widget;

import android.content.Context;
import android.content.res.TypedArray;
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
import com.evbevik.android.post.utils.PxUtils;

public class ItemTagPeopleCell extends RelativeLayout {
    @BindView(R.id.tv_left)
    TextView mTvLeft;

    @BindView(R.id.tv_right)
    TextView mTvRight;

    @BindView(R.id.divider_top)
    View mDividerTop;

    @BindView(R.id.divider_bottom)
    View mDividerBottom;

    @BindView(R.id.iv_arrow)
    ImageView mIvArrow;

    @BindView(R.id.iv_icon)
    ImageView mIvIcon;

    @BindView(R.id.zd_end_space)
    View endSpace;

    public ItemTagPeopleCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ItemBothTextCell);
        initialize(context, ta);
        ta.recycle();
    }

    private void initialize(Context context, TypedArray ta) {
        View root = LayoutInflater.from(context).inflate(R.layout.view_item_tag_people, this);
        ButterKnife.bind(this, root);
        if (!TextUtils.isEmpty(ta.getString(5))) {
            mTvLeft.setText(ta.getString(5));
        }

        if (!TextUtils.isEmpty(ta.getString(10))) {
            mTvRight.setText(ta.getString(10));
        }

        // Replaces the layout's image only when index 4 holds a drawable.
        if (ta.getDrawable(4) != null) {
            mIvIcon.setImageDrawable(ta.getDrawable(4));
        }

        if (ta.getBoolean(2, false)) {
            mDividerBottom.setVisibility(VISIBLE);
        } else {
            mDividerBottom.setVisibility(INVISIBLE);
        }


        if (ta.getBoolean(3, false)) {
            mDividerTop.setVisibility(VISIBLE);
        } else {
            mDividerTop.setVisibility(INVISIBLE);
        }

        // Unlike ItemMoreTextIconCell, the arrow here defaults to shown when index 7 is absent.
        showArrow(ta.getBoolean(7, true));
    }


    public void setRightText(String text) {
        mTvRight.setText(text);
    }

    public String getRightText() {
        return mTvRight.getText().toString();
    }

    public void setLeftText(String text) {
        mTvLeft.setText(text);
    }

    public void showArrow(boolean show) {
        if (show) {
            mIvArrow.setVisibility(VISIBLE);
            // With the arrow shown, the end spacer shrinks to 1px; without it, the spacer widens
            // to 10dp so the right text still keeps a gap from the edge. requestLayout is needed
            // because the width is written into the existing params.
            endSpace.getLayoutParams().width = 1;
            endSpace.requestLayout();
        } else {
            mIvArrow.setVisibility(GONE);
            endSpace.getLayoutParams().width = PxUtils.dp2px(getContext(), 10);
            endSpace.requestLayout();
        }
    }

    @Override
    public void setOnClickListener(OnClickListener listener) {
        super.setOnClickListener(listener);
    }

    @Override
    public void setSelected(boolean selected) {
        // Only the icon's selected state changes. The row's own selected state is left as it is
        // because super is not called.
        mIvIcon.setSelected(selected);
    }

    public void setTextSize(int which, int size) {
        // 1 targets the left text and any other value targets the right text; the size is in
        // scaled pixels.
        if (which == 1) {
            mTvLeft.setTextSize(size);
        } else {
            mTvRight.setTextSize(size);
        }
    }

    public void hideIcon() {
        // With the icon gone, the left text gets a 16dp start margin in its place.
        mIvIcon.setVisibility(GONE);
        RelativeLayout.LayoutParams lp = (LayoutParams) mTvLeft.getLayoutParams();
        lp.setMarginStart(PxUtils.dp2px(getContext(), 16));
    }
}
