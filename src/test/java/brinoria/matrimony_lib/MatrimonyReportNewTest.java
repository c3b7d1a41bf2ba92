/*
 * Tests the reason checks on Mat_Report_Profile's report form. Setup signs in member 1001 and
 * creates member 2001 on the server as the one being reported. The test waits for the three
 * reasons the server returns, then tries to send twice. With no reason picked, and then with
 * "Other" picked but no text, a toast appears and nothing goes to the server. Once text is
 * written, the form finishes and the stored report holds both members, the reason and the note.
 */
package brinoria.matrimony_lib;

import static brinoria.matrimony_lib.MatrimonyTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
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
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import brinoria.matrimony_lib.Activity.Mat_Report_Profile;
import standin.StandInServer;

/** The newer report form: a reason from the server's list, written out for "Other". */
@RunWith(RobolectricTestRunner.class)
public class MatrimonyReportNewTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start();
        server.store.clear();
        // Saved before the form opens, so the report is sent from member 1001.
        new Mat_SharedPreference().putString(RuntimeEnvironment.getApplication(), "user_id", "1001");
        MatrimonyTestSupport.otherMember(server, "2001", "Arun", "1", "1995");
    }

    @After
    public void tearDown() throws Exception {
        MatrimonyTestSupport.settle(server);
    }

    /**
     * Reads the text of the custom toast layout, and throws if no toast has been shown.
     */
    private static String toast() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_text)).getText().toString();
    }

    @Test
    public void aReportNeedsAReasonAndOtherNeedsItWrittenOut() throws Exception {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), Mat_Report_Profile.class).putExtra("id", "2001");
        Mat_Report_Profile form = Robolectric.buildActivity(Mat_Report_Profile.class, i).setup().get();
        RadioGroup reasons = form.findViewById(R.id.radiogroup);
        // The radio buttons are built from the server's reason list, so the test waits until all
        // three exist.
        await(() -> reasons.getChildCount() == 3);
        View send = form.findViewById(R.id.buttonContinue);

        int asked = server.requests.size();
        send.performClick();
        assertEquals("Pick a reason", toast());

        RadioButton other = (RadioButton) reasons.getChildAt(2);
        assertEquals("Other", other.getText().toString());
        other.performClick();
        send.performClick();
        assertEquals("Write the reason", toast());
        // Neither failed attempt reached the server.
        assertEquals(asked, server.requests.size());

        ((EditText) form.findViewById(R.id.about_your_self)).setText("Asked for money");
        send.performClick();
        await(form::isFinishing);
        Map<String, String> report = server.store.table("mat_reports").get(0);
        assertEquals("1001", report.get("from"));
        assertEquals("2001", report.get("to"));
        // The reason sent is the view id of the checked "Other" button.
        assertEquals(String.valueOf(other.getId()), report.get("reason_id"));
        assertEquals("Asked for money", report.get("note"));
        assertTrue(toast().startsWith("Reported"));
    }
}
