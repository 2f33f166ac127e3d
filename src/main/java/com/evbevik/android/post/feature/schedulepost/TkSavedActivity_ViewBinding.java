/*
 * Binds TkSavedActivity's seven view fields to views in its layout, and clears them again. The
 * one-argument constructor searches the activity window's decor view; the two-argument one
 * searches whatever root it is given. Both fail if an id is absent or, for typed fields, has the
 * wrong class. unbind nulls every field. It can run only once, because it clears its target
 * reference first and throws on a second call.
 */
package com.evbevik.android.post.feature.schedulepost;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evbevik.android.post.R;
import com.evbevik.android.post.widget.TextToolbar;

import pl.droidsonroids.gif.GifImageView;

public class TkSavedActivity_ViewBinding implements Unbinder {
  private TkSavedActivity target;

  public TkSavedActivity_ViewBinding(TkSavedActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TkSavedActivity_ViewBinding(TkSavedActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.evbevik_lib_toolbar, "field 'mToolbar'", TextToolbar.class);
    target.mSwipeLayout = Utils.findRequiredViewAsType(source, R.id.evbevik_lib_swipe_refresh, "field 'mSwipeLayout'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.evbevik_lib_rv, "field 'mRecyclerView'", RecyclerView.class);
    // topBanner and guideContainer are plain View fields, so they are looked up without a type
    // check.
    target.topBanner = Utils.findRequiredView(source, R.id.tk_saved_banner, "field 'topBanner'");
    target.bannerCloseIcon = Utils.findRequiredViewAsType(source, R.id.tk_saved_banner_close, "field 'bannerCloseIcon'", ImageView.class);
    target.guideContainer = Utils.findRequiredView(source, R.id.tk_guide_ct, "field 'guideContainer'");
    target.gifImageView = Utils.findRequiredViewAsType(source, R.id.tk_guide_gif, "field 'gifImageView'", GifImageView.class);
  }

  @Override
  public void unbind() {
    TkSavedActivity target = this.target;
    // A repeated unbind finds the target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mSwipeLayout = null;
    target.mRecyclerView = null;
    target.topBanner = null;
    target.bannerCloseIcon = null;
    target.guideContainer = null;
    target.gifImageView = null;
  }
}
