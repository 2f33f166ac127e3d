/*
 * Turns stored scheduled-post records into UploadPresenter runs. It keeps one process-wide list of
 * task ids in flight so the same record is not started twice. startUpload filters each batch
 * against that list, and uploadWithProgress copies each record's fields, including new copies of
 * its location and additional data, into a fresh presenter before calling schedulePost. Progress
 * and errors from every presenter pass through a wrapping callback. That callback drops the id
 * from the in-flight list on completion (progress 100) or on error, then forwards the event to the
 * callback given when the singleton was first built.
 */
package com.evbevik.android.post.helper;

import com.evbevik.android.post.bean.AdditionalData;
import com.evbevik.android.post.bean.DDItemBean;
import com.evbevik.android.post.bean.Location;
import com.evbevik.android.post.bean.Media2;
import com.evbevik.android.post.bean.PinData;
import com.evbevik.android.post.bean.PostExtraData;
import com.evbevik.android.post.feature.schedulepost.data.PostInputData;
import com.evbevik.android.post.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.SimpleTimeZone;

import javax.annotation.Nonnull;

public class UploadScheduleHelper {

    private String cacheDir;
    /**
     * Wraps the caller's callback; every presenter reports through it, so the in-flight list is
     * updated before the caller sees the event.
     */
    private ProgressCallback mWrappedCallback;
    /**
     * Ids of tasks that have started and have not yet finished or failed; a plain ArrayList, so
     * each duplicate check is a linear scan.
     */
    private List<Long> mUploadingTask;
    private static UploadScheduleHelper instance;

    private UploadScheduleHelper(String cacheDir, @Nonnull ProgressCallback callback){
        this.cacheDir = cacheDir;
        this.mUploadingTask = new ArrayList<>();
        this.mWrappedCallback = new ProgressCallback() {
            @Override
            public void onProgress(long taskId, int progress, int userPk, int postMode) {
                if(progress == 100){
                    // taskId is a long, so this resolves to remove(Object) with a boxed Long and
                    // removes by value, not by index; once removed, the same id can be started
                    // again.
                    mUploadingTask.remove(taskId);
                }
                callback.onProgress(taskId, progress, userPk, postMode);
            }

            @Override
            public void onError(long taskId, String error, int userPk) {
                mUploadingTask.remove(taskId);
                callback.onError(taskId, error, userPk);
            }
        };
    }

    /**
     * Double-checked creation: only the first call's cacheDir and callback are used, and later
     * calls get that same instance with their arguments ignored.
     */
    public static UploadScheduleHelper getInstance(String cacheDir, @Nonnull ProgressCallback callback){
        if(instance == null){
            synchronized (UploadScheduleHelper.class){
                if(instance == null){
                    instance = new UploadScheduleHelper(cacheDir, callback);
                }
            }
        }
        return instance;
    }

    /**
     * Starts each item whose id is not already in flight; an item repeated within the list starts
     * only once, because its id is added before the next item is checked.
     */
    void startUpload(@Nonnull List<DDItemBean> list){
        if(list.size() == 0) return;

        for(DDItemBean item : list){
            if(mUploadingTask.contains(item.getId())){
                LogUtils.v("---startUpload---", "任务已存在，跳过。");
                continue;
            }
            mUploadingTask.add(item.getId());
            uploadWithProgress(item);
        }
    }

    /**
     * Builds one presenter per item, passes it every field the scheduled post needs, and calls
     * schedulePost only after all the setters have run.
     */
    private void uploadWithProgress(DDItemBean item){
        final int userPk = item.getUserPK();
        final UploadPresenter presenter = new UploadPresenter(item.getId(), cacheDir, userPk, mWrappedCallback);
        presenter.setData(new PostInputData(item.getMediaList(), item.getCaption(), copyLocation(item.getLocation())));
        presenter.setReviewingStatus(item.getReviewingStatus());
        final Media2 storyMedia = item.getStoryMedia();
        if (storyMedia != null) {
            presenter.setStoryMediaData(Media2.media2To1(storyMedia), item.getStoryPostTimeMinutesLater());
        }
        PostExtraData extraData = item.getExtraDataObj();
        // For Pinterest accounts with a chosen board, the board id, board name and website link
        // are written into the extra data, creating the PostExtraData and its PinData when absent;
        // without a board id the extra data passes on unchanged.
        if (AccountHelper.isPinterest(userPk)) {
            String boardId = item.getBoardId();
            if (boardId != null) {
                if (extraData == null)
                    extraData = new PostExtraData();
                if (extraData.pinterest == null)
                    extraData.pinterest = new PinData();
                extraData.pinterest.board_id = boardId;
                extraData.pinterest.board_name = item.getBoardName();
                extraData.pinterest.link = item.getDescWebsite();
            }
        }
        presenter.setExtraData(item.getEditType(), item.outsideMediaType(), item.isPostAgain(), copyAdditionalData(item.getAdditionalData()), item.getSendPublishers(), extraData);
        presenter.setFirstComment(item.getFirstComment());
        presenter.setStoryUrl(item.getStoryUrl());
        presenter.setTitle(item.getTitle());
        presenter.setIgtvFeedPreview(item.isIgtvFeedPreview());
        presenter.setFromFavoritePost(item.isFromFavoritePost());
        presenter.setCaptionSuffix(item.getCaptionSuffix());
        // 1 = post time, 2 = delete time
        presenter.setTime(item.getPostTime(), 1);
        presenter.setTime(item.getDeleteTime(), 2);
        // A null zone id passes null; an id that TimeZone does not recognise yields GMT, as
        // TimeZone.getTimeZone does.
        presenter.setTimeZone(item.getTimeZoneID() == null ? null : SimpleTimeZone.getTimeZone(item.getTimeZoneID()));

        presenter.schedulePost();
    }

    /**
     * Field-by-field copy into a new instance, so the presenter gets its own object; null in gives
     * null out.
     */
    private AdditionalData copyAdditionalData(AdditionalData additionalData) {
        if (additionalData == null)
            return null;
        AdditionalData res = new AdditionalData();
        res.realmSet$advName(additionalData.realmGet$advName());
        res.realmSet$advEmail(additionalData.realmGet$advEmail());
        res.realmSet$advPaypal(additionalData.realmGet$advPaypal());
        res.realmSet$advInstagram(additionalData.realmGet$advInstagram());
        res.realmSet$advKik(additionalData.realmGet$advKik());
        res.realmSet$advSnapchat(additionalData.realmGet$advSnapchat());
        res.realmSet$payment(additionalData.realmGet$payment());
        res.realmSet$note(additionalData.realmGet$note());
        res.realmSet$advNotify(additionalData.realmGet$advNotify());
        return res;
    }

    /**
     * Same pattern as copyAdditionalData, for the coordinates, address, name and external id
     * fields.
     */
    private Location copyLocation(Location location) {
        if (location == null)
            return null;
        Location res = new Location();
        res.realmSet$lat(location.realmGet$lat());
        res.realmSet$lng(location.realmGet$lng());
        res.realmSet$address(location.realmGet$address());
        res.realmSet$name(location.realmGet$name());
        res.realmSet$externalId(location.realmGet$externalId());
        res.realmSet$externalIdSource(location.realmGet$externalIdSource());
        return res;
    }

    public interface ProgressCallback{
        /**
         * The wrapper treats a progress of 100 as finished; postMode passes through untouched.
         */
        void onProgress(long taskId, int progress, int userPk, int postMode);
        void onError(long taskId, String error, int userPk);
    }
}
