/*
 * Shows a picked image in a zoomable PhotoView under a grid overlay, lets the user choose one of
 * several column-by-row layouts, and cuts the visible image into one piece per grid cell.
 * startPage passes the file Uri, pixel size and rotation. init fits that size to the usable screen
 * area and records initRate, the number of source pixels per screen pixel at scale 1. Choosing a
 * layout rescales the photo so it covers the grid. The toolbar action turns the current matrix
 * offset and scale back into source-pixel coordinates for ImageProcessor on a worker thread. On
 * success, AddPostTimeActivity opens, and its time and zone are returned together with the paths
 * of the cut files.
 */
package com.evbevik.android.post.feature.draganddrop.crop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evbevik.android.post.R;
import com.evbevik.android.post.feature.base.BaseActivity;
import com.evbevik.android.post.utils.FileUtils;
import com.evbevik.android.post.utils.ImageProcessor;
import com.evbevik.android.post.utils.LogUtils;
import com.evbevik.android.post.utils.PixelUtils;
import com.evbevik.android.post.utils.PxUtils;
import com.evbevik.android.post.utils.Utility;
import com.evbevik.android.post.widget.GridLineView;
import com.evbevik.android.post.widget.TextToolbar;
import com.bumptech.glide.Glide;
import com.github.chrisbanes.photoview.PhotoView;

import java.util.ArrayList;

public class ImageCropActivity extends BaseActivity {

    /**
     * Request code that identifies the reply from AddPostTimeActivity in onActivityResult.
     */
    private static final int REQ_ADD_POST_TIME = 6301;

    @BindView(R.id.image_crop_toolbar)
    TextToolbar mToolbar;

    @BindView(R.id.image_crop_iv)
    PhotoView mPhotoView;

    @BindView(R.id.image_crop_line)
    GridLineView mLineView;

    @BindView(R.id.image_crop_mb_container)
    RadioGroup mbContainer;

    private Uri fileUri;
    /**
     * Rotation taken from the intent and handed unchanged to ImageProcessor.
     */
    private int imageRotation;
    private int screenW;
    /**
     * Size of the image fitted into the grid area at scale 1, used as the base when computing zoom
     * levels.
     */
    private float initWidthOnScreen, initHeightOnScreen;
    /**
     * Source pixels per on-screen pixel at scale 1. Dividing it by the current scale gives the
     * rate at any zoom.
     */
    private float initRate;
    /**
     * Reused buffer for the 3x3 image matrix, filled by getValues.
     */
    private float[] values;

