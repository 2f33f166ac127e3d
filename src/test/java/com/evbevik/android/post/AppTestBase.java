package com.evbevik.android.post;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evbevik.server.ApiServer;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPoolAdapter;
import com.evbevik.android.post.app.InPostApplication;
import com.evbevik.android.post.bean.evbevik.EvbevikAccountBean;
import com.evbevik.android.post.helper.AccountHelper;
import com.evbevik.android.post.network.ApiService;
import com.evbevik.android.post.network.ApiService4ChatGPT;
import com.evbevik.android.post.utils.CacheVars;
import com.fasterxml.jackson.databind.ObjectMapper;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import io.realm.Realm;
import okhttp3.OkHttpClient;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Runs the app under Robolectric against the server replacement of stubs/, started in this JVM on
 * a free loopback port; the app's ApiService reads its address from the system property.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected static ApiServer server;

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
        for (String[] f : new String[][]{{"com.evbevik.android.post.helper.SettingHelper", "instance"},
                {"com.evbevik.android.post.helper.AccountHelper", "mEvbevikAccount"},
                {"com.evbevik.android.post.helper.AccountHelper", "sAccountHelper"}}) {
            Field field = Class.forName(f[0]).getDeclaredField(f[1]);
            field.setAccessible(true);
            field.set(null, null);
        }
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
        InPostApplication.checkCopyURL = false;
        Realm.deleteRealm(Realm.getDefaultConfiguration());
    }

    /**
     * The app's requests still on the way are answered within the test that made them, so that a
     * late answer does not reach the next test's fresh install.
     */
    @After
    public void answerPendingRequests() throws Exception {
        Field f = ApiService.class.getDeclaredField("client");
        f.setAccessible(true);
        OkHttpClient client = (OkHttpClient) f.get(ApiService.get());
        long end = System.currentTimeMillis() + 5000;
        while (client != null && client.dispatcher().runningCallsCount() > 0 && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Signs a new account up on the server replacement and stores it in the app as the app's own
     * sign-in does; returns it.
     */
    protected static EvbevikAccountBean signedIn(String email) throws Exception {
        String form = "email=" + URLEncoder.encode(email, "UTF-8") + "&password=secret123";
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + "api/v1/users").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        c.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
        EvbevikAccountBean account = new ObjectMapper().readValue(c.getInputStream(), EvbevikAccountBean.class);
        AccountHelper.updateAccount(account, true);
        return account;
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
     * delayed steps run too, until the condition holds.
     */
    protected static void waitUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 60000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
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

    /** Starts the activity that the given one started last, as the system would. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T follow(Activity from, Class<T> expected) {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null || !next.getComponent().getClassName().equals(expected.getName())) {
            fail("expected " + expected.getSimpleName() + " to be started, got " + next);
        }
        return (T) Robolectric.buildActivity(expected, next).setup().get();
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
    protected static void tap(View v) {
        shown(v).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the shown view with this text (or the clickable view that holds it). */
    protected static void tap(View root, String text) {
        View v = find(root, text);
        if (v == null) fail("no \"" + text + "\" on screen; it shows " + texts(root));
        while (!v.isClickable() && v.getParent() instanceof View) v = (View) v.getParent();
        tap(v);
    }

    /** The text of a shown TextView. */
    protected static String textOf(View v) {
        return ((TextView) shown(v)).getText().toString();
    }

    /** The row at a position of a shown list, scrolled to as a user would; it must be shown too. */
    protected static View row(RecyclerView rv, int position) {
        shown(rv);
        rv.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView.ViewHolder vh = rv.findViewHolderForAdapterPosition(position);
        if (vh == null) fail("no row " + position + " shown in " + describe(rv) + " of " + (rv.getAdapter() == null ? 0 : rv.getAdapter().getItemCount()));
        return shown(vh.itemView);
    }

    /** The first shown TextView under root whose text is the given one, or null. */
    protected static TextView find(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) return null;
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return (TextView) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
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
