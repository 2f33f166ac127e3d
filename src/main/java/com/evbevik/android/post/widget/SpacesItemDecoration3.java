/*
 * Gives every item spacing on both its left and right and none above or below, so two neighbouring
 * items end up 2 * spacing apart.
 */
package com.evbevik.android.post.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SpacesItemDecoration3 extends RecyclerView.ItemDecoration {
  private int spacing;
  public SpacesItemDecoration3(int spacing) {
    this.spacing = spacing;
  }

  @Override public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
    outRect.right = spacing;
    outRect.left = spacing;
    outRect.top = 0;
    outRect.bottom = 0;
  }
}
