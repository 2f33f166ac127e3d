package com.evbevik.android.post.posts;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;

import com.evbevik.android.post.AppTestBase;
import com.evbevik.android.post.bean.DDItemBean;
import com.evbevik.android.post.bean.Media2;
import com.evbevik.android.post.bean.evbevik.EvbevikAccountBean;
import com.evbevik.android.post.feature.home.HomeActivity;
import com.evbevik.android.post.helper.AccountHelper;
import com.evbevik.android.post.helper.UploadService;

import org.robolectric.android.controller.ActivityController;

import io.realm.Realm;
import io.realm.RealmList;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Date;
import java.util.TimeZone;

/** Posts made the way the schedule screens make them: a stored upload task run by UploadService. */
abstract class PostsTestBase extends AppTestBase {

    /** A signed-in user on the paid plan with an Instagram (1), Facebook page (2) or group (3) account, bound as the Facebook login does; its publisher id. */
    static int connectedUser(String email, int network) throws Exception {
        EvbevikAccountBean account = signedIn(email);
        paidPlan(email);
        call("POST", "api/v1/users/self/publiships/facebook?social_network=" + network,
                "social_user_token=tk_" + email + (network == 3 ? "&selected_ids=1001" : ""), account.auth);
        return refreshed(account, network).publiships.get(0).publisher.id;
    }

    /** A small image in the app's files dir. */
    static String image(String name, int color) throws Exception {
        File file = new File(app().getFilesDir(), name + ".png");
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getAbsolutePath();
    }

    /**
     * Stores an upload task of a feed post with these images as the schedule screen does
     * (SchedulePresenter.createDDItems), and hands it to UploadService; returns the task id.
     */
    static long scheduleTask(int pid, String caption, String comment, Date time, String... images) {
        return scheduleTask(pid, caption, comment, time, null, images);
    }

    static long scheduleTask(int pid, String caption, String comment, Date time, Date deleteTime, String... images) {
        return scheduleTask(pid, caption, comment, time, deleteTime, false, images);
    }

    /** A reel when reel is set: the one media a video (.mp4) with the image after it as its cover. */
    static long scheduleTask(int pid, String caption, String comment, Date time, Date deleteTime, boolean reel, String... images) {
        DDItemBean item = new DDItemBean();
        item.setDeleteTime(deleteTime);
        item.setUserPK(pid);
        item.setIsStory(false);
        item.setId(System.currentTimeMillis());
        item.setUploadStatus(1);
        item.setType(1);
        item.setSendPublishers(String.valueOf(pid));
        item.setCaption(caption);
        item.setFirstComment(comment);
        item.setPostTime(time);
        item.setTimeZoneID(TimeZone.getDefault().getID());
        RealmList<Media2> medias = new RealmList<>();
        for (String path : images) {
            Media2 m = new Media2();
            m.setFileUrl(path);
            m.setMediaType(path.endsWith(".mp4") ? 2 : 1);
            if (reel) {
                m.setCoverUrl(images[1]);
                medias.add(m);
                break;
            }
            medias.add(m);
        }
        item.setMediaList(medias);
        item.setEditType(10);
        item.setIGTV(reel);
        Realm.getDefaultInstance().executeTransaction(r -> r.insert(item));
        UploadService.addTask(app(), new long[]{item.getId()});
        return item.getId();
    }

    /** A small video file in the app's files dir (its bytes stand for the clip). */
    static String video(String name) throws Exception {
        File file = new File(app().getFilesDir(), name + ".mp4");
        java.nio.file.Files.write(file.toPath(), ("ftypmp42 " + name).getBytes(StandardCharsets.UTF_8));
        return file.getAbsolutePath();
    }

    static Date inDays(int days) {
        return new Date(System.currentTimeMillis() + days * 86_400_000L + 3_600_000L);
    }

    /** The home screen the program starts on, on this account, once its scheduled list has loaded. */
    static HomeActivity home(int pid, String expected) {
        HomeActivity home = launch(HomeActivity.class);
        homeController = controllerOf(home);
        if (AccountHelper.getCurrentPublisherId() != pid) throw new AssertionError("the home screen is on another account");
        waitUntil("the home lists", () -> texts(home.getWindow().getDecorView()).contains(expected));
        return home;
    }

    static ActivityController<HomeActivity> homeController;

    /** Waits until the screen shows this text; a timeout tells what it shows instead. */
    static void waitForText(Activity screen, String text) {
        try {
            waitUntil("\"" + text + "\"", () -> texts(screen.getWindow().getDecorView()).contains(text));
        } catch (AssertionError e) {
            throw new AssertionError(e.getMessage() + " on " + screen.getClass().getSimpleName() + ": " + texts(screen.getWindow().getDecorView()));
        }
    }

    /** Back to the home screen as startHome brings it: the new intent reaches the one open. */
    static void backHome(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !intent.getComponent().getClassName().equals(HomeActivity.class.getName()))
            throw new AssertionError("expected the home screen, got " + intent);
        homeController.newIntent(intent);
    }

}
