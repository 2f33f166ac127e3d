/*
 * Builds one pager page per media item and loads its file in the background: a string not starting
 * with "http" is used as a local path, while an http URL is looked up in the DiskLruCache under a
 * hashed key and downloaded into it on a miss. Each finished load records the file in mCacheFiles
 * under the page position and the media's width and height in curMediaSize. It then calls
 * OnResetSize in repost mode or when resetViewHeight is set, and reports progress and completion
 * through OnShownListener. setDiskLruCache must come before any http page is instantiated, and
 * setOnResetSize before any load in those modes, since both fields are used without null checks.
 * The context must be a BaseActivity, which receives every load subscription and shows video load
 * errors.
 */
package com.evbevik.android.post.widget.photoViewPager;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.viewpager.widget.PagerAdapter;

import com.evbevik.android.post.R;
import com.evbevik.android.post.bean.ImageSize;
import com.evbevik.android.post.bean.Media;
import com.evbevik.android.post.bean.Message;
import com.evbevik.android.post.bean.UserTag;
import com.evbevik.android.post.feature.base.BaseActivity;
import com.evbevik.android.post.feature.cache.DiskLruCache;
import com.evbevik.android.post.network.ErrorAction;
import com.evbevik.android.post.utils.CacheUtils;
import com.evbevik.android.post.utils.ImageUtils;
import com.evbevik.android.post.utils.PixelUtils;
import com.evbevik.android.post.utils.UiUtils;
import com.evbevik.android.post.utils.Utility;
import com.evbevik.android.post.widget.tagpeople.TagLayout;
import com.evbevik.android.post.widget.tagpeople.TagLocationData;
import com.evbevik.android.post.widget.tagpeople.TagProductView;
import com.evbevik.android.post.widget.tagpeople.TagView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

/**
 * Pages over a media list: type 1 pages show an image with tags, any other type shows a video.
 * Only the most recently instantiated video page is held in mVideoView and mPlayIcon, so pause and
 * resume act on that page alone; each page's play icon starts its own video.
 */
public class TagLayoutPagerAdapter extends PagerAdapter implements MediaPlayer.OnPreparedListener, MediaPlayer.OnBufferingUpdateListener {

    // 专注于浏览
    public static int MODE_DETAIL = 1;
    // repost
    public static int MODE_REPOST = 2;

    /**
     * Cast to BaseActivity by both setup methods, to register subscriptions and to show error
     * toasts.
     */
    private Context context;
    // 默认为浏览模式
    private int pageMode = MODE_DETAIL;

    public OnShownListener mOnShownListener;
    /**
     * Opened and closed by TagLayoutViewPager; both image and video loads read and write it on io
     * threads.
     */
    private DiskLruCache mDiskLruCache;
    private RelativeLayout curRootView;

    /**
     * Captured once in the constructor and passed to the product sticker setup.
     */
    private int screenW, screenH;
    // 当前媒体，type 1 为图片，其他为视频
    private List<Media> medias = new ArrayList<>();
    /**
     * With MODE_REPOST, makes a finished load call mOnResetSize.reset so the pager height follows
     * the media ratio.
     */
    private boolean resetViewHeight;
    private OnResetSize mOnResetSize;
    /**
     * Width and height of the media whose load finished last. It is {540, 540} when a video's
     * width can't be read, and null until a load finishes or after resetMediaSize.
     */
    private int[] curMediaSize;
    private boolean isStory;
    private boolean showProductSticker;
    /**
     * Keyed by page position, so it is cleared whenever the media list is replaced.
     */
    private SparseArray<File> mCacheFiles = new SparseArray<>();

    private VideoView mVideoView = null;
    private ImageView mPlayIcon = null;
    /**
     * Playback position in milliseconds, saved by onPause and applied by onPrepared. It is zeroed
     * each time a video page is instantiated.
     */
    private int currentPosition;
    /**
     * Path of the video resolved last by setupVideoView; onPrepared checks it to pick mute or full
     * volume.
     */
    private String videoPath;
    private ViewGroup containerTemp;

    TagLayoutPagerAdapter(Context context) {
        this.context = context;
        screenW = PixelUtils.getScreenWidth(context);
        screenH = PixelUtils.getScreenHeight(context);
    }

    public void setMode(int mode) {
        this.pageMode = mode;
    }

    void setResetViewHeight(boolean resetViewHeight) {
        this.resetViewHeight = resetViewHeight;
    }

