/*
 * Plays a video whose link comes from the intent, shows the play, like, comment and share counts
 * and the author avatar, and offers a repost that downloads the video and cover and opens a crop
 * screen. onCreate wires the VideoView listeners and a one-second CountDownTimer that copies the
 * playback position into the seek bar (Android O and later) or the plain progress bar. The
 * duration field is set in the prepared callback and gates both the timer updates and
 * tap-to-toggle. onPause saves position and playing state, onResume restores them, and onDestroy
 * cancels the timer. Repost goes through repost2PostOrStory for Instagram accounts, otherwise
 * straight to downImg, which downloads on an io thread and then calls repostTo on the main thread.
 */
package com.evbevik.android.post.feature.home;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evbevik.android.post.R;
import com.evbevik.android.post.bean.ImageSize;
import com.evbevik.android.post.bean.Message;
import com.evbevik.android.post.bean.TKMedia;
import com.evbevik.android.post.feature.base.BaseActivity;
import com.evbevik.android.post.feature.gallery.GalleryPreviewActivity;
import com.evbevik.android.post.feature.gallery.entity.MediaInfo;
import com.evbevik.android.post.feature.story.StoryCropActivity;
import com.evbevik.android.post.helper.AccountHelper;
import com.evbevik.android.post.network.ErrorAction;
import com.evbevik.android.post.utils.CacheUtils;
import com.evbevik.android.post.utils.FileUtils;
import com.evbevik.android.post.utils.SU;
import com.evbevik.android.post.utils.Utility;
import com.bumptech.glide.Glide;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;

public class VideoPreviewActivity2 extends BaseActivity {
    @BindView(R.id.video_preview2_video) VideoView videoView;
    @BindView(R.id.video_preview_progress) ProgressBar initProgressBar;

    @BindView(R.id.vp_time_current) TextView currentTimeTv;
    @BindView(R.id.vp_time_total) TextView totalTimeTv;
    @BindView(R.id.vp_time_seekBar) SeekBar seekBar;
    @BindView(R.id.vp_time_progressBar) ProgressBar progressBar;

    @BindView(R.id.vp_video_play) ImageView mPlayIcon;

    @BindView(R.id.vp_play_count) TextView playCountTv;
    @BindView(R.id.vp_like_count) TextView likeCountTv;
    @BindView(R.id.vp_comment_count) TextView commentCountTv;
    @BindView(R.id.vp_share_count) TextView shareCountTv;
    @BindView(R.id.vp_avatar) CircleImageView avatarIcon;
    @BindView(R.id.vp_repost) TextView repostTv;

