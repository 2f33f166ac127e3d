/*
 * Shows posts in a three-column grid and lets the user pick them, either one at a time or as a
 * numbered multi-selection capped by maxCount. convert binds each row: the cover image, type
 * badges, counters, selection marks, a use count and a saved toggle. A cover comes from Glide, or
 * from a video frame extracted in the background and cached. Single choice is held in
 * mSelectedPosition and multi-choice in the ordered list mSelectedMedias. Click handlers repaint
 * visible holders directly and call notifyItemChanged for rows off screen. Tapping the saved icon
 * either removes the post from saved, or downloads its media, uploads each file with a generated
 * cover, and then records the post as saved.
 */
package com.evbevik.android.post.feature.searchrepost.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evbevik.android.post.R;
import com.evbevik.android.post.bean.Media;
import com.evbevik.android.post.bean.Posted;
import com.evbevik.android.post.feature.ams.models.FileData;
import com.evbevik.android.post.feature.base.BaseActivity;
import com.evbevik.android.post.feature.base.recyclerview.MultiBaseAdapter;
import com.evbevik.android.post.feature.searchrepost.PostCollectActivity;
import com.evbevik.android.post.helper.UploadHelper2;
import com.evbevik.android.post.network.ApiService;
import com.evbevik.android.post.network.api.AwsApi;
import com.evbevik.android.post.utils.BitmapUtils;
import com.evbevik.android.post.utils.CacheUtils;
import com.evbevik.android.post.utils.FileUtils;
import com.evbevik.android.post.utils.MD5Utils;
import com.evbevik.android.post.utils.PxUtils;
import com.evbevik.android.post.utils.SU;
import com.evbevik.android.post.utils.Utility;
import com.evbevik.android.post.utils.VideoCoverCache;
import com.evbevik.android.post.widget.SpacesItemDecoration;
import com.bumptech.glide.Glide;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

public class SearchRepostMediaAdapter extends MultiBaseAdapter<Posted> {
    private boolean singleChoose;
    private boolean hideComment;
    private boolean selectMode;
    private boolean useCheckbox;
    private boolean fromSaved;
    private int maxCount;
    private int scheduleType;
    private int firstLineMargin;
    /**
     * Adapter position of the checked row in single-choice mode. -1 means no row is checked.
     */
    private int mSelectedPosition = -1;

    /**
     * Set in onAttachedToRecyclerView. The click, renumber and save paths use it to look up
     * visible holders, so they rely on the adapter being attached.
     */
    private RecyclerView mRecyclerView;
    private boolean isStory;
    //多图图集
    private ArrayList<Posted> mSelectedMedias;
    private OnItemClickCallback mCallback;
    private OnSelectedChangeCallback mSelectedChangeCallback;

    private static final int COLUMN_COUNT = 3;
    /**
     * Eight dp in pixels, computed once in the constructor and used as the margin around type
     * badges.
     */
    private int dp8;

    public SearchRepostMediaAdapter(Context context) {
        this(context, false);
    }

    public SearchRepostMediaAdapter(Context context, boolean isStory) {
        super(context);
        this.isStory = isStory;
        mSelectedMedias = new ArrayList<>();
        dp8 = PxUtils.dp2px(context , 8);
    }

    public void setUseCheckbox(boolean useCheckbox) {
        this.useCheckbox = useCheckbox;
    }

    public void setSingleChoose(boolean singleChoose) {
        this.singleChoose = singleChoose;
    }

    public void setHideComment(boolean hideComment) {
        this.hideComment = hideComment;
    }

    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    public void setScheduleType(int scheduleType) {
        this.scheduleType = scheduleType;
    }

    public void setFromSaved(boolean fromSaved) {
        this.fromSaved = fromSaved;
    }

    public void setFirstLineMargin(int firstLineMargin) {
        this.firstLineMargin = firstLineMargin;
    }

