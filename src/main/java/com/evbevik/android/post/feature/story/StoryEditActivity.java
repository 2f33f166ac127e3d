/*
 * Runs a story editor over a list of Media passed in through the intent: each one is shown in a
 * pager, and the user places stickers on it through a StickerModel bound to the current page's
 * root view. Every gesture end or editor result reaches onActionUp, which writes the sticker data,
 * the bitmaps and coordinates normalised to the screen back into the Media at currentPosition;
 * onFlipped keeps that index in step with the pager. On Done, an RxJava chain renders each media's
 * sticker bitmaps into its file with VideoProcessor on a computation thread. It then either hands
 * the results back to the caller or opens a scheduling screen. Child editors are started for a
 * result and dispatched in onActivityResult by request code.
 */
package com.evbevik.android.post.feature.story;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import android.text.Layout;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evbevik.android.post.R;
import com.evbevik.android.post.bean.Irrelevant;
import com.evbevik.android.post.bean.Media;
import com.evbevik.android.post.bean.MediaExtraData;
import com.evbevik.android.post.bean.PollTally;
import com.evbevik.android.post.bean.StickerData;
import com.evbevik.android.post.bean.StoryCountDown;
import com.evbevik.android.post.bean.StoryHashtag;
import com.evbevik.android.post.bean.StoryLocation;
import com.evbevik.android.post.bean.StoryMention;
import com.evbevik.android.post.bean.StoryPoll;
import com.evbevik.android.post.bean.StoryPostCard;
import com.evbevik.android.post.bean.StoryProduct;
import com.evbevik.android.post.bean.StoryQuestion;
import com.evbevik.android.post.bean.StorySlider;
import com.evbevik.android.post.bean.TextData;
import com.evbevik.android.post.bean.WrappedBitmap;
import com.evbevik.android.post.feature.base.BaseActivity;
import com.evbevik.android.post.feature.bulk.BulkScheduleActivity;
import com.evbevik.android.post.feature.gallery.gpu.GPUImageActivityKt;
import com.evbevik.android.post.feature.gallery.gpu.GPUVideoActivity1;
import com.evbevik.android.post.feature.gallery.gpu.StickerModel;
import com.evbevik.android.post.feature.gallery.gpu.adapter.StickerIconAdapter;
import com.evbevik.android.post.feature.gallery.gpu.filter.StickerIcons;
import com.evbevik.android.post.feature.story.adapter.VideoSegmentAdapter;
import com.evbevik.android.post.feature.story.edit.AddCountDownActivity;
import com.evbevik.android.post.feature.story.edit.AddPollActivity;
import com.evbevik.android.post.feature.story.edit.AddQuestionActivity;
import com.evbevik.android.post.feature.story.edit.AddSliderActivity;
import com.evbevik.android.post.feature.story.edit.AddTextActivity;
import com.evbevik.android.post.helper.AccountHelper;
import com.evbevik.android.post.helper.DialogHelper;
import com.evbevik.android.post.helper.exception.FFmpegException;
import com.evbevik.android.post.network.callback.GlideProgressCallback;
import com.evbevik.android.post.utils.BitmapUtils;
import com.evbevik.android.post.utils.FileUtils;
import com.evbevik.android.post.utils.PixelUtils;
import com.evbevik.android.post.utils.PxUtils;
import com.evbevik.android.post.utils.SU;
import com.evbevik.android.post.utils.Utility;
import com.evbevik.android.post.utils.VideoProcessor;
import com.evbevik.android.post.widget.RectView;
import com.evbevik.android.post.widget.photoViewPager.TagLayoutViewPager;
import com.evbevik.android.post.widget.sticker.ISticker;
import com.evbevik.android.post.widget.sticker.StickerCardView;
import com.evbevik.android.post.widget.sticker.StickerCountDownView;
import com.evbevik.android.post.widget.sticker.StickerPollView;
import com.evbevik.android.post.widget.sticker.StickerQuestionView;
import com.evbevik.android.post.widget.sticker.StickerSliderView;
import com.evbevik.android.post.widget.sticker.StickerTextView;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.pnikosis.materialishprogress.ProgressWheel;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.realm.RealmList;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Story 编辑界面, 也可以直接从草稿进入此界面
 */
