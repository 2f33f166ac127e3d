/*
 * Shows a three-column grid of the media passed in through the intent and previews the tapped item
 * above it: images in a zoomable PhotoView, videos in an ExoPlayer-backed EPlayerView, each over a
 * blurred copy of its thumbnail. The top preview can be dragged up to a 45dp strip to give the
 * grid more room. It comes back when the grid settles at its start or an item is tapped. A scale
 * button flips the current item's scaleMode between 0 and 1, which changes how a wide item is
 * cropped or fitted into the story frame. The toolbar's right action checks the selected items and
 * hands them to the presenter, and cutVideo cuts a video and, in scale mode 1, lays it over a
 * blurred background; an OK result from the edit screens is passed back to the starter.
 */
package com.evbevik.android.post.feature.story;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.evbevik.android.post.R;
import com.evbevik.android.post.bean.Media;
import com.evbevik.android.post.feature.base.BaseActivity;
import com.evbevik.android.post.feature.gallery.entity.MediaInfo;
import com.evbevik.android.post.feature.gallery.gpu.GPUVideoActivity1;
import com.evbevik.android.post.feature.story.adapter.GalleryItemAdapter;
import com.evbevik.android.post.utils.BitmapUtils;
import com.evbevik.android.post.utils.Constant;
import com.evbevik.android.post.utils.FileUtils;
import com.evbevik.android.post.utils.PixelUtils;
import com.evbevik.android.post.utils.PxUtils;
import com.evbevik.android.post.utils.SU;
import com.evbevik.android.post.utils.Utility;
import com.evbevik.android.post.utils.VideoProcessor;
import com.evbevik.android.post.widget.MovieWrapperView;
import com.evbevik.android.post.widget.ScrollWrapperView;
import com.evbevik.android.post.widget.TextToolbar;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.daasuu.epf.EPlayerView;
import com.github.chrisbanes.photoview.PhotoView;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the presenter's view, receives grid taps from GalleryItemAdapter and gets raw touch
 * events from the ScrollWrapperView around the grid, which drive the drag of the top preview.
 */
