/*
 * Compose tests that reach the composer from the home screen's create menu and the gallery it
 * starts. They fill in the composer and the screens it opens (caption, first comment, people tags,
 * location, Pinterest boards), then set time, zone, repeat and ad data on the schedule screen.
 * Done there queues an upload, which runUploads runs, and the post is read back through the
 * server's API for its publisher, so each field is checked as the server keeps it. Other tests
 * cover drafts, caption limits, the Keygo sheet and dragging a tag's label.
 */
package com.evbevik.android.post.compose;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.RectF;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.evbevik.android.post.AppTestBase;
import com.evbevik.android.post.R;
import com.evbevik.android.post.bean.Media;
import com.evbevik.android.post.bean.evbevik.EvbevikAccountBean;
import com.evbevik.android.post.feature.base.CommonActivity;
import com.evbevik.android.post.feature.datezone.TimeZonePickerActivity;
import com.evbevik.android.post.feature.datezone.adapter.QueryAdapter;
import com.evbevik.android.post.feature.gallery.adapter.DraftAdapter;
import com.evbevik.android.post.feature.gallery.GalleryPreviewActivity;
import com.evbevik.android.post.feature.gallery.ManageDraftActivity;
import com.evbevik.android.post.feature.home.HomeActivity;
import com.evbevik.android.post.feature.location.LocationSearchActivity;
import com.evbevik.android.post.feature.schedulepost.CustomRepeatActivity;
import com.evbevik.android.post.feature.schedulepost.KeygoAdBottomSheetFragment;
import com.evbevik.android.post.feature.schedulepost.OtherPageActivity;
import com.evbevik.android.post.feature.schedulepost.RepeatActivity;
import com.evbevik.android.post.feature.schedulepost.ScheduleActivity;
import com.evbevik.android.post.feature.schedulepost.SchedulePostInputActivity;
import com.evbevik.android.post.feature.schedulepost.captioninput.CaptionInputActivity;
import com.evbevik.android.post.feature.schedulepost.firstcomment.FirstCommentActivity;
import com.evbevik.android.post.feature.tag.TagPeopleActivity;
import com.evbevik.android.post.helper.SettingHelper;
import com.evbevik.android.post.widget.DateTimePickerCell;
import com.evbevik.android.post.widget.tagpeople.TagView;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

/** Composing a post from the home screen's create menu: scheduling it, saving a draft, and the caption limits. */
public class ComposeTest extends AppTestBase {

    @Test
    public void postWithCaptionCommentTagLocationAndTimeIsScheduled() throws Exception {
        EvbevikAccountBean me = instagramUser("compose-c@example.org");
        paidPlan("compose-c@example.org");
        // ig is the publisher id under which the server lists the posts.
        int ig = me.publiships.get(0).publisher.id;
        HomeActivity home = homeWithGalleryOpened();
        SchedulePostInputActivity input = composer(home);

        tap(input.findViewById(R.id.schedule_input_content_et));
        CaptionInputActivity caption = follow(input, CaptionInputActivity.class);
        type(caption.findViewById(R.id.caption_input_content), "Sunset walk #sunset #beach with @friend_one");
        tap(caption.findViewById(R.id.tv_right));
        // The caption screen's result reaches the composer through returnResult; each screen
        // opened from the composer below is closed the same way.
        returnResult(input, caption);

        tap(input.findViewById(R.id.spi_first_comment));
        FirstCommentActivity comment = follow(input, FirstCommentActivity.class);
        type(comment.findViewById(R.id.add_first_comment_content), "More at the beach #summer");
        tap(comment.findViewById(R.id.tv_right));
        returnResult(input, comment);

        tap(input.findViewById(R.id.tag_people));
        TagPeopleActivity tag = follow(input, TagPeopleActivity.class);
        // Placing a tag needs the image loaded, so the wait checks for a drawable with a nonzero
        // width.
        waitUntil("the picked image on the tag screen", () -> {
            ImageView image = tag.findViewById(R.id.tag_image);
            return image != null && image.getDrawable() != null && image.getDrawable().getIntrinsicWidth() > 0;
        });
        // A touch at the photo's centre asks for a username in a dialog.
        touch(tag.findViewById(R.id.tag_people_tagLayout), 0.5f, 0.5f);
        MaterialDialog name = dialog();
        type(name.getInputEditText(), "friend_one");
        tap(name.getActionButton(DialogAction.POSITIVE));
        tap(tag.findViewById(R.id.tv_right));
        returnResult(input, tag);

        tap(input.findViewById(R.id.add_location).findViewById(R.id.container_add_location));
        LocationSearchActivity location = follow(input, LocationSearchActivity.class);
        EditText search = location.findViewById(R.id.ed_search);
        type(search, "park");
        // The search runs on the keyboard's search action.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView places = location.findViewById(R.id.recycler_view);
        waitUntil("places", () -> places.getAdapter().getItemCount() > 0);
        tap(row(places, 0));
        returnResult(input, location);
        // The composer now shows the tag, the place picked and the first comment.
        showing(input.getWindow().getDecorView(), "friend_one");
        showing(input.getWindow().getDecorView(), "Central Park");
        showing(input.getWindow().getDecorView(), "More at the beach #summer");

        tap(input.findViewById(R.id.spi_tv_right));
        ScheduleActivity schedule = follow(input, ScheduleActivity.class);
        Calendar at = Calendar.getInstance();
        at.add(Calendar.HOUR_OF_DAY, 2);
        // The mark friend_one makes the wait last until the tagged post is on the server.
        JsonNode post = scheduleAt(schedule, at, me, ig, "friend_one");
        assertEquals("Sunset walk #sunset #beach with @friend_one", post.get("caption").asText());
        assertEquals("More at the beach #summer", post.get("first_comment").asText());
        assertEquals("friend_one", post.at("/medias/0/usertags/0/username").asText());
        assertEquals("Central Park", post.at("/location/name").asText());
        long postTime = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US).parse(post.get("post_time").asText()).getTime();
        // The picker takes minutes but not seconds, so the stored time can be up to a minute
        // early: for now 14:37:45, at is 16:37:45 and the post is kept for 16:37:00, 45 seconds
        // off, within the two minutes allowed.
        assertTrue(Math.abs(postTime - at.getTimeInMillis()) < 120000);

