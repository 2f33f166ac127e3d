/*
 * Lets the user reorder, crop, filter and add to a list of media passed in the "medias" extra, and
 * returns the edited list in the same extra. init measures the first item to fix one width/height
 * ratio for all edits, appends a trailing placeholder item that the adapter shows as the add tile,
 * and hands the list to a MediaPagerAdapter wrapped for drag and drop. Adapter callbacks open
 * crop, filter or gallery screens and remember the target index in setFilterPosition;
 * onActivityResult writes the results back into the adapter's list. Each change sets dataChanged,
 * and only then does the right toolbar button return RESULT_OK with the list minus its
 * placeholder.
 */
package com.evbevik.android.post.feature.schedulepost;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evbevik.android.post.R;
import com.evbevik.android.post.bean.ImageSize;
import com.evbevik.android.post.bean.Media;
import com.evbevik.android.post.feature.base.BaseActivity;
import com.evbevik.android.post.feature.gallery.GalleryPreviewActivity;
import com.evbevik.android.post.feature.gallery.entity.MediaInfo;
import com.evbevik.android.post.feature.gallery.gpu.GPUImageActivityKt;
import com.evbevik.android.post.feature.gallery.gpu.GPUVideoActivity1;
import com.evbevik.android.post.feature.gallery.gpu.VideoPreviewActivity;
import com.evbevik.android.post.feature.schedulepost.adapter.MediaPagerAdapter;
import com.evbevik.android.post.utils.SU;
import com.evbevik.android.post.utils.Utility;
import com.evbevik.android.post.widget.TextToolbar;
import com.h6ah4i.android.widget.advrecyclerview.animator.DraggableItemAnimator;
import com.h6ah4i.android.widget.advrecyclerview.draggable.RecyclerViewDragDropManager;
import com.h6ah4i.android.widget.advrecyclerview.utils.WrapperAdapterUtils;

import java.io.File;
import java.util.ArrayList;

public class MultiEditActivity extends BaseActivity implements MediaPagerAdapter.Callback {
    /**
     * Request code that marks the gallery add-media result in onActivityResult, apart from the
     * edit request codes.
     */
    private static final int REQ_ADD_MEDIA = 5302;
    @BindView(R.id.multi_edit_toolbar)
    TextToolbar mToolbar;
    @BindView(R.id.multi_edit_rv)
    RecyclerView mRecyclerView;
    private MediaPagerAdapter adapter;
    /**
     * Width divided by height of the first item, e.g. 1080x1350 gives 0.8. It stays 0 if init
     * stops early, and onScale and onAddMedia return early on 0.
     */
    private float mediaRatio;
    /**
     * Adapter index of the item sent to crop or filter. onActivityResult overwrites the item at
     * this index, so it must still point at that item when the result arrives.
     */
    private int setFilterPosition;
    /**
     * Set by each delete, move, edit or add. It decides whether finishing returns a result.
     */
    private boolean dataChanged;

