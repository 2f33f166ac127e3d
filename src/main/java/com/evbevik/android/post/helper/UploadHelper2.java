/*
 * Builds a cold Observable that uploads one image or video file and emits a FileData pairing the
 * local path with the storage key the server assigned. Nothing runs until a caller subscribes;
 * work then moves to the io scheduler, and results and errors arrive there too, so callers choose
 * their own observer thread.
 */
package com.evbevik.android.post.helper;

import com.evbevik.android.post.feature.ams.models.FileData;
import com.evbevik.android.post.network.api.AwsApi;
import com.evbevik.android.post.utils.LogUtils;
import com.evbevik.android.post.utils.MD5Utils;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;

public class UploadHelper2 {

    public static Observable<FileData> uploadFile(FileData fileData, AwsApi awsApi) {
        return uploadFile(fileData, awsApi, null);
    }

    /**
     * A null key derives one from the account id, the file's MD5 hash and an extension chosen by
     * isVideo; a given key is used as is, though the file is still hashed.
     */
    public static Observable<FileData> uploadFile(FileData fileData, AwsApi awsApi, String key) {
        final String filePath = fileData.filePath;
        final boolean isVideo = fileData.isVideo;
        String accountId = "" + AccountHelper.getEvbevikAccount().id;
        return Observable.just(filePath)
                .observeOn(Schedulers.io())
                .concatMap(s -> {
                    try {
                        String md5 = MD5Utils.fileMD5(s);
                        // For example a video becomes the account id, then post, then the hash
                        // with .mp4, all separated by slashes.
                        String filedKey = key == null
                                ? String.format("%s/post/%s", accountId, md5)
                                + (isVideo ? ".mp4" : ".jpg")
                                : key;
                        // The MIME type follows only the isVideo flag, either video/mp4 or
                        // image/jpg.
                        return awsApi.fetchAmsServiceField(filedKey, isVideo ? "video/mp4" : "image/jpg");
                    } catch (IOException e) {
                        e.printStackTrace();
                        return Observable.error(new CustomException("02",
                                "get file key error: " + e.getMessage()));
                    }
                })
                .observeOn(Schedulers.io())
                .concatMap(model -> {
                    try {
                        String kk = model.fields.key;
                        com.evbevik.android.post.feature.ams.UploadHelper.upload(model, filePath);
                        LogUtils.i("------", ("[uploadFile] " + filePath + "->" + kk));
                        // Emits a new FileData holding the path and the server's key, not the
                        // caller's FileData object.
                        return Observable.just(new FileData(filePath, kk));
                    } catch (Exception e) {
                        e.printStackTrace();
                        return Observable.error(new CustomException("05",
                                "upload error: " + e.getClass().getName() + ": " + e.getMessage()));
                    }
                });
    }
}
