package com.evbevik.android.post.settings;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.evbevik.android.post.AppTestBase;
import com.evbevik.android.post.bean.MediaExtraData;
import com.evbevik.android.post.feature.schedulepost.SchedulePostInputActivity;
import com.evbevik.android.post.R;
import com.evbevik.android.post.bean.evbevik.EvbevikAccountBean;
import com.evbevik.android.post.feature.account.AccountDetailActivity;
import com.evbevik.android.post.feature.home.HomeActivity;
import com.evbevik.android.post.feature.splash.CheckAllAccountStatusActivity;
import com.evbevik.android.post.feature.splash.SplashActivity;
import com.evbevik.android.post.helper.AccountHelper;
import com.evbevik.android.post.helper.SettingHelper;
import com.fasterxml.jackson.databind.ObjectMapper;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/** Shared steps of the settings tests: a user with an Instagram account, the hub opened from the home screen. */
abstract class SettingsTestBase extends AppTestBase {

    /** A signed-in user with an Instagram account bound through the server, as the bind screen does. */
    static EvbevikAccountBean instagramUser(String email) throws Exception {
        EvbevikAccountBean account = signedIn(email);
        call("POST", "api/v1/users/self/publiships/facebook?social_network=1", "social_user_token=tk_" + email, account.auth);
        EvbevikAccountBean fresh = new ObjectMapper().readValue(call("GET", "api/v1/users/self", null, account.auth), EvbevikAccountBean.class);
        AccountHelper.updateAccount(fresh, true);
        SettingHelper.getInstance().setPublisherId(fresh.publiships.get(0).publisher.id);
        return fresh;
    }

    static String call(String method, String path, String form, String token) throws Exception {
        RequestBody body = form == null ? null : RequestBody.create(MediaType.parse("application/x-www-form-urlencoded"), form);
        try (Response r = new OkHttpClient().newCall(new Request.Builder().url(server.baseUrl() + path)
                .header("Authorization", "Token " + token).method(method, body).build()).execute()) {
            return r.body().string();
        }
    }

    /** The program started (SplashActivity routes a signed-in user home), then the home screen's settings icon: the hub once loaded. */
    static AccountDetailActivity hub() {
        Activity screen = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Activity splash = screen;
        waitUntil("the splash screen to route", splash::isFinishing);
        Intent next;
        while (!(screen instanceof HomeActivity) && (next = shadowOf(screen).getNextStartedActivity()) != null) {
            Class<? extends Activity> cls = HomeActivity.class.getName().equals(next.getComponent().getClassName())
                    ? HomeActivity.class : CheckAllAccountStatusActivity.class;
            screen = Robolectric.buildActivity(cls, next).setup().get();
        }
        Activity home = screen;
        home.findViewById(R.id.home_left_icon).performClick();
        AccountDetailActivity hub = follow(home, AccountDetailActivity.class);
        // The hub loads the account behind its loading dialog (not the swipe spinner); a later answer
        // would overwrite what the test does on the hub.
        settle("the hub to load the account");
        return hub;
    }

    /** Lets the main looper run until no loading dialog shows (the request it stands for has answered). */
    static void settle(String what) {
        shadowOf(Looper.getMainLooper()).idle();
        waitUntil(what, () -> ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
    }

    /** The composer for a new post of one picked image, opened as the gallery's image filter opens it. */
    static SchedulePostInputActivity composer(Activity from) throws Exception {
        File file = new File(from.getCacheDir(), "pick.jpg");
        Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xff3366cc);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        SchedulePostInputActivity.postInput(from, file.getAbsolutePath(), file.getAbsolutePath(), 1, false, new MediaExtraData());
        return follow(from, SchedulePostInputActivity.class);
    }

    /** Presses the positive button of the dialog shown last. */
    static void confirm() {
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
    }

    /** The shown view under root whose text is the given one. */
    static TextView withText(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) return null;
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return (TextView) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
