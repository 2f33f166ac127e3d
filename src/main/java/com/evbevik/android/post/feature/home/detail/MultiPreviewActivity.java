/*
 * Shows a read-only preview of a post's media. It takes a SchedulePost or Posted from the
 * "flag_data" extra and fills in the caption. Once the first media's ratio is known, it builds the
 * image pager, the page indicator and a tag list that a people tab and a product tab switch
 * between. Flipping pages updates mediaPosition, which the tag list, the drawn tags and the save
 * and share actions all read through getCurrentMedia or directly. Save and share download the
 * current media to a temp file on the io scheduler, then hand it to the gallery or to a share
 * sheet.
 */
package com.evbevik.android.post.feature.home.detail;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Pair;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evbevik.android.post.R;
import com.evbevik.android.post.bean.Media;
import com.evbevik.android.post.bean.Message;
import com.evbevik.android.post.bean.Posted;
import com.evbevik.android.post.bean.SchedulePost;
import com.evbevik.android.post.bean.TagProduct;
import com.evbevik.android.post.bean.UserTag;
import com.evbevik.android.post.feature.base.BaseActivity;
import com.evbevik.android.post.feature.tag.TagListAdapter;
import com.evbevik.android.post.feature.tag.TagProductListAdapter;
import com.evbevik.android.post.network.ErrorAction;
import com.evbevik.android.post.utils.CacheUtils;
import com.evbevik.android.post.utils.FileUtils;
import com.evbevik.android.post.utils.ImageUtils;
import com.evbevik.android.post.utils.PixelUtils;
import com.evbevik.android.post.utils.ShareUtils;
import com.evbevik.android.post.utils.UiUtils;
import com.evbevik.android.post.widget.photoViewPager.PageIndicator;
import com.evbevik.android.post.widget.photoViewPager.tag.ImageViewPager;
import com.evbevik.android.post.widget.tagpeople.TagLayout;
import com.evbevik.android.post.widget.tagpeople.TagLocationData;
import com.evbevik.android.post.widget.tagpeople.TagProductView;
import com.evbevik.android.post.widget.tagpeople.TagView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Listens to its own pager for image-shown and page-flip events; both listeners are registered in
 * setupViewPager.
 */
