/*
 * Replaces each tab's view with a BadgeTab after a ViewPager is bound, so tabs can show a red dot
 * and a number badge. Styled attributes read at construction supply the badge background and a
 * flag for limiting title width. setupWithViewPager lets the superclass create the tabs first,
 * then builds one BadgeTab per adapter page. The text size from setTextSize and the optional
 * typeface are applied during that pass. getTabCustomViewAt gives callers the badge view for a
 * position.
 */
package com.evbevik.android.post.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.evbevik.android.post.R;
import com.evbevik.android.post.utils.PixelUtils;
import com.google.android.material.tabs.TabLayout;

public class BadeTabLayout extends TabLayout {

    final static int DEFAULT_COUNT_COLOR = 0xffffffff;

    int countTextColor;
    float countTextSize;
    Drawable countTextBackground;

    /**
     * Stays 0 unless resizeWidth is on and the adapter has pages, and 0 leaves BadgeTab's title
     * width unlimited.
     */
    private int tvMaxWidth;
    private boolean resizeWidth;
    private int textSize;

    public BadeTabLayout(Context context) {
        super(context);
    }

    public BadeTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);
    }

    public BadeTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs, defStyleAttr);
    }

    /**
     * Called by the two constructors that take attributes; the Context-only constructor skips it,
     * leaving countTextBackground null and resizeWidth false.
     */
    private void init(AttributeSet attrs, int defStyleAttr) {
        TypedArray a = getContext().obtainStyledAttributes(attrs,
                R.styleable.BadeTabLayout, defStyleAttr, R.style.BadeTabLayout_Default);

        // styleable indices: 0 count background, 1 count color, 3 resize width, 4 count size
        countTextColor = a.getColor(1, DEFAULT_COUNT_COLOR);
        countTextSize = a.getDimensionPixelSize(4, 0);
        countTextBackground = a.getDrawable(0);
        resizeWidth = a.getBoolean(3, false);

        a.recycle();
    }

    /**
     * Only read in setupWithViewPager, so it must be called before that to take effect; 0 keeps
     * the size from the tab layout.
     */
    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    @Override
    public final void setupWithViewPager(ViewPager viewPager) {
        setupWithViewPager(viewPager, null);
    }

    public final void setupWithViewPager(ViewPager viewPager, Typeface typeface) {
        super.setupWithViewPager(viewPager);

        // The superclass call has already run, so tabs it built stay in place; only the badge
        // views are skipped.
        if (viewPager == null || viewPager.getAdapter() == null) return;

        PagerAdapter adapter = viewPager.getAdapter();

        if (resizeWidth && adapter.getCount() > 0) {
            int width = PixelUtils.getScreenWidth(getContext());
            // Integer division happens before the multiply: a 1080 px screen with 4 pages gives
            // 1080 / 4 = 270, then 270 * 0.76 = 205.2, cast to 205.
            tvMaxWidth = (int) (width / adapter.getCount() * 0.76f);
        }

        for (int i = 0; i < adapter.getCount(); i++) {
            Tab tab = getTabAt(i);
            if (tab != null) {
                BadgeTab badgeTab = initTab(tab);
                // Only the first tab is marked selected on its custom view, matching page 0.
                badgeTab.setSelected(i == 0);
                if (textSize != 0) {
                    badgeTab.tvTabText.setTextSize(textSize);
                }
                if (typeface != null) {
                    badgeTab.tvTabText.setTypeface(typeface);
                }
            }
        }
    }

    /**
     * The new view takes the layout's tab text colours and the styled count background, and copies
     * the tab's existing title before it replaces the default tab view.
     */
    private BadgeTab initTab(Tab tab) {
        BadgeTab tabItem = new BadgeTab(getContext(), tvMaxWidth);
        tabItem.tvTabText.setTextColor(this.getTabTextColors());
        tabItem.tvTabCount.setBackground(countTextBackground);

        tabItem.setTabText(tab.getText());

        tab.setCustomView(tabItem);

        return tabItem;
    }


    /**
     * Returns null when the position has no tab or its custom view is not a BadgeTab, for example
     * before setupWithViewPager has run.
     */
    public final BadgeTab getTabCustomViewAt(int position) {
        Tab tab = getTabAt(position);
        //noinspection ConstantConditions
        return (tab != null && tab.getCustomView() instanceof BadgeTab) ? (BadgeTab) tab.getCustomView() : null;
    }

}
