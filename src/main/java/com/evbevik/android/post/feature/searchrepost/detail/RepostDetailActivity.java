/*
 * Shows one reposted Posted item received through the launch intent: a media pager with a page
 * indicator, the author header, the caption and the view, like and comment counts, plus a bottom
 * bar with repost and save actions. A click goes through downImg, which fetches every media file
 * (and, for reposting, its cover) into the pager's DiskLruCache on an io thread. save2Gallery then
 * copies those files to the in-post folder, and repost(type) hands them to the album, story-crop
 * or schedule-post screen, or uploads them for saving. The data field is shared mutable state
 * along this path: download, copy, crop and upload steps rewrite its medias' files, urls and keys.
 * The saved flag is kept in step with the static PreSearchRepostPresenter.savedExternalIds set and
 * announced through a local broadcast.
 */
package com.evbevik.android.post.feature.searchrepost.detail;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.core.app.ActivityCompat;
import androidx.core.view.ViewCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evbevik.android.post.R;
import com.evbevik.android.post.bean.Media;
import com.evbevik.android.post.bean.Posted;
import com.evbevik.android.post.bean.evbevik.Publisher;
import com.evbevik.android.post.bean.fb.FBMessage;
import com.evbevik.android.post.feature.ams.models.FileData;
import com.evbevik.android.post.feature.base.BaseActivity;
import com.evbevik.android.post.feature.cache.DiskLruCache;
import com.evbevik.android.post.feature.gallery.entity.MediaInfo;
import com.evbevik.android.post.feature.schedulepost.SchedulePostInputActivity;
import com.evbevik.android.post.feature.searchrepost.PreSearchRepostActivity;
import com.evbevik.android.post.feature.searchrepost.PreSearchRepostPresenter;
import com.evbevik.android.post.feature.story.StoryCropActivity;
import com.evbevik.android.post.helper.AccountHelper;
import com.evbevik.android.post.helper.SettingHelper;
import com.evbevik.android.post.helper.SimpleCallback;
import com.evbevik.android.post.helper.UploadHelper2;
import com.evbevik.android.post.network.ApiService;
import com.evbevik.android.post.network.FBErrorAction;
import com.evbevik.android.post.network.api.AwsApi;
import com.evbevik.android.post.network.api.InstagramApi;
import com.evbevik.android.post.network.callback.GlideProgressCallback;
import com.evbevik.android.post.utils.BitmapUtils;
import com.evbevik.android.post.utils.CacheUtils;
import com.evbevik.android.post.utils.FileUtils;
import com.evbevik.android.post.utils.ImageUtils;
import com.evbevik.android.post.utils.SU;
import com.evbevik.android.post.utils.UiK;
import com.evbevik.android.post.utils.Utility;
import com.evbevik.android.post.utils.VideoProcessor;
import com.evbevik.android.post.widget.FixTouchConflictScrollView;
import com.evbevik.android.post.widget.RepostTopPeopleView;
import com.evbevik.android.post.widget.TextToolbar;
import com.evbevik.android.post.widget.TopToast;
import com.evbevik.android.post.widget.photoViewPager.PageIndicator;
import com.evbevik.android.post.widget.photoViewPager.TagLayoutPagerAdapter;
import com.evbevik.android.post.widget.photoViewPager.TagLayoutViewPager;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.pnikosis.materialishprogress.ProgressWheel;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own click listener and as the pager's shown, progress and flip listener, so the
 * pager's loading state decides whether clicks are taken. The Glide progress callback drives the
 * progress wheel.
 */