public class StoryEditActivity extends BaseActivity  implements GlideProgressCallback,
        TagLayoutViewPager.OnShownListener, TagLayoutViewPager.OnFlippedListener, StickerIconAdapter.OnItemClickListener , StickerModel.OnTextClickListener, VideoSegmentAdapter.OnItemCallback {
    /**
     * Request codes for the child screens; onActivityResult branches on them, and the GPU editors
     * and the bulk screen supply their own codes.
     */
    private static final int REQ_SEARCH_GIF = 5501;
    private static final int REQ_ADD_TEXT = 5510;
    private static final int REQ_EDIT_TEXT = 5511;
    private static final int REQ_TO_SCHEDULE = 5512;
    private static final int REQ_SWIPE_UP_LINK = 5513;

    /**
     * Despite its name, this code is used for the poll editor both when adding and when re-editing
     * a poll.
     */
    private static final int REQ_ADD_POOL       = 5520;
    private static final int REQ_ADD_SLIDER     = 5521;
    private static final int REQ_ADD_QUESTION   = 5522;
    private static final int REQ_ADD_COUNTDOWN  = 5523;

    /**
     * Per-media quota; mentionLeft and hashtagLeft subtract the stickers already placed and the
     * media's origin counts from it.
     */
    public static final int MAX_MENTION = 10;
    public static final int MAX_HASHTAG = 10;

    /**
     * Holds the progress wheel and the pager content; onShowProgress and onImageShown flip between
     * the two children depending on which is current.
     */
    @BindView(R.id.story_edit_switcher)
    ViewSwitcher mViewSwitcher;
    @BindView(R.id.story_edit_progress)
    ProgressWheel mProgress;
    @BindView(R.id.story_edit_images)
    TagLayoutViewPager mTagLayoutViewPager;
    @BindView(R.id.story_edit_text)
    View addTextIcon;
    @BindView(R.id.story_edit_sticker)
    View addStickerIcon;
    @BindView(R.id.story_edit_back)
    View backTv;
    @BindView(R.id.story_edit_delete)
    View deleteTv;
    @BindView(R.id.story_edit_done)
    View doneTv;
    @BindView(R.id.story_edit_effect)
    View addEffectIcon;
    @BindView(R.id.story_edit_link)
    View storyLinkIcon;
    @BindView(R.id.story_edit_toolbar)
    View mToolbar;
    @BindView(R.id.story_edit_bottom)
    View bottomBar;
    @BindView(R.id.story_edit_rect)
    RectView rectView;

    /**
     * Strip of thumbnails, one per media, that is set up only when more than one media was passed;
     * otherwise it is hidden and segmentAdapter stays null.
     */
    @BindView(R.id.story_edit_segments)
    RecyclerView segmentsRV;
    @BindView(R.id.story_edit_segment_delete)
    ImageView deleteSegmentIcon;

    /**
     * segmentItemW and segmentItemH are the thumbnail size reported by the adapter; onCoverReClick
     * uses them to place the delete icon above a thumbnail.
     */
    private VideoSegmentAdapter segmentAdapter;
    private int segmentItemW;
    private int segmentItemH;

    /**
     * Recreated on every showStickerBottomSheet call and dismissed by onItemClick.
     */
    private BottomSheetDialog mBottomSheet;

    private StickerModel stickerModel;
    /**
     * Intent list that is edited in place (url, cover, story stickers, links) and passed on as the
     * result or to the scheduling screens.
     */
    private ArrayList<Media> mMedias;
    /**
     * Count of media already handed to the overlay step in onDone; it is reset to 0 there and read
     * for the processing label.
     */
    private int index;
    /**
     * Set by the overlay callback when rendering fails, and used as the message of the
     * FFmpegException.
     */
    private String errorMessage;
    /**
     * Pager page the user is on; every sticker callback reads and writes mMedias at this index.
     */
    private int currentPosition;
    /**
     * Becomes true once the swipe-up link screen reports it; it is passed back to that screen on
     * the next open.
     */
    private boolean hasPressNo;

    /**
     * Screen size from onCreate; every stored sticker x, y, width and height is a fraction of
     * these two values.
     */
    private int previewWidth;
    private int previewHeight;
    /**
     * Starts as the screen's width/height and is replaced by the shown media's width/height in
     * onImageShown. Poll, slider, question, countdown and product data copy it.
     */
    private float mediaRatio;// 图片比例

    /**
     * Text sticker hidden while AddTextActivity edits it; the REQ_EDIT_TEXT result shows it again,
     * updates it or removes it.
     */
    private StickerTextView currentEditView;
    /**
     * Maps mention user names to user ids, merged from text editor results; computeCoordinate
     * looks names up here.
     */
    private HashMap<String, String> nameIdMap;
    /**
     * storyMentions, storyHashtags, storyLocation and storyProducts are scratch results that are
     * reset before each getSpanCoordinate call and then handed to that text sticker.
     */
    private List<StoryMention> storyMentions;
    private List<StoryHashtag> storyHashtags;
    private StoryLocation storyLocation;
    private List<StoryProduct> storyProducts;

    /**
     * True once a GPU editor returned or a sticker overlay was rendered; it is passed on to
     * StoryScheduleActivity.
     */
    private boolean hasEditImage;

    /**
     * "Processing n/total" label from cutMediaStart, reused by the VideoProcessor progress
     * listener so the label survives progress updates.
     */
    private String mediaIndexText;

    /**
     * withCard comes from the intent; hasInitCard makes the post-card sticker be added on the
     * first onImageShown and never again.
     */
    private boolean withCard;
    private boolean hasInitCard;
    /**
     * Draft to resume, 0 when the intent carries none; forwarded to the scheduling screens.
     */
    private long draftId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_story_edit);
        ButterKnife.bind(this);
        previewWidth = PixelUtils.getScreenWidth(this);
        previewHeight = PixelUtils.getScreenHeight(this);
        mediaRatio = previewWidth / (float) previewHeight;
        initialize();
    }

    /**
     * Reads the intent, wires every button and creates the StickerModel; the click lambdas reach
     * stickerModel only when tapped, so creating it at the end is enough.
     */
    private void initialize() {
        nameIdMap = new HashMap<>();
        // The "medias" extra is required: iterating it below fails if the caller did not put it.
        mMedias = getIntent().getParcelableArrayListExtra("medias");
        draftId = getIntent().getLongExtra("draftId", 0);
        // Each media's current url is kept as originalPath, and the effect button opens the
        // editors on that path. An edit that replaces url therefore leaves the source the effect
        // editors start from unchanged.
        Iterator<Media> it = mMedias.iterator();
        while (it.hasNext()) {
            Media m = it.next();
            m.originalPath = m.url;
        }
        withCard = getIntent().getBooleanExtra("withCard", false);
        setupViewPager(mMedias);
        // A single media needs no thumbnail strip, so the segment adapter and its delete handling
        // are skipped.
        if (mMedias.size() > 1) {
            setupSegmentsRV();
        } else {
            segmentsRV.setVisibility(View.GONE);
        }
        mTagLayoutViewPager.setAspectHeight(PixelUtils.getScreenHeight(this));
        mTagLayoutViewPager.setStory(true);
        mTagLayoutViewPager.setShowProductSticker(fromBulkStoryEdit());
        // Bulk story editing snapshots each media's current story data into origin_ fields before
        // any change. Lists are copied into new ArrayLists, the location through copy(), and the
        // caption by reference.
        if (fromBulkStoryEdit()) {
            boolean showDelete = getIntent().getBooleanExtra("showDelete", false);
            if (showDelete) {
                bottomBar.setVisibility(View.VISIBLE);
                deleteTv.setVisibility(View.VISIBLE);
                deleteTv.setOnClickListener(v -> ensureDeleteMedia());
            }
            for (Media m : mMedias) {
                if (m.storyMentions != null) {
                    m.origin_storyMentions = new ArrayList<>(m.storyMentions);
                }
                if (m.storyHashtags != null) {
                    m.origin_storyHashtags = new ArrayList<>(m.storyHashtags);
                }
                if (m.storyLocation != null) {
                    m.origin_storyLocation = m.storyLocation.copy();
                }
                if (m.storyProducts != null) {
                    m.origin_storyProducts = new ArrayList<>(m.storyProducts);
                }
                m.origin_storyCaption = m.storyCaption;
            }
        }

        // Acts only once the current page has a media size, meaning the page has been shown; it
        // passes the remaining mention and hashtag quota and sticker index 0.
        addTextIcon.setOnClickListener(v -> {
            if (mTagLayoutViewPager.getCurMediaSize() != null) {
                AddTextActivity.startPageAdd(StoryEditActivity.this, REQ_ADD_TEXT, mentionLeft(), hashtagLeft(), stickerModel.mhGetHashtagOrLocationData(2), 0);
            }
        });
        addStickerIcon.setOnClickListener(v -> {
            if (mTagLayoutViewPager.getCurMediaSize() != null){
                showStickerBottomSheet();
            }
        });

        // A media of type 1 goes to the image filter screen; any other type goes to the video
        // editor. Both results come back through REQ_IMAGE_EDIT or REQ_VIDEO_EDIT.
        addEffectIcon.setOnClickListener(v -> {
            Media m = mMedias.get(currentPosition);
            if (m.type == 1) {
                GPUImageActivityKt.filterImage(this, m.originalPath, m.mediaExtraData, true);
            } else {
                GPUVideoActivity1.editVideoStoryEdit(this, m.originalPath, m.coverUrl, m.mediaExtraData);
            }
        });
        // The last argument is true after the user has pressed "no" on that screen before, or when
        // there is just one media.
        storyLinkIcon.setOnClickListener(
                v -> SwipeUpLinkActivity.startPage(StoryEditActivity.this, REQ_SWIPE_UP_LINK, mMedias.get(currentPosition).storyLink,
                        hasPressNo || mMedias.size() == 1));

        stickerModel = new StickerModel(this);
        stickerModel.setTop(0);
        stickerModel.setOnTextClickListener(this);
        backTv.setOnClickListener(v -> finish());
        doneTv.setOnClickListener(v -> onDone());
        // An empty listener makes the toolbar consume taps so they do not fall through to the
        // sticker canvas below it.
        mToolbar.setOnClickListener(v -> {});
    }

    /**
     * Both listeners are registered before setImages, so the first page's onImageShown and
     * onFlipped calls reach this activity.
     */
    private void setupViewPager(List<Media> pictures) {
        mTagLayoutViewPager.setOnImageShownListener(this);
        mTagLayoutViewPager.setOnFlippedListener(this);
        mTagLayoutViewPager.setImages(pictures);
        mTagLayoutViewPager.notifyDataSetChanged();
    }

    /**
     * The delete icon removes the thumbnail at currentPosition. For example, with three media at
     * position 2, removeLast is true; the selection first moves to 1, item 2 is removed, the icon
     * is hidden, and currentPosition becomes 1 before the pager refreshes on it.
     */
    private void setupSegmentsRV() {
        segmentAdapter = new VideoSegmentAdapter(this, mMedias, this);
        segmentsRV.setAdapter(segmentAdapter);
        int[] dimension = segmentAdapter.getItemDimension();
        segmentItemW = dimension[0];
        segmentItemH = dimension[1];
        deleteSegmentIcon.setOnClickListener(view -> {
            // Evaluated before the removal, while the list still holds the item being deleted.
            boolean removeLast = currentPosition == mMedias.size() - 1;
            if (removeLast) {
                segmentAdapter.setSelectedPos2Previous();
            }
            segmentAdapter.removeWithAnimation(currentPosition);
            segmentAdapter.notifyItemChanged(segmentAdapter.getSelectedPos());
            // The icon is visible at this point because it was just tapped, so this call toggles
            // it hidden; the argument is ignored on that path.
            onCoverReClick(0);
            if (removeLast) {
                currentPosition--;
            }
            mTagLayoutViewPager.update(currentPosition);
        });
    }

    /**
     * Tapping another thumbnail first hides an open delete icon, then moves the pager, whose flip
     * callback updates currentPosition.
     */
    @Override
    public void onSegmentChange(int position, String url) {
        if (deleteSegmentIcon.getVisibility() == View.VISIBLE) {
            onCoverReClick(0);
        }
        mTagLayoutViewPager.setCurrentItem(position);
    }

    /**
     * Lazily measured the first time the delete icon is shown; a dy of 0 marks them as not
     * measured yet.
     */
    private float dy;
    private int marginLeft;
    private int iconW;
    @Override
    public void onCoverReClick(int position) {
        View deleteView = deleteSegmentIcon;
        int h = deleteView.getHeight();
        if (deleteView.getVisibility() != View.VISIBLE) {
            if (dy == 0f) {
                iconW = deleteView.getWidth();
                marginLeft = PxUtils.dp2px(this, 10);
                int marginBottom = PxUtils.dp2px(this, 8);
                dy = h / 2f + marginBottom * 2 + h *1.2f / 2f;
                deleteView.setTranslationY(-marginBottom - segmentItemH + h);
                deleteView.setScaleX(0.1f);
                deleteView.setScaleY(0.1f);
            }
            deleteView.setAlpha(0f);
            // Centres the icon over the thumbnail, counting one left margin before each item.
            deleteView.setTranslationX(marginLeft * (position + 1) + segmentItemW * (position + 0.5f) - iconW / 2f);
            deleteView.setVisibility(View.VISIBLE);
            deleteView.animate().translationYBy(-dy).scaleX(1.2f).scaleY(1.2f).alpha(1f).setDuration(120);
        } else {
            // Visibility changes after the same 120 ms the hide animation runs, so the icon fades
            // out before becoming INVISIBLE.
            deleteView.postDelayed(() -> deleteView.setVisibility(View.INVISIBLE), 120);
            deleteView.animate().translationYBy(dy).scaleX(0.1f).scaleY(0.1f).alpha(0f).setDuration(120);
        }
    }

    /**
     * After confirmation, returns RESULT_OK with is_delete set and finishes; the media list itself
     * is not changed here.
     */
    private void ensureDeleteMedia() {
        DialogHelper.confirm(this, R.string.text_ok, R.string.toolbar_cancel, R.string.delete_story_dialog, () -> {
            Intent i = new Intent();
            i.putExtra("is_delete", true);
            setResult(Activity.RESULT_OK, i);
            finish();
        });
    }

    /**
     * Builds a fresh sticker picker each time: a 15-span grid in which positions 0 to 8 take 5
     * spans (three to a row) and the rest take 3 spans (five to a row).
     */
    private void showStickerBottomSheet() {
        mBottomSheet = new BottomSheetDialog(this, R.style.SheetDialog);
        View view = LayoutInflater.from(this).inflate(R.layout.ac_sticker_grid, null);
        view.setBackgroundColor(getColor(R.color.black_translucent));
        mBottomSheet.setContentView(view);
        int padding = PxUtils.dp2px(this, 8);

        View arrow = view.findViewById(R.id.sticker_grid_arrow);
        arrow.setVisibility(View.VISIBLE);
        View search = view.findViewById(R.id.sticker_grid_search);
        search.setVisibility(View.GONE);
        arrow.setOnClickListener(v -> mBottomSheet.dismiss());
        search.setOnClickListener(v -> {
            mBottomSheet.dismiss();
            SearchGifActivity.startPage(this, REQ_SEARCH_GIF);
        });
        RecyclerView rv = view.findViewById(R.id.sticker_grid_rv);

        rv.setPadding(padding, 0, padding, 0);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 15);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return position <= 8 ? 5 : 3;
            }
        });
        rv.setLayoutManager(gridLayoutManager);
        List<Integer> stickers = new ArrayList<>();
        // The nine story stickers come first, in the three-a-row part of the grid.
        for (int icon : new int[]{StickerIcons.STICKER_LOCATION, StickerIcons.STICKER_MENTION, StickerIcons.STICKER_HASHTAG,
                StickerIcons.STICKER_POLL, StickerIcons.STICKER_QUESTION, StickerIcons.STICKER_SLIDER,
                StickerIcons.STICKER_COUNTDOWN, StickerIcons.STICKER_PRODUCT, StickerIcons.STICKER_GIF}) {
            stickers.add(icon);
        }
        // Plain image stickers follow the nine story stickers; they fall into the default branch
        // of onItemClick.
        for (int icon : StickerIcons.ICONS) {
            stickers.add(icon);
        }
        StickerIconAdapter stickerIconAdapter = new StickerIconAdapter(StoryEditActivity.this, stickers, StoryEditActivity.this);
        stickerIconAdapter.ignoreBaseSpanSizeLookup();
        rv.setAdapter(stickerIconAdapter);
        mBottomSheet.show();
    }

    /**
     * STICKER_EMPTY is ignored and leaves the sheet open. Location, mention, hashtag and product
     * open the text editor with sticker index 1 to 4. Poll, slider, question and countdown are
     * kept to one per media: an existing one is reopened with its data instead of adding another.
     */
    @Override
    public void onItemClick(int sticker) {
        if (sticker == StickerIcons.STICKER_EMPTY) {
            return;
        }
        if (mBottomSheet != null) {
            mBottomSheet.dismiss();
        }
        switch (sticker) {
            case StickerIcons.STICKER_LOCATION:
                addTextQuick(1);
                break;
            case StickerIcons.STICKER_MENTION:
                addTextQuick(2);
                break;
            case StickerIcons.STICKER_HASHTAG:
                addTextQuick(3);
                break;
            case StickerIcons.STICKER_PRODUCT:
                addTextQuick(4);
                break;
            case StickerIcons.STICKER_POLL: {
                // The getExistSticker indexes 3 to 6 are the same sticker indexes that onActionUp
                // and onRemoveSticker use for poll, slider, question and countdown.
                StickerPollView pollView = (StickerPollView) stickerModel.getExistSticker(3);
                if (pollView == null) {
                    AddPollActivity.startPage(this, REQ_ADD_POOL, null);
                } else {
                    onPollClick(pollView);
                }
                break;
            }

            case StickerIcons.STICKER_SLIDER: {
                StickerSliderView sliderView = (StickerSliderView) stickerModel.getExistSticker(4);
                if (sliderView == null) {
                    AddSliderActivity.startPage(this, REQ_ADD_SLIDER, null);
                } else {
                    onSliderClick(sliderView);
                }
                break;
            }

            case StickerIcons.STICKER_QUESTION: {
                StickerQuestionView questionView = (StickerQuestionView) stickerModel.getExistSticker(5);
                if (questionView == null) {
                    AddQuestionActivity.startPage(this, REQ_ADD_QUESTION, null);
                } else {
                    onQuestionClick(questionView);
                }
                break;
            }

            case StickerIcons.STICKER_COUNTDOWN:  {
                    StickerCountDownView countDownView = (StickerCountDownView) stickerModel.getExistSticker(6);
                    if (countDownView == null) {
                        AddCountDownActivity.startPage(this,REQ_ADD_COUNTDOWN,null);
                    } else {
                        onCountDownClick(countDownView);
                    }
                    break;
            }
            case StickerIcons.STICKER_GIF:
                SearchGifActivity.startPage(this, REQ_SEARCH_GIF);
                break;
            default: {
                // Image stickers need no editor; onActionUp runs 200 ms later with index 2 and no
                // view, which saves only the tag list and bitmaps.
                stickerModel.addStickerImage(sticker);
                delayCallActionUp(2,null);
                break;
            }
        }
    }

    /**
     * Same call the text button makes, except that stickerIndex preselects the quick sticker kind
     * in AddTextActivity.
     */
    private void addTextQuick(int stickerIndex) {
        AddTextActivity.startPageAdd(this, REQ_ADD_TEXT, mentionLeft(), hashtagLeft(), stickerModel.mhGetHashtagOrLocationData(2), stickerIndex);
    }


    /**
     * Forwards resume to the pager and shows the toolbar that onPause hid.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (mTagLayoutViewPager != null) {
            mTagLayoutViewPager.onPageResume();
        }
        if (mToolbar != null){
            mToolbar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mTagLayoutViewPager != null) {
            mTagLayoutViewPager.onPagePause();
        }
        if (mToolbar != null){
            mToolbar.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        if (mTagLayoutViewPager != null) {
            mTagLayoutViewPager.onPageDestroy();
        }
        super.onDestroy();
    }

    /**
     * Glide download progress can arrive off the main thread, so the wheel is updated on the UI
     * thread. The value is a 0 to 1 fraction: 512 of 1024 bytes gives 51200/1024/100 = 0.5.
     */
    @Override
    public void update(long bytesRead, long contentLength, boolean done) {
        runOnUiThread(() -> {
            if (done) {
                mProgress.setVisibility(View.GONE);
            } else {
                if (mProgress.getVisibility() != View.VISIBLE) {
                    mProgress.setVisibility(View.VISIBLE);
                }
                mProgress.setProgress((bytesRead * 100f / contentLength) / 100F);
            }
        });
    }

    /**
     * Remaining mention slots for the current media; for example, 10 - 3 placed - 2 origin = 5.
     * The hashtag variant below works the same way.
     */
    private int mentionLeft() {
        int originLeft =  mMedias.get(currentPosition).getOriginMentionsCount();
        return MAX_MENTION - stickerModel.getAllMentions().size() - originLeft;
    }
    private int hashtagLeft() {
        int originLeft = mMedias.get(currentPosition).getOriginHashtagsCount();
        return MAX_HASHTAG - stickerModel.getAllHashtags().size() - originLeft;
    }

    /**
     * Runs each time a page's media is shown. It clears the canvas and rebuilds it from the
     * media's storyTags, so stickers of one page never carry over to the next.
     */
    @Override
    public void onImageShown() {
        if (mViewSwitcher.getCurrentView() == mProgress) {
            mViewSwitcher.showNext();
        }
        stickerModel.removeAllStickers();
        int[] ints = mTagLayoutViewPager.getCurMediaSize();
        if (ints != null) {
            // For example, a 1080 x 1920 media gives mediaRatio = 0.5625. The image scale is media
            // width over screen width.
            mediaRatio = ints[0] * 1f / ints[1];
            RelativeLayout content = mTagLayoutViewPager.getCurRootView();
            // A tap on empty canvas acts like the text button.
            content.setOnClickListener(v -> addTextIcon.callOnClick());
            stickerModel.setContentRootView(content);
            stickerModel.setImageScale(ints[0] * 1f / previewWidth);
            // Type 1 is a photo; any other type is treated as video.
            stickerModel.setIsVideo(mTagLayoutViewPager.getCurMediaType() != 1);// 照片： 否则是视频或gif->视频
            stickerModel.setSpacing(0, 0);
            List<Pair<Object, Matrix>> tags = mMedias.get(currentPosition).storyTags;
            if (tags != null) {
                List<ISticker> needCheck = new ArrayList<>();
                for (Pair<Object, Matrix> tag : tags) {
                    // TextData types 0 to 5 map to text, poll, slider, question, countdown and GIF
                    // stickers. Any other tag holds an int image sticker id and is restored with
                    // its saved matrix.
                    if (tag.first instanceof TextData ){
                        TextData textData = (TextData) tag.first;
                        ISticker iSticker = null;
                        if (textData.type == 0) {
                            iSticker = stickerModel.addStickerText(textData);
                        } else if (textData.type == 1) {
                            iSticker = stickerModel.addStickerPoll(textData);
                        } else if (textData.type == 2) {
                            iSticker = stickerModel.addStickerSlider(textData);
                        } else if (textData.type == 3){
                            iSticker = stickerModel.addStickerQuestion(textData);
                        } else if (textData.type == 4){
                            iSticker = stickerModel.addStickerCountDown(textData);
                        } else if (textData.type == 5) {
                            iSticker = stickerModel.addGifSticker(textData);
                        }
                        if (iSticker != null) {
                            iSticker.updateViewLocation(textData);
                            needCheck.add(iSticker);
                        }
                    } else {
                        int sticker = (int) tag.first;
                        stickerModel.addStickerImage(sticker).setMatrix(tag.second);
                    }
                }

                // The position is captured so the delayed span refresh is skipped if the user
                // flips pages within the 150 ms.
                final int position = currentPosition;
                doneTv.postDelayed(()-> updateMentionAndHashtag(position, needCheck), 150);
            }
        }
        // The post-card sticker is built once from the intent extras. The effect button is hidden
        // in card mode, and the card's coordinates are recorded through onActionUp with index 7.
        if (withCard && !hasInitCard) {
            hasInitCard = true;
            addEffectIcon.setVisibility(View.INVISIBLE);
            TextData data = new TextData();
            data.type = 6;
            data.isIGTV = getIntent().getBooleanExtra("isIGTV", false);
            data.username = getIntent().getStringExtra("username");
            data.avatarURL = getIntent().getStringExtra("avatarURL");
            data.caption = getIntent().getStringExtra("caption");
            // The "cardMedia" extra must be present in card mode, since its preview url is read
            // without a null check.
            Media m = getIntent().getParcelableExtra("cardMedia");
            data.mediaURL = m.getPreviewUrl();

            data.isAlbum = getIntent().getBooleanExtra("isAlbum", false);
            data.isVideo = getIntent().getBooleanExtra("isVideo", false);
            StickerCardView card = stickerModel.addCardSticker(data);
            delayCallActionUp(7, card);
        }
    }

    /**
     * Recomputes mention and hashtag areas for each restored text sticker after layout. The
     * scratch lists are reset per sticker, so each view receives only its own results.
     */
    private void updateMentionAndHashtag(int oldPosition, List<ISticker> stickers) {
        if (currentPosition == oldPosition) {
            for (ISticker s : stickers) {
                if (s instanceof StickerTextView) {
                    storyMentions = new ArrayList<>();
                    storyHashtags = new ArrayList<>();
                    storyLocation = null;
                    storyProducts = new ArrayList<>();
                    getSpanCoordinate((StickerTextView) s);
                }
            }
        }
    }

    /**
     * Stickers in colorful mode (mention, hashtag, location or product pills) cycle their gradient
     * on tap instead of opening the editor. Plain text is hidden and edited with its own mentions
     * and hashtags added back to the quota, e.g. 5 left + 2 of its own = 7.
     */
    @Override
    public void onTextClick(StickerTextView view) {
        if (view.getColorfulMode() != 0) {
            view.bumpGradientMode();
            return;
        }
        view.setVisibility(View.INVISIBLE);
        currentEditView = view;
        AddTextActivity.startPageEdit(this, REQ_EDIT_TEXT, view.getTextData(), nameIdMap, mentionLeft() + view.getStoryMentions().size(), hashtagLeft() + view.getStoryHashtags().size());
    }

    /**
     * Hidden while the poll editor is open; the REQ_ADD_POOL result adds the returned poll through
     * stickerModel.
     */
    @Override
    public void onPollClick(StickerPollView view) {
        view.setVisibility(View.INVISIBLE);
        AddPollActivity.startPage(this, REQ_ADD_POOL, view.getTextData());
    }

    @Override
    public void onSliderClick(StickerSliderView view) {
        view.setVisibility(View.INVISIBLE);
        AddSliderActivity.startPage(this, REQ_ADD_SLIDER, view.getTextData());
    }

    @Override
    public void onQuestionClick(StickerQuestionView view) {
        view.setVisibility(View.INVISIBLE);
        AddQuestionActivity.startPage(this, REQ_ADD_QUESTION, view.getTextData());
    }

    @Override
    public void onCountDownClick(StickerCountDownView view) {
        view.setVisibility(View.INVISIBLE);
        AddCountDownActivity.startPage(this, REQ_ADD_COUNTDOWN, view.getTextData());
    }

    /**
     * IGTV cards keep their style; other cards switch to the next style on each tap.
     */
    @Override
    public void onCardClick(StickerCardView view) {
        if (!view.isIGTV()) {
            view.changeStyle();
        }
    }

    /**
     * Clears the saved interactive sticker of the removed type (3 poll, 4 slider, 5 question, 6
     * countdown) from the current media. The bitmap list is refreshed for types 1 and 3.
     */
    @Override
    public void onRemoveSticker(int stickerType) {
        if (stickerType == 3) {
            mMedias.get(currentPosition).storyPoll = null;
        } else if (stickerType == 4) {
            mMedias.get(currentPosition).storySlider = null;
        } else if (stickerType == 5) {
            mMedias.get(currentPosition).storyQuestion = null;
        } else if (stickerType == 6) {
            mMedias.get(currentPosition).storyCountDown = null;
        }

        if (stickerType == 1 || stickerType == 3) {
            mMedias.get(currentPosition).storyStickerBitmaps = stickerModel.getStickersBitmap();
        }
    }

    /**
     * Central save point after any add, move or edit: it stores all sticker tags and bitmaps for
     * the current media, then the type-specific data for the view that changed.
     */
    @Override
    public void onActionUp(int stickerIndex, View view) {
        // 保存xy位置, 添加删除等操作后
        mMedias.get(currentPosition).storyTags = stickerModel.getStickersData();
        mMedias.get(currentPosition).storyStickerBitmaps = stickerModel.getStickersBitmap();
        // For text, scratch lists are rebuilt from this view's spans and pushed into it, after
        // which the media takes the totals across all text stickers from stickerModel.
        if (stickerIndex == 1 && view instanceof StickerTextView) {
            storyMentions = new ArrayList<>();
            storyHashtags = new ArrayList<>();
            storyLocation = null;
            storyProducts = new ArrayList<>();
            getSpanCoordinate((StickerTextView) view);
            mMedias.get(currentPosition).storyMentions = stickerModel.getAllMentions();
            mMedias.get(currentPosition).storyHashtags = stickerModel.getAllHashtags();
            mMedias.get(currentPosition).storyLocation = stickerModel.getStoryLocation();
            mMedias.get(currentPosition).storyProducts = stickerModel.getAllProducts();
            mMedias.get(currentPosition).storyCaption = stickerModel.getStoryCaption();
            mMedias.get(currentPosition).addOriginData();

        } else if (stickerIndex == 3 && view instanceof StickerPollView){
            mMedias.get(currentPosition).storyPoll = getCoordinate4Poll((StickerPollView) view);
        } else if (stickerIndex == 4 && view instanceof StickerSliderView){
            mMedias.get(currentPosition).storySlider = getCoordinate4Slider((StickerSliderView) view);
        } else if (stickerIndex == 5 && view instanceof StickerQuestionView){
            mMedias.get(currentPosition).storyQuestion = getCoordinate4Question((StickerQuestionView) view);
        } else if (stickerIndex == 6 && view instanceof StickerCountDownView){
            mMedias.get(currentPosition).storyCountDown = getCoordinate4CountDown((StickerCountDownView) view);
        } else if (stickerIndex == 7 && view instanceof StickerCardView){
            mMedias.get(currentPosition).storyPostCard = getCoordinate4PostCard((StickerCardView) view);
        }
    }

    /**
     * Shows the progress wheel again while a page loads; onImageShown switches back.
     */
    @Override
    public void onShowProgress() {
        if (mViewSwitcher.getCurrentView() != mProgress) {
            mViewSwitcher.showPrevious();
        }
    }

    /**
     * Every later sticker callback targets the new position. The old and new thumbnails are both
     * redrawn so the selection highlight moves.
     */
    @Override
    public void onFlipped(int i) {
        currentPosition = i;
        storyLinkIcon.setSelected(mMedias.get(i).storyLink != null);
        if (segmentAdapter != null) {
            int position = segmentAdapter.getSelectedPos();
            segmentAdapter.setSelectedPos(i);
            segmentAdapter.notifyItemChanged(i);
            segmentAdapter.notifyItemChanged(position);
        }
    }

    /**
     * Poll data is anchored at the answer container rather than the whole sticker. Its centre in
     * screen pixels is mapped through the view's scale and rotation around the content centre,
     * then divided by the screen size.
     */
    private StoryPoll getCoordinate4Poll(StickerPollView pollView) {
        float scale = pollView.getTotalScale();
        View content = pollView.getContentView();
        View answer = pollView.getAnswerContainer();
        float centerX = pollView.getX() + content.getX() + answer.getX() + answer.getWidth() / 2f;
        float centerY = pollView.getY() + content.getY() + answer.getY() + answer.getHeight() / 2f;
        float cx = content.getX() + content.getWidth() / 2f;
        float cy = content.getY() + content.getHeight() / 2f;
        float[] point = {centerX, centerY};
        Utility.mapPoint(point, cx, cy, scale, pollView.getTotalRotation());

        float x = point[0] / previewWidth;
        float y = point[1] / previewHeight;
        // Width and height include the pinch scale; for example, a 600px answer at scale 1.5 on a
        // 1080px screen gives 900/1080 = 0.833.
        float w = (scale * answer.getWidth()) / previewWidth;
        float h = (scale * answer.getHeight()) / previewHeight;
        // Rotation is stored as a fraction of a turn. Adding 18000, which is 50 full turns, keeps
        // negative angles positive before %: -90 becomes 17910 % 360 = 270, i.e. 0.75.
        float r = ((pollView.getTotalRotation() + 18000) % 360) / 360F;

        StoryPoll poll = new StoryPoll();
        poll.x = x;
        poll.y = y;
        poll.width = w;
        poll.height = h;
        poll.rotation = r;
        poll.makeBigger();
        poll.question = pollView.getQuestionText();
        poll.tallies = new RealmList<>();
        poll.mediaRatio = mediaRatio;
        // tally 1
        PollTally yesTally = new PollTally();
        yesTally.text = pollView.getYesText();
        // Font sizes are stored in sp multiplied by the pinch scale, so they match what is drawn
        // on screen.
        float fontSize = scale * PxUtils.px2sp(this, pollView.getYesTextSize());
        yesTally.fontSize = fontSize;
        poll.tallies.add(yesTally);

        PollTally noTally = new PollTally();
        float noFontSize = scale * PxUtils.px2sp(this, pollView.getNoTextSize());
        noTally.text = pollView.getNoText();
        noTally.fontSize = noFontSize;
        poll.tallies.add(noTally);
        return poll;
    }

    /**
     * Slider, question, countdown and card stickers store the unrotated centre of their content
     * view, with rotation kept as a separate fraction of a turn.
     */
    private StorySlider getCoordinate4Slider(StickerSliderView sliderView) {
        float scale = sliderView.getTotalScale();
        View content = sliderView.getContentView();
        float centerX = sliderView.getX() + content.getX() + content.getWidth() / 2f;
        float centerY = sliderView.getY() + content.getY() + content.getHeight() / 2f;

        float x = centerX / previewWidth;
        float y = centerY / previewHeight;
        float w = (scale * content.getWidth()) / previewWidth;
        float h = (scale * content.getHeight()) / previewHeight;
        float r = ((sliderView.getTotalRotation() + 18000) % 360) / 360F;

        StorySlider slider = new StorySlider();
        slider.x = x;
        slider.y = y;
        slider.width = w;
        slider.height = h;
        slider.rotation = r;
        slider.makeBigger();
        slider.question = sliderView.getQuestionText();
        slider.emoji = sliderView.getEmoji();
        slider.text_color = Utility.getHexColor(sliderView.getTextColor());
        slider.background_color = Utility.getHexColor(sliderView.getBackgroundColor());
        slider.mediaRatio = mediaRatio;
        return slider;
    }

    private StoryQuestion getCoordinate4Question(StickerQuestionView questionView) {
        float scale = questionView.getTotalScale();
        View content = questionView.getContentView();
        float centerX = questionView.getX() + content.getX() + content.getWidth() / 2f;
        float centerY = questionView.getY() + content.getY() + content.getHeight() / 2f;

        float x = centerX / previewWidth;
        float y = centerY / previewHeight;
        float w = (scale * content.getWidth()) / previewWidth;
        float h = (scale * content.getHeight()) / previewHeight;
        float r = ((questionView.getTotalRotation() + 18000) % 360) / 360F;

        StoryQuestion question = new StoryQuestion();
        question.x = x;
        question.y = y;
        question.width = w;
        question.height = h;
        question.rotation = r;
        question.makeBigger();
        question.question = questionView.getQuestionText();
        question.profile_pic_url = questionView.getProfilePicURL();
        // A text colour int of 0 is written as "#000000" instead of being passed through
        // getHexColor.
        question.text_color = questionView.getTextColor() == 0 ? "#000000" : Utility.getHexColor(questionView.getTextColor());
        question.background_color = Utility.getHexColor(questionView.getBackgroundColor());
        question.mediaRatio = mediaRatio;
        return question;
    }

    private StoryCountDown getCoordinate4CountDown(StickerCountDownView countDownView) {
        float scale = countDownView.getTotalScale();
        View content = countDownView.getContentView();
        float centerX = countDownView.getX() + content.getX() + content.getWidth() / 2f;
        float centerY = countDownView.getY() + content.getY() + content.getHeight() / 2f;

        float x = centerX / previewWidth;
        float y = centerY / previewHeight;
        float w = (scale * content.getWidth()) / previewWidth;
        float h = (scale * content.getHeight()) / previewHeight;
        float r = ((countDownView.getTotalRotation() + 18000) % 360) / 360F;

        StoryCountDown countDown = new StoryCountDown();
        countDown.x = x;
        countDown.y = y;
        countDown.width = w;
        countDown.height = h;
        countDown.rotation = r;
        countDown.makeBigger();
        countDown.text = countDownView.getCountDownName();
        countDown.text_color = Utility.getHexColor(countDownView.getTextColor());
        countDown.end_ts = countDownView.getEndTime();
        countDown.start_background_color = Utility.getHexColor(countDownView.getBackgroundColor());
        countDown.end_background_color = Utility.getHexColor(countDownView.getBackgroundEndColor());
        countDown.digit_color = Utility.getHexColor(countDownView.getDigitColor());

        // Reordering happens only for a full "#" plus 8-digit string; for example, "#80FF0000"
        // becomes "#" + "FF0000" + "80" = "#FF000080".
        String hex8 = Utility.getHexColor8(countDownView.getDigitCardColor());
        if (hex8.length() == 9) {
            hex8  = hex8.substring(0, 1)+ hex8.substring(3, 9) + hex8.substring(1, 3);
        }

        countDown.digit_card_color = hex8;      // #AARRGGBB -> #RRGGBBAA
        countDown.following_enabled = true;
        countDown.mediaRatio = mediaRatio;
        return countDown;
    }

    private StoryPostCard getCoordinate4PostCard(StickerCardView cardView) {
        float scale = cardView.getTotalScale();
        View content = cardView.getContentView();
        float centerX = cardView.getX() + content.getX() + content.getWidth() / 2f;
        float centerY = cardView.getY() + content.getY() + content.getHeight() / 2f;

        float x = centerX / previewWidth;
        float y = centerY / previewHeight;
        float w = (scale * content.getWidth()) / previewWidth;
        float h = (scale * content.getHeight()) / previewHeight;
        float r = ((cardView.getTotalRotation() + 18000) % 360) / 360F;

        StoryPostCard postCard = new StoryPostCard();
        postCard.x = x;
        postCard.y = y;
        postCard.width = w;
        postCard.height = h;
        postCard.rotation = r;
        // The card points to the post whose id was passed in the intent's "mediaId" extra.
        postCard.mediaId = getIntent().getStringExtra("mediaId");
        return postCard;
    }

    /**
     * A colorful sticker is one mention, hashtag, location or product covering the whole content
     * view. Plain text is scanned for underlined spans, and each span is located separately by
     * computeCoordinate.
     */
    private void getSpanCoordinate(StickerTextView ssv) {
        int gradientMode = ssv.getColorfulMode();
        if (gradientMode > 0) {
            View content = ssv.getContentView();
            float scale = ssv.getTotalScale();
            float centerX = content.getX() + content.getWidth() / 2f;
            float centerY = content.getY() + content.getHeight() / 2f;
            float x = centerX / previewWidth;
            float y = centerY / previewHeight;
            float w = (scale * content.getWidth()) / previewWidth;
            float h = (scale * content.getHeight()) / previewHeight;
            float r = ((ssv.getTotalRotation() + 18000) % 360) / 360F;
            switch (gradientMode) {
                case 1: // mention
                    String userID = ssv.getDataId(0);
                    // A mention whose id is "0" is left out of storyMentions.
                    if (!"0".equals(userID)) {
                        StoryMention mention = new StoryMention();
                        mention.x = x;
                        mention.y = y;
                        mention.width = w;
                        mention.height = h;
                        mention.rotation = r;
                        mention.userId = userID;
                        storyMentions.add(mention);
                    }
                    break;
                case 2: // hashtag
                    StoryHashtag hashtag = new StoryHashtag();
                    hashtag.x = x;
                    hashtag.y = y;
                    hashtag.width = w;
                    hashtag.height = h;
                    hashtag.rotation = r;
                    String hashtagName = ssv.getDataId(1);
                    hashtag.tagName = hashtagName;
                    storyHashtags.add(hashtag);
                    break;
                case 3: // location
                    storyLocation = new StoryLocation();
                    storyLocation.x = x;
                    storyLocation.y = y;
                    storyLocation.width = w;
                    storyLocation.height = h;
                    storyLocation.rotation = r;
                    String locationID = ssv.getDataId(2);
                    storyLocation.externalId = locationID;
                    break;
                case 4: // product
                    StoryProduct product = new StoryProduct();
                    product.x = x;
                    product.y = y;
                    product.width = w;
                    product.height = h;
                    product.rotation = r;
                    // The 10dp text padding is stored in pixels multiplied by the pinch scale.
                    product.textPadding = PxUtils.dp2px(StoryEditActivity.this, 10) * scale; // dp转px
                    product.mediaRatio = mediaRatio;
                    String productID = ssv.getDataId(3);
                    product.productId = productID;
                    String productName = ssv.getShowingText();
                    product.productName = productName;
                    product.merchant_id = AccountHelper.getCurrentPubliship().publisher.socialUid;
                    // Gradient mode 0 gives the vibrant style; any other value gives the subtle
                    // style.
                    String sticker_style = "product_item_text_sticker_" + (ssv.getGradientMode() == 0 ? "vibrant" : "subtle");
                    product.sticker_style = sticker_style;
                    if (ssv.hasSelectTextColor4Product()) {
                        // Only the low 24 bits are kept, so 0xFFFF8800 becomes "#FF8800".
                        String finalColor = String.format("#%06X", (0xFFFFFF & ssv.getFontColor()));
                        product.vibrant_text_color = finalColor;
                    } else {
                        product.vibrant_text_color = null;
                    }
                    storyProducts.add(product);
                default:
            }
        } else {
            Spanned spanned = (Spanned) ssv.getTextView().getText();
            int nextStart = 0;
            int nextEnd;
            // Walks the text from one underline boundary to the next. A region covered by exactly
            // one UnderlineSpan is measured on its own; regions with no span or overlapping spans
            // are skipped.
            while (nextStart < spanned.length()) {
                nextEnd = spanned.nextSpanTransition(nextStart, spanned.length(), UnderlineSpan.class);
                UnderlineSpan[] underlineSpans = spanned.getSpans(nextStart, nextEnd, UnderlineSpan.class);
                if (underlineSpans.length == 1) {
                    // 断开数量等于1的情况
                    computeCoordinate(ssv, nextStart, nextEnd);
                }
                nextStart = nextEnd;
            }
        }
        // Hands this pass's results to the view, which keeps them as its own mention, hashtag,
        // location and product data.
        ssv.setMentionAndHashTags(storyMentions, storyHashtags, storyLocation, storyProducts);
    }

    /**
     * Finds the span's centre in screen pixels. It locates the span's line, measures the text
     * before and inside the span with the view's paint, offsets by gravity and 10dp padding,
     * applies the sticker's scale and rotation about the content centre, and normalises by the
     * screen size.
     */
    private void computeCoordinate(StickerTextView ssv, int spanStart, int spanEnd) {
        // The measured end is clipped to the end of the line where the span starts, so a wrapped
        // mention is sized by its first-line part only.
        int changedSpanEnd = checkLineEnd(ssv.getTextView(), spanStart, spanEnd);
        View content = ssv.getContentView();
        float scale = ssv.getTotalScale();
        float left = content.getX();
        float top = content.getY();

        float contentCenterX = left + (content.getWidth() / 2f);
        float contentCenterY = top + (content.getHeight() / 2f);

        float centerX;
        float centerY;
        TextView textView = ssv.getTextView();
        String text = textView.getText().toString();
        TextPaint textPaint = textView.getPaint();
        int lineCount = textView.getLineCount();
        // 用可变的layout获取正在显示的字体属性
        int lineIndex = 0;
        // lineIndex is the first line ending after spanStart, i.e. the line holding the span's
        // first character.
        for (int i = 0; i < lineCount; i++) {
            int endOfLineI = textView.getLayout().getLineEnd(i);
            if (endOfLineI > spanStart) {
                lineIndex = i;
                break;
            }
        }
        float spanLeft = textPaint.measureText(text, textView.getLayout().getLineStart(lineIndex), spanStart);
        float spanWidth = textPaint.measureText(text, spanStart, changedSpanEnd);

        float paddingLeft = PxUtils.dp2px(this, 10);
        if (ssv.getGravityMode() == 1) {
            centerX = left + textView.getX() + paddingLeft + spanLeft + spanWidth / 2f;
        } else if (ssv.getGravityMode() == 2) {
            float spanRight = textPaint.measureText(text, changedSpanEnd, textView.getLayout().getLineEnd(lineIndex));
            centerX = left + textView.getX() + (textView.getWidth() - paddingLeft - spanRight) - spanWidth / 2f;
        } else { // Center
            float lineTextWidth = textPaint.measureText(text, textView.getLayout().getLineStart(lineIndex), textView.getLayout().getLineEnd(lineIndex));
            centerX = left + textView.getX() + paddingLeft + (textView.getWidth() - 2 * paddingLeft - lineTextWidth) / 2f + spanLeft + spanWidth / 2f;
        }
        // Scales the point away from the content centre: c + (x - c) * scale. With a centre of
        // 300, x = 250 and scale 2, this gives 250 - 50 = 200.
        centerX = centerX - (contentCenterX - centerX) * (scale - 1);

        float paddingTop = PxUtils.dp2px(this, 10); // == bottom
        // Lines are assumed to share the text height evenly after 10dp top and bottom padding.
        float lineHeight = (textView.getHeight() - 2 * paddingTop) / lineCount;
        centerY = top + textView.getY() + paddingTop + lineIndex * lineHeight + lineHeight / 2f;
        centerY = centerY - (contentCenterY - centerY) * (scale - 1);
        float[] rotatedPoint = {centerX, centerY};
        Utility.rotatePoint(rotatedPoint, contentCenterX, contentCenterY, ssv.getTotalRotation());


        // The character before the span decides its kind; the span itself covers the name without
        // the @ or #, which is why the substring below holds just the name.
        if ('@' == text.charAt(spanStart - 1)) {
            StoryMention mention = new StoryMention();
            mention.x = rotatedPoint[0] / previewWidth; // 考虑到缩放时的变化
            mention.y = rotatedPoint[1] / previewHeight; // 考虑到缩放时的变化

            mention.width = (scale * spanWidth) / previewWidth;
            mention.height = (scale * lineHeight) / previewHeight;
            mention.rotation = ((ssv.getTotalRotation() + 18000) % 360) / 360F;
            String userName = text.substring(spanStart, spanEnd);
            // Names missing from nameIdMap get "0" as userId and are still added on this path.
            String userId = getUserIdByInsName(userName);
            mention.userId = userId;
            storyMentions.add(mention);
        } else if ('#' == text.charAt(spanStart - 1)) {
            StoryHashtag hashtag = new StoryHashtag();
            hashtag.x = rotatedPoint[0] / previewWidth; // 考虑到缩放时的变化
            hashtag.y = rotatedPoint[1] / previewHeight; // 考虑到缩放时的变化

            hashtag.width = (scale * spanWidth) / previewWidth;
            hashtag.height = (scale * lineHeight) / previewHeight;
            hashtag.rotation = ((ssv.getTotalRotation() + 18000) % 360) / 360F;
            String hashTagName = text.substring(spanStart, spanEnd);
            hashtag.tagName = hashTagName;
            storyHashtags.add(hashtag);
        }
    }
    private int checkLineEnd(TextView tv, int spanStart, int spanEnd) {
        int lineCount = tv.getLineCount();
        if (lineCount == 0) return spanEnd;
        Layout l = tv.getLayout();
        for ( int i = 0; i < lineCount; i++) {
            int lineEnd = l.getLineEnd(i);
            if ((lineEnd > spanStart)) return Math.min(lineEnd, spanEnd);
        }
        return spanEnd;
    }
    /**
     * Returns "0" when the name is unknown.
     */
    private String getUserIdByInsName(String insName) {
        if (nameIdMap == null) return "0";
        String userId = nameIdMap.get(insName);
        if (userId == null) {
            return "0";
        }
        return userId;
    }

    /**
     * The first argument is 0 for video output and 1 otherwise. The label shows a 1-based
     * position, e.g. 2/3 for index 1.
     */
    public void cutMediaStart(int total, int index, boolean isVideo) {
        updateLoadingCutMedia(isVideo ? 0 : 1,mediaIndexText = SU.format(getString(R.string.processing_format), index + 1, total));
    }

    /**
     * Card stories need Utility.checkPremiumPermission to pass; otherwise the upgrade prompt is
     * shown and nothing is processed.
     */
    private void onDone() {
        if (withCard && !Utility.checkPremiumPermission(27)) {
            Utility.onlyPlusCanUse(this);
            return;
        }
        index = 0;
        // The first subscribeOn(io) runs the media iteration on io. The later subscribeOn(main)
        // makes doOnSubscribe, and so showLoading, run on the main thread. observeOn(computation)
        // moves each media's overlay rendering off the UI thread, and the results return to the
        // main thread.
        add(Observable.fromIterable(mMedias)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> showLoading(null, disposable))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(Schedulers.computation()) // 下面切换computation, ffmpeg的渲染线程
                .flatMap(media -> {
                    List<Pair<WrappedBitmap, Matrix>> stickersBitmap = media.storyStickerBitmaps;
                    runOnUiThread(() -> {
                        cutMediaStart(mMedias.size(), index, media.isVideo() || containsGIFSticker(stickersBitmap));
                    });
                    // Media without sticker bitmaps are passed on with their url unchanged.
                    if (Utility.notEmpty(stickersBitmap)) {
                        hasEditImage = true;
                        mediaOverlay(media, stickersBitmap);
                    }
                    index ++;
                    return Observable.just(Irrelevant.INSTANCE);
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(irrelevant -> {}, e -> {
                    hideLoading();
                    e.printStackTrace();
                    showError(e.getMessage());
                    firebaseLog(e);
                } , () -> {
                    hideLoading();
                    if (getIntent().getBooleanExtra("isEdit", false)) {
                        Intent i = new Intent();
                        if (fromBulkStoryEdit() || withCard) {
                            i.putExtra("media", mMedias.get(0)); // 保存本次修改的数据
                        } else {
                            ArrayList<String> paths = new ArrayList<>();
                            ArrayList<Integer> types = new ArrayList<>();
                            ArrayList<String> coverPaths = new ArrayList<>();
                            ArrayList<MediaExtraData> mediaExtraDatas = new ArrayList<>();
                            ArrayList<StoryProduct> products = new ArrayList<>();
                            for (Media m : mMedias) {
                                paths.add(m.url);
                                types.add(m.type);
                                coverPaths.add(m.coverUrl);
                                mediaExtraDatas.add(m.mediaExtraData);
                                if (Utility.notEmpty(m.storyProducts)) {
                                    products.add(m.storyProducts.get(0));
                                } else {
                                    products.add(null);
                                }
                            }
                            i.putStringArrayListExtra("result_data", paths);
                            i.putIntegerArrayListExtra("result_type", types);
                            i.putStringArrayListExtra("cover_path", coverPaths);
                            i.putParcelableArrayListExtra("mediaExtraDatas", mediaExtraDatas);
                            i.putParcelableArrayListExtra("story_products", products);
                        }
                        setResult(RESULT_OK, i);
                        finish();
                    } else {
                        if (getIntent().getBooleanExtra("bulk", false)) {
                            BulkScheduleActivity.startPageStory(StoryEditActivity.this, mMedias, draftId);
                        } else {
                            Date date = (Date) getIntent().getSerializableExtra("minPostTime");
                            StoryScheduleActivity.startPageFromStoryEdit(StoryEditActivity.this, mMedias, fromIns(), hasEditImage, draftId,REQ_TO_SCHEDULE, date);
                        }
                        finish();
                    }
                })
        );
    }
    /**
     * Burns stickers into one media through VideoProcessor. Videos, and images that carry a GIF
     * sticker, become video output (type 2) with a cover frame saved as a JPEG; other images keep
     * an image whose cover is its own url. A failure throws FFmpegException, which the Rx chain
     * delivers to its error handler.
     */
    private void mediaOverlay(Media media, List<Pair<WrappedBitmap, Matrix>> stickersBitmap) {
        // The array lets the callback lambda set the result. It is checked right after
        // videoOverlay returns, and only the failure value 2 throws.
        int status[] = {0}; // 0: 渲染中 1: 渲染成功 2: 渲染异常
        boolean containsGIF = false;
        if (!media.isVideo()) {
            for (Pair<WrappedBitmap, Matrix> p : stickersBitmap) {
                if (p.first.gifPath != null) {
                    containsGIF = true;
                    break;
                }
            }
        } else {
            containsGIF = true;
        }

        final boolean containsGIF2 = containsGIF;
        final List<StickerData> stickerData = getStickerData(stickersBitmap);

        VideoProcessor videoProcessor = new VideoProcessor();
        videoProcessor.setProgressListener(progress -> updateLoadingCutMedia(progress, mediaIndexText));

        videoProcessor.videoOverlay(this, media.url, media.extractVideoDuration(), stickerData, containsGIF2, (iSuccess, url) -> {
            if (iSuccess) {
                // Output rendered from a muted source is registered as muted as well.
                if (Utility.isMutedVideo(media.url)) {// 如果原视频是静音
                    Utility.addMutedVideo(url);
                }
                status[0] = 1; // 渲染成功
                media.url = url;
                if (containsGIF2) {
                    media.type = 2;
                    Bitmap bitmap = BitmapUtils.generateVideoFrame(media.url);
                    if (bitmap != null) {
                        String coverPath = FileUtils.getThumbnailDir(this) + File.separator + "cover_" + System.currentTimeMillis() + ".jpg";
                        FileUtils.saveBitmap(bitmap, coverPath);
                        media.coverUrl = coverPath;
                    }
                } else {
                    media.coverUrl = media.url;
                }
            } else {
                status[0] = 2;
                errorMessage = url;
            }
        });
        // 删除临时的图片
        for (StickerData data : stickerData) {
            if (data.bitmapPath != null && data.bitmapPath.contains("sticker_")) {
                File file = new File(data.bitmapPath);
                file.delete();
            }
        }
        if (status[0] == 2) {
            if (errorMessage == null) {
                errorMessage = "Error message is null.";
            }
            throw new FFmpegException(errorMessage);
        }
    }

    /**
     * Turns each sticker into a file plus placement. Bitmaps are written as PNGs whose names use
     * the time and the loop index, so names stay distinct within one call. GIF stickers reuse
     * their own path.
     */
    private List<StickerData> getStickerData(List<Pair<WrappedBitmap, Matrix>> stickersBitmap) {
        List<StickerData> list = new ArrayList<>();
        float[] values = new float[9];// 包含 3*3 数组
        for (int i = 0; i < stickersBitmap.size(); i++) {
            Pair<WrappedBitmap, Matrix> p = stickersBitmap.get(i);
            String bitmapPath = null;
            boolean isGif = false;
            if (p.first.bitmap != null) {
                bitmapPath = FileUtils.getThumbnailDir(this) + File.separator + "sticker_" + System.currentTimeMillis() + "_" + i + ".png";
                FileUtils.saveBitmapPNG(p.first.bitmap, bitmapPath);
            } else {
                bitmapPath = p.first.gifPath;
                isGif = true;
            }
            p.second.getValues(values);
            int drawW = p.first.drawWidth;
            int drawH = p.first.drawHeight;
            // Indexes 2 and 5 of the 3x3 Android matrix values are the x and y translation.
            float currentX = values[2];
            float currentY = values[5];
            float radian = Utility.getRotationFromMatrix(values);

            // 按旋转角度所在象限求左上角
            double x, y;
            if (radian >= 0 && radian < Math.PI / 2) {// 右上
                x = currentX - drawH * Math.sin(radian);
                y = currentY;
            } else if (radian >= Math.PI / 2 && radian <= Math.PI) { // 左上
                x = currentX - drawW * Math.sin(radian - Math.PI / 2) - drawH * Math.cos(radian - Math.PI / 2);
                y = currentY - drawH * Math.sin(radian - Math.PI / 2);
            } else if (radian >= -Math.PI / 2 && radian < 0) { // 右下
                x = currentX;
                y = currentY - drawW * Math.sin(-radian);
            } else { // 左下
                x = currentX - drawW * Math.sin(-radian - Math.PI / 2) ;
                y = currentY - drawW * Math.cos(-radian - Math.PI / 2) - drawH * Math.sin(-radian - Math.PI / 2);
            }
            StickerData data = new StickerData();
            data.bitmapPath = bitmapPath;
            data.isGif = isGif;
            data.left = (int) x;
            data.top = (int) y;
            data.w = drawW;
            data.h = drawH;
            data.radian = radian;
            list.add(data);
        }
        return list;
    }

    /**
     * A sticker with no bitmap counts as a GIF, the same test getStickerData uses to mark isGif.
     */
    private boolean containsGIFSticker(List<Pair<WrappedBitmap, Matrix>> pairs) {
        if (pairs == null) {
            return false;
        }
        for (Pair<WrappedBitmap, Matrix> p : pairs) {
            if (p.first.bitmap == null) {
                return true;
            }
        }
        return false;
    }

    /**
     * Later results overwrite earlier ids for the same name.
     */
    private void addToNameIdMap(HashMap<String, String> newMentions) {
        if (newMentions != null) {
            nameIdMap.putAll(newMentions);
        }
    }

    /**
     * The 200 ms delay gives a view just added or updated time to lay out before onActionUp reads
     * its size and position.
     */
    private void delayCallActionUp(int stickerIndex, View view) {
        doneTv.postDelayed(()-> onActionUp(stickerIndex, view), 200);
    }

    private boolean fromIns() {
        return getIntent().getBooleanExtra("fromIns", false);
    }

    private boolean fromBulkStoryEdit() {
        return getIntent().getBooleanExtra("BulkStoryEdit", false);
    }

    /**
     * Opens the editor over a list of media, with flags that decide between returning results and
     * opening a scheduling screen.
     */
    public static void startPage(Activity activity, ArrayList<Media> medias, boolean isEdit, boolean fromIns, boolean bulk,long draftId,  int requestCode) {
        Intent intent = new Intent(activity, StoryEditActivity.class);
        intent.putParcelableArrayListExtra("medias", medias);
        intent.putExtra("isEdit", isEdit);
        intent.putExtra("fromIns", fromIns);
        intent.putExtra("bulk", bulk);
        intent.putExtra("draftId", draftId);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Edits one media in bulk story mode; with showDelete the delete button is offered as well.
     */
    public static void startPageEditStoryMedia(Activity activity, Media media, int requestCode, boolean showDelete) {
        ArrayList<Media> medias = new ArrayList<>();
        medias.add(media);
        Intent intent = new Intent(activity, StoryEditActivity.class);
        intent.putParcelableArrayListExtra("medias", medias);
        intent.putExtra("isEdit", true);
        intent.putExtra("BulkStoryEdit", true);
        intent.putExtra("showDelete", showDelete);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Opens the editor with a post-card sticker built from these extras; when a fragment is given,
     * it receives the result instead of the activity.
     */
    public static void startPageWithCard(Activity activity, Fragment fragment, int requestCode, String mediaId, ArrayList<Media> medias, Media cardMedia, boolean isAlbum, boolean isVideo, String username, String avatarURL, String caption, boolean isIGTV, Date minPostTime, boolean isEdit) {
        Intent intent = new Intent(activity, StoryEditActivity.class);
        intent.putExtra("withCard", true);
        intent.putExtra("isEdit", isEdit);
        intent.putExtra("mediaId", mediaId);
        intent.putParcelableArrayListExtra("medias", medias);
        intent.putExtra("cardMedia", cardMedia);
        intent.putExtra("isAlbum", isAlbum);
        intent.putExtra("isVideo", isVideo);
        intent.putExtra("username", username);
        intent.putExtra("avatarURL", avatarURL);
        intent.putExtra("caption", caption);
        intent.putExtra("isIGTV", isIGTV);
        intent.putExtra("minPostTime", minPostTime);
        if (fragment != null) {
            fragment.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivityForResult(intent, requestCode);

        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled text edit shows the hidden sticker again unchanged.
        if (resultCode != RESULT_OK && requestCode == REQ_EDIT_TEXT && currentEditView != null) {
            currentEditView.setVisibility(View.VISIBLE);
        }
        if (resultCode == RESULT_OK) {
            if (requestCode == REQ_SWIPE_UP_LINK) {
                // With add2AllMedia, each media receives its own copy of the link map; otherwise
                // only the current media changes, and a null map clears its link.
                HashMap storyLink = (HashMap) data.getSerializableExtra("storyLink");
                if (storyLink != null && data.getBooleanExtra("add2AllMedia", false)) {
                    for (Media media : mMedias) {
                        media.storyLink = new HashMap<>(storyLink);
                    }
                } else {
                    mMedias.get(currentPosition).storyLink = storyLink;
                }
                storyLinkIcon.setSelected(storyLink != null);
                if (data.getBooleanExtra("hasPressNo", false)) {
                    hasPressNo = true;
                }
            } else if (requestCode == REQ_SEARCH_GIF) {
                String path = data.getStringExtra("path");
                float ratio = data.getFloatExtra("whRatio", 1f);
                TextData textData = new TextData();
                // A GIF result becomes a type 5 sticker; its ratio defaults to 1 when the extra is
                // missing.
                textData.type = 5;
                textData.text = path;
                textData.whRatio = ratio;
                stickerModel.addGifSticker(textData);
                delayCallActionUp(2,null);
            } else if (requestCode == StoryEditActivity.REQ_ADD_POOL) {
                TextData textData = (TextData) data.getSerializableExtra("textData");
                StickerPollView pollView = stickerModel.addStickerPoll(textData);
                delayCallActionUp(3, pollView);
            } else if (requestCode == StoryEditActivity.REQ_ADD_SLIDER) {
                TextData textData = (TextData) data.getSerializableExtra("textData");
                StickerSliderView sliderView = stickerModel.addStickerSlider(textData);
                delayCallActionUp(4, sliderView);
            } else if (requestCode == StoryEditActivity.REQ_ADD_QUESTION) {
                TextData textData = (TextData) data.getSerializableExtra("textData");
                StickerQuestionView sliderView = stickerModel.addStickerQuestion(textData);
                delayCallActionUp(5, sliderView);
            } else if (requestCode == StoryEditActivity.REQ_ADD_COUNTDOWN) {
                TextData textData = (TextData) data.getSerializableExtra("textData");
                StickerCountDownView countDownView = stickerModel.addStickerCountDown(textData);
                delayCallActionUp(6, countDownView);
            } else if (requestCode == REQ_ADD_TEXT) {
                TextData textData = (TextData) data.getSerializableExtra("textData");
                CharSequence text = data.getCharSequenceExtra("text");
                if (textData != null && !TextUtils.isEmpty(text)) {
                    textData.text = text;
                    // Colorful modes 2, 3 and 4 are updated in the existing sticker of that mode
                    // when one exists, rather than adding another.
                    if (textData.colorfulMode == 2 || textData.colorfulMode == 3 || textData.colorfulMode == 4) {
                        StickerTextView ssv = stickerModel.mhGetExistedSticker(textData.colorfulMode);
                        if (ssv != null) {
                            ssv.setTextData(textData);
                            ssv.setVisibility(View.VISIBLE);
                            delayCallActionUp(1, ssv);
                            return;
                        }
                    }
                    StickerTextView ssv = stickerModel.addStickerText(textData);
                    delayCallActionUp(1, ssv);
                }
                addToNameIdMap((HashMap<String, String>) data.getSerializableExtra("nameIdMap"));
            } else if (requestCode == REQ_EDIT_TEXT) {
                if (currentEditView != null) {
                    TextData textData = (TextData) data.getSerializableExtra("textData");
                    CharSequence text = data.getCharSequenceExtra("text");
                    if (textData != null) {
                        // Clearing all the text removes the sticker instead of keeping an empty
                        // one.
                        if (!TextUtils.isEmpty(text)) {
                            textData.text = text;
                            currentEditView.setTextData(textData);
                            currentEditView.setVisibility(View.VISIBLE);
                            delayCallActionUp(1, currentEditView);
                        } else {
                            stickerModel.removeSticker(currentEditView);
                            currentEditView = null;
                        }
                    }
                    addToNameIdMap((HashMap<String, String>) data.getSerializableExtra("nameIdMap"));
                }
            } else if (requestCode == GPUImageActivityKt.REQ_IMAGE_EDIT || requestCode == GPUVideoActivity1.REQ_VIDEO_EDIT) {
                hasEditImage = true;
                // Each editor returns single-item lists. A result type of 1 means an image, whose
                // own url serves as the cover; otherwise the returned cover path is used.
                mMedias.get(currentPosition).url = data.getStringArrayListExtra("result_data").get(0);
                String coverPath;
                if (data.getIntegerArrayListExtra("result_type").get(0) == 1) {
                    coverPath = mMedias.get(currentPosition).url;
                } else {
                    coverPath = data.getStringArrayListExtra("cover_path").get(0);
                }
                mMedias.get(currentPosition).coverUrl = coverPath;

                ArrayList<MediaExtraData> datas = data.getParcelableArrayListExtra("mediaExtraDatas");
                mMedias.get(currentPosition).mediaExtraData = datas.get(0);
                mMedias.get(currentPosition).isMuted = Utility.isMutedVideo(mMedias.get(currentPosition).url);
                mTagLayoutViewPager.update();
            }else if (requestCode == REQ_TO_SCHEDULE) {
                // Both branches close the editor; only a scheduled result, not a saved draft,
                // reports RESULT_OK.
                if (data != null && data.getBooleanExtra("save_draft", false)) {
                    finish();
                } else {
                    setResult(RESULT_OK);
                    finish();
                }
            } else if (requestCode == BulkScheduleActivity.REQ_TO_BULK) {
                finish();
            }
        }
    }

}
