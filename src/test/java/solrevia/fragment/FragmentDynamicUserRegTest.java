/*
 * Hosts FragmentDynamicUserReg in a bare AppCompatActivity against a server seeded with two
 * districts, one city in each, a rasi, two genders and a marriage status. The saved user points to
 * district 31, city 301 and gender 1. The test first checks what the fragment reads from that
 * saved user when it is attached. It then waits for the gender radio buttons built from the
 * server's list. Last, it drives the district search dialog to see a new pick written to
 * ActivityUserReg.Companion and the city cleared.
 */
package solrevia.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.widget.ListAdapter;
import android.widget.RadioButton;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;
import java.util.function.BooleanSupplier;

import ir.mirrajabi.searchdialog.core.BaseSearchDialogCompat;
import my.PrefsHelper;
import solrevia.user_register.ActivityUserReg;
import standin.StandInServer;

/**
 * The registration's details step: it shows the kept user, fills its pickers from the server's
 * master lists and hands each pick to the registration.
 */
@RunWith(RobolectricTestRunner.class)
public class FragmentDynamicUserRegTest {
    StandInServer server;
    final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start();
        server.store.clear();
        server.store.insert("solrevia_districts", Map.of("id", "31", "tamil", "மதுரை"));
        server.store.insert("solrevia_districts", Map.of("id", "32", "tamil", "சேலம்"));
        server.store.insert("solrevia_cities", Map.of("id", "301", "district_id", "31", "tamil", "மேலூர்"));
        server.store.insert("solrevia_cities", Map.of("id", "302", "district_id", "32", "tamil", "ஆத்தூர்"));
        server.store.insert("solrevia_rasi", Map.of("id", "5", "tamil", "சிம்மம்"));
        server.store.insert("solrevia_genders", Map.of("id", "1", "gender", "ஆண்"));
        server.store.insert("solrevia_genders", Map.of("id", "2", "gender", "பெண்"));
        server.store.insert("solrevia_marriage_status", Map.of("id", "7", "tamil", "திருமணமாகாதவர்"));
        // The birth date is day/month/year, and its month 03 is what the month hint shows. The
        // star has an empty id and name, covering a user who never chose one.
        new PrefsHelper().putString(context, "TC_USER_INFO", "{\"status\":\"success\",\"userid\":\"U1\",\"name\":\"Kavin\","
                + "\"mobile\":\"9876543210\",\"dob\":\"05/03/2001\",\"age\":\"25\",\"gender\":{\"id\":\"1\",\"name\":\"ஆண்\"},"
                + "\"martialStatus\":{\"id\":\"7\",\"name\":\"திருமணமாகாதவர்\"},\"district\":{\"id\":\"31\",\"name\":\"மதுரை\"},"
                + "\"city\":{\"id\":\"301\",\"name\":\"மேலூர்\"},\"rasi\":{\"id\":\"5\",\"name\":\"சிம்மம்\"},"
                + "\"star\":{\"id\":\"\",\"name\":\"\"}}");
    }

    /**
     * The same polling helper as elsewhere: up to 200 rounds of a 25 ms sleep and a main-looper
     * drain, then a hard assert.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void detailsStepShowsTheUserAndHandsPicksToTheRegistration() throws Exception {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        FragmentDynamicUserReg step = FragmentDynamicUserReg.newInstance("", "");
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, step).commitNow();

        // These values come from the saved user during commitNow, before any server list arrives.
        assertEquals("Kavin", ActivityUserReg.Companion.getInput_user_name());
        assertEquals("மதுரை", step.binding.districtText.getText().toString());
        assertEquals("மார்ச்", step.binding.textViewMonth.getHint().toString());
        // The radio buttons exist only after the gender list is fetched. Each button's view id is
        // the gender's id, which is why findViewById(1) finds the saved gender.
        waitFor(() -> step.binding.genderGroup.getChildCount() == 2);
        assertTrue(((RadioButton) step.binding.genderGroup.findViewById(1)).isChecked());

        step.binding.districtLayout.performClick();
        // Tapping the district row opens a search dialog; it is fetched as the latest dialog
        // shown.
        BaseSearchDialogCompat<?> dialog = (BaseSearchDialogCompat<?>) ShadowDialog.getLatestDialog();
        ListAdapter list = dialog.getListView().getAdapter();
        // Items keep the server's order, so position 1 is district 32.
        assertEquals("சேலம்", list.getItem(1));
        // Clicking position 1 picks district 32. Since city 301 belongs to district 31, the
        // fragment empties both the city id and the city text.
        dialog.getListView().performItemClick(null, 1, 1);
        assertEquals("32", ActivityUserReg.Companion.getInput_user_district_id());
        assertEquals("", ActivityUserReg.Companion.getInput_user_city_id());
        assertEquals("", step.binding.cityText.getText().toString());
    }
}
