package com.evbevik.android.post.media2;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import org.robolectric.RuntimeEnvironment;

import com.evbevik.android.post.AppTestBase;
import com.evbevik.android.post.bean.evbevik.EvbevikAccountBean;
import com.evbevik.android.post.feature.home.HomeActivity;
import com.evbevik.android.post.helper.AccountHelper;
import com.evbevik.android.post.helper.SettingHelper;
import com.evbevik.android.post.helper.UploadScheduleHelper;
import com.evbevik.android.post.helper.UploadService;
import com.evbevik.android.post.utils.ItemsBottomSheet;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/** A paid user with Instagram connected on the home screen, a phone gallery, and the upload queue. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h800dp-xxhdpi")
abstract class MediaTestBase extends AppTestBase {

    final List<long[]> uploads = new ArrayList<>();
    String token;
    int pid;

    @Before
    public void phone() throws Exception {
        Phone.gallery();
        // Glide and the upload queue keep their first instance; each test is a fresh install.
        for (Class<?> c : new Class<?>[]{UploadScheduleHelper.class, com.bumptech.glide.Glide.class}) {
            java.lang.reflect.Field f = c.getDeclaredField(c == UploadScheduleHelper.class ? "instance" : "glide");
            f.setAccessible(true);
            f.set(null, null);
        }
        // Robolectric's bitmaps cannot be decoded into (inBitmap): Glide gets no bitmap pool.
        com.bumptech.glide.Glide.setup(new com.bumptech.glide.GlideBuilder(app())
                .setBitmapPool(new com.bumptech.glide.load.engine.bitmap_recycle.BitmapPoolAdapter()));
        IntentFilter filter = new IntentFilter(UploadService.ACTION_PROGRESS_UPDATE);
        filter.addAction(UploadService.ACTION_PROGRESS_ERROR);
        LocalBroadcastManager.getInstance(app()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                uploads.add(new long[]{intent.getLongExtra(UploadService.EXTRA_ITEM_ID, 0),
                        intent.getIntExtra(UploadService.EXTRA_ITEM_PROGRESS, -1)});
            }
        }, filter);
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Signs up, takes the paid plan and connects an Instagram account as its bind screen does. */
    HomeActivity home(String email) throws Exception {
        EvbevikAccountBean account = signedIn(email);
        paidPlan(email);
        token = account.auth;
        call("POST", "api/v1/users/self/publiships/facebook?social_network=1", "social_user_token=tk_" + email);
        EvbevikAccountBean fresh = new ObjectMapper().readValue(call("GET", "api/v1/users/self", null), EvbevikAccountBean.class);
        AccountHelper.updateAccount(fresh, false);
        pid = fresh.publiships.get(0).publisher.id;
        SettingHelper.getInstance().setPublisherId(pid);
        return Robolectric.buildActivity(HomeActivity.class, new Intent().putExtra("publisherId", pid)).setup().get();
    }

    /** Opens the home screen's create menu and chooses the item. */
    static void create(HomeActivity home, String item) {
        home.showBottomSheet();
        waitUntil("the create menu", () -> home.getSupportFragmentManager().findFragmentByTag("home_create") != null
                && ((ItemsBottomSheet) home.getSupportFragmentManager().findFragmentByTag("home_create")).getView() != null);
        Phone.tap(((ItemsBottomSheet) home.getSupportFragmentManager().findFragmentByTag("home_create")).getView(), item);
    }

    String call(String method, String path, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        c.setRequestMethod(method);
        c.setRequestProperty("Authorization", "Token " + token);
        if (pid > 0) c.setRequestProperty("userPublisherId", String.valueOf(pid));
        if (form != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            c.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
        }
        return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    /** The scheduled posts the server holds for the account. */
    JsonNode scheduled() throws Exception {
        return new ObjectMapper().readTree(call("GET", "api/v1/posts?limit=100", null));
    }

    /** Runs the upload service the screen started, until every queued task is sent. */
    void runUploads(int tasks) {
        Intent intent = shadowOf(app()).getNextStartedService();
        Robolectric.buildService(UploadService.class, intent).create().startCommand(0, 1);
        waitUntil("the uploads", () -> uploads.stream().filter(p -> p[1] == 100 || p[1] == -1).count() >= tasks);
    }
}
