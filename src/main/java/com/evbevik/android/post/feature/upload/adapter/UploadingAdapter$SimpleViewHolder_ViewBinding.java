/*
 * Wires each view field of UploadingAdapter.SimpleViewHolder to its view in an inflated row, and
 * later releases them. The constructor resolves every field by resource id inside source. unbind
 * nulls the fields and may be called only once per binding.
 */
package com.evbevik.android.post.feature.upload.adapter;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evbevik.android.post.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class UploadingAdapter$SimpleViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being filled. It is cleared on the first unbind, so a second call is detected and
   * rejected.
   */
  private UploadingAdapter.SimpleViewHolder target;

  public UploadingAdapter$SimpleViewHolder_ViewBinding(UploadingAdapter.SimpleViewHolder target,
      View source) {
    this.target = target;

    // A required lookup throws if the id is absent from source. The AsType form also casts to the
    // given class, so a type mismatch in the layout surfaces here.
    target.mTvStickyDate = Utils.findRequiredViewAsType(source, R.id.uploading_item_sticky_date, "field 'mTvStickyDate'", TextView.class);
    target.mTvDay = Utils.findRequiredViewAsType(source, R.id.uploading_item_date, "field 'mTvDay'", TextView.class);
    target.mIvPostImage = Utils.findRequiredViewAsType(source, R.id.uploading_item_image, "field 'mIvPostImage'", RoundedImageView.class);
    target.mCircle = Utils.findRequiredViewAsType(source, R.id.uploading_item_circle, "field 'mCircle'", RoundedImageView.class);
    target.mMengban = Utils.findRequiredViewAsType(source, R.id.uploading_item_mb, "field 'mMengban'", RoundedImageView.class);
    target.mTvPostItemDate = Utils.findRequiredViewAsType(source, R.id.uploading_item_time, "field 'mTvPostItemDate'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.uploading_item_progressBar, "field 'progressBar'", ProgressBar.class);
    target.cancelView = Utils.findRequiredView(source, R.id.uploading_item_cancel, "field 'cancelView'");
    target.videoPlay = Utils.findRequiredView(source, R.id.uploading_item_video_play, "field 'videoPlay'");
    target.album = Utils.findRequiredView(source, R.id.uploading_item_album, "field 'album'");
  }

  @Override
  public void unbind() {
    UploadingAdapter.SimpleViewHolder target = this.target;
    // The field is cleared before the holder's fields are nulled, so repeating unbind throws
    // instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references stops the holder from keeping the row's views alive after
    // unbinding.
    target.mTvStickyDate = null;
    target.mTvDay = null;
    target.mIvPostImage = null;
    target.mCircle = null;
    target.mMengban = null;
    target.mTvPostItemDate = null;
    target.progressBar = null;
    target.cancelView = null;
    target.videoPlay = null;
    target.album = null;
  }
}
