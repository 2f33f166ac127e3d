/*
 * Adds stickers to a one-photo story opened straight in the editor, and checks the stickers the
 * editor then shows. Each sticker screen is reached from the editor's sticker sheet or its text
 * button, filled in, and closed with its done or back button. back then hands the screen's result
 * to the editor. stickers walks the editor's view tree to find sticker views in tree order, and
 * onStory checks that one is shown at a plausible size. drag plays a finger gesture through the
 * root view. All three tests share the same set-up: a photo, the editor, and a wait for its images
 * view.
 */
package com.evbevik.android.post.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ViewSwitcher;

import androidx.recyclerview.widget.RecyclerView;

import com.evbevik.android.post.R;
import com.evbevik.android.post.bean.Media;
import com.evbevik.android.post.feature.home.HomeActivity;
import com.evbevik.android.post.feature.story.SearchGifActivity;
import com.evbevik.android.post.feature.story.StoryEditActivity;
import com.evbevik.android.post.feature.story.edit.AddQuestionActivity;
import com.evbevik.android.post.feature.story.edit.AddSliderActivity;
import com.evbevik.android.post.feature.story.edit.AddTextActivity;
import com.evbevik.android.post.widget.BaseMovingSticker;
import com.evbevik.android.post.widget.sticker.StickerGifView;
import com.evbevik.android.post.widget.sticker.StickerQuestionView;
import com.evbevik.android.post.widget.sticker.StickerSliderView;
import com.evbevik.android.post.widget.sticker.StickerTextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** The story editor's stickers: text, question, slider and a GIF, each from its own screen. */
public class StoryStickersTest extends MediaTestBase {

    @Test
    public void textQuestionSliderAndGifStickersAreAddedToTheStory() throws Exception {
        File photo = Phone.photo("park", Color.rgb(40, 160, 90), 300, 500);
        HomeActivity home = home("stickers@x.com");
        ArrayList<Media> medias = new ArrayList<>();
        medias.add(new Media(photo.getAbsolutePath(), photo.getAbsolutePath(), 1));
        StoryEditActivity.startPage(home, medias, false, false, false, 0, 6692);
        StoryEditActivity editor = follow(home, StoryEditActivity.class);
        waitUntil("the story photo", () -> ((ViewSwitcher) editor.findViewById(R.id.story_edit_switcher)).getCurrentView().getId() == R.id.story_edit_images);
        shown(editor.findViewById(R.id.tag_image));

        tap(editor.findViewById(R.id.story_edit_text));
        AddTextActivity text = follow(editor, AddTextActivity.class);
        ((EditText) shown(text.findViewById(R.id.add_text_et))).setText("Picnic day");
        tap(row(text.findViewById(R.id.add_text_color_rv), 2));
        tap(text.findViewById(R.id.add_text_done));
        back(editor, text);

        // sticker returns the editor it was given, so follow can take the screen started by the
        // sheet's tap. Position 4 opens the question screen, and position 5 below opens the slider
        // screen.
        AddQuestionActivity question = follow(sticker(editor, 4), AddQuestionActivity.class);
        ((EditText) shown(question.findViewById(R.id.add_slider_question))).setText("What should we bring?");
        tap(question.findViewById(R.id.add_slider_color));
        tap(question.findViewById(R.id.add_slider_done));
        back(editor, question);

        AddSliderActivity slider = follow(sticker(editor, 5), AddSliderActivity.class);
        ((EditText) shown(slider.findViewById(R.id.add_slider_question))).setText("How sunny is it?");
        tap(row(slider.findViewById(R.id.add_slider_emoji_rv), 0).findViewById(R.id.emoji_tv));
        tap(slider.findViewById(R.id.add_slider_done));
        back(editor, slider);

        // Position 8 of the sheet opens the GIF search screen.
        SearchGifActivity gifs = follow(sticker(editor, 8), SearchGifActivity.class);
        RecyclerView grid = gifs.findViewById(R.id.gif_grid_rv);
        // The grid fills once GIFs have loaded. Waiting for at least 8 items means row 4 exists
        // when it is tapped.
        waitUntil("the trending GIFs", () -> grid.getAdapter().getItemCount() >= 8);
        tap(row(grid, 4));
        // Picking a GIF closes the search screen by itself, but not at once, so the test waits for
        // it to be finishing before back checks that.
        waitUntil("the GIF to be picked", gifs::isFinishing);
        back(editor, gifs);

        // The four stickers are placed after their results arrive, so the count is awaited. A
        // fresh list is passed on each check so counts do not add up across checks.
        waitUntil("the stickers on the photo", () -> stickers(editor.getWindow().getDecorView(), new ArrayList<>()).size() == 4);
        List<View> added = stickers(editor.getWindow().getDecorView(), new ArrayList<>());
        // The casts rely on stickers returning views in tree order, and that order is expected to
        // match the order they were added: text, question, slider, GIF.
        assertEquals("Picnic day", ((StickerTextView) added.get(0)).getTextData().text.toString());
        assertEquals("What should we bring?", ((StickerQuestionView) added.get(1)).getTextData().question);
        assertEquals("How sunny is it?", ((StickerSliderView) added.get(2)).getTextData().question);
        assertTrue(added.get(3) instanceof StickerGifView);
        // Every sticker's content must be visible and smaller than the window, so none was left
        // filling the screen.
        for (View sticker : added) onStory(sticker);
        // The sticker added last is the one being edited: its icons show at its corners.
        for (int icon : new int[]{R.id.sticker_icon_top, R.id.sticker_icon_delete, R.id.sticker_icon_resize}) shown(added.get(3).findViewById(icon));
    }

