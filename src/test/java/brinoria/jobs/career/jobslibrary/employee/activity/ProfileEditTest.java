/*
 * Exercises the seven-page profile wizard, Profile_Edit_Activity, which Profile_View_Activity
 * opens for a result. It runs against a server whose store setUp fills with one employee, that
 * employee's profile, two skills, an education group and degree, and a job title. openWizard must
 * run first in each test. It waits for the profile screen to load, clicks the edit card, builds
 * the wizard from the captured intent, and waits until the pages and their lists are ready. Small
 * helpers then reach into a page's fragment by index to fill fields and press that page's next
 * button. The tests cover a full save, pages that refuse to advance, leaving without saving, and
 * switching the title language.
 */
package brinoria.jobs.career.jobslibrary.employee.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.fragment.app.Fragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;
import java.util.function.BooleanSupplier;

import app.callbacks.PreferenceStore;
import brinoria.jobs.career.jobslibrary.R;
import standin.StandInServer;

/** The profile wizard, opened from the profile screen's edit card: each page in turn, then saved. */
@RunWith(RobolectricTestRunner.class)
public class ProfileEditTest {
    StandInServer server;
    Context context;
    PreferenceStore prefs = new PreferenceStore();

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start();
        server.store.clear();
        context = RuntimeEnvironment.getApplication();
        // Employee id 5 ties together the user row, the profile row and the preference below. The
        // first page's name field is filled from this profile row.
        server.store.insert("jobs_users", Map.of("id", "5", "phonenumber", "9876543210", "user_type", "EMPLOYEE", "token", "t5"));
        server.store.insert("jobs_profiles", Map.of("employee_id", "5", "name", "Kavin", "gender", "0", "marital_status", "0", "age", "24"));
        server.store.insert("job_skills", Map.of("id", "1", "title", "Driving"));
        server.store.insert("job_skills", Map.of("id", "2", "title", "Cooking"));
        server.store.insert("education_groups", Map.of("id", "2", "item", "UG"));
        server.store.insert("education_degrees", Map.of("id", "10", "item", "B.Sc", "group_id", "2"));
        server.store.insert("job_titles", Map.of("id", "7", "title", "Driver", "final_id", "70", "category_id", "3", "category_name", "Transport"));
        // Records employee 5 as the current employee, plus the flag that an OTP sign-up also sets.
        prefs.putString(context, "employee_id", "5");
        prefs.putBoolean(context, "sh_otp_successNew", true);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Polls up to 200 rounds of a 25 ms sleep followed by a main-looper drain, then asserts the
     * condition.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Kept as a field so a test can hand the wizard's result back to the same profile screen that
     * launched it.
     */
    Profile_View_Activity profile;

    /**
     * Waits for the profile name so the edit card is clicked only once the profile has loaded. The
     * intent is read with getNextStartedActivityForResult because the screen starts the wizard for
     * a result.
     */
    Profile_Edit_Activity openWizard() throws Exception {
        profile = Robolectric.buildActivity(Profile_View_Activity.class).setup().get();
        waitFor(() -> "Kavin".contentEquals(profile.getBinding().nameTxt.getText()));
        profile.getBinding().editCard.performClick();
        Intent open = shadowOf(profile).getNextStartedActivityForResult().intent;
        assertEquals(Profile_Edit_Activity.class.getName(), open.getComponent().getClassName());
        Profile_Edit_Activity wizard = Robolectric.buildActivity(Profile_Edit_Activity.class, open).setup().get();
        // Ready means all of these hold: seven pages exist, the last page's view has been created,
        // and page 5's choice list holds two rows (the two seeded skills). Counting pages alone
        // could pass before the fragments have views.
        waitFor(() -> wizard.getAdapter().getItemCount() == 7 && page(wizard, 6).getView() != null
                && ((ListView) page(wizard, 5).getView().findViewById(R.id.choice_list)).getCount() == 2);
        return wizard;
    }

    /**
     * Reads the adapter's fragments list directly, so index is the page position, 0 to 6. A
     * fragment's view is null until it has been created.
     */
    static Fragment page(Profile_Edit_Activity wizard, int index) {
        return wizard.getAdapter().fragments.get(index);
    }

    static View view(Profile_Edit_Activity wizard, int index, int id) {
        return page(wizard, index).getView().findViewById(id);
    }

    /**
     * Simulates a tap on the given row without needing the row's view, passing the row number as
     * both position and id.
     */
    static void check(Profile_Edit_Activity wizard, int index, int row) {
        ListView list = (ListView) view(wizard, index, R.id.choice_list);
        list.performItemClick(null, row, row);
    }

