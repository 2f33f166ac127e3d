/*
 * Runs two paths through the Reel crop screen. The first test builds a published TikTok post under
 * an author account. As a second user it then follows the copied link's popup to the video
 * preview, picks Reel in the repost dialog, confirms the crop and cover screens, and checks that
 * the schedule screen's videoPath file holds the uploaded bytes. The second test opens the crop
 * screen directly on a file deleted before Next and expects an error dialog and no new screen.
 */
package com.evbevik.android.post.story;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.evbevik.android.post.R;
import com.evbevik.android.post.feature.ams.models.FileData;
import com.evbevik.android.post.feature.gallery.entity.MediaInfo;
import com.evbevik.android.post.bean.evbevik.EvbevikAccountBean;
import com.evbevik.android.post.feature.gallery.gpu.GPUVideoActivity1;
import com.evbevik.android.post.feature.home.HomeActivity;
import com.evbevik.android.post.feature.home.VideoPreviewActivity2;
import com.evbevik.android.post.feature.igtv.IGTVScheduleActivity;
import com.evbevik.android.post.feature.story.StoryCropActivity;
import com.evbevik.android.post.helper.UploadHelper2;
import com.evbevik.android.post.media.VideoPostTest;
import com.evbevik.android.post.network.ApiService;
import com.evbevik.android.post.network.api.AwsApi;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.afollestad.materialdialogs.MaterialDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;

/** A TikTok video from a copied link is reposted as a Reel: cropped, it reaches the schedule screen. */
@Config(shadows = VideoPostTest.TinyVideo.class)
public class VideoReelCropTest extends StoryTestBase {