    @Test
    public void aTextStickerStaysOnTheStoryWhenItsEditIsCancelled() throws Exception {
        File photo = Phone.photo("lake", Color.rgb(40, 90, 160), 300, 500);
        HomeActivity home = home("sticker-cancel@x.com");
        ArrayList<Media> medias = new ArrayList<>();
        medias.add(new Media(photo.getAbsolutePath(), photo.getAbsolutePath(), 1));
        StoryEditActivity.startPage(home, medias, false, false, false, 0, 6692);
        StoryEditActivity editor = follow(home, StoryEditActivity.class);
        waitUntil("the story photo", () -> ((ViewSwitcher) editor.findViewById(R.id.story_edit_switcher)).getCurrentView().getId() == R.id.story_edit_images);
        shown(editor.findViewById(R.id.tag_image));

        tap(editor.findViewById(R.id.story_edit_text));
        AddTextActivity text = follow(editor, AddTextActivity.class);
        ((EditText) shown(text.findViewById(R.id.add_text_et))).setText("Boat trip");
        tap(text.findViewById(R.id.add_text_done));
        back(editor, text);
        // Waiting for exactly one sticker makes sure the done result has placed the text sticker
        // before it is touched.
        waitUntil("the text sticker", () -> stickers(editor.getWindow().getDecorView(), new ArrayList<>()).size() == 1);
        StickerTextView sticker = (StickerTextView) stickers(editor.getWindow().getDecorView(), new ArrayList<>()).get(0);

        // The user taps the sticker to change its text, then leaves the text screen with its back button.
        touch(sticker.getContentView(), 0.5f, 0.5f);
        // Touching the sticker's middle opens a second text screen, this time for the existing
        // sticker.
        AddTextActivity edit = follow(editor, AddTextActivity.class);
        tap(edit.findViewById(R.id.add_text_back));
        // The back button also finishes the text screen, so back's finishing check still holds and
        // the editor gets whatever result that screen set.
        back(editor, edit);

        onStory(sticker);
        // The text given when the sticker was made survives the cancelled edit.
        assertEquals("Boat trip", sticker.getTextData().text.toString());
    }

