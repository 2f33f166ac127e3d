/*
 * Binds and unbinds the activity's six view fields. Each constructor looks up every view by id
 * under the given root and casts it to the type of its field, and unbind sets them all back to
 * null.
 */
package com.evbevik.android.post.feature.gallery;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evbevik.android.post.R;
import com.evbevik.android.post.widget.MovieWrapperView;
import com.evbevik.android.post.widget.TextToolbar;
import com.github.chrisbanes.photoview.PhotoView;

public class HandleShareActivity_ViewBinding implements Unbinder {
  private HandleShareActivity target;

  public HandleShareActivity_ViewBinding(HandleShareActivity target) {
    // Uses the window's decor view as the root, so the content view must already be set when this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  public HandleShareActivity_ViewBinding(HandleShareActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field when the id is missing or the
    // view is of another class.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.handle_share_toolbar, "field 'mToolbar'", TextToolbar.class);
    target.mPhotoView = Utils.findRequiredViewAsType(source, R.id.gp_photo_view, "field 'mPhotoView'", PhotoView.class);
    target.mButtonScale = Utils.findRequiredViewAsType(source, R.id.gallery_button_scale, "field 'mButtonScale'", ImageView.class);
    target.noteTv = Utils.findRequiredViewAsType(source, R.id.handle_share_note, "field 'noteTv'", TextView.class);
    target.mContainerTop = Utils.findRequiredViewAsType(source, R.id.container_top, "field 'mContainerTop'", FrameLayout.class);
    target.mMovieWrapperView = Utils.findRequiredViewAsType(source, R.id.gp_movie_wrapper, "field 'mMovieWrapperView'", MovieWrapperView.class);
  }

  @Override
  public void unbind() {
    HandleShareActivity target = this.target;
    // A second unbind throws, because the first one clears the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mPhotoView = null;
    target.mButtonScale = null;
    target.noteTv = null;
    target.mContainerTop = null;
    target.mMovieWrapperView = null;
  }
}
