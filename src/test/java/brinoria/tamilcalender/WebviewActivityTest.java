package brinoria.tamilcalender;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.callbacks.PreferenceStore;

/** The web page screen's Kotlin copy (WebviewActivity), started with the title and message it reads. */
@RunWith(RobolectricTestRunner.class)
public class WebviewActivityTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final PreferenceStore prefs = new PreferenceStore();

    /**
     * Idles the main looper after setup so work posted during creation runs before views are read.
     */
    private WebviewActivity open(String title, String message) {
        Intent intent = new Intent(context, WebviewActivity.class).putExtra("title", title).putExtra("message", message);
        WebviewActivity page = Robolectric.buildActivity(WebviewActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return page;
    }

    @Test
    public void aTextMessageShowsInThePageUnderItsTitleAndBackLeaves() {
        WebviewActivity page = open("Star days", "<b>Ashwini</b> suits travel");
        assertEquals("Star days", ((TextView) page.findViewById(R.id.title)).getText().toString());
        // Markup messages go through loadDataWithBaseURL, and the data keeps the tags unchanged.
        String shown = shadowOf((WebView) page.findViewById(R.id.web)).getLastLoadDataWithBaseURL().data;
        assertTrue(shown.contains("<b>Ashwini</b> suits travel"));
        assertEquals(View.VISIBLE, page.findViewById(R.id.share_button).getVisibility());

        // The left button finishes the page.
        page.findViewById(R.id.button_left).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void anAddressLoadsAsIsButtonsHideOnceAndADailyOpenReturnsToTheStart() {
        // With share_show at 1, the share button is hidden and the preference is set back to 0, so
        // later pages show the button again.
        prefs.putInt(context, "share_show", 1);
        // With Main_Daily_Click at 1, back starts SplashScreen and resets the preference to 0.
        prefs.putInt(context, "Main_Daily_Click", 1);
        WebviewActivity page = open("Info", "file:///android_asset/dhanishta_panchami.html");
        // An address is passed to loadUrl exactly as given, rather than being wrapped as HTML
        // data.
        assertEquals("file:///android_asset/dhanishta_panchami.html", shadowOf((WebView) page.findViewById(R.id.web)).getLastLoadedUrl());
        assertEquals(View.GONE, page.findViewById(R.id.share_button).getVisibility());
        assertEquals(0, prefs.getInt(context, "share_show"));

        page.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(page.isFinishing());
        assertEquals(SplashScreen.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        assertEquals(0, prefs.getInt(context, "Main_Daily_Click"));
    }
}
