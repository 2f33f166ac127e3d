/*
 * Schedules an Instagram post with two images, opens its detail screen and taps the left preview
 * image. The full-screen preview must show the caption, and its "Tag people" tab must become
 * selected when tapped.
 */
package com.evbevik.android.post.posts;

import static org.junit.Assert.assertTrue;

import android.graphics.Color;

import com.evbevik.android.post.R;
import com.evbevik.android.post.feature.home.HomeActivity;
import com.evbevik.android.post.feature.home.detail.MultiPreviewActivity;
import com.evbevik.android.post.feature.home.detail.ScheduleDetailActivity;

import org.junit.Test;

/** A scheduled post's media opens full screen, with its caption and the tag tabs. */
public class MultiPreviewTest extends PostsTestBase {

    @Test
    public void detailMediaOpensFullScreen() throws Exception {
        int pid = connectedUser("posts.preview@example.com", 1);
        // Two images, red then blue, give the post more than one media item to preview.
        scheduleTask(pid, "Two views", null, inDays(1), image("one", Color.RED), image("two", Color.BLUE));
        runUploads(1);
        HomeActivity home = home(pid, "Two views");
        tap(home.getWindow().getDecorView(), "Two views");
        ScheduleDetailActivity detail = follow(home, ScheduleDetailActivity.class);
        // The photo permission, as the user grants it when first asked.
        org.robolectric.Shadows.shadowOf(app()).grantPermissions(android.Manifest.permission.READ_MEDIA_IMAGES,
                android.Manifest.permission.READ_MEDIA_VIDEO);
        tap(detail.findViewById(R.id.container_left_prev_img));
        MultiPreviewActivity preview = follow(detail, MultiPreviewActivity.class);
        waitForText(preview, "Two views");
        tap(preview.getWindow().getDecorView(), "Tag people");
        // shown() first checks the people tab is visible, then the tab must be the selected one.
        assertTrue(shown(preview.findViewById(R.id.tpm_tab_people)).isSelected());
    }
}
