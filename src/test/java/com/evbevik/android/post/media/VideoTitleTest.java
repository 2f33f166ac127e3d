/*
 * Drives the reel flow through the app's screens under Robolectric, with the VideoPostTest video
 * shadow in place and one small file registered through Phone as the gallery's video. Each test
 * follows the gallery, cover and schedule screens in turn, polling for each started activity
 * before following it. Results of the title screen are handed back to its caller by the test
 * itself. One test checks that a title picked from the server-side history reaches the uploaded
 * post; the other that a title edited on a reopened draft is stored in Realm when leaving with
 * back.
 */
package com.evbevik.android.post.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;


import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.evbevik.android.post.R;
import com.evbevik.android.post.helper.AccountHelper;
import com.evbevik.android.post.bean.DraftBean;
import com.evbevik.android.post.bean.IGTVTitleData;
import com.evbevik.android.post.feature.gallery.ManageDraftActivity;
import com.evbevik.android.post.feature.gallery.gpu.GPUVideoActivity1;
import com.evbevik.android.post.feature.home.HomeActivity;
import com.evbevik.android.post.feature.igtv.IGTVScheduleActivity;
import com.evbevik.android.post.feature.igtv.IGTVTitleInputActivity;
import com.evbevik.android.post.feature.story.StoryGalleryActivity;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import io.realm.Realm;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

@Config(shadows = VideoPostTest.TinyVideo.class)
public class VideoTitleTest extends MediaTestBase {

    /**
     * Runs both before and after each test, so images cached by one test are never seen by the
     * next, whatever order the tests run in.
     */
    @Before
    @After
    public void emptyImageCache() throws InterruptedException {
        BulkTest.clearImageCache();
    }

    @Test
    public void titlePickedFromTheHistoryListIsTheVideoPostsTitle() throws Exception {
        File video = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "DCIM/sunset.mp4");
        video.getParentFile().mkdirs();
        // The file holds plain ASCII text, and its last number is the same value passed to
        // Phone.add on the next line.
        Files.write(video.toPath(), "tiny-video 720 1280 6000".getBytes(StandardCharsets.US_ASCII));
        Phone.add(video, "video/mp4", 6000);
        // The screen returned here is not used; the HomeActivity launched further down, after the
        // history exists on the server, is the one the flow starts from.
        home("video-title@x.com");
        // Two titles used before are in the account's history on the server; the app reads them on its next start.
        String token = AccountHelper.getEvbevikAccount().auth;
        // The first publiship id in the server's profile response for this user; both history
        // titles are stored under it.
        int publiship = new ObjectMapper().readTree(call("GET", "api/v1/users/self", null, token)).get("publiships").get(0).get("id").asInt();
        for (String title : new String[]{"Morning run", "Sunset reel"}) {
            // The body is form-encoded, so spaces in each title are sent as '+'.
            call("POST", "api/v1/users/self/publiships/" + publiship + "/user_content", "content_type=3&is_history=true&content=" + title.replace(' ', '+'), token);
        }
        HomeActivity home = launch(HomeActivity.class);
        // Counts only IGTVTitleData rows of type 1 in Realm; the title screen opened later lists
        // them, so both must be synced first.
        waitUntil("the title history", () -> Realm.getDefaultInstance().where(IGTVTitleData.class).equalTo("type", 1).findAll().size() == 2);

        create(home, "Reel");
        StoryGalleryActivity gallery = follow(home, StoryGalleryActivity.class);
        StoryLinkTest.pickOnly(gallery);
        tap(gallery.getWindow().getDecorView(), "Next");
        // The cover screen is not started at once after the tap, so the test polls for a started
        // intent before following it.
        waitUntil("the cover screen", () -> shadowOf(gallery).peekNextStartedActivity() != null);
        GPUVideoActivity1 cover = follow(gallery, GPUVideoActivity1.class);
        tap(cover.getWindow().getDecorView(), "Next");
        waitUntil("the schedule screen", () -> shadowOf(cover).peekNextStartedActivity() != null);
        IGTVScheduleActivity schedule = follow(cover, IGTVScheduleActivity.class);

