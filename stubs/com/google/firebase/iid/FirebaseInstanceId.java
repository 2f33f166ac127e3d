// Stand-in for FirebaseInstanceId (com.google.firebase:firebase-iid 20.0.1), whose tokens come only from
// Google's servers: the token is made once per install and kept in the app's preferences. The build
// leaves the served class out (AndroidPrebuild copies no library class that a stand-in replaces).
package com.google.firebase.iid;

import android.content.Context;
import android.content.SharedPreferences;

import com.evbevik.android.post.app.App;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

public class FirebaseInstanceId {

    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    public String getToken() {
        SharedPreferences sp = App.appContext().getSharedPreferences("firebase_iid_standin", Context.MODE_PRIVATE);
        String token = sp.getString("token", null);
        if (token == null) {
            token = UUID.randomUUID().toString().replace("-", "");
            sp.edit().putString("token", token).apply();
        }
        return token;
    }

    public Task<InstanceIdResult> getInstanceId() {
        String token = getToken();
        return Tasks.forResult(new InstanceIdResult() {
            @Override
            public String getId() {
                return token.substring(0, 11);
            }

            @Override
            public String getToken() {
                return token;
            }
        });
    }
}
