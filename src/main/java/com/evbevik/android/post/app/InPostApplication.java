package com.evbevik.android.post.app;

import com.evbevik.android.post.BuildConfig;
import com.evbevik.android.post.model.RealmMigration;
import com.evbevik.android.post.network.ApiService;
import com.evbevik.android.post.network.ApiService4ChatGPT;
import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;

import io.realm.Realm;
import io.realm.RealmConfiguration;

/**
 * The application: sets up the store, the network and Firebase before the first screen.
 */
public class InPostApplication extends App {

    /** Set when the scheduled list must reload on its next resume. */
    public static boolean refreshSchedule;
    /** Set when the posted list must reload on its next resume. */
    public static boolean refreshPosted;
    /** Set when the settings hub must reload on its next resume. */
    public static boolean refreshAccountDetail;
    /** Whether the next screen's onResume looks at the clipboard for a link to repost. */
    public static boolean checkCopyURL = true;

    /** The schema version that model/RealmMigration upgrades to (its last block is for 54). */
    private static final long REALM_SCHEMA_VERSION = 55;

    @Override
    public void onCreate() {
        super.onCreate();
        Realm.init(this);
        Realm.setDefaultConfiguration(new RealmConfiguration.Builder()
                .schemaVersion(REALM_SCHEMA_VERSION)
                .migration(new RealmMigration())
                .build());

        new ApiService.Builder().baseUrl(ApiService.baseUrl()).networkDebug(BuildConfig.DEBUG).build();
        new ApiService4ChatGPT.Builder().baseUrl(ApiService.baseUrl()).networkDebug(BuildConfig.DEBUG).build();

        if (FirebaseApp.getApps(this).isEmpty()) {
            FirebaseApp.initializeApp(this, new FirebaseOptions.Builder()
                    .setApplicationId(BuildConfig.APPLICATION_ID)
                    .setProjectId("evbevik-post")
                    .setApiKey("none")
                    .build());
        }
    }
}
