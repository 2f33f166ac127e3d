/*
 * Drives the home screen through four scenarios against the test server. The first switches
 * between two connected accounts, opens each tab and reaches settings and the composer. The second
 * sends a user with nothing connected to the add-account screen. The third checks that the create
 * menu narrows to video options for a video-only account and that startHome picks an account by
 * publisher id. The fourth checks that the upload bar follows local broadcasts. Accounts are bound
 * through the account API and then reloaded with refreshAccount, so AccountHelper holds them
 * before the home screen launches.
 */
package com.evbevik.android.post.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.evbevik.android.post.AppTestBase;
import com.evbevik.android.post.R;
import com.evbevik.android.post.bean.DDItemBean;
import com.evbevik.android.post.bean.evbevik.Publiship;
import com.evbevik.android.post.feature.account.AccountDetailActivity;
import com.evbevik.android.post.feature.account.AddSocialAccountActivity;
import com.evbevik.android.post.feature.calendar.CalendarFragment;
import com.evbevik.android.post.feature.chatgpt.IndexFragment;
import com.evbevik.android.post.feature.home.HomeActivity;
import com.evbevik.android.post.feature.home.PostedFragment;
import com.evbevik.android.post.feature.home.SchedulePostFragment;
import com.evbevik.android.post.feature.schedulepost.SchedulePostInputActivity;
import com.evbevik.android.post.helper.AccountHelper;
import com.evbevik.android.post.helper.SettingHelper;
import com.evbevik.android.post.helper.UploadService;
import com.evbevik.android.post.network.ApiService;
import com.evbevik.android.post.network.api.EvbevikAccountApi;
import com.evbevik.android.post.utils.Constant;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

/**
 * The home screen, reached from the start with an account holding two connected accounts.
 */
public class HomeTest extends AppTestBase {

    @Test
    public void homeSwitchesAccountsOpensTabsSettingsAndComposer() throws Exception {
        signedIn("home@example.com");
        // The chat tab's first-use bubble, seen before: shown 800 ms in, it would cover the account switcher.
        SettingHelper.getInstance().setFeatureHasUsed(Constant.Feature.HOME_CHAT_GPT);
        // Connected as the Pinterest and Twitter bind screens do, then the app's account fetched again.
        EvbevikAccountApi api = ApiService.get().retrofit().create(EvbevikAccountApi.class);
        // Each bind call blocks on its first emission, so the account exists on the server before
        // the refresh below reads it back.
        api.bindPinUser("pin-code-1").blockingFirst();
        api.evbevikBindPublisher("tw-token-1", "tw-secret-1").blockingFirst();
        refreshAccount(api);
        List<Publiship> accounts = AccountHelper.getEvbevikAccount().publiships;
        assertEquals(2, accounts.size());

        HomeActivity home = launch(HomeActivity.class);
        ViewPager pager = home.findViewById(R.id.home_view_pager);
        TextView title = home.findViewById(R.id.home_title_text);
        assertEquals(0, pager.getCurrentItem());
        Fragment scheduled = page(home, 0);
        assertTrue(scheduled instanceof SchedulePostFragment && scheduled.isResumed());
        Publiship first = AccountHelper.getCurrentPubliship();
        assertEquals(first.publisher.getSocialUsername(), textOf(title));

        // The switcher: search row, the two accounts, the add row; tapping the other account.
        tap(title);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        RecyclerView list = popup.getContentView().findViewById(R.id.home_account_rv);
        // Picks whichever of the two accounts is not current: with [A, B] and A current, index 1
        // gives B.
        Publiship other = accounts.get(accounts.get(0).publisher.id == first.publisher.id ? 1 : 0);
        // Row 0 is the search row, so the account at list index i sits on row i + 1.
        View row = row(list, accounts.indexOf(other) + 1);
        assertEquals(other.publisher.getSocialUsername(), textOf(row.findViewById(R.id.tv_user_name)));
        tap(row);
        // Switching accounts rebuilds the tabs, so page 0 is looked up afresh until it exists and
        // is resumed.
        waitUntil("the tabs to reload", () -> page(home, 0) != null && page(home, 0).isResumed());
        assertFalse(popup.isShowing());
        assertEquals(other.publisher.id, AccountHelper.getCurrentPublisherId());
        assertEquals(other.publisher.getSocialUsername(), textOf(title));
        // A different fragment instance proves that the pages were recreated for the new account.
        assertNotSame(scheduled, page(home, 0));
        assertEquals(other.publisher.id, ((SchedulePostFragment) page(home, 0)).getPublisherId());

        // Each tab opens.
        Class<?>[] tabs = {SchedulePostFragment.class, PostedFragment.class, CalendarFragment.class, IndexFragment.class};
        // Walks the tabs from the last back to the first; each fragment returned by homeTab must
        // have the class listed at that position.
        for (int i = 3; i >= 0; i--) assertEquals(tabs[i], homeTab(home, i).getClass());

        // The settings icon opens the settings hub.
        tap(home.findViewById(R.id.home_left_icon));
        assertNotNull(follow(home, AccountDetailActivity.class));

        // The create button of the scheduled tab opens the create menu; its text post opens the composer.
        RecyclerView items = createMenu(home);
        tap(items, home.getString(R.string.hm_text_post));
        Activity composer = follow(home, SchedulePostInputActivity.class);
        // The composer's window must show at least one text.
        assertNotEquals(0, texts(composer.getWindow().getDecorView()).size());
    }

