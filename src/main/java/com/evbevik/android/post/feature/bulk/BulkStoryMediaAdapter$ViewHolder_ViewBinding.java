/*
 * Binds the seven views of one story media row to the fields of a
 * BulkStoryMediaAdapter.ViewHolder, and clears them in unbind. Each lookup searches the row view
 * passed in and throws IllegalStateException if an id is missing or the view has the wrong class.
 */
package com.evbevik.android.post.feature.bulk;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evbevik.android.post.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class BulkStoryMediaAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Null after unbind; the check in unbind relies on this.
   */
  private BulkStoryMediaAdapter.ViewHolder target;

  @UiThread
  public BulkStoryMediaAdapter$ViewHolder_ViewBinding(BulkStoryMediaAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // The row image must be a CircleImageView in the item layout, because the typed lookup casts
    // it.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.bulk_item_image, "field 'imageView'", CircleImageView.class);
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.bulk_item_date, "field 'timeTv'", TextView.class);
    target.mentionIcon = Utils.findRequiredViewAsType(source, R.id.bulk_item_tag, "field 'mentionIcon'", ImageView.class);
    target.locationIcon = Utils.findRequiredViewAsType(source, R.id.bulk_item_loc, "field 'locationIcon'", ImageView.class);
    target.hashtagIcon = Utils.findRequiredViewAsType(source, R.id.bulk_item_fc, "field 'hashtagIcon'", ImageView.class);
    target.productIcon = Utils.findRequiredViewAsType(source, R.id.bulk_item_pd, "field 'productIcon'", ImageView.class);
    target.videoIcon = Utils.findRequiredViewAsType(source, R.id.bulk_video_play, "field 'videoIcon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BulkStoryMediaAdapter.ViewHolder target = this.target;
    // Calling unbind twice on the same holder binding throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.timeTv = null;
    target.mentionIcon = null;
    target.locationIcon = null;
    target.hashtagIcon = null;
    target.productIcon = null;
    target.videoIcon = null;
  }
}
