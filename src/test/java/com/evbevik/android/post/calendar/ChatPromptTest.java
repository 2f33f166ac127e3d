package com.evbevik.android.post.calendar;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.evbevik.android.post.AppTestBase;
import com.evbevik.android.post.R;
import com.evbevik.android.post.bean.evbevik.EvbevikAccountBean;
import com.evbevik.android.post.feature.base.CommonActivity;
import com.evbevik.android.post.feature.chatgpt.IndexFragment;
import com.evbevik.android.post.feature.home.HomeActivity;
import com.evbevik.android.post.feature.splash.SplashActivity;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ChatPromptTest extends AppTestBase {

    /** A prompt picked on the chat tab fills the question; it is sent only once the user has added to it. */
    @Test
    public void anUneditedPromptIsNotSent() throws Exception {
        EvbevikAccountBean me = signedIn("prompt@example.com");
        paidPlan("prompt@example.com");
        Ui.connectInstagram(server.baseUrl(), me);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitUntil("the splash screen to route", splash::isFinishing);
        HomeActivity home = follow(splash, HomeActivity.class);
        tap(((TabLayout) home.findViewById(R.id.home_tab_layout)).getTabAt(3).view);
        // The pager scrolls to the tab as frames are drawn; Robolectric draws none, so each wait step takes the frame's scroll step.
        View pager = home.findViewById(R.id.home_view_pager);
        waitUntil("the chat tab to scroll in", () -> {
            pager.computeScroll();
            return pager.getScrollX() == 3 * pager.getWidth();
        });
        waitUntil("the chat tab", () -> home.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof IndexFragment && f.isResumed()));
        View index = home.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof IndexFragment).findFirst().get().requireView();
        RecyclerView list = index.findViewById(R.id.chatgpt_index_rv);
        waitUntil("the prompts", () -> list.getAdapter().getItemCount() > 1);
        int at = 0;
        while (find(row(list, at), "Write a caption") == null) at++;
        tap(row(list, at), "Write a caption");

        CommonActivity chat = follow(home, CommonActivity.class);
        EditText question = chat.findViewById(R.id.chat_et);
        waitUntil("the prompt in the question", () -> question.getText().toString().startsWith("Write an engaging Instagram caption about:"));
        View send = chat.findViewById(R.id.chat_send);
        assertFalse(shown(send).isEnabled());
        question.append(" my bakery's new sourdough");
        waitUntil("Send to be enabled", send::isEnabled);
        assertTrue(shown(send).isEnabled());
    }
}
