/*
 * Plays a local video file on a GL surface view, applies an optional filter configuration, and
 * shows elapsed and total time on a seek bar or, below API 26, a plain progress bar. startPage
 * launches it with the extras videoPath, filterConfig and soundOff, which are read back here. Each
 * onResume hands the file to the view again and each onPause releases it, so playback starts over
 * once playPrepared runs. That callback starts the player and sets duration, which the tap toggle
 * and the progress poller wait on. The native filter library asks loadImage for asset bitmaps by
 * name.
 */
package com.evbevik.android.post.feature.gallery.gpu;

import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evbevik.android.post.R;
import com.evbevik.android.post.feature.base.BaseActivity;
import com.evbevik.android.post.utils.SU;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import org.wysaid.nativePort.CGENativeLibrary;
import org.wysaid.view.VideoPlayerGLSurfaceView;

public class VideoPreviewActivity extends BaseActivity
        implements VideoPlayerGLSurfaceView.PlayPreparedCallback,
        VideoPlayerGLSurfaceView.PlayCompletionCallback,
        CGENativeLibrary.LoadImageCallback {
    @BindView(R.id.vp_video_size)
    TextView videoSizeTv;

    @BindView(R.id.vp_video_view)
    VideoPlayerGLSurfaceView mVideoView;

    @BindView(R.id.vp_time_current)
    TextView currentTimeTv;
    @BindView(R.id.vp_time_total)
    TextView totalTimeTv;
    @BindView(R.id.vp_time_seekBar)
    SeekBar seekBar;
    @BindView(R.id.vp_time_progressBar)
    ProgressBar progressBar;

    /**
     * Stays zero until playPrepared stores the player's length in ms, and while it is zero, taps
     * and progress updates are ignored.
     */
    private int duration;
    private boolean soundOff;
    private boolean showSeekBar;
    /**
     * Volatile because the polling thread reads it while onDestroy writes it on the main thread.
     */
    private volatile boolean destroyed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_preview);
        ButterKnife.bind(this);
        initialize();
    }

    private void initialize() {
        soundOff = getIntent().getBooleanExtra("soundOff", false);

        CGENativeLibrary.setLoadImageCallback(this, null);
        // The seek bar is used only from API 26, where MediaPlayer.seekTo with SEEK_CLOSEST
        // exists; older versions get a read-only progress bar instead.
        showSeekBar = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
        if (showSeekBar) {
            seekBar.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                    // Fires both for user drags and for setProgress calls from the poller, so in
                    // seek-bar mode this is the one place the current-time label is kept in step.
                    currentTimeTv.setText(SU.getDurationString2(i));
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    if (mVideoView.getPlayer() != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        // Seeks only when the drag ends, to the frame closest to the chosen
                        // position rather than to a sync frame.
                        mVideoView.getPlayer().seekTo(seekBar.getProgress(), MediaPlayer.SEEK_CLOSEST);
                    }
                }
            });
        } else {
            seekBar.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
        }
        mVideoView.setOnClickListener(v -> {
            MediaPlayer player = mVideoView.getPlayer();
            if (player != null && duration > 0) {
                if (player.isPlaying()) {
                    player.pause();
                } else {
                    player.start();
                }
            }
        });
        // Polls the player position every 200 ms until the activity is finishing or destroyed.
        new Thread(new UpdateProgressRunnable()).start();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mVideoView.onResume();
        setupVideo();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mVideoView.onPause();
        // The player is released here, so onResume must set the video up again from scratch.
        mVideoView.release();
    }

    @Override
    protected void onDestroy() {
        destroyed = true;
        super.onDestroy();
    }

    private void setupVideo() {
        Uri videoUri = Uri.fromFile(new File(getVideoPath()));
        mVideoView.setVideoUri(videoUri, this, this);
    }

    @Override
    public Bitmap loadImage(String callbackId, Object arg) {
        AssetManager mgr = getAssets();
        InputStream open = null;
        try {
            // callbackId is used as an asset path, and a failed open yields null instead of an
            // image.
            open = mgr.open(callbackId);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }

        try {
            return BitmapFactory.decodeStream(open);
        } finally {
            try {
                open.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void loadImageOK(Bitmap bmp, Object arg) {
        // The bitmap is recycled once the native library passes it back after loading, which frees
        // its pixels.
        bmp.recycle();
    }

    @Override
    public void playComplete(MediaPlayer mp) {
        // After completion, start replays from the beginning, and the pause 100 ms later leaves
        // playback stopped near the start.
        mp.start();
        mVideoView.postDelayed(() -> mp.pause(), 100);
    }

    @Override
    public boolean playFailed(MediaPlayer mp, int what, int extra) {
        showError(getString(R.string.error_video_play_failed));
        return true;
    }

    @Override
    public void playPrepared(MediaPlayer mp) {
        String filterConfig = getFilterConfig();
        if (!TextUtils.isEmpty(filterConfig)) {
            mVideoView.setFilterWithConfig(filterConfig);
        }
        mp.start();
        if (soundOff) {
            // Mutes both channels while the video keeps playing.
            mp.setVolume(0, 0);
        }

        duration = mp.getDuration();
        if (showSeekBar) {
            seekBar.setMax(duration);
        } else {
            progressBar.setMax(duration);
        }
        currentTimeTv.setText(R.string.time_def);
        totalTimeTv.setText(SU.getDurationString2(duration));

        // The resolution label is filled only if the layout shows it.
        if (videoSizeTv.getVisibility() == View.VISIBLE) {
            String name = mp.getVideoWidth() + "x" + mp.getVideoHeight();
            videoSizeTv.setText(name);
        }
    }

    public String getVideoPath() {
        return getIntent().getStringExtra("videoPath");
    }

    public String getFilterConfig() {
        return getIntent().getStringExtra("filterConfig");
    }

    public static void startPage(Activity context, String videoPath, String filter, boolean soundOff) {
        Intent intent = new Intent(context, VideoPreviewActivity.class);
        intent.putExtra("videoPath", videoPath);
        intent.putExtra("filterConfig", filter);
        intent.putExtra("soundOff", soundOff);
        context.startActivity(intent);
    }

    private class UpdateProgressRunnable implements Runnable {
        @Override
        public void run() {
            // Each pass posts one UI update and then sleeps, so the views are touched only on the
            // main thread.
            while (!isFinishing() && !destroyed) {
                runOnUiThread(() -> {
                    if (duration > 0 && mVideoView.getPlayer() != null) {
                        int currentPosition = mVideoView.getPlayer().getCurrentPosition();
                        if (showSeekBar) {
                            seekBar.setProgress(currentPosition);
                        } else {
                            // No seek bar listener runs in this mode, so the time label has to be
                            // set here directly.
                            progressBar.setProgress(currentPosition);
                            currentTimeTv.setText(SU.getDurationString2(currentPosition));
                        }
                    }
                });
                SystemClock.sleep(200);
            }
        }
    }
}
