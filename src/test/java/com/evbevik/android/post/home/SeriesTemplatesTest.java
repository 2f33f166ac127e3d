/*
 * Opens CommonActivity with type 6 and waits for three named templates to appear in its list. It
 * checks the first row's title and the second row's description, then taps the second card. That
 * must open another CommonActivity with type 7 and the template's name as its toolbar title.
 */
package com.evbevik.android.post.home;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.evbevik.android.post.AppTestBase;
import com.evbevik.android.post.R;
import com.evbevik.android.post.feature.base.CommonActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

public class SeriesTemplatesTest extends AppTestBase {

    @Test
    public void templatesAreListedAndOneOpensItsWorkflow() throws Exception {
        signedIn("series@x.com");
        // The template list's launcher: CommonActivity.startPage(..., 6, null).
        Intent start = new Intent(RuntimeEnvironment.getApplication(), CommonActivity.class).putExtra("type", 6);
        // setup takes the activity through create, start and resume, so its views exist before
        // they are read.
        CommonActivity list = Robolectric.buildActivity(CommonActivity.class, start).setup().get();
        RecyclerView rows = list.findViewById(R.id.uap3_rv);
        // containsAll ignores order and any other texts in the list.
        waitUntil("the templates", () -> texts(rows).containsAll(List.of("Product launch week", "Shop restock", "Newsletter teaser")));
        assertEquals("Product launch week", textOf(row(rows, 0).findViewById(R.id.igc_title)));
        assertEquals("Announce a restock on Instagram and Facebook.", textOf(row(rows, 1).findViewById(R.id.igc_content)));
        tap(row(rows, 1).findViewById(R.id.igc_card));

        CommonActivity workflow = follow(list, CommonActivity.class);
        // The tapped card leads to a screen of type 7 rather than 6.
        assertEquals(7, workflow.getIntent().getIntExtra("type", 0));
        assertEquals("Shop restock", textOf(workflow.findViewById(R.id.toolbar_tv_title)));
    }
}
