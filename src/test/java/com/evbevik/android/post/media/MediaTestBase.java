package com.evbevik.android.post.media;

import com.evbevik.android.post.AppTestBase;
import com.evbevik.android.post.helper.AccountHelper;
import com.evbevik.android.post.helper.SettingHelper;
import com.fasterxml.jackson.databind.JsonNode;

import org.junit.Before;
import org.robolectric.annotation.GraphicsMode;

/** The media tests' phone: its gallery (media/Phone), its real image decoding, and the posts they schedule. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class MediaTestBase extends AppTestBase {

    @Before
    public void phone() {
        Phone.gallery();
    }

    /** The scheduled posts the server holds for the current account. */
    protected static JsonNode scheduled() {
        try {
            return M.readTree(call("GET", "api/v1/posts?limit=100", null, SettingHelper.getInstance().getEvbevikToken(),
                    AccountHelper.getCurrentPublisherId()));
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