    public void setStory(boolean isStory) {
        this.isStory = isStory;
    }

    void setShowProductSticker(boolean showProductSticker) {
        this.showProductSticker = showProductSticker;
    }

    /**
     * Does not notify the pager; the caller must refresh it, for example through
     * TagLayoutViewPager.update.
     */
    public void setImages(List<Media> medias) {
        mCacheFiles.clear();
        this.medias = medias;
    }

    RelativeLayout getCurRootView() {
        return curRootView;
    }

    @Nullable
    int[] getCurMediaSize() {
        return curMediaSize;
    }

    void resetMediaSize() {
        curMediaSize = null;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page is keyed by its own root view, the object instantiateItem returns.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        if (containerTemp == null) {
            containerTemp = container;
        }

        View rootView;
        if (medias.get(position).type == 1) {
            rootView = LayoutInflater.from(context).inflate(R.layout.item_taglayout_img, container, false);
            rootView.setTag(position);
            // Tracks the page instantiated most recently, which need not be the page on screen.
            curRootView = (RelativeLayout) rootView;
            TagLayout tagView = (TagLayout) rootView.findViewById(R.id.lay_tag_img);
            tagView.setStory(isStory);
            tagView.disAllowTouch();

            setupImageView(context, medias.get(position).url, tagView, position);
        } else {
            rootView = LayoutInflater.from(context).inflate(R.layout.item_taglayout_video, container, false);
            rootView.setTag(position);
            curRootView = (RelativeLayout) rootView;
            mVideoView = (VideoView) rootView.findViewById(R.id.video_view);
            mVideoView.setOnPreparedListener(this);
            // Zeroed so onPrepared for this new page seeks to 50 ms instead of the previous page's
            // saved position.
            currentPosition = 0;
            mPlayIcon = (ImageView) rootView.findViewById(R.id.video_play);
            // Final copies keep the click handler bound to this page's views after a later video
            // page overwrites the fields.
            final VideoView videoView = mVideoView;
            final ImageView playIcon = mPlayIcon;

            playIcon.setOnClickListener(view -> {
                if (videoView != null) {
                    videoView.start();
                    // Fades the icon out while doubling its size over 200 ms; the completion
                    // listener in setupVideoView reverses this.
                    playIcon.animate().alpha(0).scaleX(2.0f).scaleY(2.0f).setDuration(200).start();
                }
            });

            rootView.findViewById(R.id.video_no_sound).setVisibility(medias.get(position).isMuted ? View.VISIBLE : View.GONE);
            setupVideoView(context, medias.get(position).url, position, rootView);
        }

        // 设置商品贴纸
        TextView crystalProTv = (TextView) rootView.findViewById(R.id.story_item_product_tv);
        // The sticker shows only when story mode and showProductSticker are both on; otherwise the
        // view is hidden.
        if (isStory && showProductSticker) {
            UiUtils.setupSticker4Product(context, medias.get(position), crystalProTv, screenW, screenH, false);
        } else {
            crystalProTv.setVisibility(View.GONE);
        }
        // The page is attached before its media has loaded; the subscription fills in its views
        // later.
        container.addView(rootView);
        return rootView;
    }

    /**
     * A null tag list gives an empty list, so the tag layout simply receives no tags.
     */
    private ArrayList<TagLocationData> getLocationData(List<UserTag> usertags) {
        ArrayList<TagLocationData> tagData = new ArrayList<>();
        if (usertags == null)
            return tagData;
        for (int i = 0; i < usertags.size(); i++) {
            UserTag userTag = usertags.get(i);
            tagData.add(userTag.toLocation());
        }
        return tagData;
    }

    public void setDiskLruCache(DiskLruCache diskLruCache) {
        this.mDiskLruCache = diskLruCache;
    }

