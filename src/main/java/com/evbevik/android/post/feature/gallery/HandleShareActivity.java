/*
 * Previews one image or video received through an ACTION_SEND share inside a square the width of
 * the screen, and lets the user switch between a filled crop and a fitted view before continuing.
 * onCreate binds the views, and init reads the shared stream, builds a MediaInfo, creates the
 * presenter and routes through previewMedia to setPrevImage or setPrevVideo. The fields type,
 * currentZoomed, previewWidth, previewHeight and mMediaInfo are shared by the click handlers, the
 * zoom methods and the lifecycle callbacks. Tapping the toolbar's right text hands mMediaInfo to
 * the presenter, which for videos calls back into cutVideo, and the result then arrives in
 * onVideoProcessFinished.
 */
package com.evbevik.android.post.feature.gallery;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.evbevik.android.post.R;
import com.evbevik.android.post.bean.ImageSize;
import com.evbevik.android.post.feature.base.BaseActivity;
import com.evbevik.android.post.feature.gallery.entity.MediaInfo;
import com.evbevik.android.post.utils.Constant;
import com.evbevik.android.post.utils.FileUtils;
import com.evbevik.android.post.utils.PixelUtils;
import com.evbevik.android.post.utils.Utility;
import com.evbevik.android.post.utils.VideoProcessor;
import com.evbevik.android.post.widget.MovieWrapperView;
import com.evbevik.android.post.widget.TextToolbar;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.daasuu.epf.EPlayerView;
import com.github.chrisbanes.photoview.PhotoView;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.SimpleExoPlayer;

