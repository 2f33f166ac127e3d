/*
 * Wraps a pager whose adapter is a TagLayoutPagerAdapter, and opens the disk cache that the
 * adapter loads into. It listens to the adapter for progress and completion, which it passes on to
 * its own listener, and for media ratios, which it uses to set the pager height. Selecting a page
 * pauses the tracked video and clears the stored media size. Touch interception records whether
 * the current gesture is a horizontal drag. onPageDestroy cancels downloads, pauses playback and
 * closes the cache.
 */
package com.evbevik.android.post.widget.photoViewPager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import com.evbevik.android.post.BuildConfig;
import com.evbevik.android.post.R;
import com.evbevik.android.post.bean.Media;
import com.evbevik.android.post.feature.cache.DiskLruCache;
import com.evbevik.android.post.utils.PackageUtils;
import com.evbevik.android.post.utils.PixelUtils;

import java.io.File;
import java.io.IOException;
import java.util.List;

import javax.annotation.Nullable;

public class TagLayoutViewPager extends RelativeLayout implements TagLayoutPagerAdapter.OnShownListener, TagLayoutPagerAdapter.OnResetSize {

    public OnShownListener mOnShownListener;
    private DiskLruCache mDiskLruCache;

    private TagLayoutPagerAdapter mTopImageAdapter;
    private NoPreloadViewPager mTopViewPager;
    private int curPos = 0;     // 当前位置
    public OnFlippedListener mOnFlippedListener;
    /**
     * Set to true once the gesture moves horizontally past the touch slop and farther than
     * vertically; reset on each ACTION_DOWN.
     */
    private boolean request;    // 是否已横向滑动
    private float mDownX, mDownY;
    private int mTouchSlop;