    /**
     * Idles the main looper after the click, so the pager's page change, or a toast, has happened
     * before the test asserts.
     */
    static void next(Profile_Edit_Activity wizard, int index) {
        view(wizard, index, R.id.next_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theWizardSavesTheEditedProfileAndTheProfileScreenShowsIt() throws Exception {
        Profile_Edit_Activity wizard = openWizard();
        assertEquals("Kavin", ((EditText) view(wizard, 0, R.id.name_edit)).getText().toString());
        ((EditText) view(wizard, 0, R.id.name_edit)).setText("Kavin Raj");
        view(wizard, 0, R.id.female_radio).performClick();
        view(wizard, 0, R.id.married_radio).performClick();
        // A valid first page moves the pager to index 1.
        next(wizard, 0);
        assertEquals(1, wizard.getBinding().viewPager.getCurrentItem());
        // Rows are chosen by position. Pages 1 and 2 take their first row, page 4 takes rows 1 and
        // 2, and page 5 takes row 1. These choices produce the saved "Madurai,Salem" and
        // "Cooking", and the B.Sc and Driver names checked at the end.
        check(wizard, 1, 0);
        next(wizard, 1);
        check(wizard, 2, 0);
        next(wizard, 2);
        // Choosing experienced is what makes work_status "1" in the saved row.
        view(wizard, 3, R.id.experienced_radio).performClick();
        next(wizard, 3);
        check(wizard, 4, 1);
        check(wizard, 4, 2);
        next(wizard, 4);
        check(wizard, 5, 1);
        next(wizard, 5);
        ((CheckBox) view(wizard, 6, R.id.mobile_check)).setChecked(true);
        assertEquals(6, wizard.getBinding().viewPager.getCurrentItem());
        // Next on the last page saves the profile and finishes the wizard with RESULT_OK.
        next(wizard, 6);
        waitFor(wizard::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(wizard).getResultCode());

        // The saved values are read from the first profile row found for employee 5.
        Map<String, String> saved = server.store.find("jobs_profiles", "employee_id", "5").get(0);
        assertEquals("1", saved.get("work_status"));
        assertEquals("1", saved.get("mobile-shown-employer"));
        assertEquals("Madurai,Salem", saved.get("job_preferred_location_name_english"));

        // The profile screen hears of the change and shows the saved profile
        shadowOf(profile).receiveResult(wizard.getIntent(), Activity.RESULT_OK, null);
        waitFor(() -> "Kavin Raj".contentEquals(profile.getBinding().nameTxt.getText()));
        // The seeded gender "0" now shows as Female, and the marital status as Married, from the
        // radios chosen on page 0.
        assertEquals("Female", profile.getBinding().genderTxt.getText().toString());
        assertEquals("Married", profile.getBinding().maritalTxt.getText().toString());
        // The skill, degree and job-title names chosen in the wizard are also written to the
        // preferences.
        assertEquals("Cooking", prefs.getString(context, "skill_names"));
        assertEquals("B.Sc", prefs.getString(context, "single_qualification_name"));
        assertEquals("Driver", prefs.getString(context, "sub_category_name"));
    }

    @Test
    public void aPageWithoutItsNeededValueStaysWithAWord() throws Exception {
        Profile_Edit_Activity wizard = openWizard();
        ((EditText) view(wizard, 0, R.id.name_edit)).setText("  ");
        next(wizard, 0);
        // A name made only of spaces counts as empty. The page shows the Tamil-script toast, and
        // the pager stays on page 0.
        assertEquals("உங்கள் பெயரை உள்ளிடவும்", ShadowToast.getTextOfLatestToast());
        assertEquals(0, wizard.getBinding().viewPager.getCurrentItem());

        // No district picked on the districts page
        wizard.getBinding().viewPager.setCurrentItem(4);
        // After jumping straight to page 4 with none of its rows checked, next leaves the pager on
        // page 4.
        next(wizard, 4);
        assertEquals(4, wizard.getBinding().viewPager.getCurrentItem());
        // The wizard saves nothing until its last page
        assertEquals("Kavin", server.store.find("jobs_profiles", "employee_id", "5").get(0).get("name"));
    }

    @Test
    public void leavingTheWizardAsksFirstAndSavesNothing() throws Exception {
        Profile_Edit_Activity wizard = openWizard();
        ((EditText) view(wizard, 0, R.id.name_edit)).setText("Someone Else");
        // Back goes through the dispatcher. The wizard answers it with a confirmation dialog
        // rather than finishing.
        wizard.getOnBackPressedDispatcher().onBackPressed();
        android.app.Dialog confirm = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(!wizard.isFinishing() && confirm.isShowing());
        // Confirming closes the wizard with RESULT_CANCELED, and the changed name never reaches
        // the store.
        confirm.findViewById(R.id.ok_crd).performClick();
        assertTrue(wizard.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(wizard).getResultCode());
        assertEquals("Kavin", server.store.find("jobs_profiles", "employee_id", "5").get(0).get("name"));
    }
    /**
     * The title pager's first child is taken as a RecyclerView holding one title view per page.
     * The current title is found at the pager's current position.
     */
    static TextView titleRow(Profile_Edit_Activity wizard) {
        RecyclerView rows = (RecyclerView) wizard.getBinding().titlePager.getChildAt(0);
        return (TextView) rows.getLayoutManager().findViewByPosition(wizard.getBinding().titlePager.getCurrentItem());
    }

    /**
     * Tapping the current title opens a popup window. choice is the id of the popup entry to tap,
     * and idling lets the retitling run before the test reads the title.
     */
    void pickLanguage(Profile_Edit_Activity wizard, int choice) {
        titleRow(wizard).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(choice).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theLanguagePickedOnTheTitleRetitlesThePageAndItsWords() throws Exception {
        Profile_Edit_Activity wizard = openWizard();
        // payment_history gives the Tamil-script title and payment_details gives the English one,
        // as the asserted texts show.
        pickLanguage(wizard, R.id.payment_history);
        assertEquals("சுய விவரம்", titleRow(wizard).getText().toString());
        pickLanguage(wizard, R.id.payment_details);
        assertEquals("Personal Info", titleRow(wizard).getText().toString());
        ((EditText) view(wizard, 0, R.id.name_edit)).setText("");
        next(wizard, 0);
        assertEquals("Enter your name", ShadowToast.getTextOfLatestToast());
    }
}
