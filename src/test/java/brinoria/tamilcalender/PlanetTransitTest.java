package brinoria.tamilcalender;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import java.util.Map;
import java.util.function.BooleanSupplier;

import standin.StandInServer;

/** Planet transit (Main_krakapaierchi): each tab asks the server for its transit page. */
@RunWith(RobolectricTestRunner.class)
public class PlanetTransitTest {

    /**
     * Polls up to 200 times with 25 ms sleeps, about 5 seconds in all, and runs main-looper work
     * between polls so results posted back from the network are applied. The closing assert fails
     * the test on timeout.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void eachTabShowsItsTransitAndAMissingOneShowsTheEmptyPage() throws Exception {
        StandInServer server = StandInServer.start();
        // The store is cleared first, so only the two rows inserted next can answer the tabs.
        server.store.clear();
        server.store.insert("transit_palan", Map.of("type", "gp", "content", "<p>guru peyarchi 2026</p>"));
        server.store.insert("transit_palan", Map.of("type", "sp", "content", "<p>sani peyarchi 2026</p>"));

        Main_krakapaierchi activity = Robolectric.buildActivity(Main_krakapaierchi.class).setup().get();
        WebView web = activity.findViewById(R.id.web);
        ShadowWebView shadow = shadowOf(web);
        // Tab 0 is expected to load the gp content, which arrives through loadDataWithBaseURL
        // rather than a URL load.
        await(() -> shadow.getLastLoadDataWithBaseURL() != null && shadow.getLastLoadDataWithBaseURL().data.contains("guru"));

        TabLayout tabs = activity.findViewById(R.id.tab_layout);
        tabs.getTabAt(1).select();
        await(() -> shadow.getLastLoadDataWithBaseURL().data.contains("sani peyarchi"));

        // No row is stored for the third tab's type, so the empty layout must become visible and
        // the WebView hidden.
        tabs.getTabAt(2).select();
        View empty = activity.findViewById(R.id.empty_lay);
        await(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, web.getVisibility());
    }
}
