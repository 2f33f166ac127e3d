/*
 * A horizontal row of dot images marking the current page, rebuilt by init and updated by
 * setSelected. init removes and recreates one ImageView per page with fixed side margins, hides
 * the row when there is at most one page, then marks the given position. setSelected only swaps
 * image resources on existing children, so it needs a prior init for the dot count to be right.
 */
package com.evbevik.android.post.widget.photoViewPager;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.evbevik.android.post.R;

public class PageIndicator extends LinearLayout {

  /**
   * These hold drawable resource ids, not colors; init(size, color1, color2) replaces them for all
   * later setSelected calls.
   */
  private int selectedColor = R.drawable.circle_red_indicator;
  private int normalColor = R.drawable.circle_grey_indicator;

  public PageIndicator(Context context) {
    super(context);
    init(0);
  }

  public PageIndicator(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(0);
  }

  public PageIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init(0);
  }

  public void init(int size) {
    init(size, 0);
  }

  public void init(int size, int color1, int color2) {
    this.selectedColor = color1;
    this.normalColor = color2;
    init(size, 0);
  }

  public void init(int size, int position) {
    setOrientation(LinearLayout.HORIZONTAL);
    removeAllViews();
    setVisibility(size > 1 ? VISIBLE : GONE);
    for (int i = 0; i < size; ++i) {
      ImageView imageView = new ImageView(getContext());
      // Every dot starts grey; the setSelected call at the end then applies selectedColor and
      // normalColor, which may differ after the three-argument init.
      imageView.setImageResource(R.drawable.circle_grey_indicator);
      LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
      layoutParams.setMargins((int) getContext().getResources().getDimension(R.dimen.detail_page_indicator_gap_width), 0, (int)getContext().getResources().getDimension(R.dimen.detail_page_indicator_gap_width), 0);
      imageView.setLayoutParams(layoutParams);
      this.addView(imageView);
    }
    this.setSelected(position);
  }

  public void setSelected(int position) {
    // An out-of-range position falls back to the first dot: with 3 dots, position 5 selects dot 0.
    // A negative position matches no child, so every dot shows the normal drawable.
    if (position >= getChildCount()) {
      position = 0;
    }
    for (int i = 0; i < this.getChildCount(); i++) {
      ImageView indicator = (ImageView) this.getChildAt(i);
      indicator.setImageResource(i == position ? selectedColor : normalColor);
    }
  }
}
