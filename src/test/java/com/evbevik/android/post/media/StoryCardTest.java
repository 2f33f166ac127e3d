package com.evbevik.android.post.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.evbevik.android.post.R;
import com.evbevik.android.post.bean.Media;
import com.evbevik.android.post.bean.Posted;
import com.evbevik.android.post.feature.home.HomeActivity;
import com.evbevik.android.post.feature.story.StoryEditActivity;
import com.evbevik.android.post.utils.Utility;
import com.evbevik.android.post.widget.sticker.StickerCardView;

import org.junit.Test;

import java.io.File;
import java.util.ArrayList;

/**
 * A post made into a story with its card. No screen of this version offers it (the detail screens
 * hide their "Share to story" row), so the job starts at the launcher they call.
 */
public class StoryCardTest extends MediaTestBase {

    @Test
    public void postSharedToAStoryShowsItsCardOnTheStory() throws Exception {
        File photo = Phone.photo("harbour", Color.rgb(30, 80, 160), 400, 500);
        HomeActivity home = home("card@x.com");
        Posted posted = new Posted();
        posted.caption = "Harbour at dusk";
        posted.mediaId = "1789";
        posted.medias = new ArrayList<>();
        posted.medias.add(new Media(photo.getAbsolutePath(), photo.getAbsolutePath(), 1));
        Utility.storyWithCard(home, 1, posted, "alice", null);
        waitUntil("the story editor", () -> shadowOf(home).peekNextStartedActivity() != null);
        StoryEditActivity editor = follow(home, StoryEditActivity.class);
        waitUntil("the card", () -> card(editor.getWindow().getDecorView()) != null);

        StickerCardView card = card(editor.getWindow().getDecorView());
        View content = shown(card.getContentView());
        assertTrue(content.getWidth() + "x" + content.getHeight(), content.getWidth() < content.getRootView().getWidth() && content.getHeight() < content.getRootView().getHeight());
        shown(card.findViewById(R.id.card_image));
        assertEquals("@alice", textOf(card.findViewById(R.id.card_caption_un)));
    }

    private static StickerCardView card(View v) {
        if (v instanceof StickerCardView) return (StickerCardView) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            StickerCardView card = card(((ViewGroup) v).getChildAt(i));
            if (card != null) return card;
        }
        return null;
    }
}
