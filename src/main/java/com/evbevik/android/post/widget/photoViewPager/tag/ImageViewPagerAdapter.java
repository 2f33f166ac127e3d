/*
 * Builds the pager's pages: each Media becomes either a taggable image page or a video page.
 * Images, and video covers when forceShowCover is set, load through Glide from a local file. When
 * only a URL is known, an Rx chain fetches http URLs into the shared DiskLruCache on an io thread
 * and shows the file on the main thread. Video pages resolve their file the same way and give its
 * path to a VideoView. Every instantiateItem overwrites mLoadingView and curTagLayout, and video
 * pages also overwrite mVideoView, mPlayIcon and currentPosition, so onPause, onResume and
 * onPrepared act on the latest video page. Each subscription is added to the hosting activity, so
 * context must be a BaseActivity.
 */
package com.evbevik.android.post.widget.photoViewPager.tag;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import androidx.viewpager.widget.PagerAdapter;

import com.evbevik.android.post.R;
import com.evbevik.android.post.bean.Media;
import com.evbevik.android.post.bean.Message;
import com.evbevik.android.post.feature.base.BaseActivity;
import com.evbevik.android.post.feature.cache.DiskLruCache;
import com.evbevik.android.post.network.ErrorAction;
import com.evbevik.android.post.utils.CacheUtils;
import com.evbevik.android.post.utils.ImageUtils;
import com.evbevik.android.post.utils.PixelUtils;
import com.evbevik.android.post.utils.PxUtils;
import com.evbevik.android.post.utils.Utility;
import com.evbevik.android.post.widget.tagpeople.TagLayout;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ImageViewPagerAdapter extends PagerAdapter implements MediaPlayer.OnPreparedListener,
        MediaPlayer.OnBufferingUpdateListener {

    /**
     * Assigned wholesale by setImages, so the adapter holds the caller's list object itself.
     * setMedia and setupImageView write into it.
     */
    public List<Media> medias = new ArrayList<>();
    private Context context;
    private int screenW;

    /**
     * Playback position in milliseconds. onPause saves it and onPrepared reads it, and it is reset
     * to 0 whenever a video page is built.
     */
    private int currentPosition;
    private VideoView mVideoView = null;
    private ImageView mPlayIcon = null;

    private OnShownListener mOnShownListener;
    private DiskLruCache mDiskLruCache;
    private TagLayout.OnTouchListener onTouchListener;
    private boolean forceShowCover;
    private float imageRatio;
    private TagLayout curTagLayout;
    private View mLoadingView;

    ImageViewPagerAdapter(Context context) {
        this.context = context;
        screenW = PixelUtils.getScreenWidth(context);
    }

    public void setImages(List<Media> medias) {
        this.medias = medias;
    }

    void setMedia(int pos, Media media) {
        medias.set(pos, media);
    }

    public void setForceShowCover(boolean show) {
        this.forceShowCover = show;
    }

    public void setImageRatio(float ratio) {
        this.imageRatio = ratio;
    }

    TagLayout getCurTagLayout() {
        return curTagLayout;
    }

    private void updateLoadingStatus(boolean is) {
        updateLoadingStatus(mLoadingView, is);
    }

    /**
     * Shows the spinner while loading and hides it otherwise; INVISIBLE keeps its space in the
     * layout. It reports the same state to the listener even when loadingView is null.
     */
    private void updateLoadingStatus(View loadingView, boolean is) {
        if (null != loadingView) {
            loadingView.setVisibility(is ? View.VISIBLE : View.INVISIBLE);
        }
        if (null != mOnShownListener) {
            if (is) {
                mOnShownListener.onShowProgress();
            } else {
                mOnShownListener.onImageShown();
            }
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {

        View itemView;
        // A page is an image page when the media's type is 1 or covers are forced, and any other
        // type becomes a video page. For example, type 2 with forceShowCover true shows the cover
        // plus a video icon.
        if (medias.get(position).type == 1 || forceShowCover) {
            itemView = LayoutInflater.from(context).inflate(
                    R.layout.item_viewpager_photoview_image, container, false);
            itemView.setTag(position);
            TagLayout tagLayout = itemView.findViewById(R.id.tag_people_tagLayout);
            final ImageView videoIcon = itemView.findViewById(R.id.video_icon);
            View productIcon = itemView.findViewById(R.id.product_icon);
            mLoadingView = itemView.findViewById(R.id.ivp_image_progress);
            curTagLayout = tagLayout;
            // Captured in a final so later pages, which reassign mLoadingView, do not redirect
            // this page's spinner updates.
            final View loadingView = mLoadingView;
            if (medias.get(position).type == 1) {
                // Fetches by URL only when there is no local file and url is non-empty. Otherwise
                // Glide loads mFile, and the spinner is hidden only once the drawable is ready.
                if (medias.get(position).mFile == null && !TextUtils.isEmpty(medias.get(position).url)) {
                    setupImageView(context, medias.get(position).url, tagLayout.getImageView(), position);
                } else {
                    Glide.with(context).
                            load(medias.get(position).mFile).crossFade().fitCenter().
                            into(new GlideDrawableImageViewTarget(tagLayout.getImageView()) {
                                @Override
                                public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> animation) {
                                    super.onResourceReady(resource, animation);
                                    updateLoadingStatus(loadingView, false);
                                }
                            });
                }
            } else {
                if (medias.get(position).mCoverFile == null && !TextUtils.isEmpty(medias.get(position).coverUrl)) {
                    setupImageView(context, medias.get(position).coverUrl, tagLayout.getImageView(), position);
                } else {
                    Glide.with(context).
                            load(medias.get(position).mCoverFile).crossFade().
                            into(tagLayout.getImageView());
                    // Hides the spinner right away rather than when Glide finishes loading the
                    // cover.
                    updateLoadingStatus(false);
                }
            }
            tagLayout.setOnTouchListener(onTouchListener);
            if (medias.get(position).type == 2 && forceShowCover) {
                videoIcon.setVisibility(View.VISIBLE);
                // Moves the video icon inside the fitted cover. A ratio of 1 or less adds half the
                // horizontal gap to the start margin: screenW 1080 at ratio 0.75 gives (1080 −
                // 810) / 2 = 135 px plus 8 dp. A larger ratio adds half the vertical gap to the
                // top margin: ratio 1.5 gives (1080 − 720) / 2 = 180 px. A ratio of 0 or less
                // leaves the margins untouched.
                if (imageRatio > 0) {
                    if (imageRatio <= 1) {
                        float leftOffset = (screenW - screenW * imageRatio) / 2.0f;
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) videoIcon.getLayoutParams();
                        layoutParams.setMarginStart((int) (PxUtils.dp2px(context, 8) + leftOffset));
                        videoIcon.setLayoutParams(layoutParams);
                    } else {
                        float topOffset = (screenW - screenW / imageRatio) / 2.0f;
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) videoIcon.getLayoutParams();
                        layoutParams.topMargin = (int) (PxUtils.dp2px(context, 8) + topOffset);
                        videoIcon.setLayoutParams(layoutParams);
                    }
                }
            } else {
                videoIcon.setVisibility(View.INVISIBLE);
            }
            // The product badge is shown only when Utility.notEmpty accepts the media's products.
            productIcon.setVisibility(Utility.notEmpty(medias.get(position).products) ? View.VISIBLE : View.INVISIBLE);
        } else {
            itemView = LayoutInflater.from(context).inflate(
                    R.layout.item_taglayout_video, container, false);
            itemView.setTag(position);
            mVideoView = (VideoView) itemView.findViewById(R.id.video_view);
            mLoadingView = itemView.findViewById(R.id.ivp_video_progress);
            mVideoView.setOnPreparedListener(this);
            // Reset so that onPrepared seeks to 50 ms for a freshly built video page.
            currentPosition = 0;
            mPlayIcon = itemView.findViewById(R.id.video_play);
            final VideoView videoView = mVideoView;
            final ImageView playIcon = mPlayIcon;
            // Starts the video captured for this page and fades the icon to 0 while scaling it to
            // 2× over 200 ms.
            playIcon.setOnClickListener(v -> {
                if (videoView != null) {
                    videoView.start();
                    playIcon.animate().alpha(0).scaleX(2).scaleY(2).setDuration(200).start();
                }
            });
            itemView.findViewById(R.id.video_no_sound).setVisibility(View.GONE);
            String path = null;
            // Prefers the local file's path over url. When neither is set, no video is loaded and
            // the spinner is left as the layout defines it.
            if (medias.get(position).mFile != null)
                path = medias.get(position).mFile.getAbsolutePath();
            else
                path = medias.get(position).url;
            if (path != null) {
                setupVideoView(context, path, mVideoView);
            }
        }
        container.addView(itemView);
        return itemView;
    }

    void setDiskLruCache(DiskLruCache diskLruCache) {
        this.mDiskLruCache = diskLruCache;
    }

    private void setupVideoView(Context context, final String url, final VideoView videoView) {
        // Captured now because building another page reassigns these fields before this request
        // completes.
        final View loadingView = mLoadingView;
        final ImageView playIcon = mPlayIcon;
        // The subscribeOn(mainThread) placed after doOnSubscribe makes the spinner update run on
        // the main thread. The lookup and download run on io because of observeOn(io).
        Disposable subscribe = Observable.just(url).subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> updateLoadingStatus(loadingView, true))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(Schedulers.io())
                .flatMap(s -> {
                    // Any string starting with "http", https included, is looked up by hashed key.
                    // A miss opens an editor and downloads into its target file, and a hit returns
                    // the snapshot's file. Other strings are treated as local paths. A null cache
                    // throws inside the lambda, which Rx routes to the error handler.
                    if (url.startsWith("http")) {
                        String key = ImageUtils.hashKeyForDisk(s);
                        DiskLruCache.Snapshot snapShot = mDiskLruCache.get(key);
                        if (snapShot == null) {
                            DiskLruCache.Editor editor = mDiskLruCache.edit(key);
                            try {
                                CacheUtils.downloadWithCache(s, editor);
                            } catch (Exception e) {
                                return Observable.error(e);
                            }
                            return Observable.just(editor.getTargetFile());
                        } else {
                            return Observable.just(snapShot.getTargetFile());
                        }
                    } else {
                        return Observable.just(new File(s));
                    }

                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(file -> {
                    // Back on the main thread it hides the spinner and sets the path, after which
                    // onPrepared performs the seek. It then shows the play icon and restores it
                    // when playback completes.
                    updateLoadingStatus(loadingView, false);
                    videoView.setVideoPath(file.getAbsolutePath());
                    if (null != playIcon)
                        playIcon.setVisibility(View.VISIBLE);
                    videoView.setOnCompletionListener(mp -> {
                        if (null != playIcon)
                            playIcon.animate().alpha(1).scaleX(1).scaleY(1).setDuration(200).start();
                    });
                }, new ErrorAction() {
                    @Override
                    public void handle(Message message) {
                        // Hides the spinner and shows the error through the hosting BaseActivity.
                        updateLoadingStatus(loadingView, false);
                        ((BaseActivity) context).showErrorToast(message.message);
                    }
                });
        ((BaseActivity) context).add(subscribe);
    }

    private void setupImageView(final Context context, final String url,
                                final ImageView imageView, final int pos) {
        Log.d("PhotoView", url);
        final View loadingView = mLoadingView;
        // Runs the same subscription and cache lookup as setupVideoView, then passes the file
        // through a decode step before Glide shows it.
        Disposable subscribe = Observable.just(url)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> updateLoadingStatus(loadingView, true))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(Schedulers.io()).flatMap(s -> {
                    if (s.startsWith("http")) {
                        String key = ImageUtils.hashKeyForDisk(s);
                        DiskLruCache.Snapshot snapShot = mDiskLruCache.get(key);
                        if (snapShot == null) {
                            DiskLruCache.Editor editor = mDiskLruCache.edit(key);
                            try {
                                CacheUtils.downloadWithCache(s, editor);
                            } catch (Exception e) {
                                return Observable.error(e);
                            }
                            return Observable.just(editor.getTargetFile());
                        } else {
                            return Observable.just(snapShot.getTargetFile());
                        }
                    } else {
                        return Observable.just(new File(s));
                    }
                }).observeOn(Schedulers.io())
                .flatMap(file -> {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // Reads only the image header into options, so no bitmap is allocated; the
                    // file is passed on unchanged.
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeFile(file.getAbsolutePath(), options);
                    return Observable.just(file);
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(file -> {
                    Glide.with(context).
                            load(file).crossFade().
                            into(imageView);
                    updateLoadingStatus(loadingView, false);
                    // Storing the file in mFile means a rebuilt page takes the Glide-from-file
                    // branch instead of fetching again.
                    medias.get(pos).mFile = file;
                }, throwable -> {
                    // On any failure it prints the error, hides the spinner and shows the
                    // placeholder image in the slot.
                    throwable.printStackTrace();
                    updateLoadingStatus(loadingView, false);
                    Glide.with(context).
                            load(R.mipmap.ic_dafelut_placeholder).
                            placeholder(R.mipmap.ic_dafelut_placeholder).
                            error(R.mipmap.ic_dafelut_placeholder).crossFade().
                            into(imageView);
                });
        ((BaseActivity) context).add(subscribe);
    }

    @Override
    public int getCount() {
        return medias.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // Pages are identified by the very views that instantiateItem adds and returns.
        return view == o;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // Restores the position saved by onPause, or seeks to 50 ms for a fresh page so a frame
        // shows before play. Acts on mp, the player that has just prepared.
        if (currentPosition > 0) {
            mp.seekTo(currentPosition);
        } else {
            mp.seekTo(50);
        }
    }

    public void onPause() {
        if (mVideoView != null) {
            // Saves the position so the next onPrepared resumes there, then pauses. The play icon
            // is reset in 10 ms and shown so the user can restart.
            currentPosition = mVideoView.getCurrentPosition();
            mVideoView.pause();
            if (mPlayIcon != null) {
                mPlayIcon.animate().alpha(1).scaleX(1).scaleY(1).setDuration(10).start();
                mPlayIcon.setVisibility(View.VISIBLE);
            }
        }
    }

    public void onResume() {
        if (mVideoView != null)
            mVideoView.resume();
    }

    void cancelCall() {
        // Delegates to CacheUtils.cancel. The Rx subscriptions themselves are held by the
        // activity.
        CacheUtils.cancel();
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        // Once buffering reaches 100 percent, it detaches itself from mp so no further updates
        // arrive.
        if (percent == 100) mp.setOnBufferingUpdateListener(null);

    }

    void setOnImageShownListener(OnShownListener listener) {
        this.mOnShownListener = listener;
    }

    void setOnTouchListener(TagLayout.OnTouchListener onTouchListener) {
        this.onTouchListener = onTouchListener;
    }

    public interface OnShownListener {
        void onImageShown();

        void onShowProgress();
    }

}
