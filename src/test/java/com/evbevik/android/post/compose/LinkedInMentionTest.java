/*
 * Checks that an '@' fragment in a LinkedIn caption brings up a popup of matching pages, and that
 * tapping one replaces the fragment with the page's name. The test links a LinkedIn account
 * through the API and opens the caption editor from the composer. It then edits the field's text
 * directly and polls the shown windows through suggestions until the popup's list has rows.
 */
package com.evbevik.android.post.compose;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.WindowManagerGlobal;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.evbevik.android.post.AppTestBase;
import com.evbevik.android.post.R;
import com.evbevik.android.post.bean.evbevik.EvbevikAccountBean;
import com.evbevik.android.post.feature.home.HomeActivity;
import com.evbevik.android.post.feature.schedulepost.SchedulePostInputActivity;
import com.evbevik.android.post.feature.schedulepost.captioninput.CaptionInputActivity;
import com.evbevik.android.post.feature.searchrepost.adapter.PeopleAdapterSmall;

import org.junit.Test;

/** Typing '@' and a name in a LinkedIn caption offers the matching pages; the one picked goes into the caption. */
public class LinkedInMentionTest extends AppTestBase {

    @Test
    public void pageOfferedForAnAtNameIsMentionedInTheCaption() throws Exception {
        EvbevikAccountBean me = signedIn("mention-lk@example.org");
        call("POST", "api/v1/users/self/publiships/linkedin", "social_user_token=litoken&selected_urns=urn:li:person:lk" + me.id, me.auth);
        refreshed(me, 7);
        SchedulePostInputActivity input = composer(launch(HomeActivity.class));
        tap(input.findViewById(R.id.schedule_input_caption4));
        CaptionInputActivity caption = follow(input, CaptionInputActivity.class);
        EditText field = shown(caption.findViewById(R.id.caption_input_content));
        field.setText("Fresh bread from ");
        // The cursor is put at the end and "@Corner" is inserted there, so the edit lands at the
        // cursor as typing would, not as a replacement of the whole text.
        field.setSelection(field.length());
        field.getText().insert(field.getSelectionStart(), "@Corner");

        // A one-element array lets the lambda store the list it finds, since a lambda may only
        // read effectively final locals.
        RecyclerView[] list = new RecyclerView[1];
        waitUntil("the suggestions", () -> (list[0] = suggestions()) != null && list[0].getAdapter().getItemCount() > 0);
        tap(row(list[0], 0));
        // "@Corner" is replaced by the page's full name and a trailing space, while the text
        // before it stays as set.
        assertEquals("Fresh bread from Corner Bakery ", field.getText().toString());
    }

    /** The list of the suggestion popup, found among the windows shown (a tip may show after it), or null. */
    private static RecyclerView suggestions() {
        for (View window : WindowManagerGlobal.getInstance().getWindowViews()) {
            RecyclerView list = window.findViewById(R.id.recycler_view);
            // The adapter type check tells the popup's list apart from any other shown list that
            // has the same id.
            if (list != null && list.isShown() && list.getAdapter() instanceof PeopleAdapterSmall) return list;
        }
        return null;
    }
}
