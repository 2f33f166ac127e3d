/*
 * Wires the views of a SelectMediaResActivity to its fields by id and clears them again in unbind.
 * The one-argument constructor searches the activity window's decor view, and the two-argument one
 * searches any given root. Each lookup goes through Utils.findRequiredViewAsType, which fails when
 * an id is absent or has the wrong type and names the field in its message. unbind works only
 * once: it drops the held target and sets every bound field back to null.
 */
package com.evbevik.android.post.feature.draganddrop;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evbevik.android.post.R;
import com.evbevik.android.post.widget.TextToolbar;

public class SelectMediaResActivity_ViewBinding implements Unbinder {
  private SelectMediaResActivity target;

  public SelectMediaResActivity_ViewBinding(SelectMediaResActivity target) {
    // The decor view is the window's root, so ids anywhere in the content layout are found.
    this(target, target.getWindow().getDecorView());
  }

  public SelectMediaResActivity_ViewBinding(SelectMediaResActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.select_media_res_toolbar, "field 'mToolbar'", TextToolbar.class);
    target.photoLibTv = Utils.findRequiredViewAsType(source, R.id.select_media_res_photo_lib, "field 'photoLibTv'", TextView.class);
    target.dropBoxTv = Utils.findRequiredViewAsType(source, R.id.select_media_res_dropBox, "field 'dropBoxTv'", TextView.class);
    target.googleDriveTv = Utils.findRequiredViewAsType(source, R.id.select_media_res_googleDrive, "field 'googleDriveTv'", TextView.class);
    target.googlePhotosTv = Utils.findRequiredViewAsType(source, R.id.select_media_res_google_photos, "field 'googlePhotosTv'", TextView.class);
    target.savedTv = Utils.findRequiredViewAsType(source, R.id.select_media_res_saved, "field 'savedTv'", TextView.class);
    target.evbevikLibTv = Utils.findRequiredViewAsType(source, R.id.select_media_res_evbevik_lib, "field 'evbevikLibTv'", TextView.class);
    target.tkSavedTv = Utils.findRequiredViewAsType(source, R.id.select_media_res_from_tk, "field 'tkSavedTv'", TextView.class);
    target.favoriteScheduleTv = Utils.findRequiredViewAsType(source, R.id.select_media_res_fv, "field 'favoriteScheduleTv'", TextView.class);
  }

  @Override
  public void unbind() {
    SelectMediaResActivity target = this.target;
    // A second unbind fails here instead of touching a target that was already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so this guard catches any later call.
    this.target = null;

    target.mToolbar = null;
    target.photoLibTv = null;
    target.dropBoxTv = null;
    target.googleDriveTv = null;
    target.googlePhotosTv = null;
    target.savedTv = null;
    target.evbevikLibTv = null;
    target.tkSavedTv = null;
    target.favoriteScheduleTv = null;
  }
}