        tap(schedule.findViewById(R.id.igtv_title));
        IGTVTitleInputActivity titles = follow(schedule, IGTVTitleInputActivity.class);
        // The history list lives in the first page of the ViewPager, reached through its child at
        // index 0.
        ViewPager pages = shown(titles.findViewById(R.id.caption_input_vp));
        RecyclerView history = pages.getChildAt(0).findViewById(R.id.recycler_view);
        // containsAll checks membership only, so the order in which the two titles are listed does
        // not matter.
        waitUntil("two titles listed", () -> texts(history).containsAll(java.util.List.of("Sunset reel", "Morning run")));
        shown(find(history, "Sunset reel"));
        tap(history, "Morning run");
        // Tapping a history row fills the input field with that title.
        assertEquals("Morning run", textOf(titles.findViewById(R.id.caption_input_content)));
        tap(titles.getWindow().getDecorView(), titles.getString(R.string.text_save));
        // Robolectric does not hand a finished activity's result back to its caller, so the title
        // screen's result code and intent are passed to the schedule screen here.
        shadowOf(schedule).receiveResult(titles.getIntent(), shadowOf(titles).getResultCode(), shadowOf(titles).getResultIntent());
        assertEquals("Morning run", textOf(schedule.findViewById(R.id.igtv_title)));
        tap(schedule.getWindow().getDecorView(), schedule.getString(R.string.text_upload));
        // Polls until the app has started a service for the upload; only then is runUploads(1)
        // called.
        waitUntil("the upload queue", () -> shadowOf(app()).peekNextStartedService() != null);
        runUploads(1);

        JsonNode post = scheduled().get(0);
        // The first scheduled post on the server must have media type 222 and the picked title,
        // not the other history entry.
        assertEquals(222, post.get("media_type").asInt());
        assertEquals("Morning run", post.get("title").asText());
    }

    @Test
    public void aTitleChangedOnAVideoDraftIsSavedOnBack() throws Exception {
        File video = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "DCIM/sunset.mp4");
        video.getParentFile().mkdirs();
        Files.write(video.toPath(), "tiny-video 720 1280 6000".getBytes(StandardCharsets.US_ASCII));
        Phone.add(video, "video/mp4", 6000);
        HomeActivity home = home("video-title-draft@x.com");
        create(home, "Reel");
        StoryGalleryActivity gallery = follow(home, StoryGalleryActivity.class);
        StoryLinkTest.pickOnly(gallery);
        tap(gallery.getWindow().getDecorView(), "Next");
        waitUntil("the cover screen", () -> shadowOf(gallery).peekNextStartedActivity() != null);
        GPUVideoActivity1 cover = follow(gallery, GPUVideoActivity1.class);
        tap(cover.getWindow().getDecorView(), "Next");
        waitUntil("the schedule screen", () -> shadowOf(cover).peekNextStartedActivity() != null);
        IGTVScheduleActivity schedule = follow(cover, IGTVScheduleActivity.class);
        // Back on the schedule screen followed by the confirmation is how the draft read below
        // comes to exist.
        schedule.onBackPressed();
        confirm();

        // The draft reopens from the drafts of videos; only its title is changed, then back.
        ManageDraftActivity.startPage(home, 5, false);
        ManageDraftActivity drafts = follow(home, ManageDraftActivity.class);
        // Row 0 is the only draft, since this test made just one.
        tap(row(drafts.findViewById(R.id.manage_draft_rv), 0));
        IGTVScheduleActivity reopened = follow(drafts, IGTVScheduleActivity.class);
        tap(reopened.findViewById(R.id.igtv_title));
        IGTVTitleInputActivity title = follow(reopened, IGTVTitleInputActivity.class);
        type(title.findViewById(R.id.caption_input_content), "Sunset reel");
        tap(title.findViewById(R.id.tv_right));
        // Hands the title screen's result to the reopened schedule screen, which Robolectric does
        // not do by itself.
        returnResult(reopened, title);
        reopened.onBackPressed();
        // Back must finish the reopened screen, and the title change is expected to be saved as
        // part of that.
        assertTrue(reopened.isFinishing());
        // findFirst relies on this test's single DraftBean; the title is read from its first
        // DDItem.
        DraftBean draft = Realm.getDefaultInstance().where(DraftBean.class).findFirst();
        assertEquals("Sunset reel", draft.getDdItems().get(0).getTitle());
    }
}
