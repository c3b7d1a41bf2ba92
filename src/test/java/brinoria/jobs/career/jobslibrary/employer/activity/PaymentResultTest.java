/*
 * Builds the payment result activity from a JSON string passed as the "response" extra, then
 * checks the shown fields and where its buttons lead. result(status) puts the same status in
 * pay_status and derives the "statuss" text from it; it also adds a card with a two-entry plan
 * list, two buttons and a single grid entry. A successful payment sets the refresh flag and hides
 * back, with the call and done cards leading on. A failed payment leaves the flag unset, and back
 * does not close the screen.
 */
package brinoria.jobs.career.jobslibrary.employer.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.callbacks.PreferenceStore;

/** A plan payment's result, shown from the result that the payment hands over ("response"). */
@RunWith(RobolectricTestRunner.class)
public class PaymentResultTest {
    Context context = RuntimeEnvironment.getApplication();

    /**
     * Only "txn_success" gives "Paid"; any other status, such as "txn_failure", gives "Not paid".
     */
    static String result(String status) throws Exception {
        return new JSONObject().put("title", "Payment").put("pay_status", status).put("statuss", status.equals("txn_success") ? "Paid" : "Not paid")
                .put("card", new JSONObject().put("companyName", "City Travels").put("amount", "499")
                        .put("list", new JSONArray().put(new JSONObject().put("label", "Current plan").put("title", "Free"))
                                .put(new JSONObject().put("label", "New plan").put("title", "Basic"))))
                .put("buttons", new JSONArray().put(new JSONObject().put("done", "Go home").put("bgColor", "#ff3a52")
                                .put("activity", Employer_Dynamic_Home_Activity.class.getName()).put("url", "https://api.example/jobspro/employer/home"))
                        .put(new JSONObject().put("done", "Call us").put("mobile", "9000000000")))
                .put("gridList", new JSONArray().put(new JSONObject().put("title", "Order").put("value", "12")))
                .toString();
    }

    @Test
    public void aPaidPlanShowsItsResultAndGoesHome() throws Exception {
        Employer_Payment_Result screen = Robolectric.buildActivity(Employer_Payment_Result.class,
                new Intent(context, Employer_Payment_Result.class).putExtra("response", result("txn_success"))).setup().get();
        // Company name comes from card.companyName. The payment text shows "Basic", the title of
        // the new-plan entry, which is the last entry in card.list.
        assertEquals("City Travels", screen.binding.companyName.getText().toString());
        assertEquals("Basic", screen.binding.paymentTxt.getText().toString());
        assertEquals("Paid", screen.binding.status.getText().toString());
        // One gridList entry gives one row in the recycler view.
        assertEquals(1, screen.binding.recyclerView.getAdapter().getItemCount());
        assertEquals(View.GONE, screen.binding.backButton.getVisibility());
        // The home reloads when shown again.
        assertTrue(new PreferenceStore().getBoolean(context, "ACTIVITY_REFRESH"));

        screen.binding.callCard.performClick();
        // The call card dials the second button's mobile number, passed as a tel: URI.
        assertEquals("tel:9000000000", shadowOf(screen).getNextStartedActivity().getData().toString());
        // The done card starts the class named in the first button, passes its url as the "url"
        // extra, and finishes the result screen.
        screen.binding.doneCard.performClick();
        Intent home = shadowOf(screen).getNextStartedActivity();
        assertEquals(Employer_Dynamic_Home_Activity.class.getName(), home.getComponent().getClassName());
        assertEquals("https://api.example/jobspro/employer/home", home.getStringExtra("url"));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void anUnpaidResultLeavesTheHomeAsItWasAndBackStays() throws Exception {
        Employer_Payment_Result screen = Robolectric.buildActivity(Employer_Payment_Result.class,
                new Intent(context, Employer_Payment_Result.class).putExtra("response", result("txn_failure"))).setup().get();
        assertEquals("Not paid", screen.binding.status.getText().toString());
        // A failed payment leaves the refresh flag false, so the home screen is not reloaded.
        assertFalse(new PreferenceStore().getBoolean(context, "ACTIVITY_REFRESH"));
        // With an unpaid result, back is handled without finishing the screen.
        screen.getOnBackPressedDispatcher().onBackPressed();
        assertFalse(screen.isFinishing());
    }
}
