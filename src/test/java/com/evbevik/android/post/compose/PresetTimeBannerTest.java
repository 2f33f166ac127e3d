/*
 * Checks the preset-times guide on the schedule screen. Six posts dated a day ahead are created
 * for the account's first publisher through the test server's API, which takes the account past
 * five posts. The test waits for the setting helper to report that count, then walks from the
 * composer to the schedule screen and taps its banner. The dialog that opens must show a two-page
 * pager with its indicator, and its OK button must close it and mark the "preset_time" feature as
 * used.
 */
package com.evbevik.android.post.compose;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertEquals;

import android.app.Dialog;

import androidx.viewpager.widget.ViewPager;

import com.evbevik.android.post.AppTestBase;
import com.evbevik.android.post.R;
import com.evbevik.android.post.bean.evbevik.EvbevikAccountBean;
import com.evbevik.android.post.feature.home.HomeActivity;
import com.evbevik.android.post.feature.schedulepost.ScheduleActivity;
import com.evbevik.android.post.feature.schedulepost.SchedulePostInputActivity;
import com.evbevik.android.post.helper.SettingHelper;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** An account with more than five posts: the schedule screen's banner shows the preset-times guide, read once. */
public class PresetTimeBannerTest extends AppTestBase {

    @Test
    public void bannerShowsTheGuideOnce() throws Exception {
        EvbevikAccountBean me = instagramUser("banner@example.org");
        int ig = me.publiships.get(0).publisher.id;
        // 86,400,000 ms is exactly 24 hours, so every post lies a day in the future; the Z pattern
        // writes the zone as an offset such as +0000.
        String time = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US).format(new Date(System.currentTimeMillis() + 86_400_000L));
        StringBuilder posts = new StringBuilder("[");
        for (int i = 0; i < 6; i++) {
            // A comma goes before every object except the first, so six objects end up separated
            // by five commas; each media URL points at the test server's files path.
            posts.append(i == 0 ? "" : ",").append("{\"caption\":\"Post ").append(i).append("\",\"post_time\":\"").append(time)
                    .append("\",\"tz_name\":\"UTC\",\"media_type\":1,\"medias\":[{\"url\":\"").append(server.baseUrl()).append("files/p.jpg\",\"type\":1}]}");
        }
        // The whole array goes in one call, under the account's auth and its publisher id.
        call("POST", "api/v1/posts", posts.append("]").toString(), me.auth, ig);
        HomeActivity home = launch(HomeActivity.class);
        waitUntil("the post count", () -> SettingHelper.getInstance().hasMoreThan5Posts());

        SchedulePostInputActivity input = composer(home);
        tap(input.findViewById(R.id.spi_tv_right));
        ScheduleActivity schedule = follow(input, ScheduleActivity.class);
        tap(schedule.findViewById(R.id.schedule_banner_ct));
        Dialog guide = ShadowDialog.getLatestDialog();
        ViewPager pages = guide.findViewById(R.id.banner_vp);
        shown(pages);
        assertEquals(2, pages.getAdapter().getCount());
        shown(guide.findViewById(R.id.banner_indicator));
        tap(guide.findViewById(R.id.banner_ok));
        assertFalse(guide.isShowing());
        assertFalse(SettingHelper.getInstance().isFeatureFirstUse("preset_time"));
    }
}