public class RepostDetailActivity extends BaseActivity implements GlideProgressCallback,
        TagLayoutViewPager.OnShownListener, TagLayoutViewPager.OnFlippedListener, View.OnClickListener {

    public static final String TRANSITION_NAME_IMG = "transition_name_img";
    public static final String TRANSITION_NAME_TEXT = "transition_name_text";
    /**
     * Sent by sendBroadcast whenever the saved state changes; EXTRA_MEDIA_ID and EXTRA_IS_SAVED
     * are always put, EXTRA_MEDIA_DATA only when the item is now saved.
     */
    public static final String ACTION_MEDIA_SAVED_UPDATE = "com.evbevik.post.ACTION_MEDIA_SAVED_UPDATE";
    public static final String EXTRA_MEDIA_ID = "com.evbevik.post.EXTRA_MEDIA_ID";
    public static final String EXTRA_IS_SAVED = "com.evbevik.post.EXTRA_IS_SAVED";
    public static final String EXTRA_MEDIA_DATA = "com.evbevik.post.EXTRA_MEDIA_DATA";

    @BindView(R.id.layout_play_num)
    LinearLayout mPlayLayout;
    @BindView(R.id.repost_d_user)
    RepostTopPeopleView usernameTv;
    @BindView(R.id.repost_d_indicator)
    PageIndicator mPageIndicator;
    @BindView(R.id.et_preview)
    TextView mCaptionTv;
    @BindView(R.id.tv_play_count)
    TextView mTvPlayCount;
    @BindView(R.id.scroll)
    FixTouchConflictScrollView mScroll;
    @BindView(R.id.layout_top_images)
    TagLayoutViewPager mTagLayoutViewPager;
    @BindView(R.id.view_switcher)
    ViewSwitcher mViewSwitcher;
    @BindView(R.id.progress)
    ProgressWheel mProgress;
    @BindView(R.id.toolbar)
    TextToolbar mToolbar;
    @BindView(R.id.tv_comment_count_ct)
    View mCommentContainer;
    @BindView(R.id.repost_d_count_l)
    View countLine;
    @BindView(R.id.repost_d_count_div)
    View countDivider;
    @BindView(R.id.tv_like_count)
    TextView mTvLikeCount;
    @BindView(R.id.tv_comment_count)
    TextView mTvCommentCount;
    @BindView(R.id.repost_detail_collect)
    TextView collectIv;
    @BindView(R.id.repost_detail_repost)
    TextView mTvRepost;
    /**
     * Author name and icon from the intent; used for the header, the user lookup and the generated
     * repost caption.
     */
    private String insUserIcon;
    private String insUsername;
    /**
     * Filled from the flag_data extra in initialize and rewritten in place by the download, copy
     * and crop steps, so later steps see local file paths rather than remote urls.
     */
    private Posted data = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_repost_detail);
        // Binding must come before initialize, because every view field it touches is only set by
        // ButterKnife here.
        ButterKnife.bind(this);

        initialize();
    }

    private void initialize() {
        mCaptionTv.setMovementMethod(LinkMovementMethod.getInstance());
        mCaptionTv.setOnLongClickListener(v -> true);
        data = getIntent().getParcelableExtra("flag_data");
        insUsername = getIntent().getStringExtra("insUsername");
        insUserIcon = getIntent().getStringExtra("insUserIcon");
        // The saved flag comes from the shared id set rather than from the parcel, so it matches
        // what other screens last recorded.
        data.saved = PreSearchRepostPresenter.savedExternalIds.contains(data.mediaId);
        setupToolbar();
        setupBottomBar();
        // Runs after setupToolbar, so it hides the right text even when a listener was just
        // attached to it.
        if (getIntent().getBooleanExtra("fromAnalytics", false)) {
            mToolbar.hideRightTextView(true);
        }
        // hideCount removes the whole count row and its divider; hideComment is only checked when
        // hideCount is false, since otherwise the comment count is already gone with the row.
        if (getIntent().getBooleanExtra("hideCount", false)) {
            countLine.setVisibility(View.GONE);
            countDivider.setVisibility(View.GONE);
        } else if (getIntent().getBooleanExtra("hideComment", false)) {
            mCommentContainer.setVisibility(View.GONE);
        }

        ViewCompat.setTransitionName(mTagLayoutViewPager, TRANSITION_NAME_IMG);
        ViewCompat.setTransitionName(mCaptionTv, TRANSITION_NAME_IMG);
        ViewCompat.setTransitionName(mCaptionTv, TRANSITION_NAME_TEXT);

        setupContent();
    }

    private void setupContent() {
        usernameTv.setData(insUsername, insUserIcon);
        usernameTv.setOnClickListener(v -> {
            toUserDetail(insUsername);
        });
        setupViewPager(data.medias);
        setupCountItem(data.views, data.likes, data.comments, data.mediaType);
        // Reels show their title on its own line above the caption; for example, title "Trip" and
        // caption "Day one" give "Trip\nDay one".
        if (data.isReel()) {
            setupCaption(data.title + "\n" + data.caption());
        } else {
            setupCaption(data.caption());
        }
        collectIv.setSelected(data.saved);
        collectIv.setText(data.saved ? R.string.text_saved : R.string.text_save);
    }

    private void setupCaption(String s) {
        mCaptionTv.setText(s);
    }

    /**
     * Registers this activity as listener before loading the images, so onImageShown,
     * onShowProgress and onFlipped receive the first events. A null or empty list initialises the
     * indicator with zero pages; three medias give init(3).
     */
    private void setupViewPager(List<Media> medias) {
        mTagLayoutViewPager.setOnImageShownListener(this);
        mTagLayoutViewPager.setOnFlippedListener(this);
        mTagLayoutViewPager.setMode(TagLayoutPagerAdapter.MODE_REPOST);
        mTagLayoutViewPager.setImages(medias);
        mTagLayoutViewPager.notifyDataSetChanged();
        if (medias != null && !medias.isEmpty()) {
            mPageIndicator.init(medias.size());
        } else {
            mPageIndicator.init(0);
        }
        mScroll.setVp(mTagLayoutViewPager);
    }

    private void setupToolbar() {
        // finishAfterTransition lets a shared-element return transition play instead of closing at
        // once.
        mToolbar.setBackIconOnClickListener(view -> ActivityCompat.finishAfterTransition(this));
        if (Utility.s_fromAccount) {
            mToolbar.hideRightTextView(true);
        } else {
            // Closes this screen, then reopens the search screen with clear-top, so it returns to
            // that screen's existing instance.
            mToolbar.setRightTextOnClickListener(v -> {
                finish();
                PreSearchRepostActivity.openPreSearchRepostClearTop(this);
            });
        }
    }

    private void setupCountItem(long views, long likes, long comments, int mediaType) {
        mTvPlayCount.setText(SU.numberFormatComma(views));
        mTvCommentCount.setText(SU.numberFormatComma(comments));
        mTvLikeCount.setText(SU.numberFormatComma(likes));
        // play count is only shown for videos
        if (mediaType != 2) {
            mPlayLayout.setVisibility(View.GONE);
        } else {
            mPlayLayout.setVisibility(View.VISIBLE);
        }
    }

    private void setupBottomBar() {
        mTvRepost.setOnClickListener(this);
        collectIv.setOnClickListener(this);
    }

    /**
     * While the switcher still shows the progress wheel the pager has not shown its image yet, so
     * repost and save clicks are dropped; save2Gallery would also stop early without a cached
     * current file.
     */
    @Override
    public void onClick(View v) {
        if (mViewSwitcher.getCurrentView() == mProgress) return;
        switch (v.getId()) {
            case R.id.repost_detail_repost:
                repost2PostOrStory();
                break;
            case R.id.repost_detail_collect:
                updateCollect();
                break;
        }
    }

    /**
     * Looks up a username through the Graph API business_discovery field using the current
     * publiship's social id and token. On success it prepares the result with UiK.setupData4Media
     * and opens PeopleMediaDetailActivity; errors close the loading view and show an FBMessage
     * dialog.
     */
    public void toUserDetail(String username) {
        Publisher publisher = AccountHelper.getCurrentPubliship().publisher;
        String instagramId = publisher.socialUid;
        String raw_token = publisher.social_user_token;
        // The name is placed straight into the field expression; for username "abc" the request
        // asks for business_discovery.username(abc){...} with the listed profile and media fields.
        String fields = "business_discovery.username(" + username +
                "){username,profile_picture_url,name,media_count,followers_count,follows_count,media{id,caption,media_type,media_url,comments_count,like_count,permalink,media_product_type,video_title,timestamp,children{id,media_type,media_url}}}";
        // The subscribeOn(mainThread) nearest the subscriber takes effect first, so doOnSubscribe
        // and showLoading run on the main thread, while the earlier subscribeOn(io) moves the
        // network request itself to io.
        add(ApiService.get().retrofit().create(InstagramApi.class)
                .getIGUser(instagramId, raw_token, fields)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> {
                    showLoading(null, disposable);
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    hideLoading();
                    UiK.setupData4Media(result);
                    PeopleMediaDetailActivity.openUserDetail(this, 1, result.igUser);
                }, new FBErrorAction() {
                    @Override
                    public void handle(FBMessage e) {
                        hideLoading();
                        e.showErrorDialog(getActivity());
                    }
                }));
    }

    private void repost2PostOrStory() {
        // Accounts that are not Instagram skip the sheet and repost as type 1. On Instagram the
        // sheet's post view picks type 1 and its story view type 2, and cancel only dismisses.
        if (!AccountHelper.currentIsInstagram()) {
            downImg(true, 1);
            return;
        }
        BottomSheetDialog sheetDialog = new BottomSheetDialog(this);
        View sheetView = LayoutInflater.from(this).inflate(R.layout.repost_sheet, null);
        sheetDialog.setContentView(sheetView);
        View repost_sheet_post = sheetView.findViewById(R.id.repost_sheet_post);
        View repost_sheet_story = sheetView.findViewById(R.id.repost_sheet_story);
        View repost_sheet_cancel = sheetView.findViewById(R.id.repost_sheet_cancel);
        repost_sheet_post.setOnClickListener(v -> {
            sheetDialog.dismiss();
            downImg(true, 1);
        });
        repost_sheet_story.setOnClickListener(v -> {
            sheetDialog.dismiss();
            downImg(true, 2);
        });
        repost_sheet_cancel.setOnClickListener(v -> sheetDialog.dismiss());
        sheetDialog.show();
    }

    /**
     * Unsaving calls the remove API at once. Saving first downloads everything with type 100,
     * which reaches add2Saved through save2Gallery and repost. The feature-used flag is set when
     * the download starts, not when the save finishes.
     */
    private void updateCollect() {
        if (data == null) return;
        if (data.saved) {
            removeFromCollect(data.mediaId);
        } else {
            downImg(true, 100);
            SettingHelper.getInstance().setFeatureHasUsed("f_search_repost_saved");
        }
    }

    /**
     * For each media on io, builds a cover JPEG from a video frame or an image thumbnail and emits
     * two upload requests, source then cover. Each uploaded FileData comes back on the main
     * thread, and updateMedia stores its key. On completion the item is registered as saved and
     * the group bottom bar is shown; any error closes the loading view and shows a dialog.
     */
    private void add2Saved(Posted data) {
        AwsApi awsApi = ApiService.get().retrofit().create(AwsApi.class);
        add(Observable.fromIterable(data.medias)
                .doOnSubscribe(disposable -> showLoading(null, disposable))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(Schedulers.io())
                .flatMap(media -> {
                    String sourceFile = media.mFile.getAbsolutePath();
                    Bitmap bitmap = media.isVideo() ? BitmapUtils.generateVideoFrame(sourceFile)
                            : BitmapUtils.generateBitmapThumbnail(sourceFile);
                    // The name is "Cover", the current millis, "_" and a random 0 to 9999, for
                    // example Cover<millis>_4821.jpg; the random part keeps names apart when two
                    // medias get covers in the same millisecond.
                    String coverFile = FileUtils.getImageOriginFolder(this) + File.separator + "Cover" + System.currentTimeMillis() + "_" + (int) (Math.random() * 10000) + ".jpg";
                    FileUtils.saveBitmap(bitmap, coverFile);
                    media.mCoverFile = new File(coverFile);
                    FileData sourceData = new FileData();
                    sourceData.filePath = sourceFile;
                    sourceData.isVideo = media.isVideo();
                    FileData coverData = new FileData();
                    coverData.filePath = coverFile;
                    coverData.isVideo = false;
                    // flatMap lets the uploads of several files overlap, so their results may
                    // arrive in any order; updateMedia therefore matches them by path rather than
                    // by position.
                    return Observable.just(sourceData, coverData);
                })
                .flatMap(request -> {
                    return UploadHelper2.uploadFile(request, awsApi);
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(fileData -> {
                    updateMedia(data.medias, fileData);
                }, new FBErrorAction() {
                    @Override
                    public void handle(FBMessage e) {
                        hideLoading();
                        e.showErrorDialog(getActivity());
                    }
                }, () -> {
                    // Runs only after every upload has emitted; only the first media's keys are
                    // copied onto the Posted itself, and the other medias keep theirs on their own
                    // Media objects.
                    data.mediaKey = data.medias.get(0).key;
                    data.coverKey = data.medias.get(0).coverKey;
                    Utility.add2Saved(this, data, groupId -> {
                        handleResult(true);
                        Utility.showSave2GroupBottomBar(this, 1, groupId, RepostDetailActivity.this.data.coverUrl, 0);
                    });
                }));
    }

    private void removeFromCollect(String mediaId) {
        Utility.removeSaved(this, mediaId, result -> {
            handleResult(false);
        });
    }

    /**
     * data.saved is set before sendBroadcast, because the broadcast reads it both for
     * EXTRA_IS_SAVED and to decide whether to attach the full item. The shared id set is updated
     * last, so the search screen sees the new state.
     */
    private void handleResult(boolean saved) {
        collectIv.setSelected(saved);
        collectIv.setText(saved ? R.string.text_saved : R.string.text_save);
        data.saved = saved;
        sendBroadcast();
        if (saved) {
            PreSearchRepostPresenter.savedExternalIds.add(data.mediaId);
        } else {
            PreSearchRepostPresenter.savedExternalIds.remove(data.mediaId);
        }
    }

    /**
     * Compares the uploaded file path with each media's source path, then with its cover path, and
     * stores the key on the first match. A path matching neither leaves all medias unchanged.
     * Every media before the match needs a mCoverFile, which add2Saved sets before emitting that
     * media's uploads.
     */
    private void updateMedia(List<Media> medias, FileData fileData) {
        String url = fileData.filePath;
        for (Media media : medias) {
            if (media.mFile.getAbsolutePath().equals(url)) {
                media.key = fileData.key;
                break;
            } else if (media.mCoverFile.getAbsolutePath().equals(url)) {
                media.coverKey = fileData.key;
                break;
            }
        }
    }

    /**
     * Sent through LocalBroadcastManager, so only receivers inside this app process get it.
     */
    private void sendBroadcast() {
        Intent intent = new Intent(ACTION_MEDIA_SAVED_UPDATE);
        intent.putExtra(EXTRA_MEDIA_ID, data.mediaId);
        intent.putExtra(EXTRA_IS_SAVED, data.saved);
        if (data.saved) intent.putExtra(EXTRA_MEDIA_DATA, data);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    /**
     * Runs on an io thread from downImg and fills each Media's mFile, and its mCoverFile when
     * cover is true, in place. Each url is looked up in the pager's DiskLruCache under its hashed
     * key: a hit uses the snapshot file, and a miss downloads into a new editor and uses that
     * editor's target file. A failed download aborts the editor and is rethrown as a
     * RuntimeException, which ends the Rx chain in its error handler.
     */
    private List<Media> getFile(List<Media> medias, boolean cover) {
        for (Media media : medias) {
            // A media that already has a local file is skipped, so a second repost or save after
            // the first does not fetch it again.
            if (media.mFile != null && media.mFile.exists()) {
                continue;
            }
            String key = ImageUtils.hashKeyForDisk(media.url);
            DiskLruCache.Snapshot snapshot = null;
            try {
                snapshot = mTagLayoutViewPager.getDiskLruCache().get(key);
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (snapshot == null) {
                DiskLruCache.Editor editor = null;
                try {
                    editor = mTagLayoutViewPager.getDiskLruCache().edit(key);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                try {
                    CacheUtils.downloadWithCache(media.url, editor);
                } catch (Exception e) {
                    e.printStackTrace();
                    if (editor != null) {
                        try {
                            editor.abort();
                        } catch (Exception ignored) {
                        }
                    }
                    throw new RuntimeException(e);
                }
                DiskLruCache.Editor finalEditor = editor;
                media.mFile = finalEditor.getTargetFile();
            } else {
                media.mFile = snapshot.getTargetFile();
            }
        }
        if (cover) {
            for (Media media : medias) {
                if (media.mCoverFile != null && media.mCoverFile.exists()) {
                    continue;
                }
                // An image without a cover uses its own url as cover; since both hash to the same
                // cache key, the lookup below hits the entry the first loop just wrote.
                if (!media.isVideo() && media.coverUrl == null) {
                    media.coverUrl = media.url;
                }
                // Only a video without a coverUrl gets here; a frame is taken from its url and
                // saved as a timestamped JPEG in the thumbnail folder.
                if (media.coverUrl == null) {
                    Bitmap bitmap = BitmapUtils.generateVideoFrame2(media.url);
                    String path = FileUtils.getThumbnailDir(this) + "/Cover" + System.currentTimeMillis() + ".jpg";
                    FileUtils.saveBitmap(bitmap, path);
                    media.mCoverFile = new File(path);
                } else {
                    String key = ImageUtils.hashKeyForDisk(media.coverUrl);
                    DiskLruCache.Snapshot snapshot = null;
                    try {
                        snapshot = mTagLayoutViewPager.getDiskLruCache().get(key);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    if (snapshot == null) {
                        DiskLruCache.Editor editor = null;
                        try {
                            editor = mTagLayoutViewPager.getDiskLruCache().edit(key);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        try {
                            CacheUtils.downloadWithCache(media.coverUrl, editor);
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (editor != null) {
                                try {
                                    editor.abort();
                                } catch (Exception ignored) {
                                }
                            }
                            throw new RuntimeException(e);
                        }
                        DiskLruCache.Editor finalEditor = editor;
                        media.mCoverFile = finalEditor.getTargetFile();
                    } else {
                        media.mCoverFile = snapshot.getTargetFile();
                    }
                }
            }
        }
        return medias;
    }

    /**
     * With out set, files are copied for reposting and repost(repostType) follows; otherwise they
     * go to the gallery after checkSave2Gallery. Every call in this class passes true.
     */
    public void downImg(boolean out, int repostType) {
        // Type 4 with out keeps only the first media; for example, three medias with type 4 give a
        // one-item list, and with type 1 all three.
        add(Observable.just(out && repostType == 4 ? data.medias.subList(0, 1) : data.medias)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> showLoading(getString(R.string.downloading), disposable))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(Schedulers.io())
                .map(medias -> Observable.just(getFile(medias, out)))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observable -> {
                }, new FBErrorAction() {
                    @Override
                    public void handle(FBMessage e) {
                        hideLoading();
                        e.showErrorDialog(getActivity());
                    }
                }, () -> {
                    hideLoading();
                    if (out) {
                        save2Gallery(true, repostType);
                    } else {
                        checkSave2Gallery(() -> save2Gallery(false, repostType));
                    }
                }));
    }

    /**
     * Types 100, 4, 2 and 3 are handled first; any other type, such as 1 from the post button,
     * then branches on data.mediaType. For mediaType 8 it opens the album screen, for 222 it
     * center-crops the video, and otherwise it sends the first media to schedule post, trimming it
     * first when it is a video.
     */
    private void repost(int type) {
        if (type == 100) {
            add2Saved(data);
        } else if (type == 4) {
            // Swaps the first media's remote urls for the local copies that save2Gallery just
            // made; its mCoverFile is set because getFile ran with covers enabled.
            data.medias.get(0).url = data.medias.get(0).mFile.getAbsolutePath();
            data.medias.get(0).coverUrl = data.medias.get(0).mCoverFile.getAbsolutePath();
            Utility.storyWithCard(this, 1, data, insUsername, insUserIcon);
        } else if (type == 2) {
            StoryCropActivity.startPage(this, 5521, this.data.medias, false, null, null);
        } else if (type == 3) {
            // Only video medias go to the story crop page; a list of image, video, video passes
            // two.
            List<Media> medias = new ArrayList<>();
            for (Media media : this.data.medias) {
                if (media.isVideo()) {
                    medias.add(media);
                }
            }
            String caption = null;
            // For mediaType 222 the generated caption is handed to the crop page; for other types
            // the plain caption is put on the clipboard and a toast tells the user to paste it.
            if (data.mediaType == 222) {
                caption = Utility.generateCaption(this, insUsername, data.permalink, data.caption());
            }
            StoryCropActivity.startPage(this, 5522, medias, true, data.title, caption);
            if (data.mediaType != 222) {
                ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("caption", data.caption());
                clipboard.setPrimaryClip(clip);
                new TopToast(this).setText(getString(R.string.text_manual_copy_title)).setDuration(3000).show();
            }
        } else if (this.data.mediaType == 8) {
            RepostDetailAlbumActivity.toRepostAlbum(this, this.data, false, insUsername);
        } else if (this.data.mediaType == 222) {
            cropVideoToPost(this.data.medias.get(0).mFile.getAbsolutePath(), (sourceFile, coverFile) -> {
                this.data.medias.get(0).url = sourceFile;
                this.data.medias.get(0).coverUrl = coverFile;
                this.data.medias.get(0).mFile = new File(sourceFile);
                this.data.medias.get(0).mCoverFile = new File(coverFile);
                // The type becomes 2 here because toSchedulePost copies mediaType into the new
                // Posted; passing false skips the clipboard copy.
                this.data.mediaType = 2;
                toSchedulePost(false);
            });
        } else {
            if (this.data.medias.get(0).isVideo()) {
                String input = this.data.medias.get(0).mFile.getAbsolutePath();
                VideoProcessor processor = new VideoProcessor();
                // The loading view is closed in the trim callback on success and on failure; a
                // null sourceFile counts as failure and stops before toSchedulePost.
                showLoading(null, disposable -> {

                });
                processor.videoTrim2(this, input, 0, (sourceFile, coverFile) -> {
                    hideLoading();
                    if (sourceFile == null) {
                        showError(R.string.error_text_fetch_raw);
                        return;
                    }
                    this.data.medias.get(0).url = sourceFile;
                    this.data.medias.get(0).mFile = new File(sourceFile);
                    // The cover stays the one getFile prepared before trimming; only the video
                    // file and url point to the trimmed output.
                    this.data.medias.get(0).coverUrl = this.data.medias.get(0).mCoverFile.getAbsolutePath();
                    toSchedulePost(true);
                });
            } else {
                toSchedulePost(true);
            }
        }
    }

    /**
     * Wraps the local video in a MediaInfo, reads its size and sets the crop to the center before
     * cutting. On success the callback gets the cut video and cover paths; on failure an error is
     * shown and the callback is never called.
     */
    private void cropVideoToPost(String file, SimpleCallback callback) {
        MediaInfo mediaInfo = new MediaInfo(new File(file).getName(), Uri.fromFile(new File(file)), "video/*", null);
        mediaInfo.mImageSize = Utility.getVideoImageSize(mediaInfo.mUri, mediaInfo.mimeType);
        mediaInfo.mImageSize.setCropParamsToCenter();
        showLoading(null, disposable -> {

        });
        VideoProcessor processor = new VideoProcessor();
        processor.initializeCutVideo(this, mediaInfo, (ok, t) -> {
            hideLoading();
            if (!ok) {
                showError(R.string.error_text_fetch_raw);
                return;
            }
            callback.onBack(mediaInfo.cutPath, mediaInfo.coverPath);
        });
    }

    private void toSchedulePost(boolean updateCaption) {
        // The raw caption goes to the clipboard only when the caller asks for it and the
        // publiship's repostCaptionChoice is 0; a null caption is copied as an empty string.
        if (updateCaption && AccountHelper.getCurrentPubliship().repostCaptionChoice == 0) {
            ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            if (clipboard != null) {
                ClipData clip = ClipData.newPlainText("EvbevikCaption", data.caption == null ? "" : data.caption);
                clipboard.setPrimaryClip(clip);
                new TopToast(this).setText(getString(R.string.text_manual_copy_title)).setDuration(3000).show();
            }
        }
        Posted posted = new Posted();
        // The new Posted shares the same medias list object, so the schedule screen gets the local
        // files and paths set by the earlier steps.
        posted.medias = data.medias;
        posted.caption = Utility.generateCaption(this, insUsername, data.permalink, data.caption());
        posted.coverUrl = data.medias.get(0).coverUrl;
        posted.mediaType = data.mediaType;
        posted.location = data.location;
        Utility.checkRemoveTags(posted);
        SchedulePostInputActivity.startPageFromPosted(this, posted, true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mTagLayoutViewPager != null)
            mTagLayoutViewPager.onPageResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mTagLayoutViewPager != null)
            mTagLayoutViewPager.onPagePause();
    }

    @Override
    protected void onDestroy() {
        // The pager is released before CacheUtils.cancel and before super.onDestroy.
        if (mTagLayoutViewPager != null)
            mTagLayoutViewPager.onPageDestroy();
        CacheUtils.cancel();
        super.onDestroy();
    }

    /**
     * Glide can report progress off the main thread, so the wheel is updated through
     * runOnUiThread. For example, 256 of 1024 bytes read sets progress 0.25, and done hides the
     * wheel.
     */
    @Override
    public void update(long bytesRead, long contentLength, boolean done) {
        runOnUiThread(() -> {
            if (done) {
                mProgress.setVisibility(View.GONE);
            } else {
                if (mProgress.getVisibility() != View.VISIBLE)
                    mProgress.setVisibility(View.VISIBLE);
                mProgress.setProgress(1.f * bytesRead / contentLength);
            }
        });
    }

    private void save2Gallery(boolean out, int type) {
        // Without an existing cache file for the current page nothing happens: no gallery save and
        // no repost call.
        if (mTagLayoutViewPager == null ||
                mTagLayoutViewPager.getCurCacheFile() == null || !mTagLayoutViewPager.getCurCacheFile().exists()) {
            return;
        }
        // epc is 1 for an outgoing type 4 repost and otherwise the number of medias.
        int epc = (out && type == 4) ? 1 : data.medias.size();
        for (int i = 0; i < epc; i++) {
            if (!out) {
                // Media type 1 goes to the gallery as an image and type 2 as a video; any other
                // type is skipped.
                if (data.medias.get(i).type == 1) {
                    ImageUtils.saveImageFileToGallery(this, data.medias.get(i).mFile);
                } else if (data.medias.get(i).type == 2) {
                    ImageUtils.saveVideoFileToGallery(this, data.medias.get(i).mFile);
                }
            } else {
                String name = FileUtils.getInPostFolder(this) +
                        File.separator + "ins" + System.currentTimeMillis() + "_" + i;
                name += data.medias.get(i).type == 1 ? ".jpg" : ".mp4";
                File destFile = new File(name);
                FileUtils.copyFileNoThrow(data.medias.get(i).mFile, destFile);
                // The media now points to the copy, so repost and the later screens work on the
                // in-post folder files rather than cache entries.
                data.medias.get(i).mFile = destFile;
                File cacheCover = data.medias.get(i).mCoverFile;
                if (cacheCover != null && cacheCover.exists()) {
                    name = name.substring(0, name.lastIndexOf(".")) + "cover" + ".jpg";
                    destFile = new File(name);
                    FileUtils.copyFileNoThrow(cacheCover, destFile);
                    data.medias.get(i).mCoverFile = destFile;
                }
            }
        }
        if (!out) {
            showSuccessToast(getString(R.string.text_saved_to_gallery));
        } else {
            repost(type);
        }
    }

    /**
     * Switches from the progress wheel to the content once the pager shows an image;
     * onShowProgress switches back, and onClick reads this state.
     */
    @Override
    public void onImageShown() {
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
        mPageIndicator.setSelected(position);
    }

    /**
     * Defaults fromAnalytics, hideComment and hideCount to false.
     */
    public static void toRepostDetail(Activity context, Posted media) {
        toRepostDetail(context, media, false);
    }

    public static void toRepostDetail(Activity context, Posted media, boolean fromAnalytics) {
        toRepostDetail(context, media, fromAnalytics, false, false);
    }

    /**
     * With FLAG_ACTIVITY_SINGLE_TOP, an instance already on top of the task is reused instead of
     * stacking a second one. The extras carry the keys that initialize reads, and media.user must
     * be non-null for the author name and icon.
     */
    public static void toRepostDetail(Activity context, Posted media, boolean fromAnalytics, boolean noComment, boolean noCount) {
        Intent intent = new Intent(context, RepostDetailActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("flag_data", media);
        intent.putExtra("fromAnalytics", fromAnalytics);
        intent.putExtra("insUsername", media.user.username);
        intent.putExtra("insUserIcon", media.user.profileURL);
        intent.putExtra("hideComment", noComment);
        intent.putExtra("hideCount", noCount);
        ActivityCompat.startActivity(context, intent, null);
    }
}