    private void setupVideoView(Context context, String url, final int position, final View rootView) {
        // The doOnSubscribe callback runs on the main thread because of the subscribeOn placed
        // after it, while just(url) emits on io. Cache lookup and download also run on io, and the
        // result is handled on the main thread.
        Disposable disposable = Observable.just(url)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(r -> {
                    if (mOnShownListener != null) {
                        mOnShownListener.onShowProgress();
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(Schedulers.io())
                .flatMap(videoUrl -> {
                    if (!videoUrl.startsWith("http")) {
                        return Observable.just(new File(videoUrl));
                    }
                    // A null snapshot means a cache miss: the download writes through the editor
                    // and the editor's target file is emitted.
                    String key = ImageUtils.hashKeyForDisk(videoUrl);
                    DiskLruCache.Snapshot snapshot = mDiskLruCache.get(key);
                    if (snapshot == null) {
                        DiskLruCache.Editor editor = mDiskLruCache.edit(key);
                        try {
                            CacheUtils.downloadWithCache(videoUrl, editor);
                        } catch (Exception ex) {
                            // Download failures reach the ErrorAction, which shows a toast; the
                            // page keeps no file and no size.
                            return Observable.error(ex);
                        }
                        return Observable.just(editor.getTargetFile());
                    } else {
                        return Observable.just(snapshot.getTargetFile());
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(file -> {
                    // get video height and width
                    videoPath = file.getAbsolutePath();
                    // When the width can't be read (zero or below), a square 540x540 size is used,
                    // giving a ratio of 1.
                    ImageSize imageSize = Utility.getVideoImageSize(Uri.fromFile(new File(videoPath)), "video/mp4");
                    if (imageSize.mWidth > 0) {
                        curMediaSize = new int[]{imageSize.mWidth, imageSize.mHeight};
                    } else {
                        curMediaSize = new int[]{540, 540};
                    }

                    // Width over height, for example 1080x1920 gives 0.5625, which
                    // TagLayoutViewPager.reset then clamps.
                    final float ratio = curMediaSize[0] * 1.0f / curMediaSize[1];
                    mCacheFiles.put(position, file);
                    // The views are looked up from this page's root rather than from the fields,
                    // which may already point at a later video page.
                    VideoView videoView = (VideoView) rootView.findViewById(R.id.video_view);
                    ImageView playIcon = (ImageView) rootView.findViewById(R.id.video_play);
                    // Setting the URI prepares the player; the prepared listener registered at
                    // instantiation then sets volume and seek.
                    videoView.setVideoURI(Uri.fromFile(file));
                    if (playIcon != null) {
                        playIcon.setVisibility(View.VISIBLE);
                    }

                    videoView.setOnCompletionListener(completionListener -> {
                        if (playIcon != null) {
                            playIcon.animate().alpha(1).scaleX(1.0f).scaleY(1.0f).setDuration(200).start();
                        }
                    });

                    // The Handler is created on the main thread, because subscribe runs there, so
                    // the delayed block also runs on the main thread.
                    new Handler().postDelayed(() -> {
                        if (pageMode == MODE_REPOST || resetViewHeight) {
                            mOnResetSize.reset(rootView, ratio, videoView);
                        }
                        if (mOnShownListener != null) {
                            mOnShownListener.onImageShown();
                        }
                    }, 200);
                }, new ErrorAction() {
                    @Override
                    public void handle(Message message) {
                        ((BaseActivity)context).showErrorToast(message.message);
                    }
                });
        ((BaseActivity) context).add(disposable);
    }

    /**
     * Resolves the file the same way as setupVideoView, reads the image bounds on io, then shows
     * the bitmap with Glide and, in detail mode, adds locked tags.
     */
    private void setupImageView(Context context, String url, final TagLayout tagView, final int position) {
        final ImageView imageView = tagView.getImageView();
        // Filled on an io thread and published to curMediaSize on the main thread once the file is
        // ready.
        final int[] mediaSize = new int[2];
        Log.d("PhotoView", url);
        Disposable disposable = Observable.just(url)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(r -> {
                    if (mOnShownListener != null) {
                        mOnShownListener.onShowProgress();
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(Schedulers.io())
                .flatMap(imageUrl -> {
                    if (!imageUrl.startsWith("http")) {
                        return Observable.just(new File(imageUrl));
                    }
                    String key = ImageUtils.hashKeyForDisk(imageUrl);
                    DiskLruCache.Snapshot snapshot = mDiskLruCache.get(key);
                    if (snapshot == null) {
                        DiskLruCache.Editor editor = mDiskLruCache.edit(key);
                        try {
                            CacheUtils.downloadWithCache(imageUrl, editor);
                        } catch (Exception ex) {
                            return Observable.error(ex);
                        }
                        return Observable.just(editor.getTargetFile());
                    } else {
                        return Observable.just(snapshot.getTargetFile());
                    }
                })
                .observeOn(Schedulers.io())
                .flatMap(file -> {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // Bounds-only decoding reads the width and height without allocating pixels;
                    // for a file that can't be decoded, BitmapFactory reports -1 for both.
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeFile(file.getAbsolutePath(), options);
                    mediaSize[0] = options.outWidth;
                    mediaSize[1] = options.outHeight;
                    return Observable.just(file);
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(file -> {
                    mCacheFiles.put(position, file);
                    curMediaSize = mediaSize;
                    if (pageMode == MODE_REPOST || resetViewHeight) {
                        // For example, 1080x1350 gives 0.8. The video view argument is null, so
                        // reset only resizes and never scales.
                        mOnResetSize.reset(tagView, mediaSize[0] * 1.0f / mediaSize[1], null);
                    }

                    Glide.with(context)
                            .load(file)
                            .asBitmap()
                            .format(DecodeFormat.PREFER_ARGB_8888)
                            .fitCenter()
                            .into(imageView);

                    if (mOnShownListener != null) {
                        mOnShownListener.onImageShown();
                    }

                    // Existing tags are cleared before adding the locked user and product tags, so
                    // reloading a page does not stack duplicates.
                    if (pageMode == MODE_DETAIL) {
                        tagView.postDelayed(() -> {
                            tagView.removeAllTagView(1);
                            tagView.removeAllTagView(2);
                            tagView.addTagViews(getLocationData(medias.get(position).userTags), TagView.Status.LOCK);
                            tagView.addProductViews(medias.get(position).products, TagProductView.Status.LOCK);
                        }, 200);
                    }

                }, e -> {
                    // onImageShown is still sent so the listener can end its progress state, and
                    // the placeholder replaces the image.
                    e.printStackTrace();
                    if (mOnShownListener != null) {
                        mOnShownListener.onImageShown();
                    }
                    Glide.with(context).load(R.mipmap.ic_dafelut_placeholder)
                            .placeholder(R.mipmap.ic_dafelut_placeholder)
                            .error(R.mipmap.ic_dafelut_placeholder)
                            .crossFade()
                            .into(imageView);
                });
        ((BaseActivity) context).add(disposable);
    }

    @Override
    public int getCount() {
        return medias.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Only detaches the view; the load subscription belongs to the activity and keeps running.
        container.removeView((View) object);
    }

    @Override
    public void onPrepared(MediaPlayer mp) {

        // Muted videos get volume 0 on both channels. A saved position is resumed; otherwise
        // playback is set to 50 ms.
        float volume = Utility.isMutedVideo(videoPath) ? 0f : 1f;
        mp.setVolume(volume, volume);
        if (currentPosition > 0) {
            mp.seekTo(currentPosition);
        } else {
            mp.seekTo(50);
        }
    }

    public void onPause() {
        if (mVideoView != null) {
            // The position is saved so that resume, which prepares the player again, lets
            // onPrepared seek back here.
            currentPosition = mVideoView.getCurrentPosition();
            mVideoView.pause();
            if (mPlayIcon != null) {
                // The 10 ms animation undoes the fade and scale from the click almost at once, so
                // the icon is visible again.
                mPlayIcon.animate().alpha(1).scaleX(1.0f).scaleY(1.0f).setDuration(10).start();
                mPlayIcon.setVisibility(View.VISIBLE);
            }
        }
    }

    public void onResume() {
        if (mVideoView != null) {
            // VideoView.resume reopens the video, so onPrepared runs again and seeks to
            // currentPosition.
            mVideoView.resume();
        }
    }

    public SparseArray<File> getCacheFiles() {
        return mCacheFiles;
    }

    /**
     * An empty list reports 1, the image type; otherwise curPos must be a valid index.
     */
    public int getMediaTypeByNum(int curPos) {
        if (medias == null || medias.isEmpty()) {
            return 1;
        }
        return medias.get(curPos).type;
    }

    public void cancelCall() {
        CacheUtils.cancel();
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        if (percent == 100) {
            mp.setOnBufferingUpdateListener(null);
        }
    }

    /**
     * The view is the page root for video or the TagLayout for images; ratio is width over height;
     * videoView is null for images.
     */
    public interface OnResetSize {
        void reset(View view, float ratio, VideoView videoView);
    }

    public void setOnResetSize(OnResetSize onResetSize) {
        this.mOnResetSize = onResetSize;
    }

    public void setOnImageShownListener(OnShownListener listener) {
        this.mOnShownListener = listener;
    }

    /**
     * onShowProgress fires when a load is subscribed. onImageShown fires when a load succeeds, and
     * also when an image load fails.
     */
    public interface OnShownListener {
        void onImageShown();
        void onShowProgress();
    }
}
