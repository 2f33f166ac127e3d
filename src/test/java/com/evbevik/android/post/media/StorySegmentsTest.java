/*
 * Opens the story editor straight from home with a list of media built in the test, skipping the
 * gallery. The first test checks that, in a two-photo story, a segment picked from the editor's
 * strip can be deleted. The second checks that, in a two-video story, each pager page has its own
 * video view bound to its own file, and that the first page plays when asked. Both tests wait for
 * the editor's switcher to show its images view before relying on the editor's views.
 */
package com.evbevik.android.post.media;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.view.View;
import android.widget.VideoView;
import android.widget.ViewSwitcher;

import androidx.recyclerview.widget.RecyclerView;

import com.evbevik.android.post.R;
import com.evbevik.android.post.bean.Media;
import com.evbevik.android.post.feature.home.HomeActivity;
import com.evbevik.android.post.feature.story.StoryEditActivity;
import com.evbevik.android.post.feature.story.adapter.VideoSegmentAdapter;

import org.junit.Test;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

/** A story of two photos: the editor's strip of segments switches between them, and removes the one tapped twice. */
public class StorySegmentsTest extends MediaTestBase {

    @Test
    public void segmentIsPickedAndRemoved() throws Exception {
        // The segment thumbnails are cropped on Glide's threads; native graphics' buffer classes are
        // looked up once, and only the main thread can find them.
        android.graphics.Bitmap.createBitmap(2, 2, android.graphics.Bitmap.Config.ARGB_8888).copyPixelsToBuffer(java.nio.ByteBuffer.allocate(16));
        ArrayList<Media> medias = new ArrayList<>();
        // Two photos of the same size but different colours, so the two segments can be told
        // apart.
        for (File photo : new File[]{Phone.photo("one", Color.RED, 300, 500), Phone.photo("two", Color.BLUE, 300, 500)}) {
            // Each photo's path is passed as both of the media's first two arguments.
            medias.add(new Media(photo.getAbsolutePath(), photo.getAbsolutePath(), 1));
        }
        HomeActivity home = home("segments@x.com");
        // The same flags, 0 and 6692 are passed as in the other story tests of this package.
        StoryEditActivity.startPage(home, medias, false, false, false, 0, 6692);
        StoryEditActivity editor = follow(home, StoryEditActivity.class);
        waitUntil("the story photos", () -> ((ViewSwitcher) editor.findViewById(R.id.story_edit_switcher)).getCurrentView().getId() == R.id.story_edit_images);
        RecyclerView segments = editor.findViewById(R.id.story_edit_segments);
        // Index 1 is the second photo. The row is looked up again for the second tap rather than
        // reusing the view found for the first.
        tap(row(segments, 1).findViewById(R.id.segment_iv));
        tap(row(segments, 1).findViewById(R.id.segment_iv));
        tap(editor.findViewById(R.id.story_edit_segment_delete));
        // The adapter's data shrinks from 2 items to 1 once the removal has gone through. The wait
        // allows for this to happen after the tap returns.
        waitUntil("one segment left", () -> ((VideoSegmentAdapter) segments.getAdapter()).getData().size() == 1);
    }

    @Test
    public void eachVideoSegmentPlaysOnItsOwnPage() throws Exception {
        ArrayList<Media> medias = new ArrayList<>();
        for (String name : new String[]{"first", "second"}) {
            // Each "video" is a short text file, not a real video. The checks below look only at
            // the URI each view is given and at whether it is playing.
            File video = new File(app().getFilesDir(), name + ".mp4");
            Files.write(video.toPath(), ("ftypmp42 " + name).getBytes());
            // Each video's second path is a photo of its own.
            medias.add(new Media(video.getAbsolutePath(), Phone.photo(name, Color.RED, 300, 500).getAbsolutePath(), 2));
        }
        HomeActivity home = home("video.segments@x.com");
        StoryEditActivity.startPage(home, medias, false, false, false, 0, 6692);
        StoryEditActivity editor = follow(home, StoryEditActivity.class);
        View pager = editor.findViewById(R.id.viewpage);
        // Pages are found by tags 0 and 1, each medium's position in the list, so each view can be
        // matched to its file.
        VideoView first = pager.findViewWithTag(0).findViewById(R.id.video_view);
        VideoView second = pager.findViewWithTag(1).findViewById(R.id.video_view);
        waitUntil("both videos loaded", () -> shadowOf(first).getVideoURIString() != null && shadowOf(second).getVideoURIString() != null
                && ((ViewSwitcher) editor.findViewById(R.id.story_edit_switcher)).getCurrentView().getId() == R.id.story_edit_images);
        // The failure message is the URI itself, so a mismatch shows which file the page received.
        assertTrue(shadowOf(first).getVideoURIString(), shadowOf(first).getVideoURIString().endsWith("first.mp4"));
        assertTrue(shadowOf(second).getVideoURIString(), shadowOf(second).getVideoURIString().endsWith("second.mp4"));
        tap(pager.findViewWithTag(0).findViewById(R.id.video_play));
        // The play button is expected to start the first view at once, with no wait before this
        // check.
        assertTrue(first.isPlaying());
    }
}
