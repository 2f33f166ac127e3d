/*
 * Round trip of a story countdown sticker. One photo is picked for a story, and the seventh cell
 * of the sticker sheet opens the countdown screen. There the test sets a name and a date one day
 * on. Done finishes that screen, its result is passed back to the story editor, and the sticker
 * must appear there in capitals and smaller than the screen. BulkTest's cache helper empties the
 * image cache before and after the test.
 */
package com.evbevik.android.post.media;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.ViewSwitcher;

import com.evbevik.android.post.R;
import com.evbevik.android.post.feature.home.HomeActivity;
import com.evbevik.android.post.feature.story.StoryEditActivity;
import com.evbevik.android.post.feature.story.StoryGalleryActivity;
import com.evbevik.android.post.feature.story.edit.AddCountDownActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class CountdownTest extends MediaTestBase {

    @Before
    @After
    public void emptyImageCache() throws InterruptedException {
        BulkTest.clearImageCache();
    }

    @Test
    public void countdownNamedAndDatedOnItsScreenComesBackToTheStory() throws Exception {
        Phone.photo("party", Color.rgb(40, 90, 200), 300, 500);
        HomeActivity home = home("countdown@x.com");
        create(home, "Story");
        StoryGalleryActivity gallery = follow(home, StoryGalleryActivity.class);
        StoryLinkTest.pickOnly(gallery);
        tap(gallery.getWindow().getDecorView(), "Next");
        waitUntil("the story editor", () -> shadowOf(gallery).peekNextStartedActivity() != null);
        StoryEditActivity editor = follow(gallery, StoryEditActivity.class);
        // The editor is ready only once its switcher shows the images child.
        waitUntil("the story photo", () -> ((ViewSwitcher) editor.findViewById(R.id.story_edit_switcher)).getCurrentView().getId() == R.id.story_edit_images);

        tap(editor.getWindow().getDecorView(), "Sticker");
        Dialog sheet = ShadowDialog.getLatestDialog();
        // Cell index 6 is the seventh sticker in the grid.
        tap(row(sheet.findViewById(R.id.sticker_grid_rv), 6));
        AddCountDownActivity countdown = follow(editor, AddCountDownActivity.class);
        ((EditText) shown(countdown.findViewById(R.id.add_cd_question))).setText("Launch");
        tap(countdown.findViewById(R.id.add_cd_time));
        // The date wheel, a day on from the first one offered.
        BulkTest.pickDaysLaterOn(shown(countdown.findViewById(R.id.item_wheel_picker_wmd)), 1);
        // Picking a date must fill in the first unit of the countdown.
        assertTrue(textOf(countdown.findViewById(R.id.add_cd_time_unit1)).length() > 0);
        tap(countdown.findViewById(R.id.add_slider_done));
        assertTrue(countdown.isFinishing());
        // Robolectric does not deliver the countdown screen's result on its own, so it is passed
        // to the editor here.
        shadowOf(editor).receiveResult(countdown.getIntent(), shadowOf(countdown).getResultCode(), shadowOf(countdown).getResultIntent());
        // The name was typed as "Launch"; the editor must show it in capitals.
        shown(find(editor.getWindow().getDecorView(), "LAUNCH"));
        View board = shown(editor.findViewById(R.id.sticker_content));
        // The sticker board must be narrower than the window and less than half its height; on a
        // 1080 x 1920 window it must stay under 960 pixels tall.
        assertTrue(board.getWidth() + "x" + board.getHeight(), board.getWidth() < board.getRootView().getWidth() && board.getHeight() < board.getRootView().getHeight() / 2);
    }
}
