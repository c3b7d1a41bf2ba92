/*
 * Exercises the store's payment page and its payment-status screen, each built from the intent
 * extras it reads. The payment page is checked for refusing Back and for how a reported payment
 * result is handled through its `JsBridge`. The status screen is checked for its failure message
 * and for a retry that does nothing without a network. Outcomes are read back from `PrefsHelper`
 * keys and from the activity each screen starts or finishes.
 */
package brinoria.pdf.store.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.view.KeyEvent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowToast;

import app.quadevik.PrefsHelper;
import brinoria.tamilcalender.R;
import com.brinoria.mirelia.MainProductView;

/** The PDF store copy's payment page and payment status screen, started by the extras they read. */
@RunWith(RobolectricTestRunner.class)
public class PdfStoreCopyPaymentTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final PrefsHelper prefs = new PrefsHelper();

    /**
     * `network(false)` leaves the active network without any transport, and the status screen's
     * retry treats that as no connection.
     */
    private void network(boolean wifi) {
        ConnectivityManager cm = context.getSystemService(ConnectivityManager.class);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        if (wifi) {
            shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        }
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
    }

    @Test
    public void paymentPagePostsTheOrderHoldsBackAndReturnsToTheStoreUnpaid() {
        Intent intent = new Intent(context, Payment_Webview.class).putExtra("url", "https://book-store.example/pay")
                .putExtra("post", "order_id=9&amount=150").putExtra("product_id", "3");
        Payment_Webview page = Robolectric.buildActivity(Payment_Webview.class, intent).setup().get();
        // `onKeyDown` returning true with the page still open shows that Back is consumed while a
        // payment is in progress.
        assertTrue(page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertFalse(page.isFinishing());

        // the page's script reports a failed payment
        page.new JsBridge().showToast("TXN_FAILURE");
        // After a failed payment the purchased list is empty and the store is asked to reload on
        // tab 0.
        assertEquals("", prefs.getString3(context, "purchased_book"));
        assertEquals("onload", prefs.getString3(context, "but_click_load"));
        assertEquals(0, prefs.getInt3(context, "tabs_pos_but_click"));
        assertTrue(page.isFinishing());

        // bought from the sign-in (OTP) path, the store opens again on its product view
        prefs.putString3(context, "TXN_FROM", "OTP");
        Payment_Webview again = Robolectric.buildActivity(Payment_Webview.class, intent).setup().get();
        // A pending result here starts `MainProductView` rather than only finishing, and it
        // records 1 under `deeb_link_via`.
        again.new JsBridge().showToast("PENDING");
        Intent next = shadowOf(again).getNextStartedActivity();
        assertEquals(MainProductView.class.getName(), next.getComponent().getClassName());
        assertEquals(1, prefs.getInt3(context, "deeb_link_via"));
    }

    @Test
    public void statusScreenTellsAFailedPaymentAndRetryNeedsTheNetwork() {
        Intent intent = new Intent(context, PayementStatus.class).putExtra("message", "TXN_FAILURE").putExtra("product_id", "3");
        PayementStatus status = Robolectric.buildActivity(PayementStatus.class, intent).setup().get();
        // The expected sentence carries FAILURE from the `TXN_FAILURE` message extra.
        assertEquals("Your transaction was FAILURE. Please try again",
                ((TextView) status.findViewById(R.id.purchasedpdf_count)).getText().toString());
        TextView retry = status.findViewById(R.id.purchasedpdf);
        assertEquals("Retry", retry.getText().toString());

        network(false);
        // With no transport the click only shows the no-network toast, and the screen stays open.
        retry.performClick();
        assertEquals(context.getString(R.string.no_network_pdf), ShadowToast.getTextOfLatestToast());
        assertFalse(status.isFinishing());

        network(true);
        // Once the network is back the same click finishes the screen. It leaves both preference
        // keys empty.
        retry.performClick();
        assertTrue(status.isFinishing());
        assertEquals("", prefs.getString3(context, "but_click_load"));
        assertEquals("", prefs.getString3(context, "purchased_book"));
    }
}