public class MultiPreviewActivity extends BaseActivity implements ImageViewPager.OnShownListener, ImageViewPager.OnFlippedListener {
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.layout_top_images)
    ImageViewPager mImageViewPager;
    @BindView(R.id.page_indicator)
    PageIndicator indicator;

    @BindView(R.id.et_preview)
    TextView captionTv;
    @BindView(R.id.m_preview_tag_list)
    RecyclerView productsRV;
    @BindView(R.id.tpm_tab_people)
    TextView tabPeople;
    @BindView(R.id.tpm_tab_product)
    TextView tabProduct;

    private TagListAdapter userAdapter;
    private TagProductListAdapter productAdapter;
    /**
     * Media of the previewed post; the first entry is read without a check in initialize and init,
     * so the list needs at least one item.
     */
    private List<Media> mMedias;
    /**
     * Index into mMedias of the visible page; it starts at 0 and only onFlipped changes it.
     */
    private int mediaPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_multi_preview);
        ButterKnife.bind(this);

        initialize();
    }

    private void initialize() {
        setupToolbar();

        // Only SchedulePost and Posted are recognised as the payload.
        Parcelable data = getIntent().getParcelableExtra("flag_data");
        if (data instanceof SchedulePost) {
            SchedulePost post = (SchedulePost) data;
            mMedias = post.medias;
            setupCaption(post.caption());
        } else if (data instanceof Posted) {
            Posted post = (Posted) data;
            mMedias = post.medias;
            setupCaption(post.caption());
        }
        // The rest of setup runs in init, which is passed as the callback that receives the ratio
        // for the first media.
        UiUtils.getImageRatio(this, mMedias.get(0), this::init);
    }

    private void init(float ratio) {
        setupViewPager(mMedias, ratio);
        productsRV.setHasFixedSize(true);

        // The listeners use userAdapter and productAdapter, which are assigned further down; the
        // mode-driven callOnClick at the end runs only after both adapters exist.
        tabPeople.setOnClickListener(v -> {
            v.setSelected(true);
            tabProduct.setSelected(false);
            captionTv.setVisibility(View.VISIBLE);
            // The people tab shows the caption, and the product tab hides it.
            userAdapter.setNewData(getCurrentMedia().userTags);
            productsRV.setAdapter(userAdapter);
        });

        tabProduct.setOnClickListener(v -> {
            v.setSelected(true);
            tabPeople.setSelected(false);
            captionTv.setVisibility(View.GONE);
            productAdapter.setNewData(getCurrentMedia().products);
            productsRV.setAdapter(productAdapter);
        });

        // Both adapters start from copies of the first media's lists, or from null when a list is
        // absent.
        userAdapter = new TagListAdapter(this, mMedias.get(0).userTags == null ? null : new ArrayList<>(mMedias.get(0).userTags), null, true);
        productAdapter = new TagProductListAdapter(this, mMedias.get(0).products == null ? null : new ArrayList<>(mMedias.get(0).products), null, true);

        // mode 1 opens the people tab, mode 2 the product tab
        int mode = getIntent().getIntExtra("mode", 0);
        // Any other mode, including 0 when the extra is missing, leaves neither tab selected and
        // the list with no adapter.
        if (mode == 1) {
            tabPeople.callOnClick();
        } else if (mode == 2) {
            tabProduct.callOnClick();
        }
    }

    private int getCurrentTab() {
        // 0 means the people tab. 1 is returned whenever that tab is not selected, including
        // before any tab is chosen, so onFlipped then refreshes the product adapter.
        return tabPeople.isSelected() ? 0 : 1;
    }

    private void setupCaption(String caption) {
        captionTv.setText(caption);
    }

    private void setupViewPager(List<Media> medias, float ratio) {
        mImageViewPager.setImageRatio(ratio);
        mImageViewPager.setOnImageShownListener(this);
        mImageViewPager.setOnFlippedListener(this);
        mImageViewPager.setImages(medias, true);
        mImageViewPager.notifyDataSetChanged();

        // A null list gives the indicator zero pages.
        indicator.init(medias == null ? 0 : medias.size());
        int mediaWidth = PixelUtils.getScreenWidth(this);
        ViewGroup.LayoutParams params = mImageViewPager.getLayoutParams();
        // The height is set to the screen width, so the pager is square: on a 1080 px wide screen
        // it is 1080 px tall.
        params.height = mediaWidth;
        mImageViewPager.setLayoutParams(params);
    }

    private void setupToolbar() {
        mToolbar.setNavigationIcon(R.mipmap.arrow_back);
        mToolbar.setTitle("");
        setSupportActionBar(mToolbar);
        mToolbar.setNavigationOnClickListener(v -> ActivityCompat.finishAfterTransition(this));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_save:
                // save2Gallery is handed to prepareSave2Gallery as a callback instead of being
                // called directly.
                prepareSave2Gallery(this::save2Gallery);
                break;
            case R.id.action_share:
                shareMedia();
                break;
        }

        // Save and share still fall through to the superclass, and its result is returned.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.menu_media_text_viewer, menu);

        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mImageViewPager != null) {
            mImageViewPager.onPageResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mImageViewPager != null) {
            mImageViewPager.onPagePause();
        }
    }

    @Override
    protected void onDestroy() {
        if (mImageViewPager != null) {
            mImageViewPager.onPageDestroy();
        }

        super.onDestroy();
    }

    @Override
    public void onShowProgress() {

    }

    @Override
    public void onImageShown() {
        // Tags are drawn 150 ms later, and only for images. getCurrentMedia is read when the delay
        // ends, so a flip in between draws the tags of the new page.
        mImageViewPager.postDelayed(() -> {
            if (!getCurrentMedia().isVideo()) {
                showAllTags(getLocationData(getCurrentMedia().userTags), getCurrentMedia().products);
            }
        }, 150);
    }

    private Media getCurrentMedia() {
        return mMedias.get(mediaPosition);
    }

    private void showAllTags(List<TagLocationData> tagList, List<TagProduct> products) {
        TagLayout curTagLayout = mImageViewPager.getCurTagLayout();
        if (curTagLayout != null) {
            // Each kind of tag view is cleared before views are added, so showing the same page
            // again does not stack duplicates; both kinds are added in LOCK status.
            curTagLayout.removeAllTagView(1);
            curTagLayout.addTagViews(tagList, TagView.Status.LOCK);

            curTagLayout.removeAllTagView(2);
            curTagLayout.addProductViews(products, TagProductView.Status.LOCK);
        }
    }

    /**
     * Converts each user tag to its location form, in order; a null list gives an empty list, not
     * null.
     */
    private ArrayList<TagLocationData> getLocationData(List<UserTag> userTags) {
        ArrayList<TagLocationData> result = new ArrayList<>();
        if (userTags == null) return result;

        for (int i = 0; i < userTags.size(); i++) {
            result.add(userTags.get(i).toLocation());
        }

        return result;
    }

    /**
     * The mode picks the starting tab, as handled in init; the Posted overload sends no mode, so
     * that preview opens with no tab chosen.
     */
    public static void previewPost(Activity context, SchedulePost post, int mode) {
        Intent intent = new Intent(context, MultiPreviewActivity.class);
        // If this activity is already on top of the task, the intent goes to that instance and no
        // new one is created.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

        intent.putExtra("flag_data", post);
        intent.putExtra("mode", mode);
        ActivityCompat.startActivity(context, intent, null);
    }

    public static void previewPost(Activity context, Posted post) {
        Intent intent = new Intent(context, MultiPreviewActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

        intent.putExtra("flag_data", post);
        ActivityCompat.startActivity(context, intent, null);
    }

    private void shareMedia() {
        // The current media is captured when shareMedia is called. The map step downloads it to a
        // temp file named after the current time, so time 12345 for a video gives
        // <tempdir>/12345.mp4.
        add(Observable.just(mMedias.get(mediaPosition)).map(m -> {
            String tempPath;
            boolean isVideo = m.isVideo();
            tempPath = FileUtils.getTempDir(this) + "/" + System.currentTimeMillis() + (isVideo ? ".mp4" : ".jpg");
            CacheUtils.downloadFile(m.url, tempPath);

            return Pair.create(isVideo, tempPath);
        }).subscribeOn(Schedulers.io()).doOnSubscribe(disposable -> showLoading(null, disposable))
                .subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread())
                .subscribe((pair) -> {
                    // Back on the main thread, the file is turned into a share Uri; nothing is
                    // shared when that Uri is null.
                    hideLoading();
                    Uri res = FileUtils.getShareUri2(this, new File(pair.second), pair.first);
                    if (res != null) {
                        ShareUtils.shareSingleMedia(this, res, pair.first);
                    }
                }, new ErrorAction() {
                    @Override
                    public void handle(Message v) {
                        // On failure, the loading indicator is hidden before the error message is
                        // shown.
                        hideLoading();
                        showError(v.message);
                    }
                }));
    }

    private void save2Gallery() {
        // Uses the same download step as shareMedia, which yields a pair of (is video, temp path).
        add(Observable.just(mMedias.get(mediaPosition)).map(m -> {
            String tempPath;
            boolean isVideo = m.isVideo();
            tempPath = FileUtils.getTempDir(this) + "/" + System.currentTimeMillis() + (isVideo ? ".mp4" : ".jpg");
            CacheUtils.downloadFile(m.url, tempPath);

            return Pair.create(isVideo, tempPath);
        }).subscribeOn(Schedulers.io()).doOnSubscribe(disposable -> showLoading(null, disposable))
                .subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread())
                .subscribe((pair) -> {
                    hideLoading();
                    // pair.first tells a video from an image and picks the matching gallery save;
                    // the success toast appears only when the returned Uri is not null.
                    Uri res = pair.first ? ImageUtils.saveVideoFileToGallery(this, new File(pair.second)) : ImageUtils.saveImageFileToGallery(this, new File(pair.second));
                    if (res != null) {
                        showSuccessToast(R.string.text_saved_to_gallery);
                    }
                }, new ErrorAction() {
                    @Override
                    public void handle(Message v) {
                        hideLoading();
                        showError(v.message);
                    }
                }));
    }

    @Override
    public void onFlipped(int position) {
        indicator.setSelected(position);
        // Storing the position makes getCurrentMedia, onImageShown and the save and share actions
        // follow the visible page.
        mediaPosition = position;

        // Only the visible tab's adapter is refreshed here; the other one reloads when its tab is
        // clicked.
        if (getCurrentTab() == 0) {
            userAdapter.setNewData(mMedias.get(position).userTags);
        } else {
            productAdapter.setNewData(mMedias.get(position).products);
        }
    }
}
