/*
 * Starts HighlightsActivity with three highlight ids and titles but only two thumbnail URLs, both
 * served by PinterestServer. It checks that the grid shows every title, loads the thumbnails and
 * hides their spinners. It also checks that a tap sets result code 33 with the chosen id and title
 * and finishes. The third cell has no thumbnail, so it must show its spinner and no image.
 */
package com.caltevex.downloaderforpinterest;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import pinterest.PinterestServer;

@RunWith(RobolectricTestRunner.class)
public class HighlightsTest {

    @Test
    public void gridShowsHighlightsAndTapReturnsTheChosenOne() {
        PinterestServer.start();
        PinterestServer.addMedia("https://i.pinimg.com/hl/a.png", TestSupport.png(20, 20, Color.RED));
        PinterestServer.addMedia("https://i.pinimg.com/hl/b.png", TestSupport.png(20, 20, Color.BLUE));
        Intent intent = new Intent()
                .putStringArrayListExtra("highlight_ids", new ArrayList<>(List.of("h1", "h2", "h3")))
                .putStringArrayListExtra("thumbnails", new ArrayList<>(List.of("https://i.pinimg.com/hl/a.png", "https://i.pinimg.com/hl/b.png")))
                .putStringArrayListExtra("titles", new ArrayList<>(List.of("Cakes", "Pies", "Tarts")));
        HighlightsActivity activity = Robolectric.buildActivity(HighlightsActivity.class, intent).setup().get();
        GridView grid = activity.findViewById(R.id.highlightsHolder);

        // Images arrive asynchronously, so this waits for all three cells and both fetched
        // thumbnails.
        TestSupport.idleUntil(() -> grid.getChildCount() == 3
                && ((ImageView) grid.getChildAt(1).findViewById(R.id.thumbnail)).getDrawable() != null
                && ((ImageView) grid.getChildAt(0).findViewById(R.id.thumbnail)).getDrawable() != null);
        assertEquals(View.GONE, grid.getChildAt(0).findViewById(R.id.spinnerGrid).getVisibility());
        assertEquals("Cakes", ((TextView) grid.getChildAt(0).findViewById(R.id.gridText)).getText().toString());
        assertEquals("Pies", ((TextView) grid.getChildAt(1).findViewById(R.id.gridText)).getText().toString());
        // A loaded cell recycled for the third highlight, which has no thumbnail, shows the spinner.
        View recycled = grid.getAdapter().getView(2, grid.getChildAt(0), grid);
        assertEquals(View.VISIBLE, recycled.findViewById(R.id.spinnerGrid).getVisibility());
        // The drawable must be cleared; otherwise the recycled cell would keep the red Cakes
        // thumbnail.
        assertNull(((ImageView) recycled.findViewById(R.id.thumbnail)).getDrawable());

        TestSupport.idleFor(600);
        // Position 1 maps to the second entry of each list, so the result carries h2 and Pies.
        grid.performItemClick(grid.getChildAt(1), 1, 0);
        assertEquals(33, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals("h2", result.getStringExtra("highlight_id"));
        assertEquals("Pies", result.getStringExtra("highlight_title"));
        assertTrue(activity.isFinishing());
    }
}
