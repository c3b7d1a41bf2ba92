/*
 * Tests Payment_Webview_rental against a StandInServer holding one user and one plan. Each test
 * opens the activity with PAGE in its "url" extra, then hands its WebView client the redirect a
 * plan page would send, tagged type=new_payment_mode. A known plan makes the activity store an
 * order and create its payment SDK object. An unknown plan leaves an error toast and no order. The
 * first test then closes the page through its JavaScript bridge and checks the refresh pref, the
 * static refresh flag and that the activity finishes.
 */
package brinoria.tamilnadu.house.land.shop.rentallibrary.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.util.Map;
import java.util.function.BooleanSupplier;

import prefs.PrefManager;
import standin.StandInServer;

/** The rental library's Paytm page, which no screen opens: started with the "url" extra it reads. */
@RunWith(RobolectricTestRunner.class)
public class RentalPaymentPageTest {
    /**
     * Carries the same userid, planid and postid as the rows setUp inserts. open() checks that
     * this is the URL the WebView loads first.
     */
    static final String PAGE = "https://payments.example/rental/rental_paytm/pgRedirect.php?userid=5&planid=2&postid=9";
    StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start();
        // The store is cleared first so no orders or payments from an earlier test remain. That
        // lets the first test read its order at index 0.
        server.store.clear();
        server.store.insert("rental_users", Map.of("id", "5", "mobile", "9876500010", "name", "Arul"));
        // The amount 199 is what the order row's amount must match.
        server.store.insert("rental_plans", Map.of("id", "2", "amount", "199"));
    }

    /**
     * Each try idles the main looper before checking, so callbacks posted from background work get
     * to run. After 400 tries 25 ms apart, about ten seconds, it throws.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            Thread.sleep(25);
        }
        throw new AssertionError("timed out");
    }

    Payment_Webview_rental open() {
        Payment_Webview_rental page = Robolectric.buildActivity(Payment_Webview_rental.class,
                new Intent(RuntimeEnvironment.getApplication(), Payment_Webview_rental.class).putExtra("url", PAGE)).setup().get();
        assertEquals(PAGE, shadowOf(page.contentView).getLastLoadedUrl());
        return page;
    }

    /** The plan page sends the app its own redirect with the new payment mode. */
    static void choosePaytm(Payment_Webview_rental page, String query) {
        // Calls shouldOverrideUrlLoading directly, as if the loaded page had navigated to this
        // URL.
        shadowOf(page.contentView).getWebViewClient().shouldOverrideUrlLoading(page.contentView,
                "https://payments.example/rental/rental_paytm/pgRedirect.php?" + query + "&type=new_payment_mode");
    }

    @Test
    public void thePlansOrderGoesToPaytmAndStaysUnpaidTillThePageCloses() throws Exception {
        Payment_Webview_rental page = open();
        choosePaytm(page, "userid=5&planid=2&postid=9");
        // The order is made asynchronously, so the test waits until the SDK object exists before
        // reading the store.
        waitFor(() -> page.getPaytmSdk() != null);
        Map<String, String> order = server.store.table("rental_orders").get(0);
        assertEquals("9", order.get("postid"));
        assertEquals("199", order.get("amount"));
        assertEquals("Tamil Calendar", order.get("from_app"));
        assertEquals("https://payments.example/rental/rental_paytm/pgResponse.php", page.getPendingUrl());
        // the Paytm stand-in pays nothing
        assertEquals("pending", order.get("status"));
        assertTrue(server.store.table("rental_payments").isEmpty());
        ShadowWebView web = shadowOf(page.contentView);
        ((Payment_Webview_rental.JavascriptBridge) web.getJavascriptInterface("Android")).showToast("Close", "", "");
        assertTrue(new PrefManager().getBoolean(page, "LIST_REFRESH"));
        assertEquals(1, Common_View_Activity_Rentals_Lib.refreshFlag);
        assertTrue(page.isFinishing());
    }

    @Test
    public void anUnknownPlanIsRefusedAndNoOrderIsMade() throws Exception {
        Payment_Webview_rental page = open();
        choosePaytm(page, "userid=5&planid=7&postid=9");
        // planid=7 has no row in rental_plans, so the request fails. The test waits for the error
        // toast.
        waitFor(() -> "Payment on generic error".equals(ShadowToast.getTextOfLatestToast()));
        // The shared progress dialog must be dismissed on the error path as well.
        assertFalse(mk.ProgressHelper.mProgress.isShowing());
        assertTrue(server.store.table("rental_orders").isEmpty());
        assertEquals(null, page.getPaytmSdk());
        assertFalse(page.isFinishing());
    }
}
