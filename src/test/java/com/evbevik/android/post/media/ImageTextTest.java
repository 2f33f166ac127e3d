/*
 * Drives the photo editor's text tool from a gallery photo to the text-input screen and back. It
 * types a caption, picks the text and background colours from one colour list, and checks the
 * three extras in the result intent against the app's palette. It then hands that result to the
 * editor.
 */
package com.evbevik.android.post.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.evbevik.android.post.R;
import com.evbevik.android.post.bean.MediaExtraData;
import com.evbevik.android.post.feature.gallery.gpu.GPUImageActivity;
import com.evbevik.android.post.feature.gallery.gpu.GPUImageActivityKt;
import com.evbevik.android.post.feature.gallery.gpu.TextInputActivity;
import com.evbevik.android.post.feature.home.HomeActivity;
import com.evbevik.android.post.utils.Utility;

import org.junit.Test;

import java.io.File;

/** The photo editor's text: written, with a text and a background colour picked, and handed back to the editor. */
public class ImageTextTest extends MediaTestBase {

    @Test
    public void textWithItsColoursIsHandedBackToTheEditor() throws Exception {
        // Phone.photo adds the photo at the top of the gallery, so it is the only entry the editor
        // can be given.
        File photo = Phone.photo("beach", Color.rgb(60, 120, 200), 400, 400);
        HomeActivity home = home("image.text@x.com");
        GPUImageActivityKt.filterImage(home, photo.getAbsolutePath(), new MediaExtraData(), false);
        GPUImageActivity editor = follow(home, GPUImageActivity.class);
        tap(editor.findViewById(R.id.image_tv_edit));
        tap(editor.findViewById(R.id.image_edit_text));
        TextInputActivity input = follow(editor, TextInputActivity.class);
        ((EditText) shown(input.findViewById(R.id.text_input_text))).setText("Sea you soon");
        RecyclerView colors = input.findViewById(R.id.text_input_fg_rv);
        tap(row(colors, 3));
        // The same colour list is reused: after "Background" is tapped, its next pick sets the
        // background colour instead of the text colour.
        tap(input.getWindow().getDecorView(), "Background");
        tap(row(colors, 5));
        tap(input.findViewById(R.id.text_input_ok));

        assertTrue(input.isFinishing());
        Intent result = shadowOf(input).getResultIntent();
        assertEquals("Sea you soon", result.getStringExtra("text"));
        // The palette entry is unboxed to int so that assertEquals compares numbers, not an
        // Integer with an int. Row 3 of the list must therefore match palette index 3.
        assertEquals((int) Utility.getInsColors().get(3), result.getIntExtra("foregroundColor", 0));
        assertEquals((int) Utility.getInsColors().get(5), result.getIntExtra("backgroundColor", 0));
        // The editor's result handling runs on the returned intent, so an exception there fails
        // the test.
        shadowOf(editor).receiveResult(input.getIntent(), shadowOf(input).getResultCode(), result);
    }
}
