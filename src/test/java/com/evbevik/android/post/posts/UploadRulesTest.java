/*
 * Checks three separate rules around uploads. A task scheduled a minute in the past fails with
 * reason "1001", and its failed row deletes it. A download whose connection ends before the
 * declared length throws and leaves no partial file. A lone image uploaded through the helper gets
 * a key that starts with the user's id. The download test runs a one-shot HTTP server on a local
 * socket so the cut-off happens at a known point.
 */
package com.evbevik.android.post.posts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import android.graphics.Color;

import com.evbevik.android.post.R;
import com.evbevik.android.post.bean.DDItemBean;
import com.evbevik.android.post.bean.evbevik.EvbevikAccountBean;
import com.evbevik.android.post.feature.ams.UploadHelper;
import com.evbevik.android.post.feature.home.HomeActivity;
import com.evbevik.android.post.feature.upload.UploadActivity;

import org.junit.Test;

import io.realm.Realm;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Date;

/** Rules of the upload queue. */
public class UploadRulesTest extends PostsTestBase {

    /** A task whose time passed before it was sent fails as expired ("1001"); its row offers deletion instead of retry. */
    @Test
    public void expiredTaskIsOfferedForDeletion() throws Exception {
        int pid = connectedUser("posts.late@example.com", 1);
        HomeActivity home = home(pid, "ChatGPT");
        // Post time is 60,000 ms, one minute, before now, so it has already passed when the queue
        // runs.
        long task = scheduleTask(pid, "Too late", null, new Date(System.currentTimeMillis() - 60_000), image("one", Color.RED));
        runUploads(1);
        // The failed task stays in Realm, and its status and reason are read straight from the
        // stored bean.
        DDItemBean stored = Realm.getDefaultInstance().where(DDItemBean.class).equalTo("id", task).findFirst();
        assertEquals(3, stored.getUploadStatus());
        assertEquals("1001", stored.realmGet$failedReason());

        waitUntil("the upload bar", () -> home.findViewById(R.id.home_upload_bar).isShown());
        tap(home.findViewById(R.id.home_upload_bar));
        UploadActivity uploads = follow(home, UploadActivity.class);
        waitForText(uploads, "Time passed");
        // For this row the retry button leads to a confirm dialog, and confirming removes the task
        // from Realm instead of queuing it again.
        tap(uploads.findViewById(R.id.uploading_failed_item_retry));
        confirm();
        assertNull(Realm.getDefaultInstance().where(DDItemBean.class).equalTo("id", task).findFirst());
    }

    /** A download cut off midway leaves no file behind, so a later request for it goes to the network again. */
    @Test
    public void cutOffDownloadLeavesNoFile() throws Exception {
        File save = new File(app().getCacheDir(), "cut.jpg");
        // Port 0 lets the system pick a free port. try-with-resources closes the listener once the
        // assertion has run.
        try (ServerSocket listener = new ServerSocket(0)) {
            new Thread(() -> {
                try (Socket c = listener.accept()) {
                    BufferedReader in = new BufferedReader(new InputStreamReader(c.getInputStream(), StandardCharsets.US_ASCII));
                    // Reads and discards the request line and headers, up to the blank line that
                    // ends them.
                    while (!in.readLine().isEmpty()) { }
                    // Declares a 100-byte body but sends only the 7 bytes of "partial", then the
                    // socket closes, cutting the download short.
                    c.getOutputStream().write("HTTP/1.1 200 OK\r\nContent-Length: 100\r\n\r\npartial".getBytes(StandardCharsets.US_ASCII));
                } catch (IOException ignored) {
                }
            }).start();
            // The short body must surface as an IOException from download.
            assertThrows(IOException.class, () -> UploadHelper.download("http://127.0.0.1:" + listener.getLocalPort() + "/cut.jpg", save));
        }
        // No partial file may remain at the target path after the failure.
        assertFalse(save.exists());
    }

    /** An image uploaded on its own (a group cover) is keyed under the signed-in user's id. */
    @Test
    public void singleImageKeyIsUnderTheUsersId() throws Exception {
        EvbevikAccountBean me = signedIn("posts.cover@example.com");
        // A one-slot array lets the anonymous callback store the key or the error for the wait
        // below.
        String[] key = new String[1];
        new com.evbevik.android.post.helper.UploadHelper(image("cover", Color.BLUE), new com.evbevik.android.post.helper.UploadHelper.Callback() {
            @Override
            public void onSuccess(String k) { key[0] = k; }

            @Override
            public void onError(String message) { key[0] = "error: " + message; }
        }).upload();
        waitUntil("the upload", () -> key[0] != null);
        // Cuts the key after /post/ (6 characters) and expects the id followed by /post/; e.g.
        // 42/post/a.jpg gives 42/post/. If /post/ is absent, indexOf returns -1 and only the first
        // 5 characters are compared.
        assertEquals(me.id + "/post/", key[0].substring(0, key[0].indexOf("/post/") + 6));
    }
}
