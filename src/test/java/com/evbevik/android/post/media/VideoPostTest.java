/*
 * Takes a video from the phone's gallery through the cover screen, a preview player and the
 * schedule screen. It then checks what was scheduled: the media type, the title, the cover offset,
 * the uploaded video's bytes and the cover image's colours. TinyVideo replaces the platform's
 * metadata retriever for the whole class. The app's reads of size, duration and frames from any
 * file that starts with the tiny-video header get made-up but predictable answers, and other files
 * get null. The cover checks rely on its red-then-blue frames, which are read through middle and
 * blue.
 */
package com.evbevik.android.post.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import com.evbevik.android.post.R;
import com.evbevik.android.post.feature.gallery.entity.MediaInfo;
import com.evbevik.android.post.feature.gallery.gpu.GPUVideoActivity1;
import com.evbevik.android.post.feature.gallery.gpu.VideoPreviewActivity;
import com.evbevik.android.post.feature.home.HomeActivity;
import com.evbevik.android.post.feature.igtv.IGTVScheduleActivity;
import com.evbevik.android.post.feature.igtv.IGTVTitleInputActivity;
import com.evbevik.android.post.feature.story.StoryGalleryActivity;
import com.fasterxml.jackson.databind.JsonNode;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.IOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** A paid user with Instagram connected makes a Reel: the phone's video gets a cover frame and is scheduled. */
@Config(shadows = VideoPostTest.TinyVideo.class)
public class VideoPostTest extends MediaTestBase {

    /**
     * The phone's video decoder for the test's tiny video files ("tiny-video width height ms"), and
     * for any copy of one: a 30 fps video whose frames are red in the first half and blue after.
     * Read by content, since the app cuts and filters the video into files of new names.
     */
    @Implements(MediaMetadataRetriever.class)
    public static class TinyVideo {
        /**
         * The header's fields after splitting: tag, width, height and duration in ms. This is null
         * when the last source did not start with the header, and then every query below returns
         * null.
         */
        private String[] video;

        private void read(InputStream in) throws IOException {
            // Only the first 64 bytes are read, which is enough for the header; a shorter file
            // gives all its bytes. trim drops trailing whitespace so that the last field parses as
            // a number.
            String text = new String(in.readNBytes(64), StandardCharsets.US_ASCII);
            video = text.startsWith("tiny-video ") ? text.trim().split(" ") : null;
        }

        @Implementation
        protected void setDataSource(String path) throws IOException {
            try (InputStream in = new FileInputStream(path)) {
                read(in);
            }
        }

        @Implementation
        protected void setDataSource(FileDescriptor fd, long offset, long length) throws IOException {
            // The stream is read from the descriptor's current position, and offset and length
            // play no part.
            read(new FileInputStream(fd));
        }

        @Implementation
        protected String extractMetadata(int key) {
            if (video == null) return null;
            switch (key) {
                case MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH: return video[1];
                case MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT: return video[2];
                case MediaMetadataRetriever.METADATA_KEY_DURATION: return video[3];
                // The rotation reported is always 0.
                case MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION: return "0";
                // Frames are counted at 30 per second, so a 6000 ms video reports 6000 * 30 / 1000
                // = 180.
                case MediaMetadataRetriever.METADATA_KEY_VIDEO_FRAME_COUNT: return String.valueOf(Long.parseLong(video[3]) * 30 / 1000);
                default: return null;
            }
        }

        @Implementation
        protected Bitmap getFrameAtTime(long timeUs, int option) {
            if (video == null) return null;
            // Frames are a tenth of the stated size in each direction, so 720x1280 gives 72x128.
            Bitmap frame = Bitmap.createBitmap(Integer.parseInt(video[1]) / 10, Integer.parseInt(video[2]) / 10, Bitmap.Config.ARGB_8888);
            // timeUs is in microseconds; divided by 1000 it is compared in milliseconds with half
            // the duration. For 6000 ms, a frame before 3000 ms is red and one at or after 3000 ms
            // is blue.
            frame.eraseColor(timeUs / 1000 < Long.parseLong(video[3]) / 2 ? Color.RED : Color.BLUE);
            return frame;
        }

        @Implementation
        protected Bitmap getFrameAtTime(long timeUs, int option, MediaMetadataRetriever.BitmapParams params) {
            // The params are ignored, so this overload answers exactly as the two-argument one
            // does.
            return getFrameAtTime(timeUs, option);
        }
    }

