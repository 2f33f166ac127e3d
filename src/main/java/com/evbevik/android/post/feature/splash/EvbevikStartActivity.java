package com.evbevik.android.post.feature.splash;

import android.content.Context;

import com.evbevik.android.post.feature.apphilogin.EvbevikLoginActivity;

public class EvbevikStartActivity {

    /**
     * Opens EvbevikLoginActivity; email may be null, which is what SplashActivity passes.
     */
    public static void startPage(Context context, String email) {
        EvbevikLoginActivity.startPage(context, true, email);
    }

}
