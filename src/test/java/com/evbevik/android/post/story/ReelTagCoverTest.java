/*
 * A paid user with Instagram connected opens the reel schedule screen with a file named reel.mp4,
 * a 360x640 magenta cover and a duration of 5000. The test taps the reel's tag-people button and,
 * on the tag screen, waits for the picture to be set. It then compares on-screen positions: the
 * video mark must lie wholly inside the tag layout's rectangle.
 */
package com.evbevik.android.post.story;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import com.evbevik.android.post.R;
import com.evbevik.android.post.feature.home.HomeActivity;
import com.evbevik.android.post.feature.igtv.IGTVScheduleActivity;
import com.evbevik.android.post.feature.tag.TagPeopleActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.nio.file.Files;

/** Tagging people on a reel: the tag screen shows the video's cover with the video mark on it (item_viewpager_photoview_image). */
public class ReelTagCoverTest extends StoryTestBase {

    @Test
    public void reelCoverIsShownToTagWithItsVideoMark() throws Exception {
        instagramUser("reel.tags@x.com");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, new Intent().putExtra("publisherId", pid)).setup().get();
        File video = new File(app().getFilesDir(), "reel.mp4");
        Files.write(video.toPath(), "a reel".getBytes());
        String cover = photo("reel-cover", Color.MAGENTA, 360, 640);
        // As the video cover screen opens it (GPUVideoActivity1).
        IGTVScheduleActivity.startPage(home, 1, video.getAbsolutePath(), cover, 5000, false, null, null, null, false, false);
        IGTVScheduleActivity schedule = follow(home, IGTVScheduleActivity.class);

        tap(schedule.findViewById(R.id.reel_tag_people));
        TagPeopleActivity tags = follow(schedule, TagPeopleActivity.class);
        // The wait needs a drawable with a positive intrinsic width, so a decoded picture has been
        // set and not just an empty view.
        waitUntil("the cover to tag", () -> {
            ImageView image = tags.findViewById(R.id.tag_image);
            return image != null && image.getDrawable() != null && image.getDrawable().getIntrinsicWidth() > 0;
        });
        View page = shown(tags.findViewById(R.id.tag_people_tagLayout));
        View mark = shown(tags.findViewById(R.id.video_icon));
        // p and m take the screen positions of the layout and the mark. Containment is checked on
        // all four edges; for example, the mark's right edge m[0] + its width may not pass the
        // layout's p[0] + its width.
        int[] p = new int[2], m = new int[2];
        page.getLocationOnScreen(p);
        mark.getLocationOnScreen(m);
        assertTrue(m[0] >= p[0] && m[1] >= p[1] && m[0] + mark.getWidth() <= p[0] + page.getWidth() && m[1] + mark.getHeight() <= p[1] + page.getHeight());
    }
}
