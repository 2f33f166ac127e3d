package com.evbevik.android.post.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.evbevik.android.post.R;
import com.evbevik.android.post.bean.Media;
import com.evbevik.android.post.feature.gallery.GalleryPreviewActivity;
import com.evbevik.android.post.feature.gallery.adapter.GalleryItemAdapter;
import com.evbevik.android.post.feature.gallery.gpu.GPUImageActivity;
import com.evbevik.android.post.feature.gallery.gpu.StickerGridActivity;
import com.evbevik.android.post.feature.home.HomeActivity;
import com.evbevik.android.post.feature.schedulepost.MultiEditActivity;
import com.evbevik.android.post.feature.schedulepost.SchedulePostInputActivity;
import com.evbevik.android.post.feature.schedulepost.SchedulePostInputContract;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;

import static org.robolectric.Shadows.shadowOf;

public class GalleryTest extends MediaTestBase {

    /** Waits until the gallery's preview shows a photo of this shape: a user sees it loaded. */
    static void shows(GalleryPreviewActivity gallery, int width, int height) {
        ImageView preview = gallery.findViewById(R.id.gp_photo_view);
        waitUntil("the preview", () -> {
            if (!(preview.getDrawable() instanceof BitmapDrawable)) return false;
            Bitmap shown = ((BitmapDrawable) preview.getDrawable()).getBitmap();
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
        shows(gallery, 300, 300);
        Phone.tap(gallery.getWindow().getDecorView(), "Next");
        waitUntil("the filter screen", () -> shadowOf(gallery).peekNextStartedActivity() != null);
        GPUImageActivity editor = follow(gallery, GPUImageActivity.class);
        Phone.tapRow(editor.findViewById(R.id.gpu_image_recycler_view), 1);
        editor.findViewById(R.id.image_tv_edit).performClick();
        Phone.tap(editor.getWindow().getDecorView(), "Sticker");
        StickerGridActivity stickers = follow(editor, StickerGridActivity.class);
        Phone.tapRow(stickers.findViewById(R.id.sticker_grid_rv), 0);
        back(editor, stickers);
        Phone.tap(editor.getWindow().getDecorView(), "Next");
        waitUntil("the composer", () -> shadowOf(editor).peekNextStartedActivity() != null);
        SchedulePostInputActivity composer = follow(editor, SchedulePostInputActivity.class);

        ArrayList<String> media = composer.getIntent().getStringArrayListExtra("flag_data");
        assertEquals(1, media.size());
        assertTrue(composer.getIntent().getBooleanExtra("hasEditMediaInFilterPage", false));
        Bitmap result = BitmapFactory.decodeFile(media.get(0));
        assertEquals(result.getHeight(), result.getWidth());
        // Filter 1 takes the colour out of the green photo; the purple sticker is drawn over it.
        int corner = result.getPixel(2, 2);
        assertTrue(Math.abs(Color.red(corner) - Color.green(corner)) < 8);
        assertTrue(stickerPixels(result) > 20);
    }

    /** Taps the photo into the multiple selection; the grid takes a tap once the photo shown last has settled. */
    static void pick(RecyclerView grid, int position) throws InterruptedException {
        GalleryItemAdapter photos = (GalleryItemAdapter) grid.getAdapter();
        int before = photos.getSelectItems().size();
        for (int tries = 0; photos.getSelectItems().size() == before && tries < 20; tries++) {
            waitUntil("the preview", () -> true);
            Thread.sleep(150);
            Phone.tapRow(grid, position);
        }
        assertEquals(before + 1, photos.getSelectItems().size());
    }

    /** Taps Next until it no longer waits for the last photo's size, which its preview reads. */
    static void next(GalleryPreviewActivity gallery) {
        do {
            ShadowToast.reset();
            waitUntil("the preview", () -> true);
            Phone.tap(gallery.getWindow().getDecorView(), "Next");
        } while (ShadowToast.getTextOfLatestToast() != null);
    }

    @Test
    public void twoPhotosOneFilteredWithStickerReachTheComposer() throws Exception {
        Phone.photo("beach", Color.rgb(40, 120, 200), 400, 300);
        Phone.photo("forest", Color.rgb(30, 160, 60), 300, 300);
        HomeActivity home = home("two-photos-edit@x.com");
        create(home, "Post");
        GalleryPreviewActivity gallery = follow(home, GalleryPreviewActivity.class);
        RecyclerView grid = gallery.findViewById(R.id.gp_recycler_view);
        waitUntil("the gallery", () -> grid.getAdapter().getItemCount() == 2);
        shows(gallery, 300, 300);
        ((CheckBox) gallery.findViewById(R.id.multi_map_checkbox)).setChecked(true);
        pick(grid, 1);
        next(gallery);
        waitUntil("the composer", () -> shadowOf(gallery).peekNextStartedActivity() != null);
        SchedulePostInputActivity composer = follow(gallery, SchedulePostInputActivity.class);
        ArrayList<String> picked = new ArrayList<>(composer.getIntent().getStringArrayListExtra("flag_data"));

        // The composer's preview opens the multi editor once the photos are allowed; the first photo goes to the filter.
        shadowOf(app()).grantPermissions(android.Manifest.permission.READ_MEDIA_IMAGES);
        composer.findViewById(R.id.container_left_prev_img).performClick();
        waitUntil("the multi editor", () -> shadowOf(composer).peekNextStartedActivity() != null);
        MultiEditActivity multi = follow(composer, MultiEditActivity.class);
        RecyclerView tiles = multi.findViewById(R.id.multi_edit_rv);
        Phone.layout(tiles);
        tiles.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_me_filter).performClick();
        GPUImageActivity editor = follow(multi, GPUImageActivity.class);
        Phone.tapRow(editor.findViewById(R.id.gpu_image_recycler_view), 1);
        editor.findViewById(R.id.image_tv_edit).performClick();
        Phone.tap(editor.getWindow().getDecorView(), "Sticker");
        StickerGridActivity stickers = follow(editor, StickerGridActivity.class);
        Phone.tapRow(stickers.findViewById(R.id.sticker_grid_rv), 0);
        back(editor, stickers);
        Phone.tap(editor.getWindow().getDecorView(), "Next");
        waitUntil("the filtered photo", editor::isFinishing);
        back(multi, editor);
        Phone.tap(multi.getWindow().getDecorView(), "Done");
        back(composer, multi);

        Field presenter = SchedulePostInputActivity.class.getDeclaredField("mPresenter");
        presenter.setAccessible(true);
        ArrayList<Media> media = ((SchedulePostInputContract.Presenter) presenter.get(composer)).getNewMedias();
        assertEquals(2, media.size());
        assertNotEquals(picked.get(0), media.get(0).url);
        assertEquals(picked.get(1), media.get(1).url);
        // The green photo has lost its colour under filter 1 and carries the purple sticker.
        Bitmap result = BitmapFactory.decodeFile(media.get(0).url);
        int corner = result.getPixel(2, 2);
        assertTrue(Math.abs(Color.red(corner) - Color.green(corner)) < 8);
        assertTrue(stickerPixels(result) > 20);
    }

    static int stickerPixels(Bitmap result) {
        int purple = 0;
        for (int x = 0; x < result.getWidth(); x += 4) {
            for (int y = 0; y < result.getHeight(); y += 4) {
                int p = result.getPixel(x, y);
                if (Color.blue(p) - Color.green(p) > 60) purple++;
            }
        }
        return purple;
    }

    /** Hands the finished screen's result to the one that started it for a result. */
    static void back(Activity from, Activity child) {
        shadowOf(from).receiveResult(shadowOf(from).getNextStartedActivityForResult().intent,
                shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        Phone.layout(from.getWindow().getDecorView());
    }
}