    private int columnCount, rowCount;
    /**
     * The paths and types are set when cropping succeeds and read later in onActivityResult.
     */
    private ArrayList<String> mFilePaths;
    private ArrayList<Integer> mTypes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_image_crop);
        ButterKnife.bind(this);

        Utility.firebaseEventUseCount("image_crop_open");
        init();
        // init finishes the activity when the image size is missing, so the rest of the setup is
        // skipped.
        if (isFinishing()) {
            return;
        }
        bindClick();
        // Starts on layout index 1 (3 by 3) with an animated zoom.
        changeMoBan(1, true);
    }

    private void init() {
        values = new float[9];

        fileUri = getIntent().getParcelableExtra("fileUri");
        int imageW = getIntent().getIntExtra("imageWidth", 0);
        int imageH = getIntent().getIntExtra("imageHeight", 0);
        imageRotation = getIntent().getIntExtra("imageRotation", 0);
        if (imageW > 0 && imageH > 0){
            screenW = PixelUtils.getScreenWidth(this);
            // Usable height leaves out the status bar and a fixed 126 dp.
            int screenH = PixelUtils.getScreenHeight(this) - PixelUtils.getStatusBarHeight(this)
                    - PxUtils.dp2px(this, 126);

            mLineView.setViewSize(screenW, screenH);

            // An image that is wider than the area, relative to its height, fits by width;
            // otherwise it fits by height. For example, a 4000x3000 image in a 1080x1500 area:
            // 1.33 > 0.72, so the width is 1080, the height is 810 and initRate ≈ 3.70.
            if ((imageW * 1.0f / imageH) > (screenW * 1.0f /screenH)){
                initWidthOnScreen = screenW;
                initHeightOnScreen = (screenW * imageH / (float) imageW);
                initRate = (imageW * 1.0f) / screenW;

            } else {
                initHeightOnScreen = screenH;
                initWidthOnScreen = (screenH * imageW / (float) imageH);
                initRate = (imageH * 1.0f) / screenH;
            }

            mToolbar.setRightTextOnClickListener(v -> {
                cropImage();
            });

            mToolbar.setBackIconOnClickListener(v -> {
                finish();
            });

            mPhotoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            Glide.with(this)
                    .load(fileUri)
                    .asBitmap()
                    .placeholder(R.mipmap.ic_dafelut_placeholder)
                    .error(R.mipmap.ic_dafelut_placeholder)
                    .into(mPhotoView);
            // Keeps the grid padding in step with the image's translation after every zoom.
            mPhotoView.setOnScaleChangeListener((scaleFactor, focusX, focusY) -> {
                updateGridPadding();
            });

        } else {
            // A zero or missing size leaves nothing to lay out, so the screen closes.
            showErrorToast("image not exist.");
            finish();
        }
    }

    private void bindClick() {
        // Each child must be a RadioButton. Its position is stored as its tag and doubles as the
        // layout index for getColRowCount.
        for (int i = 0; i < mbContainer.getChildCount(); i++) {
            RadioButton childAt = (RadioButton) mbContainer.getChildAt(i);
            childAt.setTag(i);
            childAt.setOnCheckedChangeListener((buttonView, isChecked) -> {
                if (isChecked){
                    changeMoBan((int) buttonView.getTag(), false);
                }
            });
        }
    }

    private void updateGridPadding() {
        // The matrix translation is the on-screen top-left of the drawable, and the grid uses it
        // as padding.
        mPhotoView.getImageMatrix().getValues(values);
        mLineView.setGridPadding(values[Matrix.MTRANS_X], values[Matrix.MTRANS_Y]);
    }

    private void changeMoBan(int index, boolean setAnimation) {
        int[] colRowCount = getColRowCount(index);
        columnCount = colRowCount[0];
        rowCount = colRowCount[1];

        mLineView.setColumnRowCount(columnCount, rowCount);
        float[] gridSize = mLineView.getGridSize();
        float gridW = gridSize[0];
        float gridH = gridSize[1];
        // These are the scales at which the fitted image spans the whole grid in each direction,
        // and the larger one makes sure both directions are covered. For example, 300x300 cells in
        // a 3x3 grid with a 1080x810 fitted image give rateW = 900/1080 ≈ 0.83 and rateH = 900/810
        // ≈ 1.11, so the level is 1.11.
        float rateW = gridW * 1.0f * columnCount / initWidthOnScreen;
        float rateH = gridH * 1.0f * rowCount / initHeightOnScreen;
        float level = Math.max(rateW, rateH);
        // The minimum zoom is level, so the image can't shrink below the grid; the medium and
        // maximum zooms are 1.5x and 3x that.
        mPhotoView.setScaleLevels(level, level * 1.5f, level * 3);
        if (setAnimation){
            // On first display the animated scale is posted 150 ms later through the toolbar;
            // later layout switches apply at once.
            mToolbar.postDelayed(() -> mPhotoView.setScale(level, true), 150);
        } else {
            mPhotoView.setScale(level);
        }
        // Translation changes with the scale, so the grid padding is refreshed afterwards.
        updateGridPadding();
    }

    /**
     * Maps a layout index to {columns, rows}. Any index past 7 falls through to 1 by 2.
     */
    private int[] getColRowCount(int index) {
        if (index == 0) {
            return new int[]{3, 4};
        } else if (index == 1) {
            return new int[]{3, 3};
        } else if (index == 2) {
            return new int[]{3, 2};
        } else if (index == 3) {
            return new int[]{2, 3};
        } else if (index == 4) {
            return new int[]{2, 2};
        } else if (index == 5) {
            return new int[]{3, 1};
        } else if (index == 6) {
            return new int[]{1, 3};
        } else if (index == 7) {
            return new int[]{2, 1};
        } else {
            return new int[]{1, 2};
        }
    }

    public static void startPage(Activity activity, int requestCode, Uri fileUri, int imageW, int imageH, int imageRotation) {

        Intent intent = new Intent(activity, ImageCropActivity.class);
        intent.putExtra("fileUri", fileUri);
        intent.putExtra("imageWidth", imageW);
        intent.putExtra("imageHeight", imageH);
        intent.putExtra("imageRotation", imageRotation);
        activity.startActivityForResult(intent, requestCode);
    }

    private void cropImage() {
        Utility.firebaseEventUseCount("image_crop_action");
        mPhotoView.getImageMatrix().getValues(values);
        float scale = mPhotoView.getScale();
        float matrixX = values[Matrix.MTRANS_X];
        float matrixY = values[Matrix.MTRANS_Y];
        float[] leftTop = mLineView.getLeftTop();
        // Offset of the image's top-left from the grid's top-left, in screen pixels. It is
        // negative when the image extends past the grid, so negating it gives how far into the
        // image the grid starts.
        float cropOffsetX = matrixX - leftTop[0];
        float cropOffsetY = matrixY - leftTop[1];
        float cropItemW = mLineView.getGridSize()[0];
        float cropItemH = mLineView.getGridSize()[1];
        // 计算原始图
        float rate = getRate(scale);

        // Screen distances multiplied by rate give source pixels. For example, initRate 3.70 at
        // scale 1.11 gives rate ≈ 3.33, so an offset of -60 px becomes startX ≈ 200 and a 300 px
        // cell becomes about 1000 px.
        float startX = -cropOffsetX * rate;
        float startY = -cropOffsetY * rate;
        float iteW = cropItemW * rate;
        float itemH = cropItemH * rate;

        Bundle bundle = new Bundle();
        // The int casts truncate toward zero.
        bundle.putInt("startX", (int) startX);
        bundle.putInt("startY", (int) startY);
        bundle.putInt("itemW", (int) iteW);
        bundle.putInt("itemH", (int) itemH);
        bundle.putInt("columnCount", columnCount);
        bundle.putInt("rowCount", rowCount);

        ImageProcessor processor = new ImageProcessor();
        processor.setExtraData(bundle);
        processor.setCallback(new ImageProcessor.Callback() {
            @Override
            public void onSuccess(Bundle result) {
                hideLoading();
                mFilePaths = result.getStringArrayList("result_data");
                // An empty result list stops here without opening the time screen.
                if (Utility.isEmpty(mFilePaths)){
                    return;
                }
                mTypes = new ArrayList<>();
                // One type entry per path, all 1, so the two lists line up index by index.
                for (int i = 0; i < mFilePaths.size(); i++) {
                    mTypes.add(1);
                }
                AddPostTimeActivity.startPage(getActivity(), REQ_ADD_POST_TIME);
            }

            @Override
            public void onFailure(String msg) {
                LogUtils.e("---cropImage---", "onFailure." + msg);
                hideLoading();
                // The error is posted to the toolbar's queue, so it runs on the UI thread.
                mToolbar.post(() -> showError(getString(R.string.crop_failed)));
            }
        });
        showLoading(null, dialog -> {

        });

        // Copying the Uri's content to a file and cutting it run off the main thread; the
        // processor reports back through the callback set above.
        new Thread(() -> {
            String path = FileUtils.saveFileFromUri(ImageCropActivity.this, fileUri,
                    FileUtils.getFileExtensionName(ImageCropActivity.this, fileUri));
            processor.cropImage(ImageCropActivity.this, path, imageRotation);
        }).start();
    }

    private float getRate(float scale) {
        // The rate shrinks as the user zooms in, because more screen pixels then cover each source
        // pixel.
        return initRate / scale;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK){
            if (requestCode == REQ_ADD_POST_TIME) {
                // Combines the stored crop results with the time and zone from
                // AddPostTimeActivity. startTime is null when the user skipped there.
                Intent intent = new Intent();
                intent.putStringArrayListExtra("result_data", mFilePaths);
                intent.putIntegerArrayListExtra("result_type", mTypes);
                intent.putExtra("isGridCrop", true);
                intent.putExtra("startTime", data.getSerializableExtra("startTime"));
                intent.putExtra("timeZoneId", data.getStringExtra("timeZoneId"));
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        }
    }
}
