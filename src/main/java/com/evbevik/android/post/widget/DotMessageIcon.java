/*
 * Shows a count badge. The constructor inflates the dot layout into this RelativeLayout and binds
 * countTv, and setCountNum then shows, caps or hides the number. mNum keeps the previous count so
 * that an increase can be told apart and played with a short scale-up pop.
 */
package com.evbevik.android.post.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evbevik.android.post.R;

public class DotMessageIcon extends RelativeLayout {

    @BindView(R.id.dot_message_count)
    TextView countTv;

    private int mNum;

    public DotMessageIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.DotMessageIcon);
        initialize(context, ta);
        ta.recycle();
    }

    private void initialize(Context context, TypedArray ta) {
        ButterKnife.bind(this, LayoutInflater.from(context).inflate(R.layout.view_dot_message, this));
    }

    public void setCountNum(int num){
        // The new value is compared with the old mNum before it is overwritten. Going from 3 to 5
        // animates, 5 to 3 or 5 to 5 does not, and 120 to 150 still animates though both show the
        // capped text.
        boolean isAdd = num > mNum;
        mNum = num;
        if(num > 0 ){
            countTv.setVisibility(VISIBLE);
            if(num > 99){
                countTv.setText(R.string.num_99_more);
            } else {
                countTv.setText(String.valueOf(num));
            }
            if(isAdd){
                countTv.setScaleX(0.2f);
                countTv.setScaleY(0.2f);
                countTv.animate().scaleX(1f)
                        .scaleY(1f)
                        .setDuration(200)
                        .start();
            }
        } else {
            // INVISIBLE rather than GONE, so the badge keeps its layout space for zero and
            // negative counts.
            countTv.setVisibility(INVISIBLE);
        }
    }


}
