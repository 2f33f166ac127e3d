/*
 * Binds the toolbar, photo view, grid overlay and layout radio group of an ImageCropActivity by
 * id, and releases them in unbind. Lookups use findRequiredViewAsType, so a missing or mistyped
 * view fails at construction and names the field. The one-argument constructor searches the
 * window's decor view. unbind works once and throws IllegalStateException when called again.
 */
package com.evbevik.android.post.feature.draganddrop.crop;

import android.view.View;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evbevik.android.post.R;
import com.evbevik.android.post.widget.GridLineView;
import com.evbevik.android.post.widget.TextToolbar;
import com.github.chrisbanes.photoview.PhotoView;

public class ImageCropActivity_ViewBinding implements Unbinder {
  private ImageCropActivity target;

  public ImageCropActivity_ViewBinding(ImageCropActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ImageCropActivity_ViewBinding(ImageCropActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.image_crop_toolbar, "field 'mToolbar'", TextToolbar.class);
    target.mPhotoView = Utils.findRequiredViewAsType(source, R.id.image_crop_iv, "field 'mPhotoView'", PhotoView.class);
    target.mLineView = Utils.findRequiredViewAsType(source, R.id.image_crop_line, "field 'mLineView'", GridLineView.class);
    target.mbContainer = Utils.findRequiredViewAsType(source, R.id.image_crop_mb_container, "field 'mbContainer'", RadioGroup.class);
  }

  @Override
  public void unbind() {
    ImageCropActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is nulled first, so any later unbind hits the guard above.
    this.target = null;

    target.mToolbar = null;
    target.mPhotoView = null;
    target.mLineView = null;
    target.mbContainer = null;
  }
}
