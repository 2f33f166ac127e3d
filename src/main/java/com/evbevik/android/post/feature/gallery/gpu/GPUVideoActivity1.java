/*
 * Edits a video before posting. The user either picks a cover frame by tapping a strip of seven
 * thumbnails, or switches to a filter list whose choice is shown on the cover preview. initData
 * reads the launch extras, creates the presenter and opens the video with
 * FFmpegMediaMetadataRetriever, and initView, bindClick and the thumbnail loader build on that
 * state. mSelectedCover is never replaced by a filtered image, mFilterConfig holds the current
 * filter, and selectedCover holds the chosen time in milliseconds. The done button writes the
 * filtered cover JPEG and passes selectedCover to the presenter, and the static helpers pack the
 * extras the activity reads back.
 */
package com.evbevik.android.post.feature.gallery.gpu;

import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evbevik.android.post.R;
import com.evbevik.android.post.bean.MediaExtraData;
import com.evbevik.android.post.feature.base.BaseActivity;
import com.evbevik.android.post.feature.gallery.GalleryPreviewActivity;
import com.evbevik.android.post.feature.gallery.entity.MediaInfo;
import com.evbevik.android.post.feature.gallery.gpu.adapter.FilterPreviewAdapter;
import com.evbevik.android.post.feature.story.StoryGalleryActivity;
import com.evbevik.android.post.utils.Constant;
import com.evbevik.android.post.utils.FileUtils;
import com.evbevik.android.post.utils.PixelUtils;
import com.evbevik.android.post.utils.PxUtils;
import com.evbevik.android.post.utils.Utility;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.wysaid.nativePort.CGENativeLibrary;

import wseemann.media.FFmpegMediaMetadataRetriever;

public class GPUVideoActivity1 extends BaseActivity implements GPUVideoContract.View, FilterPreviewAdapter.OnFilterItemCallback, CGENativeLibrary.LoadImageCallback {

    @BindView(R.id.gpu_video_back)
    ImageView backIcon;
    @BindView(R.id.gpu_video_right)
    TextView doneTv;
    @BindView(R.id.gpu_video_sound)
    ImageView soundIcon;
    @BindView(R.id.gpu_video_recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.coverLayout)
    RelativeLayout mCoverLayout;
    @BindView(R.id.coverBg)
    LinearLayout mChooseCoverContainer;
    @BindView(R.id.tv_filter)
    ImageView mTabFilter;
    @BindView(R.id.tv_cover)
    ImageView mTabCover;
    @BindView(R.id.tv_change_media)
    ImageView changeMediaTv;
    @BindView(R.id.cover_tips)
    TextView mTips;
    @BindView(R.id.iv1)
    ImageView mImageView0;
    @BindView(R.id.iv2)
    ImageView mImageView1;
    @BindView(R.id.iv3)
    ImageView mImageView2;
    @BindView(R.id.iv4)
    ImageView mImageView3;
    @BindView(R.id.iv5)
    ImageView mImageView4;
    @BindView(R.id.iv6)
    ImageView mImageView5;
    @BindView(R.id.iv7)
    ImageView mImageView6;
    @BindView(R.id.gpu_video_cover_moving)
    ImageView coverMovingIv;
    @BindView(R.id.gpu_video_cover_preview)
    ImageView mPreviewIv;
    @BindView(R.id.gpu_video_duration)
    TextView durationTv;

