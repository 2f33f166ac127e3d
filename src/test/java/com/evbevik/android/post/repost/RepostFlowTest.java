/*
 * Robolectric end-to-end tests of the repost flow, driven through the UI. Authors publish posts on
 * the test server with author and publish. A reposter account starts from HomeActivity's create
 * menu, and each screen is reached by follow() on the activity the previous one started. Loads and
 * searches finish asynchronously, so every step waits with waitUntil before it reads a list or
 * taps. drag builds raw touch sequences for the swipe and scroll test. The remaining helpers come
 * from RepostTestBase.
 */
package com.evbevik.android.post.repost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.evbevik.android.post.R;
import com.evbevik.android.post.app.InPostApplication;
import com.evbevik.android.post.bean.Posted;
import com.evbevik.android.post.feature.ams.models.FileData;
import com.evbevik.android.post.feature.home.HomeActivity;
import com.evbevik.android.post.feature.schedulepost.SchedulePostInputActivity;
import com.evbevik.android.post.feature.searchrepost.PostCollectActivity;
import com.evbevik.android.post.feature.searchrepost.PostGroupActivity;
import com.evbevik.android.post.feature.searchrepost.PreSearchRepostActivity;
import com.evbevik.android.post.feature.searchrepost.SearchUserActivity;
import com.evbevik.android.post.feature.searchrepost.adapter.SearchRepostMediaAdapter;
import com.evbevik.android.post.feature.searchrepost.detail.PeopleMediaDetailActivity;
import com.evbevik.android.post.feature.searchrepost.detail.RepostDetailActivity;
import com.evbevik.android.post.feature.searchrepost.detail.RepostDetailAlbumActivity;
import com.evbevik.android.post.feature.searchrepost.detail.TagMediaDetailActivity;
import com.evbevik.android.post.feature.searchrepost.main.SearchRepostActivity;
import com.evbevik.android.post.helper.AccountHelper;
import com.evbevik.android.post.helper.UploadHelper2;
import com.evbevik.android.post.media.VideoPostTest;
import com.evbevik.android.post.network.ApiService;
import com.evbevik.android.post.network.api.AwsApi;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** From the home screen's create menu: the repost home, hashtag and user search, reposting and saving to a group. */
public class RepostFlowTest extends RepostTestBase {

