/*
 * Assigns the six views VideoPreviewActivity uses by id, from the decor view or a given root.
 * These are the GL video surface, two time labels, the seek bar, the progress bar and the size
 * label. unbind clears them all.
 */
package com.evbevik.android.post.feature.gallery.gpu;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evbevik.android.post.R;

import org.wysaid.view.VideoPlayerGLSurfaceView;

public class VideoPreviewActivity_ViewBinding implements Unbinder {
    private VideoPreviewActivity target;

    public VideoPreviewActivity_ViewBinding(VideoPreviewActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public VideoPreviewActivity_ViewBinding(VideoPreviewActivity target, View source) {
        this.target = target;

        // Each view is required, so a layout that lacks one of these ids or gives it another type
        // fails as soon as binding runs, naming the field.
        target.mVideoView = Utils.findRequiredViewAsType(source, R.id.vp_video_view, "field 'mVideoView'", VideoPlayerGLSurfaceView.class);
        target.currentTimeTv = Utils.findRequiredViewAsType(source, R.id.vp_time_current, "field 'currentTimeTv'", TextView.class);
        target.totalTimeTv = Utils.findRequiredViewAsType(source, R.id.vp_time_total, "field 'totalTimeTv'", TextView.class);
        target.seekBar = Utils.findRequiredViewAsType(source, R.id.vp_time_seekBar, "field 'seekBar'", SeekBar.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.vp_time_progressBar, "field 'progressBar'", ProgressBar.class);
        target.videoSizeTv = Utils.findRequiredViewAsType(source, R.id.vp_video_size, "field 'videoSizeTv'", TextView.class);
    }

    @Override
    public void unbind() {
        VideoPreviewActivity target = this.target;
        // Guards against a second unbind, which would find target already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mVideoView = null;
        target.currentTimeTv = null;
        target.totalTimeTv = null;
        target.seekBar = null;
        target.progressBar = null;
        target.videoSizeTv = null;
    }
}
