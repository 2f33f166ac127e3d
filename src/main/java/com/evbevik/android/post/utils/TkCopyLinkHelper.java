/*
 * Fetches a media item for a link through InstagramApi.getTiktokMedia, opens its preview and then
 * records it on the server: a historyIndex of 0 creates a new saved record with an uploaded cover,
 * any other value updates the counts of an existing one. Requests run on the io scheduler and
 * results arrive on the main thread, and each subscription is handed to the hosting activity
 * through add. The activity also receives the loading and error calls and, when it is a
 * TkSavedActivity or an IUpdateTkSaved, hears about completed saves.
 */
package com.evbevik.android.post.utils;

import com.evbevik.android.post.bean.Message;
import com.evbevik.android.post.bean.TKMedia;
import com.evbevik.android.post.bean.TKSavedMedia;
import com.evbevik.android.post.feature.ams.models.FileData;
import com.evbevik.android.post.feature.base.BaseActivity;
import com.evbevik.android.post.feature.base.IUpdateTkSaved;
import com.evbevik.android.post.feature.home.VideoPreviewActivity2;
import com.evbevik.android.post.feature.schedulepost.TkSavedActivity;
import com.evbevik.android.post.helper.SettingHelper;
import com.evbevik.android.post.helper.UploadHelper2;
import com.evbevik.android.post.network.ApiService;
import com.evbevik.android.post.network.ErrorAction;
import com.evbevik.android.post.network.api.AwsApi;
import com.evbevik.android.post.network.api.InstagramApi;
import com.evbevik.android.post.network.api.SavedApi;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

public class TkCopyLinkHelper {
    /**
     * The hosting activity, used for loading and error UI, starting the preview, holding
     * subscriptions and the type checks after saving.
     */
    private final BaseActivity context;

    public TkCopyLinkHelper(BaseActivity context) {
        this.context = context;
    }

    /**
     * The first subscribeOn puts the request on io; the later one makes the subscription, and so
     * showLoading in doOnSubscribe, run on the main thread.
     */
    public void getMedia(String url, int historyIndex) {
        Disposable disposable = ApiService.get().retrofit().create(InstagramApi.class)
                .getTiktokMedia(url)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(d -> context.showLoading(null, d))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(media -> {
                    // Loading is hidden before the preview starts; the history write that follows
                    // does not change what the preview shows.
                    context.hideLoading();
                    VideoPreviewActivity2.startPage(context, media.videoPath, media.origin_cover, 0, media);
                    // 0 marks an item with no saved record yet; any other value is passed on to
                    // updateTkSaved.
                    if (historyIndex == 0) {
                        add2History(media);
                    } else {
                        updateHistory(historyIndex, media);
                    }
                }, new ErrorAction() {
                    @Override
                    public void handle(Message message) {
                        // On failure the loading state is hidden and the message shown, and no
                        // history write happens.
                        context.hideLoading();
                        context.showError(message.message);
                    }
                });
        context.add(disposable);
    }

    /**
     * The cover is downloaded to a temp file and uploaded under
     * "<evbevikId>/tiktok/origin_cover_<mediaId>". A saved record is then created with the returned
     * key and the counts. Errors are only printed.
     */
    private void add2History(TKMedia media) {
        AwsApi awsApi = ApiService.get().retrofit().create(AwsApi.class);
        SavedApi savedApi = ApiService.get().retrofit().create(SavedApi.class);
        Disposable disposable = Observable.just(media.origin_cover)
                .subscribeOn(Schedulers.io())
                .flatMap(link -> {
                    // The temp name uses the current time while the upload key depends only on the
                    // user id and media id, so repeated saves of one media target the same key.
                    String uploadFilePath = FileUtils.getTempDir(context) + "/" + System.currentTimeMillis() + ".jpg";
                    CacheUtils.downloadFile(link, uploadFilePath);

                    FileData fileData = new FileData();
                    fileData.filePath = uploadFilePath;
                    fileData.isVideo = false;
                    String userId = SettingHelper.getInstance().getEvbevikId() + "";
                    String key = userId + "/tiktok/origin_cover_" + media.id;
                    return UploadHelper2.uploadFile(fileData, awsApi, key);
                })
                .observeOn(Schedulers.io())
                .flatMap(fileKey -> {
                    TKSavedMedia saved = new TKSavedMedia();
                    saved.video_id = media.id;
                    saved.origin_cover_key = fileKey.key;
                    saved.play_count = media.play_count;
                    saved.digg_count = media.digg_count;
                    saved.comment_count = media.comment_count;
                    saved.share_count = media.share_count;
                    return savedApi.createTkSaved(saved);
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(saved -> {
                    LogUtils.i("------", "Success!");
                    // A TkSavedActivity host is flagged to reload; other hosts are left alone.
                    if (context instanceof TkSavedActivity) {
                        ((TkSavedActivity) context).needRefresh = true;
                    }
                }, Throwable::printStackTrace);
        context.add(disposable);
    }

    private void updateHistory(int historyIndex, TKMedia media) {
        // Only the four counts are sent, keyed by their field names; the cover is not uploaded
        // again.
        HashMap<String, Integer> map = new HashMap<>();
        map.put("play_count", media.play_count);
        map.put("digg_count", media.digg_count);
        map.put("comment_count", media.comment_count);
        map.put("share_count", media.share_count);

        Disposable disposable = ApiService.get().retrofit().create(SavedApi.class)
                .updateTkSaved(historyIndex, map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> {
                    LogUtils.i("------", "Update Success!");
                    // Hosts implementing IUpdateTkSaved receive the fetched media once the update
                    // completes; errors are only printed.
                    if (context instanceof IUpdateTkSaved) {
                        ((IUpdateTkSaved) context).onStatUpdate(media);
                    }
                }, Throwable::printStackTrace);
        context.add(disposable);
    }
}
