/*
 * Spaces a grid so that all columns keep the same width. Each item's left and right offsets are
 * fractions of spacing chosen by its column, so neighbouring offsets add up to spacing.
 * includeEdge decides whether the outer edges and the top of the first row also get spacing, and
 * the locale read at construction mirrors left and right.
 */
package com.evbevik.android.post.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.evbevik.android.post.utils.LogUtils;
import com.evbevik.android.post.utils.Utility;

public class SpacesItemDecoration4 extends RecyclerView.ItemDecoration {
  private int spacing;
  private int columnCount;
  private boolean includeEdge;
  private boolean isRTL;

  public SpacesItemDecoration4(int columnCount, int spacing, boolean includeEdge) {
    // Integer division truncates each fraction, so a small spacing against columnCount gives
    // uneven gaps. This check only logs and construction continues; for example, spacing 8 with 3
    // columns gives 2 and logs.
    if (spacing / columnCount < 4)
      LogUtils.e("SpacesItemDecoration4", "spacing/columnCount < 4. Spacing is too small. Use SpacesItemDecoration instead.");
    this.columnCount = columnCount;
    this.spacing = spacing;
    this.includeEdge = includeEdge;
    isRTL = Utility.isRTLLocale();
  }

  @Override public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
    int position = parent.getChildAdapterPosition(view); // item position
    int column = position % columnCount; // item column

    if (includeEdge) {
      // With 3 columns and spacing 30 in LTR, columns 0, 1 and 2 get left offsets 30, 20, 10 and
      // right offsets 10, 20, 30. The outer edges are then 30 and each inner gap is 10 + 20 = 30.
      // RTL swaps the sides.
      if (isRTL) {
        outRect.right = spacing - column * spacing / columnCount; // spacing - column * ((1f / columnCount) * spacing)
        outRect.left = (column + 1) * spacing / columnCount; // (column + 1) * ((1f / columnCount) * spacing)
      } else {
        outRect.left = spacing - column * spacing / columnCount; // spacing - column * ((1f / columnCount) * spacing)
        outRect.right = (column + 1) * spacing / columnCount; // (column + 1) * ((1f / columnCount) * spacing)
      }

      if (position < columnCount) { // top edge
        outRect.top = spacing;
      }
      outRect.bottom = spacing; // item bottom
    } else {
      // Without edges, 3 columns and spacing 30 give left offsets 0, 10, 20 and right offsets 20,
      // 10, 0: no outer margin, inner gaps of 30, and top spacing only from the second row on.
      if (isRTL) {
        outRect.right = spacing * column / columnCount;
        outRect.left = spacing - (column + 1) * spacing / columnCount;
      } else {
        outRect.left = spacing * column / columnCount;
        outRect.right = spacing - (column + 1) * spacing / columnCount;
      }

      if (position >= columnCount) {
        outRect.top = spacing;
      }
    }
  }
}
