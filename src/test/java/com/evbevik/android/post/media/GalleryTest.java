/*
 * Follows two paths from the gallery to the composer. In the first, one photo is filtered and
 * given a sticker in the filter editor. In the second, two photos are picked in multiple
 * selection, the first is edited from the composer's multi editor, and the pair is scheduled and
 * uploaded. Both paths check pixels: filter 1 turns the green photo's corner grey, and the sticker
 * leaves many blue-heavy pixels. The shows, pick and next helpers keep retrying because the
 * gallery refuses taps and Next while a photo is still loading.
 */
package com.evbevik.android.post.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.evbevik.android.post.R;
import com.evbevik.android.post.feature.gallery.GalleryPreviewActivity;
import com.evbevik.android.post.feature.gallery.adapter.GalleryItemAdapter;
import com.evbevik.android.post.feature.gallery.gpu.GPUImageActivity;
import com.evbevik.android.post.feature.gallery.gpu.StickerGridActivity;
import com.evbevik.android.post.feature.home.HomeActivity;
import com.evbevik.android.post.feature.schedulepost.MultiEditActivity;
import com.evbevik.android.post.feature.schedulepost.ScheduleActivity;
import com.evbevik.android.post.feature.schedulepost.SchedulePostInputActivity;
import com.fasterxml.jackson.databind.JsonNode;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;
import java.util.ArrayList;

public class GalleryTest extends MediaTestBase {

    /** Waits until the gallery's preview shows a photo of this shape: a user sees it loaded. */
    static void shows(GalleryPreviewActivity gallery, int width, int height) {
        ImageView preview = gallery.findViewById(R.id.gp_photo_view);
        waitUntil("the preview", () -> {
            // Until the preview holds a BitmapDrawable, there is no picture to measure.
            if (!(preview.getDrawable() instanceof BitmapDrawable)) return false;
            Bitmap shown = ((BitmapDrawable) preview.getDrawable()).getBitmap();
            // |w*H - h*W| < 4*W keeps the shown height within 4 pixels of what width w implies:
            // for a 300 x 300 target, a 600 x 598 bitmap gives 600, which is under 1200.
            return shown.getWidth() > 100 && Math.abs(shown.getWidth() * height - shown.getHeight() * width) < 4 * width;
        });
    }

    @Test
    public void photoFilteredWithStickerReachesTheComposer() throws Exception {
        Phone.photo("beach", Color.rgb(40, 120, 200), 400, 300);
        Phone.photo("forest", Color.rgb(30, 160, 60), 300, 300);
        HomeActivity home = home("g@x.com");
        create(home, "Post");
        GalleryPreviewActivity gallery = follow(home, GalleryPreviewActivity.class);
        RecyclerView grid = gallery.findViewById(R.id.gp_recycler_view);
        waitUntil("the gallery", () -> grid.getAdapter().getItemCount() == 2);
        // The preview must first show a square, the shape of the 300 x 300 photo.
        shows(gallery, 300, 300);
        tap(gallery.getWindow().getDecorView(), "Next");
        waitUntil("the filter screen", () -> shadowOf(gallery).peekNextStartedActivity() != null);
        GPUImageActivity editor = follow(gallery, GPUImageActivity.class);
        filterAndSticker(editor);
        tap(editor.getWindow().getDecorView(), "Next");
        waitUntil("the composer", () -> shadowOf(editor).peekNextStartedActivity() != null);
        SchedulePostInputActivity composer = follow(editor, SchedulePostInputActivity.class);

        // flag_data carries file paths; one photo gives one path.
        ArrayList<String> media = composer.getIntent().getStringArrayListExtra("flag_data");
        assertEquals(1, media.size());
        assertTrue(composer.getIntent().getBooleanExtra("hasEditMediaInFilterPage", false));
        Bitmap result = BitmapFactory.decodeFile(media.get(0));
        // The edited image that comes back must be square.
        assertEquals(result.getHeight(), result.getWidth());
        assertFilteredWithSticker(result);
    }

    /** Filter 1, then the first sticker of the sticker page. */
    private static void filterAndSticker(GPUImageActivity editor) {
        // Row 1 of the filter list is filter 1.
        tap(row(editor.findViewById(R.id.gpu_image_recycler_view), 1));
        tap(editor.findViewById(R.id.image_tv_edit));
        tap(editor.getWindow().getDecorView(), "Sticker");
        StickerGridActivity stickers = follow(editor, StickerGridActivity.class);
        tap(row(stickers.findViewById(R.id.sticker_grid_rv), 0));
        // The chosen sticker is handed back to the filter editor as a result.
        returnResult(editor, stickers);
    }

    /** Filter 1 takes the colour out of the green photo; the purple sticker is drawn over it. */
    private static void assertFilteredWithSticker(Bitmap result) {
        int corner = result.getPixel(2, 2);
        // For the green photo, rgb(30, 160, 60), red and green differ by 130 before filtering;
        // after filter 1 they must differ by less than 8.
        assertTrue(Math.abs(Color.red(corner) - Color.green(corner)) < 8);
        int purple = 0;
        // Samples every fourth pixel in both directions, one pixel in 16; blue more than 60 above
        // green counts as a sticker pixel.
        for (int x = 0; x < result.getWidth(); x += 4) {
            for (int y = 0; y < result.getHeight(); y += 4) {
                int p = result.getPixel(x, y);
                if (Color.blue(p) - Color.green(p) > 60) purple++;
            }
        }
        assertTrue("sticker pixels: " + purple, purple > 20);
    }

