/*
 * A row with a left label and a scrollable right text block between optional top and bottom
 * dividers. The constructor applies the shared ItemBothTextCell attributes once. After that,
 * setRightText is the only way to change the content.
 */
package com.evbevik.android.post.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evbevik.android.post.R;

public class ItemNoteTextCell extends RelativeLayout {
    @BindView(R.id.tv_left)
    TextView mTvLeft;

    @BindView(R.id.tv_right)
    TextView mTvRight;

    @BindView(R.id.divider_bottom)
    View mDividerBottom;

    @BindView(R.id.divider_top)
    View mDividerTop;

    public ItemNoteTextCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ItemBothTextCell);
        initialize(context, ta);
        ta.recycle();
    }

    private void initialize(Context context, TypedArray ta) {
        View root = LayoutInflater.from(context).inflate(R.layout.view_item_note_text, this);
        ButterKnife.bind(this, root);
        // With a scrolling movement method, text longer than the view's bounds can be scrolled
        // inside the view instead of being cut off.
        mTvRight.setMovementMethod(ScrollingMovementMethod.getInstance());
        if (!TextUtils.isEmpty(ta.getString(5))) {
            mTvLeft.setText(ta.getString(5));
        }

        if (ta.getBoolean(2, false)) {
            mDividerBottom.setVisibility(VISIBLE);
        } else {
            // INVISIBLE keeps the divider's height, so neighbouring rows line up either way.
            mDividerBottom.setVisibility(INVISIBLE);
        }


        // Unlike the bottom divider, the top divider defaults to visible when attribute index 3 is
        // not set.
        if (ta.getBoolean(3, true)) {
            mDividerTop.setVisibility(VISIBLE);
        } else {
            mDividerTop.setVisibility(INVISIBLE);
        }

    }


    public void setRightText(String text) {
        mTvRight.setText(text);
    }


}
