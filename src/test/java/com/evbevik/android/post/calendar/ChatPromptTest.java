/*
 * One test of the chat tab's prompts: picking the caption prompt opens the chat with the prompt's
 * text in the question, and Send is enabled only after more is typed.
 */
package com.evbevik.android.post.calendar;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.evbevik.android.post.AppTestBase;
import com.evbevik.android.post.R;
import com.evbevik.android.post.feature.base.CommonActivity;
import com.evbevik.android.post.feature.home.HomeActivity;

import org.junit.Test;

public class ChatPromptTest extends AppTestBase {

    /** A prompt picked on the chat tab fills the question; it is sent only once the user has added to it. */
    @Test
    public void anUneditedPromptIsNotSent() throws Exception {
        instagramUser("prompt@example.com");
        paidPlan("prompt@example.com");
        HomeActivity home = launch(HomeActivity.class);
        View index = homeTab(home, 3).requireView();
        RecyclerView list = index.findViewById(R.id.chatgpt_index_rv);
        // The search below starts only when the adapter has more than one row.
        waitUntil("the prompts", () -> list.getAdapter().getItemCount() > 1);
        // Rows are checked from the top, one index at a time, for the prompt's text; the row found
        // is then tapped.
        int at = 0;
        while (find(row(list, at), "Write a caption") == null) at++;
        tap(row(list, at), "Write a caption");

        CommonActivity chat = follow(home, CommonActivity.class);
        EditText question = chat.findViewById(R.id.chat_et);
        waitUntil("the prompt in the question", () -> question.getText().toString().startsWith("Write an engaging Instagram caption about:"));
        View send = chat.findViewById(R.id.chat_send);
        assertFalse(shown(send).isEnabled());
        // The new text is the prompt plus more words, so the question is no longer the bare
        // prompt.
        type(question, question.getText() + " my bakery's new sourdough");
        waitUntil("Send to be enabled", send::isEnabled);
        assertTrue(shown(send).isEnabled());
    }
}
