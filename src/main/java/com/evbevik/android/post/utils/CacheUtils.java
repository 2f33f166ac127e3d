package com.evbevik.android.post.utils;

import com.evbevik.android.post.feature.ams.UploadHelper;
import com.evbevik.android.post.feature.cache.DiskLruCache;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.annotation.Nonnull;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class CacheUtils {

    /**
     * Holds the latest call from either download method; cancel() only reaches that one.
     */
    private static Call mCall;

    public static void downloadWithCache(final String url, @Nonnull DiskLruCache.Editor editor) throws IOException {

        //创建Request
        Request request = new Request.Builder().url(url).get().build();
        //创建Call
        OkHttpClient okHttpClient = UploadHelper.getInstance().getOkHttpClient();
        Call call = mCall = okHttpClient.newCall(request);
        //执行请求并获取响应
        // The response and the entry's stream are closed however the download ends. The stream is
        // opened before the status check so a failed response can still abort the editor; only
        // value index 0 is written.
        try (Response response = call.execute();
             OutputStream outputStream = editor.newOutputStream(0)) {
            if (!response.isSuccessful()) {
                // Aborting drops the entry, so no partial download is committed.
                editor.abort();
                throw new IOException("download error. " + response.message() + "\nstatus code=" + response.code());
            }

            byte[] fileReader = new byte[2048];
            InputStream inputStream = response.body().byteStream();
            while (true) {
                int read = inputStream.read(fileReader);
                if (read == -1) {
                    break;
                }
                outputStream.write(fileReader, 0, read);
            }
            outputStream.flush();

            outputStream.close();
            inputStream.close();
            // Commits only after the whole body is written and the stream is closed.
            editor.commit();
        } catch (Exception e) {
            // Every failure, including the bad-status path and a cancel, aborts the editor, so no
            // partial download is left behind, and is rethrown as an IOException carrying only the
            // cause's message.
            editor.abort();
            IOException exception = new IOException("Download error: " + e.getMessage());
            exception.printStackTrace();
            throw exception;
        }
    }

    public static void cancel(){
        // isExecuted is true once execute() has started, so a call that never started is left
        // alone.
        if (mCall!=null&&mCall.isExecuted()){
            mCall.cancel();
        }
    }

    public static void downloadFile(final String url, String targetFile) throws IOException {

        //创建Request
        Request request = new Request.Builder().url(url).get().build();
        //创建Call
        OkHttpClient okHttpClient = UploadHelper.getInstance().getOkHttpClient();
        Call call = mCall = okHttpClient.newCall(request);
        //执行请求并获取响应
        final Response response = call.execute();
        if (!response.isSuccessful()) {
            throw new IOException("Download error. " + response.message() + "\nstatus code=" + response.code());
        }

        byte[] fileReader = new byte[8 * 1024];
        InputStream inputStream = response.body().byteStream();
        // Truncates and overwrites targetFile if it already exists.
        OutputStream outputStream = new FileOutputStream(targetFile);
        while (true) {
            int read = inputStream.read(fileReader);
            if (read == -1) {
                break;
            }
            outputStream.write(fileReader, 0, read);
        }
        outputStream.flush();

        outputStream.close();
        inputStream.close();
        response.close();
    }

}
