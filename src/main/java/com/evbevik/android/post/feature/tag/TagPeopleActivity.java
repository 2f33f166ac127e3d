/*
 * Lets the user attach people tags and product tags to a list of media passed in by intent, then
 * returns the edited list as the activity result. onCreate waits for the ratio of the first media
 * before it builds the pager, both adapters and the tab handlers, and then selects the tab named
 * by the mode extra. A tap on the overlay, or on the add button for video, goes through onTouched.
 * That call either opens a username dialog or starts a product search, whose result comes back
 * through onActivityResult. Each add or delete updates the current Media's tag list, the bottom
 * list and the page's TagLayout together, so the three stay in step.
 */
package com.evbevik.android.post.feature.tag;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.evbevik.android.post.R;
import com.evbevik.android.post.bean.Media;
import com.evbevik.android.post.bean.TagProduct;
import com.evbevik.android.post.bean.UserSearch;
import com.evbevik.android.post.bean.UserTag;
import com.evbevik.android.post.bean.fb.Product;
import com.evbevik.android.post.feature.base.BaseActivity;
import com.evbevik.android.post.feature.base.BaseUi;
import com.evbevik.android.post.utils.Constant;
import com.evbevik.android.post.utils.PixelUtils;
import com.evbevik.android.post.utils.PxUtils;
import com.evbevik.android.post.utils.SU;
import com.evbevik.android.post.utils.UiK;
import com.evbevik.android.post.utils.UiUtils;
import com.evbevik.android.post.utils.Utility;
import com.evbevik.android.post.widget.TextToolbar;
import com.evbevik.android.post.widget.photoViewPager.PageIndicator;
import com.evbevik.android.post.widget.photoViewPager.tag.ImageViewPager;
import com.evbevik.android.post.widget.tagpeople.TagLayout;
import com.evbevik.android.post.widget.tagpeople.TagLocationData;
import com.evbevik.android.post.widget.tagpeople.TagProductView;
import com.evbevik.android.post.widget.tagpeople.TagView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import kotlin.Unit;

