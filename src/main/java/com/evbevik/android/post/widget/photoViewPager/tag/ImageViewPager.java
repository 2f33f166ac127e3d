/*
 * Hosts a pager of post media. It inflates a layout that holds a NoPreloadViewPager, sizes the
 * pager from the screen width and a width:height ratio, and backs it with an ImageViewPagerAdapter
 * that shares one disk cache opened here. The adapter reports its loading state to this view,
 * which forwards it to mOnShownListener. Tag touches pass through mTouchRelay to whichever
 * listener was set last. A page change pauses the adapter, refreshes it, records curPos and then
 * tells mOnFlippedListener. setImageRatio only reaches the adapter at the next setImages call, and
 * onPageDestroy closes the shared cache.
 */
package com.evbevik.android.post.widget.photoViewPager.tag;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.evbevik.android.post.BuildConfig;
import com.evbevik.android.post.R;
import com.evbevik.android.post.bean.Media;
import com.evbevik.android.post.feature.cache.DiskLruCache;
import com.evbevik.android.post.utils.PackageUtils;
import com.evbevik.android.post.widget.photoViewPager.NoPreloadViewPager;
import com.evbevik.android.post.widget.tagpeople.TagLayout;

import java.io.File;
import java.io.IOException;
import java.util.List;

public class ImageViewPager extends RelativeLayout implements ImageViewPagerAdapter.OnShownListener {

    private NoPreloadViewPager mTopViewPager;

    private ImageViewPagerAdapter mImageAdapter;
    public OnShownListener mOnShownListener;
    public OnFlippedListener mOnFlippedListener;
    private DiskLruCache mDiskLruCache;
    private TagLayout.OnTouchListener onTouchListener;
    /**
     * A single relay that reads onTouchListener each time it is called, so setOnTouchListener
     * still takes effect after initView or clear has handed the relay to an adapter.
     */
    private TagLayout.OnTouchListener mTouchRelay;
    private float imageRatio;
    /**
     * Index of the selected page. It changes only in onPageSelected and is not reset by clear.
     */
    private int curPos = 0;