    @Test
    public void hashtagSearchListsMediaThatIsRepostedAndSaved() throws Exception {
        // author returns a String array whose third element is the handle the composer credits as
        // "Repost from @...".
        String[] alice = author("alice@x.io");
        // Only this post carries #sunset, so the hashtag list must hold exactly one row and leave
        // out the coffee post.
        publish(alice, "Golden hour #sunset at the beach", "sunset1.jpg");
        publish(alice, "Morning coffee #coffee", "coffee.jpg");
        HomeActivity home = reposter("me@x.io");
        create(home, home.getString(R.string.text_repost));
        PreSearchRepostActivity pre = follow(home, PreSearchRepostActivity.class);
        tap(pre.findViewById(R.id.pre_sr_search));
        SearchRepostActivity search = follow(pre, SearchRepostActivity.class);
        // Switches the search to hashtags before typing. Without this, the query would be searched
        // another way.
        tap(search.findViewById(R.id.sr_top_hashtag));
        EditText field = search.findViewById(R.id.sr_search);
        type(field, "sunset");
        // Fires the search the way the keyboard's search key does.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitUntil("the hashtag's media", () -> shadowOf(search).peekNextStartedActivity() != null);
        TagMediaDetailActivity tag = follow(search, TagMediaDetailActivity.class);
        RecyclerView list = tag.findViewById(R.id.recycler_view);
        waitUntil("rows", () -> !((SearchRepostMediaAdapter) list.getAdapter()).getData().isEmpty());
        assertEquals(1, ((SearchRepostMediaAdapter) list.getAdapter()).getData().size());
        tap(row(list, 0).findViewById(R.id.iv_image));
        RepostDetailActivity detail = follow(tag, RepostDetailActivity.class);
        ViewSwitcher loading = detail.findViewById(R.id.view_switcher);
        // The ViewSwitcher shows the progress view until the media has loaded. Tapping repost
        // earlier would act on nothing.
        waitUntil("the media shown", () -> loading.getCurrentView() != detail.findViewById(R.id.progress));
        tap(detail.findViewById(R.id.repost_detail_repost));
        // The repost button opens a dialog, and tapping its Post text is what starts the composer.
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), detail.getString(R.string.text_post));
        waitUntil("the composer", () -> shadowOf(detail).peekNextStartedActivity() != null);
        SchedulePostInputActivity composer = follow(detail, SchedulePostInputActivity.class);
        // The composer's caption is "Repost from @" plus the handle, a newline, then the original
        // caption.
        showing(composer.getWindow().getDecorView(), "Repost from @" + alice[2] + "\nGolden hour #sunset at the beach");

        // saved, then put in a new group from the bar that follows
        tap(detail.findViewById(R.id.repost_detail_collect));
        // The bar is a popup of its own; another popup (the composer's bubble) may come after it.
        waitUntil("the post saved", () -> detail.getString(R.string.text_saved).contentEquals(((TextView) detail.findViewById(R.id.repost_detail_collect)).getText())
                && onScreen(R.id.rd_save_to_group_iv) != null);
        // The tap goes to the icon's parent, the clickable part of the bar.
        tap((View) onScreen(R.id.rd_save_to_group_iv).getParent());
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        type(sheet.findViewById(R.id.scg_group_name), "Beach");
        tap(sheet.findViewById(R.id.scg_done));
        // The group sheet closes once the group has been created, so its closing marks the end of
        // the save.
        waitUntil("the group made", () -> !ShadowDialog.getLatestDialog().isShowing());

        // Finishing the detail leaves the repost home on top, so its collect entry can open the
        // group list.
        detail.finish();
        tap(pre.findViewById(R.id.pre_sr_collect));
        PostGroupActivity groups = follow(pre, PostGroupActivity.class);
        RecyclerView groupList = groups.findViewById(R.id.pg_recycler_view);
        waitUntil("the groups", () -> find(groupList, "Beach") != null);
        tap(groupList, "Beach");
        PostCollectActivity group = follow(groups, PostCollectActivity.class);
        RecyclerView media = group.findViewById(R.id.common_recycler_view);
        // Checks both the item count and the adapter data, because either can lag while the group
        // loads.
        waitUntil("the group's media", () -> media.getAdapter().getItemCount() > 0 && !((SearchRepostMediaAdapter) media.getAdapter()).getData().isEmpty());
        Posted saved = ((SearchRepostMediaAdapter) media.getAdapter()).getData().get(0);
        assertEquals("Golden hour #sunset at the beach", saved.caption());
    }

    @Test
    public void userSearchShowsTheirMediaAndAnEmptySearchDoesNothing() throws Exception {
        String[] bob = author("bob@x.io");
        publish(bob, "New mug #coffee", "mug.jpg");
        HomeActivity home = reposter("me2@x.io");
        create(home, home.getString(R.string.text_repost));
        PreSearchRepostActivity pre = follow(home, PreSearchRepostActivity.class);
        tap(pre.findViewById(R.id.pre_sr_search));
        SearchRepostActivity search = follow(pre, SearchRepostActivity.class);
        EditText field = search.findViewById(R.id.sr_search);
        // Remembers the latest dialog so that a blank search can be shown to open no new one.
        Dialog shown = ShadowDialog.getLatestDialog();
        type(field, "   ");
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // A search that starts shows its loading dialog at once.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(shown, ShadowDialog.getLatestDialog());

        // Searching a handle opens that user's profile screen directly instead of a result list.
        type(field, bob[2]);
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitUntil("the profile", () -> shadowOf(search).peekNextStartedActivity() != null);
        PeopleMediaDetailActivity profile = follow(search, PeopleMediaDetailActivity.class);
        RecyclerView posts = profile.findViewById(R.id.people_post_rv);
        waitUntil("their posts", () -> posts.getAdapter() != null && !((SearchRepostMediaAdapter) posts.getAdapter()).getData().isEmpty());
        showing(profile.getWindow().getDecorView(), "@" + bob[2]);
        assertEquals("New mug #coffee", ((SearchRepostMediaAdapter) posts.getAdapter()).getData().get(0).caption());
    }

    @Test
    public void aUserPickedInTheUserSearchOpensOnTheirProfile() throws Exception {
        String[] erin = author("erin@x.io");
        publish(erin, "Fresh bread #bakery", "bread.jpg");
        HomeActivity home = reposter("me5@x.io");
        // Opens SearchUserActivity from home with argument 1, skipping the create menu.
        SearchUserActivity.startPage(home, 1);
        SearchUserActivity search = follow(home, SearchUserActivity.class);
        type(search.findViewById(R.id.su_search_et), erin[2]);
        RecyclerView people = search.findViewById(R.id.su_recycler_view);
        // Typing alone, with no search action, must bring up the matching user.
        waitUntil("the user found", () -> find(people, erin[2]) != null);
        tap(people, erin[2]);
        PeopleMediaDetailActivity profile = follow(search, PeopleMediaDetailActivity.class);
        // The list comes with the profile, once it has been looked up by name.
        waitUntil("their posts", () -> profile.findViewById(R.id.people_post_rv) != null
                && !((SearchRepostMediaAdapter) ((RecyclerView) profile.findViewById(R.id.people_post_rv)).getAdapter()).getData().isEmpty());
        showing(profile.getWindow().getDecorView(), "@" + erin[2]);
        RecyclerView posts = profile.findViewById(R.id.people_post_rv);
        assertEquals("Fresh bread #bakery", ((SearchRepostMediaAdapter) posts.getAdapter()).getData().get(0).caption());
    }

    @Test
    public void theRepostHomeListsMentionsAndAnAlbumIsRepostedWithTheChosenMedia() throws Exception {
        String[] carol = author("carol@x.io");
        HomeActivity home = reposter("me3@x.io");
        // Carol's caption mentions the reposter's own username, which is what puts her post in the
        // repost home's mentions list.
        String me = AccountHelper.getCurrentPubliship().publisher.getSocialUsernameNoCheck();
        // Two media files make this post an album.
        publish(carol, "Thanks @" + me + " for the tips", "a.jpg", "b.jpg");
        create(home, home.getString(R.string.text_repost));
        PreSearchRepostActivity pre = follow(home, PreSearchRepostActivity.class);
        RecyclerView mentions = pre.findViewById(R.id.sr_recycler_view);
        waitUntil("the mentions", () -> !((SearchRepostMediaAdapter) mentions.getAdapter()).getData().isEmpty());
        List<String> captions = new ArrayList<>();
        for (Posted p : ((SearchRepostMediaAdapter) mentions.getAdapter()).getData()) captions.add(p.caption());
        // The mentions list must hold exactly this one post.
        assertEquals(List.of("Thanks @" + me + " for the tips"), captions);
        tap(row(mentions, 0).findViewById(R.id.iv_image));
        RepostDetailActivity detail = follow(pre, RepostDetailActivity.class);
        waitUntil("the media shown", () -> ((ViewSwitcher) detail.findViewById(R.id.view_switcher)).getCurrentView() != detail.findViewById(R.id.progress));
        tap(detail.findViewById(R.id.repost_detail_repost));
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), detail.getString(R.string.text_post));
        // For a post with several media, Post opens the album picker instead of the composer.
        waitUntil("the album", () -> shadowOf(detail).peekNextStartedActivity() != null);
        RepostDetailAlbumActivity album = follow(detail, RepostDetailAlbumActivity.class);
        RecyclerView items = album.findViewById(R.id.recycler_view);
        // Every media starts chosen, numbered in order; the first is left out.
        waitUntil("the album's media", () -> find(items, "2") != null);
        // The label "1" sits two levels inside its row, so the tap goes to the row. Deselecting
        // the first media renumbers the remaining one to 1, which is why "2" then disappears.
        tap(((View) find(items, "1").getParent().getParent()));
        waitUntil("one left", () -> find(items, "2") == null);
        tap(album.findViewById(R.id.toolbar), album.getString(R.string.toolbar_next));
        // peek does not consume the intent, so follow can still open the composer from it
        // afterwards.
        Posted chosen = shadowOf(album).peekNextStartedActivity().getParcelableExtra("flag_posted_data");
        assertEquals(1, chosen.medias.size());
        // Only the second file may remain. The URL is the failure message, so a wrong pick shows
        // which media was sent.
        assertTrue(chosen.medias.get(0).url, chosen.medias.get(0).url.endsWith("b.jpg"));
        SchedulePostInputActivity composer = follow(album, SchedulePostInputActivity.class);
        showing(composer.getWindow().getDecorView(), "Repost from @" + carol[2] + "\nThanks @" + me + " for the tips");
    }

    @Test
    public void theRepostDetailStillScrollsUpAndDownAfterItsPhotosAreSwiped() throws Exception {
        String[] dora = author("dora@x.io");
        HomeActivity home = reposter("me4@x.io");
        String me = AccountHelper.getCurrentPubliship().publisher.getSocialUsernameNoCheck();
        StringBuilder caption = new StringBuilder("Thanks @" + me + " for the trip");
        // Thirty extra caption lines make the detail taller than the screen, so it has room to
        // scroll. The assertion below checks that this holds.
        for (int day = 1; day <= 30; day++) caption.append("\nDay ").append(day).append(": a walk by the lake.");
        publish(dora, caption.toString(), "a.jpg", "b.jpg");
        create(home, home.getString(R.string.text_repost));
        PreSearchRepostActivity pre = follow(home, PreSearchRepostActivity.class);
        RecyclerView mentions = pre.findViewById(R.id.sr_recycler_view);
        waitUntil("the mentions", () -> !((SearchRepostMediaAdapter) mentions.getAdapter()).getData().isEmpty());
        tap(row(mentions, 0).findViewById(R.id.iv_image));
        RepostDetailActivity detail = follow(pre, RepostDetailActivity.class);
        waitUntil("the media shown", () -> ((ViewSwitcher) detail.findViewById(R.id.view_switcher)).getCurrentView() != detail.findViewById(R.id.progress));
        View photos = shown(detail.findViewById(R.id.layout_top_images));
        ScrollView scroll = detail.findViewById(R.id.scroll);
        assertTrue("the detail is taller than its screen", scroll.getChildAt(0).getHeight() > scroll.getHeight());

        // The user swipes to the album's second photo, then drags up on the photo to read the caption.
        drag(photos, 0.8f, 0.5f, 0.2f, 0.5f);
        ViewPager pager = photos.findViewById(R.id.viewpage);
        // Waits until the pager has settled exactly one page over, on item 1 with scrollX equal to
        // its width, so the next drag starts with no swipe still in flight.
        waitUntil("the second photo", () -> pager.getCurrentItem() == 1 && pager.getScrollX() == pager.getWidth());
        int before = scroll.getScrollY();
        // A drag upward from 80% to 30% of the photos' height. The scroll view's offset must grow,
        // so the pager must not keep the vertical gesture to itself.
        drag(photos, 0.5f, 0.8f, 0.5f, 0.3f);
        assertTrue("scrolled from " + before + " to " + scroll.getScrollY(), scroll.getScrollY() > before);
    }

    @Test
    @Config(shadows = VideoPostTest.TinyVideo.class)
    public void anIgtvVideoFromACopiedLinkIsCutToAPostVideo() throws Exception {
        String[] fay = author("fay@x.io");
        HomeActivity home = reposter("me6@x.io");
        // The video file is uploaded through UploadHelper2 to the test server's AWS API. The
        // returned key ties the post created next to this file.
        File file = new File(app().getFilesDir(), "talk.mp4");
        Files.write(file.toPath(), "tiny-video 1280 720 5000".getBytes(StandardCharsets.US_ASCII));
        FileData upload = new FileData();
        upload.filePath = file.getAbsolutePath();
        upload.isVideo = true;
        String key = UploadHelper2.uploadFile(upload, ApiService.get().retrofit().create(AwsApi.class), null).blockingFirst().key;
        // Creates the post as fay, passing fay[0] and fay[1] as call's last two arguments, the
        // second parsed as an int. The created post is then fetched by id to read its permalink.
        String made = call("POST", "api/v1/posts", "[{\"post_time\":\"2024-01-01T10:00:00+0000\",\"mode\":0,\"media_type\":222,\"title\":\"Studio talk\",\"caption\":\"A long talk\","
                + "\"medias\":[{\"key\":\"" + key + "\",\"type\":2,\"cover_url\":\"" + server.baseUrl() + "static/talk.jpg\"}]}]", fay[0], Integer.parseInt(fay[1]));
        String link = M.readTree(call("GET", "api/v1/posts/" + M.readTree(made).get(0).get("id").asInt(), null, fay[0], Integer.parseInt(fay[1]))).get("permalink").asText();

        // The user copies the IGTV video's link and opens the app again.
        ((ClipboardManager) app().getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("link", link));
        InPostApplication.checkCopyURL = true;
        HomeActivity again = launch(HomeActivity.class);
        waitUntil("the repost detail", () -> shadowOf(again).peekNextStartedActivity() != null);
        RepostDetailActivity detail = follow(again, RepostDetailActivity.class);
        waitUntil("the media shown", () -> ((ViewSwitcher) detail.findViewById(R.id.view_switcher)).getCurrentView() != detail.findViewById(R.id.progress));
        tap(detail.findViewById(R.id.repost_detail_repost));
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), detail.getString(R.string.text_post));
        waitUntil("the composer", () -> shadowOf(detail).peekNextStartedActivity() != null);
        Posted posted = shadowOf(detail).peekNextStartedActivity().getParcelableExtra("flag_posted_data");
        // The composer must receive media type 2, and the first media's URL must be a local path
        // whose bytes equal the uploaded file.
        assertEquals(2, posted.mediaType);
        assertEquals("tiny-video 1280 720 5000", new String(Files.readAllBytes(new File(posted.medias.get(0).url).toPath()), StandardCharsets.US_ASCII));
        follow(detail, SchedulePostInputActivity.class);
    }

    /** A finger dragged across the view from one point to another, given as parts of its width and height. */
    private static void drag(View v, float x0, float y0, float x1, float y1) {
        // Touch points are the view's window position plus fractions of its size. For a view at
        // (0, 200) of 1080x600, x0 0.8 and y0 0.5 give (864, 500). Events go to the root view so
        // that normal dispatch finds the target, as it would for a real finger.
        int[] at = new int[2];
        v.getLocationInWindow(at);
        View root = v.getRootView();
        long t = SystemClock.uptimeMillis();
        float fromX = at[0] + v.getWidth() * x0, fromY = at[1] + v.getHeight() * y0;
        float toX = at[0] + v.getWidth() * x1, toY = at[1] + v.getHeight() * y1;
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, fromY, 0));
        for (int i = 1; i <= 10; i++) {
            // Ten moves, 16 ms apart, step linearly toward the end. At i = 10 the fraction is 1,
            // so the last move lands exactly on the end point.
            root.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 16, MotionEvent.ACTION_MOVE, fromX + (toX - fromX) * i / 10, fromY + (toY - fromY) * i / 10, 0));
        }
        // The finger lifts at 176 ms, 16 ms after the last move at 160 ms, so the gesture reads as
        // one continuous drag.
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 176, MotionEvent.ACTION_UP, toX, toY, 0));
        // Idling the main looper lets work posted by the gesture run before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
