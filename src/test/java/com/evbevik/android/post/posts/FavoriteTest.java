/*
 * Favorites a scheduled Instagram post from its detail screen, then opens the favorites list for
 * the same publisher directly. From the favorite's detail, "Schedule again" must open the schedule
 * input screen with the original caption shown.
 */
package com.evbevik.android.post.posts;

import android.graphics.Color;

import com.evbevik.android.post.feature.account.FavoriteScheduleActivity;
import com.evbevik.android.post.feature.home.HomeActivity;
import com.evbevik.android.post.feature.home.detail.ScheduleDetailActivity;
import com.evbevik.android.post.feature.schedulepost.SchedulePostInputActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** A post is favorited from its detail, shown in favorites and scheduled again from there. */
public class FavoriteTest extends PostsTestBase {

    @Test
    public void favoritedPostIsScheduledAgain() throws Exception {
        int pid = connectedUser("posts.fav@example.com", 1);
        scheduleTask(pid, "Keep this one", null, inDays(1), image("one", Color.CYAN));
        runUploads(1);
        HomeActivity home = home(pid, "Keep this one");
        tap(home.getWindow().getDecorView(), "Keep this one");
        ScheduleDetailActivity detail = follow(home, ScheduleDetailActivity.class);
        tap(detail.getWindow().getDecorView(), "Add to favorites");
        // A toast is the only sign waited for that the favorite was added before the favorites
        // screen opens.
        waitUntil("the favorite to be added", () -> ShadowToast.getLatestToast() != null);

        // Reached from the account screen's list of accounts (AddedInsActivity, type 9).
        FavoriteScheduleActivity.startPage(home, pid);
        FavoriteScheduleActivity favorites = follow(home, FavoriteScheduleActivity.class);
        waitForText(favorites, "Keep this one");

        tap(favorites.getWindow().getDecorView(), "Keep this one");
        ScheduleDetailActivity favorite = follow(favorites, ScheduleDetailActivity.class);
        tap(favorite.getWindow().getDecorView(), "Schedule again");
        SchedulePostInputActivity again = follow(favorite, SchedulePostInputActivity.class);
        // The caption of the favorited post is expected to be carried over into the new schedule
        // input.
        showing(again.getWindow().getDecorView(), "Keep this one");
    }
}