    @Test
    public void videoGetsACoverFrameAndIsScheduledAsAVideoPost() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "DCIM/sunset.mp4");
        file.getParentFile().mkdirs();
        // The header gives 720 by 1280 and 6000 ms, and the same duration is given to the phone's
        // media list.
        Files.write(file.toPath(), "tiny-video 720 1280 6000".getBytes(StandardCharsets.US_ASCII));
        Phone.add(file, "video/mp4", 6000L);
        HomeActivity home = home("video-post-1@x.com");
        create(home, "Reel");
        StoryGalleryActivity gallery = follow(home, StoryGalleryActivity.class);
        RecyclerView grid = gallery.findViewById(R.id.recycler_view);
        // The gallery is expected to hold exactly one item, the video.
        waitUntil("the gallery", () -> grid.getAdapter().getItemCount() == 1);
        tap(row(grid, 0));
        tap(gallery.getWindow().getDecorView(), "Next");
        waitUntil("the cover screen", () -> shadowOf(gallery).peekNextStartedActivity() != null);
        GPUVideoActivity1 cover = follow(gallery, GPUVideoActivity1.class);

        // The first frame is the cover until a frame late in the strip is touched.
        ImageView preview = cover.findViewById(R.id.gpu_video_cover_preview);
        // The cover starts on the first frame, which is red, so blue returns a negative value.
        assertTrue(blue(((BitmapDrawable) preview.getDrawable()).getBitmap()) < 0);
        // Touching 90% of the way across the strip picks a late frame in the blue half. The
        // scheduled cover_offset below checks which frame was chosen.
        touch(cover.findViewById(R.id.coverBg), 0.9f, 0.5f);
        waitUntil("the chosen frame", () -> blue(((BitmapDrawable) preview.getDrawable()).getBitmap()) > 0);
        // A filter that turns the hue by 30 degrees: the blue frame turns a little green.
        tap(cover.findViewById(R.id.tv_filter));
        tap(row(cover.findViewById(R.id.gpu_video_recycler_view), 10));
        // The filter is expected to show on the preview as soon as the tap returns, with no wait.
        assertTrue(Color.green(middle(((BitmapDrawable) preview.getDrawable()).getBitmap())) > 25);
        // The preview plays the video.
        tap(preview);
        // The cover screen's intent carries a MediaInfo under "flag_data", and its cutPath is the
        // file the player opens. The shadow player is told that this file lasts 6000 ms before the
        // player is followed.
        String video = ((MediaInfo) cover.getIntent().getParcelableExtra("flag_data")).cutPath;
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(cover, Uri.fromFile(new File(video))), new ShadowMediaPlayer.MediaInfo(6000, 0));
        VideoPreviewActivity player = follow(cover, VideoPreviewActivity.class);
        // The seek bar's maximum reaching 6000 shows that the player read the registered duration.
        waitUntil("the video playing", () -> ((SeekBar) player.findViewById(R.id.vp_time_seekBar)).getMax() == 6000);
        // Closing the player leaves the cover screen in front, ready for Next.
        player.finish();
        tap(cover.getWindow().getDecorView(), "Next");
        waitUntil("the schedule screen", () -> shadowOf(cover).peekNextStartedActivity() != null);
        IGTVScheduleActivity schedule = follow(cover, IGTVScheduleActivity.class);

        tap(schedule.findViewById(R.id.igtv_title));
        IGTVTitleInputActivity title = follow(schedule, IGTVTitleInputActivity.class);
        type(title.findViewById(R.id.caption_input_content), "Sunset reel");
        tap(title.findViewById(R.id.tv_right));
        returnResult(schedule, title);
        // The title typed on the input screen must appear on the schedule screen once its result
        // is returned.
        assertEquals("Sunset reel", textOf(schedule.findViewById(R.id.igtv_title)));
        tap(schedule.getWindow().getDecorView(), "Upload");
        runUploads(1);

        JsonNode post = scheduled().get(0);
        assertEquals(222, post.get("media_type").asInt());
        assertEquals("Sunset reel", post.get("title").asText());
        JsonNode media = post.get("medias").get(0);
        assertEquals(5990, media.get("cover_offset").asInt()); // the touched frame, 10 ms before the end
        try (InputStream in = new URL(media.get("url").asText()).openStream()) {
            // The bytes sent are exactly the header written at the start, so the video's content
            // reaches the upload unchanged.
            assertEquals("tiny-video 720 1280 6000", new String(in.readAllBytes(), StandardCharsets.US_ASCII));
        }
        // The cover sent is the chosen (blue) frame with the filter.
        int p = middle(BitmapFactory.decodeStream(new URL(media.get("cover_url").asText()).openStream()));
        // Blue being over red by more than 100 shows the blue frame was used, and green above 25
        // shows the filter was applied.
        assertTrue(Color.blue(p) > Color.red(p) + 100 && Color.green(p) > 25);
    }

    private static int middle(Bitmap b) {
        // Integer halves of the size are used, so a 72x128 frame gives the pixel at (36, 64).
        return b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
    }

    /** How much bluer than red the picture's middle is (JPEG shifts colours a little). */
    private static int blue(Bitmap b) {
        // For a pure red frame this is 0 - 255 = -255, and for a pure blue frame it is 255 - 0 =
        // 255.
        return Color.blue(middle(b)) - Color.red(middle(b));
    }
}
