/*
 * Lists the user's saved TikTok videos in a three-column grid, loaded page by page from SavedApi.
 * In select mode it downloads the chosen videos and covers and passes them to a crop screen.
 * onRefresh and onLoadMore share pageIndex and the isLoading flag, so only one page request runs
 * at a time. Selection flows through selectMedia, then toGalleryCrop, then GalleryPreviewActivity
 * or StoryCropActivity depending on fromType. An OK result from those screens is forwarded to the
 * caller and this screen closes. The Intent extras written by startPage configure the whole
 * screen.
 */
package com.evbevik.android.post.feature.schedulepost;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evbevik.android.post.R;
import com.evbevik.android.post.bean.ImageSize;
import com.evbevik.android.post.bean.Media;
import com.evbevik.android.post.bean.MediaExtraData;
import com.evbevik.android.post.bean.Message;
import com.evbevik.android.post.bean.TKMedia;
import com.evbevik.android.post.bean.TKSavedMedia;
import com.evbevik.android.post.feature.base.BaseActivity;
import com.evbevik.android.post.feature.base.CommonActivity;
import com.evbevik.android.post.feature.base.IUpdateTkSaved;
import com.evbevik.android.post.feature.base.recyclerview.callback.OnLoadMoreListener;
import com.evbevik.android.post.feature.gallery.GalleryPreviewActivity;
import com.evbevik.android.post.feature.gallery.entity.MediaInfo;
import com.evbevik.android.post.feature.schedulepost.adapter.TkSavedAdapter;
import com.evbevik.android.post.feature.story.StoryCropActivity;
import com.evbevik.android.post.helper.SettingHelper;
import com.evbevik.android.post.network.ApiService;
import com.evbevik.android.post.network.ErrorAction;
import com.evbevik.android.post.network.api.InstagramApi;
import com.evbevik.android.post.network.api.SavedApi;
import com.evbevik.android.post.utils.CacheUtils;
import com.evbevik.android.post.utils.Constant;
import com.evbevik.android.post.utils.FileUtils;
import com.evbevik.android.post.utils.PixelUtils;
import com.evbevik.android.post.utils.PxUtils;
import com.evbevik.android.post.utils.TkCopyLinkHelper;
import com.evbevik.android.post.utils.UiK;
import com.evbevik.android.post.utils.Utility;
import com.evbevik.android.post.widget.SpacesItemDecoration;
import com.evbevik.android.post.widget.TextToolbar;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class TkSavedActivity extends BaseActivity implements
        SwipeRefreshLayout.OnRefreshListener,
        OnLoadMoreListener, TkSavedAdapter.Callback, IUpdateTkSaved {

    /**
     * Request code for StoryCropActivity, checked in onActivityResult.
     */
    private static final int REQ_TO_STORY_CROP = 8201;

    @BindView(R.id.evbevik_lib_toolbar)
    TextToolbar mToolbar;
    @BindView(R.id.evbevik_lib_swipe_refresh)
    SwipeRefreshLayout mSwipeLayout;
    @BindView(R.id.evbevik_lib_rv)
    RecyclerView mRecyclerView;
    @BindView(R.id.tk_saved_banner)
    View topBanner;
    @BindView(R.id.tk_saved_banner_close)
    ImageView bannerCloseIcon;

    @BindView(R.id.tk_guide_ct)
    View guideContainer;
    @BindView(R.id.tk_guide_gif)
    GifImageView gifImageView;

    private SavedApi savedApi;
    private TkSavedAdapter adapter;
    /**
     * Zero-based index of the last page requested. The offset sent is PAGE_COUNT * pageIndex.
     */
    private int pageIndex;
    /**
     * Shared by refresh and load-more, and cleared in each of their success and error handlers.
     */
    private boolean isLoading;
    /**
     * 1 opens the gallery crop, 2 or 3 open the story crop (3 sets its flag to true), and other
     * values open nothing. Defaults to 1.
     */
    private int fromType;
    /**
     * When set to true, the next onResume reloads the first page once and resets the flag.
     */
    public boolean needRefresh;
    /**
     * Adapter position of the item opened in toDetail, which onStatUpdate writes the counts back
     * to.
     */
    private int editPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_tk_saved);
        ButterKnife.bind(this);
        init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (needRefresh) {
            needRefresh = false;
            onRefresh();
        }
    }

    private void init() {
        initBanner();
        fromType = getIntent().getIntExtra("fromType", 1);
        boolean selectMode = getIntent().getBooleanExtra("selectMode", false);
        if (selectMode) {
            mToolbar.setRightTextOnClickListener(v -> selectMedia());
        } else {
            mToolbar.hideRightTextView(true);
        }
        // The right-hand action stays disabled until onSelectCountChange reports at least one
        // selected item.
        mToolbar.setRightClickable(false);

        mToolbar.setBackIconOnClickListener(v -> finish());

        // recyclerView
        int margin = PxUtils.dp2px(this, 2);
        mRecyclerView.addItemDecoration(new SpacesItemDecoration(3, margin));
        mRecyclerView.setHasFixedSize(true);
        // Cell width is the screen width minus two margins, divided by 3; the height is that width
        // divided by IGTV_RATIO and truncated. For example, a 1080 px screen with 6 px margins
        // gives a width of 356 px.
        int itemHeight = (int) (((PixelUtils.getScreenWidth(this) - margin * 2) / 3) / Constant.IGTV_RATIO);
        adapter = new TkSavedAdapter(this, itemHeight, selectMode, this);
        adapter.setBulk(isBulk());
        int maxCount = getIntent().getIntExtra("maxCount", 0);
        // A missing or zero maxCount leaves the adapter's own limit unchanged.
        if (maxCount > 0) {
            adapter.setMaxCount(maxCount);
        }
        adapter.setOnLoadMoreListener(this);
        adapter.setLoadingView(R.layout.view_load_more);

        mRecyclerView.setAdapter(adapter);

        // refresh
        mSwipeLayout.setColorSchemeResources(Utility.getSwipeColors());
        mSwipeLayout.setOnRefreshListener(this);

        savedApi = ApiService.get().retrofit().create(SavedApi.class);

        // auto refresh
        mSwipeLayout.setRefreshing(true);
        // The spinner is started manually because calling onRefresh directly doesn't show the
        // SwipeRefreshLayout indicator.
        onRefresh();
    }

    private void initBanner() {
        topBanner.setOnClickListener(v -> CommonActivity.startPage(this, 0, 5, null));
        bannerCloseIcon.setOnClickListener(v -> {
            topBanner.setVisibility(View.GONE);
            // Uses the same key that onRefresh checks before showing the banner.
            SettingHelper.getInstance().setFeatureHasUsed("banner_repost_from_tk");
        });
    }

    @Override
    public void onRefresh() {
        // A pull-to-refresh during a running request only stops the spinner. No reload is queued.
        if (isLoading) {
            mSwipeLayout.setRefreshing(false);
            return;
        }
        isLoading = true;
        pageIndex = 0;
        // Refresh always asks for offset 0 and resets pageIndex.
        add(savedApi.getTkSaved(Constant.PAGE_COUNT, 0)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(tkSavedMedias -> {
                    isLoading = false;
                    mSwipeLayout.setRefreshing(false);
                    if (tkSavedMedias.isEmpty()) {
                        guideContainer.setVisibility(View.VISIBLE);
                        showGuideGif();
                    } else {
                        guideContainer.setVisibility(View.GONE);
                    }
                    // The banner appears only while its feature key reports first use and the list
                    // is non-empty.
                    if (SettingHelper.getInstance().isFeatureFirstUse("banner_repost_from_tk")
                            && !tkSavedMedias.isEmpty()) {
                        topBanner.setVisibility(View.VISIBLE);
                    } else {
                        topBanner.setVisibility(View.GONE);
                    }
                    adapter.setNewData(tkSavedMedias);
                    // A page shorter than PAGE_COUNT is treated as the last page. For example,
                    // with a PAGE_COUNT of 20, 12 results pass null to setLoadMoreData.
                    if (tkSavedMedias.size() < Constant.PAGE_COUNT) {
                        adapter.setLoadMoreData(null);
                    }
                }, new ErrorAction() {
                    @Override
                    public void handle(Message msg) {
                        isLoading = false;
                        mSwipeLayout.setRefreshing(false);
                        showError(msg.message);
                    }
                }));
    }

    @Override
    public void onLoadMore(boolean isReload) {
        if (isLoading) {
            return;
        }
        isLoading = true;
        // The index is incremented before the request. For example, the first load-more with
        // PAGE_COUNT 20 asks for offset 20. The error path decrements it again, so a retry asks
        // for the same page. isReload is not used.
        pageIndex++;
        add(savedApi.getTkSaved(Constant.PAGE_COUNT, Constant.PAGE_COUNT * pageIndex)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(tkSavedMedias -> {
                    isLoading = false;
                    adapter.setLoadMoreData(tkSavedMedias);
                }, new ErrorAction() {
                    @Override
                    public void handle(Message msg) {
                        isLoading = false;
                        pageIndex--;
                        showError(msg.message);
                    }
                }));
    }

    /**
     * Loads the same GIF as the guide fragment and hides the view if the file can't be read.
     */
    private void showGuideGif() {
        GifDrawable gifFromFile = null;
        try {
            gifFromFile = new GifDrawable(UiK.getGifFilePath(this, 2));
            gifImageView.setImageDrawable(gifFromFile);
        } catch (IOException e) {
            e.printStackTrace();
            gifImageView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onSelectCountChange(int count) {
        mToolbar.setRightClickable(count > 0);
    }

    @Override
    public void toDetail(TKSavedMedia media, int position) {
        // Remembered so that onStatUpdate can find the item again. onStatUpdate assumes the list
        // has not been reloaded in between.
        editPosition = position;
        TkCopyLinkHelper helper = new TkCopyLinkHelper(this);
        helper.getMedia(media.video_id, media.id);
    }

    @Override
    public void onStatUpdate(TKMedia media) {
        TKSavedMedia savedMedia = adapter.getData().get(editPosition);
        savedMedia.play_count = media.play_count;
        savedMedia.digg_count = media.digg_count;
        savedMedia.comment_count = media.comment_count;
        savedMedia.share_count = media.share_count;
        adapter.notifyItemChanged(editPosition);
    }

    private void selectMedia() {
        InstagramApi api = ApiService.get().retrofit().create(InstagramApi.class);
        ArrayList<Media> selectedMedias = new ArrayList<>();
        // Loading is shown on the main thread, and items are read on io. concatMap fetches each
        // selected item's details one after another, copying the saved id onto the result. map
        // then downloads the video and cover synchronously and builds a Media per item. Any error
        // stops the whole chain and discards what was collected.
        add(Observable.fromIterable(adapter.getSelectedMedia())
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable ->
                        showLoading(null, disposable))
                .subscribeOn(AndroidSchedulers.mainThread())
                .concatMap(media -> api.getTiktokMedia(media.video_id).doOnNext(tkMedia -> tkMedia.savedId = media.id))
                .subscribeOn(Schedulers.io())
                .map(tkMedia -> {
                    // Files go into the origin folder, named "tk" plus the current milliseconds,
                    // with ".mp4" for the video and "cover.jpg" for the cover.
                    String mediaPath = FileUtils.getImageOriginFolder(TkSavedActivity.this) + "/tk" + System.currentTimeMillis() + ".mp4";
                    String coverPath = FileUtils.getImageOriginFolder(TkSavedActivity.this) + "/tk" + System.currentTimeMillis() + "cover.jpg";
                    CacheUtils.downloadFile(tkMedia.videoPath, mediaPath);
                    CacheUtils.downloadFile(tkMedia.origin_cover, coverPath);
                    Media media = new Media();
                    // Tags the media with "repost_from_tk" and the saved id copied in concatMap.
                    // toGalleryCrop carries this tag into each MediaInfo.
                    media.mediaExtraData = new MediaExtraData("repost_from_tk", tkMedia.savedId);
                    media.url = mediaPath;
                    media.coverUrl = coverPath;
                    media.type = 2;
                    return media;
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(selectedMedias::add,
                        new ErrorAction() {
                            @Override
                            public void handle(Message msg) {
                                hideLoading();
                                showError(msg.message);
                            }
                        }, () -> {
                            // Runs only after every item downloaded successfully.
                            hideLoading();
                            toGalleryCrop(selectedMedias);
                        }));
    }

    private void toGalleryCrop(ArrayList<Media> selectedMedias) {
        // An empty selection opens no crop screen.
        if (selectedMedias.size() == 0) {
            return;
        }

        ArrayList<MediaInfo> galleryList = new ArrayList<>();
        for (Media media : selectedMedias) {
            // The file name is the text after the last separator, for example ".../tk123.mp4"
            // gives "tk123.mp4".
            String fileName = media.url.substring(media.url.lastIndexOf(File.separator) + 1);
            String mimeType = media.type == 2 ? "video/*" : "image/*";
            // Only the mime type and the duration are filled in; the first five size values are 0.
            ImageSize size = new ImageSize(0, 0, 0, 0, 0, mimeType, media.duration);
            MediaInfo info = new MediaInfo(fileName, Uri.fromFile(new File(media.url)), mimeType, size);
            info.setMediaExtraData(media.mediaExtraData);
            galleryList.add(info);
        }
        // Static flag set before either crop screen is opened.
        Utility.s_fromEvbevikLibraryOrSaved = true;

        if (fromType == 1) {
            float ratio = getIntent().getFloatExtra("widthHeightRatio", 0);
            GalleryPreviewActivity.openGalleryCropMedia(this, galleryList, isBulk(), isEditMode(), getDDMode(), ratio);
        } else if (fromType == 2
                || fromType == 3) {
            StoryCropActivity.startPage(this, galleryList, isEditMode(), fromType == 3, isBulk(), REQ_TO_STORY_CROP);
        }
    }

    private boolean isBulk() {
        return getIntent().getBooleanExtra("bulk", false);
    }

    private boolean isEditMode() {
        return getIntent().getBooleanExtra("editMode", false);
    }

    private int getDDMode() {
        return getIntent().getIntExtra("ddMode", 0);
    }

    /**
     * Writes every extra that init, toGalleryCrop and the mode getters read back. The caller's
     * reqCode identifies this screen's result.
     */
    public static void startPage(Activity activity, int reqCode, int fromType, boolean bulk,
                                 boolean editMode, int ddMode, float widthHeightRatio, int maxCount, boolean selectMode) {
        Intent intent = new Intent(activity, TkSavedActivity.class);
        intent.putExtra("fromType", fromType);
        intent.putExtra("bulk", bulk);
        intent.putExtra("editMode", editMode);
        intent.putExtra("ddMode", ddMode);
        intent.putExtra("widthHeightRatio", widthHeightRatio);
        intent.putExtra("maxCount", maxCount);
        intent.putExtra("selectMode", selectMode);
        activity.startActivityForResult(intent, reqCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from one of the two crop screens is forwarded, after which this screen
        // closes. Any other result leaves it open.
        if (resultCode == RESULT_OK) {
            if (requestCode == GalleryPreviewActivity.EDIT_RESULT_FLAG
                    || requestCode == REQ_TO_STORY_CROP) {
                setResult(RESULT_OK, data);
                finish();
            }
        }
    }
}
