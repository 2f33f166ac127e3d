package com.evbevik.android.post.media;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.evbevik.android.post.AppTestBase;
import org.robolectric.RuntimeEnvironment;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The phone's side of the media tests: its gallery (MediaStore, which Robolectric does not have)
 * as a provider of the "media" authority that lists the files a test puts there, and the taps.
 */
public class Phone extends ContentProvider {

    private static final List<Object[]> rows = new ArrayList<>();
    /** Ids go on across tests, as a phone's do, so that no cache keyed by a content address shows another test's photo. */
    private static long nextId = 1;

    /** Clears the gallery and installs it for this test. */
    public static void gallery() {
        rows.clear();
        Robolectric.setupContentProvider(Phone.class, "media");
    }

    /** An image made in code and put in the gallery, newest first. */
    public static File photo(String name, int color, int width, int height) throws Exception {
        File dir = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "DCIM");
        dir.mkdirs();
        File file = new File(dir, name + ".png");
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        add(file, "image/png", 0);
        return file;
    }

    /** A file put in the gallery under the given type (a video with its duration in ms). */
    public static void add(File file, String mime, long duration) {
        rows.add(0, new Object[]{nextId++, file.getName(), System.currentTimeMillis() / 1000 + rows.size(),
                mime, file.length(), duration, 7L, "Camera", mime.startsWith("video") ? 3 : 1, file.getAbsolutePath()});
    }

    private static final String[] COLUMNS = {MediaStore.Files.FileColumns._ID, MediaStore.Files.FileColumns.DISPLAY_NAME,
            MediaStore.Files.FileColumns.DATE_ADDED, MediaStore.Files.FileColumns.MIME_TYPE, MediaStore.Files.FileColumns.SIZE,
            MediaStore.Video.Media.DURATION, MediaStore.Files.FileColumns.BUCKET_ID, MediaStore.Files.FileColumns.BUCKET_DISPLAY_NAME,
            MediaStore.Files.FileColumns.MEDIA_TYPE, MediaStore.Files.FileColumns.DATA};

    private static Object[] row(Uri uri) throws FileNotFoundException {
        for (Object[] r : rows) {
            if (String.valueOf(r[0]).equals(uri.getLastPathSegment())) return r;
        }
        throw new FileNotFoundException(uri.toString());
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
        String[] cols = projection != null ? projection : COLUMNS;
        MatrixCursor cursor = new MatrixCursor(cols);
        boolean imagesOnly = selection != null && !selection.contains("=" + MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO)
                && selection.contains(MediaStore.Files.FileColumns.MEDIA_TYPE);
        String one = uri.getLastPathSegment();
        for (Object[] r : rows) {
            if (imagesOnly && (int) r[8] != 1) continue;
            if (one != null && one.matches("\\d+") && !one.equals(String.valueOf(r[0]))) continue;
            Object[] out = new Object[cols.length];
            for (int i = 0; i < cols.length; i++) {
                for (int j = 0; j < COLUMNS.length; j++) if (COLUMNS[j].equals(cols[i])) out[i] = r[j];
            }
            cursor.addRow(out);
        }
        return cursor;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        return ParcelFileDescriptor.open(new File((String) row(uri)[9]), ParcelFileDescriptor.MODE_READ_ONLY);
    }

    @Override
    public String getType(Uri uri) {
        try {
            return (String) row(uri)[3];
        } catch (FileNotFoundException e) {
            return null;
        }
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }

    // The taps of the media tests that call them by this name.

    public static void tapRow(RecyclerView list, int position) {
        AppTestBase.tap(AppTestBase.row(list, position));
    }

    public static void tap(View root, String text) {
        AppTestBase.tap(root, text);
    }

    /** The on/off switch inside a settings cell. */
    public static android.widget.CompoundButton firstSwitch(View v) {
        if (v instanceof android.widget.CompoundButton) return (android.widget.CompoundButton) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                android.widget.CompoundButton b = firstSwitch(((ViewGroup) v).getChildAt(i));
                if (b != null) return b;
            }
        }
        return null;
    }
}
