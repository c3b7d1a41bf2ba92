package brinoria.tamilcalender;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;
import java.util.function.BooleanSupplier;

import model.HomeMap;
import my.PrefsHelper;
import standin.StandInServer;

/** The preferred-category choice: the server's categories show as chips, and the chosen one is saved on the user. */
@RunWith(RobolectricTestRunner.class)
public class UploadCategoryTest {
    StandInServer server;
    /**
     * The application context, used for system services and prefs.
     */
    final Context context = RuntimeEnvironment.getApplication();
    final PrefsHelper prefs = new PrefsHelper();

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start();
        server.store.clear();
        // The shadow ConnectivityManager is given capabilities for the active network, so that
        // network reports Wi-Fi transport.
        ConnectivityManager cm = context.getSystemService(ConnectivityManager.class);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
        // Rows without parent_id are the top-level categories (row i of linearCategory); rows with
        // parent_id are their chips in insertion order, so Festivals holds Pongal then Deepavali
        // and Temples holds Murugan.
        server.store.insert("solrevia_categories", Map.of("id", "1", "category", "Festivals"));
        server.store.insert("solrevia_categories", Map.of("id", "2", "category", "Temples"));
        server.store.insert("solrevia_categories", Map.of("id", "3", "parent_id", "1", "category", "Pongal"));
        server.store.insert("solrevia_categories", Map.of("id", "4", "parent_id", "1", "category", "Deepavali"));
        server.store.insert("solrevia_categories", Map.of("id", "5", "parent_id", "2", "category", "Murugan"));
        // The server-side user starts with "3,5"; the first test expects this to be replaced by
        // "4".
        server.store.insert("solrevia_users", Map.of("userid", "U1", "mobile", "9876543210", "name", "Kavin", "category", "3,5"));
        prefs.putString(context, "TC_USER_ID", "U1");
        prefs.putString(context, "TC_USER_MOBILE", "9876543210");
    }

    /** The user updates the server has had so far (the server lives for the whole run). */
    long updates() {
        // Counts every request so far whose action parameter is userDetailsUpdate; callers compare
        // before and after, not an absolute number.
        return server.requests.stream().filter(r -> "userDetailsUpdate".equals(r.param("action"))).count();
    }

    /**
     * Polls up to 200 times with a 25 ms sleep, about five seconds in all, idling the main looper
     * each time so posted callbacks run. The final assertTrue fails the test if the condition
     * never held.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /** The chip of subcategory j of category i. */
    private static View chip(UploadCategory screen, int i, int j) {
        // Child i of linearCategory is one top-level category; its categoryList view holds that
        // category's subcategory chips.
        ViewGroup flow = screen.binding.linearCategory.getChildAt(i).findViewById(R.id.categoryList);
        return flow.getChildAt(j).findViewById(R.id.linearSubCat);
    }

    @Test
    public void chosenCategoryIsSavedOnTheUser() throws Exception {
        // The saved choice is stored as comma-joined ids and names, here "3,5" and
        // "Pongal,Murugan".
        prefs.putString(context, "TC_USER_INFO", "{\"status\":\"success\",\"userid\":\"U1\",\"name\":\"Kavin\","
                + "\"category\":{\"id\":\"3,5\",\"name\":\"Pongal,Murugan\"}}");
        UploadCategory screen = Robolectric.buildActivity(UploadCategory.class).setup().get();
        waitFor(() -> screen.binding.layoutMenu.getVisibility() == View.VISIBLE);
        // Two top-level categories, Festivals and Temples, each make one row.
        assertEquals(2, screen.binding.linearCategory.getChildCount());
        assertEquals("Deepavali", ((TextView) chip(screen, 0, 1).findViewById(R.id.textViewCatogoryText)).getText().toString());
        // the saved choices are marked
        assertEquals(View.VISIBLE, chip(screen, 0, 0).findViewById(R.id.imageViewRemove).getVisibility());

        // After this click and save, the server row holds only "4", so Pongal and Murugan, which
        // were shown as chosen, are not in the saved value.
        chip(screen, 0, 1).performClick();
        screen.binding.linearLaySave.performClick();

        // Saving ends the screen with RESULT_OK. Both the server's user row and the TC_USER_INFO
        // copy in prefs must now name Deepavali.
        waitFor(screen::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals("4", server.store.find("solrevia_users", "userid", "U1").get(0).get("category"));
        HomeMap kept = new Gson().fromJson(prefs.getString(context, "TC_USER_INFO"), HomeMap.class);
        assertEquals("Deepavali", kept.getCategory().getName());
    }

    @Test
    public void aSingleSavedCategoryIsShownChosen() throws Exception {
        // A single id with no comma must still mark its chip.
        prefs.putString(context, "TC_USER_INFO", "{\"status\":\"success\",\"userid\":\"U1\",\"name\":\"Kavin\","
                + "\"category\":{\"id\":\"3\",\"name\":\"Pongal\"}}");
        UploadCategory screen = Robolectric.buildActivity(UploadCategory.class).setup().get();
        waitFor(() -> screen.binding.layoutMenu.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, chip(screen, 0, 0).findViewById(R.id.imageViewRemove).getVisibility());
        // Deepavali, id 4, is not in the saved choice, so its remove mark stays hidden.
        assertEquals(View.GONE, chip(screen, 0, 1).findViewById(R.id.imageViewRemove).getVisibility());
    }

    @Test
    public void nothingChosenIsNotSent() throws Exception {
        // No TC_USER_INFO is stored in this test, so no chip starts chosen.
        UploadCategory screen = Robolectric.buildActivity(UploadCategory.class).setup().get();
        waitFor(() -> screen.binding.layoutMenu.getVisibility() == View.VISIBLE);
        // Baseline count, taken after the screen has loaded.
        long sent = updates();
        screen.binding.linearLaySave.performClick();

        // The screen's toast for a save with nothing chosen; the screen stays open.
        assertEquals("பிடித்த தேர்வு செய்யுங்கள்.", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        // An unchanged count shows no user update reached the server.
        assertEquals(sent, updates());
    }
}