    private FilterPreviewAdapter mItemAdapter;
    private GPUVideoContract.Presenter mPresenter;
    private String mFilterConfig;
    private boolean mEditMode;
    private FFmpegMediaMetadataRetriever metaRetriever;
    /**
     * Chosen cover time in milliseconds, multiplied by 1000 for getFrameAtTime and passed to
     * saveVideo; its starting value of 2 already counts as a selection in hasSelectCoverOrFilter.
     */
    private int selectedCover = 2;
    /**
     * Width in pixels of one strip thumbnail, set in initView; it sizes the moving overlay and
     * turns a touch x into a time.
     */
    private float itemWidth;
    private static final int PREVIEW_COVER_COUNT = 7;
    /**
     * Unfiltered cover bitmap; filters are applied to copies of it, so switching filters never
     * stacks effects.
     */
    private Bitmap mSelectedCover;
    /**
     * Video length in milliseconds, read from the retriever's duration metadata.
     */
    private long duration;
    /**
     * Set once a cover comes back from the cover picker, and it keeps hasSelectCoverOrFilter true
     * whatever selectedCover holds.
     */
    private boolean useCustomCover;
    private static final int REQ_IGTV_CHANGE_MEDIA = 3682;
    private static final int REQ_SELECT_VIDEO_COVER = 3681;
    static final int REQ_SCHEDULE_IGTV = 3683;
    private boolean isIGTV;
    private boolean isTiktok;
    /**
     * Image the filter thumbnails are rendered from; it starts as the launch cover path and is
     * replaced by each newly saved frame or picked cover.
     */
    private String filter_imagePath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gpu_video);
        ButterKnife.bind(this);
        initialize();
    }

    /**
     * initData must run first because initView reads isIGTV, mPresenter and metaRetriever;
     * bindClick must run before callOnClick, or the click would find no listener.
     */
    private void initialize() {
        initData();
        initView();
        bindClick();
        // Story-edit launches open straight on the filter tab, hide the tab row and never load the
        // frame strip.
        if (getIntent().getBooleanExtra("fromStoryEdit", false)) {
            mTabFilter.callOnClick();
            ((View) mTabFilter.getParent()).setVisibility(View.GONE);
        } else {
            setCoverFrames();
        }
    }

    private void initView() {
        setupToolbar();
        mPreviewIv.getLayoutParams().height = PixelUtils.getScreenWidth(this);
        mPreviewIv.requestLayout();
        // For example, a 1080 px screen with 20 dp = 60 px at density 3 gives (1080 − 60) / 7 ≈
        // 145.7 px per thumbnail; IGTV reserves 80 dp instead.
        itemWidth = (PixelUtils.getScreenWidth(this) - PxUtils.dp2px(this, isIGTV ? 80 : 20)) * 1f / PREVIEW_COVER_COUNT;
        coverMovingIv.getLayoutParams().width = (int) (itemWidth + PxUtils.dp2px(this, 2));
        coverMovingIv.requestLayout();
        // For IGTV the button opens the story gallery, whose result returns under
        // REQ_IGTV_CHANGE_MEDIA; otherwise it opens the gallery preview. onActivityResult handles
        // both.
        if (getIntent().getBooleanExtra("showChangeMedia", false)) {
            changeMediaTv.setVisibility(View.VISIBLE);
            changeMediaTv.setOnClickListener(v -> {
                if (isIGTV) {
                    StoryGalleryActivity.openGallery(this, 2, false, true, true, REQ_IGTV_CHANGE_MEDIA);
                } else {
                    GalleryPreviewActivity.openGalleryFromFilterPage(this);
                }
            });
        }
        if (mEditMode) {
            doneTv.setText(R.string.text_done);
        }
        // The screen starts on the cover tab; the filter list is built only when its tab is first
        // opened.
        mRecyclerView.setVisibility(View.GONE);
        mCoverLayout.setVisibility(View.VISIBLE);
        mTabCover.setSelected(true);

        Bitmap cover;
        // The saved cover file is used first; otherwise a frame is grabbed at 2 µs (times are
        // microseconds, as updateCover's ms × 1000 shows), which is the very start of the video.
        String path = mPresenter.getVideoCoverPath();
        if (path != null && new File(path).exists())
            cover = BitmapFactory.decodeFile(path);
        else
            cover = metaRetriever.getFrameAtTime(2L, FFmpegMediaMetadataRetriever.OPTION_CLOSEST);

        // IGTV covers are reshaped here and in updateCover, so every cover shown has the same
        // ratio.
        if (isIGTV) {
            cover = changeRatio2IGTVCover(cover);
        }

        mSelectedCover = cover;
        mPreviewIv.setImageBitmap(mSelectedCover);
        coverMovingIv.setImageBitmap(mSelectedCover);

        // The path is kept even when the file is missing, so the filter adapter gets the same path
        // that was tested above.
        filter_imagePath = path;
    }

    private void setupRecyclerView() {
        // Thumbnails render from filter_imagePath as it stands now; later cover changes reach the
        // adapter through updateFilterAdapter.
        mItemAdapter = new FilterPreviewAdapter(this, mRecyclerView, filter_imagePath);
        mItemAdapter.setItemCallback(this);

        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(mItemAdapter);
    }

    private void setupToolbar() {
        backIcon.setOnClickListener(v -> finish());

        doneTv.setOnClickListener(v -> {
            // Because selectedCover starts at 2, this holds unless a tap has mapped to 0 ms. When
            // it holds, the cover is re-rendered with the current filter and overwrites the file
            // at the data's coverPath.
            if (hasSelectCoverOrFilter() && mSelectedCover != null) {
                try {
                    Bitmap coverBitmap;
                    if (!TextUtils.isEmpty(mFilterConfig)) {
                        coverBitmap = CGENativeLibrary.cgeFilterImage_MultipleEffects(mSelectedCover, mFilterConfig, 1.0f);
                    } else {
                        coverBitmap = mSelectedCover;
                    }
                    File file = new File(mPresenter.getData().coverPath);
                    if (file.exists())
                        file.delete();
                    FileOutputStream out = new FileOutputStream(file);
                    coverBitmap.compress(Bitmap.CompressFormat.JPEG, Constant.JPG_COMPRESS_QUALITY, out);
                    out.flush();
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // Runs whether or not a cover file was written.
            mPresenter.saveVideo(selectedCover);
        });
    }

    private void initData() {
        isIGTV = getIntent().getBooleanExtra("isIGTV", false);
        isTiktok = getIntent().getBooleanExtra("isTiktok", false);
        MediaInfo mediaInfo = getIntent().getParcelableExtra("flag_data");
        mPresenter = new GPUVideoPresenter(this);
        // Registers loadImage and loadImageOK as the native filter library's image loader, with a
        // null argument handed back to them.
        CGENativeLibrary.setLoadImageCallback(this, null);
        mEditMode = getIntent().getBooleanExtra("flag_edit", false);
        mPresenter.setEditMode(mEditMode);
        mPresenter.setData(mediaInfo);

        mPresenter.setVideoCoverPath(getIntent().getStringExtra("filter_path"));

        metaRetriever = new FFmpegMediaMetadataRetriever();
        // The retriever stays open for the activity's life; the startup cover, the frame strip and
        // each cover pick all read from it.
        metaRetriever.setDataSource(mediaInfo.cutPath);
        // The duration metadata is a string in milliseconds.
        duration = Long.parseLong(metaRetriever.extractMetadata(FFmpegMediaMetadataRetriever.METADATA_KEY_DURATION));
        // The sound icon's selected state is the mute flag, and it starts set when the source
        // video is already muted.
        soundIcon.setSelected(Utility.isMutedVideo(mediaInfo.cutPath));
    }

    @Override
    public boolean hasSelectCoverOrFilter() {
        return !TextUtils.isEmpty(mFilterConfig) || selectedCover > 0 || useCustomCover;
    }

    @Override
    public boolean isIGTV() {
        return isIGTV;
    }

    @Override
    public boolean isTiktok() {
        return isTiktok;
    }

    private void bindClick() {
        // Tapping the tab that is already active is ignored.
        mTabFilter.setOnClickListener(v -> {
            if (mTabFilter.isSelected())
                return;
            mTabFilter.setSelected(true);
            mTabCover.setSelected(false);
            mRecyclerView.setVisibility(View.VISIBLE);
            mCoverLayout.setVisibility(View.GONE);

            // One-time lazy setup; hasSetupFilterRV is never reset.
            if (!hasSetupFilterRV) {
                setupRecyclerView();
                hasSetupFilterRV = true;
            }
        });
        mTabCover.setOnClickListener(v -> {
            if (mTabCover.isSelected())
                return;
            mTabFilter.setSelected(false);
            mTabCover.setSelected(true);
            mRecyclerView.setVisibility(View.GONE);
            mCoverLayout.setVisibility(View.VISIBLE);
        });
        mChooseCoverContainer.setOnTouchListener((v, event) -> {
            // Only the initial press picks a frame, and the listener returns false so the press is
            // not consumed.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                if (coverMovingIv.getVisibility() != View.VISIBLE) {
                    coverMovingIv.setVisibility(View.VISIBLE);
                }
                float x = event.getX();
                // Centres the overlay on the finger, shifted right by 9 dp.
                coverMovingIv.animate().x(x - itemWidth / 2 + PxUtils.dpToPx(this, 9));
                // map the touch position on the frame strip to a time in the video (ms)
                int index = (int) (x / (itemWidth * PREVIEW_COVER_COUNT) * duration);
                // For example, a strip of 7 × 145.7 ≈ 1020 px, x = 510 and a duration of 30000
                // give an index of 15000 ms; the cap at duration − 10 keeps taps past the strip's
                // end inside the video.
                selectedCover = Math.min(index, (int) (duration - 10));
                updateCover();
            }
            return false;
        });

        // Tapping the preview plays the cut video with the current filter and mute state.
        mPreviewIv.setOnClickListener(v -> VideoPreviewActivity.startPage(this, mPresenter.getData().cutPath, mFilterConfig, isMuted()));
        soundIcon.setOnClickListener(v -> soundIcon.setSelected(!soundIcon.isSelected()));
    }

    @Override
    public boolean isMuted() {
        return soundIcon.isSelected();
    }

    @Override
    public int getDuration() {
        // Milliseconds narrowed to int.
        return (int) duration;
    }

    private void updateCover() {
        // just() emits on io, showLoading runs on the main thread through the later subscribeOn,
        // frame extraction runs on a computation thread, and the result is handled on the main
        // thread.
        add(Observable.just("")
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> showLoading(null, disposable))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(Schedulers.computation())
                .map(res -> {
                    // Converts ms to µs, for example 15000 ms to 15,000,000 µs.
                    Bitmap bitmap = metaRetriever.getFrameAtTime(selectedCover * 1000L, FFmpegMediaMetadataRetriever.OPTION_CLOSEST);
                    // A null frame becomes an error, which hides the loading indicator and is only
                    // logged.
                    if (bitmap == null)
                        throw new IOException("metaRetriever.getFrameAtTime failed.");

                    // The filter is applied later, to the displayed image only.
                    return isIGTV ? changeRatio2IGTVCover(bitmap) : bitmap;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(res -> {
                    hideLoading();
                    // The unfiltered frame is stored; the filter goes on a copy that is only
                    // displayed.
                    mSelectedCover = res;
                    Bitmap shown = TextUtils.isEmpty(mFilterConfig) ? res
                            : CGENativeLibrary.cgeFilterImage_MultipleEffects(res, mFilterConfig, 1.0f);

                    mPreviewIv.setImageBitmap(shown);
                    coverMovingIv.setImageBitmap(shown);

                    // Each pick writes a new timestamped JPEG of the unfiltered frame. The filter
                    // thumbnails are then pointed at it.
                    FileUtils.saveBitmap(res, filter_imagePath = FileUtils.getThumbnailDir(GPUVideoActivity1.this)
                            + File.separator + System.currentTimeMillis() + "_fcover.jpg");
                    // Refreshes the filter thumbnails if the list has been built.
                    updateFilterAdapter();
                }, t -> {
                    hideLoading();
                    t.printStackTrace();
                }));
    }

    @Override
    public void setPresenter(GPUVideoContract.Presenter presenter) {

    }

    private void setCoverFrames() {
        // A worker thread does the extraction after a 100 ms post, and each frame is handed back
        // through setBitmap.
        backIcon.postDelayed(() -> new Thread(() -> {
            // Splits the video into seven equal slots and samples each slot's centre: interval is
            // half a slot in µs, and frame i sits at (2i + 1) × interval. For example, 14000 ms
            // gives 2000 ms slots, an interval of 1,000,000 µs and frames at 1 s, 3 s, … 13 s;
            // integer division drops remainders.
            long interval = (duration / PREVIEW_COVER_COUNT) / 2 * 1000;
            for (int i = 0; i < PREVIEW_COVER_COUNT; i++) {
                setBitmap(i, metaRetriever.getFrameAtTime((i * 2 + 1) * interval, FFmpegMediaMetadataRetriever.OPTION_CLOSEST));
            }
        }).start(), 100);
    }

    private void setBitmap(int index, Bitmap bitmap) {
        // Called from the worker thread, so the view update is posted to the UI thread; indices
        // outside 0–6 match no case and are dropped.
        runOnUiThread(() -> {
            switch (index) {
                case 0:
                    mImageView0.setImageBitmap(bitmap);
                    break;
                case 1:
                    mImageView1.setImageBitmap(bitmap);
                    break;
                case 2:
                    mImageView2.setImageBitmap(bitmap);
                    break;
                case 3:
                    mImageView3.setImageBitmap(bitmap);
                    break;
                case 4:
                    mImageView4.setImageBitmap(bitmap);
                    break;
                case 5:
                    mImageView5.setImageBitmap(bitmap);
                    break;
                case 6:
                    mImageView6.setImageBitmap(bitmap);
                    break;
            }
        });
    }


    @Override
    public void setVideoFilter(String filterConfig) {
        // Stored so later cover picks and the done button apply the same filter.
        mFilterConfig = filterConfig;
        // Always filters the unfiltered mSelectedCover, so a new filter replaces the old one; only
        // the large preview is updated, not the strip overlay.
        Bitmap bitmap = CGENativeLibrary.cgeFilterImage_MultipleEffects(mSelectedCover, filterConfig, 1.0f);
        mPreviewIv.setImageBitmap(bitmap);
    }

    private boolean hasSetupFilterRV;

    @Override
    public void onItemClick(int position, String name, String config) {
        // Forwards the tapped filter's position, name and config to the presenter.
        mPresenter.applyFilter(position, name, config);
    }

    @Override
    public Bitmap loadImage(String name, Object arg) {
        AssetManager am = getAssets();
        InputStream is = null;

        try {
            is = am.open(name);
            return BitmapFactory.decodeStream(is);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void loadImageOK(Bitmap bmp, Object arg) {
        // The bitmap is recycled here and must not be used after this call.
        bmp.recycle();
    }

    private Bitmap changeRatio2IGTVCover(Bitmap sourceCover) {
        return Utility.changeRatio2IGTVCover(sourceCover);
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored.
        if (resultCode == RESULT_OK) {
            if (requestCode == GalleryPreviewActivity.EDIT_RESULT_FLAG || requestCode == REQ_IGTV_CHANGE_MEDIA) {
                // Change-media results are relayed to this screen's caller with changeMedia set,
                // and this screen closes.
                data.putExtra("changeMedia", true);
                setResult(RESULT_OK, data);
                finish();
            } else if (requestCode == REQ_SELECT_VIDEO_COVER) {
                // A picked custom cover counts as a selection and replaces the strip choice; the
                // overlay is hidden because it no longer marks the cover.
                useCustomCover = true;
                String path = data.getStringExtra("cover_path");
                mSelectedCover = BitmapFactory.decodeFile(path);
                mPreviewIv.setImageBitmap(mSelectedCover);
                coverMovingIv.setVisibility(View.GONE);

                filter_imagePath = path;
                updateFilterAdapter();
            } else if (requestCode == REQ_SCHEDULE_IGTV) {
                // Scheduling results pass straight through to the caller.
                setResult(RESULT_OK, data);
                finish();
            }
        }
    }

    private void updateFilterAdapter() {
        // The adapter is null until the filter tab is first opened; it is then built from the
        // current filter_imagePath, so no update is lost.
        if (mItemAdapter != null)
            mItemAdapter.updateCover(filter_imagePath);
    }

    @Override public String getIGTVDescription() {
        // Read from the launch intent; null when the launcher put no value.
        return getIntent().getStringExtra("igtvDescription");
    }

    @Override public String getIGTVTitle() {
        return getIntent().getStringExtra("igtvTitle");
    }

    @Override public boolean fromInsRepost() {
        // False unless the launcher set it.
        return getIntent().getBooleanExtra("fromInsRepost", false);
    }

    /**
     * Request code used by every launch helper below; results return to the caller's
     * onActivityResult.
     */
    public static final int REQ_VIDEO_EDIT = 2424;

    public static void commonEditVideo(Activity aty, MediaInfo mediaInfo, boolean isEdit, boolean isShowChangeMedia,
                                        boolean isIGTV, boolean isTiktok, String igtvTitle, String igtvDesc, boolean fromInsRepost) {
        // The launch is skipped silently when there is no cover path.
        if (TextUtils.isEmpty(mediaInfo.coverPath)) {
            return;
        }
        Intent intent = new Intent(aty, GPUVideoActivity1.class);
        intent.putExtra("flag_edit", isEdit);
        intent.putExtra("flag_data", mediaInfo);
        // The cover path also seeds filter_path, which becomes the presenter's cover path and the
        // first thumbnail source.
        intent.putExtra("filter_path", mediaInfo.coverPath);
        intent.putExtra("showChangeMedia", isShowChangeMedia);
        intent.putExtra("isIGTV", isIGTV);
        intent.putExtra("isTiktok", isTiktok);
        intent.putExtra("igtvTitle", igtvTitle);
        intent.putExtra("igtvDescription", igtvDesc);
        intent.putExtra("fromInsRepost", fromInsRepost);
        aty.startActivityForResult(intent, REQ_VIDEO_EDIT, null);
    }

    public static void editVideo(Activity aty, MediaInfo mediaInfo, boolean isEdit, boolean isIGTV, boolean isTiktok) {
        // A plain edit: no change-media button, no IGTV title or description, and not a repost.
        commonEditVideo(aty, mediaInfo, isEdit, false, isIGTV, isTiktok, null, null, false);
    }

    public static void editVideoShowChangeMedia(Activity aty, String videoPath, String coverPath, MediaExtraData mediaExtraData, boolean isShowChangeMedia) {
        editVideoShowChangeMedia(aty, videoPath, coverPath, mediaExtraData, isShowChangeMedia, false);
    }

    public static void editVideoShowChangeMedia(Activity aty, String videoPath, String coverPath,
            MediaExtraData mediaExtraData, boolean isShowChangeMedia, boolean isIGTV) {
        MediaInfo mediaInfo = new MediaInfo();
        mediaInfo.cutPath = videoPath;
        // Takes the file name after the last separator, for example "/a/b/clip.mp4" becomes
        // "clip.mp4"; with no separator lastIndexOf is -1, so the whole path is kept.
        mediaInfo.mDisplayName = videoPath.substring(videoPath.lastIndexOf(File.separator) + 1);
        mediaInfo.coverPath = coverPath;
        mediaInfo.mediaExtraData = mediaExtraData;

        // Always edit mode and never Tiktok, and the empty-cover check in commonEditVideo still
        // applies.
        commonEditVideo(aty, mediaInfo, true, isShowChangeMedia, isIGTV, false, null, null, false);
    }

    public static void editVideoShowChangeMedia(Fragment fk, String videoPath, String coverPath, MediaExtraData mediaExtraData, boolean isShowChangeMedia, boolean isIGTV) {
        MediaInfo mediaInfo = new MediaInfo();
        mediaInfo.cutPath = videoPath;
        mediaInfo.mDisplayName = videoPath.substring(videoPath.lastIndexOf(File.separator) + 1);
        mediaInfo.coverPath = coverPath;
        mediaInfo.mediaExtraData = mediaExtraData;

        // The intent is built here directly, so unlike the Activity overload there is no
        // empty-cover check and no Tiktok, title, description or repost extras; the result is
        // delivered to the fragment.
        Intent intent = new Intent(fk.getActivity(), GPUVideoActivity1.class);
        intent.putExtra("flag_edit", true);
        intent.putExtra("flag_data", mediaInfo);
        intent.putExtra("filter_path", mediaInfo.coverPath);
        intent.putExtra("showChangeMedia", isShowChangeMedia);
        intent.putExtra("isIGTV", isIGTV);
        fk.startActivityForResult(intent, REQ_VIDEO_EDIT, null);
    }

    public static void editVideoStoryEdit(Activity aty, String videoPath, String coverPath, MediaExtraData mediaExtraData) {
        // Same empty-cover guard as commonEditVideo.
        if (TextUtils.isEmpty(coverPath)) return;

        MediaInfo mediaInfo = new MediaInfo();
        mediaInfo.cutPath = videoPath;
        mediaInfo.mDisplayName = videoPath.substring(videoPath.lastIndexOf(File.separator) + 1);
        mediaInfo.coverPath = coverPath;
        mediaInfo.mediaExtraData = mediaExtraData;

        Intent intent = new Intent(aty, GPUVideoActivity1.class);
        // fromStoryEdit makes initialize open the filter tab and hide the tab row.
        intent.putExtra("fromStoryEdit", true);
        intent.putExtra("flag_edit", true);
        intent.putExtra("flag_data", mediaInfo);
        intent.putExtra("filter_path", coverPath);
        aty.startActivityForResult(intent, REQ_VIDEO_EDIT, null);
    }
}
