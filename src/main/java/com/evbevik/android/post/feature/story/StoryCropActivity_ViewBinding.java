/*
 * Binds the story crop screen's views into StoryCropActivity fields and clears them again on
 * unbind. The one-argument constructor searches the activity window's decor view, and the
 * two-argument constructor does the lookups by resource id. Each lookup must find a view or
 * binding fails, and unbind may run only once.
 */
package com.evbevik.android.post.feature.story;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evbevik.android.post.R;
import com.evbevik.android.post.widget.MovieWrapperView;
import com.evbevik.android.post.widget.ScrollWrapperView;
import com.evbevik.android.post.widget.TextToolbar;
import com.github.chrisbanes.photoview.PhotoView;

public class StoryCropActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind, after which it is null and marks the bindings as cleared.
   */
  private StoryCropActivity target;

  @UiThread
  public StoryCropActivity_ViewBinding(StoryCropActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StoryCropActivity_ViewBinding(StoryCropActivity target, View source) {
    this.target = target;

    // Every lookup is required: if the id is absent or the view is not of the given class, Butter
    // Knife throws, and the quoted text names the field in that error.
    target.mPhotoView = Utils.findRequiredViewAsType(source, R.id.st_photo_view, "field 'mPhotoView'", PhotoView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mContainerTop = Utils.findRequiredViewAsType(source, R.id.st_container_top, "field 'mContainerTop'", FrameLayout.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.story_crop_toolbar, "field 'mToolbar'", TextToolbar.class);
    target.mSelectorLayout = Utils.findRequiredViewAsType(source, R.id.selectorLayout, "field 'mSelectorLayout'", ScrollWrapperView.class);
    target.mMovieWrapperView = Utils.findRequiredViewAsType(source, R.id.layout_movie_wrapper, "field 'mMovieWrapperView'", MovieWrapperView.class);
    // Stored as a plain View, so no class check is made for this one.
    target.scaleButton = Utils.findRequiredView(source, R.id.st_gallery_scale, "field 'scaleButton'");
  }

  @Override
  @CallSuper
  public void unbind() {
    StoryCropActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before nulling the fields makes any second unbind fail at the check above.
    this.target = null;

    // Nulling the fields drops the activity's references to the detached views.
    target.mPhotoView = null;
    target.mRecyclerView = null;
    target.mContainerTop = null;
    target.mToolbar = null;
    target.mSelectorLayout = null;
    target.mMovieWrapperView = null;
    target.scaleButton = null;
  }
}
