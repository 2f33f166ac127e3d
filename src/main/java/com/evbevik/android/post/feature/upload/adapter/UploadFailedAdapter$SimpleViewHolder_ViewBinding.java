/*
 * Wires every view field of UploadFailedAdapter.SimpleViewHolder to its view in an inflated item
 * layout, and later releases those references. The constructor looks each field up by resource id
 * inside source. unbind clears the same fields and may run only once per binding, because the
 * first call drops the target reference.
 */
package com.evbevik.android.post.feature.upload.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evbevik.android.post.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class UploadFailedAdapter$SimpleViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being filled. unbind sets it to null, which is how a second unbind call is
   * detected.
   */
  private UploadFailedAdapter.SimpleViewHolder target;

  public UploadFailedAdapter$SimpleViewHolder_ViewBinding(UploadFailedAdapter.SimpleViewHolder target,
      View source) {
    this.target = target;

    // Each required lookup throws if the id is missing from source, using the quoted field
    // description in its message. The AsType variant also casts to the given class, so a changed
    // view type in the layout fails here rather than at first use.
    target.mTvStickyDate = Utils.findRequiredViewAsType(source, R.id.uploading_item_sticky_date, "field 'mTvStickyDate'", TextView.class);
    target.mTvDay = Utils.findRequiredViewAsType(source, R.id.uploading_item_date, "field 'mTvDay'", TextView.class);
    target.mIvPostImage = Utils.findRequiredViewAsType(source, R.id.uploading_item_image, "field 'mIvPostImage'", RoundedImageView.class);
    target.mCircle = Utils.findRequiredViewAsType(source, R.id.uploading_item_circle, "field 'mCircle'", RoundedImageView.class);
    target.mMengban = Utils.findRequiredViewAsType(source, R.id.uploading_item_mb, "field 'mMengban'", RoundedImageView.class);
    target.mTvPostItemDate = Utils.findRequiredViewAsType(source, R.id.uploading_item_time, "field 'mTvPostItemDate'", TextView.class);
    target.contentTv = Utils.findRequiredViewAsType(source, R.id.uploading_item_content, "field 'contentTv'", TextView.class);
    target.retryIcon = Utils.findRequiredViewAsType(source, R.id.uploading_failed_item_retry, "field 'retryIcon'", ImageView.class);
    // Plain findRequiredView returns a View with no cast, for fields declared as View.
    target.bubbleContainer = Utils.findRequiredView(source, R.id.uploading_failed_item_bubble, "field 'bubbleContainer'");
    target.bubbleArrow = Utils.findRequiredView(source, R.id.uploading_failed_item_bubble_arrow, "field 'bubbleArrow'");
    target.bubbleTv = Utils.findRequiredViewAsType(source, R.id.uploading_failed_item_bubble_tv, "field 'bubbleTv'", TextView.class);
    target.bubbleCloseIv = Utils.findRequiredView(source, R.id.uploading_failed_item_bubble_close, "field 'bubbleCloseIv'");
    target.videoPlay = Utils.findRequiredView(source, R.id.uploading_item_video_play, "field 'videoPlay'");
    target.album = Utils.findRequiredView(source, R.id.uploading_item_album, "field 'album'");
  }

  @Override
  public void unbind() {
    UploadFailedAdapter.SimpleViewHolder target = this.target;
    // The target is copied to a local and the field cleared before any work, so a repeated unbind
    // throws instead of quietly nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the holder's references to the row's views once the binding is
    // released.
    target.mTvStickyDate = null;
    target.mTvDay = null;
    target.mIvPostImage = null;
    target.mCircle = null;
    target.mMengban = null;
    target.mTvPostItemDate = null;
    target.contentTv = null;
    target.retryIcon = null;
    target.bubbleContainer = null;
    target.bubbleArrow = null;
    target.bubbleTv = null;
    target.bubbleCloseIv = null;
    target.videoPlay = null;
    target.album = null;
  }
}