public class HandleShareActivity extends BaseActivity implements HandleShareContract.View,
        VideoProcessor.VideoProcessCallback {

    @BindView(R.id.handle_share_toolbar)
    TextToolbar mToolbar;

    @BindView(R.id.gp_photo_view)
    PhotoView mPhotoView;

    @BindView(R.id.gallery_button_scale)
    ImageView mButtonScale;

    @BindView(R.id.handle_share_note)
    TextView noteTv;

    @BindView(R.id.container_top)
    FrameLayout mContainerTop;

    @BindView(R.id.gp_movie_wrapper)
    MovieWrapperView mMovieWrapperView;

    /**
     * Size of the preview box in pixels. resetPreviewSize sets it to a square of screen width, and
     * only playerUnZoom narrows or lowers one side; the presenter reads it through getPreviewWidth
     * and getPreviewHeight for its crop math.
     */
    private int previewWidth;
    private int previewHeight;



    SimpleExoPlayer player;
    EPlayerView ePlayerView;

    /**
     * Lowest zoom for the fitted image view, computed by getMinimumScale once the bitmap has
     * loaded; it stays 1 for square or in-range images.
     */
    private float minScale = 1f;
    /**
     * True while the preview fills the square in crop mode. It starts true, flips on each press of
     * the scale button, and is read when an image finishes loading or when onResume rebuilds the
     * player.
     */
    private boolean currentZoomed = true;
    MediaInfo mMediaInfo;
    private HandleShareContract.Presenter mPresenter;
    // 1 = image, 2 = video
    int type = 0;

    /**
     * Empty; the activity keeps the presenter in mPresenter, which init assigns directly.
     */
    @Override
    public void setPresenter(HandleShareContract.Presenter presenter) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_handle_share);
        // Views must be bound before init, which uses noteTv, mPhotoView, mContainerTop and the
        // toolbar.
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        Intent intent = this.getIntent();
        String action = intent.getAction();
        // This local holds the mime type string; it is separate from the int field type that later
        // marks image or video.
        String type = intent.getType();
        boolean handleImg = type != null && type.startsWith("image");

        Uri uri = null;
        if (Intent.ACTION_SEND.equals(action) && type != null) {
            uri = intent.getParcelableExtra(Intent.EXTRA_STREAM);

            // A null extension means the content cannot be identified, so a dialog closes the
            // activity, and the presenter and click listeners are not set up.
            String s = FileUtils.getFileExtensionName(this, uri);
            if (s == null) {
                importantNote(R.string.not_su_ft);
                return;
            }
            noteTv.setText(handleImg ? R.string.crop_your_photo : R.string.crop_your_video);
        } else {
            // Any intent other than an ACTION_SEND with a type ends in the missing-file dialog.
            importantNote(R.string.file_not_exist);
            return;
        }

        // The sizes start at zero; setPrevVideo or the image load listener later replaces them
        // with real dimensions.
        ImageSize imageSize = new ImageSize(0, 0, 0, 0.0, 0.0, type, 0L);
        // The id is "fs" followed by the current time in whole seconds.
        final MediaInfo mediaInfo = new MediaInfo(
                "fs" +
                        (System.currentTimeMillis() / 1000), uri, type, imageSize);
        // The square size must be set before previewMedia, because playerZoom divides by these
        // values.
        resetPreviewSize();
        mPresenter = new HandleSharePresenter(this);
        mPhotoView.setDrawingCacheEnabled(true);
        bindClick();
        previewMedia(mediaInfo);
    }

    /**
     * The dialog cannot be dismissed by back or by an outside tap, and its OK button finishes the
     * activity.
     */
    private void importantNote(int strId) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
        builder.positiveText(R.string.text_ok);
        builder.content(strId);
        builder.cancelable(false);
        builder.onPositive((dialog, which) -> finish());
        builder.show();
    }

    /**
     * Creates the first player and the player view, then attaches the view to the wrapper;
     * previewMedia runs this before setPrevVideo so that ePlayerView exists when initPlayer uses
     * it.
     */
    private void initMovie() {
        player = new SimpleExoPlayer.Builder(this).build();
        player.setPlayWhenReady(true);
        player.setRepeatMode(SimpleExoPlayer.REPEAT_MODE_ONE);
        ePlayerView = new EPlayerView(this);

        ePlayerView.setSimpleExoPlayer(player);
        ePlayerView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        mMovieWrapperView.addView(ePlayerView);
        ePlayerView.onResume();
    }

    /**
     * Reuses the player if there is one; after cutVideo has released it, a new player is built for
     * the existing ePlayerView, which is re-added so the wrapper holds it once. It always ends in
     * the square zoomed layout, so onResume calls playerUnZoom afterwards when the fitted layout
     * was chosen.
     */
    private void initPlayer(MediaInfo mediaInfo) {
        if (player == null) {
            player = new SimpleExoPlayer.Builder(this).build();
            player.setPlayWhenReady(true);
            player.setRepeatMode(SimpleExoPlayer.REPEAT_MODE_ONE);
            ePlayerView.setSimpleExoPlayer(player);
            mMovieWrapperView.removeAllViews();
            mMovieWrapperView.addView(ePlayerView);
        }
        MediaItem mediaItem = MediaItem.fromUri(mediaInfo.mUri);
        player.setMediaItem(mediaItem);
        player.prepare();
        playerZoom(mediaInfo, true);
    }

    /**
     * The fitted layout keeps the screen width on the long side and gives the other side the
     * video's ratio, clamped between INS_WH_RATIO_MIN and INS_WH_RATIO_MAX. When the ratio lies
     * inside that range the box matches the video, so playerZoom then shows and crops roughly the
     * whole frame.
     */
    private void playerUnZoom(MediaInfo mediaInfo) {
        int videoWidth = mediaInfo.mImageSize.mWidth;
        int videoHeight = mediaInfo.mImageSize.mHeight;
        // When the size's rotation check is true, width and height are swapped so the ratio is
        // taken in the rotated orientation.
        if (mediaInfo.mImageSize.isFuckVideoRotate()) {
            videoWidth = mediaInfo.mImageSize.mHeight;
            videoHeight = mediaInfo.mImageSize.mWidth;
        }


        float videoRatio = (float) videoWidth / videoHeight;
        resetPreviewSize();
        // A portrait video keeps the full height and narrows the width; a landscape or square
        // video keeps the full width and lowers the height.
        if (videoWidth < videoHeight) {
            previewWidth = (int) (previewHeight * Math.max(videoRatio, Constant.INS_WH_RATIO_MIN));
        } else {
            previewHeight = (int) (previewWidth / Math.min(videoRatio, Constant.INS_WH_RATIO_MAX));
        }

        playerZoom(mediaInfo, false);


    }

    /**
     * Sizes the player view so the video covers the preview box, centres it with an offset, and
     * writes the visible region back into mImageSize as crop values in video pixels. With zoom
     * true, the box is first reset to the square. Example with a 1080 square and a 1920x1080
     * video: the ratio 1.78 is above 1, so the view is 1920x1080 at x = -420, and scale =
     * 1080/1080 = 1, giving crop x 420, y 0 and a size of 1080x1080.
     */
    private void playerZoom(MediaInfo mediaInfo, boolean zoom) {

        player.setVideoScalingMode(C.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING);
        if (zoom)
            resetPreviewSize();
        float containerRatio = (float) previewWidth / previewHeight;

        int videoWidth = mediaInfo.mImageSize.mWidth;
        int videoHeight = mediaInfo.mImageSize.mHeight;

        if (mediaInfo.mImageSize.isFuckVideoRotate()) {
            videoWidth = mediaInfo.mImageSize.mHeight;
            videoHeight = mediaInfo.mImageSize.mWidth;
        }

        float videoRatio = (float) videoWidth / videoHeight;
        float scale = 1;

        // The video is narrower than the box, so the view's width matches the box and its height
        // overflows, centred vertically with a negative y.
        if (videoRatio < containerRatio) {
            int newWidth = (int) (previewWidth / videoRatio);
            ePlayerView.getLayoutParams().height = newWidth;
            ePlayerView.getLayoutParams().width = previewWidth;

            float playerViewY = (previewHeight - newWidth) / 2f;
            ePlayerView.setY(playerViewY);
            ePlayerView.setX(0);

            // Video pixels per preview pixel; this turns the view offsets and the box size into
            // crop values.
            scale = (float) videoWidth / previewWidth;
        } else {
            // In this branch newHeight holds the view's width: the height matches the box, and the
            // width overflows and is centred horizontally.
            int newHeight = (int) (previewHeight * videoRatio);

            ePlayerView.getLayoutParams().width = newHeight;
            ePlayerView.getLayoutParams().height = previewHeight;

            float playerViewX = (previewWidth - newHeight) / 2f;
            ePlayerView.setX(playerViewX);
            ePlayerView.setY(0);
            scale = (float) videoHeight / previewHeight;
        }

        // The offsets are zero or negative, so their absolute values are the hidden margins; the
        // crop values are truncated to whole pixels.
        mediaInfo.mImageSize.mCropX = (int) (Math.abs(ePlayerView.getX()) * scale);
        mediaInfo.mImageSize.mCropY = (int) (Math.abs(ePlayerView.getY()) * scale);
        mediaInfo.mImageSize.mCropWidth = (int) (previewWidth * scale);
        mediaInfo.mImageSize.mCropHeight = (int) (previewHeight * scale);

        ePlayerView.requestLayout();

        mMovieWrapperView.getLayoutParams().width = previewWidth;
        mMovieWrapperView.getLayoutParams().height = previewHeight;

        mMovieWrapperView.requestLayout();
    }

    @Override
    public void cutVideo(MediaInfo mediaInfo) {
        // The player is released before processing starts; onResume rebuilds it when type is 2 and
        // player is null.
        if (player != null) {
            player.release();
            player = null;
        }
        // This activity is passed as the callback, so the result arrives in
        // onVideoProcessFinished.
        VideoProcessor vp = new VideoProcessor();
        vp.initializeCutVideo(this, mediaInfo, this);
    }


    @Override
    public int getPreviewWidth() {
        return previewWidth;
    }

    @Override
    public int getPreviewHeight() {
        return previewHeight;
    }

    /**
     * Setting both sides to the screen width gives the square used in zoomed mode.
     */
    private void resetPreviewSize() {
        previewHeight = previewWidth = PixelUtils.getScreenWidth(this);
    }


    private void bindClick() {
        mToolbar.setBackIconOnClickListener(v -> finish());
        mToolbar.setRightTextOnClickListener(v -> {
            // The photo view's current matrix is stored, so the crop follows the user's pan and
            // zoom.
            mMediaInfo.setMatrix(mPhotoView.getImageMatrix());
            mPresenter.onNext(this, mMediaInfo);
        });
        mButtonScale.setOnClickListener(v -> {
            if (type == 2) {
                // mediaZoomed records the state being switched to, before currentZoomed flips at
                // the end of the handler.
                mMediaInfo.mediaZoomed = !currentZoomed;
                if (currentZoomed)
                    playerUnZoom(mMediaInfo);
                else
                    playerZoom(mMediaInfo, true);

            } else if (mPhotoView.isShown()) {
                // Leaving crop mode fits the whole image, with zoom levels starting at minScale,
                // so that at the lowest zoom the visible area holds the clamped ratio.
                if (currentZoomed) {
                    mPhotoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    mPhotoView.setScaleLevels(minScale, 1.75f * minScale, 3f * minScale);
                    mPhotoView.setScale(minScale);
                } else {
                    mPhotoView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    /*
                    因为 SCALE_TYPE 是 CENTER_CROP 时，最小缩放倍数为原图比率
                     */
                    mPhotoView.setScaleLevels(1f, 1.75f, 3f);
                    mPhotoView.setScale(1);
                }
            }
            currentZoomed = !currentZoomed;
        });
        // The top container becomes a square of screen width, matching the preview size.
        ViewGroup.LayoutParams params = mContainerTop.getLayoutParams();
        params.height = PixelUtils.getScreenWidth(this);
        mContainerTop.setLayoutParams(params);

    }

    /**
     * Chooses the preview by mime type prefix; any other type leaves the screen with no preview.
     */
    public void previewMedia(MediaInfo mediaInfo) {
        mMediaInfo = mediaInfo;
        if (mediaInfo.mimeType.startsWith("video")) {
            initMovie();
            setPrevVideo(mediaInfo);
        } else if (mediaInfo.mimeType.startsWith("image")) {
            setPrevImage(mediaInfo);
        }
    }

    private void setPrevVideo(MediaInfo mediaInfo) {
        type = 2;
        // Video dimensions and rotation are read from the uri here, replacing the zero placeholder
        // size.
        mediaInfo.mImageSize = Utility.getVideoImageSize(mediaInfo.mUri, mediaInfo.mimeType);
        this.mMediaInfo = mediaInfo;

        if (player != null)
            player.setPlayWhenReady(true);
        mMovieWrapperView.setVisibility(View.VISIBLE);
        if (mPhotoView.isShown()) {
            mPhotoView.setVisibility(View.INVISIBLE);
        }
        initPlayer(mediaInfo);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A player that was kept only resumes playback; a player released by cutVideo is rebuilt,
        // and the fitted layout is reapplied if the user had chosen it.
        if (player != null && mMediaInfo != null && mMediaInfo.mimeType.startsWith("video"))
            player.setPlayWhenReady(true);
        else if (player == null && type == 2 && mMediaInfo != null) {
            initPlayer(mMediaInfo);
            if (!currentZoomed)
                playerUnZoom(mMediaInfo);
        }
    }

    @Override
    protected void onPause() {
        // Pausing keeps the player and its position; onDestroy and cutVideo are the ones that
        // release it.
        super.onPause();
        if (player != null)
            player.setPlayWhenReady(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (player != null) {
            player.release();
            player = null;
        }
    }

    private void setPrevImage(MediaInfo mediaInfo) {
        // Cancels any pending load into the view before starting a new one.
        Glide.clear(mPhotoView);
        type = 1;
        mMediaInfo = mediaInfo;
        if (player != null)
            player.setPlayWhenReady(false);
        mMovieWrapperView.setVisibility(View.INVISIBLE);
        if (!mPhotoView.isShown()) {
            mPhotoView.setVisibility(View.VISIBLE);
        }
        mPhotoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        Glide.with(this).load(mediaInfo.mUri)
                .asBitmap()
                .placeholder(R.mipmap.ic_dafelut_placeholder)
                .error(R.mipmap.ic_dafelut_placeholder)
                .listener(new RequestListener<Uri, Bitmap>() {
                    @Override
                    public boolean onException(Exception e, Uri model, Target<Bitmap> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, Uri model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        // The scale type is chosen after loading from the current mode, overriding
                        // the FIT_CENTER set before the load.
                        mPhotoView.setScaleType(currentZoomed ?
                                ImageView.ScaleType.CENTER_CROP : ImageView.ScaleType.FIT_CENTER);
                        mediaInfo.mImageSize = Utility.getImageSize(mediaInfo.mUri, mediaInfo.mimeType);
                        // When either side is not positive, minScale and the scale levels keep
                        // their previous values.
                        if (mediaInfo.mImageSize.mHeight > 0 && mediaInfo.mImageSize.mWidth > 0) {
                            int width = mediaInfo.mImageSize.mWidth;
                            int height = mediaInfo.mImageSize.mHeight;
                            minScale = getMinimumScale(width, height);
                            mPhotoView.setZoomTransitionDuration(40);
                            if (currentZoomed) {

                                mPhotoView.setScaleLevels(1f, 1.75f, 3f);
                                mPhotoView.setScale(1, true);
                            } else {
                                mPhotoView.setScaleLevels(minScale, 1.75f * minScale, minScale * 3f);
                                mPhotoView.setScale(minScale, true);
                            }
                        }
                        return false;
                    }
                }).into(mPhotoView);
    }

    /**
     * Returns the extra zoom that brings the visible area of a fitted image in the square preview
     * up to the allowed ratio range. Square and in-range images give 1. A tall image gets min /
     * ratio and a wide one gets ratio / max; for example, an image whose ratio is half of
     * INS_WH_RATIO_MIN gets s = 2, which widens the visible share to exactly the minimum ratio.
     */
    private float getMinimumScale(float width, float height) {
        float ratio = width / height;
        float max = Constant.INS_WH_RATIO_MAX;
        float min = Constant.INS_WH_RATIO_MIN;
        float s = 1f;
        if (width == height) {

        } else if (ratio < min) {
//            提高宽度
            s = min * height / width;
        } else if (ratio > max) {
//            提高高度
            s = width / (max * height);
        }
        return s;
    }


    /**
     * On success the presenter hides the loading dialog and opens the video editor; a failed cut
     * hides the dialog and shows an error instead.
     */
    @Override
    public void onVideoProcessFinished(boolean success, String path) {
        if (!success) {
            hideLoading();
            // Posting through a view makes the error run on the main thread.
            mContainerTop.post(() -> showError(R.string.media_cannot_get_size));
        } else {
            mPresenter.cutVideoCallback();
        }
    }
}
