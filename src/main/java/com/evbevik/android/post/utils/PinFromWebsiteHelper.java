/*
 * Takes a page URL, asks the server for the image URLs on it, downloads each image into the app's
 * Download folder and opens the gallery crop screen with those large enough to use. findImages
 * runs the lookup and passes a non-empty list to downloadImages. Both chains work on an io thread,
 * report on the main thread, show the activity's loading state while running, and hand their
 * Disposable to the activity.
 */
package com.evbevik.android.post.utils;

import android.net.Uri;

import com.evbevik.android.post.R;
import com.evbevik.android.post.bean.ImageSize;
import com.evbevik.android.post.bean.Message;
import com.evbevik.android.post.feature.base.BaseActivity;
import com.evbevik.android.post.feature.gallery.GalleryPreviewActivity;
import com.evbevik.android.post.feature.gallery.entity.MediaInfo;
import com.evbevik.android.post.network.ApiService;
import com.evbevik.android.post.network.ErrorAction;
import com.evbevik.android.post.network.api.InstagramApi;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class PinFromWebsiteHelper {

    private final BaseActivity context;
    private static final int MIN_SIZE = 200;

    /**
     * Kept from findImages so it can be published to Utility.s_copyLink when the gallery opens.
     */
    private String mUrl;
    public PinFromWebsiteHelper(BaseActivity context) {
        this.context = context;
    }

    public void findImages(String url) {
        mUrl = url;
        // doOnSubscribe sits below the second subscribeOn, so showLoading runs on the main thread,
        // while the first subscribeOn, nearest the source, puts the request itself on io.
        Disposable disposable = ApiService.get().retrofit().create(InstagramApi.class)
                .findPinImages(UiK.createQueryData(url))
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(d -> context.showLoading(null, d))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(res -> {
                    context.hideLoading();
                    List<String> images = UiK.getImageList(res);
                    // An empty list is reported as no image and no download starts.
                    if (images.isEmpty()) {
                        context.showError(R.string.no_image);
                    } else {
                        downloadImages(images);
                    }
                }, new ErrorAction() {
                    @Override
                    public void handle(Message errorMsg) {
                        context.hideLoading();
                        context.showError(context.getString(R.string.get_image_failed));
                    }
                });
        context.add(disposable);
    }

    private void downloadImages(List<String> images) {
        List<String> downloadedPaths = new ArrayList<>();
        Disposable disposable = Observable.fromIterable(images)
                .subscribeOn(Schedulers.io())
                .flatMap(item -> {
                    // The name is the first 24 hex digits of the URL's MD5, so one URL always maps
                    // to one file and an existing file is reused instead of downloaded again.
                    String fname = MD5Utils.stringMD5(item) + ".jpg";
                    String root = FileUtils.getFileDir(context, "Download");
                    String fname2 = root + "/" + fname;
                    try {
                        File outFile = new File(fname2);
                        if (!outFile.exists()) {
                            CacheUtils.downloadFile(item, fname2);
                        }
                        int[] size = UiK.getImageSize(fname2);
                        // Keeps an image when either reported dimension is at least MIN_SIZE: 150
                        // by 400 passes, 150 by 150 does not.
                        if (size[0] >= MIN_SIZE || size[1] >= MIN_SIZE) { // 过滤掉宽高最小都小于200的
                            return Observable.just(fname2);
                        } else {
                            // "error" is a marker the subscriber drops; a failed download or size
                            // read also maps to it, so one bad image does not end the stream.
                            return Observable.just("error");
                        }
                    } catch (IOException e) {
                        return Observable.just("error");
                    }
                }).doOnSubscribe(d -> context.showLoading(null, d))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(res -> {
                    if (!"error".equals(res)) {
                        downloadedPaths.add(res);
                    }
                }, new ErrorAction() {
                    @Override
                    public void handle(Message errorMsg) {
                        context.hideLoading();
                        context.showError(errorMsg.message);
                    }
                }, () -> {
                    // Runs after every URL has been handled; downloadedPaths is touched only on
                    // the main thread, where both onNext and this block run.
                    context.hideLoading();
                    if (downloadedPaths.isEmpty()) {
                        context.showError(R.string.no_image);
                    } else {
                        ArrayList<MediaInfo> list = new ArrayList<>();
                        for (String pa : downloadedPaths) {
                            String displayName = new File(pa).getName();
                            String mimeType = "image/*";
                            ImageSize size = ImageSize.createDefault(mimeType);
                            list.add(new MediaInfo(displayName, Uri.fromFile(new File(pa)), mimeType, size));
                        }
                        // Set just before the gallery opens, from the URL given to the latest
                        // findImages call.
                        Utility.s_copyLink = mUrl;
                        GalleryPreviewActivity.openGalleryCropMedia(context, list, true, false, 0, 0.0F);
                    }
                });
        context.add(disposable);
    }
}
