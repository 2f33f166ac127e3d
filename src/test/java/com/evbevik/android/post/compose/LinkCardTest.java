/*
 * Checks, through the composer screen, that a link typed into a caption brings up a preview card
 * and that the card can be removed. Each test signs in a new user, links one network through the
 * API and opens the composer from the home screen. It then enters the caption through the caption
 * editor with the private type helper. Last, it waits on the card's views, because the preview
 * fills in only some time after the caption returns.
 */
package com.evbevik.android.post.compose;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.evbevik.android.post.AppTestBase;
import com.evbevik.android.post.R;
import com.evbevik.android.post.bean.evbevik.EvbevikAccountBean;
import com.evbevik.android.post.feature.home.HomeActivity;
import com.evbevik.android.post.feature.schedulepost.SchedulePostInputActivity;
import com.evbevik.android.post.feature.schedulepost.captioninput.CaptionInputActivity;

import org.junit.Test;

import java.net.URL;

/** A link typed into a Facebook or LinkedIn caption turns into a card with the page's title, domain and image. */
public class LinkCardTest extends AppTestBase {

    @Test
    public void linkInFacebookCaptionShowsTheLinkCard() throws Exception {
        EvbevikAccountBean me = signedIn("linkcard-fb@example.org");
        // The token carries the user's id, so it differs per user; refreshed is given the same 2
        // that the social_network query passes.
        call("POST", "api/v1/users/self/publiships/facebook?social_network=2", "social_user_token=fbtoken" + me.id, me.auth);
        refreshed(me, 2);
        SchedulePostInputActivity input = composer(launch(HomeActivity.class));
        View card = input.findViewById(R.id.spi_link_card_fb);
        // Before any link is typed, the card is hidden.
        assertEquals(View.GONE, card.getVisibility());

        String link = server.baseUrl() + "pages/summer-sale";
        type(input, R.id.schedule_input_caption2, "Our sale starts today: " + link);
        // The card's content view turning visible marks that the preview has loaded, so the title
        // and domain are read only after this wait.
        waitUntil("the card", () -> card.findViewById(R.id.link_prev_content).getVisibility() == View.VISIBLE);
        // The expected title is the link's last path segment, as with "sports" for pages/sports in
        // the other test.
        assertEquals("summer-sale", textOf(card.findViewById(R.id.link_prev_title)));
        URL url = new URL(link);
        // The domain is expected as host and port; URL.getPort gives -1 when the link names no
        // port, so this holds only while the base URL carries one.
        assertEquals(url.getHost() + ":" + url.getPort(), textOf(card.findViewById(R.id.link_prev_domain)));
        shown(card.findViewById(R.id.link_prev_img_fb));
    }

    @Test
    public void deleteButtonHidesTheLinkedInCardAndANewLinkBringsOne() throws Exception {
        EvbevikAccountBean me = signedIn("linkcard-lk@example.org");
        call("POST", "api/v1/users/self/publiships/linkedin", "social_user_token=litoken&selected_urns=urn:li:person:lk" + me.id, me.auth);
        refreshed(me, 7);
        SchedulePostInputActivity input = composer(launch(HomeActivity.class));
        View card = input.findViewById(R.id.spi_link_card_lk);
        type(input, R.id.schedule_input_caption4, "Read " + server.baseUrl() + "pages/news");
        waitUntil("the card", () -> card.findViewById(R.id.link_prev_content).getVisibility() == View.VISIBLE);
        assertEquals("The news page", textOf(card.findViewById(R.id.link_prev_des)));

        tap(card.findViewById(R.id.link_prev_del));
        assertEquals(View.GONE, card.getVisibility());
        // The next link typed brings a card again, of its own page.
        type(input, R.id.schedule_input_caption4, "Read " + server.baseUrl() + "pages/sports");
        // Checking the title as well as visibility makes the wait end on the card of the sports
        // page, not on content the same card view showed before.
        waitUntil("the new card", () -> card.getVisibility() == View.VISIBLE
                && "sports".equals(((TextView) card.findViewById(R.id.link_prev_title)).getText().toString()));
    }

    /** Types the caption in the caption editor the field opens, as a user does, and hands it back. */
    private static void type(SchedulePostInputActivity input, int field, String text) {
        // The field opens the caption editor; after its right-hand button is tapped, returnResult
        // delivers the editor's result to the composer, where the card appears.
        tap(input.findViewById(field));
        CaptionInputActivity caption = follow(input, CaptionInputActivity.class);
        type(caption.findViewById(R.id.caption_input_content), text);
        tap(caption.findViewById(R.id.tv_right));
        returnResult(input, caption);
    }
}
