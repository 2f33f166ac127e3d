/*
 * Starts an image screen through the filterImage helpers, which pack a MediaInfo and the flags
 * "flag_edit", "fromStoryEdit" and "showChangeMedia" into the Intent for REQ_IMAGE_EDIT. onCreate
 * opens a disk LRU cache, builds GPUImagePresenter from the Intent data, reads the image bounds to
 * size the StickerModel, and then fills the horizontal preview strip with the crop path. A preview
 * click goes to the presenter's applyFilter. setImageFilter decodes or fetches a cached bitmap,
 * filters it with CGE off the main thread, writes the result into the cache and shows it. Sticker,
 * text, crop and change-media results come back through onActivityResult, and a crop result
 * rebuilds the sizing and the preview strip for the new path.
 */
package com.evbevik.android.post.feature.gallery.gpu

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.ButterKnife
import com.evbevik.android.post.BuildConfig
import com.evbevik.android.post.R
import com.evbevik.android.post.bean.MediaExtraData
import com.evbevik.android.post.feature.base.BaseActivity
import com.evbevik.android.post.feature.cache.DiskLruCache
import com.evbevik.android.post.feature.gallery.GalleryPreviewActivity
import com.evbevik.android.post.feature.gallery.entity.MediaInfo
import com.evbevik.android.post.feature.gallery.gpu.adapter.FilterPreviewAdapter
import com.evbevik.android.post.feature.schedulepost.SchedulePostInputActivity
import com.evbevik.android.post.utils.FileUtils
import com.evbevik.android.post.utils.ImageUtils
import com.evbevik.android.post.utils.PackageUtils
import com.evbevik.android.post.utils.PixelUtils
import com.evbevik.android.post.utils.Utility
import com.evbevik.android.post.widget.TextToolbar
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.io.IOException
import java.io.InputStream
import org.wysaid.nativePort.CGENativeLibrary
import org.wysaid.view.ImageGLSurfaceView

const val REQ_IMAGE_EDIT = 2323
/**
 * Passes the caller's MediaInfo unchanged; "fromStoryEdit" and "showChangeMedia" are not set, so
 * the screen reads them as false.
 */
fun filterImage(context: Activity, originPath: MediaInfo, isEdit: Boolean) {
    val intent = Intent(context, GPUImageActivity::class.java)
    intent.putExtra("flag_edit", isEdit)
    intent.putExtra("flag_data", originPath)
    context.startActivityForResult(intent, REQ_IMAGE_EDIT)
}

fun filterImage(context: Activity, originPath: String, mediaExtraData: MediaExtraData?, fromStoryEdit: Boolean) {
    filterImage(context, originPath, mediaExtraData, fromStoryEdit, false)
}

fun filterImage(context: Activity, originPath: String, mediaExtraData: MediaExtraData?, fromStoryEdit: Boolean, showChangeMedia: Boolean) {
    val intent = Intent(context, GPUImageActivity::class.java)
    intent.putExtra("fromStoryEdit", fromStoryEdit)
    val info = MediaInfo().apply {
        mPathCrop = originPath
        // Takes the text after the last separator as the display name, so "/a/b/c.jpg" gives
        // "c.jpg"; with no separator, lastIndexOf is -1 and the whole path is used.
        mDisplayName = originPath.substring(originPath.lastIndexOf(File.separator) + 1)
        this.mediaExtraData = mediaExtraData
    }
    intent.putExtra("flag_edit", true)
    intent.putExtra("flag_data", info)
    intent.putExtra("showChangeMedia", showChangeMedia)
    // Clears the static repost flag for every caller except SchedulePostInputActivity; bindView
    // reads this flag to decide whether the scale button is shown.
    if (context !is SchedulePostInputActivity) {
        Utility.s_fromInsRepost = false
    }
    context.startActivityForResult(intent, REQ_IMAGE_EDIT)
}

/**
 * Unlike the Activity overload, this one leaves Utility.s_fromInsRepost unchanged, so the flag
 * keeps whatever value it had before.
 */
