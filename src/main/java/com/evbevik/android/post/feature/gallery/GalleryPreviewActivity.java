/*
 * Shows a media picker: a square preview area (zoomable photo, looping video player, or a plain
 * cover image for remote items) above a four-column grid of gallery items. The presenter loads
 * folders and items into the adapter. Each grid tap comes back through onMediaClick, which routes
 * to setPrevImage or setPrevVideo. These share previewWidth/previewHeight, type, mMediaInfo and
 * the zoom flags with the scale button and the multi-select checkbox. The intent extra "type" and
 * a set of boolean extras pick the page's limits, visible controls and draft handling, and the
 * static openGallery* methods build those intents. The Done button validates the selection and
 * hands it to the presenter, while results from the folder, crop and edit pages are forwarded and
 * end this activity.
 */
package com.evbevik.android.post.feature.gallery;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.loader.app.LoaderManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.evbevik.android.post.R;
import com.evbevik.android.post.bean.ImageSize;
import com.evbevik.android.post.feature.account.FavoriteScheduleActivity;
import com.evbevik.android.post.feature.base.BaseActivity;
import com.evbevik.android.post.feature.draganddrop.crop.ImageCropActivity;
import com.evbevik.android.post.feature.gallery.adapter.FolderListAdapter;
import com.evbevik.android.post.feature.gallery.adapter.GalleryItemAdapter;
import com.evbevik.android.post.feature.gallery.entity.GalleryFolder;
import com.evbevik.android.post.feature.gallery.entity.MediaInfo;
import com.evbevik.android.post.feature.gallery.gpu.GPUImageActivityKt;
import com.evbevik.android.post.feature.gallery.gpu.GPUVideoActivity1;
import com.evbevik.android.post.feature.schedulepost.EvbevikLibraryActivity;
import com.evbevik.android.post.feature.schedulepost.TkSavedActivity;
import com.evbevik.android.post.feature.searchrepost.PostGroupActivity;
import com.evbevik.android.post.feature.searchrepost.PreSearchRepostPresenter;
import com.evbevik.android.post.helper.AccountHelper;
import com.evbevik.android.post.helper.SettingHelper;
import com.evbevik.android.post.utils.Constant;
import com.evbevik.android.post.utils.PixelUtils;
import com.evbevik.android.post.utils.PxUtils;
import com.evbevik.android.post.utils.SU;
import com.evbevik.android.post.utils.UiUtils;
import com.evbevik.android.post.utils.Utility;
import com.evbevik.android.post.utils.VideoProcessor;
import com.evbevik.android.post.widget.CenteredImageSpan;
import com.evbevik.android.post.widget.ItemAddAccountCell;
import com.evbevik.android.post.widget.ItemCenterTextCell;
import com.evbevik.android.post.widget.MovieWrapperView;
import com.evbevik.android.post.widget.ScrollWrapperView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.daasuu.epf.EPlayerView;
import com.github.chrisbanes.photoview.PhotoView;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.pnikosis.materialishprogress.ProgressWheel;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the presenter's view, the grid adapter's item and checkable-state callback, the folder
 * popup's callback, the video cutter's callback and the touch listener of the scrolling wrapper.
 */