    @Test
    public void aResizedTextStickerKeepsItsSizeWhenItsResizeIconIsTappedAgain() throws Exception {
        File photo = Phone.photo("hill", Color.rgb(90, 140, 40), 300, 500);
        HomeActivity home = home("sticker-resize@x.com");
        ArrayList<Media> medias = new ArrayList<>();
        medias.add(new Media(photo.getAbsolutePath(), photo.getAbsolutePath(), 1));
        StoryEditActivity.startPage(home, medias, false, false, false, 0, 6692);
        StoryEditActivity editor = follow(home, StoryEditActivity.class);
        waitUntil("the story photo", () -> ((ViewSwitcher) editor.findViewById(R.id.story_edit_switcher)).getCurrentView().getId() == R.id.story_edit_images);
        shown(editor.findViewById(R.id.tag_image));

        tap(editor.findViewById(R.id.story_edit_text));
        AddTextActivity text = follow(editor, AddTextActivity.class);
        ((EditText) shown(text.findViewById(R.id.add_text_et))).setText("Summit");
        tap(text.findViewById(R.id.add_text_done));
        back(editor, text);
        waitUntil("the text sticker", () -> stickers(editor.getWindow().getDecorView(), new ArrayList<>()).size() == 1);
        StickerTextView sticker = (StickerTextView) stickers(editor.getWindow().getDecorView(), new ArrayList<>()).get(0);

        // The user drags the resize icon inwards, then taps it once more without moving.
        View resize = shown(sticker.findViewById(R.id.sticker_icon_resize));
        // Dragging up and left by twice the icon's width and once its height pulls the corner
        // towards the middle. The sticker must then be scaled below 0.95.
        drag(resize, -resize.getWidth() * 2, -resize.getHeight());
        // Kept so it can be compared with the scale after the second touch.
        float shownScale = sticker.getContentView().getScaleX();
        assertTrue("scaled to " + shownScale, shownScale < 0.95f);
        // With 0, 0, drag sends only a down and an up at the same point, 100 ms apart.
        drag(resize, 0, 0);

        // Both the view's scale and the scale stored in the sticker's data must stay at the
        // dragged value, to within 0.001.
        assertEquals(shownScale, sticker.getContentView().getScaleX(), 0.001f);
        assertEquals(shownScale, sticker.getTextData().scale, 0.001f);
    }

    /** The sticker's content as the user sees it on the story: shown, in the window, and not filling the screen. */
    private static void onStory(View sticker) {
        // What is measured is the content view, not the sticker's frame with its icons.
        View content = shown(((BaseMovingSticker<?>) sticker).getContentView());
        // The width must be below the root's width and the height below half the root's height.
        // For example, on a 480x800 window the content must be under 480 wide and under 400 tall.
        // The message gives the size that was found.
        assertTrue(content.getWidth() + "x" + content.getHeight(), content.getWidth() < content.getRootView().getWidth() && content.getHeight() < content.getRootView().getHeight() / 2);
    }

    /** Opens the editor's sticker sheet and taps the sticker at the position; returns the editor. */
    private static StoryEditActivity sticker(StoryEditActivity editor, int position) {
        // The sticker button opens the sheet as a dialog. getLatestDialog takes the most recently
        // shown one, so no other dialog may open between the tap and this lookup.
        tap(editor.findViewById(R.id.story_edit_sticker));
        Dialog sheet = ShadowDialog.getLatestDialog();
        tap(row(sheet.findViewById(R.id.sticker_grid_rv), position));
        return editor;
    }

    /** Hands the finished screen's result back to the editor, as the system does. */
    private static void back(Activity from, Activity child) {
        // A screen that has not finished has no result to hand back, so this fails at once and
        // names the screen.
        assertTrue(child.getClass().getSimpleName() + " is still open", child.isFinishing());
        shadowOf(from).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        // The condition is already true, so the wait ends at its first check. Only what waitUntil
        // does before that check happens here.
        waitUntil("the editor", () -> true);
    }

    /** A finger put on the middle of the shown view, moved by dx, dy and lifted (0, 0: a tap). */
    private static void drag(View v, float dx, float dy) {
        int[] at = new int[2];
        shown(v).getLocationInWindow(at);
        // The view's position in the window plus half its size gives its middle, in the same
        // coordinates the root's events use.
        float x = at[0] + v.getWidth() / 2f, y = at[1] + v.getHeight() / 2f;
        // All events share t as their down time, and each event's own time moves on from it.
        long t = SystemClock.uptimeMillis();
        View root = v.getRootView();
        // Events go to the root view, which routes them as a real touch would, so whatever view
        // lies under the point receives them.
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        if (dx != 0 || dy != 0) {
            // Five moves, 16 ms apart, each a fifth further along. With dx = -80 the finger is at
            // x-16, x-32, and so on, reaching x-80 on the fifth move.
            for (int i = 1; i <= 5; i++) root.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 16, MotionEvent.ACTION_MOVE, x + dx * i / 5, y + dy * i / 5, 0));
        }
        // The finger lifts at the end point at t+100, after the last move at t+80.
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
        // Runs the main thread's queued work, so any change the gesture caused has happened by the
        // time drag returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A depth-first walk that collects the four sticker kinds. A sticker's own children are not
     * searched, and out is both filled and returned.
     */
    private static List<View> stickers(View v, List<View> out) {
        if (v instanceof StickerTextView || v instanceof StickerQuestionView || v instanceof StickerSliderView || v instanceof StickerGifView) out.add(v);
        else if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) stickers(((ViewGroup) v).getChildAt(i), out);
        return out;
    }
}