fun filterImage(context: Fragment, originPath: String, mediaExtraData: MediaExtraData?, fromStoryEdit: Boolean, showChangeMedia: Boolean) {
    val intent = Intent(context.activity, GPUImageActivity::class.java)
    intent.putExtra("fromStoryEdit", fromStoryEdit)
    val info = MediaInfo().apply {
        mPathCrop = originPath
        mDisplayName = originPath.substring(originPath.lastIndexOf(File.separator) + 1)
        this.mediaExtraData = mediaExtraData
    }
    intent.putExtra("flag_edit", true)
    intent.putExtra("flag_data", info)
    intent.putExtra("showChangeMedia", showChangeMedia)
    context.startActivityForResult(intent, REQ_IMAGE_EDIT)
}

/**
 * Description:
 * GPUImage的主界面，提供小图的滤镜效果展示和切换图片的功能
 *
 */
class GPUImageActivity : BaseActivity(), GPUImageContract.View, CGENativeLibrary.LoadImageCallback,
    FilterPreviewAdapter.OnFilterItemCallback, ImageGLSurfaceView.QueryResultBitmapCallback, ImageGLSurfaceView.OnSurfaceCreatedCallback {

    internal val TAG = "GPUImageActivity"

    private var mRecyclerView: RecyclerView? = null

    private var mToolbar: TextToolbar? = null

    private var mPrevImageView: ImageView? = null

    private var mContentRootView: RelativeLayout? = null


    internal var mDiskCache: DiskLruCache? = null

    private var mPresenter: GPUImageContract.Presenter? = null
    private var mItemAdapter: FilterPreviewAdapter? = null

    private var stickerModel: StickerModel? = null

    private var tabEdit: ImageView? = null
    private var tabFilter: ImageView? = null
    private var tabChangeMedia: ImageView? = null

    private var editContainer: View? = null
    private var editorSticker: View? = null
    private var editorText: View? = null
    private var scaleBtn: View? = null

    /**
     * Local request codes that onActivityResult uses to tell sticker picks from text input.
     */
    private val REQ_SELECT_STICKER = 5691
    private val REQ_SELECT_TEXT = 5692
    private var imageWidth = 0
    private var imageHeight = 0

    /**
     * Set only by the scale button, so that a later EDIT_RESULT_FLAG result is handled as a
     * re-crop and not as a media change.
     */
    private var toCropImage = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_gpu_image)
        ButterKnife.bind(this)
        initialize()
    }

    override fun setPresenter(presenter: GPUImageContract.Presenter) {
        mPresenter = presenter
    }

    /**
     * The order is required: the cache must exist before the presenter can read diskLruCache, and
     * initData00 assigns mContentRootView before bindView resizes it.
     */
    private fun initialize() {
        initDiskCache()
        initData()
        bindView()

        CGENativeLibrary.setLoadImageCallback(this, null)
        setupToolbar()
        setupRecyclerView()
    }

    private fun initDiskCache() {
        val thumbnailPath = File(FileUtils.getThumbnailDir(this))
        val versionCode = PackageUtils.getAppVersionCode(this)
        // Uses the app version code as the cache version and stores one value per entry.
        mDiskCache = DiskLruCache.open(thumbnailPath, versionCode, 1, BuildConfig.DISK_LRU_CACHE_SIZE)
    }

    private fun initData() {
        mPresenter = GPUImagePresenter(this)
        mPresenter?.setEditMode(intent.getBooleanExtra("flag_edit", false))
        // Throws if the Intent has no MediaInfo, so every launch must go through a filterImage
        // helper.
        val mediaInfo = intent.getParcelableExtra<MediaInfo>("flag_data")!!
        mPresenter?.setMediaData(mediaInfo)

        initData00(mediaInfo)
    }

    private fun initData00(mediaInfo: MediaInfo) {
        val cropPath = mediaInfo.mPathCrop
        mPresenter?.setFilterCropData(cropPath)
        // 获取图片的宽高
        val options = BitmapFactory.Options()
        // Reads only the width and height, without allocating pixels, to compute the sticker scale
        // and spacing.
        options.inJustDecodeBounds = true
        BitmapFactory.decodeFile(cropPath, options)
        imageWidth = options.outWidth
        imageHeight = options.outHeight
        mContentRootView = findViewById(R.id.gpu_image_container_top)
        val maxWidth = Math.max(imageWidth, imageHeight)
        // The scale is the longer image side divided by the screen width; for example, a 2160x1080
        // image on a 1080-wide screen gives 2.0.
        val scale = maxWidth * 1.0f / Utility.getScreenWidth(this)
        // On a re-crop the existing StickerModel is kept and only its scale is updated.
        if (stickerModel == null) {
            stickerModel = StickerModel(this, mContentRootView, scale)
        } else {
            stickerModel?.setImageScale(scale)
        }

        setSpacing4Sticker()
    }

    private fun bindView() {
        mRecyclerView = findViewById(R.id.gpu_image_recycler_view)
        mToolbar = findViewById(R.id.toolbar)
        mPrevImageView = findViewById(R.id.photo_view)
        tabFilter = findViewById(R.id.image_tv_filter)
        tabEdit = findViewById(R.id.image_tv_edit)
        tabChangeMedia = findViewById(R.id.image_tv_change_media)
        editContainer = findViewById(R.id.image_edit_lin)
        editorSticker = findViewById(R.id.image_edit_sticker)
        editorText = findViewById(R.id.image_edit_text)
        scaleBtn = findViewById(R.id.gpu_image_scale)
        var params: ViewGroup.LayoutParams?
        params = mPrevImageView?.layoutParams
        // The preview and its container are both made square, with the side equal to the screen
        // width; setSpacing4Sticker relies on this square shape.
        params?.height = PixelUtils.getScreenWidth(this)
        mPrevImageView?.layoutParams = params
        params = mContentRootView?.layoutParams
        params?.height = PixelUtils.getScreenWidth(this)
        mContentRootView?.layoutParams = params
        if (intent.getBooleanExtra("fromStoryEdit", false)) {
            val bottomBar = findViewById<View>(R.id.gpu_image_bottom_bar)
            // INVISIBLE hides the bottom bar but keeps its space in the layout.
            bottomBar.visibility = View.INVISIBLE
        }

        tabFilter?.isSelected = true
        // The two tabs switch between the filter strip and the edit panel, and only one of them is
        // visible at a time.
        tabFilter?.setOnClickListener {
            tabFilter?.isSelected = true
            tabEdit?.isSelected = false
            mRecyclerView?.visibility = View.VISIBLE
            editContainer?.visibility = View.GONE
        }
        tabEdit?.setOnClickListener {
            tabFilter?.isSelected = false
            tabEdit?.isSelected = true
            mRecyclerView?.visibility = View.GONE
            editContainer?.visibility = View.VISIBLE
        }
        editorSticker?.setOnClickListener {
            val intent = Intent(this@GPUImageActivity, StickerGridActivity::class.java)
            startActivityForResult(intent, REQ_SELECT_STICKER)
        }
        editorText?.setOnClickListener {
            val intent = Intent(this@GPUImageActivity, TextInputActivity::class.java)
            startActivityForResult(intent, REQ_SELECT_TEXT)
        }

        if (intent.getBooleanExtra("showChangeMedia", false)) {
            tabChangeMedia?.visibility = View.VISIBLE
            tabChangeMedia?.setOnClickListener {
                GalleryPreviewActivity.openGalleryFromFilterPage(this)
            }
            // When media can be changed, the toolbar's right text is changed to the done label;
            // its click still saves the filtered bitmap.
            mToolbar?.setRightText(R.string.text_done)
        }

        if (Utility.s_fromInsRepost) {
            scaleBtn?.setOnClickListener {
                // The gallery crop result comes back with the same request code as a media change,
                // and this flag is how onActivityResult tells them apart.
                toCropImage = true
                val info = mPresenter?.getMediaData()!!
                val mediaInfo = MediaInfo(info.mDisplayName, Uri.fromFile(File(info.mPathCrop)), "image/*", null)
                val list = ArrayList<MediaInfo?>()
                list.add(mediaInfo)
                GalleryPreviewActivity.openGalleryCropMedia(this@GPUImageActivity, list, false, true, 0, 0f)
            }
        } else {
            scaleBtn?.visibility = View.GONE
        }
    }

    private fun setupRecyclerView() {
        val layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        // Throws if the presenter has no crop path; the adapter is built again after each re-crop
        // so it uses the new path.
        mItemAdapter = FilterPreviewAdapter(this, mRecyclerView!!, mPresenter?.getFilterCropPath()!!)
        mItemAdapter?.setItemCallback(this)
        mRecyclerView?.apply {
            setHasFixedSize(true)
            setLayoutManager(layoutManager)
            adapter = mItemAdapter
        }
    }

    private fun setupToolbar() {
        mToolbar?.setTitle(getString(R.string.toolbar_title_photo))
        mToolbar?.setBackIconOnClickListener { finish() }
        mToolbar?.setRightTextOnClickListener {
            showLoadingCanNotCancel(null)
            mPresenter?.saveFilterBitmap()
        }
    }

    /**
     * Computes the empty margin around an image fitted into the square preview; for a 1080 layout
     * and a 600x1200 image, spacingX = (1 - 0.5) / 2 * 1080 = 270 and spacingY stays 0; for a
     * square image, both stay 0.
     */
    private fun setSpacing4Sticker() {
        // 计算位置
        val layoutWidth = Utility.getScreenWidth(this)
        var spacingX = 0f
        var spacingY = 0f
        if (imageWidth < imageHeight) {
            spacingX = (1 - imageWidth * 1.0f / imageHeight) / 2 * layoutWidth
        } else {
            spacingY = (1 - imageHeight * 1.0f / imageWidth) / 2 * layoutWidth
        }
        stickerModel?.setSpacing(spacingX, spacingY)
    }

    override val diskLruCache: DiskLruCache get() {
        // Throws if the cache was not opened; initDiskCache runs first in initialize.
        return mDiskCache!!
    }

    override fun onDestroy() {
        super.onDestroy()
        mPresenter?.onDestroy()
        // Closes the cache and removes this activity as the native image loader so that it is not
        // kept after destroy.
        mDiskCache?.close()
        CGENativeLibrary.setLoadImageCallback(null, null)
    }

    /**
     * Receives the bitmap queried from the GL view and passes it to the presenter to save.
     */
    override fun get(bmp: Bitmap?) {
        mPresenter?.save(bmp)
    }

    override fun loadImageOK(bitmap: Bitmap?, `object`: Any?) {
        // Recycles the bitmap passed back once loading is reported done.
        bitmap?.recycle()
    }

    /**
     * Loads an image resource for the native filter from the app assets by name; a null name or a
     * missing asset gives null, and use closes the stream.
     */
    override fun loadImage(name: String?, arg: Any?): Bitmap? {
        val mgr = assets
        val ins: InputStream

        if (name == null) {
            return null
        }
        try {
            ins = mgr.open(name)
        } catch (e: IOException) {
            return null
        }
        return ins.use { BitmapFactory.decodeStream(it) }

    }

    override fun onResume() {
        super.onResume()
        // Also called from surfaceCreated, so start can run more than once for the same screen.
        mPresenter?.start()
    }

    /* 当点击对应的RecyclerView item时，进行相应的效果展示 */
    override fun onItemClick(position: Int, filterConfig: String, filterName: String) {
        mPresenter?.applyFilter(position, filterConfig, filterName)
    }

    override fun setImageFilter(imagePath: String?, filterConfig: String) {
        // All three steps use the same cache key, made from the path plus filter config. A cache
        // hit gives the already filtered bitmap, which the second step passes through unchanged. A
        // miss decodes the original and filters it at full intensity. The result is written to the
        // cache only if it is still missing. The inner subscribeOn(mainThread) makes the loading
        // dialog show on the main thread. An OutOfMemoryError becomes an error that hides loading
        // and shows the failure message.
        add(Observable.just(imagePath)
            .subscribeOn(Schedulers.io())
            .doOnSubscribe { showLoadingCanNotCancel(null) }
            .subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(Schedulers.io())
            .flatMap {
                val bmp: Bitmap?
                val key = ImageUtils.hashKeyForDisk("$imagePath+$filterConfig")
                bmp = ImageUtils.getBitmapFromCache(key, mDiskCache!!)
                if (null == bmp) {
                    Observable.just(BitmapFactory.decodeFile(imagePath))
                } else {
                    Observable.just(bmp)
                }
            }.flatMap { bmp ->
                val newBmp: Bitmap
                val key = ImageUtils.hashKeyForDisk("$imagePath+$filterConfig")
                if (!ImageUtils.hasDiskBitmapCache(key, mDiskCache!!)) {
                    try {
                        newBmp = CGENativeLibrary.cgeFilterImage_MultipleEffects(bmp, filterConfig, 1.0f)
                        return@flatMap Observable.just<Bitmap>(newBmp)
                    } catch (e: OutOfMemoryError) {
                        Log.e(TAG, "cause oom error=$e")
                        return@flatMap Observable.error<Bitmap>(e)
                    }
                } else {
                    return@flatMap Observable.just(bmp)
                }
            }.observeOn(Schedulers.io()).flatMap<Bitmap>(Function<Bitmap, Observable<out Bitmap>> {
                // The write runs on the io thread, so disk writes never block the main thread.
                if (it != null) {
                    val key = ImageUtils.hashKeyForDisk("$imagePath+$filterConfig")
                    if (!ImageUtils.hasDiskBitmapCache(key, mDiskCache!!)) {
                        val editor = mDiskCache!!.edit(ImageUtils.hashKeyForDisk("$imagePath+$filterConfig"))
                        ImageUtils.saveBitmap2Cache(editor, it)
                    }
                }
                return@Function Observable.just(it)
            }).observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                if (it != null) {
                    mPrevImageView?.setImageBitmap(it)
                }
                hideLoading()
            }, {
                it.printStackTrace()
                hideLoading()
                showError(getString(R.string.error_apply_filter_failed))
            }))
    }

    override fun surfaceCreated() {
        mPresenter?.start()
    }

    override fun getStickerModel(): StickerModel {
        // Set by initData00 during onCreate; calling this earlier throws.
        return stickerModel!!
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results other than RESULT_OK are ignored for every request code.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQ_SELECT_STICKER && data != null) {
                val resId = data.getIntExtra("res_id", 0)
                // A res_id of 0 or less, the default when the extra is missing, adds no sticker.
                if (resId > 0) {
                    stickerModel?.addStickerImage(resId)
                }
            } else if (requestCode == REQ_SELECT_TEXT && data != null) {
                // The text is required; each missing colour defaults to 0.
                val text = data.getStringExtra("text")!!
                val colorForeground = data.getIntExtra("foregroundColor", 0)
                val colorBackground = data.getIntExtra("backgroundColor", 0)
                stickerModel?.addStickerText(text, colorForeground, colorBackground)
            } else if (requestCode == GalleryPreviewActivity.EDIT_RESULT_FLAG && data != null) {
                // 换图处理
                if (toCropImage) {
                    toCropImage = false
                    // Only the first returned path is used. It replaces the crop path on the
                    // presenter's MediaInfo in place, and then the sizing, spacing and preview
                    // strip are rebuilt for it.
                    val resultData = data.getStringArrayListExtra("result_data")!!
                    val path = resultData[0]
                    val mediaInfo = mPresenter?.getMediaData()!!
                    mediaInfo.mPathCrop = path
                    mediaInfo.mDisplayName = path.substring(path.lastIndexOf(File.separator) + 1)
                    initData00(mediaInfo)
                    setupRecyclerView()
                } else {
                    // For a media change, the gallery's result is forwarded to the caller with
                    // changeMedia=true and the screen closes.
                    data.putExtra("changeMedia", true)
                    setResult(Activity.RESULT_OK, data)
                    finish()
                }
            }
        }
    }
}
