package brinoria.matrimony_lib.payment;

import static brinoria.tamilcalender.LibraryScreensTap.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import brinoria.matrimony_lib.Activity.Mat_Payment_Second;
import brinoria.matrimony_lib.Mat_SharedPreference;
import brinoria.matrimony_lib.R;

/** The native payment options for a plan: every way of paying ends unpaid and the plan stays locked. */
@RunWith(RobolectricTestRunner.class)
public class MatrimonyInstrumentPaymentTest {

    /**
     * Every test opens the same order, ORD7 for 499, so the data string can be checked for that
     * order id.
     */
    private static MatInstrumentActivity open() {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), MatInstrumentActivity.class)
                .putExtra("mid", "MID1").putExtra("orderId", "ORD7").putExtra("amount", "499")
                .putExtra("txnToken", "tok").putExtra("what", "plan")
                .putExtra("response_link", "https://matrimony.example/matrimony/admin/api/pay_response.php");
        return Robolectric.buildActivity(MatInstrumentActivity.class, i).setup().get();
    }

    /**
     * Every option must both start the result screen and finish itself, so back cannot return to
     * the options.
     */
    private static Intent result(MatInstrumentActivity options) {
        Intent next = shadowOf(options).getNextStartedActivity();
        assertEquals(Mat_Payment_Second.class.getName(), next.getComponent().getClassName());
        assertTrue(options.isFinishing());
        return next;
    }

    @Test
    public void netBankingEndsUnpaidAndThePlanStaysLocked() {
        MatInstrumentActivity options = open();
        options.findViewById(R.id.net_banking).performClick();
        Intent next = result(options);
        assertEquals("https://matrimony.example/matrimony/admin/api/pay_response.php", next.getStringExtra("link"));
        // The order id is checked with "&" on both sides, so a longer id that only begins with
        // ORD7 would not pass.
        assertTrue(next.getStringExtra("data").contains("&ORDERID=ORD7&"));
        assertTrue(next.getStringExtra("data").endsWith("&STATUS=TXN_FAILURE"));
        // The failed result is fed into the result screen to check that it does not mark the plan
        // as paid.
        Robolectric.buildActivity(Mat_Payment_Second.class, next).setup();
        // An empty "pay" preference is what keeps the plan locked.
        assertEquals("", new Mat_SharedPreference().getString(options, "pay"));
    }

    @Test
    public void upiAppsShowOnlyWhenOneIsInstalled() {
        assertEquals(View.GONE, open().findViewById(R.id.line_upi).getVisibility());

        ResolveInfo upi = new ResolveInfo();
        upi.activityInfo = new ActivityInfo();
        upi.activityInfo.packageName = "pay.example";
        upi.activityInfo.name = "pay.example.Pay";
        upi.activityInfo.applicationInfo = new ApplicationInfo();
        upi.activityInfo.applicationInfo.packageName = "pay.example";
        upi.nonLocalizedLabel = "Example Pay";
        // The resolve info is tied to exactly this view intent; the screen must ask with the same
        // action and address to find it.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("upi://pay")), upi);
        MatInstrumentActivity options = open();
        assertEquals(View.VISIBLE, options.findViewById(R.id.line_upi).getVisibility());
        RecyclerView apps = options.findViewById(R.id.upi_apps);
        // Idling lets the RecyclerView lay out its rows so that getChildAt(0) is not null.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        tap(apps.getChildAt(0));
        // The stored app name comes from the resolve info's nonLocalizedLabel.
        assertEquals("Example Pay", options.payAppName);
        assertTrue(result(options).getStringExtra("data").endsWith("&STATUS=TXN_FAILURE"));
    }
}
