/*
 * Processes picked media one item at a time, then sends the results to the next screen. onNext
 * resets the result lists and starts the chain. Images are cropped on a worker thread; videos are
 * handed to the view, which must call cutVideoCallback when it is done. Each finished item appends
 * to the parallel result lists, moves index on and posts to cutHandler, which processes the next
 * item or calls cutEnd after the last. cutEnd opens the TikTok schedule page, routes IGTV results,
 * or trims the media into segments for the story editor.
 */
package com.evbevik.android.post.feature.story;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.evbevik.android.post.bean.Media;
import com.evbevik.android.post.bean.MediaExtraData;
import com.evbevik.android.post.feature.base.BaseActivity;
import com.evbevik.android.post.feature.base.Presenter;
import com.evbevik.android.post.feature.bulk.BulkScheduleActivity;
import com.evbevik.android.post.feature.gallery.entity.MediaInfo;
import com.evbevik.android.post.feature.gallery.gpu.GPUVideoActivity1;
import com.evbevik.android.post.feature.igtv.IGTVScheduleActivity;
import com.evbevik.android.post.helper.AccountHelper;
import com.evbevik.android.post.helper.LocationHelper;
import com.evbevik.android.post.helper.VideoTrimHelper;
import com.evbevik.android.post.utils.Constant;
import com.evbevik.android.post.utils.Utility;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class StoryCropPresenter extends Presenter implements StoryCropContract.Presenter {
    private StoryCropContract.View mView;
    /**
     * In IGTV mode, true returns the results to the caller as an activity result, and it also
     * skips the TikTok branch of cutEnd.
     */
    private boolean editMode;
    private List<MediaInfo> mediaInfos;
    /**
     * paths, types, coverPaths and mediaExtraDatas are parallel: entry i of each describes one
     * processed item, with type 1 for an image and 2 for a video.
     */
    private ArrayList<String> paths;
    private ArrayList<Integer> types;
    private ArrayList<String> coverPaths;
    private ArrayList<MediaExtraData> mediaExtraDatas;
    /**
     * Filled only for videos in IGTV mode, in milliseconds.
     */
    private ArrayList<Integer> durationList;
    /**
     * Position in mediaInfos of the item being processed; it is advanced before the message for
     * the next step is posted.
     */
    private int index;
    /**
     * Handler() uses the looper of the thread that builds the presenter, so cutStart and cutEnd
     * run there even when a worker thread posts.
     */
    private Handler cutHandler = new MyHandler(this);

    StoryCropPresenter(StoryCropContract.View mView) {
        this.mView = mView;
        mView.setPresenter(this);
    }

    @Override
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    private static class MyHandler extends Handler {
        /**
         * Weak, so a queued message does not keep the presenter alive; once it is collected,
         * messages are ignored.
         */
        private WeakReference<StoryCropPresenter> ref;

        private MyHandler(StoryCropPresenter presenter) {
            ref = new WeakReference<>(presenter);
        }

        // 1: process the next media item, 2: all items processed
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (ref.get() != null) {
                if (msg.what == 1) {
                    ref.get().cutStart();
                } else if (msg.what == 2) {
                    ref.get().cutEnd();
                }
            }
        }
    }

    @Override
    public void start() {

    }

    @Override
    public void onNext(Context context, ArrayList<MediaInfo> mediaInfos) {
        // With nothing selected, the tips are shown and no processing starts.
        if (mediaInfos == null || mediaInfos.size() == 0) {
            mView.showSelectTips();
            return;
        }
        // Only the first item's latitude and longitude are saved.
        LocationHelper.saveImgLocation(context, mediaInfos.get(0).mImageSize.mLat, mediaInfos.get(0).mImageSize.mLng);
        this.mediaInfos = mediaInfos;
        this.paths = new ArrayList<>();
        this.types = new ArrayList<>();
        this.coverPaths = new ArrayList<>();
        this.mediaExtraDatas = new ArrayList<>();
        this.durationList = new ArrayList<>();
        // The loading indicator stays up until cutEnd or cutEndAction hides it.
        mView.showLoading(null, v -> {
        });
        // index is reset to 0 because the lists above were just replaced.
        index = 0;
        cutStart();
    }

    @Override
    public void cutVideoCallback() {
        // cutPath and coverPath are read from the item at index, so index must not move until this
        // runs.
        paths.add(mediaInfos.get(index).cutPath);
        types.add(2);
        coverPaths.add(mediaInfos.get(index).coverPath);
        mediaExtraDatas.add(mediaInfos.get(index).mediaExtraData);
        if(mView.isIGTV()){
            // Caps the duration at MAX_VIDEO_DURATION_IGTV seconds, converted to milliseconds;
            // with a 60 s cap, a 90000 ms video records 60000.
            durationList.add(Math.min((int) (Constant.MAX_VIDEO_DURATION_IGTV * 1000f),
                    (int) mediaInfos.get(index).mImageSize.duration));
        }

        Message message = new Message();
        // With 3 items, the callback at index 0 or 1 moves index on and sends 1; at index 2 it
        // sends 2, and index stays on the last item.
        if (index != mediaInfos.size() - 1) {
            index++;
            message.what = 1;
        } else {
            message.what = 2;
        }
        cutHandler.sendMessage(message);
    }

    private void cutStart() {
        // An empty or null list only hides the loading indicator.
        if (mediaInfos == null || mediaInfos.isEmpty()) {
            mView.hideLoading();
        } else {
            MediaInfo mediaInfo = mediaInfos.get(index);
            if (mediaInfo.mimeType.startsWith("video")) {
                // The cut runs off the main thread; the chain resumes only when the view calls
                // cutVideoCallback.
                new Thread(() -> mView.cutVideo(mediaInfo)).start();
            } else if (mediaInfo.mimeType.startsWith("image")) {
                cutImage(mediaInfo);
            }
        }
    }

    private void cutImage(MediaInfo mediaInfo) {
        new Thread(() -> {
            // The image is cropped to the view's story ratio; a null result leaves it out of all
            // lists, but processing still moves on.
            String croppedPath = saveOrigin(mediaInfo);
            if (croppedPath != null) {
                paths.add(croppedPath);
                types.add(1);
                coverPaths.add(croppedPath);
                mediaExtraDatas.add(mediaInfo.mediaExtraData);
            }
            Message message = new Message();
            if (index != mediaInfos.size() - 1) {
                index++;
                message.what = 1;
            } else {
                message.what = 2;
            }
            cutHandler.sendMessage(message);
        }).start();
    }

    private void cutEnd() {
        // For a TikTok account outside edit mode, only the first path and cover, with the first
        // item's duration, go to the schedule page, and this screen closes.
        if (!editMode && AccountHelper.currentIsTikTok()) {
            mView.hideLoading();
            BaseActivity activity = (BaseActivity) mView;
            IGTVScheduleActivity.startPage(activity, 0, paths.get(0), coverPaths.get(0), (int) mediaInfos.get(0).mImageSize.duration, false,
                    null, null, null, false, true);
            activity.finish();
        } else if(mView.isIGTV()){
            // IGTV skips segment trimming, so cutEndAction receives a null list.
            cutEndAction(null);
        } else {
            VideoTrimHelper trimHelper = new VideoTrimHelper();
            // The trim helper receives the parallel lists and passes the resulting Media list to
            // cutEndAction.
            trimHelper.trimVideoToSegments((BaseActivity) mView, paths, types, mediaExtraDatas, list -> cutEndAction(list));
        }
    }

    private void cutEndAction(ArrayList<Media> list) {
        mView.hideLoading();
        if(mView.isIGTV()){
            // Returns every result list to the caller under these extra keys, then closes.
            if(editMode){
                Intent intent = new Intent();
                intent.putStringArrayListExtra("result_data", paths);
                intent.putIntegerArrayListExtra("result_type", types);
                intent.putStringArrayListExtra("cover_path", coverPaths);
                intent.putParcelableArrayListExtra("mediaExtraDatas", mediaExtraDatas);
                intent.putIntegerArrayListExtra("durationList", durationList);
                ((Activity) mView).setResult(Activity.RESULT_OK, intent);
                ((Activity) mView).finish();
            } else if(mView.toBulk()) {
                // Opens bulk scheduling with all processed items.
                BulkScheduleActivity.startPage((Activity) mView, paths, types, coverPaths, durationList,
                        mediaExtraDatas, 0, true);
            } else {
                // Opens the video editor with the first item only, plus the IGTV title and
                // description.
                GPUVideoActivity1.commonEditVideo((Activity) mView, mediaInfos.get(0), false, false, true, false, mView.getIGTVTitle(), mView.getIGTVDescription(), mView.fromInsRepost());
            }
        } else {
            // The story editor gets the trimmed segments, and its result comes back under
            // REQ_TO_EDIT.
            StoryEditActivity.startPage(mView.getActivity(), list, editMode, mView.fromInsRepost(), mView.toBulk(),
                    0, StoryCropActivity.REQ_TO_EDIT);
        }
    }

    private String saveOrigin(MediaInfo mediaInfo) {
        // mView is cast to BaseActivity, so the view must be that activity.
        return Utility.saveOrigin4Story((BaseActivity) (mView), mediaInfo, mView.getStoryRatio());
    }
}
