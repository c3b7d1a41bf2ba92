/*
 * Drives the PDF store's account screen and language screen against a local HTTP server whose
 * tables each test fills through `server.store`. Each test starts from `setUp`, which starts the
 * server, empties its store and reports a Wi-Fi network. Answers from the server arrive on
 * background threads, so every check that depends on them goes through `waitFor`. That helper
 * alternates advancing the paused main looper with real sleeps. The screens report their choices
 * through `PrefsHelper` keys, which the tests read back.
 */
package brinoria.pdf.store.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.view.View;
import android.widget.RadioButton;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

import app.quadevik.PrefsHelper;
import app.quadevik.QuadeVikUtils;
import brinoria.tamilcalender.R;
import standin.StandInServer;

/** The PDF store copy's account screen and language screen, started by their intents, on the stand-in store. */
@RunWith(RobolectricTestRunner.class)
public class PdfStoreCopyAccountTest {

    /**
     * The Robolectric application context is shared by the activities under test and by the
     * preference reads, so values written by a screen can be checked here.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private final PrefsHelper prefs = new PrefsHelper();
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        // The server is started before any activity is built, because the account screen asks it
        // for purchases while it is being set up.
        server = StandInServer.start();
        // Emptying the store makes the purchase and language counts depend only on the rows each
        // test inserts.
        server.store.clear();
        network(true);
    }

    /**
     * Builds capabilities with no transport and adds Wi-Fi only when asked, so `network(false)`
     * leaves the active network with no transport, which these screens treat as offline.
     */
    private void network(boolean wifi) {
        ConnectivityManager cm = context.getSystemService(ConnectivityManager.class);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        if (wifi) {
            shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        }
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
    }

    /**
     * Polls for up to 400 rounds, each idling the main looper for 25 ms and then sleeping 25 ms,
     * which is about 20 s of real time. The idle runs callbacks that were posted back from network
     * threads, and the sleep gives those threads time to finish. If `done` is still false after
     * the last round, it throws an AssertionError.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400; i++) {
            // Idling comes before the check, so a result that was already posted is applied to the
            // views before `done` reads them.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
            if (done.getAsBoolean()) {
                return;
            }
            Thread.sleep(25);
        }
        throw new AssertionError("timed out");
    }

    @Test
    public void accountScreenCountsTheReadersPurchasesAndOpensThePurchasedTab() throws Exception {
        prefs.putString3(context, "mobile_no", "9876543210");
        server.store.insert("pdf_purchases", Map.of("mobile", "9876543210", "product_id", "3"));
        server.store.insert("pdf_purchases", Map.of("mobile", "9876543210", "product_id", "5"));
        // This row belongs to another number, so the expected count is 2 and not 3.
        server.store.insert("pdf_purchases", Map.of("mobile", "9000000000", "product_id", "7"));

        GroupActivity account = Robolectric.buildActivity(GroupActivity.class, new Intent(context, GroupActivity.class)).setup().get();
        assertEquals("9876543210", account.mobile_number.getText().toString());
        // The count text is built from two string resources around the number, for example
        // "<you_pdf> 2 <you_purchase_pdf>".
        String expected = context.getString(R.string.you_pdf) + " 2 " + context.getString(R.string.you_purchase_pdf);
        waitFor(() -> account.purchasedpdf_count.getText().toString().equals(expected));
        // The purchased ids are joined by commas in the order the rows were inserted.
        assertEquals("3,5", prefs.getString3(context, "purchased_book"));

        account.findViewById(R.id.purchasedpdf).performClick();
        assertEquals("onload", prefs.getString3(context, "but_click_load"));
        assertEquals(1, prefs.getInt3(context, "tabs_pos_but_click"));
        assertTrue(account.isFinishing());
    }

    @Test
    public void accountScreenLetsGoOfItsLoadingDialogWhenTheStoreAnswersWithAnError() throws Exception {
        prefs.putString3(context, "mobile_no", "9876543210");
        // Every call to the store's index path now answers 500 with an empty body, so the screen
        // must handle a failed reply.
        server.route("/mirelia/api/index.php/index.php", request -> new StandInServer.Reply(500, "text/plain", new byte[0]));
        try {
            Robolectric.buildActivity(GroupActivity.class, new Intent(context, GroupActivity.class)).setup();
            // The test passes only if the loading dialog is dismissed after the error. Otherwise
            // `waitFor` times out.
            waitFor(() -> !QuadeVikUtils.progressDialog.isShowing());
        } finally {
            // This runs in `finally` so that the normal store routes replace the 500 route even
            // when the wait fails.
            new standin.PdfStoreRoutes().register(server);
        }
    }

    @Test
    public void languageScreenMakesThePickedLanguageTheStoresAndRetriesWhenOffline() throws Exception {
        server.store.insert("pdf_languages", Map.of("id", "1", "language", "English"));
        server.store.insert("pdf_languages", Map.of("id", "2", "language", "Tamil"));

        // The network is switched off before the screen starts, so the first load takes the
        // offline branch.
        network(false);
        Intent intent = new Intent(context, Language_Activity.class).putExtra("from", "store");
        Language_Activity languages = Robolectric.buildActivity(Language_Activity.class, intent).setup().get();
        assertEquals(View.GONE, languages.lang_lay.getVisibility());
        assertEquals(View.VISIBLE, languages.check_internet.getVisibility());
        assertEquals(context.getString(R.string.no_network_text_pdf), languages.in_txt.getText().toString());

        network(true);
        languages.txt_retry.performClick();
        // Retry only reloads because the network was switched back on first. The wait ends once
        // both inserted languages are in the adapter.
        waitFor(() -> languages.language_listview.getAdapter() != null && languages.language_listview.getAdapter().getCount() == 2);
        // The list view has to lay out its rows before `getChildAt(1)` can return the second row.
        shadowOf(Looper.getMainLooper()).idle();
        ((RadioButton) languages.language_listview.getChildAt(1).findViewById(R.id.txt_language)).setChecked(true);
        languages.submit_language.performClick();
        // The saved language name is lower-cased from the stored "Tamil".
        assertEquals("tamil", prefs.getString3(context, "Language"));
        assertEquals("2", prefs.getString3(context, "Language_id"));
        assertEquals("onload", prefs.getString3(context, "lang_set_load"));
        assertTrue(languages.isFinishing());
    }
}
