/*
 * Fills the activity's view fields by looking up each layout id in a source view and casting it to
 * the field's type, and nulls them again on unbind. The one-argument constructor uses the window's
 * decor view as the source. The target reference is cleared at the start of unbind, so a second
 * call throws instead of running again.
 */
package com.evbevik.android.post.feature.draganddrop;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evbevik.android.post.R;
import com.evbevik.android.post.widget.TextToolbar;
import com.evbevik.android.post.widget.photoViewPager.PageIndicator;
import com.evbevik.android.post.widget.photoViewPager.TagLayoutViewPager;
import com.pnikosis.materialishprogress.ProgressWheel;

public class PicturePreviewActivity_ViewBinding implements Unbinder {
  private PicturePreviewActivity target;

  @UiThread
  public PicturePreviewActivity_ViewBinding(PicturePreviewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PicturePreviewActivity_ViewBinding(PicturePreviewActivity target, View source) {
    this.target = target;

    // The quoted field name is used in the error raised when the id is missing from the source
    // view or the view has a different type.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.dd_schedule_pre_toolbar, "field 'mToolbar'", TextToolbar.class);
    target.mTagLayoutViewPager = Utils.findRequiredViewAsType(source, R.id.layout_top_images, "field 'mTagLayoutViewPager'", TagLayoutViewPager.class);
    target.mProgress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'mProgress'", ProgressWheel.class);
    target.indicator = Utils.findRequiredViewAsType(source, R.id.pageindicator, "field 'indicator'", PageIndicator.class);
    target.mViewSwitcher = Utils.findRequiredViewAsType(source, R.id.media_prev_view_switcher, "field 'mViewSwitcher'", ViewSwitcher.class);
    target.closeTv = Utils.findRequiredViewAsType(source, R.id.media_prev_close, "field 'closeTv'", ImageView.class);
    target.changeMediaTv = Utils.findRequiredViewAsType(source, R.id.dd_pre_change_media, "field 'changeMediaTv'", TextView.class);
    target.downloadTv = Utils.findRequiredViewAsType(source, R.id.dd_pre_download, "field 'downloadTv'", TextView.class);
    target.repostTv = Utils.findRequiredViewAsType(source, R.id.dd_pre_repost, "field 'repostTv'", TextView.class);
    target.deleteTv = Utils.findRequiredViewAsType(source, R.id.dd_pre_del, "field 'deleteTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PicturePreviewActivity target = this.target;
    // A second unbind finds the target already null and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every field the constructor set, so the activity no longer references its views after
    // unbind.
    target.mToolbar = null;
    target.mTagLayoutViewPager = null;
    target.mProgress = null;
    target.indicator = null;
    target.mViewSwitcher = null;
    target.closeTv = null;
    target.changeMediaTv = null;
    target.downloadTv = null;
    target.repostTv = null;
    target.deleteTv = null;
  }
}
