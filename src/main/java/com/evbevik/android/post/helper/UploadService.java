/*
 * Runs scheduled-post uploads in an IntentService worker and records their outcome in Realm.
 * addTask marks muted videos on the chosen records and starts the service with their task ids, or
 * with none to resume every record still uploading. onHandleIntent then loads those records and
 * hands them to the shared UploadScheduleHelper, with this service as the progress callback. On
 * completion the record is marked successful, and on error it is marked failed with the reason.
 * Both cases send a local broadcast, and errors also raise a notification limited to one per user
 * per minute.
 */
package com.evbevik.android.post.helper;

import android.app.IntentService;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import androidx.core.app.NotificationCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.evbevik.android.post.R;
import com.evbevik.android.post.bean.DDItemBean;
import com.evbevik.android.post.bean.Media2;
import com.evbevik.android.post.bean.MutedVideoPath;
import com.evbevik.android.post.bean.evbevik.Publiship;
import com.evbevik.android.post.feature.upload.UploadActivity;
import com.evbevik.android.post.utils.FileUtils;
import com.evbevik.android.post.utils.LogUtils;
import com.evbevik.android.post.utils.Utility;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class UploadService extends IntentService implements UploadScheduleHelper.ProgressCallback {

    private static final String TAG = "UploadService";

    /**
     * Local broadcast actions and their extras; progress broadcasts carry id, progress, user and
     * post mode, while error broadcasts carry only the id.
     */
    public static final String ACTION_PROGRESS_UPDATE = "UploadService.action.progress.update";
    public static final String ACTION_PROGRESS_ERROR = "UploadService.action.progress.error";

    public static final String EXTRA_ITEM_ID = "UploadService.extra.item.id";
    public static final String EXTRA_ITEM_PROGRESS = "UploadService.extra.item.progress";
    public static final String EXTRA_USER_PK = "UploadService.extra.user.pk";
    public static final String EXTRA_POST_MODE = "UploadService.extra.post.mode";

    /**
     * Assigned on each intent, but getInstance returns the same helper every time, and that helper
     * keeps the callback from its first creation.
     */
    private UploadScheduleHelper helper;

    public UploadService() {
        this("UploadService");
    }

    public UploadService(String name) {
        super(name);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null)
            return;

        // Only the first call builds the helper, so the thumbnail dir and callback from that call
        // stay in use for the life of the process.
        helper = UploadScheduleHelper.getInstance(FileUtils.getThumbnailDir(this), this);
        final long[] ids = intent.getLongArrayExtra("task_ids");
        List<DDItemBean> tasks;
        // No ids means a resume run: every record flagged as uploading is restarted, and an empty
        // set ends the intent.
        if(ids == null) {
            tasks = Utility.getUploadTask(DDItemBean.FLAG_ONLY_UPLOADING, -1);
            LogUtils.v(TAG, "onHandleIntent---app启动，全部任务数：" + tasks.size());
            if (tasks.size() <= 0) {
                return;
            }
            helper.startUpload(tasks);
        } else {
            LogUtils.v(TAG, "onHandleIntent---传入任务数：" + ids.length);
            if(ids.length <= 0) return;
            // Records must match a given id and still be in the confirmed state; ids of records in
            // any other state are dropped. startUpload runs inside the transaction, so the
            // presenters read the live records while the write transaction is open.
            try (Realm realm = Realm.getDefaultInstance()) {
                realm.executeTransaction(c -> {
                List<DDItemBean> result = c.where(DDItemBean.class)
                        .in("id", Utility.longBoxing(ids)).equalTo("uploadStatus", DDItemBean.STATUS_CONFIRMED).findAll();
                LogUtils.v(TAG, "onHandleIntent---实际新增任务数：" + result.size());
                // This return leaves only the transaction lambda, not onHandleIntent, and the
                // transaction still commits.
                if(result.size() <= 0) return;

                helper.startUpload(result);
                });
            }
        }
    }

    /**
     * Runs on the caller's thread before the service starts. Within one transaction it sets the
     * muted flag on each video of the target records from the stored MutedVideoPath list, then
     * sends the ids, possibly null, to onHandleIntent.
     */
    public static void addTask(Context context, long[] ids){
        try (Realm realm = Realm.getDefaultInstance()) {
            realm.executeTransaction(c -> {
            List<DDItemBean> result = null;
            if(ids == null){
                // Null ids target every uploading record, matching what onHandleIntent will load
                // for a null id array.
                result = Utility.getUploadTask(DDItemBean.FLAG_ONLY_UPLOADING, -1);
            }else {
                result = c.where(DDItemBean.class)
                        .in("id", Utility.longBoxing(ids)).equalTo("uploadStatus", DDItemBean.STATUS_CONFIRMED).findAll();

            }
            if(result.size() > 0) {
                List<MutedVideoPath> mutedVideoPaths = c.where(MutedVideoPath.class).findAll();
                if (mutedVideoPaths.size() > 0) {
                    checkMutedVideo(mutedVideoPaths, result);
                }
            }
            });
        }
        Intent intent = new Intent(context, UploadService.class);
        intent.putExtra("task_ids", ids);
        intent.setData(null);
        context.startService(intent);
    }

    /**
     * Convenience overload that wraps a single record id in an array.
     */
    public static void addTask(Context context, long id){
        addTask(context, new long[]{id});
    }

    /**
     * A video is marked muted exactly when its file url matches a stored muted path, and unmuted
     * otherwise; non-video media are left alone. Example: with stored paths {/a.mp4}, videos at
     * /a.mp4 and /b.mp4 become muted true and false.
     */
    private static void checkMutedVideo(List<MutedVideoPath> mutedVideoPathList, List<DDItemBean> ddItemBeans) {
        List<String> pathList = new ArrayList<>();
        for (MutedVideoPath mutedVideoPath : mutedVideoPathList) {
            pathList.add(mutedVideoPath.getPath());
        }
        for (DDItemBean ddItemBean : ddItemBeans) {
            List<Media2> mediaList = ddItemBean.getMediaList();
            for (Media2 media2 : mediaList) {
                // 2 = video
                if (media2.getMediaType() == 2) {
                    media2.setMuted(pathList.contains(media2.getFileUrl()));
                }
            }
        }
    }

    @Override
    public void onProgress(long taskId, int progress, int userPk, int postMode) {
        LogUtils.v("----onProgress---", "progress=" + progress);
        if (progress == 100) {
            try (Realm r = Realm.getDefaultInstance()) {
                r.executeTransactionAsync(realm -> {
                DDItemBean item = realm.where(DDItemBean.class).equalTo("id", taskId).findFirst();
                if (item != null) {
                    item.setUploadStatus(DDItemBean.STATUS_UPLOAD_SUCCESS);
                }
                progressBroadcast(taskId, progress, userPk, postMode);
                });
            }
        } else {
            progressBroadcast(taskId, progress, userPk, postMode);
        }
    }

    private void progressBroadcast(long taskId, int progress, int userPk, int postMode) {
        Intent intent = new Intent(ACTION_PROGRESS_UPDATE);
        intent.putExtra(EXTRA_ITEM_ID, taskId);
        intent.putExtra(EXTRA_ITEM_PROGRESS, progress);
        intent.putExtra(EXTRA_USER_PK, userPk);
        intent.putExtra(EXTRA_POST_MODE, postMode);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    @Override
    public void onError(long taskId, String error, int userPk) {
        LogUtils.v("----onError---", "error=" + error);
        try (Realm r = Realm.getDefaultInstance()) {
            r.executeTransactionAsync(realm -> {
            DDItemBean item = realm.where(DDItemBean.class).equalTo("id", taskId).findFirst();
            if (item != null) {
                item.setUploadStatus(DDItemBean.STATUS_UPLOAD_FAILED);
                item.realmSet$failedReason(error);
            }
            Intent intent = new Intent(ACTION_PROGRESS_ERROR);
            intent.putExtra(EXTRA_ITEM_ID, taskId);
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
            });
        }
        startNotification(userPk);
    }

    /**
     * Throttles to one notification per user per 60 seconds, in whole seconds: with the last push
     * at 1000, a current time of 1059 gives 59 and skips, while 1060 goes ahead. The name and
     * picture url come from the matching publisher in the Evbevik account, and with no match there
     * is no notification.
     */
    private void startNotification(int userPk) {
        int lastPush = SettingHelper.getInstance().getLastPush(userPk);
        int currentTime = (int) (System.currentTimeMillis()/1000);
        if(currentTime - lastPush < 60) return;

        ArrayList<Publiship> publiships = AccountHelper.getEvbevikAccount().publiships;
        String name = null;
        String heardUrl = null;
        if(publiships != null) {
            for (Publiship publiship : publiships) {
                if (publiship.publisher.id == userPk) {
                    name = publiship.publisher.getSocialUsername();
                    heardUrl = publiship.publisher.socialProfilePicture;
                    break;
                }
            }
        }
        if(name == null) return;

        // The icon may be null when nothing is cached; sendNotification then leaves out the large
        // icon.
        Bitmap cache = FileUtils.getUserIconCached(this, heardUrl);
        sendNotification(name, cache, userPk);
    }

    private void sendNotification(String name, Bitmap icon, int userPk) {
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, "evbevik-notification-chan1")
                .setDefaults(android.app.Notification.DEFAULT_SOUND)
                .setSmallIcon(R.mipmap.ic_post_placeholder_empty)
                .setContentTitle("@" + name)
                .setAutoCancel(true)
                .setContentText(getString(R.string.upload_schedule_failed))
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                .setCategory(NotificationCompat.CATEGORY_MESSAGE);
        if (icon != null) {
            notificationBuilder.setLargeIcon(icon);
        }
        //设置Intent
        Intent intent = new Intent(this, UploadActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("from_notification", true);
        intent.putExtra("userPk", userPk);
        intent.putExtra("pageIndex", 1);
        // The request code is the userPk and FLAG_UPDATE_CURRENT is set, so each user's
        // notifications open with that user's extras.
        notificationBuilder.setContentIntent(PendingIntent.getActivity(this, userPk, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        //请求NotificationManager
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            // The id is the current second, so failures in different seconds show as separate
            // notifications, while two in the same second replace each other. The push time is
            // saved only after a notification is posted, so the throttle counts from that moment.
            manager.notify((int) (System.currentTimeMillis()/1000), notificationBuilder.build());
            SettingHelper.getInstance().setLastPush(userPk);
        }
    }
}