public class TagPeopleActivity extends BaseActivity implements ImageViewPager.OnShownListener, ImageViewPager.OnFlippedListener,
        TagLayout.OnTouchListener, TagListAdapter.Callback, TagProductListAdapter.Callback {

    /**
     * Cap on the combined tag count of all media, people and products together; tooManyTags checks
     * it before any new tag is started.
     */
    private static final int MAX_TAG_COUNT = 20;
    /**
     * Request code that previewTagMedias uses to start this screen; callers match it to read the
     * result_data list.
     */
    public static final int REQ_CODE_ALBUM_TAG_PEOPLE = 23249;
    public static final int REQ_SELECT_TAG = 25011;
    /**
     * Of these codes, only REQ_SELECT_PRODUCT is handled in onActivityResult; onTouched starts the
     * product search with it.
     */
    public static final int REQ_SELECT_PRODUCT = 25012;
    public static final int REQ_SELECT_TAG_VIDEO = 25013;

    @BindView(R.id.tpm_toolbar)
    TextToolbar mToolbar;

    @BindView(R.id.layout_top_images)
    ImageViewPager mImageViewPager;

    @BindView(R.id.tpm_indicator)
    PageIndicator indicator;

    @BindView(R.id.tpm_tab_people)
    TextView tabPeople;

    @BindView(R.id.tpm_tab_product)
    TextView tabProduct;

    @BindView(R.id.tpm_bottom_tab)
    ViewGroup bottomTab;

    /**
     * Serves as the empty-state hint and, for video media, as the button that adds a tag at the
     * center point; it is hidden once the visible list has entries.
     */
    @BindView(R.id.tpm_video_add)
    TextView videoAddTagIcon;

    /**
     * A single list view whose adapter is swapped between the people adapter and the product
     * adapter when the tab changes.
     */
    @BindView(R.id.tpm_video_tag_list)
    RecyclerView videoTagRV;

    /**
     * Read from the intent in onCreate; tooManyTags, getAllTagPeople and saveData all work across
     * this whole list rather than just the current page.
     */
    private ArrayList<Media> mMedias;
    private int publisherId;
    private boolean isReel;

    private TagListAdapter adapter;
    private TagProductListAdapter adapterProduct;
    /**
     * Bottom-list contents for the current media only; checkContent clears and refills them, and
     * every change is followed by a notify on the matching adapter.
     */
    private List<UserTag> userList;
    private List<TagProduct> productList;
    /**
     * Position of the last tap, saved in onTouched so onActivityResult can place the product
     * picked in the search screen at that point.
     */
    private float mPerX;
    private float mPerY;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.ac_tag_people);
        ButterKnife.bind(this);
        mMedias = getIntent().getParcelableArrayListExtra("flag_media_data_list");

        setupToolbar();
        isReel = getIntent().getBooleanExtra("isReel", false);
        // All remaining setup runs inside the ratio callback, so the pager, adapters and tab
        // listeners do not exist until the ratio is known; mMedias must hold at least one item
        // here.
        UiUtils.getImageRatio(this, mMedias.get(0), ratio -> {
            publisherId = getIntent().getIntExtra("publisherId", 0);
            mImageViewPager.setImageRatio(ratio);
            setupViewPager(mMedias);
            // The pager is made square: its height is set to the screen width.
            int width = PixelUtils.getScreenWidth(TagPeopleActivity.this);
            ViewGroup.LayoutParams layoutParams = mImageViewPager.getLayoutParams();
            layoutParams.height = width;
            mImageViewPager.setLayoutParams(layoutParams);
            videoTagRV.setHasFixedSize(true);
            setupRV4People();
            setupRV4Product();
            // Video has no image to tap, so this button adds a tag at the center, 0.5 by 0.5, if
            // the current tab supports video; for image media the click does nothing.
            videoAddTagIcon.setOnClickListener(v -> {
                boolean isVideo = getCurrentMedia().isVideo();
                if (isVideo) {
                    int tab = getCurrentTab();
                    if (tab == 0) {
                        if (supportVideoTagPeople()) {
                            onTouched(TagPeopleActivity.this, 0.5f, 0.5f);
                        }
                    } else {
                        if (supportVideoTagProduct()) {
                            onTouched(TagPeopleActivity.this, 0.5f, 0.5f);
                        }
                    }
                }
            });

            // Selecting a tab swaps the list's adapter and then refills the list from the current
            // media through checkContent.
            tabPeople.setOnClickListener(v -> {
                v.setSelected(true);
                tabProduct.setSelected(false);
                videoTagRV.setAdapter(adapter);
                checkContent();
            });

            tabProduct.setOnClickListener(v -> {
                // The product tab is selected only when the check for this publisherId allows
                // product tags; otherwise a dialog is shown and the tab selection is not changed.
                UiK.checkCanTagProduct(this, publisherId, canTag -> {
                    if (canTag) {
                        v.setSelected(true);
                        tabPeople.setSelected(false);
                        videoTagRV.setAdapter(adapterProduct);
                        checkContent();
                    } else {
                        Utility.showTagProductInsNotFitDialog(this);
                    }
                    // The callback is a Kotlin function type, so it has to return Unit.
                    return Unit.INSTANCE;
                });
            });

            // Mode 1, the default, opens on people; any other value opens on products. Because
            // callOnClick is used, the product permission check also runs for the initial tab.
            int mode = getIntent().getIntExtra("mode", 1);
            if (mode == 1) {
                tabPeople.callOnClick();
            } else {
                tabProduct.callOnClick();
            }
        });
    }

    /**
     * Returns 0 for people and 1 for products; any state in which people is not selected,
     * including neither tab being selected, counts as products.
     */
    private int getCurrentTab() {
        return tabPeople.isSelected() ? 0 : 1;
    }

    /**
     * The adapters are only created here; the tab click handlers attach one of them to videoTagRV.
     */
    private void setupRV4People() {
        userList = new ArrayList<>();
        adapter = new TagListAdapter(this, userList, this, false);
    }

    private void setupRV4Product() {
        productList = new ArrayList<>();
        adapterProduct = new TagProductListAdapter(this, productList, this, false);
    }

    @Override
    public void onDelete(String username, int position) {
        Media curMedia = getCurrentMedia();
        UiK.removeUsername(curMedia, username);
        adapter.removeWithAnimation(position);
        if (userList.isEmpty()) {
            videoAddTagIcon.setVisibility(View.VISIBLE);
        }
        TagLayout tagLayout = mImageViewPager.getCurTagLayout();
        if (tagLayout != null) {
            tagLayout.removeTagPeople(username);
        }
    }

    @Override
    public void onDeleteProduct(String productId, int position) {
        Media curMedia = getCurrentMedia();
        UiK.removeProductId(curMedia, productId);
        adapterProduct.removeWithAnimation(position);
        if (productList.isEmpty()) {
            videoAddTagIcon.setVisibility(View.VISIBLE);
        }
        TagLayout tagLayout = mImageViewPager.getCurTagLayout();
        if (tagLayout != null) {
            tagLayout.removeTagProduct(productId);
            // After the removal, the product icon on the page stays visible only while the current
            // media still has products.
            updateProductIcon(Utility.notEmpty(getCurrentMedia().products), tagLayout);
        }
    }

    private Media getCurrentMedia() {
        return mImageViewPager.getCurMedia();
    }

    private void setupViewPager(List<Media> pics) {
        mImageViewPager.setOnImageShownListener(this);
        mImageViewPager.setOnFlippedListener(this);
        mImageViewPager.setOnTouchListener(this);
        // The per-page tag limit is a static field on TagLayout, chosen by whether more than one
        // media is being edited; addTagPeopleVideo also reads it as the limit on distinct people.
        TagLayout.DEFAULT_MAX_TAG = pics.size() > 1 ? Constant.MAX_TAG_PEOPLE_MULTIPLE_MEDIA : Constant.MAX_TAG_PEOPLE_SINGLE_MEDIA;
        mImageViewPager.setImages(pics, true);
        mImageViewPager.notifyDataSetChanged();
        indicator.init(pics.size());
    }

    private void setupToolbar() {
        mToolbar.setTitle(R.string.edit_tags);
        mToolbar.setRightText(getString(R.string.text_done));
        // Going back finishes without setting a result, so callers see no result_data.
        mToolbar.setBackIconOnClickListener(v -> ActivityCompat.finishAfterTransition(TagPeopleActivity.this));
        mToolbar.setRightTextOnClickListener(v -> saveData());
    }

    /**
     * Blocks the save when people tags exist without premium permission 12, or product tags exist
     * without permission 7, and shows the matching upgrade prompt. Otherwise it calls
     * checkPosition on each media and returns the list under result_data with RESULT_OK.
     */
    public void saveData() {
        boolean result1 = UiK.hasTagPeople(mMedias) && !Utility.checkPremiumPermission(12);

        if (result1) {
            Utility.onlyPlusCanUse(this);
            return;
        }
        boolean result2 = UiK.hasTagProduct(mMedias) && !Utility.checkPremiumPermission(7);
        if (result2) {
            Utility.onlyProCanUse(this);
            return;
        }

        // Each media runs checkPosition before the list is put into the result intent.
        for (Media media : mMedias) {
            media.checkPosition();
        }
        Intent result = new Intent();
        result.putParcelableArrayListExtra("result_data", mMedias);
        setResult(Activity.RESULT_OK, result);
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Passes the lifecycle on to the pager and skips the call if the view field is null.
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
        // The pager is released before the superclass teardown runs.
        if (mImageViewPager != null) {
            mImageViewPager.onPageDestroy();
        }
        super.onDestroy();
    }

    @Override
    public void onTouched(Context context, float perX, float perY) {
        final Media currentMedia = getCurrentMedia();
        if (currentMedia == null) {
            return;
        }
        if (tooManyTags()) {
            return;
        }
        // The position is saved before branching, because a product tag is only built later, when
        // the search result arrives.
        mPerX = perX;
        mPerY = perY;

        if (getCurrentTab() == 0) {
            // Image media always accept a new tag. Video media need the support check for the tab:
            // for people this is the isReel extra, and for products it is always true.
            if (!currentMedia.isVideo() || supportVideoTagPeople()) {
                showUsernameDialog(perX, perY);
            }
        } else {
            if (!currentMedia.isVideo() || supportVideoTagProduct()) {
                TagPeopleSearchActivity.startTagProductSearch(context, REQ_SELECT_PRODUCT, publisherId);
            }
        }
    }

    private void showUsernameDialog(final double perX, final double perY) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
        builder.title(R.string.text_tag_people)
                .input(R.string.text_username, 0, false,
                        (dialog, input) -> {
                            String content = input.toString().trim();
                            if (content.startsWith("@")) {
                                content = content.substring(1);
                            }
                            if (!content.equals("")) {
                                addTagPeople(new UserTag(content, perX, perY));
                            }
                        });
        builder.positiveText(R.string.dd_dialog_add)
                .negativeText(R.string.toolbar_cancel);
        builder.show();
    }

    @Override
    public void onDeleteFromTagLayout(int type, String content) {
        if (TextUtils.isEmpty(content)) {
            return;
        }
        Media curMedia = getCurrentMedia();
        if (type == 1) {
            UiK.removeUsername(curMedia, content);
            if (userList != null) {
                for (int i = 0; i < userList.size(); i++) {
                    if (content.equals(userList.get(i).username)) {
                        adapter.removeWithAnimation(i);
                        break;
                    }
                }
            }
        } else {
            UiK.removeProductId(curMedia, content);
            TagLayout tagLayout = mImageViewPager.getCurTagLayout();
            if (tagLayout != null) {
                updateProductIcon(Utility.notEmpty(curMedia.products), tagLayout);
            }
            if (productList != null) {
                for (int i = 0; i < productList.size(); i++) {
                    if (productList.get(i).realmGet$productId().equals(content)) {
                        adapterProduct.removeWithAnimation(i);
                        break;
                    }
                }
            }
        }
    }

    @Override
    public void onMoveFinished(int type, String name, float perX, float perY) {
        Media curMedia = getCurrentMedia();
        if (type == 1) {
            curMedia.correctTagPosition(name, perX, perY);
        } else {
            curMedia.correctProductPosition(name, perX, perY);
        }
    }

    @Override
    public void onItemClick(String content, int position) {
    }

    @Override
    public void onShowProgress() {

    }

    @Override
    public void onImageShown() {
        mImageViewPager.postDelayed(() -> {
            if (!getCurrentMedia().isVideo()) {
                showAllTags(getLocationData(getCurrentMedia().userTags), getCurrentMedia().products);
            }
        }, 150);
    }

    /**
     * Adds a person tag to the current media. A new username is refused once the distinct
     * usernames across all media reach TagLayout.DEFAULT_MAX_TAG; a username already used anywhere
     * is still accepted. For example, with a limit of 2 and "a" and "b" in use, "c" is refused but
     * "a" passes.
     */
    private void addTagPeopleVideo(UserTag tag, UserSearch userSearch) {
        Media curMedia = getCurrentMedia();
        if (tag == null || curMedia == null) {
            return;
        }
        Set<String> allTagPeople = getAllTagPeople();
        if (allTagPeople.size() >= TagLayout.DEFAULT_MAX_TAG && !allTagPeople.contains(tag.username)) {
            showToastLengthLong(SU.format(getString(R.string.text_tag_count), TagLayout.DEFAULT_MAX_TAG));
            return;
        }

        if (curMedia.userTags == null) {
            curMedia.userTags = new ArrayList<>();
        } else {
            // Removing before adding keeps a single entry for an equal tag and moves it to the end
            // of the list.
            curMedia.userTags.remove(tag);
        }
        curMedia.userTags.add(tag);

        // The first add puts an empty UserTag at the head of userList before the real tag is
        // added.
        if (userList.size() == 0) {
            userList.add(new UserTag());
            videoAddTagIcon.setVisibility(View.GONE);
        }

        if (!userList.contains(tag)) {
            userList.add(tag);
        }

        allTagPeople.add(tag.username);

        adapter.notifyDataSetChanged();
    }

    /**
     * Adds or replaces a person tag on the current media and in the list, and hides the hint. For
     * image media it redraws every people tag on the page from the media's list.
     */
    private void addTagPeople(UserTag tag) {
        Media curMedia = getCurrentMedia();
        if (tag == null || curMedia == null) {
            return;
        }
        if (curMedia.userTags == null) {
            curMedia.userTags = new ArrayList<>();
        }
        // Removing first means that re-tagging an equal UserTag replaces it instead of adding a
        // duplicate.
        curMedia.userTags.remove(tag);
        curMedia.userTags.add(tag);

        userList.remove(tag);
        userList.add(tag);
        adapter.notifyDataSetChanged();
        videoAddTagIcon.setVisibility(View.GONE);

        if (!curMedia.isVideo()) {
            showTagPeople(getLocationData(curMedia.userTags));
        }
    }

    /**
     * Same flow as addTagPeople, but for products. It also shows the product icon on the page,
     * since the media now has at least one product.
     */
    private void addTagProduct(TagProduct productInfo) {
        Media curMedia = getCurrentMedia();
        if (productInfo == null || curMedia == null) {
            return;
        }
        if (curMedia.products == null) {
            curMedia.products = new ArrayList<>();
        }
        curMedia.products.remove(productInfo);
        curMedia.products.add(productInfo);

        productList.remove(productInfo);
        productList.add(productInfo);
        adapterProduct.notifyDataSetChanged();
        videoAddTagIcon.setVisibility(View.GONE);

        if (!curMedia.isVideo()) {
            showTagProduct(curMedia.products);
        }
        TagLayout tagLayout = mImageViewPager.getCurTagLayout();
        if (tagLayout != null) {
            updateProductIcon(true, tagLayout);
        }
    }

    /**
     * The icon is looked up in the TagLayout's parent view, so the layout must be attached to a
     * parent. INVISIBLE hides the icon but keeps its space.
     */
    private void updateProductIcon(boolean show, TagLayout tagLayout) {
        View parent = (View) tagLayout.getParent();
        View productIcon = parent.findViewById(R.id.product_icon);
        if (productIcon != null) {
            productIcon.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * @return false if allowed to add more tags
     */
    private boolean tooManyTags() {
        // The count covers every media, not just the current one. For example, 12 tags on one
        // media and 8 on another make 20, so no new tag can be started on any page.
        int totalTagCount = UiK.allTagsCount(mMedias);
        if (totalTagCount >= MAX_TAG_COUNT) {
            showToastLengthLong(getString(R.string.tags_max_count, MAX_TAG_COUNT));
            return true;
        }
        return false;
    }

    /**
     * Converts user tags into overlay positions. A null list gives an empty result, so the
     * overlay's people tags are simply cleared.
     */
    private ArrayList<TagLocationData> getLocationData(List<UserTag> tagList) {
        ArrayList<TagLocationData> result = new ArrayList<>();
        if (tagList == null) {
            return result;
        }
        for (int i = 0; i < tagList.size(); i++) {
            result.add(tagList.get(i).toLocation());
        }
        return result;
    }

    private void showTagPeople(ArrayList<TagLocationData> data) {
        TagLayout curTagLayout = mImageViewPager.getCurTagLayout();
        if (curTagLayout != null) {
            // Type 1 is people. Existing views are cleared first, so the call replaces the views
            // instead of adding to them.
            curTagLayout.removeAllTagView(1);
            curTagLayout.addTagViews(data, TagView.Status.Normal);
        }
    }

    private void showTagProduct(List<TagProduct> data) {
        TagLayout curTagLayout = mImageViewPager.getCurTagLayout();
        if (curTagLayout != null) {
            curTagLayout.removeAllTagView(2);
            curTagLayout.addProductViews(data, TagProductView.Status.Normal);
        }
    }

    /**
     * Redraws both kinds of tag on the current page: people use type 1 and products use type 2.
     */
    private void showAllTags(List<TagLocationData> data1, List<TagProduct> data2) {
        TagLayout curTagLayout = mImageViewPager.getCurTagLayout();
        if (curTagLayout != null) {
            curTagLayout.removeAllTagView(1);
            curTagLayout.addTagViews(data1, TagView.Status.Normal);
            curTagLayout.removeAllTagView(2);
            curTagLayout.addProductViews(data2, TagProductView.Status.Normal);
        }
    }

    /**
     * Starts this screen for a result. medias must not be empty, and mode 1 opens on the people
     * tab.
     */
    public static void previewTagMedias(BaseUi baseUi, ArrayList<Media> medias, int mode, int publisherId, boolean isReel) {
        Intent intent = new Intent(baseUi.getActivity(), TagPeopleActivity.class);
        intent.putParcelableArrayListExtra("flag_media_data_list", medias);
        intent.putExtra("mode", mode);
        intent.putExtra("publisherId", publisherId);
        intent.putExtra("isReel", isReel);
        baseUi.startActivityForResult(intent, REQ_CODE_ALBUM_TAG_PEOPLE);
    }

    @Override
    public void onFlipped(int position) {
        indicator.setSelected(position);
        checkContent();
    }

    /**
     * Refills the list for the visible tab from the current media, rewrites the hint, and shows
     * the hint only when the list is empty. The other tab's list is not touched until that tab is
     * selected. A current media must exist.
     */
    private void checkContent() {
        int tab = getCurrentTab();
        Media curMedia = getCurrentMedia();
        if (tab == 0) {
            userList.clear();
            if (curMedia.userTags != null) {
                userList.addAll(curMedia.userTags);
            }

            updateAddIconText(curMedia, false);
            videoAddTagIcon.setVisibility(userList.isEmpty() ? View.VISIBLE : View.GONE);
            adapter.notifyDataSetChanged();
        } else {
            productList.clear();
            if (curMedia.products != null) {
                productList.addAll(curMedia.products);
            }

            updateAddIconText(curMedia, true);
            videoAddTagIcon.setVisibility(productList.isEmpty() ? View.VISIBLE : View.GONE);
            adapterProduct.notifyDataSetChanged();
        }
    }

    private void updateAddIconText(Media media, boolean isProduct) {
        if (media.isVideo()) {
            // For video, the hint becomes an add button with an icon and a 20 dp top margin only
            // when the tab's support check passes. Otherwise it shows a not-supported message with
            // no icon and a 50 dp top margin.
            boolean showIcon = (isProduct && supportVideoTagProduct()) || (!isProduct && supportVideoTagPeople());
            if (showIcon) {
                videoAddTagIcon.setText(isProduct ? R.string.tap_to_tag_2 : R.string.tap_to_tag);
                videoAddTagIcon.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.add_uap, 0, 0);
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) videoAddTagIcon.getLayoutParams();
                layoutParams.topMargin = PxUtils.dp2px(this, 20);
                videoAddTagIcon.setLayoutParams(layoutParams);
            } else {
                videoAddTagIcon.setText(getString(
                        isProduct ? R.string.reel_not_support_tag_product : R.string.video_ns_tag_people));
                videoAddTagIcon.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) videoAddTagIcon.getLayoutParams();
                layoutParams.topMargin = PxUtils.dp2px(this, 50);
                videoAddTagIcon.setLayoutParams(layoutParams);
            }
        } else {
            // For image media, the hint is an input prompt that contains the lowercased name of
            // the current tab.
            videoAddTagIcon.setText(getString(R.string.text_tag_input, getString(isProduct ? R.string.product : R.string.people).toLowerCase()));
            videoAddTagIcon.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) videoAddTagIcon.getLayoutParams();
            layoutParams.topMargin = PxUtils.dp2px(this, 50);
            videoAddTagIcon.setLayoutParams(layoutParams);
        }
    }

    /**
     * Collects the distinct usernames across all media; media with no userTags list are skipped.
     */
    private Set<String> getAllTagPeople() {
        Set<String> result = new HashSet<>();
        for (Media media : mMedias) {
            if (media.userTags != null) {
                for (UserTag tag : media.userTags) {
                    result.add(tag.username);
                }
            }
        }
        return result;
    }

    /**
     * People tags on video are allowed only when the screen was opened with isReel set to true.
     */
    private boolean supportVideoTagPeople() {
        return isReel;
    }

    private boolean supportVideoTagProduct() {
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful product pick is handled. It relies on the search screen returning a
        // Product under "product", and the new tag takes the tap position saved in onTouched.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQ_SELECT_PRODUCT) {
                Product product = data.getParcelableExtra("product");
                TagProduct tagProduct = new TagProduct();
                tagProduct.realmSet$x(mPerX);
                tagProduct.realmSet$y(mPerY);
                tagProduct.realmSet$productId(product.realmGet$id());
                tagProduct.setProduct(product);

                addTagProduct(tagProduct);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