    @Test
    public void copiedTikTokVideoIsCroppedAsAReel() throws Exception {
        // tiktokVideo overwrites the shared token and pid with the author's, so the reposting user
        // is signed in only after it returns.
        String link = tiktokVideo("tiktok.author@x.com", "tiny-video 720 1280 5000");

        instagramUser("reel.reposter@x.com");
        HomeActivity home = homeWithCopiedLink(link);
        // A single-element array lets the waitUntil lambda, which can only capture effectively
        // final locals, hand the found window to the tap that follows.
        View[] popup = new View[1];
        waitUntil("the copied link's popup", () -> (popup[0] = windowWith(link)) != null);
        tap(popup[0], link);
        // A non-null peekNextStartedActivity means the home screen has asked to start the next
        // screen; each later step waits the same way before following it.
        waitUntil("the TikTok video", () -> shadowOf(home).peekNextStartedActivity() != null);
        VideoPreviewActivity2 video = follow(home, VideoPreviewActivity2.class);

        tap(video.findViewById(R.id.vp_repost));
        // The Reel choice sits in the dialog the repost button opened, so the tap searches that
        // dialog's window for the text_reel string.
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), video.getString(R.string.text_reel));
        waitUntil("the crop screen", () -> shadowOf(video).peekNextStartedActivity() != null);
        StoryCropActivity crop = follow(video, StoryCropActivity.class);
        tap(crop.findViewById(R.id.tv_right));
        waitUntil("the cropped video's cover screen", () -> shadowOf(crop).peekNextStartedActivity() != null);
        GPUVideoActivity1 cover = follow(crop, GPUVideoActivity1.class);
        tap(cover.getWindow().getDecorView(), "Next");
        waitUntil("the schedule screen", () -> shadowOf(cover).peekNextStartedActivity() != null);
        IGTVScheduleActivity schedule = follow(cover, IGTVScheduleActivity.class);
        // The file named by the videoPath extra must hold exactly the text written as the TikTok
        // video, read back as US-ASCII; a changed or missing file fails here.
        assertEquals("tiny-video 720 1280 5000", new String(Files.readAllBytes(new File(schedule.getIntent().getStringExtra("videoPath")).toPath()), StandardCharsets.US_ASCII));
    }

    @Test
    public void aVideoGoneBeforeNextShowsAnErrorInsteadOfTheCoverScreen() throws Exception {
        instagramUser("reel.gone@x.com");
        File file = new File(app().getFilesDir(), "gone.mp4");
        Files.write(file.toPath(), "tiny-video 720 1280 5000".getBytes(StandardCharsets.US_ASCII));
        MediaInfo info = new MediaInfo("gone", Uri.fromFile(file), "video/*", null);
        info.scaleMode = 1;
        ArrayList<MediaInfo> infos = new ArrayList<>(Collections.singletonList(info));
        // The crop screen is built straight from a mediaInfos extra holding one MediaInfo,
        // skipping the home, preview and repost steps of the first test.
        StoryCropActivity crop = Robolectric.buildActivity(StoryCropActivity.class,
                new Intent(app(), StoryCropActivity.class).putParcelableArrayListExtra("mediaInfos", infos)).setup().get();
        // The file is deleted before Next is tapped, so the video cannot be cut.
        assertTrue(file.delete());
        tap(crop.findViewById(R.id.tv_right));
        // Waits for either outcome, a started screen or a MaterialDialog, so a wrong path fails on
        // the assertions below instead of timing out.
        waitUntil("the cut to end", () -> shadowOf(crop).peekNextStartedActivity() != null || ShadowDialog.getLatestDialog() instanceof MaterialDialog);
        assertNull(shadowOf(crop).peekNextStartedActivity());
        assertEquals(crop.getString(R.string.media_cannot_get_size), textOf(dialog().getContentView()));
    }

    /** A TikTok account publishes this video; its link. */
    private String tiktokVideo(String email, String video) throws Exception {
        EvbevikAccountBean author = signedIn(email);
        // The author's auth token becomes the shared token, so the calls below act as this
        // account.
        token = author.auth;
        // Binds a TikTok publisher to the author; the auth code is built from the email, so each
        // account sends its own.
        JsonNode bound = new ObjectMapper().readTree(call("POST", "api/v1/users/self/publiships/tiktok", "publisher_auth_code=code-" + email));
        // Reads publisher.id when the response nests it, else the top-level id:
        // {"publisher":{"id":5}} gives 5, {"id":7} gives 7, and with neither the pid is 0.
        pid = bound.path("publisher").path("id").asInt(bound.path("id").asInt());
        File file = new File(app().getFilesDir(), "tiktok.mp4");
        Files.write(file.toPath(), video.getBytes(StandardCharsets.US_ASCII));
        FileData data = new FileData();
        data.filePath = file.getAbsolutePath();
        data.isVideo = true;
        // Uploads the file through UploadHelper2 with an AwsApi made from the app's Retrofit;
        // blockingFirst waits for the first emission, whose key names the media in the post below.
        String key = UploadHelper2.uploadFile(data, ApiService.get().retrofit().create(AwsApi.class), null).blockingFirst().key;
        String made = json("POST", "api/v1/posts", "[{\"post_time\":\"2024-01-01T10:00:00+0000\",\"media_type\":2,\"medias\":[{\"key\":\"" + key + "\",\"type\":2}]}]");
        // The response is a JSON array whose first element holds the new post's id.
        int id = new ObjectMapper().readTree(made).get(0).get("id").asInt();
        // Its time has passed: the server's scheduler publishes it.
        return new ObjectMapper().readTree(call("GET", "api/v1/posts/" + id, null)).get("permalink").asText();
    }

    /** The shown window (a popup) whose texts hold this one. */
    private static View windowWith(String text) {
        try {
            // Root views of all windows, popups included, sit in WindowManagerGlobal's private
            // mViews list, which is read by reflection.
            Object global = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null);
            java.lang.reflect.Field views = global.getClass().getDeclaredField("mViews");
            views.setAccessible(true);
            // Iterates a copy so windows added or removed meanwhile do not disturb the loop; the
            // first shown root whose texts contain the string is returned.
            for (View root : new java.util.ArrayList<>((java.util.List<View>) views.get(global))) {
                if (root.isShown() && texts(root).contains(text)) return root;
            }
            return null;
        } catch (ReflectiveOperationException e) {
            // Reflection failures become an AssertionError, so the test fails with the cause
            // attached.
            throw new AssertionError(e);
        }
    }
}
