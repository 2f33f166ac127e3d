// Stand-in for Twitter Kit (com.twitter.sdk.android:twitter-core 3.x), which no registry serves: a
// Button whose click signs in like a user who accepts. The app's server replacement has no Twitter
// token endpoint, so the user's token and secret are made here, once per install (kept in this app's
// preferences, so signing in again is the same user). As with Twitter's sign-in screen, the result
// comes back through the activity's onActivityResult, which hands it to onActivityResult here.
package com.twitter.sdk.android.core.identity;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.Button;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterAuthToken;
import com.twitter.sdk.android.core.TwitterCore;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;

import java.lang.reflect.Method;
import java.security.SecureRandom;

public class TwitterLoginButton extends Button {
    /** Twitter Kit's request code for its sign-in screen. */
    private static final int REQUEST_CODE = 140;
    private Callback<TwitterSession> callback;

    public TwitterLoginButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(v -> signIn());
    }

    public void setCallback(Callback<TwitterSession> callback) {
        this.callback = callback;
    }

    private void signIn() {
        SharedPreferences prefs = getContext().getSharedPreferences("twitter_kit_standin", Context.MODE_PRIVATE);
        if (!prefs.contains("token")) {
            SecureRandom r = new SecureRandom();
            long id = 1_000_000_000L + (r.nextLong() & 0xFFFFFFFFFL);
            prefs.edit().putString("token", id + "-" + hex(r, 20)).putString("secret", hex(r, 22)).apply();
        }
        Intent data = new Intent().putExtra("tk", prefs.getString("token", null)).putExtra("ts", prefs.getString("secret", null));
        Activity activity = activity(getContext());
        new Handler(Looper.getMainLooper()).post(() -> {
            if (activity == null) {
                onActivityResult(REQUEST_CODE, Activity.RESULT_OK, data);
                return;
            }
            try {
                Method m = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
                m.setAccessible(true);
                m.invoke(activity, REQUEST_CODE, Activity.RESULT_OK, data);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        });
    }

    /** Completes a sign-in: the session becomes active and the callback hears of it. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CODE || callback == null) return;
        if (resultCode != Activity.RESULT_OK || data == null || data.getStringExtra("tk") == null) {
            callback.failure(new TwitterException("Authorization failed, request was canceled."));
            return;
        }
        TwitterSession session = new TwitterSession(new TwitterAuthToken(data.getStringExtra("tk"), data.getStringExtra("ts")));
        TwitterCore.getInstance().getSessionManager().setActiveSession(session);
        callback.success(new Result<>(session, null));
    }

    private static Activity activity(Context c) {
        while (c instanceof ContextWrapper && !(c instanceof Activity)) c = ((ContextWrapper) c).getBaseContext();
        return c instanceof Activity ? (Activity) c : null;
    }

    private static String hex(SecureRandom r, int bytes) {
        byte[] b = new byte[bytes];
        r.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }
}
