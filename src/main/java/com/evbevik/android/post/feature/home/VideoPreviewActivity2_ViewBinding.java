/*
 * Looks up every bound view of VideoPreviewActivity2 by id and assigns it to the matching field,
 * then nulls those fields again when unbound. The one-argument constructor searches the activity's
 * decor view, while the two-argument one accepts any root view. Utils.findRequiredViewAsType
 * throws when an id is missing or the view has the wrong type, naming the field, so a layout
 * change fails at bind time rather than later in a listener.
 */
package com.evbevik.android.post.feature.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evbevik.android.post.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class VideoPreviewActivity2_ViewBinding implements Unbinder {
  /**
   * Held until unbind and null afterwards, which is how a second unbind is detected.
   */
  private VideoPreviewActivity2 target;

  public VideoPreviewActivity2_ViewBinding(VideoPreviewActivity2 target) {
    this(target, target.getWindow().getDecorView());
  }

  public VideoPreviewActivity2_ViewBinding(VideoPreviewActivity2 target, View source) {
    this.target = target;

    // The quoted field descriptions are used only in the exception message when a lookup fails.
    target.videoView = Utils.findRequiredViewAsType(source, R.id.video_preview2_video, "field 'videoView'", VideoView.class);
    target.initProgressBar = Utils.findRequiredViewAsType(source, R.id.video_preview_progress, "field 'initProgressBar'", ProgressBar.class);
    target.currentTimeTv = Utils.findRequiredViewAsType(source, R.id.vp_time_current, "field 'currentTimeTv'", TextView.class);
    target.totalTimeTv = Utils.findRequiredViewAsType(source, R.id.vp_time_total, "field 'totalTimeTv'", TextView.class);
    target.seekBar = Utils.findRequiredViewAsType(source, R.id.vp_time_seekBar, "field 'seekBar'", SeekBar.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.vp_time_progressBar, "field 'progressBar'", ProgressBar.class);
    target.mPlayIcon = Utils.findRequiredViewAsType(source, R.id.vp_video_play, "field 'mPlayIcon'", ImageView.class);
    target.playCountTv = Utils.findRequiredViewAsType(source, R.id.vp_play_count, "field 'playCountTv'", TextView.class);
    target.likeCountTv = Utils.findRequiredViewAsType(source, R.id.vp_like_count, "field 'likeCountTv'", TextView.class);
    target.commentCountTv = Utils.findRequiredViewAsType(source, R.id.vp_comment_count, "field 'commentCountTv'", TextView.class);
    target.shareCountTv = Utils.findRequiredViewAsType(source, R.id.vp_share_count, "field 'shareCountTv'", TextView.class);
    target.avatarIcon = Utils.findRequiredViewAsType(source, R.id.vp_avatar, "field 'avatarIcon'", CircleImageView.class);
    target.repostTv = Utils.findRequiredViewAsType(source, R.id.vp_repost, "field 'repostTv'", TextView.class);
  }

  @Override
  public void unbind() {
    VideoPreviewActivity2 target = this.target;
    // Unbinding works once; a second call throws because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to its views.
    target.videoView = null;
    target.initProgressBar = null;
    target.currentTimeTv = null;
    target.totalTimeTv = null;
    target.seekBar = null;
    target.progressBar = null;
    target.mPlayIcon = null;
    target.playCountTv = null;
    target.likeCountTv = null;
    target.commentCountTv = null;
    target.shareCountTv = null;
    target.avatarIcon = null;
    target.repostTv = null;
  }
}