    @Test
    public void newUserIsSentToConnectAnAccountFirst() throws Exception {
        signedIn("new@example.com");
        HomeActivity home = launch(HomeActivity.class);
        assertEquals(home.getString(R.string.hm_add_account), textOf(home.findViewById(R.id.home_title_text)));
        // With nothing connected, the pager is left with no adapter.
        assertNull(((ViewPager) home.findViewById(R.id.home_view_pager)).getAdapter());
        follow(home, AddSocialAccountActivity.class);
        // The switcher of an account with nothing connected leads there too.
        tap(home.findViewById(R.id.home_title_arrow));
        follow(home, AddSocialAccountActivity.class);
    }

    @Test
    public void createMenuFollowsTheNetworkAndStartHomePicksTheAccount() throws Exception {
        signedIn("tiktok@example.com");
        EvbevikAccountApi api = ApiService.get().retrofit().create(EvbevikAccountApi.class);
        // The bound account's publisher id is kept for startHome below.
        int tiktok = api.bindTikTok("tt-code-1").blockingFirst().publisher.id;
        api.evbevikBindPublisher("tw-token-2", "tw-secret-2").blockingFirst();
        refreshAccount(api);
        HomeActivity home = launch(HomeActivity.class);
        // startHome only records an intent; the shadow hands it over, and controller.newIntent
        // delivers it to this same activity as a new intent.
        ActivityController<HomeActivity> controller = controllerOf(home);
        HomeActivity.startHome(home, tiktok);
        controller.newIntent(shadowOf(home).getNextStartedActivity());
        waitUntil("the TikTok account's tabs", () -> page(home, 0) != null && page(home, 0).isResumed());
        assertEquals(tiktok, AccountHelper.getCurrentPublisherId());
        // TikTok takes videos only: no photo, text, story or grid posts.
        assertEquals(List.of(home.getString(R.string.toolbar_title_video), home.getString(R.string.bulk_schedule),
                home.getString(R.string.text_repost)), shownItems(createMenu(home)));
    }

