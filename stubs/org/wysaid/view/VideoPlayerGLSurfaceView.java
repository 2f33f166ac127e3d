// Stand-in for wysaid's GPUImage-plus (org.wysaid:gpuimage-plus), which no registry serves: its GL
// video view as a TextureView that plays the uri with android.media.MediaPlayer, shows it once the
// surface is there, and reports prepared, completion and failure. The filter config is not drawn
// (that needs CGE's native GL filters).
package org.wysaid.view;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;

public class VideoPlayerGLSurfaceView extends TextureView implements TextureView.SurfaceTextureListener {
    public interface PlayPreparedCallback {
        void playPrepared(MediaPlayer player);
    }

    public interface PlayCompletionCallback {
        void playComplete(MediaPlayer player);

        boolean playFailed(MediaPlayer mp, int what, int extra);
    }

    private MediaPlayer player;
    private Surface surface;

    public VideoPlayerGLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSurfaceTextureListener(this);
    }

    public MediaPlayer getPlayer() {
        return player;
    }

    /** Replaces any earlier player; prepared asynchronously, the caller starts it in playPrepared. */
    public synchronized void setVideoUri(Uri uri, PlayPreparedCallback preparedCallback, PlayCompletionCallback completionCallback) {
        release();
        MediaPlayer mp = new MediaPlayer();
        player = mp;
        try {
            mp.setDataSource(getContext(), uri);
            if (surface != null) mp.setSurface(surface);
            mp.setOnPreparedListener(p -> { if (preparedCallback != null) preparedCallback.playPrepared(p); });
            mp.setOnCompletionListener(p -> { if (completionCallback != null) completionCallback.playComplete(p); });
            mp.setOnErrorListener((p, what, extra) -> completionCallback != null && completionCallback.playFailed(p, what, extra));
            mp.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
            if (completionCallback != null) completionCallback.playFailed(mp, MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
        }
    }

    /** Not drawn here: the preview shows the video unfiltered. */
    public void setFilterWithConfig(String config) {
    }

    public synchronized void release() {
        if (player != null) {
            player.release();
            player = null;
        }
    }

    public void onResume() {
    }

    public void onPause() {
        if (player != null && player.isPlaying()) player.pause();
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
        surface = new Surface(texture);
        if (player != null) player.setSurface(surface);
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
        if (player != null) player.setSurface(null);
        if (surface != null) surface.release();
        surface = null;
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture texture) {
    }
}
