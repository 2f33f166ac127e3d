package com.evbevik.android.post.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;

import androidx.recyclerview.widget.RecyclerView;

import com.evbevik.android.post.R;
import com.evbevik.android.post.feature.bulk.BulkScheduleActivity;
import com.evbevik.android.post.feature.gallery.GalleryPreviewActivity;
import com.evbevik.android.post.feature.home.HomeActivity;

import com.fasterxml.jackson.databind.JsonNode;

import org.junit.Test;

import java.time.Duration;
import java.time.Instant;
import java.time.OffsetDateTime;
import java.time.format.DateTimeFormatter;

public class BulkTest extends MediaTestBase {

    @Test
    public void fivePhotosAreScheduledAtSetIntervals() throws Exception {
        for (int i = 0; i < 5; i++) Phone.photo("p" + i, Color.rgb(40 * i, 100, 200 - 30 * i), 300, 300);
        HomeActivity home = home("b@x.com");
        create(home, "Bulk schedule");
        waitUntil("the gallery", () -> shadowOf(home).peekNextStartedActivity() != null);
        GalleryPreviewActivity gallery = follow(home, GalleryPreviewActivity.class);
        RecyclerView grid = gallery.findViewById(R.id.gp_recycler_view);
        waitUntil("the gallery", () -> grid.getAdapter().getItemCount() == 5);
        GalleryTest.shows(gallery, 300, 300);
        for (int i = 0; i < 5; i++) GalleryTest.pick(grid, i);
        GalleryTest.next(gallery);
        waitUntil("the bulk screen", () -> shadowOf(gallery).peekNextStartedActivity() != null);
        BulkScheduleActivity bulk = follow(gallery, BulkScheduleActivity.class);
        Phone.firstSwitch(bulk.findViewById(R.id.bulk_bulk_time)).performClick();
        Phone.tap(bulk.getWindow().getDecorView(), "Upload");
        runUploads(5);

        JsonNode posts = scheduled();
        assertEquals(5, posts.size());
        Instant first = time(posts.get(0));
        assertTrue(first.isAfter(Instant.now()));
        for (int i = 1; i < 5; i++) {
            assertEquals(Duration.ofHours(i), Duration.between(first, time(posts.get(i))));
        }
    }

    private static Instant time(JsonNode post) {
        return OffsetDateTime.parse(post.get("post_time").asText(), DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssZ")).toInstant();
    }
}