public class GalleryPreviewActivity extends BaseActivity
        implements GalleryPreviewContract.View, GalleryItemAdapter.OnGalleryItemCallback,
        FolderListAdapter.Callback, VideoProcessor.VideoProcessCallback, ScrollWrapperView.OnTouchEventCallback,
        GalleryItemAdapter.OnCheckableStateChangeListener {

    @BindView(R.id.toolbar)
    RelativeLayout mToolbar;
    @BindView(R.id.gp_recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.gp_photo_view)
    PhotoView mPhotoView;
    @BindView(R.id.gp_movie_wrapper)
    MovieWrapperView mMovieWrapperView;
    @BindView(R.id.container_top)
    FrameLayout mContainerTop;
    @BindView(R.id.selectorLayout)
    ScrollWrapperView mSelectorLayout;
    @BindView(R.id.progress)
    ProgressWheel mProgress;
    @BindView(R.id.progress_bg)
    RelativeLayout mProgressBg;
    @BindView(R.id.gp_max_schedule)
    ItemCenterTextCell maxScheduleView;

    @BindView(R.id.gallery_button_scale)
    ImageView mScaleBtn;
    @BindView(R.id.multi_map_checkbox)
    CheckBox mMultipleCB;
    @BindView(R.id.crop_checkbox)
    CheckBox cropCB;

    @BindView(R.id.gallery_tv_left)
    View backIcon;
    @BindView(R.id.gallery_iv_right)
    ImageView folderNameArrow;
    @BindView(R.id.gallery_tv_right)
    TextView doneTv;
    @BindView(R.id.gallery_tv_middle)
    TextView folderNameTv;

    @BindView(R.id.gp_iv_simple)
    ImageView mSimpleIv;

    /**
     * Normally created in initialize(); setPresenter can replace it.
     */
    private GalleryPreviewContract.Presenter mPresenter;

    /**
     * Media currently shown in the preview; set only by setPrevImage and setPrevVideo, and
     * dereferenced by currentZoomed().
     */
    private MediaInfo mMediaInfo;

    private GalleryItemAdapter mGalleryItemAdapter;
    private GridLayoutManager mGridLayoutManager;

    /**
     * Lowest photo scale in the unzoomed (fit) mode, computed by getMinimumScale when a bitmap is
     * ready and reused by the scale button.
     */
    private float minScale = 1;

    /**
     * Pixel size of the preview area. It starts as a square of screen width and is changed by the
     * type-6 ratio, draft aspect, multi-select crop and playerUnZoom.
     */
    private int previewWidth, previewHeight;

    private MyReceiver receiver;

    /**
     * Activity-wide zoom flag used outside page type 5; true means the media fills the preview
     * with cropping.
     */
    private boolean currentZoomed = true;

    /**
     * ddInit is raised in onLoadFinish just before the multi checkbox is checked in code, so the
     * checkbox listener takes its short setup path once.
     */
    private boolean isMultiple, ddInit;
    private int mPageType;
    private boolean fromEdit;
    private boolean isDragAndDropAdd;
    private boolean fromFilterPage;
    /**
     * Ensures the type-6 ratio-derived size is pushed to the photo view only on the first image
     * shown.
     */
    private boolean hasSetSize;

    public static final String ACTION_UPDATE_DRAFT = "com.evbevik.action_update_draft";

    SimpleExoPlayer player;
    EPlayerView ePlayerView;
    /**
     * Kind of media in the preview: 0 before any, 1 image, 2 video.
     */
    private int type = 0;

    /**
     * Milliseconds; used for the crop-media start delay, the enableTime window after an image
     * loads, and the draft zoom lock.
     */
    private static final long WAITING_TIME = 100;
    private String mediaIndexText;

    /**
     * Start coordinates of the current touch, and the container's top margin, which also shortens
     * the hit rectangle in hasImage.
     */
    private int mStartX = 0, mStartY = 0, mStartTouchViewTop = 0;
    private int minHeight = 0;
    /**
     * True while the preview is collapsed to its minimum visible strip.
     */
    private boolean flag = false;
    private RelativeLayout.LayoutParams layoutParams;

    /**
     * Number of draft items at the head of the grid; the span lookup makes positions 0 and
     * showDraftCount + 1 full-width.
     */
    private int showDraftCount;

    /**
     * Button visibility saved on entering a draft so it can be restored on leaving it.
     */
    private boolean currentIsDraft, scaleBtnVisible, multipleCBVisible;

    public static final int REQ_TO_SAVED = 8001;
    public static final int REQ_TO_EVBEVIK_LIB = 8011;
    public static final int REQ_TO_FAVORITE_SCHEDULE = 8012;

    /**
     * Distance between the touch-down point and the first move that enters the preview; it keeps
     * the drag from jumping. Reset to 0 on ACTION_UP.
     */
    private int minSpace = 0;

    public static final int REQ_CROP = 6691;

    public static final int EDIT_RESULT_FLAG = 2222;
    /**
     * Set around programmatic checkbox changes so the listener ignores them.
     */
    private boolean ignoreMultiChange;

    private PopupWindow cropPopup;

    /**
     * Number of media passed in for cropping; decides whether multi-select is offered.
     */
    private int cropMediaCount;

    private boolean isPaused;

    /**
     * Set while the saved-folder hint may be showing, so opening the folder list marks that hint
     * as used.
     */
    private boolean showSavedBubble;
    private PopupWindow savedFolderPopup;
    /**
     * Marks that the current gesture dragged into the preview, so ACTION_UP should try to
     * collapse.
     */
    private boolean isTopSlide = false;
    /**
     * startTime is when a collapse was attempted and endTime is when the grid last came to rest at
     * its top; moveToBottom(true) compares them.
     */
    private long startTime = 0L;
    private long endTime = 0L;
    /**
     * Lets onResume skip the first call, which comes right after onCreate.
     */
    private boolean firstIn = true;


    @Override
    public void setPresenter(GalleryPreviewContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery_preview);
        ButterKnife.bind(this);

        // The preview must be square before the plain image view takes its height from it;
        // initialize may then resize it for page type 6.
        resetPreviewSize();
        mSimpleIv.getLayoutParams().height = previewHeight;
        mSimpleIv.requestLayout();

        // initialize needs the bound views; initMovie and initReceiver do not depend on its
        // results.
        initialize();
        initMovie();
        initReceiver();
    }

    private void initialize() {
        // Missing extra defaults to page type 1.
        mPageType = getIntent().getIntExtra("type", 1);
        // The drag-and-drop flag is honoured only together with page type 5.
        isDragAndDropAdd = mPageType == 5 && getIntent().getBooleanExtra("dragAndDropAdd", false);
        fromFilterPage = getIntent().getBooleanExtra("fromFilterPage", false);
        if (isDragAndDropAdd) {
            cropCB.setVisibility(View.VISIBLE);
        }

        // A positive width/height ratio fixes the preview shape: with a 1080 px screen, ratio 1.5
        // gives 1080x720 and ratio 0.8 gives 864x1080. A ratio of 0 or less leaves the square.
        if (mPageType == 6) {
            float ratio = getIntent().getFloatExtra("widthHeightRatio", 0);
            if (ratio > 0) {
                if (ratio > 1) {
                    previewWidth = PixelUtils.getScreenWidth(this);
                    previewHeight = (int) (previewWidth / ratio);
                } else {
                    previewHeight = PixelUtils.getScreenWidth(this);
                    previewWidth = (int) (previewHeight * ratio);
                }
            }
        }
        mPresenter = new GalleryPreviewPresenter(this, LoaderManager.getInstance(this));

        boolean ignoreDefaultFolder = getIntent().getBooleanExtra("ignoreDefaultFolder", false);
        if (ignoreDefaultFolder) {
            mPresenter.setIgnoreDefaultFolder();
        }

        // Assigns both the field and a local copy used in the next line.
        boolean fromEdit = this.fromEdit = getIntent().getBooleanExtra("from_edit", false);
        mPresenter.setEditMode(isDragAndDropAdd || mPageType == 3 || mPageType == 4 || fromEdit);

        setupToolbar();

        // Crop-media pages load nothing from the presenter; their list comes from the intent in
        // initCropMedias.
        if (!isCropMedia()) {
            mPresenter.initData();
        }
        maxScheduleView.setText(SU.format(getString(R.string.max_n_schedules), 20));

        setupRecyclerView();
        bindClick();

        // The crop list is shown after a WAITING_TIME post on the Done view, and that runnable
        // hides the progress views itself.
        if (isCropMedia()) {
            folderNameArrow.setVisibility(View.INVISIBLE);
            doneTv.postDelayed(() -> {
                mProgress.setVisibility(View.GONE);
                mProgressBg.setVisibility(View.GONE);
                initCropMedias();
            }, WAITING_TIME);
        }


        // When the last opened folder was one of three fixed special identifiers, reopens it at
        // once. It builds a GalleryFolder carrying only that path; the null popup makes the final
        // dismiss step a no-op.
        if (!ignoreDefaultFolder && !isCropMedia()) {
            String lastFolderServerType = SettingHelper.getInstance().getLastFolderServerType(1);
            if (lastFolderServerType != null && (lastFolderServerType.equals("Path8saved99ac5fk8sp")
                    || lastFolderServerType.equals("Path00ac26pks92h8im")
                    || lastFolderServerType.equals("Path8926km25fg9i06x"))) {
                GalleryFolder folder = new GalleryFolder();
                folder.mPath = lastFolderServerType;
                onMaterialListItemSelected(null, folder);
            }
        }
    }

    /**
     * Fills the grid from the "mediaInfos" extra under the crop title, previews the first entry by
     * MIME prefix, then calls onLoadFinish directly since no presenter load runs. A null or empty
     * list leaves the grid empty.
     */
    private void initCropMedias() {
        ArrayList<MediaInfo> mediaInfos = getIntent().getParcelableArrayListExtra("mediaInfos");
        if (Utility.notEmpty(mediaInfos)) {
            mGalleryItemAdapter.addNew(mediaInfos, getString(R.string.crop_your_photo));
            cropMediaCount = mediaInfos.size();
            MediaInfo mediaInfo = mediaInfos.get(0);
            if (mediaInfo.mimeType.startsWith("video")) {
                setPrevVideo(mediaInfo);
            } else if (mediaInfo.mimeType.startsWith("image")) {
                setPrevImage(mediaInfo);
            }
            onLoadFinish();
        }
    }

    /**
     * Draft updates arrive as a local broadcast; the receiver is unregistered in onDestroy.
     */
    private void initReceiver() {
        receiver = new MyReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_UPDATE_DRAFT);
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, filter);
    }

    /**
     * The player plays as soon as it is ready and repeats the single item. The player view fills
     * the wrapper and is kept for the activity's lifetime, so initPlayer can reattach it to a
     * rebuilt player.
     */
    private void initMovie() {
        player = new SimpleExoPlayer.Builder(this).build();
        player.setPlayWhenReady(true);
        player.setRepeatMode(Player.REPEAT_MODE_ONE);
        ePlayerView = new EPlayerView(this);
        ePlayerView.setSimpleExoPlayer(player);
        ePlayerView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        mMovieWrapperView.addView(ePlayerView);
        ePlayerView.onResume();
    }

    /**
     * Loads the media into the player, mutes it when Utility.isMutedVideo says so, then sizes the
     * preview. When zoomed, type 6 keeps its ratio-derived preview and other types reset to the
     * square crop. When unzoomed, multi-select outside type 5 keeps the current preview size, and
     * otherwise playerUnZoom fits the preview to the video.
     */
    private void initPlayer(final MediaInfo mediaInfo) {
        // player is null after releasePlayer or onDestroy; the wrapper is emptied before re-adding
        // so the view is not added twice.
        if (player == null) {
            // recreate the player after it was released
            player = new SimpleExoPlayer.Builder(this).build();
            player.setPlayWhenReady(true);
            player.setRepeatMode(Player.REPEAT_MODE_ONE);
            ePlayerView.setSimpleExoPlayer(player);
            mMovieWrapperView.removeAllViews();
            mMovieWrapperView.addView(ePlayerView);
        }

        player.setMediaItem(MediaItem.fromUri(mediaInfo.mUri));
        player.prepare();
        player.setVolume(Utility.isMutedVideo(mediaInfo.mUri.toString()) ? 0f : 1f);
        if (currentZoomed()) {
            if (mPageType == 6) {
                playerZoom(mediaInfo, false);
            } else {
                playerZoom(mediaInfo, true);
            }
        } else {
            if (isMultiple && mPageType != 5) {
                playerZoom(mediaInfo, false);
            } else {
                playerUnZoom(mediaInfo);
            }
        }
    }

    /**
     * Shrinks one side of the square preview to the video's aspect, clamped to [min, max]. With a
     * 1080 px screen and the 0.333..3 range, a 720x1280 video gives 607x1080 and a 4000x1000 video
     * (ratio 4, clamped to 3) gives 1080x360. Square videos fall to the second branch and stay
     * 1080x1080.
     */
    private void playerUnZoom(MediaInfo mediaInfo) {
        int[] wh = mediaInfo.getVideoSize();
        int videoWidth = wh[0];
        int videoHeight = wh[1];

        resetPreviewSize();

        float max = noRestrict() ? 3f : Constant.INS_WH_RATIO_MAX;
        float min = noRestrict() ? 0.333f : Constant.INS_WH_RATIO_MIN;

        if (videoWidth < videoHeight) {
            previewWidth = (int) (previewHeight * Math.max((float) videoWidth / videoHeight, min));
        } else {
            previewHeight = (int) (previewWidth / Math.min((float) videoWidth / videoHeight, max));
        }

        // Cropping is then computed against the new preview size without resetting it.
        playerZoom(mediaInfo, false);
    }

    /**
     * Sizes the player view so the video covers the preview on both axes, centres the overflow
     * with a negative offset, and writes the visible region back into mImageSize in source pixels.
     * For a 1080 px square preview and a 720x1280 video, the view becomes 1080x1920 at y = -420,
     * and with a scale of 720/1080 the crop is x 0, y 280, 720x720.
     */
    private void playerZoom(MediaInfo mediaInfo, boolean isDoubleClick) {
        player.setVideoScalingMode(C.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING);

        // The double-click path first returns the preview to a square.
        if (isDoubleClick) {
            resetPreviewSize();
        }
        float previewRatio = (float) previewWidth / previewHeight;
        int[] wh = mediaInfo.getVideoSize();
        int videoWidth = wh[0];
        int videoHeight = wh[1];
        float videoRatio = (float) videoWidth / videoHeight;
        float ratio, offsetX, offsetY;
        if (videoRatio < previewRatio) {
            //video narrower than preview
            int targetVideoHeight = (int) (previewWidth / videoRatio);
            ePlayerView.getLayoutParams().height = targetVideoHeight;
            ePlayerView.getLayoutParams().width = previewWidth;
            float y = (previewHeight - targetVideoHeight) / 2f;
            float x = 0;
            offsetX = x;
            offsetY = y;
            // On RTL locales the position is applied 30 ms later through a post on the back icon,
            // otherwise immediately.
            if (Utility.isRTLLocale()) {
                backIcon.postDelayed(() -> {
                    ePlayerView.setY(y);
                    ePlayerView.setX(x);
                }, 30);
            } else {
                ePlayerView.setY(y);
                ePlayerView.setX(x);
            }
            // Source pixels per preview pixel, along the axis that fits exactly.
            ratio = (float) videoWidth / previewWidth;
        } else {
            //video wider than preview
            int targetVideoWidth = (int) (previewHeight * videoRatio);
            ePlayerView.getLayoutParams().width = targetVideoWidth;
            ePlayerView.getLayoutParams().height = previewHeight;
            float x = (previewWidth - targetVideoWidth) / 2f;
            float y = 0;
            offsetX = x;
            offsetY = y;
            if (Utility.isRTLLocale()) {
                backIcon.postDelayed(() -> {
                    ePlayerView.setX(x);
                    ePlayerView.setY(y);
                }, 30);
            } else {
                ePlayerView.setX(x);
                ePlayerView.setY(y);
            }
            ratio = (float) videoHeight / previewHeight;
        }
        // The crop rectangle is recomputed on every zoom change, so it always matches what the
        // preview shows.
        mediaInfo.mImageSize.mCropX = (int) (Math.abs(offsetX) * ratio);
        mediaInfo.mImageSize.mCropY = (int) (Math.abs(offsetY) * ratio);
        mediaInfo.mImageSize.mCropWidth = (int) (previewWidth * ratio);
        mediaInfo.mImageSize.mCropHeight = (int) (previewHeight * ratio);
        ePlayerView.requestLayout();
        // The wrapper clips to the preview size while the player view may extend past it.
        mMovieWrapperView.getLayoutParams().width = previewWidth;
        mMovieWrapperView.getLayoutParams().height = previewHeight;
        mMovieWrapperView.requestLayout();
    }

    @Override
    public void releasePlayer() {
        if (player != null) {
            player.release();
            player = null;
        }
    }

    @Override
    public void cutMediaStart(int count, int currentIndex, boolean isVideo) {
        // The 0-based index is shown 1-based, and the text is kept so that cutVideo's progress
        // updates can reuse it.
        mediaIndexText = SU.format(getString(R.string.processing_format), currentIndex + 1, count);
        // Passes 0 as the progress for a video and 1 for an image.
        updateLoadingCutMedia(isVideo ? 0 : 1, mediaIndexText);
    }

    @Override
    public void cutVideo(MediaInfo mediaInfo) {
        // Progress is relayed to the loading view, and completion arrives in
        // onVideoProcessFinished.
        VideoProcessor videoProcessor = new VideoProcessor();
        videoProcessor.setProgressListener(progress -> updateLoadingCutMedia(progress, mediaIndexText));
        videoProcessor.initializeCutVideo(this, mediaInfo, this);
    }

    /**
     * Tests a point against a rectangle whose left and top are the container's screen position,
     * whose right is that plus its width, and whose bottom is its height plus the current top
     * margin. As the margin goes negative while collapsing, the rectangle shrinks with it.
     */
    private boolean hasImage(int x, int y) {
        int[] l = new int[2];
        mContainerTop.getLocationOnScreen(l);
        RectF rect = new RectF(l[0], l[1], l[0] + mContainerTop.getWidth(), mContainerTop.getHeight() + mStartTouchViewTop);
        return rect.contains(x, y);
    }

    @Override
    public void onTouchEventCallback(MotionEvent event) {
        layoutParams = (RelativeLayout.LayoutParams) mContainerTop.getLayoutParams();
        minHeight = PxUtils.dp2px(this, 45);
        int x, y;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mStartX = (int) event.getX();
                mStartY = (int) event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                x = (int) event.getX();
                y = (int) event.getY();
                // Collapsing follows the finger only when the gesture started outside the preview,
                // the point is now inside it, and it is not already collapsed.
                if (hasImage(x, y) && !hasImage(mStartX, mStartY) && !flag) {
                    isTopSlide = true;
                    if (minSpace == 0) {
                        // Starting at 1500 and first moving to 1050 stores 450, so the margin
                        // starts at 0. A later move to 900 gives 900 - 1500 + 450 = -150.
                        minSpace = mStartY - (int) event.getY();//record the min space between finger position and top cell , when first enter TOP
                    }
                    int margin = (int) event.getY() - mStartY + minSpace;
                    if (margin < -(PixelUtils.getScreenWidth(this) - minHeight)) {//min visible height minus total height
                        margin = -(PixelUtils.getScreenWidth(this) - minHeight);
                    } else if (margin > 0) {
                        margin = 0;
                    }
                    layoutParams.topMargin = margin;
                    mContainerTop.setLayoutParams(layoutParams);
                    mStartTouchViewTop = layoutParams.topMargin;
                }
                break;
            case MotionEvent.ACTION_UP:
                minSpace = 0;
                // Snap to fully collapsed if the gesture dragged into the preview.
                if (isTopSlide && !flag) {//slide up to top
                    moveToTop();
                }

                x = (int) event.getX();
                y = (int) event.getY();
                boolean start = hasImage(mStartX, mStartY);
                boolean end = hasImage(x, y);

                // A gesture that starts inside the preview and ends outside it reopens the
                // collapsed preview.
                if (start && !end && flag) {//slide down
                    moveToBottom(false);
                }
                break;
        }
    }

    /**
     * Collapses the preview area once the grid has enough items to scroll.
     */
    private void moveToTop() {
        // startTime is recorded even when the grid is too short to collapse. In that case the
        // margin keeps whatever partial value the drag left.
        startTime = System.currentTimeMillis();
        if (mGalleryItemAdapter.getItemCount() > 20) {
            layoutParams.topMargin = -(PixelUtils.getScreenWidth(this) - minHeight);
            mContainerTop.setLayoutParams(layoutParams);
            mStartTouchViewTop = layoutParams.topMargin;
            flag = true;
            isTopSlide = false;
        }
    }

    /**
     * With scroll true (grid came to rest at its top), the preview reopens only when more than 200
     * ms passed between startTime and endTime. A direct call with false reopens it
     * unconditionally.
     */
    private void moveToBottom(boolean scroll) {
        if (scroll) {
            if (endTime - startTime > 200) {
                layoutParams.topMargin = 0;
                mContainerTop.setLayoutParams(layoutParams);
                mStartTouchViewTop = layoutParams.topMargin;
                flag = false;
            }
        } else {
            layoutParams.topMargin = 0;
            mContainerTop.setLayoutParams(layoutParams);
            mStartTouchViewTop = layoutParams.topMargin;
            flag = false;
        }
    }

    @Override
    public int getPreviewWidth() {
        return mPageType == 5 ? PixelUtils.getScreenWidth(this) : previewWidth;
    }

    @Override
    public int getPreviewHeight() {
        return mPageType == 5 ? PixelUtils.getScreenWidth(this) : previewHeight;
    }

    private void resetPreviewSize() {
        previewWidth = previewHeight = PixelUtils.getScreenWidth(this);
    }

    private void bindClick() {
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                int totalItemCount = mGalleryItemAdapter.getItemCount();
                int lastVisibleItem = mGridLayoutManager.findLastVisibleItemPosition();
                int firstVisibleItem = mGridLayoutManager.findFirstVisibleItemPosition();

                int childCount = recyclerView.getChildCount();

                // Asks for the next page when scrolling stops with the last item visible;
                // childCount > 0 excludes an empty grid.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem == totalItemCount - 1 && childCount > 0) {
                    mPresenter.loadMore();
                }

                // Resting at the very top, unable to scroll further up, reopens a collapsed
                // preview subject to the 200 ms check.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && firstVisibleItem == 0 && childCount > 0 && !recyclerView.canScrollVertically(-1)) {
                    endTime = System.currentTimeMillis();
                    if (flag) {
                        moveToBottom(true);
                    }
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        mSelectorLayout.setOnTouchEventCallback(this);

        mScaleBtn.setOnClickListener(v -> {
            // For images the current state picks the new scale type before the flag flips.
            // Centre-crop uses fixed levels 1/1.75/3, and fit uses minScale times the mid and max
            // factors.
            if (type != 2) {
                if (mPhotoView.isShown()) {
                    if (currentZoomed()) {
                        mPhotoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                        mPhotoView.setScaleLevels(minScale, minScale * getMidScale(), minScale * getMaxScale());
                        mPhotoView.setScale(minScale);
                    } else {
                        mPhotoView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        mPhotoView.setScaleLevels(1, 1.75f, 3);
                        mPhotoView.setScale(1);
                    }
                }
                setCurrentZoomed(!currentZoomed());
            } else {
                // For video the flag flips first, and the new state then picks unzoom or a square
                // re-crop.
                setCurrentZoomed(!currentZoomed());
                if (!currentZoomed()) {
                    playerUnZoom(mMediaInfo);
                } else {
                    playerZoom(mMediaInfo, true);
                }
            }
        });

        mMultipleCB.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (ignoreMultiChange) {
                return;
            }

            // The previous value is kept so a refused switch can be undone.
            boolean recoverMultiSelect = isMultiple;
            isMultiple = isChecked;
            if (isChecked) {
                // Path taken once, when onLoadFinish checks the box in code. It also turns off
                // change animations so item updates do not flash.
                if (ddInit) {
                    ddInit = false;
                    mGalleryItemAdapter.setMultiple(true, false, true);
                    ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
                    if (mPageType == 6 || fromFilterPage || normalPost_cropMediaMultiple()) {
                        mScaleBtn.setVisibility(View.GONE);
                    }
                    return;
                } else if (mPageType == 6) {
                    mGalleryItemAdapter.setMultiple(true, false);
                    return;
                }
                mScaleBtn.setVisibility(View.GONE);

                // checkImageSizeInit returns 1 while the size is loading and 2 when it cannot be
                // read, as the Done handler shows. Any non-zero value, or no current media,
                // unchecks the box again under the ignore guard.
                if (mMediaInfo == null || mMediaInfo.checkImageSizeInit() > 0) {
                    isMultiple = recoverMultiSelect;

                    ignoreMultiChange = true;
                    mMultipleCB.setChecked(false);
                    ignoreMultiChange = false;

                    showToast(R.string.media_on_loading);
                    return;
                }

                // For an image in fit mode, the preview is cut down to the image's visible extent
                // so the zoom on screen stays the same. For example, a 2000x1000 image on a 1080
                // px screen at scale 1 gives a 1080x540 preview and new base scale 1. At scale 1.5
                // the preview is 1080x810 and the base is 810/540 = 1.5.
                if (type == 1) {
                    int srcWidth = mMediaInfo.mImageSize.mWidth;
                    int srcHeight = mMediaInfo.mImageSize.mHeight;
                    float scaleRate = mPhotoView.getScale();
                    if (mPhotoView.getScaleType() != ImageView.ScaleType.CENTER_CROP) {
                        float checkRatio;
                        int screenWidth = PixelUtils.getScreenWidth(GalleryPreviewActivity.this);
                        if (srcWidth >= srcHeight) {
                            previewWidth = screenWidth;
                            checkRatio = previewWidth * (srcHeight * 1f / srcWidth);
                            previewHeight = Math.min(screenWidth, (int) (checkRatio * scaleRate));
                            checkRatio = previewHeight / checkRatio;
                        } else {
                            checkRatio = screenWidth * (srcWidth * 1f / srcHeight);
                            previewWidth = Math.min(screenWidth, (int) (checkRatio * scaleRate));
                            previewHeight = screenWidth;
                            checkRatio = previewWidth / checkRatio;
                        }
                        updatePhotoViewSize();
                        mPhotoView.setScaleLevels(checkRatio, 1.75f * checkRatio, 3 * checkRatio);
                        mPhotoView.setScale(checkRatio, true);
                    }
                    // Long side over short side; for 2000x1000 this is 2. The adapter's second
                    // flag is true only when the captured scale exceeds it.
                    float ratio = srcWidth * 1f / srcHeight;
                    if (ratio < 1) {
                        ratio = 1f / ratio;
                    }

                    mGalleryItemAdapter.setMultiple(true, scaleRate > ratio);
                } else {
                    updatePhotoViewSize();
                    mGalleryItemAdapter.setMultiple(true, false);
                }

                ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
            } else {
                if (mPageType == 6) {
                    mGalleryItemAdapter.setMultiple(false, false);
                    return;
                }

                // Leaving multi-select brings back the scale button and the square preview, except
                // on page type 6, which only informs the adapter.
                mScaleBtn.setVisibility(View.VISIBLE);
                resetPreviewSize();
                updatePhotoViewSize();
                mGalleryItemAdapter.setMultiple(false, true);

                mRecyclerView.setItemAnimator(new DefaultItemAnimator());
            }
        });

        folderNameTv.setOnClickListener(v -> {
            // Crop-media pages keep their fixed list, so the folder list does not open there.
            if (!isCropMedia()) {
                showChooseFolderDialog();
            }
        });

        folderNameArrow.setOnClickListener(v -> folderNameTv.callOnClick());

        cropCB.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Videos cannot enter crop mode; the box is unchecked again and the handler returns on
            // that second call.
            if (isChecked && type == 2) {
                showErrorToast(getString(R.string.video_not_support2));
                cropCB.setChecked(false);
                return;
            }
            doneTv.setText(isChecked ? R.string.text_cut : R.string.toolbar_next);
            mGalleryItemAdapter.setCropMode(isChecked);
            // The whole grid is rebound so every cell reflects crop mode.
            mGalleryItemAdapter.notifyDataSetChanged();

            mScaleBtn.setVisibility(isChecked ? View.INVISIBLE : View.VISIBLE);
        });

        // The top container is a square of screen width; the collapse limits in the touch handler
        // assume this height.
        ViewGroup.LayoutParams params = mContainerTop.getLayoutParams();
        params.height = PixelUtils.getScreenWidth(this);
        mContainerTop.setLayoutParams(params);
    }

    /**
     * Drafts always read as unzoomed. Page type 5 keeps a zoom flag per media and the other types
     * share one. mMediaInfo must already be set.
     */
    private boolean currentZoomed() {
        if (mMediaInfo.isDraft()) {
            return false;
        } else if (mPageType == 5) {
            return mMediaInfo.mediaZoomed;
        } else {
            return currentZoomed;
        }
    }

    /**
     * Writes to the same place currentZoomed() reads, except that draft media still read as
     * unzoomed.
     */
    private void setCurrentZoomed(boolean zoomed) {
        if (mPageType == 5) {
            mMediaInfo.mediaZoomed = zoomed;
        } else {
            currentZoomed = zoomed;
        }
    }

    public void showChooseFolderDialog() {
        // Opening the folder list while the saved-folder hint may be showing marks that hint as
        // seen.
        if (showSavedBubble) {
            SettingHelper.getInstance().setFeatureHasUsed("bubble_gallery_saved");
        }
        FolderListAdapter folderListAdapter = new FolderListAdapter(this, this);
        List<GalleryFolder> folders = mPresenter.getFolders();
        folderListAdapter.addAll(folders);

        View popupView = LayoutInflater.from(this).inflate(R.layout.popup_choose_folder, null);
        RecyclerView mRecyclerView = popupView.findViewById(R.id.recycler_view);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setAdapter(folderListAdapter);
        // The popup is half the screen tall, takes focus (last argument), and drops below the
        // toolbar. The transparent background drawable lets it dismiss on outside touches.
        PopupWindow popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT,
                PixelUtils.getScreenHeight(this) / 2, true);
        folderListAdapter.setPopupWindow(popupWindow);

        popupWindow.setAnimationStyle(R.style.AccountSelectorDialogAnimationStyle);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        popupWindow.showAsDropDown(mToolbar);

        WindowManager.LayoutParams lp = getWindow().getAttributes();
        getWindow().setAttributes(lp);
        // The folder arrow rotates 0→180 on open and back to 0 on dismiss, each over 200 ms.
        popupWindow.setOnDismissListener(() -> {
            // animation on arrow when popup window dismiss
            ObjectAnimator animation = ObjectAnimator.ofFloat(folderNameArrow, "rotation", 180, 0);
            animation.setDuration(200);
            animation.start();
        });

        // animation on arrow when popup window show
        ObjectAnimator animation = ObjectAnimator.ofFloat(folderNameArrow, "rotation", 0, 180);
        animation.setDuration(200);
        animation.start();
    }

    @Override
    public void onMaterialListItemSelected(PopupWindow popupWindow, GalleryFolder item) {
        // Saved, library and favourite-schedule folders are remembered so initialize reopens them
        // next time. Opening an ordinary folder clears this.
        if (item.isSavedFolder() || item.isEvbevikLibFolder() || item.isFavoriteScheduleFolder()) {
            SettingHelper.getInstance().setLastFolderServerType(item.mPath, 1);
        }
        if (item.isSavedFolder()) {
            // maxCount comes from the intent only in edit flows, otherwise 20.
            int maxCount = fromEdit ? getIntent().getIntExtra("maxCount", 20) : 20;
            PostGroupActivity.startPageFromGallery(this, 0, fromEdit, maxCount, toBulk(), !toBulk(), REQ_TO_SAVED);
        } else if (item.isEvbevikLibFolder() || item.isTkSavedFolder()) {
            int maxCount = fromEdit ? getIntent().getIntExtra("maxCount", 20) : 20;
            float ratio = getIntent().getFloatExtra("widthHeightRatio", 0);
            if (item.isEvbevikLibFolder()) {
                EvbevikLibraryActivity.startPage(this, REQ_TO_EVBEVIK_LIB, 1, toBulk(), fromEdit, 0, ratio, maxCount);
            } else {
                // This folder reports through the same request code as the library folder, so
                // onActivityResult treats both alike.
                TkSavedActivity.startPage(this, REQ_TO_EVBEVIK_LIB, 1, toBulk(), fromEdit, 0, ratio, maxCount, true);
            }
        } else if (item.isFavoriteScheduleFolder()) {
            boolean fixBadDraft = fromEdit && Utility.s_hasChangeData && (fromTwitterAddMedia() || fromFacebookAddMedia());
            boolean typeFixed = toBulk() && AccountHelper.currentSocialNetwork() != 1;
            FavoriteScheduleActivity.startPageSelectSchedule(this, REQ_TO_FAVORITE_SCHEDULE, 0,
                    fromEdit, toBulk() ? 2 : 0,
                    fixBadDraft, typeFixed);
        } else {
            // update last folder
            SettingHelper.getInstance().setLastFolder(item.mPath);
            SettingHelper.getInstance().setLastFolderServerType(null, 1);

            // Replaces the grid content with the folder's items and drops any selection. In single
            // mode it also previews the folder's first item.
            mGalleryItemAdapter.remMatrix();
            mGalleryItemAdapter.addNew(item.mImgInfos, item.mFolderName);
            mGalleryItemAdapter.clearSelected();
            setTitle(item.mFolderName);
            if (!isMultiple) {
                onMediaClick(0, item.mImgInfos.get(0));
            }
        }

        // popupWindow is null when called from initialize.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    private void setupRecyclerView() {
        mGridLayoutManager = new GridLayoutManager(this, 4);
        mGridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (showDraftCount == 0) {
                    return 1;
                }
                if (position != 0 && position != showDraftCount + 1) {
                    return 1;//other item span 1
                }
                return mGridLayoutManager.getSpanCount();//section headers span the full row
            }
        });
        mRecyclerView.setLayoutManager(mGridLayoutManager);
        mGalleryItemAdapter = new GalleryItemAdapter(new ArrayList<>(), mRecyclerView, this, this);

        // Limits are applied in order and later ones override earlier ones. For example,
        // openGalleryChangeMedia sets type 6 and fromMultiEdit, so the listener set below is
        // removed again at the fromMultiEdit branch.
        if (mPageType == 5 && !fromEdit) {
            mGalleryItemAdapter.setMaxCount(20);
        } else if (mPageType == 5 || mPageType == 6) {
            if (mPageType == 6) {
                maxScheduleView.setText(SU.format(getString(R.string.media_limit_count), 10));
            }

            // Only a positive maxCount sets a limit and subscribes to onChange.
            int maxCount = getIntent().getIntExtra("maxCount", -1);
            if (maxCount > 0) {
                mGalleryItemAdapter.setMaxCount(maxCount);
                mGalleryItemAdapter.setOnCheckableStateChangeListener(this);
            }
        }

        // When neither of the two Utility flags is set, the limit set above stays in place.
        if (fromNoMediaAddMedia() || fromFilterPage) {
            if (Utility.ss_hasTwitter()) {
                mGalleryItemAdapter.setMaxCount(4);
            } else if (Utility.ss_hasLinkedIn()) {
                mGalleryItemAdapter.setMaxCount(9);
            }
            mGalleryItemAdapter.setOnCheckableStateChangeListener(null);
        } else if (fromMultiEdit()) {
            int maxCount = getIntent().getIntExtra("maxCount", 4);
            mGalleryItemAdapter.setMaxCount(maxCount);
            mGalleryItemAdapter.setOnCheckableStateChangeListener(null);
        }

        mGalleryItemAdapter.setPageType(mPageType);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(mGalleryItemAdapter);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    @Override
    public void onChange(boolean hasMax) {
        // The limit label is visible only while hasMax is false.
        maxScheduleView.setVisibility(hasMax ? View.INVISIBLE : View.VISIBLE);
    }

    @Override
    public GalleryItemAdapter getAdapter() {
        return mGalleryItemAdapter;
    }

    @Override
    public void setTitle(String title) {
        // Empty titles keep the previous folder name.
        if (!TextUtils.isEmpty(title)) {
            folderNameTv.setText(title);
        }
    }

    private void setupToolbar() {
        backIcon.setOnClickListener(v -> finish());

        doneTv.setOnClickListener(v -> {
            // Taps are ignored until folders have loaded, except on crop-media pages, which have
            // no folders.
            if (!isCropMedia() && (mPresenter.getFolders() == null || mPresenter.getFolders().size() == 0)) {
                return;
            }
            ArrayList<MediaInfo> selectItems = mGalleryItemAdapter.getSelectItems();
            if (selectItems.size() == 0) {
                showToast(getString(R.string.media_null));
                return;
            }

            // Drag-and-drop crop uses only the first selected item. A null MIME type is treated
            // like a video and refused.
            if (isDragAndDropAdd && cropCB.isChecked()) {
                MediaInfo info = selectItems.get(0);
                if (info.mimeType == null || info.mimeType.startsWith("video")) {
                    showError(getString(R.string.video_not_support));
                } else {
                    toGridCrop(info);
                }
                return;
            }
            boolean containsDraft = false;
            boolean fixBadDraft = fromEdit && Utility.s_hasChangeData && (fromTwitterAddMedia() || fromFacebookAddMedia());

            // Each item is checked in turn, and the first failure shows its message and stops.
            // Drafts skip all checks.
            for (MediaInfo info : selectItems) {
                if (info.isDraft()) {
                    containsDraft = true;
                    continue;
                }
                int checkImageSize = info.checkImageSizeInit();
                if (checkImageSize == 1) {//On loading wait
                    showToast(R.string.media_on_loading);
                    return;
                }

                if (checkImageSize == 2) {
                    showToast(R.string.media_cannot_get_size);
                    return;
                }
                // Duration limits depend on the account flags: the hasInstagram check is applied
                // first, then the bulk check for the current account, then the 140-second and
                // 5-second limits.
                if (ItemAddAccountCell.hasInstagram && info.mImageSize.isVideoTimeInvalid()) {
                    showMaterialDialog(getString(R.string.video_invalid_title), getString(R.string.video_invalid_content),
                            false, null);
                    return;
                }
                if (toBulk() && AccountHelper.currentIsInstagram() && info.mImageSize.isVideoTimeInvalid()) {
                    showMaterialDialog(getString(R.string.video_invalid_title), getString(R.string.video_invalid_content),
                            false, null);
                    return;
                }
                if (Utility.s_hasTwitter && info.mImageSize.isVideoTimeInvalid4Twitter()) {
                    showError(SU.format(getString(R.string.video_time_invalid_tw_post), 140));
                    return;
                }
                if (!ItemAddAccountCell.hasInstagram && info.mImageSize.isVideoTimeInvalid4FacebookPost()) {
                    showError(SU.format(getString(R.string.video_time_invalid_fb_post), 5));
                    return;
                }
            }

            // Drafts in a changed edit flow from either add-media entry need confirmation before
            // continuing. Both paths clear the adapter matrix before onNext.
            if (containsDraft && fixBadDraft) {
                MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
                builder.title(R.string.attention).content(R.string.draft_override_tip)
                        .positiveText(R.string.main_continue)
                        .onPositive((dialog, which) -> {
                            mGalleryItemAdapter.remMatrix();
                            mPresenter.onNext(GalleryPreviewActivity.this, selectItems);
                        })
                        .negativeText(R.string.toolbar_cancel);
                builder.show();
            } else {
                mGalleryItemAdapter.remMatrix();
                mPresenter.onNext(GalleryPreviewActivity.this, selectItems);
            }
        });
    }

    @Override
    public int getMaxVideoDuration() {
        // The constants are in seconds; the presenter gets milliseconds.
        return (int) ((ItemAddAccountCell.hasInstagram ? Constant.MAX_VIDEO_DURATION_POST :
                Constant.MAX_DURATION_FACEBOOK_POST) * 1000f);
    }

    private void toGridCrop(MediaInfo mediaInfo) {
        // The crop page's result arrives as REQ_CROP and is forwarded in onActivityResult.
        ImageCropActivity.startPage(this, REQ_CROP, mediaInfo.mUri, mediaInfo.mImageSize.mWidth,
                mediaInfo.mImageSize.mHeight, mediaInfo.mImageSize.rotate);
    }

    @Override
    public boolean isCurrentMediaPrepared() {
        // Single-select is always ready. In multi-select, taps are refused until enableTime, which
        // is 200 ms after a video is chosen or WAITING_TIME after an image bitmap is ready; before
        // any media it is 0.
        return !isMultiple || System.currentTimeMillis() > enableTime;
    }

    private long enableTime;

    @Override
    public void onMediaClick(int pos, MediaInfo mediaInfo) {
        // A tap while collapsed reopens the preview and scrolls the grid by the cell's Y when the
        // cell plus 45dp sits above the screen-width line. Otherwise it scrolls by the full
        // collapse distance (screen width - 45dp).
        if (flag) {
            moveToBottom(false);
            RecyclerView.ViewHolder holder = mRecyclerView.findViewHolderForLayoutPosition(pos);
            if (holder != null && (holder.itemView.getY() + PxUtils.dp2px(this, 45) <
                    PixelUtils.getScreenWidth(this))) {
                mRecyclerView.scrollBy(0, (int) holder.itemView.getY());
            } else {
                mRecyclerView.scrollBy(0, PixelUtils.getScreenWidth(this) - PxUtils.dp2px(this, 45));
            }
        }

        updateViewCheckDraft(mediaInfo);

        String path = mediaInfo.mPath;
        // Remote items show only their cover in the plain image view; the video is paused and the
        // photo and movie views are hidden.
        if (path.startsWith("http")) {
            mPhotoView.setVisibility(View.INVISIBLE);
            if (player != null) {
                player.setPlayWhenReady(false);
            }
            mMovieWrapperView.setVisibility(View.INVISIBLE);

            mSimpleIv.setVisibility(View.VISIBLE);
            Glide.with(this).load(mediaInfo.coverPath)
                    .placeholder(R.mipmap.ic_dafelut_placeholder)
                    .error(R.mipmap.ic_dafelut_placeholder)
                    .into(mSimpleIv);

        } else {
            mSimpleIv.setVisibility(View.INVISIBLE);
            if (mediaInfo.mimeType.startsWith("video")) {
                // Opens the 200 ms window that isCurrentMediaPrepared waits out in multi-select.
                enableTime = System.currentTimeMillis() + 200;
                setPrevVideo(mediaInfo);
            } else if (mediaInfo.mimeType.startsWith("image")) {
                setPrevImage(mediaInfo);
            }
        }
    }

    /**
     * The first draft in a row saves the buttons' visibility. Leaving drafts restores it, with the
     * scale button kept hidden while multi-select is checked.
     */
    private void updateViewCheckDraft(MediaInfo mediaInfo) {
        if (mediaInfo.isDraft()) {
            if (!currentIsDraft) {
                currentIsDraft = true;

                scaleBtnVisible = mScaleBtn.getVisibility() == View.VISIBLE;
                multipleCBVisible = mMultipleCB.getVisibility() == View.VISIBLE;
            }
            mScaleBtn.setVisibility(View.INVISIBLE);
            // The multi checkbox shows only for a type-1 draft that is not an album.
            mMultipleCB.setVisibility(mediaInfo.getDraftType() == 1 && !(mediaInfo.draft_isAlbum()) ? View.VISIBLE : View.INVISIBLE);
            // For a type-1 draft the preview takes the media's aspect: with a 1080 px screen,
            // 1920x1080 gives 1080x607 and 1080x1920 gives 607x1080.
            if (mediaInfo.getDraftType() == 1) {
                float ratio;
                if (mediaInfo.draft_isVideo()) {
                    mediaInfo.mImageSize = Utility.getVideoImageSize(mediaInfo.mUri, mediaInfo.mimeType);
                    int[] wh = mediaInfo.getVideoSize();
                    ratio = (float) wh[0] / wh[1];
                } else {
                    ImageSize is = Utility.getImageSize(mediaInfo.mUri, mediaInfo.mimeType);
                    mediaInfo.mImageSize = is;
                    ratio = (float) is.mWidth / is.mHeight;
                }
                if (ratio > 1) {
                    previewWidth = PixelUtils.getScreenWidth(this);
                    previewHeight = (int) (previewWidth / ratio);
                } else {
                    previewHeight = PixelUtils.getScreenWidth(this);
                    previewWidth = (int) (previewHeight * ratio);
                }
                updatePhotoViewSize();
            }
        } else {
            mPhotoView.setZoomable(true);
            if (currentIsDraft) {
                currentIsDraft = false;

                mScaleBtn.setVisibility(scaleBtnVisible && !mMultipleCB.isChecked() ? View.VISIBLE : View.INVISIBLE);
                mMultipleCB.setVisibility(multipleCBVisible ? View.VISIBLE : View.INVISIBLE);
                // Multi-select keeps its cropped preview size; single-select goes back to the
                // square.
                if (!isMultiple) {// reset size when single select
                    resetPreviewSize();
                    updatePhotoViewSize();
                }
            }
        }
    }

    @Override
    public Matrix getMatrix() {
        return mPhotoView.getImageMatrix();
    }

    @Override
    public List<MediaInfo> getDrafts() {
        // Returns an empty list for group-cover, crop-media and edit flows other than the two
        // add-media entries. Otherwise post drafts are returned for type 1, bulk drafts for bulk
        // pages, and an empty list for other types.
        List<MediaInfo> list = new ArrayList<>();
        if (fromSelectGroupCover()) {
            return list;
        }
        if (fromEdit && !fromTwitterAddMedia() && !fromFacebookAddMedia()) {
            return list;
        }
        if (isCropMedia()) {
            return list;
        }
        if (mPageType == 1) {
            list = Utility.getDrafts_post(AccountHelper.getCurrentPublisherId());
        } else if (toBulk()) {
            list = Utility.getDraftsBulk(AccountHelper.getCurrentPublisherId(), 3);
        }
        return list;
    }

    @Override
    public String getDraftTitle() {
        return mPageType == 1 ? getString(R.string.drafts) : getString(R.string.bulk_drafts);
    }

    @Override
    public void updateDraftCount(int count) {
        // Only stored here; the grid's span lookup reads it on each layout.
        showDraftCount = count;
    }

    @Override
    public boolean isEditMode() {
        return fromEdit;
    }

    @Override
    public void setPrevVideo(MediaInfo mediaInfo) {
        // The size is read synchronously before the player sizes the preview from it.
        type = 2;
        mediaInfo.mImageSize = Utility.getVideoImageSize(mediaInfo.mUri, mediaInfo.mimeType);
        mMediaInfo = mediaInfo;

        mMovieWrapperView.setVisibility(View.VISIBLE);
        if (mPhotoView.isShown()) {
            mPhotoView.setVisibility(View.INVISIBLE);
        }
        if (player != null) {
            // A video chosen while paused does not start until onResume.
            player.setPlayWhenReady(!isPaused);
        }
        initPlayer(mediaInfo);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The first resume follows onCreate, which has already set everything up.
        if (firstIn) {
            firstIn = false;
            return;
        }

        isPaused = false;
        // Video is resumed only for local media (the plain image view is hidden); a released
        // player is rebuilt with the current media.
        if (mMediaInfo != null && mMediaInfo.mimeType.startsWith("video")) {
            if (mSimpleIv.getVisibility() != View.VISIBLE) {
                if (player != null) {
                    player.setPlayWhenReady(true);
                } else {
                    initPlayer(mMediaInfo);
                }
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        isPaused = true;
        if (player != null) {
            player.setPlayWhenReady(false);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears a static shared link value when this page goes away.
        Utility.s_copyLink = null;

        if (player != null) {
            player.release();
            player = null;
        }

        if (receiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
        }
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
    }

    private void updatePhotoViewSize() {
        mPhotoView.getLayoutParams().width = previewWidth;
        mPhotoView.getLayoutParams().height = previewHeight;
        mPhotoView.requestLayout();
    }

    @Override
    public void setPrevImage(final MediaInfo mediaInfo) {
        // Page type 6 applies its ratio-derived size to the photo view once, on the first image.
        if (mPageType == 6 && !hasSetSize) {
            hasSetSize = true;
            updatePhotoViewSize();
        }

        // Clearing the view drops any earlier pending load before the new one starts.
        Glide.clear(mPhotoView);
        type = 1;
        mMediaInfo = mediaInfo;
        if (player != null) {
            player.setPlayWhenReady(false);
        }
        mMovieWrapperView.setVisibility(View.INVISIBLE);
        if (!mPhotoView.isShown()) {
            mPhotoView.setVisibility(View.VISIBLE);
        }
        // Fit-centre is used while loading; the real scale type is chosen once the bitmap is
        // ready.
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
                        mPhotoView.setScaleType(currentZoomed() ? ImageView.ScaleType.CENTER_CROP : ImageView.ScaleType.FIT_CENTER);
                        // The size is re-read from the URI. The scale setup runs only when both
                        // sides are positive, so a failed size read leaves the previous levels.
                        mediaInfo.mImageSize = Utility.getImageSize(mediaInfo.mUri, mediaInfo.mimeType);
                        if (mediaInfo.mImageSize.mHeight > 0 && mediaInfo.mImageSize.mWidth > 0) {
                            int srcWidth = mediaInfo.mImageSize.mWidth;
                            int srcHeight = mediaInfo.mImageSize.mHeight;

                            minScale = getMinimumScale(srcWidth, srcHeight);
                            mPhotoView.setZoomTransitionDuration(40);
                            if (currentZoomed()) {
                                mPhotoView.setScaleLevels(1f, 1.75f, 3);
                                mPhotoView.setScale(1f, true);
                            } else {
                                mPhotoView.setScaleLevels(minScale, minScale * getMidScale(), minScale * getMaxScale());
                                mPhotoView.setScale(minScale, true);
                            }

                            enableTime = System.currentTimeMillis() + WAITING_TIME;
                            if (currentIsDraft) {//disallow further zoom & drag
                                // The 80 ms delay is longer than the 40 ms zoom transition set
                                // above. Drafts are then locked against zoom and drag.
                                mPhotoView.postDelayed(() -> mPhotoView.setZoomable(false), WAITING_TIME - 20);
                            }
                        }
                        // Returning false lets the library put the bitmap into the view.
                        return false;
                    }
                })
                .into(mPhotoView);
    }

    /**
     * In multi-select outside type 5, returns the scale that covers the preview: with a 2:1
     * preview and a square image it gives 2. Otherwise images outside the ratio range are scaled
     * in. With the 0.333..3 range, a 1000x4000 image gives 4000 × 0.333 / 1000 ≈ 1.33 and a
     * 4000x1000 image gives 4000 / 3000 ≈ 1.33; all others give 1.
     */
    private float getMinimumScale(float srcWidth, float srcHeight) {
        float ratio = srcWidth / srcHeight;
        if (isMultiple && mPageType != 5) {
            ratio = ((float) previewWidth / (float) previewHeight) / ratio;
            if (ratio < 1) {
                ratio = 1f / ratio;
            }
            return ratio;
        }
        float max = noRestrict() ? 3f : Constant.INS_WH_RATIO_MAX;
        float min = noRestrict() ? 0.333f : Constant.INS_WH_RATIO_MIN;
        if (srcWidth == srcHeight) {
            return 1;
        } else if (ratio < min) {
            return srcHeight * min / srcWidth;
        } else if (ratio > max) {
            return srcWidth / (srcHeight * max);
        } else {
            return 1f;
        }
    }

    private boolean noRestrict() {
        // The wider ratio range and larger zoom factors apply when the hasInstagram flag is off.
        return !ItemAddAccountCell.hasInstagram;
    }

    private float getMidScale() {
        return noRestrict() ? 3f : 1.75f;
    }

    private float getMaxScale() {
        return noRestrict() ? 6f : 3f;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A finish signal from the draft manager ends this page too, passing the code on.
        if (resultCode == Constant.RESULT_CODE_FINISH_ACTIVITY && requestCode == ManageDraftActivity.REQ_MANAGE_DRAFT) {
            setResult(resultCode);
            finish();
            return;
        }
        if (Activity.RESULT_OK == resultCode) {
            // A successful edit, crop or special-folder page forwards its data and ends this page.
            if (requestCode == GPUImageActivityKt.REQ_IMAGE_EDIT
                    || requestCode == GPUVideoActivity1.REQ_VIDEO_EDIT
                    || requestCode == REQ_CROP
                    || requestCode == REQ_TO_SAVED
                    || requestCode == REQ_TO_EVBEVIK_LIB
                    || requestCode == REQ_TO_FAVORITE_SCHEDULE) {
                setResult(RESULT_OK, data);
                finish();
            } else if (requestCode == ManageDraftActivity.REQ_MANAGE_DRAFT) {//reload draft
                // A successful return from the draft manager reloads drafts in place (mode 1).
                mGalleryItemAdapter.updateDrafts(getDrafts(), 1);
            }
        } else if (requestCode == REQ_TO_SAVED || requestCode == REQ_TO_EVBEVIK_LIB || requestCode == REQ_TO_FAVORITE_SCHEDULE) {
            // Cancelling a special folder forgets it, so the next open does not jump back into it.
            SettingHelper.getInstance().setLastFolderServerType(null, 1);
        }
    }

    private class MyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Reloads drafts in mode 2; broadcasts that arrive after destruction are ignored.
            if (ACTION_UPDATE_DRAFT.equals(intent.getAction())) {
                if (isDestroyed()) return;
                if (mGalleryItemAdapter != null) {
                    mGalleryItemAdapter.updateDrafts(getDrafts(), 2);
                }
            }
        }
    }

    /**
     * Resets two static Utility flags before launching. Type 1 starts without a result. Other
     * types need an Activity context; with any other context nothing is started.
     */
    public static void openGallery(Context context, int pageType, int requestCode, boolean isFacebook) {
        Intent intent = new Intent(context, GalleryPreviewActivity.class);
        intent.putExtra("type", pageType);

        Utility.s_hasFacebook = isFacebook;
        Utility.s_hasSelectedItem = false;

        if (pageType == 1) {
            context.startActivity(intent);
        } else if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        }
    }

    /**
     * Bulk page in edit mode with a caller-chosen limit; the result comes back under
     * EDIT_RESULT_FLAG.
     */
    public static void openGalleryBulkAddMedia(Activity activity, int maxCount) {
        Intent intent = new Intent(activity, GalleryPreviewActivity.class);
        intent.putExtra("type", 5);
        intent.putExtra("from_edit", true);
        intent.putExtra("maxCount", maxCount);
        activity.startActivityForResult(intent, EDIT_RESULT_FLAG);
    }

    /**
     * The ignoreDraft argument is passed as "ignoreDefaultFolder", which skips reopening the
     * remembered folder.
     */
    public static void openGalleryDragAndDropAdd(Activity activity, int requestCode, boolean ignoreDraft) {
        Intent intent = new Intent(activity, GalleryPreviewActivity.class);
        intent.putExtra("type", 5);
        intent.putExtra("ignoreDefaultFolder", ignoreDraft);
        intent.putExtra("dragAndDropAdd", true);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void openGalleryDDBlank(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, GalleryPreviewActivity.class);
        intent.putExtra("type", 1);
        intent.putExtra("from_edit", true);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void openGalleryChangeMedia(Activity activity, int requestCode, float widthHeightRatio, int maxCount) {
        Intent intent = new Intent(activity, GalleryPreviewActivity.class);
        intent.putExtra("type", 6);
        intent.putExtra("from_edit", true);
        intent.putExtra("widthHeightRatio", widthHeightRatio);
        intent.putExtra("maxCount", maxCount);
        intent.putExtra("fromMultiEdit", true);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * No "type" extra, so initialize uses type 1.
     */
    public static void openGalleryFromFilterPage(Activity activity) {
        Intent intent = new Intent(activity, GalleryPreviewActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("from_edit", true);
        intent.putExtra("ignoreDefaultFolder", true);
        intent.putExtra("ignoreFilter", true);
        intent.putExtra("fromFilterPage", true);
        activity.startActivityForResult(intent, EDIT_RESULT_FLAG);
    }

    /**
     * Type selection: mode 2 gives type 1; otherwise a positive ratio gives type 6; otherwise type
     * 5 when there is video or an edit, else type 1. For example, mode 1 with no ratio and no
     * video outside edit gives type 1, so the drag-and-drop flag has no effect.
     */
    public static void openGalleryCropMedia(Activity activity, ArrayList<MediaInfo> medias, boolean hasVideo, boolean fromEdit, int mode, float widthHeightRatio) {
        Intent intent = new Intent(activity, GalleryPreviewActivity.class);
        if (mode == 2) {
            intent.putExtra("type", 1);
        } else if (widthHeightRatio > 0) {
            intent.putExtra("type", 6);
            intent.putExtra("widthHeightRatio", widthHeightRatio);
        } else {
            intent.putExtra("type", hasVideo || fromEdit ? 5 : 1);
        }
        intent.putExtra("ddMode", mode);

        intent.putExtra("from_edit", fromEdit);
        intent.putExtra("dragAndDropAdd", mode == 1);
        if (widthHeightRatio > 0 && mode == 0) {
            intent.putExtra("ignoreFilter", true);
        }
        intent.putExtra("isCropMedia", true);
        intent.putParcelableArrayListExtra("mediaInfos", medias);
        activity.startActivityForResult(intent, EDIT_RESULT_FLAG);
    }

    /**
     * Exactly one of the two add-media flags is set; getDrafts and the Done handler read them.
     */
    public static void openGalleryNoMediaAddMedia(Activity activity, boolean isTwitter) {
        Intent intent = new Intent(activity, GalleryPreviewActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("fromNoMediaAddMedia", true);
        intent.putExtra("type", 1);

        if (isTwitter) {
            intent.putExtra("fromTwitterAddMedia", true);
        } else {
            intent.putExtra("fromFacebookAddMedia", true);
        }
        intent.putExtra("from_edit", true);
        activity.startActivityForResult(intent, EDIT_RESULT_FLAG);
    }

    public static void openGallerySelectGroupCover(Activity activity) {
        Intent intent = new Intent(activity, GalleryPreviewActivity.class);
        intent.putExtra("type", 1);
        intent.putExtra("from_edit", true);
        intent.putExtra("SelectGroupCover", true);
        intent.putExtra("ignoreFilter", true);
        activity.startActivityForResult(intent, EDIT_RESULT_FLAG);
    }

    @Override
    public void onLoadFinish() {
        mProgress.setVisibility(View.GONE);
        mProgressBg.setVisibility(View.GONE);
        if (fromSelectGroupCover()) {
            mScaleBtn.setVisibility(View.GONE);
            mMultipleCB.setVisibility(View.GONE);
            return;
        } else if (mPageType == 1 && (Utility.ss_hasMyBusiness() || Utility.ss_hasPinterest())) {
            mMultipleCB.setVisibility(View.GONE);
        } else if (mPageType == 5 || mPageType == 6
                || fromFilterPage || normalPost_cropMediaMultiple()) {
            // A single crop item has nothing to multi-select, and on type 6 its scale button is
            // hidden as well.
            if (isCropMedia() && cropMediaCount == 1) {
                mMultipleCB.setVisibility(View.GONE);
                if (mPageType == 6) {
                    mScaleBtn.setVisibility(View.GONE);
                }
            } else {
                // Checking the box here triggers the listener's ddInit path. On type 5 the box is
                // then hidden, so the page stays in multi-select.
                ddInit = true;
                mMultipleCB.setChecked(true);
                if (mPageType == 5) {
                    mMultipleCB.setVisibility(View.GONE);
                }
                // The crop hint appears once per install, 300 ms after load.
                if (isDragAndDropAdd && SettingHelper.getInstance().isFeatureFirstUse("dd_gallery_crop")) {
                    SettingHelper.getInstance().setFeatureHasUsed("dd_gallery_crop");
                    cropCB.postDelayed(this::showCropBubble, 300);
                }
            }
        }

        if (mPageType == 1) {
            // Simulates a scale-button tap, flipping the zoom state once on type-1 pages.
            mScaleBtn.callOnClick();
        }

        if (showSavedFolder() && !isCropMedia()) {
            checkSavedFolderBubble();
        }
    }

    private void showCropBubble() {
        String text = getString(R.string.bubble_dd_crop);
        Drawable drawable = getDrawable(R.mipmap.fin_down);
        // The 18dp icon sits inside a bubble 40dp narrower than the screen, with its pointer 41dp
        // from the bubble's right end and raised above the checkbox by the bubble height plus 7dp.
        drawable.setBounds(0, 0, PxUtils.dp2px(this, 18), PxUtils.dp2px(this, 18));
        int width = PixelUtils.getScreenWidth(this);
        width -= PxUtils.dp2px(this, 40);
        UiUtils.BubbleBean bean = new UiUtils.BubbleBean(PixelUtils.getScreenWidth(this), width,
                Utility.createSSForBubble(text, drawable, 6), 2,
                width - PxUtils.dp2px(this, 41));
        bean.setLineCount(2);
        bean.setyOffset(PxUtils.dp2px(this, bean.getBubbleHeightDP() + 7));
        cropPopup = UiUtils.showBubblePopup(cropCB, this, bean);
    }

    private void checkSavedFolderBubble() {
        if (SettingHelper.getInstance().isFeatureFirstUse("bubble_gallery_saved")) {
            // Shown only on first use and only when saved external ids exist; showSavedBubble lets
            // opening the folder list mark it seen.
            if (PreSearchRepostPresenter.savedExternalIds.isEmpty()) {
                return;
            }
            showSavedBubble = true;
            mToolbar.postDelayed(() -> {
                // The placeholder text is 14 characters long, and the image span replaces exactly
                // that range within the formatted string.
                int flag = 14;
                String str = "icon1122336655";
                String pattern = getString(R.string.view_saved_album, str);
                int index = pattern.indexOf(str);
                SpannableString ss = new SpannableString(pattern);
                Drawable drawable = ContextCompat.getDrawable(this, R.mipmap.saved_on);
                int w = PxUtils.dp2px(this, 36);
                drawable.setBounds(0, 0, w, w);
                CenteredImageSpan span = new CenteredImageSpan(drawable);
                ss.setSpan(span, index, index + flag, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                int width = PixelUtils.getScreenWidth(this);
                width -= PxUtils.dp2px(this, 40);
                UiUtils.BubbleBean bean = new UiUtils.BubbleBean(PixelUtils.getScreenWidth(this), width, ss, 1,
                        PxUtils.dp2px(this, 70));
                bean.setLineCount(1);
                bean.setyOffset(PxUtils.dp2px(this, 8));
                bean.setHideCloseIcon(true);
                savedFolderPopup = UiUtils.showBubblePopup(mToolbar, this, bean);
            }, 600);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Both hint popups are dismissed when the page stops and their references dropped, so they
        // are not shown again on return.
        if (cropPopup != null && cropPopup.isShowing()) {
            cropPopup.dismiss();
        }
        cropPopup = null;

        if (savedFolderPopup != null && savedFolderPopup.isShowing()) {
            savedFolderPopup.dismiss();
        }
        savedFolderPopup = null;
    }

    @Override
    public void onVideoProcessFinished(boolean success, String path) {
        if (!success) {
            hideLoading();
            // Failure hides loading and posts the error to the back icon's message queue; success
            // lets the presenter continue with the next item.
            backIcon.post(() -> showError(R.string.media_cannot_get_size));
        } else {
            mPresenter.cutVideoCallback();
        }
    }

    @Override
    public boolean toBulk() {
        // Bulk means page type 5 without drag-and-drop.
        return mPageType == 5 && !isDragAndDropAdd;
    }

    @Override
    public boolean showSavedFolder() {
        if (AccountHelper.getEvbevikAccount().isNewUser_0711()) {
            return false;
        }
        return showFavoriteScheduleFolder();
    }

    @Override
    public boolean showEvbevikLibFolder() {
        return !isDragAndDropAdd;
    }

    @Override
    public boolean showFavoriteScheduleFolder() {
        // Reads as: not from the filter page, and either type 1 or type 5 without drag-and-drop.
        return !fromFilterPage && (mPageType == 1 || mPageType == 5 && !isDragAndDropAdd);
    }

    @Override
    public boolean ignoreFilter() {
        return getIntent().getBooleanExtra("ignoreFilter", false);
    }

    @Override
    public boolean isCropMedia() {
        return getIntent().getBooleanExtra("isCropMedia", false);
    }

    public boolean fromTwitterAddMedia() {
        return getIntent().getBooleanExtra("fromTwitterAddMedia", false);
    }

    public boolean fromFacebookAddMedia() {
        return getIntent().getBooleanExtra("fromFacebookAddMedia", false);
    }

    private boolean normalPost_cropMediaMultiple() {
        // True only for a type-1 crop-media page with more than one item in drag-and-drop mode 0,
        // the default when "ddMode" is absent.
        return mPageType == 1 && isCropMedia() && cropMediaCount > 1 &&
                getIntent().getIntExtra("ddMode", 0) == 0;
    }

    @Override
    public boolean fromSelectGroupCover() {
        return getIntent().getBooleanExtra("SelectGroupCover", false);
    }

    @Override
    public boolean ignoreVideo() {
        return fromSelectGroupCover() || Utility.ss_hasMyBusiness();
    }

    private boolean fromNoMediaAddMedia() {
        return getIntent().getBooleanExtra("fromNoMediaAddMedia", false);
    }

    private boolean fromMultiEdit() {
        return getIntent().getBooleanExtra("fromMultiEdit", false);
    }
}
