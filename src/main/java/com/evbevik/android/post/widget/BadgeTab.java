/*
 * A tab view built from a layout with a title, a dot image and a number label. All three start
 * hidden; each setter shows its part only when it has something to display. An optional pixel
 * width caps the title so tabs can share the screen.
 */
package com.evbevik.android.post.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.evbevik.android.post.R;

public class BadgeTab extends RelativeLayout {

    TextView tvTabCountNum;
    TextView tvTabText;
    ImageView tvTabCount;
    private int tvMaxWidth;

    public BadgeTab(Context context) {
        this(context, 0);
    }

    /**
     * @param tvMaxWidth 请使用 px.
     */
    public BadgeTab(Context context, int tvMaxWidth) {
        super(context);
        this.tvMaxWidth = tvMaxWidth;
        init(context);
    }

    /**
     * Looks up the three child views that the setters below depend on, so it must run before any
     * of them.
     */
    private void init(Context context) {
        inflate(context, R.layout.view_tab_badge, this);

        tvTabText = (TextView) findViewById(R.id.tvTabText);
        tvTabCount = (ImageView) findViewById(R.id.tvTabCount);
        tvTabCountNum = (TextView) findViewById(R.id.tvTabCount_num);

        // Starting from null text and count 0 means the title, dot and number all begin with
        // visibility GONE.
        setTabText(null);
        setTabCount(0);

        // 0 or a negative width leaves the title unlimited.
        if (tvMaxWidth > 0) {
            tvTabText.setMaxWidth(tvMaxWidth);
        }
    }

    /**
     * Only the sign of count matters: any positive value shows the red dot drawable, and 0 or less
     * clears the image and background to transparent and hides the view.
     */
    public void setTabCount(int count) {
        if (count > 0) {
            tvTabCount.setImageResource(R.drawable.shape_red_dot);
            tvTabCount.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.shape_red_dot, null));
        } else {
            tvTabCount.setImageResource(android.R.color.transparent);
            tvTabCount.setBackground(ResourcesCompat.getDrawable(getResources(), android.R.color.transparent, null));
        }
        tvTabCount.setVisibility(count > 0 ? VISIBLE : GONE);
    }

    /**
     * Values above 99 show the fixed string resource, so 150 displays that text, while 42 displays
     * "42". 0 or negative clears the text and hides the label.
     */
    public void setTabCountNumber(int count) {
        if (count > 0) {
            if (count > 99) {
                tvTabCountNum.setText(R.string.num_99_more);
            } else {
                tvTabCountNum.setText(String.valueOf(count));
            }
        } else {
            tvTabCountNum.setText(null);
        }
        tvTabCountNum.setVisibility(count > 0 ? VISIBLE : GONE);
    }

    /**
     * Null or empty text hides the title so it takes no space.
     */
    public void setTabText(CharSequence text) {
        tvTabText.setText(text);
        tvTabText.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
    }

}
