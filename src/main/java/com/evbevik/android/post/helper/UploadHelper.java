/*
 * Uploads one image file and reports its storage key on the main thread. upload asks the server
 * for upload fields under a key built from the account id and the file's MD5 hash, sends the file
 * with those fields on the io scheduler, then calls onSuccess with the key the server returned or
 * onError with a message. The subscription is kept in a lazily created CompositeDisposable that
 * onDestroy disposes.
 */
package com.evbevik.android.post.helper;

import com.evbevik.android.post.bean.Irrelevant;
import com.evbevik.android.post.network.ApiService;
import com.evbevik.android.post.network.api.AwsApi;
import com.evbevik.android.post.utils.MD5Utils;
import com.evbevik.android.post.utils.MimeTypeUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;

import javax.annotation.Nonnull;

public class UploadHelper {

    private String filePath;
    private CompositeDisposable mSubList;
    private Callback callback;
    /**
     * Written on an io thread from the server's upload fields and read later on the main thread in
     * onSuccess.
     */
    private String key;

    public UploadHelper(String filePath, @Nonnull Callback callback) {
        this.filePath = filePath;
        this.callback = callback;
    }

    public void upload() {
        AwsApi awsApi = ApiService.get().retrofit().create(AwsApi.class);
        add(Observable.just(filePath)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .concatMap(s -> {
                    try {
                        // Hashing the file contents makes the same image always map to the same
                        // key; reading the file can throw IOException, which becomes error code
                        // 02.
                        String key = String.format("%s/post/%s.jpg", AccountHelper.getEvbevikAccount().id, MD5Utils.fileMD5(s));
                        return awsApi.fetchAmsServiceField(key, MimeTypeUtils.smartGetMimeType(s));
                    } catch (IOException e) {
                        e.printStackTrace();
                        return Observable.error(new CustomException("02",
                                "get file key error: " + e.getMessage()));
                    }
                })
                .observeOn(Schedulers.io())
                .concatMap(model -> {
                    try {
                        // The key comes from the server's reply, which is what onSuccess reports,
                        // rather than the requested one.
                        key = model.fields.key;
                        // Performs the upload in place on the io thread; any failure becomes error
                        // code 05 with the exception class name in its message.
                        com.evbevik.android.post.feature.ams.UploadHelper.upload(model, filePath);
                        return Observable.just(Irrelevant.INSTANCE);
                    } catch (Exception e) {
                        e.printStackTrace();
                        return Observable.error(new CustomException("05",
                                "upload error: " + e.getClass().getName() + ": " + e.getMessage()));
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(irrelevant -> {
                    callback.onSuccess(key);
                }, throwable -> {
                    // CustomException carries a detail message; other errors fall back to their
                    // own message.
                    String msg = throwable instanceof CustomException
                            ? ((CustomException) throwable).detailMessage
                            : throwable.getMessage();
                    callback.onError(msg);
                }));
    }

    public void add(Disposable disposable) {
        // Created on first use; once disposed by onDestroy, further disposables added to it are
        // disposed immediately.
        if (mSubList == null) {
            mSubList = new CompositeDisposable();
        }
        mSubList.add(disposable);
    }

    public void onDestroy() {
        if (mSubList != null) {
            mSubList.dispose();
        }
    }

    public interface Callback {
        void onSuccess(String key);

        void onError(String message);
    }
}
