/*
 * Drives the account-deletion screen against the server from StandInServer. A reason must be
 * picked first; then a confirmation dialog demands that its displayed code be typed back before a
 * row lands in mat_delete_requests. A second press of the same button withdraws the request. Setup
 * signs in member 2001 through the preferences and gives the server a matching member row.
 */
package brinoria.matrimony_lib;

import static brinoria.matrimony_lib.MatrimonyTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import brinoria.matrimony_lib.Activity.Mat_Delete_accounts;
import standin.StandInServer;

/** The newer delete page: a deletion request filed with a reason and a typed code, then withdrawn. */
@RunWith(RobolectricTestRunner.class)
public class MatrimonyDeleteRequestTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start();
        // Emptied first so that rows left by earlier tests, such as an old deletion request,
        // cannot satisfy or break the table checks below.
        server.store.clear();
        new Mat_SharedPreference().putString(RuntimeEnvironment.getApplication(), "user_id", "2001");
        MatrimonyTestSupport.otherMember(server, "2001", "Arun", "1", "1995");
    }

    @After
    public void tearDown() throws Exception {
        MatrimonyTestSupport.settle(server);
    }

    private static String toast() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_text)).getText().toString();
    }

    @Test
    public void aDeletionRequestNeedsTheTypedCodeAndCanBeWithdrawn() throws Exception {
        Mat_Delete_accounts page = Robolectric.buildActivity(Mat_Delete_accounts.class).setup().get();
        RadioGroup reasons = page.findViewById(R.id.radiogroup);
        // The reason buttons are added asynchronously, so clicks made before all three exist would
        // hit nothing.
        await(() -> reasons.getChildCount() == 3);
        TextView button = page.findViewById(R.id.buttonContinue);

        button.performClick();
        assertEquals(page.getString(R.string.delete_reason), toast());
        ((RadioButton) reasons.getChildAt(0)).performClick();
        button.performClick();

        Dialog confirm = ShadowDialog.getLatestDialog();
        // Quotes and padding are stripped from the shown code, leaving exactly what the user must
        // type.
        String code = ((TextView) confirm.findViewById(R.id.txt_code)).getText().toString().replace("'", "").trim();
        EditText typed = confirm.findViewById(R.id.edt_code);
        typed.setText("WRONG1");
        confirm.findViewById(R.id.txt_confirm).performClick();
        assertEquals("The code does not match", toast());
        // A mismatch is refused on the device, so nothing reaches the requests table.
        assertTrue(server.store.table("mat_delete_requests").isEmpty());

        typed.setText(code);
        confirm.findViewById(R.id.txt_confirm).performClick();
        await(() -> button.getText().toString().equals(page.getString(R.string.can_delete_request)));
        // The stored reason_id equals the picked radio button's view id, so the buttons carry the
        // reasons' ids.
        assertEquals(String.valueOf(reasons.getChildAt(0).getId()), server.store.table("mat_delete_requests").get(0).get("reason_id"));
        assertEquals(View.VISIBLE, page.findViewById(R.id.member_name1).getVisibility());

        // The same button now withdraws the request, and its text returns to delete_request once
        // the row is gone.
        button.performClick();
        await(() -> button.getText().toString().equals(page.getString(R.string.delete_request)));
        assertTrue(server.store.table("mat_delete_requests").isEmpty());
    }
}
