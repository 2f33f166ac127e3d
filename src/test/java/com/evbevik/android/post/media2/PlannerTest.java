package com.evbevik.android.post.media2;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.evbevik.android.post.R;
import com.evbevik.android.post.feature.draganddrop.SelectMediaResActivity;
import com.evbevik.android.post.feature.draganddrop.crop.AddPostTimeActivity;
import com.evbevik.android.post.feature.draganddrop.crop.ImageCropActivity;
import com.evbevik.android.post.feature.draganddrop.dd.DragAndDropActivity;
import com.evbevik.android.post.feature.gallery.GalleryPreviewActivity;
import com.evbevik.android.post.feature.home.HomeActivity;
import com.evbevik.android.post.media.MediaTestBase;
import com.evbevik.android.post.media.Phone;
import com.h6ah4i.android.widget.advrecyclerview.draggable.DraggableItemAdapter;
import com.h6ah4i.android.widget.advrecyclerview.utils.WrapperAdapterUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

// The cut tiles take their ids from the clock, one SystemClock.sleep(1) apart: Robolectric's sleep moves only its
// own clock, so the app's clock readings there are taken from it too.
@Config(instrumentedPackages = "com.evbevik.android.post.utils.Utility")
public class PlannerTest extends MediaTestBase {

    /** Hands the finished screen's result back to the one that started it. */
    static void back(Activity parent, Activity child) {
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    static RecyclerView grid(Activity planner) {
        return planner.findViewById(R.id.dd_recycler_view);
    }

    /** Opens the planner from the create menu and cuts a photo from the gallery into it with the template shown. */
    ActivityController<DragAndDropActivity> cutIntoPlanner(String email, String template, String timeAction) throws Exception {
        Phone.photo("wall", Color.rgb(200, 60, 120), 600, 600);
        HomeActivity home = home(email);
        create(home, "Drag and drop");
        ActivityController<DragAndDropActivity> controller =
                Robolectric.buildActivity(DragAndDropActivity.class, shadowOf(home).getNextStartedActivity()).setup();
        DragAndDropActivity planner = controller.get();
        planner.findViewById(R.id.dd_add).performClick();
        Phone.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Post");
        SelectMediaResActivity source = follow(planner, SelectMediaResActivity.class);
        Phone.tap(source.getWindow().getDecorView(), "Photos");
        GalleryPreviewActivity gallery = follow(source, GalleryPreviewActivity.class);
        ImageView preview = gallery.findViewById(R.id.gp_photo_view);
        waitUntil("the preview", () -> preview.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) preview.getDrawable()).getBitmap().getWidth() > 100);
        Phone.tap(gallery.getWindow().getDecorView(), gallery.getString(R.string.text_grid_crop));
        Phone.tap(gallery.getWindow().getDecorView(), "Cut");
        ImageCropActivity crop = follow(gallery, ImageCropActivity.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        Phone.tap(crop.getWindow().getDecorView(), template);
        Phone.tap(crop.getWindow().getDecorView(), "Cut");
        waitUntil("the time screen", () -> shadowOf(crop).peekNextStartedActivity() != null);
        AddPostTimeActivity time = follow(crop, AddPostTimeActivity.class);
        Phone.tap(time.getWindow().getDecorView(), timeAction);
        back(crop, time);
        back(gallery, crop);
        back(source, gallery);
        back(planner, source);
        return controller;
    }

    @Test
    public void onePhotoCutIntoNineScheduledPosts() throws Exception {
        DragAndDropActivity planner = cutIntoPlanner("c@x.com", "3×3", "Done").get();
        waitUntil("nine planned posts", () -> grid(planner).getAdapter().getItemCount() >= 9);
        Phone.tap(planner.getWindow().getDecorView(), "Upload");
        waitUntil("the upload queue", () -> shadowOf(app()).peekNextStartedService() != null);
        runUploads(9);
        assertEquals(9, scheduled().size());
    }

    @Test
    public void draggedOrderOfTwoPlannedPostsIsKept() throws Exception {
        ActivityController<DragAndDropActivity> controller = cutIntoPlanner("d@x.com", "1×2", "Skip");
        RecyclerView.Adapter<?> shown = grid(controller.get()).getAdapter();
        waitUntil("two planned posts", () -> shown.getItemCount() >= 2);
        DraggableItemAdapter<?> cells = WrapperAdapterUtils.findWrappedAdapter(shown, DraggableItemAdapter.class);
        RecyclerView.Adapter<?> plain = (RecyclerView.Adapter<?>) cells;
        long first = plain.getItemId(0), second = plain.getItemId(1);
        // What the drag manager does when the first post is dropped on the second's place.
        cells.onItemDragStarted(0);
        cells.onMoveItem(0, 1);
        cells.onItemDragFinished(0, 1, true);
        controller.pause().stop().destroy();

        DragAndDropActivity again = Robolectric.buildActivity(DragAndDropActivity.class, new Intent()).setup().get();
        RecyclerView.Adapter<?> reopened = grid(again).getAdapter();
        waitUntil("the planned posts", () -> reopened.getItemCount() >= 2);
        RecyclerView.Adapter<?> plain2 = (RecyclerView.Adapter<?>) WrapperAdapterUtils.findWrappedAdapter(reopened, DraggableItemAdapter.class);
        assertEquals(second, plain2.getItemId(0));
        assertEquals(first, plain2.getItemId(1));
    }
}