    @Test
    public void uploadBarFollowsTheUploadServiceBroadcasts() throws Exception {
        signedIn("upload@example.com");
        EvbevikAccountApi api = ApiService.get().retrofit().create(EvbevikAccountApi.class);
        int account = api.evbevikBindPublisher("tw-token-3", "tw-secret-3").blockingFirst().publisher.id;
        refreshAccount(api);
        HomeActivity home = launch(HomeActivity.class);
        View bar = home.findViewById(R.id.home_upload_bar);
        assertEquals(View.GONE, bar.getVisibility());

        // A post of this account waits in the upload queue, as the schedule screens leave it.
        DDItemBean item = new DDItemBean();
        // One queued item: id 1, belonging to the bound account, with upload status 1.
        item.setId(1);
        item.setUserPK(account);
        item.setUploadStatus(1);
        Realm.getDefaultInstance().executeTransaction(r -> r.copyToRealm(item));
        // A progress of 40 is expected to scale the bar to 0.4, as checked below with a tolerance
        // of 0.001.
        progress(home, UploadService.ACTION_PROGRESS_UPDATE, 40, account);
        shown(bar);
        assertEquals("1", textOf(home.findViewById(R.id.home_upload_bar_num)));
        assertEquals(0.4f, home.findViewById(R.id.home_upload_bar_progress).getScaleX(), 0.001f);
        assertEquals(View.GONE, home.findViewById(R.id.home_upload_bar_failed).getVisibility());

        // It fails: the bar turns to the failed note.
        Realm.getDefaultInstance().executeTransaction(r -> r.where(DDItemBean.class).findFirst().setUploadStatus(3));
        // The error broadcast carries a progress of 0; the stored status was set to 3 first.
        progress(home, UploadService.ACTION_PROGRESS_ERROR, 0, account);
        shown(home.findViewById(R.id.home_upload_bar_failed));
        assertEquals(View.GONE, home.findViewById(R.id.home_upload_bar_title).getVisibility());
        tap(home.findViewById(R.id.home_upload_bar_x));
        // The close mark hides the whole bar.
        assertEquals(View.GONE, bar.getVisibility());
    }

    /**
     * Sends the upload service's broadcast, with the progress and the account's user key, through
     * LocalBroadcastManager; the condition given to waitUntil is true at once.
     */
    private static void progress(HomeActivity home, String action, int progress, int account) {
        LocalBroadcastManager.getInstance(home).sendBroadcast(new Intent(action)
                .putExtra(UploadService.EXTRA_ITEM_PROGRESS, progress).putExtra(UploadService.EXTRA_USER_PK, account));
        waitUntil("the broadcast", () -> true);
    }

    /**
     * Fetches the account again through the login call and stores it, so AccountHelper holds the
     * publishers bound since sign-in.
     */
    private static void refreshAccount(EvbevikAccountApi api) {
        AccountHelper.updateAccount(api.evbevikLogin(null).blockingFirst(), false);
    }

    /** Taps the scheduled tab's create button; returns the menu's list. */
    private static RecyclerView createMenu(HomeActivity home) {
        tap(page(home, 0).getView().findViewById(R.id.home_button_schedule));
        // Both the fragment and its view must exist before bottom_rv can be read; without its
        // view, the lookup on the return line would throw NullPointerException.
        waitUntil("the create menu", () -> home.getSupportFragmentManager().findFragmentByTag("home_create") != null
                && home.getSupportFragmentManager().findFragmentByTag("home_create").getView() != null);
        return home.getSupportFragmentManager().findFragmentByTag("home_create").getView().findViewById(R.id.bottom_rv);
    }

    /** The texts of the menu's rows, each as a user sees it. */
    private static List<String> shownItems(RecyclerView items) {
        List<String> shown = new ArrayList<>();
        // Every row from 0 to the adapter's count is read, and a row with two texts adds both of
        // them.
        for (int i = 0; i < items.getAdapter().getItemCount(); i++) shown.addAll(texts(row(items, i)));
        return shown;
    }

    private static Fragment page(HomeActivity home, int position) {
        // FragmentPagerAdapter tags each page "android:switcher:" + pager id + ":" + position; the
        // lookup gives null for a page that has not been created yet.
        return home.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.home_view_pager + ":" + position);
    }
}
