/*
 * Keeps one lazily created OkHttp client and uses it for a multipart upload and for two streaming
 * downloads. upload posts a file with the signed form fields of an AmsModel, picks the target URL
 * by file size, and on success maps the file's MD5 to the upload key in CacheVars. download
 * streams a response body to a path, skips the request if the path exists, and deletes the file if
 * writing fails. downloadWithCache streams into a DiskLruCache editor, committing only after a
 * full copy and aborting otherwise.
 */
package com.evbevik.android.post.feature.ams;

import android.util.Log;

import com.evbevik.android.post.feature.ams.models.AmsModel;
import com.evbevik.android.post.feature.cache.DiskLruCache;
import com.evbevik.android.post.utils.CacheVars;
import com.evbevik.android.post.utils.LogUtils;
import com.evbevik.android.post.utils.MD5Utils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

public class UploadHelper {

    private static final String TAG = "UploadHelper";

    /**
     * Built once in the constructor; the downloads use it directly and upload uses a copy with its
     * own timeouts.
     */
    private OkHttpClient mOkHttpClient;

    public OkHttpClient getOkHttpClient() {
        return mOkHttpClient;
    }

    /**
     * volatile so the double-checked lock in getInstance hands other threads a fully constructed
     * instance.
     */
    private static volatile UploadHelper instance;

    private UploadHelper() {
        initHttp();
    }

