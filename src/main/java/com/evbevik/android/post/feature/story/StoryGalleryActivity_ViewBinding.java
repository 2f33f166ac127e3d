/*
 * Binds the story gallery screen's views into StoryGalleryActivity fields by resource id, and
 * clears them on unbind. The one-argument constructor searches the activity window's decor view;
 * the two-argument one does the lookups. The photo preview, list, progress views, folder title and
 * arrow, toolbar, selector, scale and orientation controls are all required. unbind works once and
 * throws after that.
 */
package com.evbevik.android.post.feature.story;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evbevik.android.post.R;
import com.evbevik.android.post.widget.ItemCenterTextCell;
import com.evbevik.android.post.widget.MovieWrapperView;
import com.evbevik.android.post.widget.ScrollWrapperView;
import com.github.chrisbanes.photoview.PhotoView;
import com.pnikosis.materialishprogress.ProgressWheel;

public class StoryGalleryActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which the check there uses to detect a repeat call.
   */
  private StoryGalleryActivity target;

  @UiThread
  public StoryGalleryActivity_ViewBinding(StoryGalleryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StoryGalleryActivity_ViewBinding(StoryGalleryActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is absent or the view is not of the given class; the
    // quoted text names the field in the error.
    target.mPhotoView = Utils.findRequiredViewAsType(source, R.id.st_photo_view, "field 'mPhotoView'", PhotoView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mProgress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'mProgress'", ProgressWheel.class);
    target.mContainerTop = Utils.findRequiredViewAsType(source, R.id.st_container_top, "field 'mContainerTop'", FrameLayout.class);
    // mBackIcon and scaleButton are bound as plain View, so only their presence is checked.
    target.mBackIcon = Utils.findRequiredView(source, R.id.story_gallery_tv_left, "field 'mBackIcon'");
    target.mFolderTv = Utils.findRequiredViewAsType(source, R.id.gallery_tv_middle, "field 'mFolderTv'", TextView.class);
    target.mFolderTvArrow = Utils.findRequiredViewAsType(source, R.id.gallery_iv_right, "field 'mFolderTvArrow'", ImageView.class);
    target.mTvRight = Utils.findRequiredViewAsType(source, R.id.gallery_tv_right, "field 'mTvRight'", TextView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", RelativeLayout.class);
    target.mProgressBg = Utils.findRequiredViewAsType(source, R.id.progress_bg, "field 'mProgressBg'", RelativeLayout.class);
    target.mSelectorLayout = Utils.findRequiredViewAsType(source, R.id.selectorLayout, "field 'mSelectorLayout'", ScrollWrapperView.class);
    target.maxScheduleView = Utils.findRequiredViewAsType(source, R.id.sgp_max_schedule, "field 'maxScheduleView'", ItemCenterTextCell.class);
    target.mSimpleIv = Utils.findRequiredViewAsType(source, R.id.st_iv_simple, "field 'mSimpleIv'", ImageView.class);
    target.mMovieWrapperView = Utils.findRequiredViewAsType(source, R.id.layout_movie_wrapper, "field 'mMovieWrapperView'", MovieWrapperView.class);
    target.scaleButton = Utils.findRequiredView(source, R.id.st_gallery_scale, "field 'scaleButton'");
    target.horizontalButton = Utils.findRequiredViewAsType(source, R.id.st_gallery_vh, "field 'horizontalButton'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StoryGalleryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any later unbind throw instead of running again.
    this.target = null;

    // Nulling every field drops the activity's hold on the view tree.
    target.mPhotoView = null;
    target.mRecyclerView = null;
    target.mProgress = null;
    target.mContainerTop = null;
    target.mBackIcon = null;
    target.mFolderTv = null;
    target.mFolderTvArrow = null;
    target.mTvRight = null;
    target.mToolbar = null;
    target.mProgressBg = null;
    target.mSelectorLayout = null;
    target.maxScheduleView = null;
    target.mSimpleIv = null;
    target.mMovieWrapperView = null;
    target.scaleButton = null;
    target.horizontalButton = null;
  }
}
