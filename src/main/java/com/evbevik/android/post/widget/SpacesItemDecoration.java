/*
 * Adds a gap after each grid item except those at the trailing edge of a row, plus a gap below
 * every item, taking the row direction from the locale at construction time.
 */
package com.evbevik.android.post.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.evbevik.android.post.utils.Utility;

public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
  private int spacing;
  private int columnCount;
  private boolean isRTL;

  public SpacesItemDecoration(int columnCount, int spacing) {
    this.columnCount = columnCount;
    this.spacing = spacing;
    // Read once, so a later locale change does not update an existing decoration.
    isRTL = Utility.isRTLLocale();
  }

  @Override public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
    int position = parent.getChildAdapterPosition(view); // item position
    int column = position % columnCount; // item column

    // In RTL, column 0 sits at the right edge, so it gets no right offset; in LTR the last column
    // does. With 3 columns and spacing 12 in LTR, positions 0, 1 and 2 get right offsets 12, 12
    // and 0, and position 3 starts over at column 0.
    if (isRTL) {
      if (column == 0) {
        outRect.right = 0; // column == 0
      } else {
        outRect.right = spacing;
      }
    } else {
      if (column == columnCount - 1) {
        outRect.right = 0; // last column
      } else {
        outRect.right = spacing;
      }
    }
    outRect.left = 0;
    outRect.top = 0;
    outRect.bottom = spacing;
  }
}
