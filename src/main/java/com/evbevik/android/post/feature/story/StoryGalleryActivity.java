/*
 * Runs a media picker with a grid of items and a top preview. The grid's data is loaded by
 * StoryGalleryPresenter through a LoaderManager, and the preview shows the chosen image in a
 * PhotoView or the chosen video in an ExoPlayer-backed EPlayerView, sized by storyRatio. onCreate
 * binds the views, reads the intent extras in initialize(), builds the player in initMovie() and
 * registers a local draft-update receiver. Item clicks go through onMediaItemClick to setPrevImage
 * or setPrevVideo, and the scale and horizontal buttons re-fit the preview through
 * updateScaleRange and playerZoom. The right toolbar button checks the selection and passes it to
 * the presenter, which calls back cutMediaStart and cutVideo; cutVideo may composite the cropped
 * clip over a blurred background before it reports back through onCutVideoFinished.
 */
package com.evbevik.android.post.feature.story;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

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

import com.evbevik.android.post.R;
import com.evbevik.android.post.feature.account.FavoriteScheduleActivity;
import com.evbevik.android.post.feature.base.BaseActivity;
import com.evbevik.android.post.feature.gallery.ManageDraftActivity;
import com.evbevik.android.post.feature.gallery.adapter.FolderListAdapter;
import com.evbevik.android.post.feature.gallery.entity.GalleryFolder;
import com.evbevik.android.post.feature.gallery.entity.MediaInfo;
import com.evbevik.android.post.feature.gallery.gpu.GPUImageActivityKt;
import com.evbevik.android.post.feature.gallery.gpu.GPUVideoActivity1;
import com.evbevik.android.post.feature.schedulepost.EvbevikLibraryActivity;
import com.evbevik.android.post.feature.schedulepost.TkSavedActivity;
import com.evbevik.android.post.feature.searchrepost.PostGroupActivity;
import com.evbevik.android.post.feature.searchrepost.PreSearchRepostPresenter;
import com.evbevik.android.post.feature.story.adapter.GalleryItemAdapter;
import com.evbevik.android.post.helper.AccountHelper;
import com.evbevik.android.post.helper.SettingHelper;
import com.evbevik.android.post.utils.BitmapUtils;
import com.evbevik.android.post.utils.Constant;
import com.evbevik.android.post.utils.FileUtils;
import com.evbevik.android.post.utils.PixelUtils;
import com.evbevik.android.post.utils.PxUtils;
import com.evbevik.android.post.utils.SU;
import com.evbevik.android.post.utils.UiUtils;
import com.evbevik.android.post.utils.Utility;
import com.evbevik.android.post.utils.VideoProcessor;
import com.evbevik.android.post.widget.CenteredImageSpan;
import com.evbevik.android.post.widget.ItemCenterTextCell;
import com.evbevik.android.post.widget.MovieWrapperView;
import com.evbevik.android.post.widget.ScrollWrapperView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.daasuu.epf.EPlayerView;
import com.github.chrisbanes.photoview.PhotoView;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.pnikosis.materialishprogress.ProgressWheel;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the View side of StoryGalleryContract and as the callback target for the grid adapter,
 * the folder popup adapter and the touch wrapper around the grid, so most public methods here are
 * called by those collaborators rather than by the activity itself.
 */
