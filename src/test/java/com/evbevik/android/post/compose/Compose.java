package com.evbevik.android.post.compose;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;

import com.evbevik.android.post.bean.MediaExtraData;
import com.evbevik.android.post.bean.evbevik.EvbevikAccountBean;
import com.evbevik.android.post.feature.schedulepost.SchedulePostInputActivity;
import com.evbevik.android.post.helper.AccountHelper;
import com.evbevik.android.post.helper.SettingHelper;
import com.evbevik.server.ApiServer;
import com.fasterxml.jackson.databind.ObjectMapper;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** Shared steps of the compose tests: an account with Instagram bound, and the composer opened as the gallery opens it. */
final class Compose {

    /** Binds an Instagram business account through the server, as the bind screen does. */
    static EvbevikAccountBean bindInstagram(ApiServer server, EvbevikAccountBean account) throws Exception {
        call(server, "POST", "api/v1/users/self/publiships/facebook?social_network=1", account.auth, "social_user_token=igtoken" + account.id);
        return refreshAccount(server, account, 1);
    }

    /** Reads the account back from the server, as the app's refresh does, and makes its account of this network the current one. */
    static EvbevikAccountBean refreshAccount(ApiServer server, EvbevikAccountBean account, int network) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + "api/v1/users/self").openConnection();
        c.setRequestProperty("Authorization", "Token " + account.auth);
        EvbevikAccountBean fresh = new ObjectMapper().readValue(c.getInputStream(), EvbevikAccountBean.class);
        fresh.auth = account.auth;
        AccountHelper.updateAccount(fresh, true);
        for (com.evbevik.android.post.bean.evbevik.Publiship p : fresh.publiships)
            if (p.publisher.getSocialNetwork() == network) SettingHelper.getInstance().setPublisherId(p.publisher.id);
        return fresh;
    }

    static void call(ApiServer server, String method, String path, String token, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        c.setRequestMethod(method);
        c.setRequestProperty("Authorization", "Token " + token);
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        c.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
        if (c.getResponseCode() >= 300) throw new AssertionError(path + " answered " + c.getResponseCode());
    }

    /** The server's answer to a GET of the signed-in user for one of its accounts, or "" on an error. */
    static String get(ApiServer server, String path, String token, int publisher) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
            c.setRequestProperty("Authorization", "Token " + token);
            c.setRequestProperty("userPublisherId", String.valueOf(publisher));
            return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return "";
        }
    }

    /** Starts the activity that the given one started last, as the system would. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T open(Activity from, Class<T> expected) {
        Intent next = org.robolectric.Shadows.shadowOf(from).getNextStartedActivity();
        if (next == null || !next.getComponent().getClassName().equals(expected.getName())) {
            throw new AssertionError("expected " + expected.getSimpleName() + " to be started, got " + next);
        }
        return (T) Robolectric.buildActivity(expected, next).setup().get();
    }

    /** Hands the finished child's result back to the activity that started it. */
    static void back(Activity from, Activity child) {
        if (!child.isFinishing()) throw new AssertionError(child.getClass().getSimpleName() + " did not finish");
        org.robolectric.shadows.ShadowActivity s = org.robolectric.Shadows.shadowOf(child);
        org.robolectric.Shadows.shadowOf(from).receiveResult(child.getIntent(), s.getResultCode(), s.getResultIntent());
    }

    /** An image made in code, then the composer started with the extras the gallery's image filter hands on. */
    static SchedulePostInputActivity composer(Activity from) throws Exception {
        File file = new File(from.getCacheDir(), "pick.jpg");
        Bitmap bitmap = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xff3366cc);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        SchedulePostInputActivity.postInput(from, file.getAbsolutePath(), file.getAbsolutePath(), 1, false, new MediaExtraData());
        Intent next = org.robolectric.Shadows.shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(SchedulePostInputActivity.class, next).setup().get();
    }
}
