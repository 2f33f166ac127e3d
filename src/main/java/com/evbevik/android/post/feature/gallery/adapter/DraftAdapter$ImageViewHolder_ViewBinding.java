/*
 * Finds the image, play icon, album icon, post-count text and selection badge of one draft cell by
 * id and assigns them to the ImageViewHolder fields, which is what ButterKnife.bind in the
 * holder's constructor relies on; unbind nulls them again and throws if called twice.
 */
package com.evbevik.android.post.feature.gallery.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evbevik.android.post.R;

public class DraftAdapter$ImageViewHolder_ViewBinding implements Unbinder {
  private DraftAdapter.ImageViewHolder target;

  public DraftAdapter$ImageViewHolder_ViewBinding(DraftAdapter.ImageViewHolder target, View source) {
    this.target = target;

    target.mIvImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'mIvImage'", ImageView.class);
    target.mIvPlay = Utils.findRequiredViewAsType(source, R.id.iv_video_play, "field 'mIvPlay'", ImageView.class);
    target.mIvAlbum = Utils.findRequiredViewAsType(source, R.id.iv_album, "field 'mIvAlbum'", ImageView.class);
    target.mIvBulkPostCount = Utils.findRequiredViewAsType(source, R.id.iv_bulk_post_count, "field 'mIvBulkPostCount'", TextView.class);
    // numberTv is the badge that shows a draft's selection order in delete mode.
    target.numberTv = Utils.findRequiredViewAsType(source, R.id.tv_multimap_mark, "field 'numberTv'", TextView.class);
  }

  @Override
  public void unbind() {
    DraftAdapter.ImageViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvImage = null;
    target.mIvPlay = null;
    target.mIvAlbum = null;
    target.mIvBulkPostCount = null;
    target.numberTv = null;
  }
}
