// Stand-in for the Facebook SDK (com.facebook.android:facebook-login 13.2.0), left out of the build as
// it reaches only Facebook's hosts: login like a user who grants every permission asked for. The
// user's id and token are made here, once per install (kept in this app's preferences, so logging in
// again is the same user). As with Facebook's login screen, the result comes back through the
// activity's onActivityResult (request code 64206), whose CallbackManager hands it to the callback.
package com.facebook.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;

import java.lang.reflect.Method;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;

public class LoginManager {
    private static final int REQUEST_CODE = 64206;
    private static final LoginManager INSTANCE = new LoginManager();

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        callbackManager.registerCallback(REQUEST_CODE, (resultCode, data) -> {
            if (resultCode == Activity.RESULT_CANCELED) {
                callback.onCancel();
            } else if (resultCode != Activity.RESULT_OK || data == null || data.getStringExtra("access_token") == null) {
                callback.onError(new FacebookException("Login failed."));
            } else {
                AccessToken token = new AccessToken(data.getStringExtra("access_token"), data.getStringExtra("user_id"),
                        new HashSet<>(data.getStringArrayListExtra("granted_scopes")));
                AccessToken.setCurrentAccessToken(token);
                callback.onSuccess(new LoginResult(token));
            }
        });
    }

    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
    }

    public void logIn(Activity activity, Collection<String> permissions) {
        SharedPreferences prefs = activity.getSharedPreferences("facebook_sdk_standin", Context.MODE_PRIVATE);
        if (!prefs.contains("token")) {
            SecureRandom r = new SecureRandom();
            StringBuilder token = new StringBuilder("EAA");
            String chars = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
            for (int i = 0; i < 60; i++) token.append(chars.charAt(r.nextInt(chars.length())));
            prefs.edit().putString("token", token.toString())
                    .putString("user_id", String.valueOf(100_000_000_000_000L + (r.nextLong() & 0xFFFFFFFFFFFFL))).apply();
        }
        Intent data = new Intent().putExtra("access_token", prefs.getString("token", null))
                .putExtra("user_id", prefs.getString("user_id", null))
                .putStringArrayListExtra("granted_scopes", new ArrayList<>(permissions));
        new Handler(Looper.getMainLooper()).post(() -> {
            try {
                Method m = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
                m.setAccessible(true);
                m.invoke(activity, REQUEST_CODE, Activity.RESULT_OK, data);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        });
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        logIn(activity, permissions);
    }
}
