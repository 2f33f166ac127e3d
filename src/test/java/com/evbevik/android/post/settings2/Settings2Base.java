package com.evbevik.android.post.settings2;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.evbevik.android.post.AppTestBase;
import com.evbevik.android.post.R;
import com.evbevik.android.post.bean.evbevik.EvbevikAccountBean;
import com.evbevik.android.post.feature.account.AccountDetailActivity;
import com.evbevik.android.post.feature.account.website.AddedInsActivity;
import com.evbevik.android.post.feature.home.HomeActivity;
import com.evbevik.android.post.feature.splash.CheckAllAccountStatusActivity;
import com.evbevik.android.post.feature.splash.SplashActivity;
import com.evbevik.android.post.helper.AccountHelper;
import com.evbevik.android.post.helper.SettingHelper;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/** Steps shared by these settings tests: a user with Instagram accounts, the hub opened from the home screen. */
abstract class Settings2Base extends AppTestBase {

    /** A signed-in user with Instagram accounts bound through the server as the bind screen does, one per token. */
    static EvbevikAccountBean instagramUser(String email, String... tokens) throws Exception {
        EvbevikAccountBean account = signedIn(email);
        for (String tk : tokens.length == 0 ? new String[]{"tk_" + email} : tokens) {
            call("POST", "api/v1/users/self/publiships/facebook?social_network=1", "social_user_token=" + tk, account.auth);
        }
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

    /** The server's view of the signed-in user's first linked account. */
    static JsonNode serverPubliship() throws Exception {
        return new ObjectMapper().readTree(call("GET", "api/v1/users/self", null, AccountHelper.getEvbevikAccount().auth)).path("publiships").get(0);
    }

    /** The program started (the splash routes a signed-in user home), then the home screen's settings icon: the hub once loaded. */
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

    /** Hub cell → the account list → the first account: the started screen. */
    static <T extends Activity> T accountSetting(int cell, Class<T> screen) {
        AccountDetailActivity hub = hub();
        hub.findViewById(cell).performClick();
        AddedInsActivity accounts = follow(hub, AddedInsActivity.class);
        row(accounts.findViewById(R.id.added_ins_rv), 1).performClick();
        waitUntil("the setting to load", () -> shadowOf(accounts).peekNextStartedActivity() != null);
        return follow(accounts, screen);
    }

    /** Lets the main looper run until no loading dialog shows (the request it stands for has answered). */
    static void settle(String what) {
        shadowOf(Looper.getMainLooper()).idle();
        waitUntil(what, () -> ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
    }

}
