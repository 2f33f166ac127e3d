/*
 * Robolectric tests of what happens when another app hands this one a photo, a video or text.
 * HandleShareActivity receives ACTION_SEND or ACTION_VIEW intents, and the tests tap Next and
 * check either the activity it starts or the dialog it shows. Native graphics mode makes image
 * decoding real, so the photo's crop is measured from actual pixels. The video tests run with the
 * VideoPostTest.TinyVideo shadow and write a short ASCII file as the shared video. Plain text goes
 * straight to SchedulePostInputActivity.
 */
package com.evbevik.android.post.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.graphics.drawable.BitmapDrawable;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.evbevik.android.post.AppTestBase;
import com.evbevik.android.post.R;
import com.evbevik.android.post.feature.gallery.HandleShareActivity;
import com.evbevik.android.post.feature.gallery.entity.MediaInfo;
import com.evbevik.android.post.feature.gallery.gpu.GPUImageActivity;
import com.evbevik.android.post.feature.schedulepost.SchedulePostInputActivity;
import com.evbevik.android.post.media.VideoPostTest;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.imageio.ImageIO;

/** Real image decoding, as the crop of a shared photo measures it. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShareTest extends AppTestBase {

    @Test
    public void sharedImageOpensTheImageEditorWithIt() throws Exception {
        instagramUser("share@example.com");
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "beach.png");
        // A 640 by 480 solid orange PNG, written into the app's cache directory, gives the share a
        // 4:3 photo to crop.
        BufferedImage image = new BufferedImage(640, 480, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.ORANGE);
        g.fillRect(0, 0, 640, 480);
        g.dispose();
        ImageIO.write(image, "png", photo);

        Intent send = new Intent(Intent.ACTION_SEND).setType("image/png").putExtra(Intent.EXTRA_STREAM, Uri.fromFile(photo));
        HandleShareActivity share = Robolectric.buildActivity(HandleShareActivity.class, send).setup().get();
        showing(share.getWindow().getDecorView(), share.getString(R.string.crop_your_photo));
        // The crop is measured from the photo once it has loaded, as a person waits to see it.
        ImageView preview = share.findViewById(R.id.gp_photo_view);
        // Waits for a loaded bitmap close to 4:3, measured as width*3 minus height*4. For 640x480
        // that is 1920 - 1920 = 0. A scaled 643x480 gives 1929 - 1920 = 9, still under the
        // tolerance of 12. Tapping Next before this would crop from an image that is not there
        // yet.
        waitUntil("the photo to load", () -> preview.getDrawable() instanceof BitmapDrawable
                && Math.abs(((BitmapDrawable) preview.getDrawable()).getBitmap().getWidth() * 3 - ((BitmapDrawable) preview.getDrawable()).getBitmap().getHeight() * 4) < 12);
        tap(share.getWindow().getDecorView(), share.getString(R.string.share_next));
        // The editor is started after the crop finishes, not at once. peek polls without
        // consuming, and getNextStartedActivity then takes the intent.
        waitUntil("the image editor", () -> shadowOf(share).peekNextStartedActivity() != null);
        Intent editor = shadowOf(share).getNextStartedActivity();
        assertEquals(GPUImageActivity.class.getName(), editor.getComponent().getClassName());
        // The MediaInfo under "flag_data" must carry the shared URI unchanged and a crop file that
        // was actually written, so its length is above zero.
        MediaInfo media = (MediaInfo) editor.getParcelableExtra("flag_data");
        assertEquals(Uri.fromFile(photo), media.mUri);
        assertTrue(new File(media.mPathCrop).length() > 0);
        // Setting up the editor with that intent checks that it opens on the extras the share
        // produced.
        Robolectric.buildActivity(GPUImageActivity.class, editor).setup();
    }

    @Test
    @Config(shadows = VideoPostTest.TinyVideo.class)
    public void aSharedVideoCutForTheEditorStillFitsWhenReturnedTo() throws Exception {
        instagramUser("sharevideo@example.com");
        File video = new File(RuntimeEnvironment.getApplication().getCacheDir(), "walk.mp4");
        Files.write(video.toPath(), "tiny-video 720 1280 6000".getBytes(StandardCharsets.US_ASCII));
        Intent send = new Intent(Intent.ACTION_SEND).setType("video/mp4").putExtra(Intent.EXTRA_STREAM, Uri.fromFile(video));
        // The controller is kept so that the lifecycle can be driven again after Next.
        ActivityController<HandleShareActivity> controller = Robolectric.buildActivity(HandleShareActivity.class, send).setup();
        HandleShareActivity share = controller.get();
        tap(share.getWindow().getDecorView(), share.getString(R.string.share_next));
        waitUntil("the video editor", () -> shadowOf(share).peekNextStartedActivity() != null);
        // Back from the editor, the whole video is fitted into the preview.
        controller.pause().stop().restart().start().resume();
        tap(share.findViewById(R.id.gallery_button_scale));
        ViewGroup preview = share.findViewById(R.id.gp_movie_wrapper);
        assertEquals(1, preview.getChildCount());
        // After scaling, the preview wrapper must hold a single child whose layout is taller than
        // it is wide.
        assertTrue(preview.getLayoutParams().width < preview.getLayoutParams().height);
    }

    @Test
    @Config(shadows = VideoPostTest.TinyVideo.class)
    public void aSharedVideoGoneBeforeNextShowsAnErrorInsteadOfTheEditor() throws Exception {
        instagramUser("sharegone@example.com");
        File video = new File(RuntimeEnvironment.getApplication().getCacheDir(), "gone.mp4");
        Files.write(video.toPath(), "tiny-video 720 1280 6000".getBytes(StandardCharsets.US_ASCII));
        Intent send = new Intent(Intent.ACTION_SEND).setType("video/mp4").putExtra(Intent.EXTRA_STREAM, Uri.fromFile(video));
        HandleShareActivity share = Robolectric.buildActivity(HandleShareActivity.class, send).setup().get();
        // The sharing app takes its file back before Next is tapped, so the video cannot be cut.
        assertTrue(video.delete());
        tap(share.getWindow().getDecorView(), share.getString(R.string.share_next));
        // Waits for either outcome, so a wrong result fails on the assertions below rather than by
        // timing out.
        waitUntil("the cut to end", () -> shadowOf(share).peekNextStartedActivity() != null || ShadowDialog.getLatestDialog() instanceof MaterialDialog);
        assertNull(shadowOf(share).peekNextStartedActivity());
        assertEquals(share.getString(R.string.media_cannot_get_size), textOf(dialog().getContentView()));
    }

    @Test
    public void anOpenWithoutASharedFileSaysSoAndCloses() {
        // ACTION_VIEW with no stream extra means there is no file. The activity must show
        // file_not_exist, and its positive button must finish the activity.
        HandleShareActivity share = Robolectric.buildActivity(HandleShareActivity.class, new Intent(Intent.ACTION_VIEW)).setup().get();
        MaterialDialog note = dialog();
        assertEquals(share.getString(R.string.file_not_exist), textOf(note.getContentView()));
        tap(note.getActionButton(DialogAction.POSITIVE));
        assertTrue(share.isFinishing());
    }

    @Test
    public void sharedTextLandsInTheComposersCaption() throws Exception {
        instagramUser("sharetext@example.com");
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "Fresh beans roasted this morning");
        // The composer is started directly with the share intent, and EXTRA_TEXT must appear in
        // its caption field.
        SchedulePostInputActivity composer = Robolectric.buildActivity(SchedulePostInputActivity.class, send).setup().get();
        assertEquals("Fresh beans roasted this morning", textOf(composer.findViewById(R.id.schedule_input_content_et)));
    }
}