public class StoryGalleryActivity extends BaseActivity implements StoryGalleryContract.View,
        GalleryItemAdapter.OnGalleryItemCallback, FolderListAdapter.Callback, ScrollWrapperView.OnTouchEventCallback,
        GalleryItemAdapter.OnCheckableStateChangeListener {

    /**
     * Request code that openGalleryBulkAddMedia uses when starting this screen; onActivityResult
     * here never checks it.
     */
    public static final int EDIT_RESULT_FLAG = 2600;
    /**
     * Delay in milliseconds that updateScaleRange adds to now to set enableTime, so
     * isCurrentMediaPrepared stays false while the zoom animation runs.
     */
    private static final long WAITING_TIME = 100;
    public static final int REQ_TO_EDIT = 6692;
    /**
     * Passed to PostGroupActivity for the saved folder; on RESULT_OK the returned data is
     * forwarded and this screen finishes, otherwise the remembered special folder is cleared.
     */
    public static final int REQ_TO_SAVED = 8002;
    /**
     * Shared by both library-style folders opened from onMaterialListItemSelected, so
     * onActivityResult treats their results the same way.
     */
    public static final int REQ_TO_EVBEVIK_LIB = 8003;
    public static final int REQ_TO_FAVORITE_SCHEDULE = 8004;
    @BindView(R.id.toolbar)
    RelativeLayout mToolbar;
    @BindView(R.id.sgp_max_schedule)
    ItemCenterTextCell maxScheduleView;
    @BindView(R.id.story_gallery_tv_left)
    View mBackIcon;
    @BindView(R.id.gallery_tv_middle)
    TextView mFolderTv;
    @BindView(R.id.gallery_iv_right)
    ImageView mFolderTvArrow;
    @BindView(R.id.gallery_tv_right)
    TextView mTvRight;
    @BindView(R.id.selectorLayout)
    ScrollWrapperView mSelectorLayout;
    /**
     * mProgressBg and mProgress are hidden together in onLoadFinish once the presenter's first
     * load completes.
     */
    @BindView(R.id.progress_bg)
    RelativeLayout mProgressBg;
    @BindView(R.id.progress)
    ProgressWheel mProgress;
    /**
     * Used only for items whose path starts with "http": their cover image is shown here instead
     * of the PhotoView or player, in a box screenW tall and screenW * storyRatio wide.
     */
    @BindView(R.id.st_iv_simple)
    ImageView mSimpleIv;
    /**
     * Holds the image or video preview; its topMargin is dragged negative to collapse it over the
     * grid, and its size changes when horizontal mode is toggled.
     */
    @BindView(R.id.st_container_top)
    FrameLayout mContainerTop;
    @BindView(R.id.st_photo_view)
    PhotoView mPhotoView;
    /**
     * Toggles mMediaInfo.scaleMode between 0 and 1; it is hidden in isTikTok() mode and for remote
     * items.
     */
    @BindView(R.id.st_gallery_scale)
    View scaleButton;
    /**
     * Its selected state is horizontal mode, but isHorizontalMode() only counts it while the
     * button is visible.
     */
    @BindView(R.id.st_gallery_vh)
    ImageView horizontalButton;
    @BindView(R.id.layout_movie_wrapper)
    MovieWrapperView mMovieWrapperView;
    /**
     * Built in initMovie rather than bound, then added to mMovieWrapperView; initPlayer re-adds it
     * when the player has to be rebuilt.
     */
    EPlayerView ePlayerView;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    private GalleryItemAdapter mGalleryItemAdapter;
    private int screenW;
    private GridLayoutManager mGridLayoutManager;

    private StoryGalleryContract.Presenter mPresenter;

    /**
     * Touch-down coordinates, compared with later events by hasImage to tell whether a drag
     * started inside or outside the preview.
     */
    int mStartX = 0;
    int mStartY = 0;
    /**
     * Mirrors the container's current topMargin (0 when expanded, negative when collapsed) and
     * sets hasImage's bottom edge.
     */
    int mStartTouchViewTop = 0;
    /**
     * 45dp converted to pixels on each touch event; this much of the preview stays visible when it
     * is collapsed.
     */
    int minHeigh = 0;
    boolean currentOnTop = false;
    /**
     * Offset taken on the first qualifying move of a drag and reset on touch-up, so the margin
     * follows the finger from that first move rather than from the touch-down point.
     */
    int minSpace = 0;
    boolean isTopSlide = false;

    /**
     * startTime is set when the preview collapses and endTime when the grid settles at its top;
     * moveToBottom(true) only expands when more than 200 ms lie between them.
     */
    long startTime = 0;
    long endTime = 0;

    /**
     * Reassigned from mContainerTop on every touch callback; moveToTop and moveToBottom write
     * through it, and currentOnTop can only become true after a touch event has set it.
     */
    RelativeLayout.LayoutParams layoutParams;

    /**
     * Read from the "type" extra (default 1): 3 forces presenter edit mode, 4 is isTikTok(), and 2
     * enables the multi-select and special-folder paths.
     */
    private int mPageType;
    /**
     * Time before which isCurrentMediaPrepared reports false in multi-select mode; it is pushed
     * 200 ms ahead on a video click and WAITING_TIME ahead after an image zoom.
     */
    private long enableTime;
    private boolean isIGTV;
    /**
     * Preview width divided by height; with screenW 1080 and a ratio of 0.5625 the portrait
     * preview is 607 px wide and 1080 px tall.
     */
    private float storyRatio;
    private MyReceiver receiver;
    /**
     * The item currently previewed; the scale and horizontal buttons change its scaleMode and
     * horizontalMode, so one must have been previewed before they are used.
     */
    private MediaInfo mMediaInfo;
    /**
     * Set by cutMediaStart and reused as the label for every progress update from cutVideo.
     */
    private String mediaIndexText;

    private boolean editMode;
    // RecyclerView header
    private int showDraftCount;
    /**
     * Set when the saved-folder bubble is shown, so opening the folder popup marks that feature as
     * used.
     */
    private boolean showSavedBubble;
    /**
     * Chooses the branch in updateScaleRange: player re-fit for video, PhotoView scale levels for
     * images.
     */
    private boolean previewVideo;

    /**
     * Set to null by releasePlayer and onDestroy; initPlayer and onResume rebuild it when it is
     * null.
     */
    SimpleExoPlayer player;
    /**
     * True while the background overlay pass runs, which maps its progress onto the upper half of
     * the bar.
     */
    private boolean isOverlaying;

    @Override
    public void setPresenter(StoryGalleryContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ButterKnife.bind must run before initialize(), which reads and sizes the bound views.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_story_gallery);
        ButterKnife.bind(this);
        initialize();
        initMovie();
        initReceiver();
    }

    private void initReceiver() {
        // Registered with LocalBroadcastManager here and unregistered in onDestroy.
        receiver = new MyReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.evbevik.action_update_draft");
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, intentFilter);
    }

    private void initialize() {
        screenW = PixelUtils.getScreenWidth(this);
        mPageType = getIntent().getIntExtra("type", 1);
        isIGTV = getIntent().getBooleanExtra("isIGTV", false);
        // isTikTok() previews are square (ratio 1); the isIGTV flag picks a cover or non-cover
        // constant; all other modes ask Utility for the ratio.
        storyRatio = isTikTok() ? 1
                : isIGTV ? (isSelectVideoCover() ? Constant.IGTV_COVER_RATIO : Constant.IGTV_RATIO)
                : Utility.getStoryWidthHeightRate(this);
        mPresenter = new StoryGalleryPresenter(this, LoaderManager.getInstance(this));
        editMode = getIntent().getBooleanExtra("editMode", false);
        // Page type 3 puts the presenter into edit mode even without the editMode extra.
        mPresenter.setEditMode(editMode || mPageType == 3);
        mPresenter.setIsIGTV(isIGTV);
        mPresenter.setIsTikTok(mPageType == 4);
        mPhotoView.setDrawingCacheEnabled(true);
        setupToolbar();
        mPresenter.initLoader();
        // Portrait-shaped box for remote covers: screenW tall and screenW * storyRatio wide.
        mSimpleIv.getLayoutParams().height = screenW;
        mSimpleIv.getLayoutParams().width = (int) (screenW * storyRatio);
        mSimpleIv.requestLayout();
        setupRecyclerView();
        bindClick();

        // Scale mode does not apply to the square isTikTok() preview, so its button is hidden from
        // the start.
        if (isTikTok()) {
            scaleButton.setVisibility(View.INVISIBLE);
        }
        maxScheduleView.setText(SU.format(getString(R.string.max_n_schedules), 20));

        // Reopens a special folder chosen last time (key 3 for isIGTV, otherwise 2): only the
        // three listed path values count. A folder holding just that path goes to
        // onMaterialListItemSelected with a null popup, so nothing is dismissed.
        String lastFolderServerType = SettingHelper.getInstance().getLastFolderServerType(isIGTV ? 3 : 2);
        if (lastFolderServerType != null) {
            if (lastFolderServerType.equals("Path8saved99ac5fk8sp") ||
                    lastFolderServerType.equals("Path00ac26pks92h8im") ||
                    lastFolderServerType.equals("Path8926km25fg9i06x")) {
                GalleryFolder folder = new GalleryFolder();
                folder.mPath = lastFolderServerType;
                onMaterialListItemSelected(null, folder);
            }
        }
    }

    private boolean isTikTok() {
        return mPageType == 4;
    }

    private void initMovie() {
        // The player starts as soon as it is ready and loops the single item; initPlayer repeats
        // this setup when the player has been released.
        player = new SimpleExoPlayer.Builder(this).build();
        player.setPlayWhenReady(true);
        player.setRepeatMode(Player.REPEAT_MODE_ONE);

        ePlayerView = new EPlayerView(this);
        ePlayerView.setSimpleExoPlayer(player);
        ePlayerView.setLayoutParams(new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        mMovieWrapperView.addView(ePlayerView);
        ePlayerView.onResume();
    }

    /**
     * Marks the item as zoomed, rebuilds the player and its view if a release set it to null,
     * loads the item's Uri, mutes it when Utility.isMutedVideo reports so, and then sizes the view
     * with playerZoom.
     */
    private void initPlayer(MediaInfo item) {
        item.mediaZoomed = true;
        if (player == null) {
            player = new SimpleExoPlayer.Builder(this).build();
            player.setPlayWhenReady(true);
            player.setRepeatMode(Player.REPEAT_MODE_ONE);
            ePlayerView.setSimpleExoPlayer(player);
            mMovieWrapperView.removeAllViews();
            mMovieWrapperView.addView(ePlayerView);
        }
        player.setMediaItem(MediaItem.fromUri(item.mUri));
        player.prepare();

        player.setVolume(Utility.isMutedVideo(item.mUri.toString()) ? 0f : 1f);
        playerZoom(item);
    }

    /**
     * Sizes and offsets the EPlayerView inside the preview, either to cover it (overflow cropped
     * with a negative offset) or to fit it (gap centred). scaleMode is read from mMediaInfo; every
     * caller passes that same object as item.
     */
    private void playerZoom(MediaInfo item) {
        player.setVideoScalingMode(2);
        int screenW = this.screenW;
        int[] videoSize = item.getVideoSize();
        int videoW = videoSize[0];
        int videoH = videoSize[1];
        float mediaRatio = videoW * 1.0f / videoH;
        FrameLayout.LayoutParams ps = (FrameLayout.LayoutParams) ePlayerView.getLayoutParams();

        // isTikTok() uses a square screenW box and always fits: 1920x1080 at screenW 1080 gives
        // ratio 1.778, height 607 and y 236.5.
        if (isTikTok()) {
            if (mediaRatio > 1) {
                ps.width = screenW;
                ps.height = (int) (ps.width / mediaRatio);
                float y = (screenW - ps.height) / 2f;
                setXY4EPlayerView(0, y);
            } else {
                ps.height = screenW;
                ps.width = (int) (ps.height * mediaRatio);
                float x = (screenW - ps.width) / 2f;
                setXY4EPlayerView(x, 0);
            }
        } else if (isHorizontalMode()) {
            // A non-zero scaleMode with a video narrower than the preview fits by height and
            // centres horizontally; it sets the params itself and returns early.
            if (mMediaInfo.scaleMode != 0 && mediaRatio < (1f / storyRatio)) {
                ps.height = (int) (screenW * storyRatio);
                ps.width = (int) (ps.height * mediaRatio);
                float x = (screenW - ps.width) / 2f;
                setXY4EPlayerView(x, 0);
                ePlayerView.setLayoutParams(ps);
                return;
            } else if (mediaRatio >= (1f / storyRatio)) {
                ps.height = (int) (screenW * storyRatio);
                ps.width = (int) (ps.height * mediaRatio);
                float x = 0 - (ps.width - screenW) / 2f;
                setXY4EPlayerView(x, 0);
            } else {
                ps.width = screenW;
                ps.height = (int) (screenW / mediaRatio);
                float y = 0 - (ps.height - screenW * storyRatio) / 2f;
                setXY4EPlayerView(0, y);
            }
        } else if (mMediaInfo.scaleMode != 0 && mediaRatio >= storyRatio) {
            ps.width = (int) (screenW * storyRatio);
            ps.height = (int) (screenW * storyRatio * videoH / videoW);
            float y = (screenW - ps.height) / 2f;
            setXY4EPlayerView(0, y);
            ePlayerView.setLayoutParams(ps);
            return;
        } else if (mediaRatio >= storyRatio) {
            ps.width = (int) (screenW * mediaRatio);
            ps.height = screenW;
            float x = 0 - (videoW - videoH * storyRatio) / 2f * (screenW * 1f / videoH);
            setXY4EPlayerView(x, 0);
        } else {
            ps.width = (int) (screenW * storyRatio);
            ps.height = (int) (screenW * storyRatio * videoH / videoW);
            float y = 0 - (videoH - videoW / storyRatio) / 2f * (screenW * 1f * storyRatio / videoW);
            setXY4EPlayerView(0, y);
        }
        ePlayerView.setLayoutParams(ps);
    }

    /**
     * In right-to-left locales the position is applied 30 ms later through a post on mBackIcon's
     * handler; otherwise it is set at once.
     */
    private void setXY4EPlayerView(float x, float y) {
        if (Utility.isRTLLocale()) {
            mBackIcon.postDelayed(() -> {
                ePlayerView.setX(x);
                ePlayerView.setY(y);
            }, 30);
        } else {
            ePlayerView.setX(x);
            ePlayerView.setY(y);
        }
    }

    private boolean isHorizontalMode() {
        // A selected but hidden button still counts as vertical mode.
        return horizontalButton.getVisibility() == View.VISIBLE && horizontalButton.isSelected();
    }

    /**
     * The hit box starts at the container's screen position, and its bottom edge is the container
     * height plus mStartTouchViewTop (zero or negative). Collapsing therefore shrinks it: height
     * 1080 with a margin of -900 puts the bottom at 180.
     */
    private boolean hasImage(int x, int y) {//for assuring that the touch event is in the image
        int[] location = new int[2];
        mContainerTop.getLocationOnScreen(location);
        int viewX = location[0];
        int viewY = location[1];
        RectF r = new RectF(viewX, viewY, viewX + mContainerTop.getWidth(), mContainerTop.getHeight() + mStartTouchViewTop);
        return r.contains(x, y);
    }

    @Override
    public void onTouchEventCallback(MotionEvent ev) {
        layoutParams = (RelativeLayout.LayoutParams) mContainerTop.getLayoutParams();
        minHeigh = PxUtils.dp2px(this, 45);
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mStartX = (int) ev.getX();
                mStartY = (int) ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (hasImage((int) ev.getX(), (int) ev.getY())) {
                    if (!hasImage(mStartX, mStartY)) {
                        if (!currentOnTop) {//slide up to move the photo view to top
                            isTopSlide = true;
                            if (minSpace == 0) {
                                minSpace = mStartY - (int) ev.getY();
                            }
                            int topMargin = (int) ev.getY() - mStartY + minSpace;
                            if (topMargin < -(screenW - minHeigh)) {
                                topMargin = -(screenW - minHeigh);
                            }
                            if (topMargin > 0) {
                                topMargin = 0;
                            }
                            layoutParams.topMargin = topMargin;
                            mContainerTop.setLayoutParams(layoutParams);
                            mStartTouchViewTop = layoutParams.topMargin;

                        }
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                // Clearing minSpace makes the next drag take a fresh offset on its first move.
                minSpace = 0;
                // Any upward drag snaps the preview fully collapsed on release, wherever the
                // finger stopped.
                if (isTopSlide) {
                    if (!currentOnTop) {
                        moveToTop();
                    }
                }
                // A gesture that starts on the preview and ends below it expands a collapsed
                // preview at once.
                if (hasImage(mStartX, mStartY)) {
                    if (!hasImage((int) ev.getX(), (int) ev.getY())) {
                        if (currentOnTop) {
                            moveToBottom(false);
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Collapses only when the adapter holds more than three items; otherwise the margin stays
     * where the drag left it and isTopSlide stays set.
     */
    private void moveToTop() {
        startTime = System.currentTimeMillis();
        if(mGalleryItemAdapter.getItemCount() > 3) {
            layoutParams.topMargin = -(screenW - minHeigh);
            mContainerTop.setLayoutParams(layoutParams);
            mStartTouchViewTop = layoutParams.topMargin;
            currentOnTop = true;
            isTopSlide = false;
        }
    }

    /**
     * With slow set, the request is ignored unless more than 200 ms have passed since moveToTop,
     * so a scroll that settles at the top straight after collapsing does not undo it.
     */
    private void moveToBottom(boolean slow) {
        if (slow) {
            if ((endTime - startTime) > 200) {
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

    private void bindClick() {
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                int totalItemCount = mGalleryItemAdapter.getItemCount();
                int lastVisibleItem = mGridLayoutManager.findLastVisibleItemPosition();
                int firstVisibleItem = mGridLayoutManager.findFirstVisibleItemPosition();
                int childCount = recyclerView.getChildCount();
                // Load more if we have reached the end to the recyclerView
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem == totalItemCount - 1 && childCount > 0) {
                    mPresenter.loadMore();
                }

                // Reaching the very top of the grid while collapsed expands the preview, subject
                // to the 200 ms check in moveToBottom(true).
                if (newState == RecyclerView.SCROLL_STATE_IDLE && firstVisibleItem == 0 && childCount > 0 && !recyclerView.canScrollVertically(-1)) {//top of recycler view
                    endTime = System.currentTimeMillis();
                    if (currentOnTop) {
                        moveToBottom(true);
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        mSelectorLayout.setOnTouchEventCallback(this);
        // Toolbar
        mFolderTv.setOnClickListener(v -> showChooseFolderDialog());
        mFolderTvArrow.setOnClickListener(v -> showChooseFolderDialog());

        // The default portrait preview is screenW tall and screenW * storyRatio wide, matching
        // mSimpleIv.
        ViewGroup.LayoutParams layoutParams = mContainerTop.getLayoutParams();
        layoutParams.height = screenW;
        layoutParams.width = (int) (layoutParams.height * storyRatio);
        mContainerTop.setLayoutParams(layoutParams);
        scaleButton.setOnClickListener(v -> {
            // Flips the current item between scaleMode 0 (cover) and 1, then re-applies the fit
            // for image or video.
            mMediaInfo.scaleMode = mMediaInfo.scaleMode == 0 ? 1 : 0;
            updateScaleRange();
        });

        horizontalButton.setOnClickListener(v -> {
            v.setSelected(!v.isSelected());
            RelativeLayout.LayoutParams ps = (RelativeLayout.LayoutParams) mContainerTop.getLayoutParams();
            // Horizontal preview: full width, height width * storyRatio, centred in the screenW
            // square through its margins; 1080 at 0.5625 gives height 607, top 236 and bottom 237.
            if (isHorizontalMode()) {
                ps.width = screenW;
                ps.height = (int) (ps.width * storyRatio);
                ps.topMargin = (ps.width - ps.height) / 2;
                ps.bottomMargin = ps.width - ps.height - ps.topMargin;
                mContainerTop.setLayoutParams(ps);
            } else {
                ps.height = screenW;
                ps.width = (int) (ps.height * storyRatio);
                ps.topMargin = 0;
                ps.bottomMargin = 0;
                mContainerTop.setLayoutParams(ps);
            }
            // Stores the choice on the item (2 horizontal, 1 vertical) so setPrevVideo can restore
            // it, then re-fits the player.
            mMediaInfo.horizontalMode = v.isSelected() ? 2 : 1;
            playerZoom(mMediaInfo);
        });
    }

    /**
     * For video only the player layout is recomputed. For images the PhotoView scale levels are
     * reset so that scale 1 fits the image and the chosen minimum either fits or covers the
     * preview.
     */
    private void updateScaleRange() {
        if (previewVideo) {
            playerZoom(mMediaInfo);
            return;
        }
        float mediaRatio = mMediaInfo.mImageSize.mWidth * 1.0f / mMediaInfo.mImageSize.mHeight;
        mPhotoView.setZoomTransitionDuration(40);
        // Cover case: the minimum scale is whichever of mediaRatio / storyRatio or its inverse is
        // at least 1. A square image in a 0.5625 preview gets 1.778, with the other levels at
        // 1.75x and 3x that.
        if (mMediaInfo.scaleMode == 0 || mediaRatio < storyRatio) {
            float min = mediaRatio / storyRatio;
            if (min < 1) {
                min = 1 / min;
            }
            mPhotoView.setScaleLevels(min, 1.75f * min, 3f * min);
            mPhotoView.setScale(min, true);
        } else {
            mPhotoView.setScaleLevels(1f, 1.75f, 3f);
            mPhotoView.setScale(1f, true);
        }
        // the media counts as not prepared until the zoom has settled
        enableTime = System.currentTimeMillis() + WAITING_TIME;
    }

    public void showChooseFolderDialog() {
        // The bubble is only shown on first use (see checkSavedFolderBubble); marking it used here
        // keeps it from appearing again.
        if (showSavedBubble) {
            // dismiss bubble
            SettingHelper.getInstance().setFeatureHasUsed("bubble_gallery_saved");
        }

        FolderListAdapter adapter = new FolderListAdapter(this, this);
        adapter.addAll(mPresenter.getFolders());

        View view = LayoutInflater.from(this).inflate(R.layout.popup_choose_folder, null);
        RecyclerView folderRv = view.findViewById(R.id.recycler_view);
        folderRv.setHasFixedSize(true);
        folderRv.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        folderRv.setAdapter(adapter);

        // Full-width (-1), half-screen-height focusable popup under the toolbar; the adapter
        // receives it so a folder pick can dismiss it.
        PopupWindow popupWindow = new PopupWindow(view, -1, PixelUtils.getScreenHeight(this) / 2, true);
        adapter.setPopupWindow(popupWindow);
        popupWindow.setAnimationStyle(R.style.AccountSelectorDialogAnimationStyle);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        popupWindow.showAsDropDown(mToolbar);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        getWindow().setAttributes(lp);
        // The arrow rotates 0 to 180 degrees on open and back on dismiss, in 200 ms each way.
        popupWindow.setOnDismissListener(() -> {
            ObjectAnimator arrowAnimator = ObjectAnimator.ofFloat(mFolderTvArrow, "rotation", 180f, 0f);
            arrowAnimator.setDuration(200);
            arrowAnimator.start();
        });

        ObjectAnimator arrowAnimator = ObjectAnimator.ofFloat(mFolderTvArrow, "rotation", 0f, 180f);
        arrowAnimator.setDuration(200);
        arrowAnimator.start();
    }

    @Override
    public void onMaterialListItemSelected(PopupWindow popupWindow, GalleryFolder folder) {
        if (folder.isSavedFolder() || folder.isEvbevikLibFolder() || folder.isFavoriteScheduleFolder()) {
            SettingHelper.getInstance().setLastFolderServerType(folder.mPath,  isIGTV ? 3 : 2);
        }
        if (folder.isSavedFolder()) {
            // Item cap defaults to 20 when the caller sent no maxCount.
            int max = getIntent().getIntExtra("maxCount", 20);
            PostGroupActivity.startPageFromGallery(this, isIGTV ? 2 : 1, editMode, max, toBulk(), !toBulk(), REQ_TO_SAVED);
        } else if (folder.isEvbevikLibFolder() || folder.isTkSavedFolder()) {
            // Library-style folders default to 20 items in bulk mode and 10 otherwise.
            int max = getIntent().getIntExtra("maxCount", toBulk() ? 20 : 10);
            if (folder.isEvbevikLibFolder()) {
                EvbevikLibraryActivity.startPage(this, REQ_TO_EVBEVIK_LIB, isIGTV ? 3 : 2, toBulk(), editMode, 0, 0, max);
            } else {
                TkSavedActivity.startPage(this, REQ_TO_EVBEVIK_LIB, isIGTV ? 3 : 2, toBulk(), editMode, 0, 0, max, true);
            }
        } else if (folder.isFavoriteScheduleFolder()) {
            // Selection mode 2 is passed when bulk or bulk-add-media is active, otherwise 0.
            FavoriteScheduleActivity.startPageSelectSchedule(this, REQ_TO_FAVORITE_SCHEDULE, isIGTV ? 2 : 1, editMode,
                    toBulk() || isBulkAddMedia() ? 2 : 0,
                    false, false);
        } else {
            // A normal folder clears the remembered special folder, replaces the grid contents,
            // drops the selection and previews the first item; an empty item list would throw
            // here.
            SettingHelper.getInstance().setLastFolderStory(folder.mPath);
            SettingHelper.getInstance().setLastFolderServerType(null, isIGTV ? 3 : 2);
            mGalleryItemAdapter.addNew(folder.mImgInfos, folder.mFolderName);
            mGalleryItemAdapter.clearSelected();
            setTitle(folder.mFolderName);
            onMediaItemClick(0, folder.mImgInfos.get(0));
        }
        // The popup is null when initialize restores a special folder.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    private void setupRecyclerView() {
        // isTikTok() uses four columns, all other modes three.
        mGridLayoutManager = new GridLayoutManager(this, isTikTok() ? 4 : 3);
        mGridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // With drafts showing, positions 0 and showDraftCount + 1 take the full row and
                // all others one cell. With 5 drafts, positions 0 and 6 span the row and 1 to 5
                // are draft cells.
                if (showDraftCount == 0) return 1;
                int titlePosition = 0;
                int itemCount = showDraftCount + 1;
                if (position != titlePosition && position != itemCount) {
                    return 1;
                }
                return mGridLayoutManager.getSpanCount();
            }
        });
        mRecyclerView.setLayoutManager(mGridLayoutManager);
        mGalleryItemAdapter = new GalleryItemAdapter(new ArrayList<>(), mRecyclerView, this, isIGTV);
        mGalleryItemAdapter.setPageType(mPageType);
        // multi-select
        if (mPageType == 2 && !editMode && toBulk()) {
            mGalleryItemAdapter.setMaxCount(20);
        } else if (mPageType == 2 && editMode) {
            int max = getIntent().getIntExtra("maxCount", -1);
            if (max > 0) {
                mGalleryItemAdapter.setMaxCount(max);
                mGalleryItemAdapter.setOnCheckableStateChangeListener(this);
            }
        }
        mGalleryItemAdapter.setOnGalleryItemCallback(this);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(mGalleryItemAdapter);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    @Override
    public void onChange(boolean hasMax) {
        maxScheduleView.setVisibility(hasMax ? View.INVISIBLE : View.VISIBLE);
    }

    @Override
    public GalleryItemAdapter getAdapter() {
        return mGalleryItemAdapter;
    }

    @Override
    public void setTitle(String str) {
        // Null or empty titles are ignored, so the previous folder name stays.
        if (!TextUtils.isEmpty(str)) {
            mFolderTv.setText(str);
        }
    }

    private void setupToolbar() {
        mBackIcon.setOnClickListener(v -> finish());
        mTvRight.setOnClickListener(v -> {
            // Checks run in this order: no folders loaded means a silent return, an empty
            // selection shows a toast, then each non-draft item is tested and the first failure
            // stops with its message. Drafts skip the size and duration checks.
            ArrayList<MediaInfo> selectItems = mGalleryItemAdapter.getSelectItems();

            if (mPresenter.getFolders() == null || mPresenter.getFolders().size() == 0) {
                return;
            }

            if (selectItems.size() == 0) {
                showToast(getString(R.string.media_null));
                return;
            } else {
                for (MediaInfo item : selectItems) {
                    if (item.isDraft()) {
                        continue;
                    }
                    int checkImageSizeInit = item.checkImageSizeInit();
                    if (checkImageSizeInit == 1) {
                        showToast(R.string.media_on_loading);
                        return;
                    } else if (checkImageSizeInit == 2) {
                        showToast(R.string.media_cannot_get_size);
                        return;
                    } else if (!isIGTV && item.mImageSize.isVideoTimeInvalid4Story()) {
                        showMaterialDialog(getString(R.string.video_invalid_title), getString(R.string.story_video_time_invalid), false, null);
                        return;
                    } else if (isIGTV && item.mImageSize.isVideoTimeInvalid4Reel()) {
                        showError(R.string.video_time_invalid_reel);
                        return;
                    } else if (isIGTV && Utility.ss_hasTwitter() && item.mImageSize.isVideoTimeInvalid4Twitter()) {
                        showError(SU.format(getString(R.string.video_time_invalid_tw_post), 140));
                        return;
                    }
                }
            }

            // Matrix state is cleared on the adapter before the presenter takes the selection.
            mGalleryItemAdapter.remMatrix();
            mPresenter.onNext(this, selectItems);
        });
    }

    @Override
    public boolean isCurrentMediaPrepared() {
        return !mGalleryItemAdapter.isMultiple() || System.currentTimeMillis() > enableTime;
    }

    @Override
    public void onMediaItemClick(int position, MediaInfo item) {
        // Expanding pushes the grid down, so it is scrolled by screenW - 45dp, or only by the
        // tapped cell's Y when the cell plus 45dp lies within screenW.
        if (currentOnTop) {
            moveToBottom(false);
            // scroll to top
            RecyclerView.ViewHolder holder = mRecyclerView.findViewHolderForLayoutPosition(position);
            if (holder != null && (holder.itemView.getY() + PxUtils.dp2px(this, 45)) < screenW) {
                mRecyclerView.scrollBy(0, (int) holder.itemView.getY());
            } else {
                mRecyclerView.scrollBy(0, screenW - PxUtils.dp2px(this, 45));
            }
        }
        mMediaInfo = item;
        // Remote items show only their cover in mSimpleIv; the player is paused and the scale
        // button hidden.
        if (item.mPath.startsWith("http")) {
            mPhotoView.setVisibility(View.INVISIBLE);
            if (player != null) player.setPlayWhenReady(false);
            mMovieWrapperView.setVisibility(View.INVISIBLE);
            mContainerTop.setBackgroundColor(getColor(R.color.transparent));
            scaleButton.setVisibility(View.INVISIBLE);
            mSimpleIv.setVisibility(View.VISIBLE);
            Glide.with(this).load(item.coverPath)
                    .placeholder(R.mipmap.ic_dafelut_placeholder)
                    .error(R.mipmap.ic_dafelut_placeholder)
                    .into(mSimpleIv);
        } else {
            if (isTikTok()) {
                scaleButton.setVisibility(View.INVISIBLE);
            } else {
                scaleButton.setVisibility(View.VISIBLE);
            }
            mSimpleIv.setVisibility(View.INVISIBLE);
            // Local items whose mime type is neither video nor image change only the visibility
            // state above and mMediaInfo.
            if (item.mimeType.startsWith("video")) {
                enableTime = System.currentTimeMillis() + 200;
                setPrevVideo(item);
            } else if (item.mimeType.startsWith("image")) {
                setPrevImage(item);
            }
        }
    }

    @Override
    public Matrix getMatrix() {
        return mPhotoView.getImageMatrix();
    }

    @Override
    public List<MediaInfo> getDrafts() {
        List<MediaInfo> draftList = new ArrayList<>();
        // Edit mode and page type 3 return an empty list; otherwise bulk mode asks
        // Utility.getDraftsBulk with 6, 3 or 4 by mode, and single mode uses the per-mode draft
        // getters.
        if (!editMode && mPageType != 3) {
            int publisherId = AccountHelper.getCurrentPublisherId();
            draftList = toBulk() ?
                     (isIGTV ? Utility.getDraftsBulk(publisherId, 6)
                    : isTikTok() ? Utility.getDraftsBulk(publisherId, 3)
                    : Utility.getDraftsBulk(publisherId, 4))
                     : (isIGTV ? Utility.getDrafts_IGTV(publisherId)
                      : isTikTok() ? Utility.getDrafts_post(publisherId)
                      : Utility.getDrafts_story(publisherId));
        }
        return draftList;
    }

    @Override
    public String getDraftTitle() {
        return toBulk() ? getString(R.string.bulk_drafts)
                : isIGTV ? getString(R.string.reel_drafts)
                : isTikTok() ? getString(R.string.drafts)
                : getString(R.string.story_drafts);
    }

    @Override
    public void updateDraftCount(int count) {
        showDraftCount = count;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Playback resumes only for a local video (mSimpleIv hidden) and rebuilds the player if
        // releasePlayer or a cut has dropped it.
        if (mMediaInfo != null && mMediaInfo.isVideo() && mSimpleIv.getVisibility() != View.VISIBLE) {
            if (player != null) {
                player.setPlayWhenReady(true);
            } else {
                initPlayer(mMediaInfo);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (player != null) {
            player.setPlayWhenReady(false);
        }
    }

    @Override
    protected void onDestroy() {
        // Releasing here and clearing the field keeps onResume and initPlayer from using a
        // released player.
        super.onDestroy();
        if (player != null) {
            player.release();
            player = null;
        }
        if (receiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
        }
    }

    @Override
    public void setPrevImage(MediaInfo item) {
        previewVideo = false;
        // Image size is read synchronously before Glide loads, because updateScaleRange needs it
        // once the bitmap is ready.
        item.mImageSize = Utility.getImageSize(item.mUri, item.mimeType);
        setBackgroundBlur(item.getThumbnail(this), item.mImageSize.rotate);
        mMediaInfo = item;
        if (player != null) {
            player.setPlayWhenReady(false);
        }
        mMovieWrapperView.setVisibility(View.INVISIBLE);
        if (!mPhotoView.isShown()) {
            mPhotoView.setVisibility(View.VISIBLE);
        }
        Glide.with(this).load(item.mUri).asBitmap()
                .placeholder(R.mipmap.ic_dafelut_placeholder_high)
                .error(R.mipmap.ic_dafelut_placeholder_high)
                .listener(new RequestListener<Uri, Bitmap>() {
                    @Override
                    public boolean onException(Exception e, Uri model, Target<Bitmap> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, Uri model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        updateScaleRange();
                        return false;
                    }
                })
                .into(mPhotoView);
    }


    @Override
    public void setPrevVideo(MediaInfo item) {

        previewVideo = true;
        item.mImageSize = Utility.getVideoImageSize(item.mUri, item.mimeType);
        setBackgroundBlur(item.getThumbnail(this), item.mImageSize.rotate);
        mMediaInfo = item;
        if (player != null) {
            player.setPlayWhenReady(true);
        }
        mMovieWrapperView.setVisibility(View.VISIBLE);
        if (mPhotoView.isShown()) {
            mPhotoView.setVisibility(View.INVISIBLE);
        }
        // When the horizontal toggle is offered, an item with horizontalMode 0 is judged by its
        // pixels (wider than tall means horizontal), otherwise by its stored choice. A mismatch
        // clicks the button, which resizes the container, stores the mode and calls playerZoom; a
        // match just stores the mode.
        if (horizontalButton.getVisibility() == View.VISIBLE) {
            boolean isHh = false;
            if (item.horizontalMode == 0) {
                int[] videoSize = item.getVideoSize();
                isHh = videoSize[0] > videoSize[1];
            } else {
                isHh = item.isHorizontalMode();
            }
            if (isHh != isHorizontalMode()) {
                horizontalButton.callOnClick();
            } else {
                item.horizontalMode = isHh ? 2 : 1;
            }
        }
        initPlayer(item);
    }

    private void setBackgroundBlur(Bitmap blurBitmap, int rotate) {
        // isTikTok() previews get a transparent background instead of the blurred thumbnail.
        if (isTikTok()) {
            mContainerTop.setBackground(new ColorDrawable(0));
            return;
        }
        blurBitmap = Utility.createBlurBackground(this, blurBitmap, rotate, false);
        mContainerTop.setBackground(new BitmapDrawable(getResources(), blurBitmap));
    }

    private void checkSavedFolderBubble() {
        // Shown only while the feature is still unused and the presenter's savedExternalIds set is
        // not empty.
        if (!SettingHelper.getInstance().isFeatureFirstUse("bubble_gallery_saved")
                || PreSearchRepostPresenter.savedExternalIds.isEmpty()) {
            return;
        }
        showSavedBubble = true;
        final String placeHolder = "icon1122336655";
        mToolbar.postDelayed(() -> {
            String msg = getString(R.string.view_saved_album, placeHolder);
            int index = msg.indexOf(placeHolder);
            // The span covers index to index + length + offset, which is the whole placeholder
            // token, so the token is drawn as the 36dp icon.
            int length = placeHolder.length() - 1;
            int offset = 1;
            SpannableString bubbleText = new SpannableString(msg);
            Drawable icon = ContextCompat.getDrawable(this, R.mipmap.saved_on);
            int size = PxUtils.dp2px(this, 36);
            icon.setBounds(0, 0, size, size);
            CenteredImageSpan span = new CenteredImageSpan(icon);
            bubbleText.setSpan(span, index, index + length + offset, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            int screenWidth = PixelUtils.getScreenWidth(this);
            int textMaxWidth = screenWidth - PxUtils.dp2px(this, 40);
            // The bubble text may be as wide as the screen minus 40dp; the bubble is drawn under
            // the toolbar after 600 ms.
            UiUtils.BubbleBean bubbleBean = new UiUtils.BubbleBean(screenWidth, textMaxWidth, bubbleText, 1, PxUtils.dp2px(this, 70));
            bubbleBean.setLineCount(1);
            bubbleBean.setyOffset(PxUtils.dp2px(this, 8));
            bubbleBean.setHideCloseIcon(true);
            UiUtils.showBubblePopup(mToolbar, this, bubbleBean);
        }, 600);
    }

    @Override
    public float getPreviewRatio() {
        return storyRatio;
    }

    @Override
    public boolean toBulk() {
        return getIntent().getBooleanExtra("bulk", false);
    }

    @Override
    public boolean showSavedFolder() {
        // The saved folder needs page type 2, no cover selection and a user that is not flagged
        // new; in edit mode it is offered only for bulk or bulk-add-media.
        return !isSelectVideoCover()
                && !AccountHelper.getEvbevikAccount().isNewUser_0711()
                && mPageType == 2
                && (!editMode || toBulk() || isBulkAddMedia());
    }

    @Override
    public boolean showEvbevikLibFolder() {
        return !isSelectVideoCover() && mPageType == 2;
    }

    @Override
    public boolean showFavoriteScheduleFolder() {
        return !isSelectVideoCover() && mPageType == 2;
    }

    @Override
    public boolean isSelectVideoCover() {
        return getIntent().getBooleanExtra("selectVideoCover", false);
    }

    private boolean isBulkAddMedia() {
        return getIntent().getBooleanExtra("bulkAddMedia", false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any OK result from the editors, special folders or edit screen is passed straight back
        // to this screen's caller, and this screen finishes.
        if (Activity.RESULT_OK == resultCode) {
            // do next with return result
            switch (requestCode) {
                case GPUImageActivityKt.REQ_IMAGE_EDIT:
                case GPUVideoActivity1.REQ_VIDEO_EDIT:
                    setResult(RESULT_OK, data);
                    finish();
                    break;
                case REQ_TO_SAVED:
                case REQ_TO_EVBEVIK_LIB:
                case REQ_TO_FAVORITE_SCHEDULE:
                    setResult(RESULT_OK, data);
                    finish();
                    break;
                case REQ_TO_EDIT:
                    setResult(RESULT_OK, data);
                    finish();
                    break;
                // Returning from draft management rebuilds the draft list with mode 1; the
                // broadcast receiver uses mode 2.
                case ManageDraftActivity.REQ_MANAGE_DRAFT: {
                    // refresh drafts
                    mGalleryItemAdapter.updateDrafts(getDrafts(), 1);
                    break;
                }

                default:
                    break;
            }
        } else {
            // A cancelled special folder forgets the remembered folder, so initialize does not
            // reopen it next time.
            switch (requestCode) {
                case REQ_TO_SAVED:
                case REQ_TO_EVBEVIK_LIB:
                case REQ_TO_FAVORITE_SCHEDULE:
                    SettingHelper.getInstance().setLastFolderServerType(null, isIGTV ? 3 : 2);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Refreshes drafts when the draft-update broadcast arrives, skipped once the activity is
     * destroyed or before the adapter exists.
     */
    private class MyReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.evbevik.action_update_draft".equals(intent.getAction()) && !isDestroyed() && mGalleryItemAdapter != null) {
                mGalleryItemAdapter.updateDrafts(getDrafts(), 2);
            }
        }
    }

    /**
     * Fills the extras that initialize reads; the caller gets the result under its own reqCode.
     */
    public static void openGallery(Activity context, int type, boolean toBulk, boolean isIGTV, boolean editMode, int reqCode) {
        Intent intent = new Intent(context, StoryGalleryActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("type", type);
        intent.putExtra("bulk", toBulk);
        intent.putExtra("isIGTV", isIGTV);
        intent.putExtra("editMode", editMode);
        context.startActivityForResult(intent, reqCode);
    }

    /**
     * Always edit mode with bulkAddMedia set; page type 4 for isTikTok, otherwise 2, with the
     * caller's maxCount as the cap.
     */
    public static void openGalleryBulkAddMedia(Activity context, int maxCount, boolean isIGTV, boolean isTikTok) {
        Intent intent = new Intent(context, StoryGalleryActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("type", isTikTok? 4:2);
        intent.putExtra("editMode", true);
        intent.putExtra("maxCount", maxCount);
        intent.putExtra("isIGTV", isIGTV);
        intent.putExtra("bulkAddMedia", true);
        context.startActivityForResult(intent, EDIT_RESULT_FLAG);
    }

    @Override
    public void onLoadFinish() {
        mProgress.setVisibility(View.GONE);
        mProgressBg.setVisibility(View.GONE);

        // Multi-select is on for page type 2 unless isIGTV is set without bulk or bulk-add-media,
        // and for page type 4 only with bulk or bulk-add-media. Change animations are turned off
        // on the DefaultItemAnimator installed in setupRecyclerView.
        if (mPageType == 2 && (!isIGTV || toBulk() || isBulkAddMedia())) {
            mGalleryItemAdapter.setMultiple(true);
            ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        } else if (mPageType == 4 && (toBulk() || isBulkAddMedia())) {
            mGalleryItemAdapter.setMultiple(true);
            ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        }

        checkSavedFolderBubble();
    }

    @Override
    public void releasePlayer() {
        if (player != null) {
            player.release();
            player = null;
        }
    }

    @Override
    public void cutMediaStart(int count, int index, boolean horizontal) {
        // Starts the bar at 0 for horizontal media and at 1 otherwise; index is zero-based, so
        // index 0 of 3 is shown as 1 and 3.
        float progress = horizontal ? 0 : 1;
        mediaIndexText = SU.format(getString(R.string.processing_format), index + 1, count);
        updateLoadingCutMedia(progress, mediaIndexText);
    }

    @Override
    public void cutVideo(MediaInfo item) {
        isOverlaying = false;
        VideoProcessor vp = new VideoProcessor();
        vp.setStory(true);
        vp.setIsIGTV(isIGTV);
        vp.setTikTok(isTikTok());
        // With scaleMode 0 the cut's progress is shown as is. Otherwise the cut fills 0 to 0.5 and
        // the overlay 0.5 to 1, so overlay progress 0.4 shows as 0.7.
        vp.setProgressListener(progress -> {
            if (item.scaleMode == 0) {
                updateLoadingCutMedia(progress, mediaIndexText);
            } else {
                float p = (isOverlaying ? 0.5f : 0) + 0.5f * progress;
                updateLoadingCutMedia(p, mediaIndexText);
            }
        });
        int[] vs = item.getVideoSize();
        float mediaRatio = (float)vs[0] / vs[1];
        // Portrait videos narrower than the preview and horizontal ones wider than 1 / storyRatio
        // are cover cases in playerZoom, so they are forced to scaleMode 0 and get no background
        // composite.
        if (!isTikTok()) {
            if (!item.isHorizontalMode() && mediaRatio < storyRatio) {
                item.scaleMode = 0;
            } else if (item.isHorizontalMode() && mediaRatio > (1 / storyRatio)) {//视频横放了
                item.scaleMode = 0;
            }
        }
        vp.initializeCutVideo(this, item, (isSuccessful, msg) -> {
            // Failures hide the loading state and post the error through mBackIcon so it is shown
            // on the UI thread.
            if (!isSuccessful) {
                hideLoading();
                mBackIcon.post(() -> showError(R.string.media_cannot_get_size));
                return;
            }

            // Without a scale mode, or in isTikTok() mode, the cut file is final.
            if (item.scaleMode == 0 || isTikTok()) {
                onCutVideoFinished();
                return;
            }

            // The background canvas keeps the cut's height (horizontal) or width (portrait) and
            // derives the other side from storyRatio; a 1080-wide portrait cut at 0.5625 gives
            // 1920 tall. Both sides are then rounded up to even numbers.
            int[] videoSize = Utility.extractVideoSize(item.cutPath);
            int wth, hgt;
            if (item.isHorizontalMode()) {
                hgt = videoSize[1];
                wth = (int) (hgt / storyRatio);
            } else {
                wth = videoSize[0];
                hgt = (int) (wth / storyRatio);
            }
            if (wth % 2 != 0) {
                wth += 1;
            }
            if (hgt % 2 != 0) {
                hgt += 1;
            }

            Context context = getActivity();
            Bitmap bgBitmap = Bitmap.createBitmap(wth, hgt, Bitmap.Config.ARGB_8888);
            Canvas canvasOverlay = new Canvas(bgBitmap);
            Rect dstRect = new Rect(0, 0, wth, hgt);

            // The blurred thumbnail is stretched over the whole canvas.
            Bitmap blurBitmap = Utility.createBlurBackground(context, item.getThumbnail(context), item.mImageSize.rotate, true);
            canvasOverlay.drawBitmap(blurBitmap, null, dstRect, null);

            // Offsets that centre the video in the canvas use the source video's ratio: a square
            // video in a 1080x1920 canvas gets vY = (1920 - 1080) / 2 = 420.
            int vY = (int) ((hgt - wth / mediaRatio) / 2);  // Vertical coordinate vY
            int vX = (int) ((wth - hgt * mediaRatio) / 2);

            // draw first frame
            Bitmap videoFrameBitmap = BitmapUtils.generateVideoFrame(item.cutPath);
            if (videoFrameBitmap != null) {
                // The first frame is shrunk by 4 px along the centring axis and drawn 2 px in from
                // the video's offset.
                int w1 = item.isHorizontalMode() ? videoFrameBitmap.getWidth() - 4 : videoFrameBitmap.getWidth();
                int h1 = item.isHorizontalMode() ? videoFrameBitmap.getHeight() : videoFrameBitmap.getHeight() - 4;
                Bitmap videoFirstFrame = Bitmap.createScaledBitmap(videoFrameBitmap, w1, h1, false);
                if (item.isHorizontalMode()) {
                    canvasOverlay.drawBitmap(videoFirstFrame, vX + 2, 0, null);
                } else {
                    canvasOverlay.drawBitmap(videoFirstFrame, 0, vY + 2, null);
                }
            }

            // The composite is saved as a timestamped JPEG in the cache directory and deleted
            // after the overlay, whether it succeeds or fails.
            String overlayPath = FileUtils.getCacheOriginDir(context) + File.separator
                    + "bg" + System.currentTimeMillis() + ".jpg";
            FileUtils.saveBitmap(bgBitmap, overlayPath);

            isOverlaying = true;
            // The offset is passed only along the centring axis: vX for horizontal, vY for
            // portrait.
            vp.videoOverlay(context, overlayPath, item.cutPath, item.isHorizontalMode() ? vX : 0, item.isHorizontalMode() ? 0 : vY, (isSuccessful1, overlayFilePath) -> {
                if (!isSuccessful1) {
                    new File(overlayPath).delete();
                    hideLoading();
                    mBackIcon.post(() -> showError(R.string.media_cannot_get_size));
                    return;
                }

                // The overlaid file replaces the cut path, and a new cover is taken from its first
                // frame, reshaped by changeRatio2IGTVCover when isIGTV is set.
                item.cutPath = overlayFilePath;

                // need change ratio of the IGTV cover
                Bitmap storeBitmap = BitmapUtils.generateVideoFrame(overlayFilePath);
                if (isIGTV && storeBitmap != null) {
                    storeBitmap = Utility.changeRatio2IGTVCover(storeBitmap);
                }

                item.coverPath = FileUtils.getCacheOriginDir(context) + File.separator + System.currentTimeMillis() + "cover.jpg";
                FileUtils.saveBitmap(storeBitmap, item.coverPath);
                new File(overlayPath).delete();

                onCutVideoFinished();
            });

        });
    }

    // cut finished
    public void onCutVideoFinished() {
        mPresenter.cutVideoCallback();
    }
}