        // The app returns to the home screen, whose scheduled list shows the post.
        HomeActivity list = follow(schedule, HomeActivity.class);
        // After scheduling, the schedule screen starts the home screen, whose texts are polled for
        // the caption.
        waitUntil("the scheduled list", () -> texts(list.getWindow().getDecorView()).toString().contains("Sunset walk #sunset #beach with @friend_one"));

        // The caption went into the caption history, which the caption editor lists.
        SchedulePostInputActivity next = composer(list);
        // A second composer, opened from the new home screen, is used only to look at the caption
        // history.
        tap(next.findViewById(R.id.schedule_input_content_et));
        CaptionInputActivity again = follow(next, CaptionInputActivity.class);
        waitUntil("the caption history", () -> texts(again.findViewById(R.id.caption_input_vp)).contains("Sunset walk #sunset #beach with @friend_one"));
    }

    @Test
    public void draftSavedHalfwayShowsInDraftsAndReopensWithItsCaption() throws Exception {
        EvbevikAccountBean me = instagramUser("compose-d@example.org");
        HomeActivity home = homeWithGalleryOpened();
        SchedulePostInputActivity input = composer(home);
        tap(input.findViewById(R.id.schedule_input_content_et));
        CaptionInputActivity caption = follow(input, CaptionInputActivity.class);
        type(caption.findViewById(R.id.caption_input_content), "Half done #draft");
        tap(caption.findViewById(R.id.tv_right));
        returnResult(input, caption);

        input.onBackPressed();
        // Back on the composer asks before leaving; confirming saves the draft and the composer
        // finishes.
        confirm();
        assertTrue(input.isFinishing());

        // The gallery's draft cell opens the drafts of posts.
        ManageDraftActivity.startPage(home, 1, false);
        // startPage is called with home as the starter, so the drafts screen is followed from
        // home.
        ManageDraftActivity drafts = follow(home, ManageDraftActivity.class);
        showing(drafts.findViewById(R.id.manage_draft_toolbar), "Edit");
        RecyclerView grid = drafts.findViewById(R.id.manage_draft_rv);
        // Exactly one draft, the one just saved.
        assertEquals(1, ((DraftAdapter) grid.getAdapter()).getData().size());
        tap(row(grid, 0));
        SchedulePostInputActivity reopened = follow(drafts, SchedulePostInputActivity.class);
        assertEquals("Half done #draft", textOf(reopened.findViewById(R.id.schedule_input_content_et)));
    }

    @Test
    public void threadsCaptionAndFirstCommentComeBackWithTheirDraft() throws Exception {
        EvbevikAccountBean me = signedIn("compose-th@example.org");
        // The Threads publiship is added on the server with an auth code, and the account is
        // refreshed before home starts, so the composer has the Threads fields caption8 and
        // spi_first_comment8.
        call("POST", "api/v1/users/self/publiships/threads", "publisher_auth_code=thcode1", me.auth);
        refreshed(me, 12);
        HomeActivity home = homeWithGalleryOpened();
        SchedulePostInputActivity input = composer(home);
        tap(input.findViewById(R.id.schedule_input_caption8));
        CaptionInputActivity caption = follow(input, CaptionInputActivity.class);
        type(caption.findViewById(R.id.caption_input_content), "Morning thread #coffee");
        tap(caption.findViewById(R.id.tv_right));
        returnResult(input, caption);
        tap(input.findViewById(R.id.spi_first_comment8));
        FirstCommentActivity comment = follow(input, FirstCommentActivity.class);
        type(comment.findViewById(R.id.add_first_comment_content), "Reply with your cup");
        tap(comment.findViewById(R.id.tv_right));
        returnResult(input, comment);

        input.onBackPressed();
        confirm();
        assertTrue(input.isFinishing());

        ManageDraftActivity.startPage(home, 1, false);
        ManageDraftActivity drafts = follow(home, ManageDraftActivity.class);
        RecyclerView grid = drafts.findViewById(R.id.manage_draft_rv);
        assertEquals(1, ((DraftAdapter) grid.getAdapter()).getData().size());
        tap(row(grid, 0));
        SchedulePostInputActivity reopened = follow(drafts, SchedulePostInputActivity.class);
        assertEquals("Morning thread #coffee", textOf(reopened.findViewById(R.id.schedule_input_caption8)));
        // The first comment is checked as text shown in its row.
        showing(reopened.findViewById(R.id.spi_first_comment8), "Reply with your cup");
    }

    @Test
    public void captionOverTheLimitsIsRefused() throws Exception {
        EvbevikAccountBean me = instagramUser("compose-e@example.org");
        int ig = me.publiships.get(0).publisher.id;
        HomeActivity home = homeWithGalleryOpened();

        // Instagram: 31 hashtags where 30 are allowed.
        SchedulePostInputActivity input = composer(home);
        // With i running from 0 to 30, the loop below writes 31 hashtags, #tag0 to #tag30.
        tap(input.findViewById(R.id.schedule_input_content_et));
        CaptionInputActivity caption = follow(input, CaptionInputActivity.class);
        EditText text = caption.findViewById(R.id.caption_input_content);
        StringBuilder tags = new StringBuilder();
        for (int i = 0; i <= 30; i++) tags.append("#tag").append(i).append(' ');
        type(text, tags.toString());
        tap(caption.findViewById(R.id.tv_right));
        // Done is refused: the caption screen stays open and the field shows the hashtag error.
        assertFalse(caption.isFinishing());
        assertEquals(caption.getString(R.string.dialog_caption_hashtag_overflow), text.getError().toString());

        // Twitter: a caption of 281 characters where 280 are allowed.
        call("POST", "api/v1/users/self/publiships/twitter", "publisher_access_token=twtoken&publisher_access_token_secret=s", me.auth);
        // With the Twitter publiship added and the account refreshed, the composer has the Twitter
        // caption field, caption3.
        refreshed(me, 4);
        SchedulePostInputActivity tweet = composer(home);
        tap(tweet.findViewById(R.id.schedule_input_caption3));
        CaptionInputActivity tw = follow(tweet, CaptionInputActivity.class);
        EditText twText = tw.findViewById(R.id.caption_input_content);
        // A new char array of 281 holds only '\0', and replacing that with 'a' gives 281 a's.
        type(twText, new String(new char[281]).replace('\0', 'a'));
        tap(tw.findViewById(R.id.tv_right));
        assertFalse(tw.isFinishing());
        // The message is caption_overflow formatted with the limit, 280, and Twitter's name.
        assertEquals(tw.getString(R.string.caption_overflow, 280, tw.getString(R.string.twitter)), twText.getError().toString());
    }

    @Test
    public void timeZonePickedOnTheScheduleScreenGoesWithThePost() throws Exception {
        EvbevikAccountBean me = instagramUser("compose-f@example.org");
        int ig = me.publiships.get(0).publisher.id;
        SchedulePostInputActivity input = composer(homeWithGalleryOpened());
        tap(input.findViewById(R.id.spi_tv_right));
        ScheduleActivity schedule = follow(input, ScheduleActivity.class);
        tap(schedule.findViewById(R.id.item_time_zone_selector));
        TimeZonePickerActivity zones = follow(schedule, TimeZonePickerActivity.class);
        ((SearchView) shown(zones.findViewById(R.id.search_view))).setQuery("Tokyo", false);
        RecyclerView list = zones.findViewById(R.id.recycler_view);
        // The Tokyo query leaves one match, which is tapped.
        waitUntil("the matching zone", () -> ((QueryAdapter) list.getAdapter()).getData().size() == 1);
        tap(row(list, 0));
        returnResult(schedule, zones);
        showing(schedule.getWindow().getDecorView(), "Asia/Tokyo");

        // at is built in Tokyo's zone, so the year, date, hour and minute handed to the picker are
        // Tokyo's wall clock, three hours ahead there.
        Calendar at = Calendar.getInstance(TimeZone.getTimeZone("Asia/Tokyo"));
        at.add(Calendar.HOUR_OF_DAY, 3);
        JsonNode post = scheduleAt(schedule, at, me, ig, "\"media_type\":1");
        assertEquals("Asia/Tokyo", post.get("tz_name").asText());
    }

    @Test
    public void repeatEvery12HoursSchedulesEachTimeUntilTheEnd() throws Exception {
        EvbevikAccountBean me = instagramUser("compose-g@example.org");
        paidPlan("compose-g@example.org");
        int ig = me.publiships.get(0).publisher.id;
        SchedulePostInputActivity input = composer(homeWithGalleryOpened());
        tap(input.findViewById(R.id.spi_tv_right));
        ScheduleActivity schedule = follow(input, ScheduleActivity.class);
        // Tomorrow morning, so that four times of 12 hours apart fit before the end of the next day.
        Calendar at = Calendar.getInstance();
        // Minutes stay as they are now: 9:xx and 21:xx tomorrow, then 9:xx and 21:xx the day
        // after, give the four posts.
        at.add(Calendar.DATE, 1);
        at.set(Calendar.HOUR_OF_DAY, 9);
        pickPostTime(schedule, at);
        tap(schedule.findViewById(R.id.schedule_repeat));
        RepeatActivity repeat = follow(schedule, RepeatActivity.class);
        RecyclerView rows = repeat.findViewById(R.id.repeat_rv);
        // Row 0 of the repeat list is every 12 hours, as the label checked below shows.
        tap(row(rows, 0));
        tap(repeat.findViewById(R.id.tv_right));
        returnResult(schedule, repeat);
        showing(schedule.getWindow().getDecorView(), schedule.getString(R.string.every_12_hours));

        // Every 12 hours from the post time until the end of the next day: four posts.
        done(schedule, me, ig, "post_time");
        // A one-element array lets the lambda keep the last list it read.
        JsonNode[] posts = new JsonNode[1];
        waitUntil("four posts", () -> (posts[0] = readTree(call("GET", "api/v1/posts", null, me.auth, ig))).size() == 4);
        SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US);
        // Each pair of neighbours, in the server's order, is exactly 12 hours apart.
        for (int i = 1; i < 4; i++) {
            assertEquals(12 * 3600_000L, iso.parse(posts[0].get(i).get("post_time").asText()).getTime()
                    - iso.parse(posts[0].get(i - 1).get("post_time").asText()).getTime());
        }
    }

    @Test
    public void customRepeatEveryDaySchedulesTheNextDayToo() throws Exception {
        EvbevikAccountBean me = instagramUser("compose-r@example.org");
        paidPlan("compose-r@example.org");
        int ig = me.publiships.get(0).publisher.id;
        SchedulePostInputActivity input = composer(homeWithGalleryOpened());
        tap(input.findViewById(R.id.spi_tv_right));
        ScheduleActivity schedule = follow(input, ScheduleActivity.class);
        Calendar at = Calendar.getInstance();
        at.add(Calendar.HOUR_OF_DAY, 1);
        pickPostTime(schedule, at);
        tap(schedule.findViewById(R.id.schedule_repeat));
        RepeatActivity repeat = follow(schedule, RepeatActivity.class);
        tap(repeat.findViewById(R.id.repeat_custom));
        CustomRepeatActivity custom = follow(repeat, CustomRepeatActivity.class);
        // The custom screen opens on daily, which is accepted as it is.
        showing(custom.getWindow().getDecorView(), custom.getString(R.string.daily));
        tap(custom.findViewById(R.id.tv_right));
        returnResult(repeat, custom);
        // After returning, the custom row's checkbox is selected.
        assertTrue(shown(repeat.findViewById(R.id.repeat_custom_cb)).isSelected());
        tap(repeat.findViewById(R.id.tv_right));
        returnResult(schedule, repeat);

        // Every day from the post time until the end of the next day: two posts a day apart.
        done(schedule, me, ig, "post_time");
        JsonNode[] posts = new JsonNode[1];
        waitUntil("two posts", () -> (posts[0] = readTree(call("GET", "api/v1/posts", null, me.auth, ig))).size() == 2);
        SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US);
        // The two posts are exactly one day apart.
        assertEquals(24 * 3600_000L, iso.parse(posts[0].get(1).get("post_time").asText()).getTime()
                - iso.parse(posts[0].get(0).get("post_time").asText()).getTime());
    }

    @Test
    public void advertisingAndOtherPageDataGoWithThePost() throws Exception {
        EvbevikAccountBean me = instagramUser("compose-h@example.org");
        int ig = me.publiships.get(0).publisher.id;
        SchedulePostInputActivity input = composer(homeWithGalleryOpened());
        tap(input.findViewById(R.id.spi_tv_right));
        ScheduleActivity schedule = follow(input, ScheduleActivity.class);
        // The ad item shows the email and payment fields on the schedule screen itself.
        tap(schedule.findViewById(R.id.item_add_adv));
        type(schedule.findViewById(R.id.et_input_email), "brand@shop.com");
        // The symbol picked next, at index 1, is €, as the payment asserted below shows; the next
        // test keeps the default, which gives $.
        type(schedule.findViewById(R.id.et_input_payment), "50");
        ((Spinner) schedule.findViewById(R.id.et_input_payment_symbol)).setSelection(1);
        tap(schedule.findViewById(R.id.item_more));
        OtherPageActivity other = follow(schedule, OtherPageActivity.class);
        type(other.findViewById(R.id.et_input_name), "Shop");
        type(other.findViewById(R.id.et_input_ins), "shop_ig");
        tap(other.findViewById(R.id.tv_right));
        returnResult(schedule, other);

        Calendar at = Calendar.getInstance();
        at.add(Calendar.HOUR_OF_DAY, 2);
        // The ad fields and the other page's fields all go into the post's additional_data.
        JsonNode data = scheduleAt(schedule, at, me, ig, "brand@shop.com").get("additional_data");
        assertEquals("brand@shop.com", data.get("advEmail").asText());
        assertEquals("Shop", data.get("advName").asText());
        assertEquals("shop_ig", data.get("advInstagram").asText());
        // The payment is stored as symbol plus amount.
        assertEquals("€50", data.get("payment").asText());
    }

    @Test
    public void paymentWithCentsGoesWithThePost() throws Exception {
        EvbevikAccountBean me = instagramUser("compose-cents@example.org");
        int ig = me.publiships.get(0).publisher.id;
        SchedulePostInputActivity input = composer(homeWithGalleryOpened());
        tap(input.findViewById(R.id.spi_tv_right));
        ScheduleActivity schedule = follow(input, ScheduleActivity.class);
        tap(schedule.findViewById(R.id.item_add_adv));
        type(schedule.findViewById(R.id.et_input_email), "cents@shop.com");
        type(schedule.findViewById(R.id.et_input_payment), "12.50");
        Calendar at = Calendar.getInstance();
        at.add(Calendar.HOUR_OF_DAY, 2);
        // The amount keeps its cents as typed, after the default $ sign.
        assertEquals("$12.50", scheduleAt(schedule, at, me, ig, "cents@shop.com").get("additional_data").get("payment").asText());
    }

    @Test
    public void pinterestBoardChosenGoesWithThePin() throws Exception {
        EvbevikAccountBean me = signedIn("compose-p@example.org");
        call("POST", "api/v1/users/self/publiships/pinterest", "publisher_auth_code=pincode1", me.auth);
        // After the refresh the Pinterest publisher is the first publiship, and its id is what the
        // posts are listed under.
        int pin = refreshed(me, 5).publiships.get(0).publisher.id;
        SchedulePostInputActivity input = composer(homeWithGalleryOpened());
        tap(input.findViewById(R.id.spi_boards));
        CommonActivity boards = follow(input, CommonActivity.class);
        RecyclerView list = boards.findViewById(R.id.common_rv);
        waitUntil("the boards", () -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        tap(row(list, 0));
        // The tapped row's checkbox is selected.
        assertTrue(shown(row(list, 0).findViewById(R.id.board_cb)).isSelected());
        tap(boards.findViewById(R.id.tv_right));
        returnResult(input, boards);
        showing(input.getWindow().getDecorView(), "Inspiration");

        tap(input.findViewById(R.id.spi_tv_right));
        ScheduleActivity schedule = follow(input, ScheduleActivity.class);
        Calendar at = Calendar.getInstance();
        at.add(Calendar.HOUR_OF_DAY, 2);
        // The board goes into extra_meta/pinterest; board_id is the mark that waits for it.
        JsonNode board = scheduleAt(schedule, at, me, pin, "board_id").at("/extra_meta/pinterest");
        assertEquals("Inspiration", board.get("board_name").asText());
        // Only the end of the board's id is checked.
        assertTrue(board.get("board_id").asText().endsWith("-1"));
    }

    @Test
    public void keygoSheetComesBeforeTheCaptionEditorUntilClosed() throws Exception {
        EvbevikAccountBean me = instagramUser("compose-k@example.org");
        // What the home screen records once the account has more than five posts.
        SettingHelper.getInstance().setHasMoreThan5Posts(true);
        // With that flag set, tapping the caption field shows the keygo_adds sheet first and
        // starts no activity.
        SchedulePostInputActivity input = composer(homeWithGalleryOpened());
        tap(input.findViewById(R.id.schedule_input_content_et));
        waitUntil("the Keygo sheet", () -> input.getSupportFragmentManager().findFragmentByTag("keygo_adds") != null);
        assertNull(shadowOf(input).getNextStartedActivity());
        KeygoAdBottomSheetFragment sheet = (KeygoAdBottomSheetFragment) input.getSupportFragmentManager().findFragmentByTag("keygo_adds");
        showing(sheet.requireView(), input.getString(R.string.compose_keygo_install));
        tap(sheet.requireView().findViewById(R.id.icon_close));

        // Once the sheet is closed, the same tap opens the caption editor.
        tap(input.findViewById(R.id.schedule_input_content_et));
        follow(input, CaptionInputActivity.class);
    }

    @Test
    public void tagDraggedPastThePhotosLeftEdgeKeepsItsArrowOnTheLeft() throws Exception {
        instagramUser("compose-t@example.org");
        paidPlan("compose-t@example.org");
        SchedulePostInputActivity input = composer(homeWithGalleryOpened());
        tap(input.findViewById(R.id.tag_people));
        TagPeopleActivity tag = follow(input, TagPeopleActivity.class);
        ImageView image = tag.findViewById(R.id.tag_image);
        waitUntil("the picked image on the tag screen", () -> image.getDrawable() != null && image.getDrawable().getIntrinsicWidth() > 0);
        ViewGroup photo = tag.findViewById(R.id.tag_people_tagLayout);
        touch(photo, 0.5f, 0.5f);
        MaterialDialog name = dialog();
        type(name.getInputEditText(), "corner.bakery.and.coffee.house");
        tap(name.getActionButton(DialogAction.POSITIVE));
        View[] added = new View[1];
        // The new label is the last child of the photo's layout and must be shown before it is
        // dragged.
        waitUntil("the label on the photo", () -> (added[0] = photo.getChildAt(photo.getChildCount() - 1)) instanceof TagView && added[0].isShown());
        View label = added[0];
        // The label's first half second, in which its arrow is placed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        // The finger takes the label to the photo's left edge and slides on past the label's left end.
        int x = (int) label.getX() + label.getWidth() / 2, y = (int) label.getY() + label.getHeight() / 2;
        // One down time is used for every event of the gesture.
        long t = SystemClock.uptimeMillis();
        photo.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // The finger moves left 10 pixels at a time until it is more than the label's width past
        // the photo's left edge: with x at 540 and a width of 200, the moves go 530, 520, and so
        // on down to -190.
        for (int to = x - 10; to > -label.getWidth(); to -= 10) {
            photo.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, to, y, 0));
            // Each move is laid out before the next, so the label's position keeps up with the
            // finger.
            waitUntil("the label to follow", () -> !label.isLayoutRequested());
            x = to;
        }
        // The finger lifts where the last move went.
        photo.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
        View arrow = ((ViewGroup) label).getChildAt(0);
        // The arrow is the label's first child; its centre in the photo's coordinates is the
        // label's left plus the arrow's x within the label.
        float tip = label.getLeft() + arrow.getX() + arrow.getWidth() / 2f;
        assertTrue(tip + " left of the middle of " + label.getLeft() + "-" + label.getRight(), tip < label.getLeft() + label.getWidth() / 2f);

        // The tag's point handed back is where the arrow points.
        tap(tag.findViewById(R.id.tv_right));
        // The tags come back in result_data as Media items; the first holds the tag.
        Media media = shadowOf(tag).getResultIntent().<Media>getParcelableArrayListExtra("result_data").get(0);
        // The image's intrinsic bounds, mapped by its matrix, give where the image is drawn in the
        // view.
        RectF drawn = new RectF(0, 0, image.getDrawable().getIntrinsicWidth(), image.getDrawable().getIntrinsicHeight());
        image.getImageMatrix().mapRect(drawn);
        // The tag's x is the arrow tip's fraction across the drawn image, within 0.01.
        assertEquals((tip - drawn.left) / drawn.width(), media.userTags.get(0).x, 0.01);
    }

    /**
     * Picks the post time on the schedule screen's time picker, taps Done, runs the upload task
     * the screen queued, and returns the post as the server keeps it.
     */
    private JsonNode scheduleAt(ScheduleActivity schedule, Calendar at, EvbevikAccountBean me, int publisher, String mark) throws Exception {
        pickPostTime(schedule, at);
        // The first element of the server's list is returned; each caller schedules a single post
        // for its publisher.
        return new ObjectMapper().readTree(done(schedule, me, publisher, mark)).get(0);
    }

    private static void pickPostTime(ScheduleActivity schedule, Calendar at) {
        tap(schedule.findViewById(R.id.item_post_time_selector));
        // The latest dialog is the picker the tap above opened; Calendar.MONTH, zero-based, is
        // passed to it unchanged.
        Dialog picker = ShadowDialog.getLatestDialog();
        ((DateTimePickerCell) shown(picker.findViewById(R.id.date_time_picker_view))).setDefaultTime(at.get(Calendar.YEAR),
                at.get(Calendar.MONTH), at.get(Calendar.DATE), at.get(Calendar.HOUR_OF_DAY), at.get(Calendar.MINUTE));
        // The positive button confirms the time set on the picker.
        tap(((MaterialDialog) picker).getActionButton(DialogAction.POSITIVE));
    }

    /** Taps Done, runs the upload task the screen queued, and returns the account's scheduled posts as the server lists them. */
    private String done(ScheduleActivity schedule, EvbevikAccountBean me, int publisher, String mark) {
        tap(schedule.findViewById(R.id.tv_right));
        runUploads(1);
        String[] posts = new String[1];
        // The list is polled until it contains mark, a string only the wanted post carries; the
        // last response read is returned.
        waitUntil("the post on the server", () -> (posts[0] = call("GET", "api/v1/posts", null, me.auth, publisher)).contains(mark));
        return posts[0];
    }

    /**
     * Turns the checked exception into an AssertionError, so it can be called inside waitUntil's
     * lambdas.
     */
    private static JsonNode readTree(String json) {
        try {
            return new ObjectMapper().readTree(json);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** The home screen's create menu, its first item (a post) chosen: the gallery is started. */
    private static HomeActivity homeWithGalleryOpened() {
        HomeActivity home = launch(HomeActivity.class);
        // The schedule button opens the create sheet, tagged home_create.
        tap(home.findViewById(R.id.home_button_schedule));
        // The wait needs both the fragment and its view, since the first row is looked up inside
        // that view.
        waitUntil("the create menu", () -> home.getSupportFragmentManager().findFragmentByTag("home_create") != null
                && home.getSupportFragmentManager().findFragmentByTag("home_create").getView() != null);
        tap(row(home.getSupportFragmentManager().findFragmentByTag("home_create").getView().findViewById(R.id.bottom_rv), 0));
        // getNextStartedActivity takes the gallery's intent off home's queue, so the next intent
        // checked on home is a later one.
        Intent gallery = shadowOf(home).getNextStartedActivity();
        assertEquals(GalleryPreviewActivity.class.getName(), gallery.getComponent().getClassName());
        return home;
    }
}