    /**
     * Duration in milliseconds reported by the player once prepared; it stays 0 until then, so
     * taps and timer ticks do nothing before preparation.
     */
    private int duration;
    /**
     * Playing state captured in onPause so onResume restarts playback only if it was running.
     */
    private boolean isPlaying;
    private int stopPosition;
    /**
     * Cancelled in onDestroy so ticks stop touching views after the activity is gone.
     */
    private CountDownTimer timer;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_video_preview2);
        ButterKnife.bind(this);

        findViewById(R.id.video_preview2_close).setOnClickListener(v -> onBackPressed());
        TKMedia media = getIntent().getParcelableExtra("media");
        showStat(media);

        // The same flag is checked later by the prepared listener and the timer, so exactly one
        // bar gets its max and progress set.
        final boolean showSeekBar = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
        if (showSeekBar) {
            seekBar.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // This fires for user drags and for the timer's setProgress calls alike, which
                    // is why the seek-bar branch of the timer never sets the label itself.
                    currentTimeTv.setText(SU.getDurationString2(progress));
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    // Seeking happens only when the finger lifts, not during the drag, and
                    // playback then resumes even if it was paused.
                    videoView.seekTo(seekBar.getProgress());
                    videoView.start();
                }
            });
        } else {
            seekBar.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
        }

        String videoPath = getIntent().getStringExtra("videoLink");
        videoView.setVideoPath(videoPath);
        videoView.start();

        videoView.setOnPreparedListener(mp -> {
            initProgressBar.setVisibility(View.GONE);
            // The bar max is the duration in milliseconds, so getCurrentPosition maps straight
            // onto progress; a 15000 ms clip gives max 15000, and at 7500 ms the bar is half full.
            duration = mp.getDuration();
            if (showSeekBar) {
                seekBar.setMax(duration);
            } else {
                progressBar.setMax(duration);
            }
            currentTimeTv.setText(R.string.time_def);
            totalTimeTv.setText(SU.getDurationString2(duration));
        });

        videoView.setOnErrorListener((mp, what, extra) -> {
            initProgressBar.setVisibility(View.GONE);
            // Returning false leaves the error unhandled, so VideoView's own error reporting still
            // runs.
            return false;
        });

        // reset button to start when video end
        videoView.setOnCompletionListener(mp -> {
            mp.pause();

            mPlayIcon.animate()
                    .alpha(1.0f)
                    .scaleX(1f)
                    .scaleY(1f)
                    .setDuration(200)
                    .start();

            // The seek bar is reset at once instead of waiting for the next timer tick.
            videoView.seekTo(0);
            seekBar.setProgress(0);
        });

        videoView.setOnClickListener(v -> {
            // Ignores taps until the prepared callback has set a duration.
            if (duration == 0) {
                return;
            }
            if (videoView.isPlaying()) {
                videoView.pause();
                // Pausing fades the play icon in at normal size; starting fades it out while it
                // grows to twice its size.
                mPlayIcon.animate()
                        .alpha(1.0f)
                        .scaleX(1.0f)
                        .scaleY(1.0f)
                        .setDuration(200)
                        .start();
            } else {
                videoView.start();
                mPlayIcon.animate()
                        .alpha(0.0f)
                        .scaleX(2.0f)
                        .scaleY(2.0f)
                        .setDuration(200)
                        .start();
            }
        });


        // 3 * 60 * 60 * 1000 is 10,800,000 ms, three hours of one-second ticks; onFinish is empty,
        // so position updates stop after that.
        this.timer = new CountDownTimer(3 * 60 * 60 * 1000, 1000) {
            public void onTick(long millisUntilFinished) {
                if (duration > 0) {
                    int curDuration = videoView.getCurrentPosition();
                    if (showSeekBar) {
                        // In seek-bar mode the time label is updated through onProgressChanged.
                        seekBar.setProgress(curDuration);
                    } else {
                        progressBar.setProgress(curDuration);
                        runOnUiThread(() -> currentTimeTv.setText(SU.getDurationString2(curDuration)));
                    }
                }
            }

            public void onFinish() {

            }
        }.start();

        repostTv.setOnClickListener(view -> {
            // Instagram accounts choose post, story or reel from a sheet; every other account goes
            // straight to type 1.
            if (AccountHelper.currentIsInstagram()) {
                repost2PostOrStory();
            } else {
                downImg(1);
            }
        });
    }

    private void showStat(TKMedia media) {
        playCountTv.setText(media.getPlayCount());
        likeCountTv.setText(media.getLikeCount());
        commentCountTv.setText(media.getCommentCount());
        shareCountTv.setText(media.getShareCount());

        // The avatar loads only when a URL is present, with the placeholder shown while loading
        // and on error.
        if (media.getAuthorAvatar() != null) {
            Glide.with(this)
                    .load(media.getAuthorAvatar())
                    .fitCenter()
                    .dontAnimate()
                    .error(R.mipmap.ic_avatar_placeholder)
                    .placeholder(R.mipmap.ic_avatar_placeholder)
                    .into(avatarIcon);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Position and playing state must be read before pause(), since isPlaying would be false
        // afterwards.
        this.stopPosition = videoView.getCurrentPosition();
        this.isPlaying = videoView.isPlaying();
        videoView.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On the first resume stopPosition is still 0 and isPlaying false, so playback started in
        // onCreate is just seeked to the start and not started twice.
        videoView.seekTo(stopPosition);
        if (isPlaying) {
            videoView.start();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (this.timer != null) {
            this.timer.cancel();
        }
    }

    /**
     * Each row dismisses the sheet and calls downImg with a type code: 1 for the post row, 2 for
     * story, 3 for reel; cancel only dismisses.
     */
    private void repost2PostOrStory() {
        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(this);

        View bottomSheetView = LayoutInflater.from(this).inflate(R.layout.repost_sheet2, null);
        bottomSheetDialog.setContentView(bottomSheetView);

        View repost2Post = bottomSheetView.findViewById(R.id.repost_sheet_post);
        View repost2Story = bottomSheetView.findViewById(R.id.repost_sheet_story);
        View repost2Reel = bottomSheetView.findViewById(R.id.repost_sheet_reel);
        View cancel = bottomSheetView.findViewById(R.id.repost_sheet_cancel);

        repost2Post.setOnClickListener(v -> {
            bottomSheetDialog.dismiss();
            downImg(1);
        });
        repost2Story.setOnClickListener(v -> {
            bottomSheetDialog.dismiss();
            downImg(2);
        });
        repost2Reel.setOnClickListener(v -> {
            bottomSheetDialog.dismiss();
            downImg(3);
        });
        cancel.setOnClickListener(v -> bottomSheetDialog.dismiss());

        bottomSheetDialog.show();
    }


    /**
     * Pauses playback, downloads the video and cover, then hands both local paths to repostTo with
     * the same type code.
     */
    private void downImg(int type) {
        videoView.pause();

        Pair<String, String> bundleInfo = Pair.create(getIntent().getStringExtra("videoLink"), getIntent().getStringExtra("coverLink"));
        // The lower subscribeOn runs doOnSubscribe, and so the loading dialog, on the main thread;
        // the upper subscribeOn(io) moves the source and the download map onto an io thread.
        add(Observable.just(bundleInfo)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(d -> showLoading(null, d))
                .subscribeOn(AndroidSchedulers.mainThread())
                .map(pathPair -> {
                    // Both names take the current time separately, for example 1000.mp4 and
                    // 1000cover.jpg, and the two may differ by a millisecond.
                    String videoPath = FileUtils.getImageOriginFolder(this) + "/" + System.currentTimeMillis() + ".mp4";
                    String coverPath = FileUtils.getImageOriginFolder(this) + "/" + System.currentTimeMillis() + "cover.jpg";
                    CacheUtils.downloadFile(bundleInfo.first, videoPath);
                    CacheUtils.downloadFile(bundleInfo.second, coverPath);
                    return Pair.create(videoPath, coverPath);
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(pathInfo -> {
                    // repostTo hides the loading dialog on success; the error handler hides it on
                    // failure.
                    repostTo(type, pathInfo.first, pathInfo.second);
                }, new ErrorAction() {
                    @Override
                    public void handle(Message m) {
                        hideLoading();
                        showError(m.message);
                    }
                }));
    }

    private void repostTo(int type, String videoPath, String coverPath) {
        hideLoading();
        // Takes the text after the last separator, so ".../1000.mp4" gives "1000.mp4".
        String videoName = videoPath.substring(videoPath.lastIndexOf(File.separator)+1);
        MediaInfo info = new MediaInfo(videoName, Uri.fromFile(new File(videoPath)), "video/*", ImageSize.createDefault("video/*"));
        ArrayList<MediaInfo> mediaInfos = new ArrayList<>();
        mediaInfos.add(info);

        Utility.s_fromEvbevikLibraryOrSaved = true;
        // Type 1 opens the gallery crop unless the account is TikTok, passing the widthHeightRatio
        // extra with default 0; types 2 and 3 and TikTok's type 1 go to StoryCropActivity, with
        // the reel flag true only for type 3.
        if (type == 1 && !AccountHelper.currentIsTikTok()) {
            GalleryPreviewActivity.openGalleryCropMedia(
                    this, mediaInfos, false, false, 0, getIntent().getFloatExtra("widthHeightRatio", 0));
        } else {
            StoryCropActivity.startPage(this, mediaInfos, false,
                    type == 3, false, 0);
        }
    }

    /**
     * Puts the three extras onCreate reads and starts the screen for a result under requestCode.
     */
    public static void startPage(BaseActivity activity, String videoLink, String coverLink, int requestCode, TKMedia media) {
        Intent intent = new Intent(activity.getActivity(), VideoPreviewActivity2.class);
        intent.putExtra("videoLink", videoLink);
        intent.putExtra("coverLink", coverLink);
        intent.putExtra("media", media);
        activity.startActivityForResult(intent, requestCode);
    }
}
