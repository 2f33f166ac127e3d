/*
 * Launches the splash activity under Robolectric, waits for it to finish, then builds each
 * activity it starts in turn until one starts nothing. It prints the class and visible texts of
 * that last screen. It then asserts that the screen is the email login screen and that its
 * username field is shown.
 */
package com.evbevik.android.post;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.evbevik.android.post.feature.apphilogin.EvbevikLoginActivity;
import com.evbevik.android.post.feature.splash.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The program's start: the launcher activity, followed to the screen it reaches. Run alone
 * (README's start command), it prints that screen and what it shows.
 */
public class StartTest extends AppTestBase {

    @Test
    public void startWithoutTokenReachesEmailLogin() {
        Activity screen = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Activity splash = screen;
        // Finishing means the splash has chosen where to go; reading started activities earlier
        // could find none and leave screen as the splash.
        waitUntil("the splash screen to route", () -> splash.isFinishing());
        Intent next;
        // Each built screen may start another, so the loop ends at the first screen that starts
        // nothing, and that screen is the one reached.
        while ((next = shadowOf(screen).getNextStartedActivity()) != null) {
            screen = Robolectric.buildActivity(classOf(next), next).setup().get();
        }
        System.out.println("Screen reached: " + screen.getClass().getName());
        System.out.println("It shows: " + texts(screen.getWindow().getDecorView()));
        assertEquals(EvbevikLoginActivity.class, screen.getClass());
        shown(screen.findViewById(R.id.evbevik_login_un));
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> classOf(Intent intent) {
        try {
            // The intent's explicit component names the class; if that class is missing, the test
            // fails with an AssertionError instead of a checked exception.
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }
}
