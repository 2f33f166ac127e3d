/*
 * Gives every item a fixed right offset of spacing and no other offset, so there is a gap after
 * each item, including the last one.
 */
package com.evbevik.android.post.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SpacesItemDecoration2 extends RecyclerView.ItemDecoration {
  private int spacing;

  public SpacesItemDecoration2(int spacing) {
    this.spacing = spacing;
  }

  @Override public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
    outRect.right = spacing;
    outRect.left = 0;
    outRect.top = 0;
    outRect.bottom = 0;
  }
}