public class StoryCropActivity extends BaseActivity implements StoryCropContract.View,
        GalleryItemAdapter.OnGalleryItemCallback, ScrollWrapperView.OnTouchEventCallback {

    /**
     * One of the two request codes whose OK result onActivityResult forwards to the caller before
     * finishing; the other is GPUVideoActivity1.REQ_VIDEO_EDIT.
     */
    public static final int REQ_TO_EDIT = 6960;

    @BindView(R.id.story_crop_toolbar)
    TextToolbar mToolbar;

    @BindView(R.id.st_container_top)
    FrameLayout mContainerTop;
    @BindView(R.id.st_gallery_scale)
    View scaleButton;
    @BindView(R.id.st_photo_view)
    PhotoView mPhotoView;
    @BindView(R.id.layout_movie_wrapper)
    MovieWrapperView mMovieWrapperView;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.selectorLayout)
    ScrollWrapperView mSelectorLayout;

    private GridLayoutManager mLayoutManager;
    private GalleryItemAdapter mAdapter;
    /**
     * The item now shown in the preview; the scale button, updateScaleRange and playerZoom read
     * its scaleMode and sizes, so it must be set before any of them run.
     */
    private MediaInfo mMediaInfo;
    /**
     * First entry of the intent list, previewed once in onCreate before the user taps anything.
     */
    private MediaInfo firstMedia;

    private StoryCropContract.Presenter mPresenter;

    /**
     * Drag state: mStartX/mStartY hold the ACTION_DOWN point, mStartTouchViewTop mirrors the
     * container's top margin (0 or negative) for hasImage, and minHeigh is 45dp, recomputed on
     * each touch event.
     */
    int mStartX = 0, mStartY = 0, mStartTouchViewTop = 0, minHeigh = 0;
    boolean currentOnTop = false;
    /**
     * Captured on the first move of a drag so the margin change starts from zero at that point
     * rather than jumping by the distance already covered since ACTION_DOWN; reset to 0 on
     * ACTION_UP.
     */
    int minSpace = 0;

    /**
     * Set once a drag has moved the container, so ACTION_UP snaps it fully to the collapsed
     * position.
     */
    boolean isTopSlide = false;

    /**
     * Width divided by height of the story frame, from Constant.IGTV_RATIO for IGTV or from
     * Utility otherwise; the preview container is sized as screen width tall and screen width
     * times this wide.
     */
    private float storyRatio;

    SimpleExoPlayer player;
    private boolean previewVideo;
    EPlayerView ePlayerView;

    private boolean isIGTV;

    @Override
    public void setPresenter(StoryCropContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_story_crop);
        ButterKnife.bind(this);
        initialize();
        initMovie();
        startPreview();
    }

    /**
     * Creates the looping player and the one EPlayerView that lives for the whole activity;
     * initPlayer reuses this view and only rebuilds the player after cutVideo has released it.
     */
    private void initMovie() {
        player = new SimpleExoPlayer.Builder(this).build();
        player.setPlayWhenReady(true);
        player.setRepeatMode(Player.REPEAT_MODE_ONE);
        ePlayerView = new EPlayerView(this);
        ePlayerView.setSimpleExoPlayer(player);
        ePlayerView.setLayoutParams(new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mMovieWrapperView.addView(ePlayerView);
        ePlayerView.onResume();
    }

    /**
     * Rebuilds and reattaches a player when cutVideo has set it to null, then loads the item and
     * lays out the view for the current scale mode.
     */
    private void initPlayer(MediaInfo m) {
        m.mediaZoomed = true;
        if (player == null) {
            player = new SimpleExoPlayer.Builder(this).build();
            player.setPlayWhenReady(true);
            player.setRepeatMode(Player.REPEAT_MODE_ONE);
            ePlayerView.setSimpleExoPlayer(player);
            mMovieWrapperView.removeAllViews();
            mMovieWrapperView.addView(ePlayerView);
        }
        player.setMediaItem(MediaItem.fromUri(m.mUri));
        player.prepare();
        playerZoom(m);
    }

    /**
     * Lays out the video view inside the container, which is screen width tall. Wide video with
     * scaleMode not 0 fits by width and is centred vertically. Wide video with scaleMode 0 fills
     * the height and shifts left by half the overflow. Narrow video fills the width and shifts up
     * by half the overflow. The first test reads mMediaInfo rather than m, so callers set
     * mMediaInfo to m first.
     */
    private void playerZoom(MediaInfo m) {
        player.setVideoScalingMode(C.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING);
        int videoWidth, videoHeight;
        int width = PixelUtils.getScreenWidth(this);

        int[] size = m.getVideoSize();
        videoWidth = size[0];
        videoHeight = size[1];

        ViewGroup.LayoutParams layoutParams = ePlayerView.getLayoutParams();
        FrameLayout.LayoutParams frameLayoutParam = (FrameLayout.LayoutParams) layoutParams;
        // Example with screen width 1080, storyRatio 0.5625 and a 1920x1080 video: width 607,
        // height 607*1080/1920 = 341, y = (1080-341)/2 = 369.
        if (mMediaInfo.scaleMode != 0 && videoWidth * 1.0f / videoHeight >= storyRatio) {

            frameLayoutParam.width = (int) (width * storyRatio);
            frameLayoutParam.height = (int) (width * storyRatio * videoHeight / videoWidth);
            ePlayerView.setX(0);
            ePlayerView.setY(((float) width - (float) frameLayoutParam.height) / 2);
            ePlayerView.setLayoutParams(frameLayoutParam);

        } else if (videoWidth * 1.0f / videoHeight >= storyRatio) {

            // Same numbers with scaleMode 0: width 1920, and x = -(1920 - 1080*0.5625)/2 * 1 =
            // -656, which centres the 607-wide frame on the video.
            frameLayoutParam.width = (int) (videoWidth * 1.0f / videoHeight * width);
            frameLayoutParam.height = width;
            ePlayerView.setX(-(videoWidth - videoHeight * storyRatio) / 2 * (width * 1.0f / videoHeight));
            ePlayerView.setY(0);
            ePlayerView.setLayoutParams(frameLayoutParam);
        } else {
            // Example with a 720x1600 video: width 607, height 1350, f = 607.5/720 = 0.84375, and
            // y = -(1600 - 1280)/2 * 0.84375 = -135, which matches (1350-1080)/2.
            frameLayoutParam.width = (int) (width * storyRatio);
            frameLayoutParam.height = (int) (width * storyRatio * videoHeight / videoWidth);
            float f = width * 1.0f * storyRatio / videoWidth;
            ePlayerView.setX(0);
            ePlayerView.setY(-(videoHeight - videoWidth / storyRatio) / 2 * f);
            ePlayerView.setLayoutParams(frameLayoutParam);
        }
    }

    /**
     * A mime type that starts with neither "video" nor "image" leaves the preview empty and
     * mMediaInfo null.
     */
    private void startPreview() {
        if (firstMedia.mimeType.startsWith("video")) setPrevVideo(firstMedia);
        else if (firstMedia.mimeType.startsWith("image")) setPrevImage(firstMedia);
    }

    /**
     * Replaced with the container's params on each touch event; moveToTop and moveToBottom write
     * through it, and currentOnTop only turns true after a touch event has filled it.
     */
    RelativeLayout.LayoutParams layoutParams;

    /**
     * isIGTV is read first because storyRatio and the adapter both depend on it. The media list
     * extra must be non-empty, since get(0) would throw otherwise.
     */
    private void initialize() {

        isIGTV = getIntent().getBooleanExtra("isIGTV", isIGTV);

        mPresenter = new StoryCropPresenter(this);
        mPresenter.setEditMode(getIntent().getBooleanExtra("editMode", false));
        storyRatio = isIGTV() ? Constant.IGTV_RATIO : Utility.getStoryWidthHeightRate(this);
        mPhotoView.setDrawingCacheEnabled(true);

        setupToolbar();

        ArrayList<MediaInfo> mediaInfos = getIntent().getParcelableArrayListExtra("mediaInfos");
        firstMedia = mediaInfos.get(0);
        // Dragging the preview is only enabled when there are more than three items, more than one
        // full row of the grid.
        enableMoveTop = mediaInfos.size() > 3;
        setupRecyclerView(mediaInfos);
        bindClick();
    }

    private boolean enableMoveTop;

    /**
     * Hit-tests against the container. Its bottom edge is the container height plus the current
     * top margin, so the area shrinks as the container slides up: height 1080 with margin -200
     * gives a bottom of 880.
     */
    private boolean hasImage(int x, int y) {
        int[] location = new int[2];
        mContainerTop.getLocationOnScreen(location);
        RectF rect = new RectF(location[0], location[1], location[0] + mContainerTop.getWidth(),
                mContainerTop.getHeight() + mStartTouchViewTop);
        return rect.contains(x, y);
    }

    /**
     * Only a drag that starts outside the container and moves inside it, while not already
     * collapsed, moves the container. ACTION_UP either snaps a moved container to the top, or
     * reopens a collapsed one when the touch started inside the container and ended outside it.
     */
    @Override
    public void onTouchEventCallback(MotionEvent event) {
        if (!enableMoveTop) return;

        layoutParams = (RelativeLayout.LayoutParams) mContainerTop.getLayoutParams();
        minHeigh = PxUtils.dp2px(this, 45);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mStartX = (int) event.getX();
                mStartY = (int) event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (!hasImage((int) event.getX(), (int) event.getY())) break;
                if (!hasImage(mStartX, mStartY)) {
                    if (currentOnTop) break;
                    isTopSlide = true;
                    if (minSpace == 0) {
                        minSpace = mStartY - (int) event.getY();
                    }
                    // Clamped to between minus (screen width - 45dp) and 0. With a 1080px screen
                    // and 45dp = 135px, that is -945 to 0, so a strip of 45dp always stays
                    // visible.
                    int totalSpace = (int) event.getY() - mStartY + minSpace;
                    if (totalSpace < -(PixelUtils.getScreenWidth(this) - minHeigh)) {
                        totalSpace = -(PixelUtils.getScreenWidth(this) - minHeigh);
                    } else if (totalSpace > 0) totalSpace = 0;
                    layoutParams.topMargin = totalSpace;
                    mContainerTop.setLayoutParams(layoutParams);
                    mStartTouchViewTop = layoutParams.topMargin;
                }
                break;
            case MotionEvent.ACTION_UP:
                minSpace = 0;
                if (isTopSlide && !currentOnTop) {
                    moveToTop();
                }
                if (hasImage(mStartX, mStartY) && !hasImage((int) event.getX(), (int) event.getY())) {
                    if (currentOnTop) {
                        moveToBottom(false);
                    }
                }
            default:
                break;
        }
    }

    /**
     * startTime lets moveToBottom(true) ignore a grid scroll that settles within 200 ms of
     * collapsing.
     */
    private void moveToTop() {
        startTime = System.currentTimeMillis();
        if (enableMoveTop) {
            layoutParams.topMargin = -(PixelUtils.getScreenWidth(this) - minHeigh);
            mContainerTop.setLayoutParams(layoutParams);
            mStartTouchViewTop = layoutParams.topMargin;
            currentOnTop = true;
            isTopSlide = false;
        }
    }

    /**
     * flag true comes from the scroll listener and only reopens when more than 200 ms have passed
     * since the last moveToTop; false reopens at once.
     */
    private void moveToBottom(boolean flag) {
        if (flag) {
            if (endTime - startTime > 200) {
                layoutParams.topMargin = 0;
                mContainerTop.setLayoutParams(layoutParams);
                mStartTouchViewTop = 0;
                currentOnTop = false;
            }
        } else {
            layoutParams.topMargin = 0;
            mContainerTop.setLayoutParams(layoutParams);
            mStartTouchViewTop = 0;
            currentOnTop = false;
        }
    }

    long startTime = 0, endTime = 0;

    private void bindClick() {
        // Reopens the collapsed preview once scrolling stops with the first item visible and no
        // room left to scroll up, so scrolling back to the start of the grid brings the preview
        // back.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                int firstItemPosition = mLayoutManager.findFirstVisibleItemPosition();
                int visibleItemCount = recyclerView.getChildCount();
                if (newState == RecyclerView.SCROLL_STATE_IDLE && firstItemPosition == 0
                        && (visibleItemCount > 0) && !recyclerView.canScrollVertically(-1)) {
                    endTime = System.currentTimeMillis();
                    if (currentOnTop) moveToBottom(true);
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        mSelectorLayout.setOnTouchEventCallback(this);

        // The container is a story-shaped frame whose height is the screen width; playerZoom and
        // hasImage rely on this height.
        ViewGroup.LayoutParams vp = mContainerTop.getLayoutParams();
        vp.height = PixelUtils.getScreenWidth(this);
        vp.width = (int) (vp.height * storyRatio);
        mContainerTop.setLayoutParams(vp);

        // Toggles between 0 and 1 and relays the preview at once; mMediaInfo must already be set
        // by a preview.
        scaleButton.setOnClickListener(view -> {
            mMediaInfo.scaleMode = mMediaInfo.scaleMode == 0 ? 1 : 0;
            updateScaleRange();
        });
    }

    /**
     * For images, r is the image's width divided by its height. With scaleMode 0, or an image
     * narrower than the frame, the base zoom is r divided by storyRatio, inverted when below 1 so
     * it is never under 1, with levels 1.75 and 3 times that base. Example: a 16:9 image with
     * ratio 0.5625 gives 3.16, 5.53 and 9.48.
     */
    private void updateScaleRange() {
        if (previewVideo) {
            playerZoom(mMediaInfo);
            return;
        }

        float r = mMediaInfo.mImageSize.mWidth * 1.0f / mMediaInfo.mImageSize.mHeight;
        mPhotoView.setZoomTransitionDuration(40);

        if (mMediaInfo.scaleMode == 0 || r < storyRatio) {
            float maxScale = r / storyRatio;
            if (maxScale < 1) maxScale = (1 / maxScale);
            float scaleOut = maxScale;
            float scaleIn = scaleOut * 1.75f;
            float scaleIn2 = 3f * scaleOut;
            mPhotoView.setScaleLevels(scaleOut, scaleIn, scaleIn2);
            mPhotoView.setScale(scaleOut, true);
        } else {
            mPhotoView.setScaleLevels(1f, 1.75f, 3f);
            mPhotoView.setScale(1f, true);
        }
    }

    @Override
    public void showSelectTips() {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
        builder.title(R.string.text_warning);
        builder.content(R.string.dialog_select_photo_tips);
        builder.positiveText(R.string.text_ok);
        builder.onPositive((dialog, which) -> dialog.dismiss());

        // Skipped while the activity is finishing, since a dialog cannot be shown on a closing
        // window.
        if (!isFinishing()) builder.build().show();
    }

    private void setupRecyclerView(List<MediaInfo> mediaInfos) {
        mLayoutManager = new GridLayoutManager(this, 3);
        mRecyclerView.setLayoutManager(mLayoutManager);
        // Starts empty and is filled through addNew, and multi-select is only turned on for more
        // than one item, outside IGTV unless bulk was requested.
        mAdapter = new GalleryItemAdapter(new ArrayList<>(), mRecyclerView, this, isIGTV);
        mAdapter.setPageType(2);
        mAdapter.setOnGalleryItemCallback(this);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mAdapter.addNew(mediaInfos, null);
        if (mediaInfos.size() > 1 && (!isIGTV || toBulk())) {
            mAdapter.setMultiple(true);
        }
    }

    private void setupToolbar() {
        mToolbar.hideBackIcon(true);
        mToolbar.hideCancelTv(false);

        mToolbar.setCancelClickListener(view -> finish());

        // The first selected item that is still loading its size, has no size, or is a story video
        // of invalid length stops the whole action with a message; only when all pass is the
        // selection handed to the presenter.
        mToolbar.setRightTextOnClickListener(view -> {
            ArrayList<MediaInfo> selectedMedias = mAdapter.getSelectItems();
            if (selectedMedias.size() == 0) {
                showToast(getString(R.string.media_null));
                return;
            }
            for (MediaInfo media : selectedMedias) {
                int code = media.checkImageSizeInit();
                if (code == 1) {
                    showToast(R.string.media_on_loading);
                    return;
                } else if (code == 2) {
                    showToast(R.string.media_cannot_get_size);
                    return;
                }
                if (!isIGTV && media.mImageSize.isVideoTimeInvalid4Story()) {
                    showMaterialDialog(getString(R.string.video_invalid_title),
                            getString(R.string.story_video_time_invalid), false, null);
                    return;
                }
            }
            mAdapter.remMatrix();
            mPresenter.onNext(this, selectedMedias);
        });
    }

    @Override
    public void onMediaItemClick(int position, MediaInfo mediaInfo) {
        // Reopening pushes the grid down by screen width minus 45dp, the same amount the top
        // margin grows. The grid is scrolled by the tapped row's offset when that row is on screen
        // and within that distance, and by the full amount otherwise.
        if (currentOnTop) {
            moveToBottom(false);
            RecyclerView.ViewHolder holder = mRecyclerView.findViewHolderForLayoutPosition(position);
            int y = PixelUtils.getScreenWidth(this) - PxUtils.dp2px(this, 45);
            if (holder != null && holder.itemView.getY() + PxUtils.dp2px(this, 45) < PixelUtils.getScreenWidth(this)) {
                mRecyclerView.scrollBy(0, (int) holder.itemView.getY());
            } else {
                mRecyclerView.scrollBy(0, y);
            }
        }

        mMediaInfo = mediaInfo;

        if (mediaInfo.mimeType.startsWith("video")) {
            setPrevVideo(mediaInfo);
        } else if (mediaInfo.mimeType.startsWith("image")) {
            setPrevImage(mediaInfo);
        }
    }

    @Override
    public Matrix getMatrix() {
        // Lets the presenter read the current pan and zoom of the image preview.
        return mPhotoView.getImageMatrix();
    }

    @Override
    public List<MediaInfo> getDrafts() {
        return new ArrayList<>();
    }

    @Override
    public void updateDraftCount(int count) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only resumes playback when the current preview is a video, so returning to an image
        // preview keeps the player silent.
        if (player != null && mMediaInfo != null && mMediaInfo.mimeType.startsWith("video"))
            player.setPlayWhenReady(true);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (player != null) player.setPlayWhenReady(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Nulled after release so a later initPlayer builds a new player.
        if (player != null) {
            player.release();
            player = null;
        }
    }

    /**
     * Pauses the player and swaps to the photo view; the zoom levels are set in the Glide ready
     * callback because they need the loaded bitmap. Both listener methods return false so Glide
     * still handles the result and the error placeholder itself.
     */
    private void setPrevImage(MediaInfo mediaInfo) {
        previewVideo = false;
        mediaInfo.mImageSize = Utility.getImageSize(mediaInfo.mUri, mediaInfo.mimeType);
        Bitmap bitmap = mediaInfo.getThumbnail(this);
        setBackgroundBlur(bitmap, mediaInfo.mImageSize.rotate);
        mMediaInfo = mediaInfo;

        if (player != null) player.setPlayWhenReady(false);
        mMovieWrapperView.setVisibility(View.INVISIBLE);
        if (!mPhotoView.isShown()) mPhotoView.setVisibility(View.VISIBLE);

        Glide.with(this)
                .load(mediaInfo.mUri)
                .asBitmap()
                .placeholder(R.mipmap.ic_dafelut_placeholder_high)
                .error(R.mipmap.ic_dafelut_placeholder_high)
                .listener(new RequestListener<Uri, Bitmap>() {
                    @Override
                    public boolean onException(Exception e, Uri model, Target<Bitmap> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, Uri model, Target<Bitmap> target,
                                                   boolean isFromMemoryCache, boolean isFirstResource) {
                        updateScaleRange();
                        return false;
                    }
                })
                .into(mPhotoView);
    }

    /**
     * mMediaInfo is set before initPlayer, because playerZoom reads its scale mode.
     */
    private void setPrevVideo(MediaInfo mediaInfo) {
        previewVideo = true;
        mediaInfo.mImageSize = Utility.getVideoImageSize(mediaInfo.mUri, mediaInfo.mimeType);
        Bitmap bitmap = mediaInfo.getThumbnail(this);
        setBackgroundBlur(bitmap, mediaInfo.mImageSize.rotate);
        mMediaInfo = mediaInfo;

        if (player != null) player.setPlayWhenReady(true);
        mMovieWrapperView.setVisibility(View.VISIBLE);
        if (mPhotoView.isShown()) mPhotoView.setVisibility(View.INVISIBLE);

        initPlayer(mediaInfo);
    }

    /**
     * The blurred thumbnail, turned by the media's rotation, becomes the container background
     * behind both previews.
     */
    private void setBackgroundBlur(Bitmap bitmap, int orientation) {
        Bitmap blurBitmap = Utility.createBlurBackground(this, bitmap, orientation, false);
        mContainerTop.setBackground(new BitmapDrawable(getResources(), blurBitmap));
    }

    @Override
    public void cutVideo(MediaInfo media) {
        // The bound method reference takes the current player before the field is nulled, so
        // release still runs on the UI thread on the right object.
        if (player != null) {
            runOnUiThread(player::release);
            player = null;
        }
        VideoProcessor processor = new VideoProcessor();
        processor.setStory(true);
        processor.setIsIGTV(isIGTV);
        processor.initializeCutVideo(this, media, (isSuccess, cutFilePath) -> {
            // On failure the error is posted to a view so it is shown on the UI thread.
            if (!isSuccess) {
                hideLoading();
                mContainerTop.post(() -> showError(R.string.media_cannot_get_size));
                return;
            }
            // Scale mode 0 needs no background, so the cut file is used as it is.
            if (media.scaleMode == 0) {
                onCutVideoFinished();
            } else {
                // The overlay canvas is at most 720 wide with the story ratio, each side rounded
                // up to even. Example: a 1920x1080 video with ratio 0.5625 gives 720x1280, a
                // scaled video height yr of 405 and a top offset dh of (1280-405)/2 = 437.
                int width = Math.min(media.getVideoSize()[0], 720);
                int height = (int) (width / storyRatio);
                if (width % 2 != 0) {
                    width = width + 1;
                }
                if (height % 2 != 0) {
                    height = height + 1;
                }

                Context context = getActivity();

                Bitmap overlayBBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

                Canvas canvas = new Canvas(overlayBBitmap);
                Bitmap blurBitmap = Utility.createBlurBackground(context, media.getThumbnail(context), media.mImageSize.rotate, true);
                Rect src = new Rect(0, 0, width, height);
                canvas.drawBitmap(blurBitmap, null, src, null);

                float yr = width / (media.getVideoSize()[0] * 1.0f / (media.getVideoSize()[1]));
                int dh = (int) ((height - yr) / 2f);

                Bitmap videoBitmap = BitmapUtils.generateVideoFrame(media.cutPath);
                if (videoBitmap != null) {
                    int w = videoBitmap.getWidth();
                    int h = videoBitmap.getHeight();
                    // A frame from the cut video, 4 pixels shorter and drawn 2 pixels below dh, is
                    // drawn over the blurred background, which also becomes the cover picture.
                    Bitmap newVideoBitmap = Bitmap.createScaledBitmap(videoBitmap, w, h - 4, false);
                    int offsetY = 2;
                    canvas.drawBitmap(newVideoBitmap, 0, dh + offsetY, null);
                }
                String fullPath = FileUtils.getCacheOriginDir(context) + File.separator + "bg" + System.currentTimeMillis() + ".jpg";
                FileUtils.saveBitmap(overlayBBitmap, fullPath);
                // The saved background and the vertical offset dh are passed to the overlay step,
                // which puts the cut video on the background at x 0, y dh.
                processor.videoOverlay(
                        context, fullPath,
                        media.cutPath,
                        0, dh,
                        (video_success, w_cutFilePath) -> {
                            // Only on success are the cut path replaced and a new cover written.
                            // Either way the temporary background is deleted and the presenter
                            // told to continue.
                            if (video_success) {
                                media.cutPath = w_cutFilePath;
                                Bitmap bitmap_thumbnail = BitmapUtils.generateVideoFrame(w_cutFilePath);
                                media.coverPath = FileUtils.getCacheOriginDir(context) + File.separator +
                                        System.currentTimeMillis() + "cover.jpg";
                                FileUtils.saveBitmap(bitmap_thumbnail, media.coverPath);
                                new File(fullPath).delete();
                                onCutVideoFinished();
                            } else {
                                new File(fullPath).delete();
                                onCutVideoFinished();
                            }
                        });
            }
        });
    }

    /**
     * Tells the presenter that cutting, and any overlay, has ended; it runs on success and on
     * overlay failure alike.
     */
    public void onCutVideoFinished() {
        mPresenter.cutVideoCallback();
    }

    @Override
    public boolean toBulk() {
        // Read from the intent on each call; only the second startPage sets it, so the first
        // leaves it false.
        return getIntent().getBooleanExtra("toBulk", false);
    }

    @Override
    public boolean isIGTV() {
        return isIGTV;
    }

    @Override
    public String getIGTVDescription() {
        // Only the first startPage puts the title and description in the intent; the second leaves
        // both null.
        return getIntent().getStringExtra("igtvDescription");
    }

    @Override
    public String getIGTVTitle() {
        return getIntent().getStringExtra("igtvTitle");
    }

    @Override
    public float getStoryRatio() {
        return storyRatio;
    }

    /**
     * Builds a MediaInfo for each Media whose file exists, treating type 2 as video, with origId
     * -1 and scaleMode 1. Nothing starts when no file survives. The edit mode and bulk extras are
     * not set, so they read as false.
     */
    public static void startPage(Activity activity, int requestCode, List<Media> mediaList, boolean isIGTV, String igtvTitle, String igtvDescription) {
        ArrayList<MediaInfo> infos = new ArrayList<>();
        for (Media media : mediaList) {
            if (media.mFile != null && media.mFile.exists()) {
                String path = media.mFile.getAbsolutePath();
                String title = SU.buildFileName(path, (media.type == 2));
                String mime = (media.type == 2) ? "video/*" : "image/*";

                MediaInfo info = new MediaInfo(title, Uri.fromFile(new File(path)), mime, null);
                info.origId = -1;
                info.scaleMode = 1;
                info.setMediaExtraData(media.mediaExtraData);
                infos.add(info);
            }
        }
        if (infos.size() == 0) {
            return;
        }

        Intent intent = new Intent(activity, StoryCropActivity.class);
        intent.putParcelableArrayListExtra("mediaInfos", infos);
        intent.putExtra("isIGTV", isIGTV);
        intent.putExtra("igtvTitle", igtvTitle);
        intent.putExtra("igtvDescription", igtvDescription);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Passes the list as it is, with no check that it is non-empty, and without an IGTV title or
     * description.
     */
    public static void startPage(Activity activity,
                                 ArrayList<MediaInfo> mediaInfos,
                                 boolean isEditMode, boolean isIGTV, boolean toBulk, int requestCode) {
        Intent intent = new Intent(activity, StoryCropActivity.class);
        intent.putParcelableArrayListExtra("mediaInfos", mediaInfos);
        intent.putExtra("toBulk", toBulk);
        intent.putExtra("editMode", isEditMode);
        intent.putExtra("isIGTV", isIGTV);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // An OK result from either edit screen is passed on to this activity's caller unchanged,
        // and this screen closes so the result reaches it.
        if (Activity.RESULT_OK == resultCode && (requestCode == GPUVideoActivity1.REQ_VIDEO_EDIT || requestCode == REQ_TO_EDIT)) {
            setResult(RESULT_OK, data);
            finish();
        }
    }

    @Override
    public String getDraftTitle() {
        return null;
    }

    /**
     * Fixed answers for the presenter: this screen always reports a repost source and a prepared
     * current media.
     */
    @Override
    public boolean fromInsRepost() {
        return true;
    }

    @Override
    public boolean isCurrentMediaPrepared() {
        return true;
    }
}
