/*
 * Follows the horoscope deep link to the star section and checks each of its 27 tiles. Each tile
 * must start Webview_Activity with the tile's text as title and a bundled asset page whose name
 * starts with the tile's two-digit position. The asset must exist and be non-empty. The first page
 * is then opened and shared, and the share text must carry its title.
 */
package brinoria.tamilcalender;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;

/** The 27 star pages (Webview_Activity on the bundled NN.*.html), reached from the horoscope section's star tile. */
@RunWith(RobolectricTestRunner.class)
public class StarPagesTest {
    /**
     * Used to open the bundled assets.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void eachStarTileOpensItsBundledPageWhichCanBeShared() throws Exception {
        Main_Indexing1 router = Robolectric.buildActivity(Main_Indexing1.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("calendar://calendar/horoscope"))).setup().get();
        // The router turns the horoscope deep link into a Main_palan intent.
        Main_palan horoscope = Robolectric.buildActivity(Main_palan.class, shadowOf(router).getNextStartedActivity()).setup().get();
        // The tile tagged 131 starts the star section as another Main_palan, with its Tamil title
        // in the fess_title extra.
        horoscope.getWindow().getDecorView().findViewWithTag("131").performClick();
        Intent starSection = shadowOf(horoscope).getNextStartedActivity();
        assertEquals("நட்சத்திரம் பற்றிய தகவல்கள்", starSection.getStringExtra("fess_title"));

        Main_palan stars = Robolectric.buildActivity(Main_palan.class, starSection).setup().get();
        LinearLayout tiles = stars.findViewById(R.id.star_lay);
        assertEquals(View.VISIBLE, tiles.getVisibility());
        // Exactly 27 tiles, one per page.
        assertEquals(27, tiles.getChildCount());
        Intent first = null;
        for (int i = 0; i < 27; i++) {
            TextView tile = (TextView) tiles.getChildAt(i);
            tile.performClick();
            // Each click's intent is read right after the click, so tile i is matched with its own
            // intent.
            Intent page = shadowOf(stars).getNextStartedActivity();
            assertEquals(Webview_Activity.class.getName(), page.getComponent().getClassName());
            assertEquals(tile.getText().toString(), page.getStringExtra("title"));
            String asset = page.getStringExtra("message");
            // %02d pads the 1-based position: tile 0 expects the "01." prefix and tile 26 expects
            // "27.".
            assertTrue(asset, asset.startsWith(String.format("file:///android_asset/%02d.", i + 1)));
            // Stripping the asset URL prefix leaves the path that AssetManager.open expects.
            // Opening throws if the file is missing.
            try (InputStream in = app.getAssets().open(asset.substring("file:///android_asset/".length()))) {
                // A first byte at or above zero means the page is not empty.
                assertTrue(asset, in.read() >= 0);
            }
            // Keeps the first tile's intent for the share check below.
            first = first == null ? page : first;
        }

        Webview_Activity aswini = Robolectric.buildActivity(Webview_Activity.class, first).setup().get();
        // The first page loads the Aswini asset, and its action bar shows the Tamil star title.
        assertEquals("file:///android_asset/01.aswini.html", shadowOf(aswini.webView).getLastLoadedUrl());
        assertEquals("அஸ்வினி நட்சத்திரம்", aswini.getSupportActionBar().getTitle().toString());
        FloatingActionButton share = aswini.findViewById(R.id.fab_share);
        share.performClick();
        // Sharing goes through a chooser. The text to share is in the chooser's wrapped
        // EXTRA_INTENT, not in the chooser itself.
        Intent chooser = shadowOf(aswini).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.contains("அஸ்வினி நட்சத்திரம்"));
    }
}