    public TagLayoutViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public TagLayoutViewPager(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // The paging slop is used instead of the general touch slop, matching the threshold pagers
        // use to start a swipe.
        mTouchSlop = ViewConfiguration.get(context).getScaledPagingTouchSlop();
        View.inflate(context, R.layout.cell_top_images, this);
        mTopViewPager = (PhotoViewPager) findViewById(R.id.viewpage);
        // Starts as a square as wide as the screen, until reset applies a media ratio.
        setAspectRatio(1, 1);

        mTopImageAdapter = new TagLayoutPagerAdapter(context);
        // If opening the cache fails, the adapter receives null.
        setupDiskLruCache(context);
        mTopImageAdapter.setDiskLruCache(mDiskLruCache);
        mTopImageAdapter.setOnImageShownListener(this);
        mTopImageAdapter.setOnResetSize(this);
        mTopViewPager.setAdapter(mTopImageAdapter);

        mTopViewPager.setOnPageChangeListener(new NoPreloadViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                if (mOnFlippedListener != null) {
                    mOnFlippedListener.onFlipped(position);
                }
                // Cleared so the previous page's size is not reported for the newly selected page.
                mTopImageAdapter.resetMediaSize();
                // 暂停播放
                mTopImageAdapter.onPause();
                mTopImageAdapter.notifyDataSetChanged();
                curPos = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    public void setStory(boolean isStory) {
        if (mTopImageAdapter != null) {
            mTopImageAdapter.setStory(isStory);
        }
    }

    public void setShowProductSticker(boolean show) {
        if (mTopImageAdapter != null) {
            mTopImageAdapter.setShowProductSticker(show);
        }
    }

    private void setupDiskLruCache(Context context) {
        File diskCacheDir = new File(context.getExternalCacheDir(), "Image");
        if (!diskCacheDir.exists()) {
            diskCacheDir.mkdirs();
        }
        try {
            // Passing the version code as the app version means entries written by another app
            // version are discarded; each entry stores one value.
            mDiskLruCache = DiskLruCache.open(diskCacheDir, PackageUtils.getAppVersionCode(context), 1, BuildConfig.DISK_LRU_CACHE_SIZE);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void setAspectRatio(int w, int h) {
        // The height is the screen width times h over w; for example 1080 px at 4:5 gives 1350.
        setAspectHeight((int) (getContext().getResources().getDisplayMetrics().widthPixels *  h * 1.0f / w * 1.0f));
    }

    public void setAspectHeight(int height) {
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, height);
        mTopViewPager.setLayoutParams(layoutParams);
    }

    public void setMode(int mode) {
        mTopImageAdapter.setMode(mode);
    }

    /**
     * @param resetViewHeight 是否按媒体比例重设高度
     */
    public void setResetViewHeight(boolean resetViewHeight) {
        mTopImageAdapter.setResetViewHeight(resetViewHeight);
    }

    /**
     * A null or empty list is ignored, keeping the previous pages; otherwise call update to
     * rebuild the pages.
     */
    public void setImages(List<Media> medias) {
        if (medias == null || medias.size() == 0) {
            return;
        }
        mTopImageAdapter.setImages(medias);
    }

    public RelativeLayout getCurRootView() {
        return mTopImageAdapter.getCurRootView();
    }

    @Nullable
    public int[] getCurMediaSize() {
        return mTopImageAdapter.getCurMediaSize();
    }

    public int getCurPos() {
        return curPos;
    }

    public void update() {
        update(curPos);
    }

    public void update(int curPos) {
        // Reattaching the adapter rebuilds the pages from the current list, then the pager jumps
        // to curPos without animation.
        mTopViewPager.setAdapter(mTopImageAdapter);
        setCurrentItem(curPos);
        this.curPos = curPos;
    }

    public DiskLruCache getDiskLruCache() {
        return mDiskLruCache;
    }

    public void notifyDataSetChanged() {
        mTopImageAdapter.notifyDataSetChanged();
    }

    public void setCurrentItem(int i) {
        mTopViewPager.setCurrentItem(i, false);
    }

    @Override
    public void onImageShown() {
        if (mOnShownListener != null) {
            mOnShownListener.onImageShown();
        }
    }

    @Override
    public void onShowProgress() {
        if (mOnShownListener != null) {
            mOnShownListener.onShowProgress();
        }
    }

    /**
     * Null until the current page's file has finished loading, or after setImages cleared the map.
     */
    public File getCurCacheFile() {
        if (mTopImageAdapter == null) {
            return null;
        }

        if (mTopImageAdapter.getCacheFiles() != null) {
            return mTopImageAdapter.getCacheFiles().get(curPos);
        }
        return null;
    }

    public int getCurMediaType() {
        if (mTopImageAdapter == null) {
            return 1;
        }
        return mTopImageAdapter.getMediaTypeByNum(curPos);
    }

    public interface OnShownListener {
        void onImageShown();
        void onShowProgress();
    }

    public interface OnFlippedListener {
        void onFlipped(int position);
    }

    public void setOnImageShownListener(OnShownListener listener) {
        this.mOnShownListener = listener;
    }

    public void setOnFlippedListener(OnFlippedListener listener) {
        this.mOnFlippedListener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                request = false;
                mDownX = ev.getX();
                mDownY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float moveX = ev.getX();
                float moveY = ev.getY();

                float deltaX = Math.abs(mDownX - moveX);
                float deltaY = Math.abs(mDownY - moveY);
                // Only records the intent; the event is still passed to the superclass, so this
                // flag never decides interception itself.
                if (deltaX > mTouchSlop && deltaX > deltaY) {
                    request = true;
                }
                break;
            case MotionEvent.ACTION_UP:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    public boolean request() {
        return request;
    }

    public void onPageResume() {
        if (mTopImageAdapter == null) {
            return;
        }
        mTopImageAdapter.onResume();
    }

    public void onPagePause() {
        if (mTopImageAdapter == null) {
            return;
        }
        mTopImageAdapter.onPause();
    }

    /**
     * Order matters: downloads are cancelled before the cache is closed. The field is nulled
     * afterwards, but the adapter keeps its own reference.
     */
    public void onPageDestroy() {
        if (mTopImageAdapter == null) {
            return;
        }
        mTopImageAdapter.cancelCall();
        mTopImageAdapter.onPause();
        if (mDiskLruCache != null) {
            try {
                mDiskLruCache.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            mDiskLruCache = null;
        }
    }

    @Override
    public void reset(View view, float mediaRatio, final VideoView videoView) {
        // 比例最低约 4:5，低于这个比例就用统一的比例，视频再放大填满
        float ratio = Math.max(mediaRatio, 0.798f);
        // For example, a 9:16 video (0.5625) is clamped to 0.798; on a 1080 px screen the height
        // is 1080 / 0.798 = 1353.
        int viewHeight = (int) (PixelUtils.getScreenWidth(getContext()) / ratio);

        LayoutParams param = new LayoutParams(LayoutParams.MATCH_PARENT, viewHeight);
        mTopViewPager.setLayoutParams(param);
        if (view != null) {
            // The page view gets the same height as the pager.
            // Its own layout params are kept: a video page sits directly in the ViewPager, which
            // needs its own kind.
            view.getLayoutParams().height = viewHeight;
            view.requestLayout();
        }

        // This applies only when the ratio was clamped: a 0.5625 video is scaled by 0.798 / 0.5625
        // ≈ 1.42 on both axes, so it fills the width and its top and bottom are cut off.
        if (ratio > mediaRatio && videoView != null) {
            videoView.setScaleX(ratio / mediaRatio);
            videoView.setScaleY(ratio / mediaRatio);
        }
    }
}
