package com.evbevik.android.post.story;

import static org.robolectric.Shadows.shadowOf;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.evbevik.android.post.AppTestBase;
import com.evbevik.android.post.R;
import com.evbevik.android.post.app.InPostApplication;
import com.evbevik.android.post.bean.DDItemBean;
import com.evbevik.android.post.bean.Media2;
import com.evbevik.android.post.bean.evbevik.EvbevikAccountBean;
import com.evbevik.android.post.feature.home.HomeActivity;
import com.evbevik.android.post.helper.AccountHelper;
import com.evbevik.android.post.helper.SettingHelper;
import com.evbevik.android.post.helper.UploadService;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import io.realm.Realm;
import io.realm.RealmList;

import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Date;
import java.util.TimeZone;

/** A paid user with Instagram connected, its stories sent through the upload queue, and the server's state. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
abstract class StoryTestBase extends AppTestBase {

    String token;
    int pid;

    /** Signs up, takes the paid plan and connects an Instagram account as its bind screen does. */
    void instagramUser(String email) throws Exception {
        EvbevikAccountBean account = signedIn(email);
        paidPlan(email);
        token = account.auth;
        call("POST", "api/v1/users/self/publiships/facebook?social_network=1", "social_user_token=tk_" + email);
        EvbevikAccountBean fresh = new ObjectMapper().readValue(call("GET", "api/v1/users/self", null), EvbevikAccountBean.class);
        AccountHelper.updateAccount(fresh, false);
        pid = fresh.publiships.get(0).publisher.id;
        SettingHelper.getInstance().setPublisherId(pid);
    }

    /** The home screen of the account, once its scheduled list holds the expected number of rows. */
    HomeActivity home(int rows) {
        HomeActivity home = launch(HomeActivity.class);
        RecyclerView list = homeTab(home, 0).getView().findViewById(R.id.recycler_view);
        waitUntil("the scheduled list", () -> list.getAdapter() != null && list.getAdapter().getItemCount() >= rows);
        return home;
    }

    /** The scheduled tab's list. */
    static RecyclerView scheduledList(HomeActivity home) {
        return home.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.home_view_pager + ":0")
                .getView().findViewById(R.id.recycler_view);
    }

    /**
     * The home screen the program starts on (its splash stores the settings the link check reads),
     * after the user copied this link in another app and came back.
     */
    HomeActivity homeWithCopiedLink(String link) {
        HomeActivity home = launch(HomeActivity.class);
        ActivityController<HomeActivity> controller = controllerOf(home);
        controller.pause().stop();
        ((ClipboardManager) home.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("link", link));
        InPostApplication.checkCopyURL = true;
        controller.start().resume();
        return home;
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

    /** Sends a JSON body to the server as the signed-in user. */
    String json(String method, String path, String body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        c.setRequestMethod(method);
        c.setRequestProperty("Authorization", "Token " + token);
        c.setRequestProperty("userPublisherId", String.valueOf(pid));
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        c.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
        return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    /** The scheduled posts the server holds for the account. */
    JsonNode scheduled() {
        try {
            return new ObjectMapper().readTree(call("GET", "api/v1/posts?limit=100", null));
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** A photo of one colour in the app's files dir. */
    static String photo(String name, int color, int width, int height) throws Exception {
        File file = new File(app().getFilesDir(), name + ".png");
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getAbsolutePath();
    }

    /**
     * A story of this photo, stored and queued as the story schedule screen does
     * (StorySchedulePresenter.onUpload), and sent by the upload service.
     */
    void scheduleStory(String photo, int daysAhead) {
        schedule(photo, daysAhead, true);
    }

    /** A story or feed post of this photo, sent by the upload service. */
    void schedule(String photo, int daysAhead, boolean story) {
        DDItemBean item = new DDItemBean();
        item.setId(System.currentTimeMillis());
        item.setType(1);
        item.setEditType(10);
        item.setUploadStatus(1);
        item.setUserPK(pid);
        item.setSendPublishers(String.valueOf(pid));
        item.setIsStory(story);
        item.setPostTime(new Date(System.currentTimeMillis() + daysAhead * 86_400_000L + 3_600_000L));
        item.setTimeZoneID(TimeZone.getDefault().getID());
        Media2 media = new Media2();
        media.setFileUrl(photo);
        media.setCoverUrl(photo);
        media.setMediaType(1);
        RealmList<Media2> medias = new RealmList<>();
        medias.add(media);
        item.setMediaList(medias);
        Realm.getDefaultInstance().executeTransaction(r -> r.insert(item));
        UploadService.addTask(app(), new long[]{item.getId()});
        runUploads(1);
    }

    /** Hands the result of a finished screen back to the one that started it. */
    static void back(android.app.Activity parent, android.app.Activity child) {
        waitUntil(child.getClass().getSimpleName() + " to finish", child::isFinishing);
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The middle of a view on the screen. */
    static int[] middleOf(View v) {
        int[] at = new int[2];
        v.getLocationOnScreen(at);
        return new int[]{at[0] + v.getWidth() / 2, at[1] + v.getHeight() / 2};
    }

    /** The view a user sees at this point of the screen: the last drawn shown view without children there. */
    static View topViewAt(View v, int[] point) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof ViewGroup && ((ViewGroup) v).getChildCount() > 0) {
            for (int i = ((ViewGroup) v).getChildCount() - 1; i >= 0; i--) {
                View top = topViewAt(((ViewGroup) v).getChildAt(i), point);
                if (top != null) return top;
            }
            return null;
        }
        int[] at = new int[2];
        v.getLocationOnScreen(at);
        boolean inside = point[0] >= at[0] && point[0] < at[0] + v.getWidth() && point[1] >= at[1] && point[1] < at[1] + v.getHeight();
        return inside ? v : null;
    }
}