    public void setInitSelectedPosition(int initSelectedPosition) {
        mSelectedPosition = initSelectedPosition;
    }

    /**
     * Removes rows whose id appears in the comma-separated rs. When mediaIds is true the ids are
     * compared with the mediaId strings; otherwise rs is parsed into integers and compared with
     * id. Walking from the end keeps the indices of rows not yet checked valid while removing. For
     * example, rs "5,9" over ids [3,5,7,9] leaves [3,7].
     */
    public void removePosts(String rs, boolean mediaIds) {
        if (TextUtils.isEmpty(rs)) {
            return;
        }
        if (mediaIds) {
            List<String> ids = Arrays.asList(rs.split(","));
            for (int i = mDatas.size() - 1; i >= 0; i--) {
                if (ids.contains(mDatas.get(i).mediaId)) {
                    mDatas.remove(i);
                }
            }
        } else {
            ArrayList<Integer> ids = SU.string2IntArrayList(rs);
            for (int i = mDatas.size() - 1; i >= 0; i--) {
                if (ids.contains(mDatas.get(i).id)) {
                    mDatas.remove(i);
                }
            }
        }
        // A single full refresh after all removals instead of one notification per removed row.
        notifyDataSetChanged();
    }

    /**
     * Empties only the multi-selection list. mSelectedPosition and the marks already drawn on
     * screen stay until rows are rebound.
     */
    public void clearSelected() {
        mSelectedMedias.clear();
    }

    public boolean canSelectFirstItem() {
        // False on an empty list or when the first post fails canSelect.
        boolean result = Utility.notEmpty(mDatas) && canSelect(mDatas.get(0));
        if (!result) {
            return false;
        }

        // When Utility.ss_hasMyBusiness() holds, the first post must also pass fitMyBusiness. This
        // is the same check the single-choice click applies.
        return !Utility.ss_hasMyBusiness() || mDatas.get(0).fitMyBusiness();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        mRecyclerView = recyclerView;
        // Each attach adds a spacing decoration for three columns with 2dp gaps.
        recyclerView.addItemDecoration(new SpacesItemDecoration(COLUMN_COUNT, PxUtils.dp2px(mContext, 2)));
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return R.layout.item_search_repost;
    }

