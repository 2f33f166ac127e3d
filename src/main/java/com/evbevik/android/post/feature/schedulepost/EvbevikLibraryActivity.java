/*
 * Shows a three-column grid of library items fetched page by page from UserContentApi, lets the
 * user pick items up to an optional maximum, then downloads the picks and hands them to a crop
 * screen. init builds the grid and starts the first refresh. onRefresh and onLoadMore share
 * pageIndex and isLoading, so only one page request runs at a time. The adapter reports the
 * selection count through onSelectCountChange, which enables Done; Done runs selectMedia,
 * toGalleryCrop opens the screen chosen by fromType, and onActivityResult relays its OK result.
 * Launch options travel as intent extras written by startPage.
 */
package com.evbevik.android.post.feature.schedulepost;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evbevik.android.post.R;
import com.evbevik.android.post.bean.ImageSize;
import com.evbevik.android.post.bean.Media;
import com.evbevik.android.post.bean.MediaExtraData;
import com.evbevik.android.post.bean.Message;
import com.evbevik.android.post.bean.UserGalleryBean;
import com.evbevik.android.post.feature.ams.UploadHelper;
import com.evbevik.android.post.feature.base.BaseActivity;
import com.evbevik.android.post.feature.base.recyclerview.callback.OnLoadMoreListener;
import com.evbevik.android.post.feature.gallery.GalleryPreviewActivity;
import com.evbevik.android.post.feature.gallery.entity.MediaInfo;
import com.evbevik.android.post.feature.schedulepost.adapter.EvbevikLibAdapter;
import com.evbevik.android.post.feature.story.StoryCropActivity;
import com.evbevik.android.post.network.ApiService;
import com.evbevik.android.post.network.ErrorAction;
import com.evbevik.android.post.network.api.UserContentApi;
import com.evbevik.android.post.utils.Constant;
import com.evbevik.android.post.utils.FileUtils;
import com.evbevik.android.post.utils.MD5Utils;
import com.evbevik.android.post.utils.PixelUtils;
import com.evbevik.android.post.utils.PxUtils;
import com.evbevik.android.post.utils.Utility;
import com.evbevik.android.post.widget.SpacesItemDecoration;
import com.evbevik.android.post.widget.TextToolbar;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;

/**
 * The media the user has uploaded to the server, in pages of 20. The chosen items are downloaded,
 * a crop screen opens on them, and that screen's OK result goes back to the caller.
 */
