package com.evbevik.android.post;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Instrumentation;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.evbevik.server.ApiServer;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPoolAdapter;
import com.evbevik.android.post.app.InPostApplication;
import com.evbevik.android.post.bean.MediaExtraData;
import com.evbevik.android.post.bean.evbevik.EvbevikAccountBean;
import com.evbevik.android.post.bean.evbevik.Publiship;
import com.evbevik.android.post.feature.account.AccountDetailActivity;
import com.evbevik.android.post.feature.account.AddSocialAccountActivity;
import com.evbevik.android.post.feature.account.website.AddedInsActivity;
import com.evbevik.android.post.feature.home.HomeActivity;
import com.evbevik.android.post.feature.schedulepost.SchedulePostInputActivity;
import com.evbevik.android.post.feature.searchrepost.PreSearchRepostPresenter;
import com.evbevik.android.post.feature.splash.SplashActivity;
import com.evbevik.android.post.helper.AccountHelper;
import com.evbevik.android.post.helper.SettingHelper;
import com.evbevik.android.post.helper.UploadScheduleHelper;
import com.evbevik.android.post.helper.UploadService;
import com.evbevik.android.post.network.ApiService;
import com.evbevik.android.post.network.ApiService4ChatGPT;
import com.evbevik.android.post.utils.CacheVars;
import com.evbevik.android.post.utils.ItemsBottomSheet;
import com.evbevik.android.post.utils.Utility;
import com.fasterxml.jackson.databind.JsonNode;
import com.google.android.material.tabs.TabLayout;
import com.fasterxml.jackson.databind.ObjectMapper;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import io.reactivex.Scheduler;
import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.disposables.CompositeDisposable;
import io.realm.Realm;
import okhttp3.OkHttpClient;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * Runs the app under Robolectric against the server replacement of stubs/, started in this JVM on
 * a free loopback port; the app's ApiService reads its address from the system property.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected static ApiServer server;
    protected static final ObjectMapper M = new ObjectMapper();
    private static final HttpClient HTTP = HttpClient.newBuilder().version(HttpClient.Version.HTTP_1_1).build();

    /** The progress broadcasts of UploadService in this test: task id and progress, -1 for an error. */
    protected final List<long[]> uploads = new ArrayList<>();

    /** Each test class gets a server of its own, so that accounts made by other classes do not clash. */
    @BeforeClass
    public static void startServer() throws Exception {
        if (server != null) {
            server.stop();
        }
        server = new ApiServer().start();
        System.setProperty("evbevik.api.base", server.baseUrl());
    }

    /**
     * Each test starts as a fresh install: the app's static caches (kept by the sandbox between
     * tests) are cleared, and so is the in-memory Realm.
     */
    @Before
    public void freshInstall() throws Exception {
        // The statics a run leaves for the next screen start unset, as in a new process: the
        // settings, the account, the upload queue's cancellations, the caches of answers, the local
        // broadcasts' receivers, and Utility's flags and caches.
        List<Field> statics = new ArrayList<>();
        for (String[] f : new String[][]{{"com.evbevik.android.post.helper.SettingHelper", "instance"},
                {"com.evbevik.android.post.helper.AccountHelper", "mEvbevikAccount"},
                {"com.evbevik.android.post.helper.AccountHelper", "sAccountHelper"},
                {"com.evbevik.android.post.helper.UploadPresenter", "cancelList"},
                {"com.evbevik.android.post.bean.DDItemBean", "orderByIds"},
                {"com.evbevik.android.post.feature.searchrepost.SearchUserPresenter", "cached"},
                {"com.evbevik.android.post.feature.searchrepost.main.PeoplePresenter", "cached"},
                {"com.evbevik.android.post.utils.GetLinkSummaryHelper", "cached"},
                {"com.evbevik.android.post.app.InPostApplication", "refreshSchedule"},
                {"com.evbevik.android.post.app.InPostApplication", "refreshPosted"},
                {"com.evbevik.android.post.app.InPostApplication", "refreshAccountDetail"},
                {"com.evbevik.android.post.feature.account.AddSocialAccountActivity", "s_publishipId"},
                {"com.evbevik.android.post.feature.account.AddSocialAccountActivity", "s_publisherId"},
                {"androidx.localbroadcastmanager.content.LocalBroadcastManager", "mInstance"}}) {
            statics.add(Class.forName(f[0]).getDeclaredField(f[1]));
        }
        for (Field field : Utility.class.getDeclaredFields()) {
            if (Modifier.isStatic(field.getModifiers()) && !Modifier.isFinal(field.getModifiers())) statics.add(field);
        }
        for (Field field : statics) {
            field.setAccessible(true);
            field.set(null, field.getType() == boolean.class ? false : field.getType().isPrimitive() ? (Object) 0 : null);
        }
        PreSearchRepostPresenter.savedExternalIds.clear();
        // The AI endpoints' Retrofit is built once per process; a new install has none yet.
        Field retrofit = ApiService4ChatGPT.class.getDeclaredField("mRetrofit");
        retrofit.setAccessible(true);
        retrofit.set(ApiService4ChatGPT.get(), null);
        // Glide keeps the first application it saw; a new install starts without it. Robolectric's
        // bitmaps cannot be decoded into (inBitmap), so Glide gets no bitmap pool.
        Method glideTearDown = Glide.class.getDeclaredMethod("tearDown");
        glideTearDown.setAccessible(true);
        glideTearDown.invoke(null);
        Glide.setup(new GlideBuilder(RuntimeEnvironment.getApplication()).setBitmapPool(new BitmapPoolAdapter()));
        CacheVars.clear();
        REQUEST_CODES.clear();
        CONTROLLERS.clear();
        STARTS.clear();
        SERVICES.clear();
        // Every screen of the run is listed with how far it has come (1 created, 2 started, 3 resumed).
        OPEN.clear();
        app().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            public void onActivityCreated(Activity a, Bundle state) { OPEN.put(a, 1); }
            public void onActivityStarted(Activity a) { OPEN.put(a, 2); }
            public void onActivityResumed(Activity a) { OPEN.put(a, 3); }
            public void onActivityPaused(Activity a) { OPEN.put(a, 2); }
            public void onActivityStopped(Activity a) { OPEN.put(a, 1); }
            public void onActivitySaveInstanceState(Activity a, Bundle state) { }
            public void onActivityDestroyed(Activity a) { OPEN.remove(a); }
        });
        // The run's work handed to the main thread through Rx, which ends with the run.
        CompositeDisposable work = mainWork = new CompositeDisposable();
        RxAndroidPlugins.setMainThreadSchedulerHandler(main -> new Scheduler() {
            @Override
            public Worker createWorker() {
                Worker worker = main.createWorker();
                work.add(worker);
                return worker;
            }
        });
        InPostApplication.checkCopyURL = false;
        Realm.deleteRealm(Realm.getDefaultConfiguration());
        // The upload queue keeps the service of its first start; a new install has none.
        Field queue = UploadScheduleHelper.class.getDeclaredField("instance");
        queue.setAccessible(true);
        queue.set(null, null);
        IntentFilter filter = new IntentFilter(UploadService.ACTION_PROGRESS_UPDATE);
        filter.addAction(UploadService.ACTION_PROGRESS_ERROR);
        LocalBroadcastManager.getInstance(app()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                uploads.add(new long[]{intent.getLongExtra(UploadService.EXTRA_ITEM_ID, 0),
                        intent.getIntExtra(UploadService.EXTRA_ITEM_PROGRESS, -1)});
            }
        }, filter);
    }

    /**
     * The test's work ends with it, as when the app is closed, so that none of it reaches the next
     * test's fresh install: its screens are destroyed (their requests cancelled, their receivers
     * gone) and their windows closed, so is the upload service, the requests still on the way are
     * answered, and what its Rx chains would still hand to the main thread is dropped.
     */
    @After
    public void endTheRun() throws Exception {
        List<Activity> open = new ArrayList<>(OPEN.keySet());
        Collections.reverse(open);
        Instrumentation system = new Instrumentation();
        for (Activity screen : open) {
            if (OPEN.getOrDefault(screen, 0) == 3) system.callActivityOnPause(screen);
            if (OPEN.getOrDefault(screen, 0) == 2) system.callActivityOnStop(screen);
            system.callActivityOnDestroy(screen);
        }
        // The topmost window first: closing one may close those over it (a field's error popup).
        WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
        for (List<View> left; !(left = windows.getWindowViews()).isEmpty(); ) {
            windows.removeView(left.get(left.size() - 1), true);
            // A window left in the middle of a traversal (a failed test) goes on the looper's next turn.
            if (windows.getWindowViews().size() == left.size()) shadowOf(Looper.getMainLooper()).idle();
        }
        for (ServiceController<UploadService> service : SERVICES) service.destroy();
        Field f = ApiService.class.getDeclaredField("client");
        f.setAccessible(true);
        OkHttpClient client = (OkHttpClient) f.get(ApiService.get());
        long end = System.currentTimeMillis() + 5000;
        while (client != null && client.dispatcher().runningCallsCount() > 0 && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
        mainWork.dispose();
    }

    protected static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    protected static String call(String method, String path, String body, String token) {
        return call(method, path, body, token, 0);
    }

    /**
     * Sends a request to the server replacement as the token's user (about the publisher, when one
     * is given): a form body, or JSON when it starts with [ or {. Returns the answer; an error fails.
     */
    protected static String call(String method, String path, String body, String token, int publisher) {
        HttpRequest.Builder b = HttpRequest.newBuilder(URI.create(server.baseUrl() + path))
                .method(method, body == null ? HttpRequest.BodyPublishers.noBody() : HttpRequest.BodyPublishers.ofString(body));
        if (token != null) b.header("Authorization", "Token " + token);
        if (publisher > 0) b.header("userPublisherId", String.valueOf(publisher));
        if (body != null) b.header("Content-Type", body.startsWith("[") || body.startsWith("{") ? "application/json" : "application/x-www-form-urlencoded");
        try {
            HttpResponse<String> res = HTTP.send(b.build(), HttpResponse.BodyHandlers.ofString());
            if (res.statusCode() >= 400) fail(method + " " + path + " answered " + res.statusCode() + ": " + res.body());
            return res.body();
        } catch (IOException | InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Signs a new account up on the server replacement and stores it in the app as the app's own
     * sign-in does; returns it.
     */
    protected static EvbevikAccountBean signedIn(String email) throws Exception {
        EvbevikAccountBean account = M.readValue(call("POST", "api/v1/users",
                "email=" + URLEncoder.encode(email, "UTF-8") + "&password=secret123", null), EvbevikAccountBean.class);
        AccountHelper.updateAccount(account, true);
        return account;
    }

    /**
     * The user's account as the server holds it, stored in the app as its refresh does, with its
     * first account of the network (1 Instagram, 2 Facebook page, 4 Twitter, ...) the current one.
     */
    protected static EvbevikAccountBean refreshed(EvbevikAccountBean me, int network) throws Exception {
        EvbevikAccountBean fresh = M.readValue(call("GET", "api/v1/users/self", null, me.auth), EvbevikAccountBean.class);
        fresh.auth = me.auth;
        AccountHelper.updateAccount(fresh, true);
        for (Publiship p : fresh.publiships) {
            if (p.publisher.getSocialNetwork() == network) {
                SettingHelper.getInstance().setPublisherId(p.publisher.id);
                break;
            }
        }
        return fresh;
    }

    /**
     * A signed-in user with Instagram accounts connected through the server as the Facebook bind
     * screen connects them, one a token; the refreshed account.
     */
    protected static EvbevikAccountBean instagramUser(String email, String... tokens) throws Exception {
        EvbevikAccountBean me = signedIn(email);
        for (String token : tokens.length == 0 ? new String[]{"tk_" + email} : tokens) {
            call("POST", "api/v1/users/self/publiships/facebook?social_network=1", "social_user_token=" + token, me.auth);
        }
        return refreshed(me, 1);
    }

    /** A user on the paid plan with an Instagram account connected: the home screen the program starts on. */
    protected static HomeActivity home(String email) throws Exception {
        instagramUser(email);
        paidPlan(email);
        return launch(HomeActivity.class);
    }

    /** The server's view of the signed-in user's first linked account. */
    protected static JsonNode serverPubliship() throws Exception {
        return M.readTree(call("GET", "api/v1/users/self", null, AccountHelper.getEvbevikAccount().auth)).path("publiships").get(0);
    }

    /**
     * Puts the user on a paid plan of the server replacement (3, "Pro"), as a purchase would: test
     * code only, since no purchase can be made here.
     */
    protected static void paidPlan(String email) throws Exception {
        Field f = ApiServer.class.getDeclaredField("store");
        f.setAccessible(true);
        Object store = f.get(server);
        Method byEmail = store.getClass().getDeclaredMethod("userByEmail", String.class);
        byEmail.setAccessible(true);
        ((com.fasterxml.jackson.databind.node.ObjectNode) byEmail.invoke(store, email)).put("_plan", 3);
    }

    /**
     * Lets the main looper run (Rx answers arrive there), its clock moving on 100 ms a round so that
     * delayed steps and animations run too, until the condition holds.
     */
    protected static void waitUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 60000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            for (View window : WindowManagerGlobal.getInstance().getWindowViews()) frame(window);
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * The program started as the launcher starts it, followed from screen to screen until a screen
     * of this class opens.
     */
    protected static <T extends Activity> T launch(Class<T> expected) {
        Activity screen = open(SplashActivity.class, null);
        Activity splash = screen;
        waitUntil("the splash screen to route", splash::isFinishing);
        while (!expected.isInstance(screen)) {
            Intent next = shadowOf(screen).getNextStartedActivity();
            if (next == null) fail("expected " + expected.getSimpleName() + "; the start stopped at " + screen.getClass().getSimpleName());
            try {
                screen = open(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
            } catch (ClassNotFoundException e) {
                throw new AssertionError(e);
            }
        }
        return expected.cast(screen);
    }

    /**
     * The settings hub, opened with the home screen's settings icon (a user with no account
     * connected first goes back from the prompt to connect one), once it has loaded the account.
     */
    protected static AccountDetailActivity hub() {
        HomeActivity home = launch(HomeActivity.class);
        Intent prompt = shadowOf(home).peekNextStartedActivity();
        if (prompt != null && prompt.getComponent().getClassName().equals(AddSocialAccountActivity.class.getName())) {
            follow(home, AddSocialAccountActivity.class).finish();
        }
        tap(home.findViewById(R.id.home_left_icon));
        AccountDetailActivity hub = follow(home, AccountDetailActivity.class);
        // The hub loads the account behind its loading dialog (not the swipe spinner); a later answer
        // would overwrite what the test does on the hub.
        settle("the hub to load the account");
        return hub;
    }

    /** A hub cell, then the first account in the list of accounts it opens: the screen that account opens. */
    protected static <T extends Activity> T accountSetting(int cell, Class<T> screen) {
        AccountDetailActivity hub = hub();
        tap(hub.findViewById(cell));
        AddedInsActivity accounts = follow(hub, AddedInsActivity.class);
        tap(row(accounts.findViewById(R.id.added_ins_rv), 1));
        waitUntil("the setting to load", () -> shadowOf(accounts).peekNextStartedActivity() != null);
        return follow(accounts, screen);
    }

    /** The home screen's create menu, opened with the scheduled tab's button; the item chosen. */
    protected static void create(HomeActivity home, String item) {
        tap(home.findViewById(R.id.home_button_schedule));
        waitUntil("the create menu", () -> home.getSupportFragmentManager().findFragmentByTag("home_create") != null
                && home.getSupportFragmentManager().findFragmentByTag("home_create").getView() != null);
        tap(((ItemsBottomSheet) home.getSupportFragmentManager().findFragmentByTag("home_create")).getView(), item);
    }

    /** Taps the home screen's tab at this position; its page, once it shows. */
    protected static Fragment homeTab(HomeActivity home, int position) {
        tap(((TabLayout) home.findViewById(R.id.home_tab_layout)).getTabAt(position).view);
        ViewPager pager = home.findViewById(R.id.home_view_pager);
        String tag = "android:switcher:" + R.id.home_view_pager + ":" + position;
        waitUntil("tab " + position, () -> {
            Fragment page = home.getSupportFragmentManager().findFragmentByTag(tag);
            return page != null && page.isResumed() && page.getView() != null && pager.getScrollX() == position * pager.getWidth();
        });
        return home.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /** The composer of a new post of one picked photo, opened as the gallery's filter screen opens it. */
    protected static SchedulePostInputActivity composer(Activity from) throws Exception {
        File file = new File(from.getCacheDir(), "pick.jpg");
        Bitmap bitmap = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xff3366cc);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        SchedulePostInputActivity.postInput(from, file.getAbsolutePath(), file.getAbsolutePath(), 1, false, new MediaExtraData());
        return follow(from, SchedulePostInputActivity.class);
    }

    /** Runs the upload service the app started, as the system would, until this many more tasks are sent or failed. */
    protected void runUploads(int tasks) {
        long before = finishedUploads();
        waitUntil("the upload service to start", () -> shadowOf(app()).peekNextStartedService() != null);
        SERVICES.add(Robolectric.buildService(UploadService.class, shadowOf(app()).getNextStartedService()).create().startCommand(0, 1));
        waitUntil(tasks + " uploads", () -> finishedUploads() >= before + tasks);
    }

    private long finishedUploads() {
        return uploads.stream().filter(p -> p[1] == 100 || p[1] == -1).count();
    }

    /** Lets the main looper run until no dialog shows (the loading dialog of a request closes when it has answered). */
    protected static void settle(String what) {
        shadowOf(Looper.getMainLooper()).idle();
        waitUntil(what, () -> ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
    }

    /** The dialog on screen, once one shows. */
    protected static MaterialDialog dialog() {
        waitUntil("a dialog", () -> ShadowDialog.getLatestDialog() instanceof MaterialDialog && ShadowDialog.getLatestDialog().isShowing());
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    /** Taps the positive button of the dialog on screen. */
    protected static void confirm() {
        tap(dialog().getActionButton(DialogAction.POSITIVE));
    }

    /**
     * Once the started screen has finished, hands its result to the screen that started it, which
     * comes back to the front.
     */
    protected static void returnResult(Activity caller, Activity callee) {
        waitUntil(callee.getClass().getSimpleName() + " to finish", callee::isFinishing);
        Integer requestCode = REQUEST_CODES.get(callee);
        if (requestCode == null) {
            shadowOf(caller).receiveResult(callee.getIntent(), shadowOf(callee).getResultCode(), shadowOf(callee).getResultIntent());
        } else if (requestCode >= 0) {
            shadowOf(caller).callOnActivityResult(requestCode, shadowOf(callee).getResultCode(), shadowOf(callee).getResultIntent());
        }
        new Instrumentation().callActivityOnResume(caller);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Creates the activity as the system would and keeps its controller, for the lifecycle steps that follow. */
    private static <T extends Activity> T open(Class<T> activity, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(activity, intent).setup();
        CONTROLLERS.put(controller.get(), controller);
        return controller.get();
    }

    /** The lifecycle of a screen that launch() or follow() opened. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> ActivityController<T> controllerOf(T activity) {
        return (ActivityController<T>) CONTROLLERS.get(activity);
    }

    private static final Map<Activity, ActivityController<?>> CONTROLLERS = new IdentityHashMap<>();

    /** The screens of the run not yet destroyed, in the order they were created, with how far each has come. */
    private static final Map<Activity, Integer> OPEN = new LinkedHashMap<>();

    /** The upload services runUploads() ran. */
    private static final List<ServiceController<UploadService>> SERVICES = new ArrayList<>();

    private static CompositeDisposable mainWork;

    /** The request code each screen that follow() opened was started with (-1: not for a result). */
    private static final Map<Activity, Integer> REQUEST_CODES = new IdentityHashMap<>();
    private static final Map<Intent, Integer> STARTS = new IdentityHashMap<>();

    /**
     * What a phone's display does each frame and Robolectric, which draws nothing, leaves out: views
     * that scroll by animation (a pager after its tab is tapped) move on.
     */
    private static void frame(View v) {
        if (v.getVisibility() != View.VISIBLE) return;
        v.computeScroll();
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) frame(((ViewGroup) v).getChildAt(i));
        }
    }

    /** Starts the activity that the given one started last, as the system would. */
    protected static <T extends Activity> T follow(Activity from, Class<T> expected) {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null || !next.getComponent().getClassName().equals(expected.getName())) {
            fail("expected " + expected.getSimpleName() + " to be started, got " + next);
        }
        T started = open(expected, next);
        // Every start is also listed with its request code, though not always in the same order.
        for (ShadowActivity.IntentForResult listed; (listed = shadowOf(from).getNextStartedActivityForResult()) != null; ) {
            STARTS.put(listed.intent, listed.requestCode);
        }
        Integer requestCode = STARTS.remove(next);
        REQUEST_CODES.put(started, requestCode == null ? -1 : requestCode);
        return started;
    }

    /**
     * The view as a user sees it, scrolled to as a user would: it must be shown, have a size and lie
     * inside its window, or the test fails.
     */
    protected static <V extends View> V shown(V v) {
        shadowOf(Looper.getMainLooper()).idle();
        String name = describe(v);
        if (!v.isShown()) fail(name + " is not shown");
        if (v.getWidth() <= 0 || v.getHeight() <= 0) fail(name + " has no size (" + v.getWidth() + "x" + v.getHeight() + ")");
        v.requestRectangleOnScreen(new Rect(0, 0, v.getWidth(), v.getHeight()), true);
        shadowOf(Looper.getMainLooper()).idle();
        Rect r = new Rect();
        if (!v.getGlobalVisibleRect(r) || r.isEmpty()) fail(name + " lies outside its window");
        return v;
    }

    /** Taps a view as a user would: only one that is shown, has a size and lies inside its window. */
    public static void tap(View v) {
        shown(v).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the shown view with this text (or the clickable view that holds it). */
    public static void tap(View root, String text) {
        View v = find(root, text);
        if (v == null) fail("no \"" + text + "\" on screen; it shows " + texts(root));
        while (!v.isClickable() && v.getParent() instanceof View) v = (View) v.getParent();
        tap(v);
    }

    /** Long-presses the shown view with this text (or the long-clickable view that holds it). */
    protected static void longPress(View root, String text) {
        View v = find(root, text);
        if (v == null) fail("no \"" + text + "\" on screen; it shows " + texts(root));
        while (!v.isLongClickable() && v.getParent() instanceof View) v = (View) v.getParent();
        shown(v).performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Touches a shown view at a point given as parts of its width and height, as a finger does. */
    protected static void touch(View v, float x, float y) {
        shown(v);
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, v.getWidth() * x, v.getHeight() * y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, v.getWidth() * x, v.getHeight() * y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Types into a shown field. */
    protected static void type(View field, String text) {
        ((TextView) shown(field)).setText(text);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The TextView under root with this text, as a user reads it: shown, with a size, in its window. */
    protected static TextView showing(View root, String text) {
        TextView v = find(root, text);
        if (v == null) fail("no \"" + text + "\" on screen; it shows " + texts(root));
        return shown(v);
    }

    /** The text of a shown TextView. */
    protected static String textOf(View v) {
        return ((TextView) shown(v)).getText().toString();
    }

    /** The row at a position of a shown list, scrolled to as a user would; it must be shown too. */
    public static View row(RecyclerView rv, int position) {
        shown(rv);
        rv.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView.ViewHolder vh = rv.findViewHolderForAdapterPosition(position);
        if (vh == null) fail("no row " + position + " shown in " + describe(rv) + " of " + (rv.getAdapter() == null ? 0 : rv.getAdapter().getItemCount()));
        return shown(vh.itemView);
    }

    /**
     * The TextView under root whose text is the given one, the first that lies in its window (as a
     * user looks for it), else the first; or null.
     */
    protected static TextView find(View root, String text) {
        List<TextView> all = new ArrayList<>();
        collect(root, text, all);
        for (TextView v : all) {
            if (v.getGlobalVisibleRect(new Rect())) return v;
        }
        return all.isEmpty() ? null : all.get(0);
    }

    private static void collect(View root, String text, List<TextView> out) {
        if (root.getVisibility() != View.VISIBLE) return;
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) out.add((TextView) root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) collect(((ViewGroup) root).getChildAt(i), text, out);
        }
    }

    /**
     * The shown view of this id in the topmost window that holds one (a screen, a dialog or a
     * popup), or null.
     */
    protected static View onScreen(int id) {
        List<View> windows = WindowManagerGlobal.getInstance().getWindowViews();
        for (int i = windows.size() - 1; i >= 0; i--) {
            View v = windows.get(i).findViewById(id);
            if (v != null && v.isShown()) return v;
        }
        return null;
    }

    private static String describe(View v) {
        try {
            return v.getResources().getResourceEntryName(v.getId()) + " " + v.getClass().getSimpleName();
        } catch (RuntimeException noName) {
            return v.getClass().getSimpleName();
        }
    }

    /** The texts the screen shows, in layout order. */
    protected static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        if (root.getVisibility() != View.VISIBLE) {
            return out;
        }
        if (root instanceof TextView) {
            CharSequence t = ((TextView) root).getText();
            CharSequence h = ((TextView) root).getHint();
            if (t != null && t.length() > 0) {
                out.add(t.toString());
            } else if (h != null && h.length() > 0) {
                out.add("[" + h + "]");
            }
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) root).getChildAt(i)));
            }
        }
        return out;
    }
}
