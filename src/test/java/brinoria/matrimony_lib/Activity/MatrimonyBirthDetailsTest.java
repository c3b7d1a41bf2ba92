/*
 * Exercises the birth-details form end to end under Robolectric. It opens the form with a name
 * extra, then sets a date and a time through the platform picker dialogs. It then searches for a
 * city in the search dialog, whose answers come from StandInServer. Submit is refused while no
 * place is chosen and, once a place is picked, returns the place and time in the result intent.
 * The await helper polls a condition while draining the main looper, because the search results
 * and the chosen place only appear after posted work runs.
 */
package brinoria.matrimony_lib.Activity;

import static brinoria.tamilcalender.LibraryScreensTap.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import androidx.recyclerview.widget.RecyclerView;

import brinoria.matrimony_lib.R;
import standin.StandInServer;

/** Birth details for a horoscope: date and time pickers, the city search (through the Places stand-in), submit. */
@RunWith(RobolectricTestRunner.class)
public class MatrimonyBirthDetailsTest {

    @Test
    public void dateTimeAndAFoundPlaceAreReturnedAndAMissingPlaceIsAskedFor() throws Exception {
        StandInServer server = StandInServer.start();
        // a fresh stand-in: the place search's own towns
        server.store.table("places").clear();
        // The header only has to contain the name extra, so any label text around it does not
        // break the check.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), Mat_Jathagam.class).putExtra("name", "Kavya");
        Mat_Jathagam form = Robolectric.buildActivity(Mat_Jathagam.class, i).setup().get();
        assertTrue(((TextView) form.findViewById(R.id.member_name)).getText().toString().contains("Kavya"));

        form.choose_date.performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog months are zero-based, so month 4 shows as 05 in the field's
        // day-month-year text.
        date.updateDate(1998, 4, 12);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The picker's listener posts its update, so the looper must run before the field is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("12-05-1998", form.choose_date.getText().toString());

        form.choose_time.performClick();
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // Hour 14 in 24-hour form must appear as 02 with PM, so the field uses a 12-hour clock.
        time.updateTime(14, 5);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("02:05 PM", form.choose_time.getText().toString());

        form.edt_place.performClick();
        Dialog search = ShadowDialog.getLatestDialog();
        ((EditText) search.findViewById(R.id.search_place)).setText("Kanchi");
        // The query that matches nothing has to reach the no-data view before submit is tried.
        await(() -> search.findViewById(R.id.no_data_found).getVisibility() == View.VISIBLE);
        // With a date and time but no place, submit must keep the form open and show the prompt
        // toast.
        form.buttonEdit.performClick();
        assertFalse(form.isFinishing());
        assertEquals("Enter the birth date, time and place", ShadowToast.getTextOfLatestToast());

        ((EditText) search.findViewById(R.id.search_place)).setText("madu");
        RecyclerView places = search.findViewById(R.id.place_list);
        // A view holder must be laid out as well as counted, because tap needs its itemView.
        await(() -> places.getVisibility() == View.VISIBLE && places.getAdapter().getItemCount() == 1
                && places.findViewHolderForAdapterPosition(0) != null);
        tap(places.findViewHolderForAdapterPosition(0).itemView);
        // The chosen row fills the form's place field asynchronously, so the test waits for it
        // rather than reading it at once.
        await(() -> "Madurai".equals(form.edt_place.getText().toString()));

        form.buttonEdit.performClick();
        assertTrue(form.isFinishing());
        Intent result = shadowOf(form).getResultIntent();
        assertEquals("Madurai", result.getStringExtra("place"));
        assertEquals("02:05 PM", result.getStringExtra("time"));
    }

    /**
     * Checks the condition first, then loops: it fails once 15 seconds pass, otherwise idles the
     * main looper and sleeps 20 ms before checking again.
     */
    private static void await(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 15000; !done.getAsBoolean(); Thread.sleep(20)) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