    @Override
    protected int getViewType(int position, Posted item) {
        // One view type, so every row inflates item_search_repost.
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder createHolder(View itemView, ViewGroup parent, int viewType) {
        // Each row is a third of the parent width. Story rows divide that width by the story
        // width-to-height rate. For example, a 360px parent gives 120px squares, or rows about
        // 213px tall at a rate of 0.5625.
        int itemW = parent.getWidth() / COLUMN_COUNT;
        itemView.getLayoutParams().height = isStory
                ? (int) (itemW / Utility.getStoryWidthHeightRate(mContext)) : itemW;
        return new ItemViewHolder(itemView);
    }

    @Override
    protected void convert(RecyclerView.ViewHolder holder, Posted posted, int viewType, int position) {
        if (!(holder instanceof ItemViewHolder)) {
            return;
        }

        ItemViewHolder h = (ItemViewHolder) holder;
        // Only positions 0 to 2, the first grid row, get the margin. Other rows are set back to 0
        // because holders are recycled.
        if (firstLineMargin > 0) {
            ((RecyclerView.LayoutParams) ((View) h.mIvImage.getParent()).getLayoutParams()).topMargin =
                    position < COLUMN_COUNT ? firstLineMargin : 0;
        }
        String imageUrl = posted.getMediaUrlFromInnerMedias();
        // The tag records which URL this ImageView currently stands for, so a late video frame
        // from setupVideoCover can check it before drawing.
        h.mIvImage.setTag(R.id.image_tag, imageUrl);

        if (isStory) {
            Glide.with(mContext).load(posted.coverUrl)
                    .placeholder(R.mipmap.ic_dafelut_placeholder)
                    .error(R.mipmap.ic_dafelut_placeholder)
                    .centerCrop()
                    .dontAnimate()
                    .into(h.mIvImage);
        } else {
            // Without a cover URL, an image is produced here only when the first media is a video.
            if (posted.coverUrl == null) {
                if (posted.isFirstMediaVideo()) {
                    setupVideoCover(h.mIvImage, imageUrl);
                }
            } else {
                Glide.with(mContext).load(posted.coverUrl)
                        .placeholder(R.mipmap.ic_dafelut_placeholder)
                        .error(R.mipmap.ic_dafelut_placeholder)
                        .crossFade()
                        .into(h.mIvImage);
            }
        }

        if (hideComment) {
            h.mCommentContainer.setVisibility(View.GONE);
        }

        // The views, likes and comments line is shown only outside the saved view and only for
        // non-story posts.
        if (fromSaved || isStory || posted.isStory()) {
            h.countLine.setVisibility(View.INVISIBLE);
        } else {
            h.countLine.setVisibility(View.VISIBLE);
            h.mTvPlay.setText(SU.numberFormatIntValue(posted.views));
            h.mTvLike.setText(SU.numberFormatIntValue(posted.likes));
            h.mTvComment.setText(SU.numberFormatIntValue(posted.comments));
        }

        // media types: 8 album, 222 IGTV, 3 story, 2 video
        if (posted.mediaType == 8) {
            h.mIvAlbum.setVisibility(View.VISIBLE);
            h.mIvAlbum.setImageResource(R.mipmap.ic_post_album);
        } else if (posted.mediaType == 222) {
            h.mIvAlbum.setVisibility(View.VISIBLE);
            h.mIvAlbum.setImageResource(R.mipmap.ic_igtv);
        } else if (posted.mediaType == 3) {
            h.mIvAlbum.setVisibility(View.VISIBLE);
            h.mIvAlbum.setImageResource(R.mipmap.sr_story);
        } else {
            h.mIvAlbum.setVisibility(View.GONE);
        }

        // Story badges sit flush and every other badge gets 8dp on each side. This is set on every
        // bind because holders are reused.
        if (posted.mediaType == 3) {
            ((ViewGroup.MarginLayoutParams) h.mIvAlbum.getLayoutParams()).setMargins(0, 0, 0, 0);
        } else {
            ((ViewGroup.MarginLayoutParams) h.mIvAlbum.getLayoutParams()).setMargins(dp8, dp8, dp8, dp8);
        }

        // The play icon shows for media types 2 and 222.
        if (posted.mediaType == 2 || posted.mediaType == 222) {
            h.mIvVideoPlay.setVisibility(View.VISIBLE);
        } else {
            h.mIvVideoPlay.setVisibility(View.GONE);
        }

        // The play-count container is hidden for every row.
        h.mPlayNumContainer.setVisibility(View.GONE);

        // In select mode a selectable post shows either a checkbox or a number badge, and an
        // unselectable post shows the cover overlay instead. Outside select mode neither the marks
        // nor the overlay show.
        if (selectMode && canSelect(posted)) {
            if (singleChoose) {
                h.checkBox.setVisibility(View.VISIBLE);
                h.multimapTv.setVisibility(View.INVISIBLE);
                // The checkbox is ticked only on the row whose position equals the stored single
                // choice.
                h.checkBox.setSelected(position == mSelectedPosition);
            } else {
                if (useCheckbox) {
                    h.checkBox.setVisibility(View.VISIBLE);
                    h.multimapTv.setVisibility(View.INVISIBLE);
                    // In multi-select with checkboxes, ticked means the post is in
                    // mSelectedMedias.
                    h.checkBox.setSelected(getNumShow(posted) != null);
                } else {
                    h.checkBox.setVisibility(View.INVISIBLE);
                    h.multimapTv.setVisibility(View.VISIBLE);
                    // The badge shows the post's 1-based order in mSelectedMedias. For example,
                    // the third pick shows "3" and an unpicked post shows an empty, unselected
                    // badge.
                    String s = getNumShow(posted);
                    if (s == null) {
                        h.multimapTv.setText("");
                        h.multimapTv.setSelected(false);
                    } else {
                        h.multimapTv.setText(s);
                        h.multimapTv.setSelected(true);
                    }
                }
            }
            h.cannotSelectCover.setVisibility(View.GONE);
        } else {
            h.checkBox.setVisibility(View.INVISIBLE);
            h.multimapTv.setVisibility(View.INVISIBLE);
            h.cannotSelectCover.setVisibility(selectMode ? View.VISIBLE : View.GONE);
        }

        // The saved toggle is hidden for stories and in select mode. Its listener reads the
        // holder's adapter position at click time, not at bind time.
        if (isStory || posted.isStory() || selectMode) {
            h.savedIcon.setVisibility(View.INVISIBLE);
        } else {
            h.savedIcon.setVisibility(View.VISIBLE);
            h.savedIcon.setSelected(posted.saved);
            h.savedIcon.setOnClickListener(v -> updateSaved(posted, h.getAdapterPosition()));
        }

        // The use count shows only in the saved view and only when positive. Above 99 it shows the
        // num_99_more string: 150 shows that string, and 42 shows "42".
        if (fromSaved && posted.use_count > 0) {
            h.useCountTv.setVisibility(View.VISIBLE);
            if (posted.use_count > 99) {
                h.useCountTv.setText(R.string.num_99_more);
            } else {
                h.useCountTv.setText(String.valueOf(posted.use_count));
            }
        } else {
            h.useCountTv.setVisibility(View.GONE);
        }

        showDate(h.dateTv, position);

        // Outside select mode a tap only reaches mCallback. In select mode a tap changes the
        // selection once the checks below pass.
        h.mIvImage.setOnClickListener(v -> {
            if (!selectMode) {
                if (mCallback != null) {
                    mCallback.onItemCallback(posted);
                }
                return;
            }

            // Selectability is checked on the item at the holder's current binding position.
            if (!canSelect(mDatas.get(h.getBindingAdapterPosition()))) {
                return;
            }

            if (singleChoose) {
                int pos = h.getBindingAdapterPosition();
                // Tapping the row that is already chosen does nothing, so a single choice can be
                // moved but not cleared by tapping.
                if (pos == mSelectedPosition) {
                    return;
                }
                if (Utility.ss_hasMyBusiness() && !posted.fitMyBusiness()) {
                    Toast.makeText(mContext, R.string.my_business_media_err, Toast.LENGTH_SHORT).show();
                    return;
                }
                // The previously checked row is unticked directly if it is on screen. Otherwise
                // notifyItemChanged makes it rebind later against the new mSelectedPosition.
                ItemViewHolder previousHolder = (ItemViewHolder) mRecyclerView
                        .findViewHolderForLayoutPosition(mSelectedPosition);
                if (previousHolder != null) {
                    previousHolder.checkBox.setSelected(false);
                } else {
                    notifyItemChanged(mSelectedPosition);
                }
                mSelectedPosition = pos;
                h.checkBox.setSelected(true);
            } else {
                // Removing a pick shifts the order of every later pick, so updateNum renumbers the
                // badges after a removal.
                if (mSelectedMedias.contains(posted)) {
                    mSelectedMedias.remove(posted);
                    if (useCheckbox) {
                        h.checkBox.setSelected(false);
                    } else {
                        h.multimapTv.setText("");
                        h.multimapTv.setSelected(false);
                        updateNum();
                    }
                } else {
                    // Each account check applies only when Utility reports that account type. A
                    // failing post gets a toast and the selection stays unchanged.
                    if (Utility.ss_hasFacebook() && !posted.fitFacebook()) {
                        Toast.makeText(mContext, R.string.fb_video_limit1, Toast.LENGTH_LONG).show();
                        return;
                    }
                    if (Utility.ss_hasTwitter() && !posted.fitTwitter()) {
                        Toast.makeText(mContext, R.string.twitter_media_err, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // The cap counts posts when scheduleType is 0 and inner media otherwise. For
                    // example, with maxCount 10, 8 media already picked and a post holding 3
                    // media, 8+3=11 is over 10, so the post is refused with the limit toast.
                    int count = getSelectedMediaCount();
                    int addCount = scheduleType != 0 ? posted.medias.size() : 1;
                    if (count + addCount > maxCount) {
                        String text = String.format(mContext.getString(R.string.media_limit_count), maxCount);
                        Toast.makeText(mContext, text, Toast.LENGTH_SHORT).show();
                        return;
                    }

                    mSelectedMedias.add(posted);
                    if (useCheckbox) {
                        h.checkBox.setSelected(true);
                    } else {
                        // The new pick is appended, so its number equals the list size.
                        h.multimapTv.setText(String.valueOf(mSelectedMedias.size()));
                        h.multimapTv.setSelected(true);
                    }
                }

                // The badge animates on both adding and removing.
                if (!useCheckbox) {
                    Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.anim_modal_in);
                    h.multimapTv.startAnimation(animation);
                }
            }

            // Reached only when the tap actually changed the selection, because every refusal
            // above returns early.
            if (mSelectedChangeCallback != null) {
                mSelectedChangeCallback.onSelectedChange(getSelectedMediaCount());
            }
        });
    }

    /**
     * Draws a cached frame for the video at once. Otherwise it shows a placeholder while a frame
     * is extracted on the io scheduler, cached, and then drawn on the main thread. The cache key
     * drops the _nc_rid query parameter, so URLs that differ only in that parameter share one
     * cached frame.
     */
    private void setupVideoCover(ImageView view, String url) {
        String cacheKey = removeUriParameter(Uri.parse(url), "_nc_rid").toString();
        Bitmap cover = VideoCoverCache.getBitmap(cacheKey);
        if (cover != null) {
            view.setImageBitmap(cover);
            return;
        }

        view.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.shape_image_placeholder));

        Disposable disposable = Observable.just(url)
                .observeOn(Schedulers.io())
                .flatMap(url2 -> {
                    Bitmap image = BitmapUtils.generateVideoFrame2(url2);
                    if (image != null) {
                        VideoCoverCache.addBitmap(cacheKey, image);
                        return Observable.just(image);
                    } else {
                        // A null frame becomes an error, so nothing is cached or drawn. The error
                        // handler only prints the error, and the placeholder stays.
                        return Observable.error(new IOException("Failed to generateVideoFrame."));
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(video -> {
                    // By now the view may have been rebound to another post. The frame is drawn
                    // only if the view's tag still holds this URL.
                    if (url.equals(view.getTag(R.id.image_tag))) {
                        view.setImageBitmap(video);
                    }
                }, Throwable::printStackTrace);
        ((BaseActivity) mContext).add(disposable);
    }

    /**
     * Rebuilds the URI with every query parameter except key, in the order getQueryParameterNames
     * returns them. For a?x=1&_nc_rid=2&y=3 with key _nc_rid, the result is a?x=1&y=3.
     * getQueryParameter returns only the first value, so a repeated parameter keeps just one
     * value.
     */
    private static Uri removeUriParameter(Uri uri, String key) {
        final Set<String> params = uri.getQueryParameterNames();
        final Uri.Builder newUri = uri.buildUpon().clearQuery();
        for (String param : params) {
            if (!param.equals(key)) {
                newUri.appendQueryParameter(param,
                        uri.getQueryParameter(param));
            }
        }
        return newUri.build();
    }

    private String getFormattedDate(List<Posted> list, int position) {
        return null;
    }

    /**
     * Renumbers every pick after a removal. Visible holders get their new 1-based index directly,
     * and rows off screen are rebound through notifyItemChanged. Picks no longer present in mDatas
     * are skipped.
     */
    private void updateNum() {
        for (Posted posted : mSelectedMedias) {
            int index = mDatas.indexOf(posted);
            if (index >= 0) {
                ItemViewHolder itemViewHolder = (ItemViewHolder) mRecyclerView.findViewHolderForLayoutPosition(index);
                if (itemViewHolder != null) {
                    String s = getNumShow(posted);
                    itemViewHolder.multimapTv.setText(s);
                    itemViewHolder.multimapTv.setSelected(true);
                } else {
                    notifyItemChanged(index);
                }
            }
        }
    }

    private boolean canSelect(Posted posted) {
        // Every post is selectable unless scheduleType is 2; then only posts with video are.
        return scheduleType != 2 || posted.hasVideo();
    }

    /**
     * Toggles the saved state of a post. A saved post is removed through Utility.removeSaved. An
     * unsaved post goes through downloadMedia and then add2Saved. Nothing happens unless the
     * context is a BaseActivity.
     */
    private void updateSaved(Posted posted, int pos) {
        if (!(mContext instanceof BaseActivity)) {
            return;
        }
        BaseActivity context = (BaseActivity) mContext;
        if (posted.saved) {
            //update saved state
            Utility.removeSaved(context, posted.mediaId, removedSavedCount -> {
                posted.saved = false;
                updateView(pos, false, posted.mediaId);
                // Lets the collection screen know that at least one item was removed from saved.
                if (mContext instanceof PostCollectActivity) {
                    ((PostCollectActivity) mContext).setHasRemoveMedia(true);
                }
            });
        } else {
            downloadMedia(context, posted, pos);
        }
    }

    /**
     * 将远程地址保存到本地
     */
    private void downloadMedia(BaseActivity context, Posted posted, int pos) {
        // Caches each media under the external cache dir, named by the MD5 of its URL plus .mp4 or
        // .jpg. A file is downloaded only if it does not already exist, so repeated saves reuse
        // it. The file is stored on the media for add2Saved. add2Saved runs only after every media
        // completes, and any failure shows the error and stops before the upload.
        Disposable disposable = Observable.fromIterable(posted.medias)
                .map(media -> {
                    boolean isVideo = media.isVideo();
                    String filename = MD5Utils.stringMD5(media.url) + (isVideo ? ".mp4" : ".jpg");
                    File mediaFile = new File(mContext.getExternalCacheDir(), filename);
                    if (!mediaFile.exists()) {
                        CacheUtils.downloadFile(media.url, mediaFile.getAbsolutePath());
                    }
                    media.mFile = mediaFile;
                    return mediaFile;
                })
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(loadingDisposable -> context.showLoading(null, loadingDisposable))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(mediaFile -> {
                }, e -> {
                    e.printStackTrace();
                    context.showError(e.getMessage() + "");
                }, () -> add2Saved(context, posted, pos));
        context.add(disposable);
    }

    private void add2Saved(BaseActivity context, Posted posted, int pos) {
        // For each media, makes a cover image and uploads both the media file and the cover. Video
        // covers come from a frame and image covers from a thumbnail. updateMedia writes each
        // upload's key back. Only after every upload completes is the post recorded as saved.
        AwsApi awsApi = ApiService.get().retrofit().create(AwsApi.class);
        Disposable disposable = Observable.fromIterable(posted.medias)
                .doOnSubscribe(loadingDisposable -> context.showLoading(null, loadingDisposable))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(Schedulers.io())
                .flatMap(media -> {
                    // Relies on mFile being set by downloadMedia, so this must run after that
                    // download chain completes.
                    String mediaPath = media.mFile.getAbsolutePath();
                    Bitmap bitmap;
                    if (media.isVideo()) {
                        bitmap = BitmapUtils.generateVideoFrame(mediaPath);
                    } else {
                        bitmap = BitmapUtils.generateBitmapThumbnail(mediaPath);
                    }
                    // The time plus a random number from 0 to 9999 keeps the cover names of
                    // several media in one pass apart.
                    String coverPath = FileUtils.getImageOriginFolder(context.getActivity()) + "/Cover" + System.currentTimeMillis() + "_" + ((int) (Math.random() * 10000)) + ".jpg";
                    FileUtils.saveBitmap(bitmap, coverPath);
                    media.mCoverFile = new File(coverPath);

                    // upload both the media file and its cover
                    FileData mediaData = new FileData();
                    mediaData.filePath = mediaPath;
                    mediaData.isVideo = media.isVideo();
                    FileData coverData = new FileData();
                    coverData.filePath = coverPath;
                    coverData.isVideo = false;
                    return Observable.just(mediaData, coverData);
                })
                .flatMap(data -> {
                    // updateMedia matches each upload result back to its media by file path rather
                    // than by arrival order.
                    return UploadHelper2.uploadFile(data, awsApi);
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> updateMedia(posted.medias, data), e -> {
                            e.printStackTrace();
                            context.hideLoading();
                            context.showError(e.getMessage() + "");
                        },
                        () -> {
                            // The post's own keys come from the first media only.
                            posted.mediaKey = posted.medias.get(0).key;
                            posted.coverKey = posted.medias.get(0).coverKey;
                            // Once the server confirms, the post is marked saved, its icon is
                            // updated, and the save-to-group bar is shown.
                            Utility.add2Saved(context, posted, saved -> {
                                posted.saved = true;
                                updateView(pos, true, posted.mediaId);
                                Utility.showSave2GroupBottomBar(context, 1, saved, posted.coverUrl, 0);
                            });
                        });
        context.add(disposable);
    }

    /**
     * Stores the returned key as key when the path matches a media file, or as coverKey when it
     * matches a cover. It stops at the first match, and a path matching nothing changes nothing.
     */
    private void updateMedia(List<Media> medias, FileData data) {
        String path = data.filePath;
        for (Media media : medias) {
            if (media.mFile.getAbsolutePath().equals(path)) {
                media.key = data.key;
                break;
            } else if (media.mCoverFile.getAbsolutePath().equals(path)) {
                media.coverKey = data.key;
                break;
            }
        }
    }

    /**
     * On the collection screen the change is broadcast by media id. Elsewhere the icon at pos is
     * updated directly if the row is visible, or the row is rebound otherwise.
     */
    private void updateView(int pos, boolean state, String medidId) {
        if (mContext instanceof PostCollectActivity) {
            sendBroadcast(medidId, state);
        } else {
            ItemViewHolder holder = (ItemViewHolder) mRecyclerView.findViewHolderForLayoutPosition(pos);
            if (holder != null) {
                holder.savedIcon.setSelected(state);
            } else {
                notifyItemChanged(pos);
            }
        }
    }

    private void sendBroadcast(String mediaId, boolean saved) {
        // Sent through LocalBroadcastManager, so only receivers registered in this app's process
        // get it.
        Intent intent = new Intent("com.evbevik.post.ACTION_MEDIA_SAVED_UPDATE");
        intent.putExtra("com.evbevik.post.EXTRA_MEDIA_ID", mediaId);
        intent.putExtra("com.evbevik.post.EXTRA_IS_SAVED", saved);

        // 在当前类中发送广播
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
    }

    /**
     * Returns the 1-based position in mSelectedMedias, or null if the post is not picked. It
     * serves both as badge text and as the is-picked test.
     */
    private String getNumShow(Posted posted) {
        int index = mSelectedMedias.indexOf(posted);
        if (index == -1) {
            return null;
        }
        return String.valueOf(index + 1);
    }

    /**
     * Returns 0 for an empty list and 1 in single choice, whether or not a row is checked. With
     * scheduleType 0 it counts posts; otherwise it sums the inner media, so picks holding 2 and 3
     * media give 5.
     */
    private int getSelectedMediaCount() {
        if (mDatas.size() == 0) {
            return 0;
        }
        if (singleChoose) {
            return 1;
        }
        if (scheduleType == 0) {
            return mSelectedMedias.size();
        }
        int count = 0;
        for (Posted posted : mSelectedMedias) {
            count += posted.medias.size();
        }
        return count;
    }

    private void showDate(TextView dateTv, int position) {
        // Dates appear only in story mode, and there only when getFormattedDate returns a value.
        if (!isStory) {
            dateTv.setVisibility(View.INVISIBLE);
            return;
        }

        String date = getFormattedDate(mDatas, position);
        if (date == null) {
            dateTv.setVisibility(View.INVISIBLE);
        } else {
            dateTv.setVisibility(View.VISIBLE);
            dateTv.setText(getDateShow(date));
        }
    }

    public void setCallback(OnItemClickCallback callback) {
        this.mCallback = callback;
    }

    public void setOnSelectedChangeCallback(OnSelectedChangeCallback callback) {
        this.mSelectedChangeCallback = callback;
    }

    /**
     * In single choice, returns a new one-item list with the row at mSelectedPosition, which must
     * be a valid index. Otherwise it returns mSelectedMedias itself, so changes made by the caller
     * reach the adapter.
     */
    public ArrayList<Posted> getSelectedPosts() {
        if (singleChoose) {
            ArrayList<Posted> list = new ArrayList<>();
            list.add(mDatas.get(mSelectedPosition));
            return list;
        }
        return mSelectedMedias;
    }

    /**
     * Puts each space-separated part on its own line and styles the first two characters with
     * DateNumStyle. The date needs at least two characters for this span.
     */
    private CharSequence getDateShow(String date) {
        date = date.replace(" ", "\n");
        SpannableString spannableString = new SpannableString(date);
        TextAppearanceSpan appearanceSpan = new TextAppearanceSpan(mContext, R.style.DateNumStyle);
        spannableString.setSpan(appearanceSpan, 0, 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * Receives taps on a row when select mode is off.
     */
    public interface OnItemClickCallback {
        void onItemCallback(Posted posted);
    }

    /**
     * Receives the selected count from getSelectedMediaCount after each selection change.
     */
    public interface OnSelectedChangeCallback {
        void onSelectedChange(int count);
    }

    /**
     * Holds one row's views. ButterKnife fills the annotated fields in the constructor.
     */
    static class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_image)
        ImageView mIvImage;
        @BindView(R.id.iv_album)
        ImageView mIvAlbum;
        @BindView(R.id.iv_video_play)
        ImageView mIvVideoPlay;
        @BindView(R.id.layout_play_num)
        LinearLayout mPlayNumContainer;
        @BindView(R.id.tv_play_num)
        TextView mTvPlay;
        @BindView(R.id.tv_like_num)
        TextView mTvLike;
        @BindView(R.id.tv_comment_num)
        TextView mTvComment;
        @BindView(R.id.tv_comment_num_ct)
        View mCommentContainer;
        @BindView(R.id.sri_multimap)
        TextView multimapTv;
        /**
         * An ImageView whose selected state serves as the tick mark.
         */
        @BindView(R.id.sri_checkbox)
        ImageView checkBox;
        @BindView(R.id.sri_saved)
        ImageView savedIcon;
        @BindView(R.id.search_repost_item_use_count)
        TextView useCountTv;
        @BindView(R.id.search_repost_item_date)
        TextView dateTv;
        @BindView(R.id.sr_img_count)
        View countLine;
        @BindView(R.id.sr_cannot_select)
        View cannotSelectCover;

        public ItemViewHolder(View view) {
            super(view);
            // Must run before the holder is bound, since convert reads every field assigned here.
            ButterKnife.bind(this, view);
        }
    }
}