    public ImageViewPager(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImageViewPager(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Starts at 1:1, so the pager is as tall as the screen is wide until setAspectRatio is
        // called again.
        initView(context, 1, 1);
    }

    private void initView(Context context, int widthRatio, int heightRatio) {
        inflate(context, R.layout.cell_top_images, this);
        mTopViewPager = (NoPreloadViewPager) findViewById(R.id.viewpage);

        setAspectRatio(widthRatio, heightRatio);
        mImageAdapter = new ImageViewPagerAdapter(context);

        // The cache must be opened before the adapter receives it. If opening fails, mDiskLruCache
        // stays null and the adapter is given null.
        setupDiskLruCache(context);
        mImageAdapter.setDiskLruCache(mDiskLruCache);
        mImageAdapter.setOnImageShownListener(this);
        mTouchRelay = new TagLayout.OnTouchListener() {
            @Override
            public void onTouched(Context context, float position_x, float position_y) {
                if (onTouchListener != null) {
                    onTouchListener.onTouched(context, position_x, position_y);
                }
            }

            @Override
            public void onDeleteFromTagLayout(int pos, String tagName) {
                if (onTouchListener != null) {
                    onTouchListener.onDeleteFromTagLayout(pos, tagName);
                }
            }

            @Override
            public void onMoveFinished(int pos, String tagName, float x, float y) {
                if (onTouchListener != null) {
                    onTouchListener.onMoveFinished(pos, tagName, x, y);
                }
            }
        };
        mImageAdapter.setOnTouchListener(mTouchRelay);
        mTopViewPager.setAdapter(mImageAdapter);
        mTopViewPager.setOnPageChangeListener(new NoPreloadViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Pauses any video the adapter holds before recording the new index and telling
                // the flip listener.
                mImageAdapter.onPause();
                mImageAdapter.notifyDataSetChanged();
                curPos = i;
                if (null != mOnFlippedListener) {
                    mOnFlippedListener.onFlipped(i);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    public void setImageRatio(float ratio) {
        imageRatio = ratio;
    }

    public interface OnShownListener {
        void onImageShown();

        void onShowProgress();
    }

    public interface OnFlippedListener {
        void onFlipped(int position);
    }

    private void setupDiskLruCache(Context context) {
        File diskCacheDir = new File(context.getExternalCacheDir(), "Image");
        if (!diskCacheDir.exists()) {
            diskCacheDir.mkdirs();
        }
        try {
            // Passes the app version code, a count of 1 and the build's DISK_LRU_CACHE_SIZE to
            // open. An IOException is only printed, which leaves the field null.
            mDiskLruCache = DiskLruCache.open(diskCacheDir, PackageUtils.getAppVersionCode(context),
                    1, BuildConfig.DISK_LRU_CACHE_SIZE);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void setAspectRatio(int widthRatio, int heightRatio) {
        int mWidgetWidth = getContext().getResources().getDisplayMetrics().widthPixels;
        // Height is screen width × heightRatio / widthRatio, truncated to int. For example, 1080
        // px at 4:3 gives 1080 × 3 / 4 = 810. A widthRatio of 0 yields infinity, which the int
        // cast turns into Integer.MAX_VALUE.
        int height = (int) (mWidgetWidth * heightRatio * 1.0f / widthRatio * 1.0f);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        mTopViewPager.setLayoutParams(layoutParams);
    }

    public void clear() {
        // Replaces the adapter instead of emptying it, so no old pages or saved video state carry
        // over. The same cache, shown-listener and relay are reattached.
        mImageAdapter = new ImageViewPagerAdapter(getContext());
        mImageAdapter.setDiskLruCache(mDiskLruCache);
        mImageAdapter.setOnImageShownListener(this);
        mImageAdapter.setOnTouchListener(mTouchRelay);
        mTopViewPager.setAdapter(mImageAdapter);
    }

    public void setImages(List<Media> medias, final boolean showCover) {
        // A null or empty list leaves the previous images in place. The ratio and cover flag are
        // pushed only here, and the adapter is not notified, so callers call notifyDataSetChanged
        // afterwards.
        if (medias == null || medias.size() == 0) return;
        mImageAdapter.setImageRatio(imageRatio);
        mImageAdapter.setForceShowCover(showCover);
        mImageAdapter.setImages(medias);
    }

    public void notifyDataSetChanged() {
        mImageAdapter.notifyDataSetChanged();
    }

    @Override
    public void onImageShown() {
        if (null != mOnShownListener) {
            mOnShownListener.onImageShown();
        }
    }

    @Override
    public void onShowProgress() {
        if (null != mOnShownListener) {
            mOnShownListener.onShowProgress();
        }
    }

    public Media getCurMedia() {
        // Reads the adapter's public list directly and throws IndexOutOfBoundsException if curPos
        // lies past its end.
        return mImageAdapter.medias.get(curPos);
    }

    public TagLayout getCurTagLayout() {
        // Returns the tag layout of the image page the adapter built most recently.
        return mImageAdapter.getCurTagLayout();
    }

    public void setMedia(Media media) {
        if (mImageAdapter != null) {
            mImageAdapter.setMedia(curPos, media);
        }
    }

    public void onPageResume() {
        if (mImageAdapter == null) return;
        mImageAdapter.onResume();

    }

    public void onPagePause() {
        if (mImageAdapter == null) return;
        mImageAdapter.onPause();
    }

    public void onPageDestroy() {
        if (mImageAdapter == null) return;
        // Cancels downloads and pauses video before closing the shared cache. Close errors are
        // only printed.
        mImageAdapter.cancelCall();
        mImageAdapter.onPause();
        if (mDiskLruCache != null) {
            try {
                mDiskLruCache.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public void setOnImageShownListener(OnShownListener mOnShownListener) {
        this.mOnShownListener = mOnShownListener;
    }

    public void setOnFlippedListener(OnFlippedListener mOnFlippedListener) {
        this.mOnFlippedListener = mOnFlippedListener;
    }

    public void setOnTouchListener(TagLayout.OnTouchListener onTouchListener) {
        this.onTouchListener = onTouchListener;
    }

}
