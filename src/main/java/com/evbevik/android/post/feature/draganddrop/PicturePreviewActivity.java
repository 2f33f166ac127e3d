/*
 * Shows a full-screen pager of the media items passed in the launching intent, with a page
 * indicator and a view switcher that flips between a progress wheel and the content as the pager
 * reports loading and display. Boolean intent extras decide which of the change-media, download,
 * repost and delete actions are visible. Delete and back both end by returning RESULT_OK to the
 * caller. Back includes the media list only after an onActivityResult branch has replaced media.
 * Download saves the current page's cached file to the system gallery. Repost downloads every item
 * on an IO thread, builds local Media entries from the files and opens the story editor.
 */
package com.evbevik.android.post.feature.draganddrop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evbevik.android.post.R;
import com.evbevik.android.post.bean.Media;
import com.evbevik.android.post.bean.StoryProduct;
import com.evbevik.android.post.feature.base.BaseActivity;
import com.evbevik.android.post.feature.story.StoryEditActivity;
import com.evbevik.android.post.feature.story.StoryGalleryActivity;
import com.evbevik.android.post.helper.DialogHelper;
import com.evbevik.android.post.utils.BitmapUtils;
import com.evbevik.android.post.utils.CacheUtils;
import com.evbevik.android.post.utils.FileUtils;
import com.evbevik.android.post.utils.ImageUtils;
import com.evbevik.android.post.utils.PixelUtils;
import com.evbevik.android.post.utils.Utility;
import com.evbevik.android.post.widget.TextToolbar;
import com.evbevik.android.post.widget.photoViewPager.PageIndicator;
import com.evbevik.android.post.widget.photoViewPager.TagLayoutViewPager;
import com.pnikosis.materialishprogress.ProgressWheel;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PicturePreviewActivity extends BaseActivity implements TagLayoutViewPager.OnShownListener,
        TagLayoutViewPager.OnFlippedListener {

    @BindView(R.id.dd_schedule_pre_toolbar)
    TextToolbar                mToolbar;
    @BindView(R.id.layout_top_images)
    TagLayoutViewPager         mTagLayoutViewPager;
    @BindView(R.id.progress)
    ProgressWheel              mProgress;
    @BindView(R.id.pageindicator)
    PageIndicator              indicator;
    @BindView(R.id.media_prev_view_switcher)
    ViewSwitcher               mViewSwitcher;

    @BindView(R.id.media_prev_close)
    ImageView closeTv;
    @BindView(R.id.dd_pre_change_media)
    TextView changeMediaTv;
    @BindView(R.id.dd_pre_download)
    TextView downloadTv;
    @BindView(R.id.dd_pre_repost)
    TextView repostTv;
    @BindView(R.id.dd_pre_del)
    TextView deleteTv;

    /**
     * Set to true only by the gallery and edit branches of onActivityResult; backAction puts the
     * list and position into its result only when this is true.
     */
    private boolean               hasChangeMedia;
    /**
     * The list from the launching intent; onActivityResult clears it or edits its entries in place
     * before it is sent back.
     */
    private ArrayList<Media>      mediaList;
    private static final int      REQ_OPEN_GALLERY      = 311;
    private static final int      REQ_REPOST            = 312;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_pic_preview);
        ButterKnife.bind(this);
        initialize();
    }

    private void initialize() {
        mToolbar.setVisibility(View.GONE);
        changeMediaTv.setText(R.string.dd_pre_change_media);

        // Each action is hidden unless its boolean extra is true, and a missing extra counts as
        // false, so a launch with no flags leaves close as the only action.
        if(!getIntent().getBooleanExtra("showDownload", false)) {
            downloadTv.setVisibility(View.GONE);
        }

        if(!getIntent().getBooleanExtra("showChangeMedia", false)) {
            changeMediaTv.setVisibility(View.GONE);
        }

        if(!getIntent().getBooleanExtra("showRepost", false)) {
            repostTv.setVisibility(View.GONE);
        }

        if(!getIntent().getBooleanExtra("showDelete", false)) {
            deleteTv.setVisibility(View.GONE);
        }

        mTagLayoutViewPager.setShowProductSticker(true);
        // Null when the intent has no media_list extra; in that case setupViewPager initializes
        // the indicator with zero pages.
        mediaList = getIntent().getParcelableArrayListExtra("media_list");
        setupViewPager(mediaList);
        mTagLayoutViewPager.setAspectHeight(PixelUtils.getScreenHeight(this));
        mTagLayoutViewPager.setStory(true);

        closeTv.setOnClickListener(view -> {
            backAction();
        });

        changeMediaTv.setOnClickListener(view -> {
            prepareOpenGallery(() -> {
                changeMediaStory();
            });
        });

        downloadTv.setOnClickListener(view -> {
            // While the switcher shows the progress wheel (between onShowProgress and
            // onImageShown) the tap is ignored, and the repost button below applies the same
            // check.
            if(mViewSwitcher.getCurrentView() == mProgress) {
                return;
            }
            prepareSave2Gallery(() -> {
                save2Gallery();
            });
        });

        repostTv.setOnClickListener(view -> {
            if (mViewSwitcher.getCurrentView() == mProgress) {
                return;
            }

            downloadAndRepost();
        });

        deleteTv.setOnClickListener(view -> {
            showDeleteDialog();
        });
    }

    private void showDeleteDialog() {
        // On confirm, returns is_delete with the launch position, or -1 if none was passed, and
        // closes; removing the item is left to the caller.
        DialogHelper.confirm(getActivity(), R.string.text_ok, R.string.toolbar_cancel, R.string.delete_story_dialog,
                () -> {
                    Intent data = new Intent();
                    data.putExtra("is_delete", true);
                    data.putExtra("position", getIntent().getIntExtra("position", -1));
                    setResult(Activity.RESULT_OK, data);
                    finish();
                });
    }

    private void downloadAndRepost() {
        // The subscribeOn(mainThread) placed after doOnSubscribe makes the loading dialog show on
        // the main thread, and observeOn(io) runs the download in map off it; the results come
        // back to the main thread for the UI work and the editor launch.
        add(Observable.just(mediaList)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> showLoading("Download ...", disposable))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(Schedulers.io())
                .map(list -> FileUtils.downloadFiles(list, mTagLayoutViewPager.getDiskLruCache()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(fileData -> {
                    hideLoading();

                    // An empty filePaths list is treated as a total failure; otherwise the paths
                    // and types lists are read by the same index, so they must be the same length.
                    if(fileData.filePaths.size() == 0) {
                        showErrorToast(R.string.error_download_file);
                    }else {
                        ArrayList<Media> mediaList = new ArrayList<>();

                        for(int i = 0; i < fileData.filePaths.size(); i ++) {
                            Media media = new Media();
                            media.url = fileData.filePaths.get(i);
                            // A type of 1 stays 1 (image, saved as such in save2Gallery) and any
                            // other value becomes 2; for example, types [1, 3] give Media types 1
                            // and 2.
                            media.type = fileData.types.get(i) == 1 ? 1 : 2;
                            if(media.type == 1) {
                                media.coverUrl = media.url;
                            }else {
                                // videos get a cover image from their first frame
                                media.coverUrl = FileUtils.getImageOriginFolder(this) + File.separator + "vc_" + System.currentTimeMillis() + ".jpg";
                                // The extracted frame is written to the timestamped cover path set
                                // just above.
                                Bitmap b = BitmapUtils.generateVideoFrame(media.url);
                                FileUtils.saveBitmap(b, media.coverUrl);
                            }

                            mediaList.add(media);
                        }

                        // Started with REQ_REPOST; whatever result the editor returns,
                        // onActivityResult then finishes this activity.
                        StoryEditActivity.startPage(this, mediaList, false, true, false, 0L, REQ_REPOST);
                    }
                }, e -> {
                    // Download failures raised in map end here, hiding the dialog and showing the
                    // same error as an empty result.
                    hideLoading();
                    e.printStackTrace();
                    showErrorToast(R.string.error_download_file);
                }));
    }

    private void changeMediaStory() {
        StoryGalleryActivity.openGallery(this, 3, false, false, true, REQ_OPEN_GALLERY);
    }

    private void save2Gallery() {
        // Saves only when the pager has a cache file for the current page and that file exists;
        // otherwise nothing happens and no message is shown. The success toast appears only when
        // the gallery insert returns a non-null Uri.
        if (mTagLayoutViewPager != null
                && mTagLayoutViewPager.getCurCacheFile() != null
                && mTagLayoutViewPager.getCurCacheFile().exists()) {
            Uri url = null;
            if(mTagLayoutViewPager.getCurMediaType() == 1) {
                url = ImageUtils.saveImageFileToGallery(this, mTagLayoutViewPager.getCurCacheFile());
            }else {
                url = ImageUtils.saveVideoFileToGallery(this, mTagLayoutViewPager.getCurCacheFile());
            }
            if (url != null) {
                showSuccessToast(getString(R.string.text_saved_to_gallery));
            }
        }
    }

    private void setupViewPager(List<Media> media) {
        mTagLayoutViewPager.setOnImageShownListener(this);
        mTagLayoutViewPager.setOnFlippedListener(this);
        mTagLayoutViewPager.setImages(media);
        mTagLayoutViewPager.notifyDataSetChanged();
        // A null or empty list initializes the indicator with zero pages instead of calling size
        // on null.
        if (media == null || media.isEmpty()) {
            indicator.init(0);
        } else {
            indicator.init(media.size());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Forwards resume, pause and destroy to the pager so its pages follow the activity
        // lifecycle.
        mTagLayoutViewPager.onPageResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mTagLayoutViewPager.onPagePause();
    }

    @Override
    protected void onDestroy() {
        mTagLayoutViewPager.onPageDestroy();
        CacheUtils.cancel();
        super.onDestroy();
    }

    public static void startPageFromStory(Activity activity, int requestCode, ArrayList<Media> media) {
        // Starts at position 0 with repost and download shown and with change-media and delete
        // hidden.
        startPageFromStory(activity, requestCode, media, 0, false, true, true, false);
    }

    public static void startPageFromStory(Activity activity, int requestCode, ArrayList<Media> media, int curPos,
                                          boolean showChangeMedia, boolean showRepost, boolean showDownload, boolean showDelete) {
        // These extra keys must match those read in initialize, showDeleteDialog and backAction.
        Intent intent = new Intent(activity, PicturePreviewActivity.class);
        intent.putParcelableArrayListExtra("media_list", media);
        intent.putExtra("position", curPos);
        intent.putExtra("showChangeMedia", showChangeMedia);
        intent.putExtra("showRepost", showRepost);
        intent.putExtra("showDownload", showDownload);
        intent.putExtra("showDelete", showDelete);

        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onImageShown() {
        // Flips only when the progress wheel is showing, so repeated callbacks do not toggle past
        // the content view; onShowProgress applies the mirror check.
        if (mViewSwitcher.getCurrentView() == mProgress) {
            mViewSwitcher.showNext();
        }
    }

    @Override
    public void onShowProgress() {
        if (mViewSwitcher.getCurrentView() != mProgress) {
            mViewSwitcher.showPrevious();
        }
    }

    @Override
    public void onFlipped(int position) {
        indicator.setSelected(position);
    }

    @Override
    public void onBackPressed() {
        backAction();
    }

    private void backAction() {
        // Always returns RESULT_OK, even when nothing changed; the caller can tell a plain close
        // from a change by whether media_list is present. The position falls back to 0 here,
        // unlike the -1 used on delete.
        Intent intent = new Intent();
        if (hasChangeMedia) {
            intent.putParcelableArrayListExtra("media_list", mediaList);
            intent.putExtra("position", getIntent().getIntExtra("position", 0));
        }
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Gallery results (REQ_OPEN_GALLERY or 2222) replace the whole list. result_data,
        // result_type and cover_path are read by the same index, with cover_path read only for
        // videos, and the activity then closes through backAction.
        if ((requestCode == REQ_OPEN_GALLERY || requestCode == 2222) && resultCode == Activity.RESULT_OK) {
            ArrayList<String> results = data.getStringArrayListExtra("result_data");
            ArrayList<Integer> medias = data.getIntegerArrayListExtra("result_type");
            ArrayList<String> paths = data.getStringArrayListExtra("cover_path");
            ArrayList<StoryProduct> products = data.getParcelableArrayListExtra("story_products");

            // A null or empty selection leaves the list unchanged and the screen open.
            if (Utility.isEmpty(results)) {
                return;
            }

            hasChangeMedia = true;
            mediaList.clear();
            for (int i = 0; i < results.size(); i++) {
                Media m = new Media();
                // For example, result_type [1, 2] with result_data [a, b] gives an image a whose
                // cover is a, and a video b whose cover is cover_path[1].
                m.type = (medias.get(i) == 1 ? 1 : 2);
                m.url = results.get(i);
                if (m.type == 1) {
                    m.coverUrl = results.get(i);
                }else {
                    m.coverUrl = paths.get(i);
                }

                // A product is attached only when the products list reaches this index and the
                // entry is non-null, so each media item gets at most one product.
                if(products != null) {
                    if(i < products.size()) {
                        StoryProduct product = products.get(i);
                        if(product != null) {
                            m.storyProducts = new ArrayList<>();
                            m.storyProducts.add(products.get(i));
                        }
                    }
                }

                mediaList.add(m);
            }

            backAction();
        }else if ((requestCode == 2323 || requestCode == 2424) && resultCode == Activity.RESULT_OK) {
            // The 2323 and 2424 results replace only the current page's url and cover, falling
            // back to the url when no cover_path is given. The pager is then refreshed and the
            // screen stays open.
            hasChangeMedia = true;

            ArrayList<String> results = data.getStringArrayListExtra("result_data");
            String url = results.get(0);
            String coverUrl;
            ArrayList<String> paths = data.getStringArrayListExtra("cover_path");
            if(Utility.notEmpty(paths)) {
                coverUrl = paths.get(0);
            }else {
                coverUrl = url;
            }

            mediaList.get(mTagLayoutViewPager.getCurPos()).url = url;
            mediaList.get(mTagLayoutViewPager.getCurPos()).coverUrl = coverUrl;
            mTagLayoutViewPager.update();
        }else if(requestCode == REQ_REPOST) {
            // Runs for any result code, including a cancelled editor.
            finish();
        }
    }
}
