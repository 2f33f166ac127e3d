/*
 * Lets the user preview one input video (read from the static fields of InputVideoUri), try colour
 * filters on it live, trim it, pick a cover frame, zoom the preview, and then start the export.
 * onCreate makes the preview area square, wires every button and touch listener, fills three
 * parallel filter lists and starts a looping main player drawn through an EPlayerView inside the
 * MovieWrapperView. The listeners write shared fields: selectedFilter, selectedCover,
 * selectedStartTrim, selectedEndTrim and zoomed, plus initialDuration from a polling timer. The
 * done button and filteringDone read these fields and pass them to VideoFilteringV2 or
 * VideoEdittingProcessor, and getFileInfo later swaps the editor for a panel that shows the
 * output's path, cover path and size. A second player, used only for the cover thumbnail, is
 * created the first time the cover tab opens.
 */
package com.evbevik.android.post.video;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evbevik.android.post.R;
import com.evbevik.android.post.video.VideoEditting.FileInfo;
import com.evbevik.android.post.video.VideoEditting.FilterAdapter;
import com.evbevik.android.post.video.VideoEditting.FilterShaderCreation;
import com.evbevik.android.post.video.VideoEditting.Filters.CocoFilter;
import com.evbevik.android.post.video.VideoEditting.Filters.ColorBlackAndWhite;
import com.evbevik.android.post.video.VideoEditting.Filters.ColorBurnFilter;
import com.evbevik.android.post.video.VideoEditting.Filters.ColorDifferenceFilter;
import com.evbevik.android.post.video.VideoEditting.Filters.ColorExclusionFilter;
import com.evbevik.android.post.video.VideoEditting.Filters.ColorLightenFilter;
import com.evbevik.android.post.video.VideoEditting.Filters.ColorMultiplyFilter;
import com.evbevik.android.post.video.VideoEditting.Filters.ColorOverlayFilter;
import com.evbevik.android.post.video.VideoEditting.Filters.ColorScreenFilter;
import com.evbevik.android.post.video.VideoEditting.Filters.ColorSoftLightFilter;
import com.evbevik.android.post.video.VideoEditting.Filters.FilmFilter;
import com.evbevik.android.post.video.VideoEditting.Filters.NoFilter;
import com.evbevik.android.post.video.VideoEditting.InputVideoUri;
import com.evbevik.android.post.video.VideoEditting.VideoEdittingProcessor;
import com.evbevik.android.post.video.VideoEditting.VideoFilteringV2;
import com.daasuu.epf.EPlayerView;
import com.daasuu.epf.filter.GlFilter;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.ClippingMediaSource;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelection;
import com.google.android.exoplayer2.ui.PlaybackControlView;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.florescu.android.rangeseekbar.RangeSeekBar;

/**
 * One activity holds all editing state in plain fields, and its public methods setFilter,
 * filteringDone, getFileInfo and dpToPx are the entry points other classes can call on it.
 */
public class VideoEdittingActivity extends AppCompatActivity {

    // List for shaders
    List<String> shadersOfFilters = new ArrayList<>();

    // List for names of the filters
    List<String> nameOfFilters = new ArrayList<>();

    // List for GlFilters of the filters
    List<GlFilter> filters = new ArrayList<>();

    // Simple Exo Players for showing videos
    SimpleExoPlayer player;
    /**
     * Stays null until the cover button first runs setCoverFrames, which is why onDestroy checks
     * it before releasing.
     */
    SimpleExoPlayer player2;

    // GlFilters helps to filter frames of the video, EPlayer allows to use GlFilters, MovieWrapperView for showing EPlayer
    EPlayerView ePlayerView;
    /**
     * Assigned here in onCreate and looked up again by the same id in initalizeVideoPlayer, so
     * both references point to the same view.
     */
    MovieWrapperView layoutMovieWrapper;

    // SimpleExoPlayerView for choosing the cover frame, RecycleView and Adapter for filters, RangeSeekBar for editting length of the video
    RecyclerView recycleViewFilters;
    FilterAdapter filterAdapter;
    /**
     * Its range is set to 0..player.getDuration() in the trim listener, so every value it reports
     * is in milliseconds.
     */
    RangeSeekBar trimSeekBar;

    // UI elements
    RelativeLayout selectorLayout;
    SimpleExoPlayerView playerSelector;
    RelativeLayout playerBackground;
    RelativeLayout coverLayout;
    Button filterButton;
    Button trimButton;
    Button coverButton;
    Button doneButton;
    Button zoomButton;
    RelativeLayout pauseButton;
    RelativeLayout trimLayout;
    RelativeLayout filterLayout;
    RelativeLayout relativeLayout;
    /**
     * Created by the done button and handed to VideoEdittingProcessor. The error paths here and in
     * filteringDone dismiss it before finishing the activity.
     */
    ProgressDialog dialog;

    // Boolean for tracking zooming
    Boolean zoomed = false;

    // Tracks whether the trim option was chosen in editting
    Boolean trimClicked = false;

    // View for choosing cover frame
    ImageView coverFirstFrame;
    ImageView coverSecondFrame;
    ImageView coverThirdFrame;
    ImageView coverFourthFrame;
    ImageView coverFifthFrame;
    ImageView coverSixthFrame;
    ImageView coverSeventhFrame;
    /**
     * Guards setCoverFrames so the thumbnail player and the seven frame extractions run at most
     * once per activity.
     */
    boolean coverFramesSetted = false;

    // UI elements for output result
    RelativeLayout mainFrame;
    LinearLayout outputFrame;
    TextView videoPath;
    TextView coverPath;
    TextView videoWidth;
    TextView videoHeight;
    TextView videoRotation;

    // State that tracks pausing
    Boolean videoPaused = false;

    // Int that stores index of selected filter, it is corresponding to position of given filter
    int selectedFilter = 0;

    // Position of frame that user choosed to make cover frame, updated each time when user press on the player
    int selectedCover = 0;

    // Selected start and selected end trim for trim seekbar
    long selectedStartTrim = 0;
    /**
     * Zero means no end has been chosen yet. The trim and done handlers replace zero with the full
     * player duration before using it.
     */
    long selectedEndTrim = 0;

    // Duration of video before editting
    long initialDuration = 0;

    // Sizes of player, used for tracking size changing after zoom, not used for critical functions
    int playerPreviousWidth = 0;
    /**
     * playerZoom reads playerPreviousHeight to restore the wrapper height for videos that display
     * wider than tall, so the value saved by initalizeVideoPlayer matters there.
     */
    int playerPreviousHeight = 0;

