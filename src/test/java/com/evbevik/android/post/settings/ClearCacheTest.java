package com.evbevik.android.post.settings;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.evbevik.android.post.AppTestBase;
import com.evbevik.android.post.R;
import com.evbevik.android.post.feature.account.AccountDetailActivity;
import com.evbevik.android.post.utils.FileUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ClearCacheTest extends AppTestBase {

    /**
     * Hub → Clear cache → Yes with 8 files of 128 KB kept by the app: they are deleted, and one
     * sentence tells the count and the MB freed (the app may store its account there meanwhile).
     */
    @Test
    public void clearCacheTellsCountAndSize() throws Exception {
        instagramUser("cache@x.io");
        AccountDetailActivity hub = hub();
        File dir = new File(FileUtils.getFileDir(hub, null));
        empty(dir);
        for (int i = 0; i < 8; i++) {
            try (FileOutputStream out = new FileOutputStream(new File(dir, "cached_" + i + ".jpg"))) {
                out.write(new byte[128 * 1024]);
            }
        }
        tap(hub.findViewById(R.id.account_detail_clear_data));
        confirm();
        waitUntil("the cache message", () -> ShadowToast.getTextOfLatestToast() != null);
        Matcher m = Pattern.compile("(\\d+) files deleted \\((\\d+\\.\\d\\d) MB\\)\\.").matcher(ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowToast.getTextOfLatestToast(), m.matches());
        assertTrue(Integer.parseInt(m.group(1)) >= 8 && Float.parseFloat(m.group(2)) >= 1f);
        for (int i = 0; i < 8; i++) assertFalse(new File(dir, "cached_" + i + ".jpg").exists());
    }

    /** The phone's state before the test: no files left in the app's folder from earlier steps. */
    private static void empty(File dir) {
        File[] files = dir.listFiles();
        if (files == null) return;
        for (File f : files) {
            if (f.isDirectory()) empty(f);
            f.delete();
        }
    }
}