    private void initHttp() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Units are seconds, so 6000 allows each phase up to 100 minutes.
        builder.connectTimeout(6000, TimeUnit.SECONDS);
        builder.writeTimeout(6000, TimeUnit.SECONDS);
        builder.readTimeout(6000, TimeUnit.SECONDS);
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor(message -> Log.i("ams", message));
        // HEADERS logs request and response lines and headers but no bodies, so file contents stay
        // out of the log.
        logging.setLevel(HttpLoggingInterceptor.Level.HEADERS);
        builder.addInterceptor(logging);
        mOkHttpClient = builder.build();
    }

    public static UploadHelper getInstance() {
        // The outer check skips locking once the instance exists; the inner check stops two
        // threads that both passed the outer one from each creating an instance.
        if (instance == null) {
            synchronized (UploadHelper.class) {
                if (instance == null) {
                    instance = new UploadHelper();
                }
            }
        }
        return instance;
    }

    /**
     * Runs synchronously on the calling thread. Throws FileNotFoundException for a missing path
     * and a plain Exception for a non-2xx response; on success the caller receives the open
     * Response and must close it.
     */
    public static Response upload(AmsModel amsModel, String filepath) throws Exception {
        File filePath = new File(filepath);
        if (!filePath.exists()) {
            throw new FileNotFoundException("File NOT exists！");
        }
        // files of 100 MB or more bypass the CDN
        String uploadUrl;
        // The limit is 104857600 bytes: a 104857599-byte file goes to url, a 104857600-byte file
        // goes to url_without_cdn.
        if(filePath.length() < 1024 * 1024 * 100) {
            uploadUrl = amsModel.url;
        } else {
            uploadUrl = amsModel.url_without_cdn;
        }
        OkHttpClient client = getInstance().mOkHttpClient;

        MultipartBody.Builder form = new MultipartBody.Builder()
                .setType(MultipartBody.FORM);
        // Every signed field is added before the file part, so the file is the last part of the
        // form.
        form.addFormDataPart("key", amsModel.fields.key);
        form.addFormDataPart("x-amz-algorithm", amsModel.fields.xAmzAlgorithm);
        form.addFormDataPart("x-amz-credential", amsModel.fields.xAmzCredential);
        form.addFormDataPart("x-amz-date", amsModel.fields.xAmzDate);
        form.addFormDataPart("acl", amsModel.fields.acl);
        form.addFormDataPart("Content-Type", amsModel.fields.contentType);
        form.addFormDataPart("policy", amsModel.fields.policy);
        form.addFormDataPart("x-amz-signature", amsModel.fields.xAmzSignature);
        // The file part's media type comes from the same Content-Type value sent as a form field,
        // so the two agree.
        form.addFormDataPart("file", filePath.getName(), RequestBody.create(MediaType.parse(amsModel.fields.contentType), filePath));

        Request request = new Request.Builder()
                .url(uploadUrl)
                .post(form.build())
                .build();
        // The derived client shares the base client's pool and interceptor but uses 5000-second
        // read and write timeouts for this call; the connect timeout stays at 6000 seconds.
        Response response = client.newBuilder()
                .readTimeout(5000, TimeUnit.SECONDS)
                .writeTimeout(5000, TimeUnit.SECONDS)
                .build()
                .newCall(request)
                .execute();
        if (response.isSuccessful()) {
            Log.d(TAG, "Done for File:" + filepath);
            LogUtils.v("----upload----", "upload success, add to cache.");
            // The hash is taken from the local file after the upload succeeds, so only uploaded
            // files get an entry.
            String localMD5 = MD5Utils.fileMD5(filepath);
            CacheVars.addKeyToCache(localMD5, amsModel.fields.key);
            return response;
        } else {
            // Closing releases the connection; message() still works because the status line was
            // already read.
            response.close();
            throw new Exception("Upload Fail: " + response.message());
        }
    }

    public static boolean download(String downloadUrl, File save) throws IOException {
        // Delegates to the path overload with the absolute path.
        return download(downloadUrl, save.getAbsolutePath());

    }

    public static boolean download(String downloadUrl, String savePath) throws IOException {

        File saveFile = new File(savePath);
        // An existing file at the path counts as already downloaded, and no request is sent.
        if (saveFile.exists()) {
            Log.d(TAG, "The savePath File Exist,Skip Network download.");
            return true;
        }

        Request request = new Request.Builder()
                .url(downloadUrl)
                .get()
                .build();
        Response response = getInstance().mOkHttpClient.newCall(request).execute();
        // On a non-2xx status nothing is written, and the exception carries both message and
        // status code.
        if (!response.isSuccessful()) {
            response.close();
            throw new IOException(response.message() + "\nstatus code=" + response.code());
        }
        // Copies in 2048-byte chunks until read returns -1 at end of stream.
        byte[] buffer = new byte[2048];
        int len = 0;
        InputStream is = response.body().byteStream();

        try {
            File file = new File(savePath);
            FileOutputStream fos = new FileOutputStream(file);
            try {
                while ((len = is.read(buffer)) != -1) {
                    fos.write(buffer, 0, len);
                }
                fos.flush();
            } finally {
                fos.close();
            }
        } catch (IOException e) {
            // An IOException while opening or copying deletes the file so no partial download
            // stays behind; the outer finally still closes the input stream.
            saveFile.delete();
            throw e;
        } finally {
            is.close();
        }
        return true;

    }

    /**
     * Use Okhttp Download file and Save to cache.
     */
    @Deprecated
    public static boolean downloadWithCache(Call thisCall, String downloadUrl, DiskLruCache.Editor writeEditor) throws IOException {
        // Writes the body into value index 0 of the editor and commits only after a complete copy.
        Request request = new Request.Builder()
                .url(downloadUrl)
                .get()
                .build();
        Response response = getInstance().mOkHttpClient.newCall(request).execute();
        // The output stream is opened before the status check; on a non-2xx status the edit is
        // aborted with nothing written.
        OutputStream os = writeEditor.newOutputStream(0);

        if (!response.isSuccessful()) {
            writeEditor.abort();
            throw new IOException(response.message() + "\nstatus code=" + response.code());
        }
        byte[] buffer = new byte[2048];
        int len = 0;
        InputStream is = response.body().byteStream();

        // copied turns true only after the loop and flush finish, so the finally aborts the edit
        // whenever either one threw.
        boolean copied = false;
        try {
            while ((len = is.read(buffer)) != -1) {
                os.write(buffer, 0, len);
            }
            os.flush();
            copied = true;
        } finally {
            // The closes sit in their own try so that abort still runs if one of them throws.
            try {
                os.close();
                is.close();
            } finally {
                if (!copied) {
                    writeEditor.abort();
                }
            }
        }
        // Reached only after a full copy, so a committed entry always holds the whole body.
        writeEditor.commit();
        return true;

    }
}
