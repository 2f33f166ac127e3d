package com.evbevik.android.post.media2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.evbevik.android.post.R;
import com.evbevik.android.post.feature.draganddrop.SelectMediaResActivity;
import com.evbevik.android.post.feature.draganddrop.crop.AddPostTimeActivity;
import com.evbevik.android.post.feature.draganddrop.crop.ImageCropActivity;
import com.evbevik.android.post.feature.draganddrop.dd.DragAndDropActivity;
import com.evbevik.android.post.feature.gallery.GalleryPreviewActivity;
import com.evbevik.android.post.feature.home.HomeActivity;
import com.fasterxml.jackson.databind.JsonNode;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

// The cut tiles take their ids from the clock, one SystemClock.sleep(1) apart: Robolectric's sleep moves only its
// own clock, so the app's clock readings there are taken from it too.
@Config(instrumentedPackages = "com.evbevik.android.post.utils.Utility")
public class PlannerTest extends MediaTestBase {

    /** Hands the finished screen's result back to the one that started it. */
    static void back(Activity parent, Activity child) {
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the planner from the create menu, and its photo gallery from its add button. */
    GalleryPreviewActivity[] openPlannerGallery(String email, Activity[] chain) throws Exception {
        HomeActivity home = home(email);
        create(home, "Drag and drop");
        DragAndDropActivity planner = follow(home, DragAndDropActivity.class);
        tap(planner.findViewById(R.id.dd_add));
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), planner.getString(R.string.text_post));
        SelectMediaResActivity source = follow(planner, SelectMediaResActivity.class);
        tap(source.findViewById(R.id.select_media_res_photo_lib));
        GalleryPreviewActivity gallery = follow(source, GalleryPreviewActivity.class);
        chain[0] = planner;
        chain[1] = source;
        return new GalleryPreviewActivity[]{gallery};
    }

    @Test
    public void pictureSplitTwoByThreeGivesEachTileItsPart() throws Exception {
        // A 1200×800 picture whose colour tells where a pixel lies: red grows to the right, green downwards.
        Bitmap picture = Bitmap.createBitmap(1200, 800, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 1200; x++) {
            for (int y = 0; y < 800; y++) picture.setPixel(x, y, Color.rgb(x * 255 / 1199, y * 255 / 799, 128));
        }
        File file = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "DCIM/wall.png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Phone.add(file, "image/png", 0);
        Activity[] chain = new Activity[2];
        GalleryPreviewActivity gallery = openPlannerGallery("split@x.com", chain)[0];
        DragAndDropActivity planner = (DragAndDropActivity) chain[0];
        ImageView preview = gallery.findViewById(R.id.gp_photo_view);
        waitUntil("the photo shown", () -> preview.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) preview.getDrawable()).getBitmap().getWidth() > 100);
        tap(gallery.getWindow().getDecorView(), gallery.getString(R.string.text_grid_crop));
        tap(gallery.getWindow().getDecorView(), gallery.getString(R.string.text_cut));
        ImageCropActivity crop = follow(gallery, ImageCropActivity.class);
        ImageView cropped = crop.findViewById(R.id.image_crop_iv);
        waitUntil("the picture to cut", () -> cropped.getDrawable() instanceof BitmapDrawable
                && cropped.getDrawable().getIntrinsicWidth() * 2 == cropped.getDrawable().getIntrinsicHeight() * 3);
        tap(crop.getWindow().getDecorView(), "2×3");
        tap(crop.getWindow().getDecorView(), crop.getString(R.string.text_cut));
        waitUntil("the time screen", () -> shadowOf(crop).peekNextStartedActivity() != null);
        AddPostTimeActivity time = follow(crop, AddPostTimeActivity.class);
        tap(time.getWindow().getDecorView(), time.getString(R.string.text_done));
        back(crop, time);
        back(gallery, crop);
        back(chain[1], gallery);
        back(planner, chain[1]);
        RecyclerView grid = planner.findViewById(R.id.dd_recycler_view);
        waitUntil("six planned posts", () -> grid.getAdapter().getItemCount() == 7);
        tap(planner.getWindow().getDecorView(), planner.getString(R.string.text_upload));
        waitUntil("the upload queue", () -> shadowOf(app()).peekNextStartedService() != null);
        runUploads(6);

        // The tiles are posted 3 minutes apart, the last one first (it ends lowest in the profile's grid);
        // each holds its part of the picture: 2 columns of 200 px from x = 400 and 3 rows of 266 px.
        List<JsonNode> posts = new ArrayList<>();
        scheduled().forEach(posts::add);
        assertEquals(6, posts.size());
        posts.sort((a, b) -> a.get("post_time").asText().compareTo(b.get("post_time").asText()));
        for (int i = 0; i < 6; i++) {
            Bitmap tile = BitmapFactory.decodeStream(new URL(posts.get(i).get("medias").get(0).get("url").asText()).openStream());
            int p = tile.getPixel(tile.getWidth() / 2, tile.getHeight() / 2);
            int x = 400 + 200 * ((5 - i) % 2) + 100, y = 266 * ((5 - i) / 2) + 133;
            assertTrue("tile " + i + " centre " + Integer.toHexString(p), Math.abs(Color.red(p) - x * 255 / 1199) < 10
                    && Math.abs(Color.green(p) - y * 255 / 799) < 10);
        }
    }
}
