package com.evbevik.android.post.posts;

import android.graphics.Color;

import com.evbevik.android.post.R;
import com.evbevik.android.post.feature.home.HomeActivity;
import com.evbevik.android.post.feature.upload.UploadActivity;

import org.junit.Test;

/** An upload that failed while the server was unreachable shows on the failed tab; its retry succeeds. */
public class UploadRetryTest extends PostsTestBase {

    @Test
    public void failedUploadIsRetried() throws Exception {
        int pid = connectedUser("posts.retry@example.com", 1);
        HomeActivity home = home(pid, "ChatGPT");
        int port = server.port();
        server.stop();
        try {
            scheduleTask(pid, "Try again later", null, inDays(1), image("one", Color.GRAY));
            runUploads(1);
        } finally {
            server.start(port);
        }
        waitUntil("the upload bar", () -> home.findViewById(R.id.home_upload_bar).isShown());
        tap(home.findViewById(R.id.home_upload_bar));
        UploadActivity uploads = follow(home, UploadActivity.class);
        waitForText(uploads, uploads.getString(R.string.uploading_2));
        tap(uploads.findViewById(R.id.uploading_failed_item_retry));
        runUploads(1);
        homeController.resume();
        waitForText(home, "Try again later");
    }
}
