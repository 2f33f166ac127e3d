/*
 * Chat tests against the test server on a paid plan, plus the free plan's refusal. A question's
 * answer is streamed into its bubble in growing parts. Conversations show in the chat tab's
 * history, where a long press deletes them. A second question stays in the same conversation, and
 * past ten conversations a link opens the full history page. ask drives one question and answer,
 * chatTab opens the tab and taps ask, and the server's conversation count confirms each change.
 */
package com.evbevik.android.post.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evbevik.android.post.AppTestBase;
import com.evbevik.android.post.R;
import com.evbevik.android.post.bean.evbevik.EvbevikAccountBean;
import com.evbevik.android.post.feature.base.CommonActivity;
import com.evbevik.android.post.feature.home.HomeActivity;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class ChatTest extends AppTestBase {

    @Test
    public void questionGetsStreamedAnswerAndTheConversationIsInTheHistoryWhereItIsDeleted() throws Exception {
        EvbevikAccountBean me = instagramUser("chat@example.com");
        paidPlan("chat@example.com");
        HomeActivity home = launch(HomeActivity.class);
        // The tab's view is kept to look for the conversation in its history later.
        View index = chatTab(home);

        CommonActivity chat = follow(home, CommonActivity.class);
        List<String> seen = ask(chat, "Suggest hashtags for my coffee shop");
        // The last text seen is the whole answer; the check below needs at least two strict
        // prefixes of it, so the bubble was updated at least twice before it held the whole text.
        String answer = seen.get(seen.size() - 1);
        assertTrue(answer, answer.contains("#coffee"));
        RecyclerView messages = chat.findViewById(R.id.chat_rv);
        // Two items: the question and its answer.
        assertEquals(2, messages.getAdapter().getItemCount());
        showing(messages, "Suggest hashtags for my coffee shop");
        // It showed as it arrived: growing parts of the answer before the whole.
        assertTrue(seen.toString(), seen.stream().filter(t -> answer.startsWith(t) && !t.equals(answer)).count() >= 2);

        // Back on the chat tab, the conversation is in the history; a long press deletes it.
        chat.onBackPressed();
        // The chat's result is handed to home before the history is looked at.
        returnResult(home, chat);
        String title = "Suggest hashtags for my coffee shop";
        waitUntil("the conversation in the history", () -> find(index, title) != null);
        longPress(index, title);
        confirm();
        waitUntil("the conversation to be gone", () -> find(index, title) == null);
        // A count of 0 from the server shows the delete reached the server, not only the list.
        assertTrue(call("GET", "conversations", null, me.auth).contains("\"count\":0"));
    }

    @Test
    public void aFollowUpIsAnsweredInTheSameConversation() throws Exception {
        EvbevikAccountBean me = instagramUser("followup@example.com");
        paidPlan("followup@example.com");
        HomeActivity home = launch(HomeActivity.class);
        chatTab(home);
        CommonActivity chat = follow(home, CommonActivity.class);
        ask(chat, "Write a caption for my bakery");
        List<String> seen = ask(chat, "Make it shorter");
        assertTrue(seen.get(seen.size() - 1).startsWith("Following up on our conversation"));
        // Four items, two questions and two answers, while the server holds a single conversation.
        assertEquals(4, ((RecyclerView) chat.findViewById(R.id.chat_rv)).getAdapter().getItemCount());
        String history = call("GET", "conversations", null, me.auth);
        assertTrue(history, history.contains("\"count\":1"));
    }

    @Test
    public void onTheFreePlanAskingOffersAnUpgradeInstead() throws Exception {
        instagramUser("free@example.com");
        HomeActivity home = launch(HomeActivity.class);
        chatTab(home);
        // Asking on the free plan starts no activity; the upgrade_plan dialog shows instead.
        assertEquals(null, shadowOf(home).getNextStartedActivity());
        assertEquals(home.getString(R.string.upgrade_plan), textOf(dialog().getTitleView()));
    }

    @Test
    public void pastTheFirstTenTheFullHistoryPageListsAndDeletes() throws Exception {
        EvbevikAccountBean me = instagramUser("history@example.com");
        paidPlan("history@example.com");
        // Eleven earlier conversations, asked at once.
        ExecutorService pool = Executors.newFixedThreadPool(11);
        // Eleven threads post the eleven questions at once, each making its own conversation.
        List<Future<String>> askers = new ArrayList<>();
        for (int i = 1; i <= 11; i++) {
            String q = "message_text=Idea+number+" + i;
            // Each call runs on its own thread; get, below, rethrows a failed call as an
            // ExecutionException.
            askers.add(pool.submit(() -> call("POST", "conversations", q, me.auth)));
        }
        // A failed ask fails the test here, with its error.
        for (Future<String> f : askers) f.get();
        pool.shutdown();
        HomeActivity home = launch(HomeActivity.class);
        View index = homeTab(home, 3).requireView();
        String more = home.getString(R.string.chat_all_history);
        RecyclerView rows = index.findViewById(R.id.chatgpt_index_rv);
        // After the header and ten conversations, the link to the rest.
        waitUntil("ten of them and the link to the rest", () -> rows.getAdapter() != null && rows.getAdapter().getItemCount() >= 12);
        // Twelve rows are the header, ten conversations and the link, so the link is at index 11.
        tap(row(rows, 11), more);
        CommonActivity history = follow(home, CommonActivity.class);
        View list = history.findViewById(R.id.uap_rv);
        waitUntil("all eleven", () -> ((RecyclerView) list).getAdapter().getItemCount() >= 11);
        // The first row of the full history is the one deleted.
        String first = textOf(row((RecyclerView) list, 0).findViewById(R.id.chat_history_title));
        longPress(list, first);
        confirm();
        waitUntil("the deleted one to go", () -> find(list, first) == null);
        history.onBackPressed();
        // The history page ends with RESULT_OK after a deletion.
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(history).getResultCode());
        // Eleven were made and one deleted, leaving ten.
        assertTrue(call("GET", "conversations", null, me.auth).contains("\"count\":10"));
    }

    /**
     * Types and sends a message; returns the texts the answer's bubble showed, in order, until
     * the stream ended (the input is locked while it streams).
     */
    private static List<String> ask(CommonActivity chat, String question) {
        EditText input = chat.findViewById(R.id.chat_et);
        type(input, question);
        waitUntil("send to be enabled", () -> chat.findViewById(R.id.chat_send).isEnabled());
        tap(chat.findViewById(R.id.chat_send));
        RecyclerView messages = chat.findViewById(R.id.chat_rv);
        List<String> seen = new ArrayList<>();
        // A one-element array, because the lambda below can't assign a local variable.
        boolean[] locked = {false};
        waitUntil("the answer to end", () -> {
            // Once the input has been seen locked (TYPE_NULL), the flag stays set, whatever later
            // polls see.
            locked[0] |= input.getInputType() == InputType.TYPE_NULL;
            RecyclerView.ViewHolder h = messages.findViewHolderForAdapterPosition(0);
            // Text is read only when the item at position 0 shows its share view; a text equal to
            // the last one kept is skipped, so seen lists each distinct state in order.
            if (h != null && h.itemView.findViewById(R.id.chatgpt_share).isShown()) {
                String text = ((TextView) h.itemView.findViewById(R.id.chatgpt_content)).getText().toString();
                if (seen.isEmpty() || !seen.get(seen.size() - 1).equals(text)) seen.add(text);
            }
            // The wait ends only after a lock and then an unlock, so it can't end before the
            // stream has started: polls seeing the input as text, null, null, text end at the
            // fourth.
            return locked[0] && input.getInputType() != InputType.TYPE_NULL;
        });
        return seen;
    }

    /** Opens the home screen's chat tab and taps its "ask" button; returns the tab's view. */
    private static View chatTab(HomeActivity home) {
        View index = homeTab(home, 3).requireView();
        // The ask text appears once the tab's first page has loaded, and only then is it tapped.
        waitUntil("the chat's first page", () -> find(index, home.getString(R.string.chat_ask)) != null);
        tap(index, home.getString(R.string.chat_ask));
        return index;
    }
}