public class EvbevikLibraryActivity extends BaseActivity implements
        SwipeRefreshLayout.OnRefreshListener, OnLoadMoreListener, EvbevikLibAdapter.Callback {

    /**
     * Request code for the story crop screen; onActivityResult matches it, along with the gallery
     * preview's own code, before relaying a result.
     */
    private static final int REQ_TO_STORY_CROP = 8202;
    /**
     * Both the request limit and the offset step: page n starts at PAGE_SIZE * n, so page 2 asks
     * for offset 40.
     */
    private static final int PAGE_SIZE = 20;

    @BindView(R.id.evbevik_lib_toolbar)
    TextToolbar mToolbar;
    @BindView(R.id.evbevik_lib_swipe_refresh)
    SwipeRefreshLayout mSwipeLayout;
    @BindView(R.id.evbevik_lib_rv)
    RecyclerView mRecyclerView;
    @BindView(R.id.evbevik_lib_empty)
    View emptyView;

    private UserContentApi api;
    private EvbevikLibAdapter adapter;
    /**
     * Zero-based index of the page last requested; onLoadMore raises it before the call and lowers
     * it again on failure.
     */
    private int pageIndex;
    /**
     * Set by onRefresh and onLoadMore before a request and cleared in each result or error handler
     * on the main thread.
     */
    private boolean isLoading;
    /**
     * In toGalleryCrop, 1 opens the gallery preview and any other value the story crop; only 3
     * sets the adapter's flag and the story crop's flag.
     */
    private int fromType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_evbevik_library);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        // 1: gallery crop; 2: story crop; 3: story crop for IGTV, where only videos can be picked.
        fromType = getIntent().getIntExtra("fromType", 1);
        mToolbar.setTitle(R.string.evbevik_library);
        mToolbar.setRightText(R.string.text_done);
        mToolbar.setRightTextOnClickListener(v -> selectMedia());
        // Done stays disabled until onSelectCountChange reports at least one selection.
        mToolbar.setRightClickable(false);
        mToolbar.setBackIconOnClickListener(v -> finish());

        int margin = PxUtils.dp2px(this, 2);
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        mRecyclerView.addItemDecoration(new SpacesItemDecoration(3, margin));
        mRecyclerView.setHasFixedSize(true);
        // Cell height is the screen width minus twice the margin, split over three columns, then
        // divided by Constant.IGTV_RATIO; e.g. width 1080 with a 6 px margin gives 1068 / 3 = 356
        // before the ratio.
        int itemHeight = (int) (((PixelUtils.getScreenWidth(this) - margin * 2) / 3) / Constant.IGTV_RATIO);
        adapter = new EvbevikLibAdapter(this, itemHeight, fromType == 3, this);
        // 0, the default when the extra is absent, skips setMaxCount, so no limit is set from
        // here.
        int maxCount = getIntent().getIntExtra("maxCount", 0);
        if (maxCount > 0) {
            adapter.setMaxCount(maxCount);
        }
        adapter.setOnLoadMoreListener(this);
        adapter.setLoadingView(R.layout.view_load_more);
        mRecyclerView.setAdapter(adapter);

        mSwipeLayout.setColorSchemeResources(Utility.getSwipeColors());
        mSwipeLayout.setOnRefreshListener(this);

        api = ApiService.get().retrofit().create(UserContentApi.class);
        // setRefreshing(true) only shows the spinner and does not call the listener, so the first
        // load is started by calling onRefresh directly.
        mSwipeLayout.setRefreshing(true);
        onRefresh();
    }

    @Override
    public void onRefresh() {
        // A running page request, including a load-more, blocks the refresh; the spinner the user
        // pulled is just hidden again.
        if (isLoading) {
            mSwipeLayout.setRefreshing(false);
            return;
        }
        isLoading = true;
        // Resetting here makes the next onLoadMore ask for page 1, offset 20.
        pageIndex = 0;
        add(api.getEvbevikLibraryContent(PAGE_SIZE, 0)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(medias -> {
                    isLoading = false;
                    mSwipeLayout.setRefreshing(false);
                    emptyView.setVisibility(medias.isEmpty() ? View.VISIBLE : View.GONE);
                    adapter.setNewData(medias);
                    // A first page shorter than PAGE_SIZE, e.g. 7 items, can have no second page,
                    // so setLoadMoreData(null) is sent at once.
                    if (medias.size() < PAGE_SIZE) {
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
        // Raised before the call so the offset uses the new page: after the first page, pageIndex
        // 1 gives offset 20.
        pageIndex++;
        add(api.getEvbevikLibraryContent(PAGE_SIZE, PAGE_SIZE * pageIndex)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(medias -> {
                    isLoading = false;
                    adapter.setLoadMoreData(medias);
                }, new ErrorAction() {
                    @Override
                    public void handle(Message msg) {
                        isLoading = false;
                        // Rolled back so the next onLoadMore asks for the same offset again.
                        pageIndex--;
                        showError(msg.message);
                    }
                }));
    }

    @Override
    public void onSelectCountChange(int count) {
        mToolbar.setRightClickable(count > 0);
    }

    /**
     * Downloads the chosen items one at a time, in selection order. A file named after the media URL
     * is kept, so a second pick of the same item skips the network.
     */
    private void selectMedia() {
        ArrayList<MediaInfo> galleryList = new ArrayList<>();
        // fromIterable walks a copy, so selection changes made while downloads run do not alter
        // this iteration.
        add(Observable.fromIterable(new ArrayList<>(adapter.getSelectedMedia()))
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> showLoading(null, disposable))
                .subscribeOn(AndroidSchedulers.mainThread())
                .map(bean -> {
                    // The path is the origin folder plus "/lib_", the MD5 of the URL, and .mp4 or
                    // .jpg by isVideo, so one URL always maps to one file name.
                    String path = FileUtils.getImageOriginFolder(this) + "/lib_" + MD5Utils.stringMD5(bean.mediaUrl) + (bean.isVideo ? ".mp4" : ".jpg");
                    UploadHelper.download(bean.mediaUrl, path);
                    return toMediaInfo(bean, path);
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(galleryList::add,
                        new ErrorAction() {
                            @Override
                            public void handle(Message msg) {
                                // An error ends the stream without onComplete, so items already
                                // downloaded are dropped and no crop screen opens.
                                hideLoading();
                                showError(msg.message);
                            }
                        }, () -> {
                            hideLoading();
                            toGalleryCrop(galleryList);
                        }));
    }

    private MediaInfo toMediaInfo(UserGalleryBean bean, String path) {
        String mimeType = bean.isVideo ? "video/*" : "image/*";
        // Height is passed before width, and duration is scaled by 1000 to a long, e.g. 2.5
        // becomes 2500.
        ImageSize size = new ImageSize(bean.height, bean.width, 0, 0, 0, mimeType, (long) (bean.duration * 1000));
        MediaInfo info = new MediaInfo(new File(path).getName(), Uri.fromFile(new File(path)), mimeType, size);
        info.setMediaExtraData(new MediaExtraData(Media.TYPE_LIBRARY, bean.id));
        return info;
    }

    private void toGalleryCrop(ArrayList<MediaInfo> galleryList) {
        // Nothing opens when no item came through, e.g. an empty selection.
        if (galleryList.isEmpty()) {
            return;
        }
        // Static flag set before either crop screen launches, so it is in place when that screen
        // starts.
        Utility.s_fromEvbevikLibraryOrSaved = true;
        if (fromType == 1) {
            float ratio = getIntent().getFloatExtra("widthHeightRatio", 0);
            GalleryPreviewActivity.openGalleryCropMedia(this, galleryList, isBulk(), isEditMode(), getDDMode(), ratio);
        } else {
            // The flag after isEditMode() is true only for fromType 3; fromType 2 opens the same
            // screen with it false.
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

    public static void startPage(Activity activity, int reqCode, int fromType, boolean bulk,
                                 boolean editMode, int ddMode, float widthHeightRatio, int maxCount) {
        // These keys must match those read back in init, toGalleryCrop, isBulk, isEditMode and
        // getDDMode.
        Intent intent = new Intent(activity, EvbevikLibraryActivity.class);
        intent.putExtra("fromType", fromType);
        intent.putExtra("bulk", bulk);
        intent.putExtra("editMode", editMode);
        intent.putExtra("ddMode", ddMode);
        intent.putExtra("widthHeightRatio", widthHeightRatio);
        intent.putExtra("maxCount", maxCount);
        activity.startActivityForResult(intent, reqCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The crop screen's OK result is what the caller reads, so it is passed straight back.
        if (resultCode == RESULT_OK
                && (requestCode == GalleryPreviewActivity.EDIT_RESULT_FLAG || requestCode == REQ_TO_STORY_CROP)) {
            // Any other result, such as a cancel, leaves this screen open for a new pick.
            setResult(RESULT_OK, data);
            finish();
        }
    }
}