    /**
     * The drag manager and the wrapper adapter it creates are released together in
     * releaseRecyclerView.
     */
    private RecyclerViewDragDropManager dragDropManager;
    private RecyclerView.Adapter mWrappedAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_multi_edit);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        // Precondition: the extra must hold at least one item, since get(0) is read next.
        ArrayList<Media> medias = getIntent().getParcelableArrayListExtra("medias");

        Media media = medias.get(0);
        ImageSize mediaSize;
        // Type 1 takes the image size probe; any other type takes the video one.
        if (media.type == 1) {
            mediaSize = Utility.getImageSize(Uri.fromFile(new File(media.url)), "image/*");
        } else {
            mediaSize = Utility.getVideoImageSize(Uri.fromFile(new File(media.url)), "video/*");
        }
        boolean result = mediaSize.mWidth > 0 && mediaSize.mHeight > 0;
        // If either dimension is not positive, init stops before any adapter is set, leaving
        // mediaRatio at 0.
        if (!result) {
            showError(R.string.media_cannot_get_size);
            return;
        }
        // Multiplying by 1.0f forces float division; 1080 / 1350 in ints would give 0.
        mediaRatio = mediaSize.mWidth * 1.0f / mediaSize.mHeight;
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        mRecyclerView.setLayoutManager(layoutManager);

        // Ids are assigned before the placeholder is appended, so the placeholder keeps its own
        // id.
        setIdForMedia(medias);

        //添加一个model用来显示加号图标
        medias.add(new Media(-18005L, "-1"));
        initDragDrop(medias);
        mToolbar.setBackIconOnClickListener(v -> finish());
        mToolbar.setRightTextOnClickListener(v -> {
            // With no change, no result is set and the caller receives RESULT_CANCELED.
            if (dataChanged) {
                Intent data = new Intent();
                // Drops the last element, the add placeholder, and returns the rest as a new list.
                data.putParcelableArrayListExtra("medias", new ArrayList<>(medias.subList(0, medias.size() - 1)));
                setResult(RESULT_OK, data);
            }
            finish();
        });
    }

    private void initDragDrop(ArrayList<Media> medias) {
        dragDropManager = new RecyclerViewDragDropManager();
        // Drag starts only on long press, not on touch movement.
        dragDropManager.setInitiateOnLongPress(true);
        dragDropManager.setInitiateOnMove(false);
        dragDropManager.setCheckCanDropEnabled(true);
        dragDropManager.setDragStartItemAnimationDuration(250);
        dragDropManager.setDraggingItemAlpha(0.6f);

        // The adapter takes mediaRatio, so the ratio must be computed before this call.
        adapter = new MediaPagerAdapter(this, medias, this, mediaRatio);
        adapter.setShowScale(Utility.s_fromInsRepost);
        // The RecyclerView shows the wrapped adapter rather than the raw one, so drag events pass
        // through the manager.
        mWrappedAdapter = dragDropManager.createWrappedAdapter(adapter);
        mRecyclerView.setAdapter(mWrappedAdapter);
        DraggableItemAnimator draggItemAnimator = new DraggableItemAnimator();
        mRecyclerView.setItemAnimator(draggItemAnimator);
        dragDropManager.attachRecyclerView(mRecyclerView);
    }

    /**
     * Runs from onDestroy. Each field is nulled after release, so a second call does nothing.
     */
    private void releaseRecyclerView() {
        if (dragDropManager != null) {
            dragDropManager.release();
            dragDropManager = null;
        }

        if (mRecyclerView != null) {
            mRecyclerView.setItemAnimator(null);
            mRecyclerView.setAdapter(null);
            mRecyclerView = null;
        }

        if (mWrappedAdapter != null) {
            WrapperAdapterUtils.releaseAll(mWrappedAdapter);
            mWrappedAdapter = null;
        }
        adapter = null;
    }


    @Override
    protected void onPause() {
        // Ends any drag in progress so it does not carry across the pause.
        if (dragDropManager != null) {
            dragDropManager.cancelDrag();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        releaseRecyclerView();
        super.onDestroy();
    }

    @Override
    public void onItemClick(Media item) {
        // Only videos open a preview; taps on images do nothing here.
        if (item.isVideo()) {
            VideoPreviewActivity.startPage(this, item.url, null, item.isMuted);
        }
    }

    @Override
    public void onScale(int position, Media model) {
        if (mediaRatio == 0) {
            return;
        }
        setFilterPosition = position;
        // Takes the text after the last separator, e.g. "/a/b/c.jpg" gives "c.jpg". A path with no
        // separator gives -1 + 1 = 0, so the whole string is used.
        String name = model.url.substring(model.url.lastIndexOf(File.separator) + 1);
        MediaInfo info = new MediaInfo(name, Uri.fromFile(new File(model.url)), model.isVideo() ? "video/*" : "image/*", null);
        ArrayList<MediaInfo> medias = new ArrayList<>();
        medias.add(info);

        // onActivityResult applies the returned item at setFilterPosition.
        GalleryPreviewActivity.openGalleryCropMedia(this, medias, false, true, 0, this.mediaRatio);
    }

    @Override
    public void onAddFilter(int position, Media mediaModel) {
        setFilterPosition = position;
        // The filtered item comes back through onActivityResult with one of the edit request
        // codes.
        Utility.toImageOrVideoFilter(this, null, mediaModel, false);
    }

    @Override
    public void onAddMedia() {
        if (mediaRatio == 0) {
            return;
        }
        // The first platform check that matches wins: 4 for Twitter, otherwise 9 for LinkedIn,
        // otherwise 10.
        int max;
        if (Utility.ss_hasTwitter()) {
            max = 4;
        } else if (Utility.ss_hasLinkedIn()) {
            max = 9;
        } else {
            max = 10;
        }

        // the last item is the "add" placeholder
        int curSize = adapter.getData().size() - 1;
        //选择的数量
        int selectCount = max - curSize;
        // Example: with max 4 and 3 real items, one more may be picked; with 4 items, selectCount
        // is 0 and only the toast shows.
        if (selectCount <= 0) {
            showToast(SU.format(getString(R.string.media_limit_count), max));
            return;
        }
        GalleryPreviewActivity.openGalleryChangeMedia(this, REQ_ADD_MEDIA, mediaRatio, selectCount);
    }

    @Override
    public void afterDeleteMedia() {
        // The adapter has already removed the item; only the return decision needs updating.
        dataChanged = true;
    }

    @Override
    public void onMediaMoved() {
        dataChanged = true;
    }

    private void setIdForMedia(ArrayList<Media> imageModels) {
        // Ids are the current time plus the index, e.g. t, t+1, t+2, so they are distinct within
        // one batch.
        long updateTimeMil = System.currentTimeMillis();
        for (int i = 0; i < imageModels.size(); i++) {
            Media item = imageModels.get(i);
            item.id = updateTimeMil + i;
        }
    }

    public static void startPage(Activity from, Fragment fragment, int reqCode, ArrayList<Media> medias) {
        // Clears Utility.s_fromInsRepost unless the caller is SchedulePostInputActivity.
        // initDragDrop reads this flag for the adapter's scale setting.
        if (!(from instanceof SchedulePostInputActivity)) {
            Utility.s_fromInsRepost = false;
        }
        // The fragment route delivers the result to the fragment's onActivityResult and uses its
        // activity as the context.
        if (fragment != null) {
            Intent intent = new Intent(fragment.getActivity(), MultiEditActivity.class);
            intent.putExtra("medias", medias);
            fragment.startActivityForResult(intent, reqCode);
        } else {
            Intent intent = new Intent(from, MultiEditActivity.class);
            intent.putExtra("medias", medias);
            from.startActivityForResult(intent, reqCode);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results leave the list untouched.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == GPUImageActivityKt.REQ_IMAGE_EDIT || requestCode == GPUVideoActivity1.REQ_VIDEO_EDIT || requestCode == GalleryPreviewActivity.EDIT_RESULT_FLAG) {
            // Only the first returned item is used. Its url, cover and extra data are copied into
            // the existing object, which keeps its id and position.
            ArrayList<Media> medias = Utility.getMediasFromIntent(data);
            Media oldMedia = adapter.getData().get(setFilterPosition);
            oldMedia.url = medias.get(0).url;
            oldMedia.coverUrl = medias.get(0).coverUrl;
            oldMedia.mediaExtraData = medias.get(0).mediaExtraData;
            adapter.notifyItemChanged(setFilterPosition);
            dataChanged = true;
        } else if (requestCode == REQ_ADD_MEDIA) {
            ArrayList<Media> medias = Utility.getMediasFromIntent(data);
            // New items get fresh ids before they join the list.
            setIdForMedia(medias);
            //需要添加到最后一个假数据前面
            adapter.getData().addAll(adapter.getData().size() - 1, medias);
            // Once items have been added, delete controls are shown on the items.
            adapter.setShowDelete(true);
            adapter.notifyDataSetChanged();
            dataChanged = true;
        }
    }
}