    // static Boolean for tracking if video needs compression
    public static boolean needCompression = false;

    /**
     * Order matters: the square layout heights must be set before initalizeVideoPlayer, because it
     * reads the wrapper's current height to size the preview. Registering the listeners before the
     * player exists is harmless, since they only touch player when a click arrives.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_editting);

        // Initializing UI elements
        recycleViewFilters = (RecyclerView)findViewById(R.id.recycleViewFilters);
        filterButton = (Button)findViewById(R.id.filterButton);
        trimButton = (Button)findViewById(R.id.trimButton);
        coverButton = (Button)findViewById(R.id.coverButton);
        doneButton = (Button)findViewById(R.id.doneButton);
        zoomButton = (Button)findViewById(R.id.zoomButton);
        coverLayout = (RelativeLayout)findViewById(R.id.coverLayout);
        pauseButton = (RelativeLayout)findViewById(R.id.pauseButton);
        trimLayout = (RelativeLayout)findViewById(R.id.trimLayout);
        mainFrame = (RelativeLayout)findViewById(R.id.mainFrame);
        filterLayout = (RelativeLayout)findViewById(R.id.filterLayout);
        relativeLayout = (RelativeLayout) findViewById(R.id.relativeLayout);
        playerBackground = (RelativeLayout) findViewById(R.id.playerBackground);
        selectorLayout = (RelativeLayout)findViewById(R.id.selectorLayout);

        playerSelector = (SimpleExoPlayerView)findViewById(R.id.playerSelector);

        coverFirstFrame = (ImageView)findViewById(R.id.coverFirstFrame);
        coverSecondFrame = (ImageView)findViewById(R.id.coverSecondFrame);
        coverThirdFrame = (ImageView)findViewById(R.id.coverThirdFrame);
        coverFourthFrame = (ImageView)findViewById(R.id.coverFourthFrame);
        coverFifthFrame = (ImageView)findViewById(R.id.coverFifthFrame);
        coverSixthFrame = (ImageView)findViewById(R.id.coverSixthFrame);
        coverSeventhFrame = (ImageView)findViewById(R.id.coverSeventhFrame);

        outputFrame = (LinearLayout)findViewById(R.id.outputFrame);
        trimSeekBar = (RangeSeekBar)findViewById(R.id.trimSeekBar);
        videoPath = (TextView)findViewById(R.id.videoPath);
        coverPath = (TextView)findViewById(R.id.coverPath);
        videoWidth = (TextView)findViewById(R.id.videoWidth);
        videoHeight = (TextView)findViewById(R.id.videoHeight);
        videoRotation= (TextView)findViewById(R.id.videoRotation);
        layoutMovieWrapper = (MovieWrapperView)findViewById(R.id.layout_movie_wrapper);

        // Setting metrics of MovieWrapperView and rootView so they will be square
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int width = size.x;
        // Sets the container height to the screen width in pixels, so the area is square. On a
        // 1080-pixel-wide screen both sides become 1080.
        relativeLayout.getLayoutParams().height = width;
        relativeLayout.requestLayout();
        layoutMovieWrapper.getLayoutParams().height = width;
        layoutMovieWrapper.requestLayout();

        // Setting actions for each of the tap events
        setAllClickListeners();

        // Adding filters to filters list and initializing video player
        setFilterList();
        // setFilterList builds the filter lists and adapter before playback starts. setFilter
        // later indexes the filters list and calls ePlayerView, which exists only after
        // initalizeVideoPlayer.
        initalizeVideoPlayer();

    }

    // Filling 7 image views with bitmap values
    private void setBitmap(int number, final Bitmap bitmap, final boolean portrait, final boolean landscape) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Any number outside 0..6 matches no case, and nothing is drawn.
                switch (number) {
                    case 0 :
                        coverFirstFrame.setImageBitmap(bitmap);
                        break;
                    case 1 :
                        coverSecondFrame.setImageBitmap(bitmap);
                        break;
                    case 2 :
                        coverThirdFrame.setImageBitmap(bitmap);
                        break;
                    case 3 :
                        coverFourthFrame.setImageBitmap(bitmap);
                        break;
                    case 4 :
                        coverFifthFrame.setImageBitmap(bitmap);
                        break;
                    case 5 :
                        coverSixthFrame.setImageBitmap(bitmap);
                        break;
                    case 6 :
                        coverSeventhFrame.setImageBitmap(bitmap);
                        break;
                }
            }
        });
    }

    // Initializing 7 image views for choosing the cover frame
    private void setCoverFrames() {

        // Initializing video player for the cover selector
        DefaultBandwidthMeter bandwidthMeter2 = new DefaultBandwidthMeter();
        // Builds a second ExoPlayer pipeline that matches the main one in initalizeVideoPlayer. It
        // is prepared paused because it only shows a still frame where the user touches the
        // selector strip.
        TrackSelection.Factory videoTrackSelectionFactory2 = new AdaptiveTrackSelection.Factory(bandwidthMeter2);
        DefaultTrackSelector trackSelector2 = new DefaultTrackSelector(videoTrackSelectionFactory2);
        DefaultBandwidthMeter bandwidthMeter3 = new DefaultBandwidthMeter();
        DefaultDataSourceFactory dataSourceFactory2 = new DefaultDataSourceFactory(this, Util.getUserAgent(this, "VideoEditting"), bandwidthMeter3);
        DefaultExtractorsFactory extractorsFactory2 = new DefaultExtractorsFactory();
        ExtractorMediaSource videoSource2 = new ExtractorMediaSource(InputVideoUri.videoUri, dataSourceFactory2, extractorsFactory2, null, null);
        // A separate player is needed because the main player keeps playing inside the filtered
        // EPlayerView, while this one feeds the plain SimpleExoPlayerView used as the cover
        // preview.
        player2 = ExoPlayerFactory.newSimpleInstance(this, trackSelector2);
        player2.prepare(videoSource2);
        player2.setPlayWhenReady(false);

        playerSelector.setPlayer(player2);
        // Keeps the playback controls off the small preview. The touch handler also installs a
        // visibility listener that hides them again.
        playerSelector.hideController();

        // Setting sizes of cover layout
        boolean portrait = InputVideoUri.videoHeight > InputVideoUri.videoWidth && (InputVideoUri.videoRotation == 0 || InputVideoUri.videoRotation == 180);
        boolean landscape = InputVideoUri.videoWidth > InputVideoUri.videoHeight && (InputVideoUri.videoRotation == 90 || InputVideoUri.videoRotation == 270);

        // Both flags mean the video displays taller than wide. portrait covers frames stored
        // upright (rotation 0 or 180), and landscape covers wide frames turned by 90 or 270. For
        // example, 1080x1920 at 0 and 1920x1080 at 90 are both true, and then the preview box is
        // resized.
        if (portrait || landscape) {
            Display display = getWindowManager().getDefaultDisplay();
            android.graphics.Point size = new android.graphics.Point();
            display.getSize(size);
            int width = size.x;
            int height = size.y;

            int temp = 50;
            temp = dpToPx(temp);

            playerBackground.getLayoutParams().height = temp + dpToPx(10);
            // Keeps the thumbnail box in screen proportions. At density 3, temp is 150 px; on a
            // 1080x1920 screen the width is 150*1080/1920 = 84 by integer division, plus 30 px
            // gives 114, and the height is 150 + 30 = 180.
            playerBackground.getLayoutParams().width = (int) (temp*width / height) + dpToPx(10);
            playerBackground.requestLayout();
        }

        // Filling image views with correct values
        Timer myTimer2 = new Timer();
        myTimer2.schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        final boolean portrait = InputVideoUri.videoHeight > InputVideoUri.videoWidth && (InputVideoUri.videoRotation == 0 || InputVideoUri.videoRotation == 180);
                        final boolean landscape = InputVideoUri.videoWidth > InputVideoUri.videoHeight && (InputVideoUri.videoRotation == 90 || InputVideoUri.videoRotation == 270);

                        // Setting bitmaps of coverFrames using MediaMetadataRetriver

                        Thread thread = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                Display display = getWindowManager().getDefaultDisplay();
                                android.graphics.Point size = new android.graphics.Point();
                                display.getSize(size);
                                int width = size.x;

                                // Divides the duration into six equal steps, so seven frames are
                                // taken: one at each step mark including the start and the end.
                                // For a 30000 ms video the step is 5000 ms and the frames sit at
                                // 0, 5, 10, 15, 20, 25 and 30 s.
                                int output = (int) (player.getDuration() / 6);

                                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                                retriever.setDataSource(VideoEdittingActivity.this, InputVideoUri.videoUri);
                                // getFrameAtTime takes microseconds, hence the *1000 on the
                                // millisecond offsets. OPTION_CLOSEST_SYNC returns the nearest
                                // sync frame, so a thumbnail can come from slightly before or
                                // after the requested time.
                                Bitmap bitmap = retriever.getFrameAtTime((long) 0 * 1000, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                                setBitmap(0, bitmap, portrait, landscape);

                                Bitmap bitmap2 = retriever.getFrameAtTime((long) output * 1000, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                                setBitmap(1, bitmap2, portrait, landscape);
                                Bitmap bitmap3 = retriever.getFrameAtTime((long) output * 2 * 1000, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                                setBitmap(2, bitmap3, portrait, landscape);

                                Bitmap bitmap4 = retriever.getFrameAtTime((long) output * 3 * 1000, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                                setBitmap(3, bitmap4, portrait, landscape);

                                Bitmap bitmap5 = retriever.getFrameAtTime((long) output * 4 * 1000, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                                setBitmap(4, bitmap5, portrait, landscape);

                                Bitmap bitmap6 = retriever.getFrameAtTime((long) output * 5 * 1000, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                                setBitmap(5, bitmap6, portrait, landscape);

                                // The last thumbnail asks for the full duration instead of
                                // output*6, so integer rounding of the step does not keep it short
                                // of the end.
                                Bitmap bitmap7 = retriever.getFrameAtTime(player.getDuration() * 1000, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                                setBitmap(6, bitmap7, portrait, landscape);
                                // Frees the retriever's native resources once all seven frames are
                                // taken.
                                retriever.release();
                            }
                        });
                        thread.start();
                    }
                });
            }
        }, 100);
    }

    // Zoom out a player
    private void playerUnzoom() {
        // Scale-to-fit shows the whole frame inside the view, undoing the cropping mode set by
        // playerZoom.
        player.setVideoScalingMode(C.VIDEO_SCALING_MODE_SCALE_TO_FIT);

        // Calculating orientation
        boolean portrait = InputVideoUri.videoHeight > InputVideoUri.videoWidth && (InputVideoUri.videoRotation == 0 || InputVideoUri.videoRotation == 180);
        boolean landscape = InputVideoUri.videoWidth > InputVideoUri.videoHeight && (InputVideoUri.videoRotation == 90 || InputVideoUri.videoRotation == 270);
        if (portrait || landscape) {
            // Any nonzero rotation lands here, so a portrait video stored at 180 takes this branch
            // along with the 90/270 landscape-encoded case.
            if (InputVideoUri.videoRotation != 0) {
                // Calculating sizes of views
                Display display = getWindowManager().getDefaultDisplay();
                Point size = new Point();
                display.getSize(size);
                int width = size.x;
                int height = size.y;

                // Frames stored wide but turned by 90 give height/width below 1. For 1920x1080 at
                // 90 the ratio is 0.5625, so the wrapper becomes a 4:5 box: on a 1080-pixel square
                // it is 1080 high and 864 wide.
                if ((float)InputVideoUri.videoHeight / (float)InputVideoUri.videoWidth < 0.8) {
                    // Change size of layoutMovieWrapper
                    playerPreviousHeight = layoutMovieWrapper.getLayoutParams().height;
                    playerPreviousWidth = (int)(playerPreviousHeight * 0.8f);
                    layoutMovieWrapper.getLayoutParams().height = (int) (playerPreviousHeight);
                    layoutMovieWrapper.getLayoutParams().width = (int) (playerPreviousWidth);
                } else {
                    // Change size of layoutMovieWrapper
                    int yAxis = 250;
                    // Scales 250 dp by screen height relative to 1920 px. At density 3 on a
                    // 1920-pixel-tall screen this is 750, and on a 1080-pixel-wide screen the
                    // height then becomes 1920*750/1080 = 1333.
                    yAxis = dpToPx(yAxis) * height / 1920;
                    playerPreviousWidth = width;
                    playerPreviousHeight = height * yAxis / width;
                    layoutMovieWrapper.getLayoutParams().width = (int) (yAxis);
                    layoutMovieWrapper.getLayoutParams().height = (int) (playerPreviousHeight);
                }
            } else {
                // Calculating sizes of views
                float videoProportion = (float) InputVideoUri.videoWidth / (float) InputVideoUri.videoHeight;
                if (videoProportion < 0.8f) {
                    playerPreviousHeight = layoutMovieWrapper.getLayoutParams().height;
                    // Resetting the height and Y position undoes the taller, vertically offset
                    // player view that playerZoom sets for rotation-0 portrait videos.
                    ePlayerView.getLayoutParams().height = playerPreviousHeight;
                    ePlayerView.setY(0);
                    ePlayerView.requestLayout();
                    playerPreviousWidth = (int)(playerPreviousHeight * 0.8f);
                    layoutMovieWrapper.getLayoutParams().height = (int) (playerPreviousHeight);
                    layoutMovieWrapper.getLayoutParams().width = (int) (playerPreviousWidth);
                } else {
                    int height = layoutMovieWrapper.getLayoutParams().height;
                    float proportion = (float) InputVideoUri.videoWidth / (float) InputVideoUri.videoHeight;
                    ePlayerView.getLayoutParams().height = height;
                    ePlayerView.setY(0);
                    ePlayerView.requestLayout();
                    layoutMovieWrapper.getLayoutParams().height = (int) (height);
                    // For a 900x1000 video the proportion is 0.9, so a 1080-high wrapper becomes
                    // 972 wide.
                    layoutMovieWrapper.getLayoutParams().width = (int) (proportion * height);

                }
            }
            layoutMovieWrapper.requestLayout();
        }

        // Matches videos that display wider than tall, which is the complement of the
        // portrait/landscape test above. A square video (width equal to height) matches neither
        // block, so its layout is left unchanged.
        if ((InputVideoUri.videoWidth > InputVideoUri.videoHeight && (InputVideoUri.videoRotation == 0 || InputVideoUri.videoRotation == 180)) ||
                ((InputVideoUri.videoHeight > InputVideoUri.videoWidth) && (InputVideoUri.videoRotation == 90 || InputVideoUri.videoRotation == 270))) {

            // Calculating sizes of views
            Display display = getWindowManager().getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            int width = size.x;
            int height = size.y;
            float proportion = (float) InputVideoUri.videoHeight / (float) InputVideoUri.videoWidth;

            // Setting sizes of player, player wrapper and player pane
            ePlayerView.getLayoutParams().width = width;
            ePlayerView.setX(0);
            ePlayerView.requestLayout();
            // The wrapper spans the screen width and keeps the video's display ratio. For
            // 1920x1080 at rotation 0 on a 1080-pixel screen, the height is 0.5625*1080 = 607.
            layoutMovieWrapper.getLayoutParams().height = (int) (proportion * width);
            layoutMovieWrapper.getLayoutParams().width = (int) (width);
            layoutMovieWrapper.requestLayout();
        }
    }

    // Zoom in a player
    private void playerZoom() {
        // Cropping mode fills the whole view and cuts off the overflow, the opposite of
        // playerUnzoom's fit mode.
        player.setVideoScalingMode(C.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING);

        // Calculating orientation and size
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int width = size.x;

        boolean portrait = InputVideoUri.videoHeight > InputVideoUri.videoWidth && (InputVideoUri.videoRotation == 0 || InputVideoUri.videoRotation == 180);
        boolean landscape = InputVideoUri.videoWidth > InputVideoUri.videoHeight && (InputVideoUri.videoRotation == 90 || InputVideoUri.videoRotation == 270);

        if ((InputVideoUri.videoWidth > InputVideoUri.videoHeight && (InputVideoUri.videoRotation == 0 || InputVideoUri.videoRotation == 180)) ||
                ((InputVideoUri.videoHeight > InputVideoUri.videoWidth) && (InputVideoUri.videoRotation == 90 || InputVideoUri.videoRotation == 270))) {
            // Setting sizes of player and player pane
            layoutMovieWrapper.getLayoutParams().height = (int) (playerPreviousHeight);
            ePlayerView.getLayoutParams().width = 2 * (width);
            ePlayerView.setX(-width + width / 2);
            ePlayerView.requestLayout();
        }
        if (portrait || landscape) {
            // Only rotation-0 portrait videos are stretched vertically here. The view height is
            // the wrapper height times height/width, so a 1080 wrapper with a 1080x1920 video
            // gives 1920 and Y = (1080-1920)/2 = -420, centring the frame.
            if (InputVideoUri.videoRotation == 0) {
                // Setting sizes of player and player pane
                int top = layoutMovieWrapper.getLayoutParams().height;
                int newyAxis = (int) (top / ((float) InputVideoUri.videoWidth / (float) InputVideoUri.videoHeight));
                ePlayerView.getLayoutParams().height = (int) newyAxis;
                ePlayerView.setY((top - newyAxis) / 2);
                ePlayerView.requestLayout();
            }
        }
        // After zooming, the wrapper always spans the full screen width, whatever the orientation.
        layoutMovieWrapper.getLayoutParams().width = (int) (width);
        layoutMovieWrapper.requestLayout();
    }

    // Setting onClick actions of player, buttons and seekBars
    private void setAllClickListeners() {


        // zoomed only records the current mode for the next click; the layout itself is computed
        // by playerZoom or playerUnzoom. The flag is also handed to VideoEdittingProcessor by the
        // done path.
        zoomButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (zoomed) {
                    playerUnzoom();
                    zoomed = false;
                } else {
                    zoomed = true;
                    playerZoom();
                }
            }
        });

        // Maps a tap on the cover strip to a time: the thumbnail box and both players move to
        // match. Only ACTION_DOWN is handled, so each new touch picks a new frame.
        selectorLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    playerBackground.setVisibility(View.VISIBLE);
                    playerSelector.setVisibility(View.VISIBLE);
                    int xAxis = (int)event.getX();
                    // Slides the thumbnail box so it sits 30 dp to the left of the touch point.
                    playerBackground.animate().x(xAxis - dpToPx(30));
                    playerSelector.hideController();

                    // Listeners checks that controllers are alway hidded, if user show them this will hide it
                    playerSelector.setControllerVisibilityListener(new PlaybackControlView.VisibilityListener() {
                        @Override
                        public void onVisibilityChange(int visibility) {
                            playerSelector.hideController();
                        }
                    });

                    Display display = getWindowManager().getDefaultDisplay();
                    android.graphics.Point size = new android.graphics.Point();
                    display.getSize(size);
                    int width = size.x;
                    width -= dpToPx(30);
                    // Converts the touch x into milliseconds across the strip width minus 30 dp.
                    // With a 1080 px screen at density 3 the usable width is 990, so x = 495
                    // selects half the duration. The result becomes the cover time passed to
                    // export.
                    selectedCover = (int) (1.0 * xAxis / width * player.getDuration());
                    player.seekTo(selectedCover);
                    // Seeking both players keeps the filtered main preview and the small cover
                    // preview on the same frame.
                    player2.seekTo(selectedCover);
                }
                return false;
            }
        });

        filterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recycleViewFilters.setVisibility(View.VISIBLE);
                coverLayout.setVisibility(View.GONE);
                trimLayout.setVisibility(View.GONE);
                // If trim was never opened, the main player still plays the whole file, so it
                // restarts from the beginning. After trim it holds the clipped source, so playback
                // just resumes.
                if (!trimClicked) {
                    player.seekTo(0);
                    player.setPlayWhenReady(true);
                } else {
                    player.setPlayWhenReady(true);
                }
            }
        });

        trimButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recycleViewFilters.setVisibility(View.GONE);
                trimLayout.setVisibility(View.VISIBLE);
                trimClicked = true;
                // The end defaults to the full duration the first time, so the initial clip covers
                // the entire video.
                if (selectedEndTrim == 0) {
                    selectedEndTrim = player.getDuration();
                }
                trimSeekBar.setRangeValues(0, player.getDuration());

                // Initializing new video player with selected start and end trim
                initalizeVideoPlayer2(selectedStartTrim, selectedEndTrim);

                coverLayout.setVisibility(View.GONE);

                // Adding onChange listener to trim bar
                trimSeekBar.setOnRangeSeekBarChangeListener(new RangeSeekBar.OnRangeSeekBarChangeListener() {
                    @Override
                    public void onRangeSeekBarValuesChanged(RangeSeekBar rangeSeekBar, Object firstValue, Object secondValue) {
                        int first = (int)firstValue;
                        int second = (int)secondValue;

                        // Handle for situation when length is less than 3 seconds.
                        if (second - first < 3000) {
                            trimSeekBar.setSelectedMaxValue(first + 3500);
                            selectedStartTrim = first;
                            selectedEndTrim = trimSeekBar.getSelectedMaxValue().longValue();
                            // Each range change re-prepares the main player, so the looping
                            // preview always shows exactly the selected span.
                            initalizeVideoPlayer2(selectedStartTrim, selectedEndTrim);
                        } else {
                            selectedStartTrim = first;
                            selectedEndTrim = second;
                            initalizeVideoPlayer2(selectedStartTrim, selectedEndTrim);
                        }
                    }
                });
            }
        });

        coverButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Initializing image views for choosing the cover frame
                if (!coverFramesSetted) {
                    // The first visit builds the thumbnail player and extracts the thumbnails;
                    // later visits reuse them.
                    setCoverFrames();
                    coverFramesSetted = true;
                }
                recycleViewFilters.setVisibility(View.GONE);
                trimLayout.setVisibility(View.GONE);
                coverLayout.setVisibility(View.VISIBLE);
                // Returns both players to the last chosen cover time and pauses them, so the
                // preview shows that still frame.
                player.seekTo(selectedCover);
                player2.seekTo(selectedCover);
                player2.setPlayWhenReady(false);
                player.setPlayWhenReady(false);

                int selectedCoverSeconds = selectedCover / 1000;
                int duration = (int)(player.getDuration() / 1000);
            }
        });

        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // If user don't moved trimSeekBar, last value of it is zero
                if (selectedEndTrim == 0) {
                    // Covers the case where the trim tab was never opened, so the export gets the
                    // full length.
                    selectedEndTrim = player.getDuration();
                }

                // The main player is released before export starts, so the preview stops and the
                // activity leaves the editing state.
                player.release();
                dialog = new ProgressDialog(VideoEdittingActivity.this);
                dialog.setCancelable(false);
                dialog.setTitle("");
                dialog.setMessage("Starting editting video");
                dialog.show();
                try {

                    // Marks inputs whose bit rate is above 4,000,000 for compression. The value is
                    // kept in a public static field.
                    needCompression = InputVideoUri.videoBitRate > 4000000;

                    // A chosen filter or a high bit rate sends the job to VideoFilteringV2 with
                    // the shader source at the selected index. This works because shadersOfFilters
                    // is indexed the same way as the filter list.
                    if (selectedFilter != 0 || needCompression) {
                        VideoFilteringV2 videoFilteringV2 = new VideoFilteringV2(shadersOfFilters.get(selectedFilter), VideoEdittingActivity.this, selectedStartTrim, selectedEndTrim);
                    } else {
                        // The unfiltered path copies the input file to VideoTemp.mp4 in the
                        // external storage root, then runs VideoEdittingProcessor directly with
                        // all the collected edit settings.
                        File sourse = new File(Environment.getExternalStorageDirectory(), "VideoTemp.mp4");
                        copy(new File(InputVideoUri.videoFilePath), sourse);
                        VideoEdittingProcessor videoEdittingProcessor = new VideoEdittingProcessor();
                        try {
                            videoEdittingProcessor.initializeVideoEditting(VideoEdittingActivity.this, selectedCover, selectedFilter, selectedStartTrim, selectedEndTrim, initialDuration, dialog, zoomed);
                        } catch (IOException e) {
                            e.printStackTrace();
                            dialog.dismiss();
                            finish();
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    dialog.dismiss();
                    finish();
                }
            }
        });

        // videoPaused tracks only this button's toggle. It is separate from the play state that
        // onPause saves and onResume restores.
        pauseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!videoPaused) {
                    videoPaused = true;
                    player.setPlayWhenReady(false);
                } else {
                    videoPaused = false;
                    player.setPlayWhenReady(true);
                }
            }
        });
    }

    // Called when filtering done, this starts the rest of the video editting
    public void filteringDone() {
        // Runs the editing step 200 ms later on the Timer's own thread, not the UI thread. It uses
        // the same cover, filter, trim, duration, dialog and zoom values as the direct path in the
        // done handler.
        Timer myTimer3 = new Timer();
        myTimer3.schedule(new TimerTask() {
            @Override
            public void run() {
                VideoEdittingProcessor videoEdittingProcessor = new VideoEdittingProcessor();
                try {
                    videoEdittingProcessor.initializeVideoEditting(VideoEdittingActivity.this, selectedCover, selectedFilter, selectedStartTrim, selectedEndTrim, initialDuration, dialog, zoomed);
                } catch (IOException e) {
                    e.printStackTrace();
                    // The dialog and finish() are UI calls, so on failure they are posted back to
                    // the UI thread from the Timer thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dialog.dismiss();
                            finish();
                        }
                    });
                }
            }
        }, 200);
    }

    // Adds names and filters to lists which are used by filtering
    private void setFilterList() {
        // Display names, indexed in step with filters and shadersOfFilters. Each list gets 21
        // entries, and index 0 is the unfiltered entry.
        nameOfFilters.add("Normal");
        nameOfFilters.add("Formidable");
        nameOfFilters.add("Melancoly");
        nameOfFilters.add("Pancake");
        nameOfFilters.add("Avory");
        nameOfFilters.add("Midnight");
        nameOfFilters.add("Miami");
        nameOfFilters.add("Grim");
        nameOfFilters.add("Coco");
        nameOfFilters.add("Hazey");
        nameOfFilters.add("Film");
        nameOfFilters.add("Sharp");
        nameOfFilters.add("Fancy");
        nameOfFilters.add("Sunset");
        nameOfFilters.add("True V");
        nameOfFilters.add("Pinky");
        nameOfFilters.add("Tiffany");
        nameOfFilters.add("Santa Fe");
        nameOfFilters.add("Scarlett");
        nameOfFilters.add("Lima");
        nameOfFilters.add("Legacy");
        // Live-preview GlFilter objects, one per name and in the same order, applied to
        // ePlayerView by setFilter.
        filters.add(new NoFilter());                        // No filters
        filters.add(new ColorScreenFilter(0.556f, 0.4313f,  0.184f,  0.35f, 1f, 0f));                                                                   // Formidable
        filters.add(new ColorScreenFilter(0.502f, 0.502f,  0.502f,  0.4f, 1.2235f, -0.3216f));                                                                                   // Melancoly
        filters.add(new ColorLightenFilter(0.5137f, 0.2667f,  0.2667f,  0.3f, 1.105f, -0.196f));                                                                                       // Pancake
        filters.add(new ColorOverlayFilter(1.0f, 0.8667f,  0.655f,  0.35f , 1.0f, 0.04f));                                                                                      // Avory
        filters.add(new ColorScreenFilter(0.051f, 0.4235f,  0.8078f,  0.2f, 1.2784f, 0.137f));                                                                     // Midnight
        filters.add(new ColorScreenFilter(0.878f, 0.388f,  1.0f,  0.2f, 1.2745f, 0.137f));                                                                       // Miami
        filters.add(new ColorBlackAndWhite(1.0f, 0.0f));                                                                                                                          // Grim
        filters.add(new CocoFilter());                                                                                                                                                // Coco
        filters.add(new ColorScreenFilter(0.8196f, 0.8196f,  0.8196f,  0.5f, 1.1568f, -0.2353f));                                                                                        // Hazey
        filters.add(new FilmFilter(0.702f, 0.6078f,  0.5411f,  0.2f , 1.0f, 0.04f));                                                                                              // Film
        filters.add(new ColorSoftLightFilter(0.0f, 0.0f,  0.0f,  0.0f, 1.326f, -0.26f));                                                                                                                        // Sharp
        filters.add(new ColorSoftLightFilter(0.788f, 0.509f,  0.949f,  1.0f, 1.22f, -0.156f));                                                                                           // Fancy
        filters.add(new ColorMultiplyFilter(1.0f, 0.909f,  0.615f,  1.0f, 1.66f, -0.033f));                                                                              // Sunset
        filters.add(new ColorLightenFilter(0.231f, 0.341f,  0.133f,  1.0f, 1.66f, -0.08f));                                                                             // True V
        filters.add(new ColorLightenFilter(1.0f, 0.5f,  0.717f,  1.0f, 1.0f, 0.0f));                                                                                     // Pinky
        filters.add(new ColorBurnFilter(0.49f, 1.0f,  0.968f,  1.0f, 1.346f, -0.01f));                                                                                      // Tiffany
        filters.add(new ColorExclusionFilter(1.0f, 0.2f,  0.2f,  1.0f, 1.05f, 0.0f));                                                                                      // Santa Fe
        filters.add(new ColorBurnFilter(0.36f, 0.36f,  0.36f,  1.0f, 1.04f, 0.09f));                                                                                    // Scarlett
        filters.add(new ColorDifferenceFilter(0.25f, 0.89f,  0.137f,  1.0f, 1.0f, 0.0f));                                                                            // Lima
        filters.add(new ColorDifferenceFilter(0.282f, 0.223f,  0.164f,  1.0f, 0.993f, 0.0f));                                                                             // Legacy


        // Shader sources of the filters, in the same order as the filters above
        shadersOfFilters.add(FilterShaderCreation.GetNormalShader());
        shadersOfFilters.add(FilterShaderCreation.GetColorScreenShader("0.556", "0.4313",  "0.184",  "0.35", "1.0", "0.0"));
        shadersOfFilters.add(FilterShaderCreation.GetColorScreenShader("0.502", "0.502",  "0.502",  "0.4", "1.2235", "-0.3216"));                                                                                   // Melancoly
        shadersOfFilters.add(FilterShaderCreation.GetColorLightenShader("0.5137", "0.2667",  "0.2667",  "0.3", "1.105", "-0.196"));
        shadersOfFilters.add(FilterShaderCreation.GetColorOverlayShader("1.0", "0.8667",  "0.655",  "0.35" , "1.0", "0.04"));
        shadersOfFilters.add(FilterShaderCreation.GetColorScreenShader("0.051", "0.4235",  "0.8078",  "0.2", "1.2784", "0.137"));
        shadersOfFilters.add(FilterShaderCreation.GetColorScreenShader("0.878", "0.388",  "1.0",  "0.2", "1.2745", "0.137"));
        shadersOfFilters.add(FilterShaderCreation.GetBlackAndWhiteShader("1.0", "0.0"));
        shadersOfFilters.add(FilterShaderCreation.GetCocoShader());
        shadersOfFilters.add(FilterShaderCreation.GetColorScreenShader("0.8196", "0.8196",  "0.8196",  "0.5", "1.1568", "-0.2353"));
        shadersOfFilters.add(FilterShaderCreation.GetFilmShader("0.702", "0.6078",  "0.5411",  "0.2", "1.0", "0.04"));
        shadersOfFilters.add(FilterShaderCreation.GetColorSoftLightShader("0.0", "0.0",  "0.0",  "0.0", "1.326", "-0.26"));
        shadersOfFilters.add(FilterShaderCreation.GetColorSoftLightShader("0.788", "0.509",  "0.949",  "1.0", "1.22", "-0.156"));
        shadersOfFilters.add(FilterShaderCreation.GetColorMultiplyShader("1.0", "0.909",  "0.615",  "1.0", "1.66", "-0.033"));
        shadersOfFilters.add(FilterShaderCreation.GetColorLightenShader("0.231", "0.341",  "0.133",  "1.0", "1.66", "-0.08"));
        shadersOfFilters.add(FilterShaderCreation.GetColorLightenShader("1.0", "0.5",  "0.717",  "1.0", "1.0", "0.0"));
        shadersOfFilters.add(FilterShaderCreation.GetColorBurnShader("0.49", "1.0",  "0.968",  "1.0", "1.346", "-0.01"));
        shadersOfFilters.add(FilterShaderCreation.GetColorExclusionShader("1.0", "0.2",  "0.2",  "1.0", "1.05", "0.0"));
        shadersOfFilters.add(FilterShaderCreation.GetColorBurnShader("0.36", "0.36",  "0.36",  "1.0", "1.04", "0.09"));
        shadersOfFilters.add(FilterShaderCreation.GetColorDifferenceShader("0.25", "0.89",  "0.137",  "1.0", "1.0", "0.0"));
        shadersOfFilters.add(FilterShaderCreation.GetColorDifferenceShader("0.282", "0.223",  "0.164",  "1.0", "0.993", "0.0"));


        // Creating lists of filters and adding them to adapter of filters
        filterAdapter = new FilterAdapter(nameOfFilters, this);
        LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        recycleViewFilters.setLayoutManager(linearLayoutManager1);
        recycleViewFilters.setAdapter(filterAdapter);
    }

    // Initialize player
    private void initalizeVideoPlayer() {
        // Initializing video player
        DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
        TrackSelection.Factory videoTrackSelectionFactory = new AdaptiveTrackSelection.Factory(bandwidthMeter);
        DefaultTrackSelector trackSelector = new DefaultTrackSelector(videoTrackSelectionFactory);
        DefaultBandwidthMeter bandwidthMeter2 = new DefaultBandwidthMeter();
        DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(this, Util.getUserAgent(this, "VideoEditting"), bandwidthMeter2);
        DefaultExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
        ExtractorMediaSource videoSource = new ExtractorMediaSource(InputVideoUri.videoUri, dataSourceFactory, extractorsFactory, null, null);
        // This is the main preview player; the trim handlers later re-prepare this same instance
        // with clipped sources.
        player = ExoPlayerFactory.newSimpleInstance(this, trackSelector);
        player.prepare(videoSource);
        player.setPlayWhenReady(true);
        // REPEAT_MODE_ONE loops the current source, so both the full video and any trimmed clip
        // replay continuously.
        player.setRepeatMode(Player.REPEAT_MODE_ONE);
        // The EPlayerView draws the player's frames through the current GlFilter. MATCH_PARENT
        // makes it fill the MovieWrapperView it is added to.
        ePlayerView = new EPlayerView(this);
        ePlayerView.setSimpleExoPlayer(player);
        ePlayerView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

        layoutMovieWrapper = (MovieWrapperView) findViewById(R.id.layout_movie_wrapper);

        // Calculating correct orientation (or rotation) of video
        boolean portrait = InputVideoUri.videoHeight > InputVideoUri.videoWidth && (InputVideoUri.videoRotation == 0 || InputVideoUri.videoRotation == 180);
        boolean landscape = InputVideoUri.videoWidth > InputVideoUri.videoHeight && (InputVideoUri.videoRotation == 90 || InputVideoUri.videoRotation == 270);

        // Same box sizing as playerUnzoom for videos that display taller than wide, but without
        // adjusting ePlayerView, which is not yet in the layout. playerPreviousHeight and
        // playerPreviousWidth record the sizes chosen.
        if (portrait || landscape) {

            // Getting size of device
            Display display = getWindowManager().getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            int width = size.x;
            int height = size.y;

            // Setting layout params

            if (InputVideoUri.videoRotation != 0) {
                if ((float)InputVideoUri.videoHeight / (float)InputVideoUri.videoWidth < 0.8f) {
                    // Change size of layoutMovieWrapper
                    playerPreviousHeight = layoutMovieWrapper.getLayoutParams().height;
                    playerPreviousWidth = (int)(playerPreviousHeight * 0.8f);
                    layoutMovieWrapper.getLayoutParams().height = (int) (playerPreviousHeight);
                    layoutMovieWrapper.getLayoutParams().width = (int) (playerPreviousWidth);
                } else {
                    // Change size of layoutMovieWrapper
                    int yAxis = 250;
                    // At density 3 on a 1920-pixel-tall screen this yields 750 px. On a
                    // 1080-pixel-wide screen the resulting height is 1920*750/1080 = 1333.
                    yAxis = dpToPx(yAxis) * height / 1920;
                    playerPreviousWidth = width;
                    playerPreviousHeight = height * yAxis / width;
                    layoutMovieWrapper.getLayoutParams().width = (int) (yAxis);
                    layoutMovieWrapper.getLayoutParams().height = (int) (playerPreviousHeight);
                }
            } else {
                float videoProportion = (float) InputVideoUri.videoWidth / (float) InputVideoUri.videoHeight;
                if (videoProportion < 0.8f) {
                    playerPreviousHeight = layoutMovieWrapper.getLayoutParams().height;
                    playerPreviousWidth = (int)(playerPreviousHeight * 0.8f);
                    layoutMovieWrapper.getLayoutParams().height = (int) (playerPreviousHeight);
                    layoutMovieWrapper.getLayoutParams().width = (int) (playerPreviousWidth);
                } else {
                    int height3 = layoutMovieWrapper.getLayoutParams().height;
                    float proportion = (float) InputVideoUri.videoWidth / (float) InputVideoUri.videoHeight;
                    layoutMovieWrapper.getLayoutParams().height = (int) (height3);
                    // Keeps the video's own width/height ratio at the current wrapper height. For
                    // example, 900x1000 in a 1080-high wrapper gives a width of 972.
                    layoutMovieWrapper.getLayoutParams().width = (int) (proportion * height3);
                    layoutMovieWrapper.requestLayout();
                }
            }
        }

        if ((InputVideoUri.videoWidth > InputVideoUri.videoHeight && (InputVideoUri.videoRotation == 0 || InputVideoUri.videoRotation == 180)) ||
                ((InputVideoUri.videoHeight > InputVideoUri.videoWidth) && (InputVideoUri.videoRotation == 90 || InputVideoUri.videoRotation == 270))) {

            // Getting size of device
            Display display = getWindowManager().getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            int width = size.x;
            int height = size.y;

            // Saves the square height from onCreate before shrinking the wrapper, so playerZoom
            // can restore it. For 1920x1080 at rotation 0 on a 1080-pixel screen, 1080 is saved
            // and the wrapper becomes 607 high.
            playerPreviousHeight = layoutMovieWrapper.getLayoutParams().height;
            float proportion = (float) InputVideoUri.videoHeight / (float) InputVideoUri.videoWidth;
            layoutMovieWrapper.getLayoutParams().height = (int) (proportion * width);
            layoutMovieWrapper.getLayoutParams().width = (int) (width);
            layoutMovieWrapper.requestLayout();
        }

        // The GL view is added only after the wrapper is sized, then resumed so it starts
        // rendering.
        layoutMovieWrapper.addView(ePlayerView);
        ePlayerView.onResume();

        // Checking if duration of a video is accepted
        final Timer myTimer = new Timer();
        // The duration is first checked 500 ms after prepare and then every 500 ms until the
        // player knows it.
        // initialDuration is later passed to the editing step.
        myTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Check length of a video; the timer stops once the activity is destroyed.
                        if (isDestroyed()) {
                            myTimer.cancel();
                            return;
                        }
                        long duration = player.getDuration();
                        // getDuration returns C.TIME_UNSET until the player has read the media.
                        // The initialDuration check skips runs that were already queued after the
                        // value was recorded.
                        if (duration == C.TIME_UNSET || initialDuration != 0) {
                            return;
                        }
                        // The timer is cancelled on the first known duration, so the length checks
                        // and alerts run only once.
                        myTimer.cancel();
                        initialDuration = duration;
                        // A duration of exactly 3000 ms passes. For example, 2500 ms shows this
                        // alert, and pressing Ok closes the activity.
                        if (duration < 3000) {

                            // If video is shorter than 3 seconds, show an alert
                            new AlertDialog.Builder(VideoEdittingActivity.this)
                                    .setTitle("Alert!")
                                    .setMessage("Video must be at least 3 seconds long!" )

                                    .setNegativeButton("Ok", new DialogInterface.OnClickListener() { public void onClick(DialogInterface dialog, int whichButton) { finish();
                                    }
                                    })
                                    .create()
                                    .show();
                        }

                        // The upper limit is inclusive: 60000 ms passes and 60001 ms shows this
                        // alert, which also closes the activity on Ok.
                        if (duration > 60000) {
                            // If video is more than 60 seconds, show an alert
                            new AlertDialog.Builder(VideoEdittingActivity.this)
                                    .setTitle("Alert!")
                                    .setMessage("Video must be at less than 60 seconds long!" )

                                    .setNegativeButton("Ok", new DialogInterface.OnClickListener() { public void onClick(DialogInterface dialog, int whichButton) { finish();
                                    }
                                    })
                                    .create()
                                    .show();
                        }
                    }
                });
            }
        }, 500, 500);

    }
    // Initialize trimmed player
    private void initalizeVideoPlayer2(long startTrim, long endTrim) {
        // Initializing video player
        DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
        // Builds a fresh source each call but reuses the existing main player. The EPlayerView and
        // its current filter therefore keep showing the trimmed playback.
        TrackSelection.Factory videoTrackSelectionFactory = new AdaptiveTrackSelection.Factory(bandwidthMeter);
        DefaultTrackSelector trackSelector = new DefaultTrackSelector(videoTrackSelectionFactory);
        DefaultBandwidthMeter bandwidthMeter2 = new DefaultBandwidthMeter();
        DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(this, Util.getUserAgent(this, "VideoEditting"), bandwidthMeter2);
        DefaultExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
        ExtractorMediaSource videoSource = new ExtractorMediaSource(InputVideoUri.videoUri, dataSourceFactory, extractorsFactory, null, null);

        // Trim videoSource
        ClippingMediaSource clippedVideoSource = new ClippingMediaSource(videoSource, startTrim * 1000, endTrim * 1000);
        player.prepare(clippedVideoSource);
        player.setPlayWhenReady(true);
        player.setRepeatMode(Player.REPEAT_MODE_ONE);
    }

    // Set filter of player as selected filter
    public void setFilter(int filterNumber) {
        // The index must lie in 0..20, matching the 21 entries in each list. The stored value
        // later chooses the export shader and is passed to the processor.
        selectedFilter = filterNumber;
        ePlayerView.setGlFilter(filters.get(selectedFilter));
    }

    // Converting dp to px
    public int dpToPx(int dp) {
        // Scales by the logical display density. At density 3, 50 dp becomes 150 px.
        float density = getResources().getDisplayMetrics().density;
        return Math.round(dp * density);
    }

    // Show an output file: Video path, cover path, width, height, rotation
    public void getFileInfo(FileInfo fileInfo) {
        // Replaces the editor with the result panel. Each text field shows one FileInfo value,
        // with a label for the numeric ones.
        mainFrame.setVisibility(View.GONE);
        outputFrame.setVisibility(View.VISIBLE);
        videoPath.setText(fileInfo.getVideoPath());
        coverPath.setText(fileInfo.getCoverPath());
        videoWidth.setText("Width : " + String.valueOf(fileInfo.getWidth()));
        videoHeight.setText("Height : " + String.valueOf(fileInfo.getHeight()));
        videoRotation.setText("Rotation : " + String.valueOf(fileInfo.getRotate()));
    }


    /**
     * Copies src to dst in 1024-byte chunks, creating or overwriting dst. The nested finally
     * blocks close the output and then the input even if reading or writing throws, and the
     * exception still reaches the caller.
     */
    public static void copy(File src, File dst) throws IOException {
        InputStream in = new FileInputStream(src);
        try {
            OutputStream out = new FileOutputStream(dst);
            try {
                // Transfer bytes from in to out
                byte[] buf = new byte[1024];
                int len;
                // read returns -1 at end of file, which ends the loop. A non-empty buffer is never
                // answered with 0.
                while ((len = in.read(buf)) > 0) {
                    out.write(buf, 0, len);
                }
            } finally {
                out.close();
            }
        } finally {
            in.close();
        }
    }

    // Play state of the main player saved by onPause and restored by onResume
    boolean playWhenReadyBeforePause = true;

    // Pausing the player
    @Override
    protected void onPause() {
        super.onPause();
        // Pauses the main player when the activity loses the foreground; onResume restores it.
        playWhenReadyBeforePause = player.getPlayWhenReady();
        player.setPlayWhenReady(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restores the saved play state, so a video the user had paused stays paused after
        // returning.
        player.setPlayWhenReady(playWhenReadyBeforePause);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Also runs after onPause; the main player stays paused until onResume.
        player.setPlayWhenReady(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees both players when the activity is destroyed.
        player.release();
        // player2 exists only if the cover tab was opened, hence the null check.
        if (player2 != null) {
            player2.release();
        }
    }
}