    /**
     * Taps the photo into the multiple selection (while the photo shown last is still settling the
     * app refuses a tap with a note, and the user taps again), then waits to see it in the preview.
     */
    static void pick(RecyclerView grid, int position) {
        GalleryItemAdapter photos = (GalleryItemAdapter) grid.getAdapter();
        int before = photos.getSelectItems().size();
        waitUntil("photo " + position + " to be picked", () -> {
            // The tap is repeated on every try, since a refused tap changes nothing.
            tap(row(grid, position));
            return photos.getSelectItems().size() > before;
        });
        // A tap must add exactly one photo to the selection.
        assertEquals(before + 1, photos.getSelectItems().size());
        Bitmap picked;
        // The picked photo is decoded from its content URI; an IOException fails the test.
        try (java.io.InputStream in = app().getContentResolver().openInputStream(photos.getSelectItems().get(before).mUri)) {
            picked = BitmapFactory.decodeStream(in);
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
        int color = picked.getPixel(picked.getWidth() / 2, picked.getHeight() / 2);
        ImageView preview = grid.getRootView().findViewById(R.id.gp_photo_view);
        waitUntil("photo " + position + " in the preview", () -> {
            if (!(preview.getDrawable() instanceof BitmapDrawable)) return false;
            Bitmap shown = ((BitmapDrawable) preview.getDrawable()).getBitmap();
            int p = shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2);
            // The preview has the picked photo when the two centre pixels differ by less than 30
            // summed over red, green and blue.
            return shown.getWidth() > 100 && Math.abs(Color.red(p) - Color.red(color)) + Math.abs(Color.green(p) - Color.green(color))
                    + Math.abs(Color.blue(p) - Color.blue(color)) < 30;
        });
    }

    /** Taps Next until the app takes it (it refuses with a note while the last photo's size is read). */
    static void next(GalleryPreviewActivity gallery) {
        waitUntil("Next to be taken", () -> {
            // The toast is cleared before each tap, so a missing toast afterwards means that this
            // tap was taken.
            ShadowToast.reset();
            tap(gallery.getWindow().getDecorView(), "Next");
            return ShadowToast.getTextOfLatestToast() == null;
        });
    }

    @Test
    public void twoPhotosOneFilteredWithStickerAreScheduled() throws Exception {
        Phone.photo("beach", Color.rgb(40, 120, 200), 400, 300);
        Phone.photo("forest", Color.rgb(30, 160, 60), 300, 300);
        HomeActivity home = home("two-photos-edit@x.com");
        create(home, "Post");
        GalleryPreviewActivity gallery = follow(home, GalleryPreviewActivity.class);
        RecyclerView grid = gallery.findViewById(R.id.gp_recycler_view);
        waitUntil("the gallery", () -> grid.getAdapter().getItemCount() == 2);
        shows(gallery, 300, 300);
        tap(gallery.findViewById(R.id.multi_map_checkbox));
        pick(grid, 1);
        next(gallery);
        waitUntil("the composer", () -> shadowOf(gallery).peekNextStartedActivity() != null);
        SchedulePostInputActivity composer = follow(gallery, SchedulePostInputActivity.class);

        // The composer's preview opens the multi editor once the photos are allowed; the first photo goes to the filter.
        shadowOf(app()).grantPermissions(android.Manifest.permission.READ_MEDIA_IMAGES);
        tap(composer.findViewById(R.id.container_left_prev_img));
        waitUntil("the multi editor", () -> shadowOf(composer).peekNextStartedActivity() != null);
        MultiEditActivity multi = follow(composer, MultiEditActivity.class);
        // Row 0's filter button opens the filter editor for the first photo.
        tap(row(multi.findViewById(R.id.multi_edit_rv), 0).findViewById(R.id.item_me_filter));
        GPUImageActivity editor = follow(multi, GPUImageActivity.class);
        filterAndSticker(editor);
        tap(editor.getWindow().getDecorView(), "Next");
        // Each result is passed back by hand: the editor's to the multi editor, then the multi
        // editor's to the composer.
        returnResult(multi, editor);
        tap(multi.getWindow().getDecorView(), "Done");
        returnResult(composer, multi);

        // Scheduled: the green photo has lost its colour under filter 1 and carries the purple
        // sticker; the blue one goes as it was.
        tap(composer.findViewById(R.id.spi_tv_right));
        ScheduleActivity schedule = follow(composer, ScheduleActivity.class);
        tap(schedule.findViewById(R.id.tv_right));
        runUploads(1);
        // The single scheduled post must carry both photos, in the order they were picked.
        JsonNode medias = scheduled().get(0).get("medias");
        assertEquals(2, medias.size());
        assertFilteredWithSticker(BitmapFactory.decodeStream(new URL(medias.get(0).get("url").asText()).openStream()));
        int blue = BitmapFactory.decodeStream(new URL(medias.get(1).get("url").asText()).openStream()).getPixel(2, 2);
        // The blue photo, rgb(40, 120, 200), must match within 30 summed over the three channels,
        // that is, unchanged.
        assertTrue(Math.abs(Color.red(blue) - 40) + Math.abs(Color.green(blue) - 120) + Math.abs(Color.blue(blue) - 200) < 30);
    }
}
