/*
 * Tests the employee profile screen, Profile_View_Activity, reached by tapping the home's profile
 * icon. It runs against a server store seeded with employee 5, a profile listing one skill, and
 * two skills. Every test starts with openProfile. It builds the home, follows the started intent,
 * and waits until the profile name and the skill list have loaded. From that screen, the tests
 * check the shown fields and the completion percentage, the applied-jobs list, adding a skill or a
 * PG qualification through the filter dialog, the result returned on leaving, deleting the
 * profile, and which picked files are taken as a resume.
 */
package brinoria.jobs.career.jobslibrary.employee.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;
import java.util.function.BooleanSupplier;

import app.callbacks.PreferenceStore;
import brinoria.jobs.career.jobslibrary.R;
import standin.StandInServer;

/** The signed-up employee's profile, opened from the home's profile icon: shown, and edited. */
@RunWith(RobolectricTestRunner.class)
public class ProfileViewTest {
    StandInServer server;
    Context context;
    PreferenceStore prefs = new PreferenceStore();

    @Before
    public void setUp() throws Exception {
        // A fixed ANDROID_ID is placed in the secure settings before any activity can read it.
        android.provider.Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), android.provider.Settings.Secure.ANDROID_ID, "5a1e9c0d");
        server = StandInServer.start();
        server.store.clear();
        context = RuntimeEnvironment.getApplication();
        server.store.insert("jobs_users", Map.of("id", "5", "phonenumber", "9876543210", "user_type", "EMPLOYEE", "token", "t5"));
        // The seeded gender "0" and marital_status "1" are shown as Male and Married. skills holds
        // the id list, and skill_string holds the matching names.
        server.store.insert("jobs_profiles", Map.of("employee_id", "5", "name", "Kavin", "gender", "0", "marital_status", "1",
                "age", "24", "native_city_english", "Tambaram", "native_district_english", "Chennai", "skills", "1", "skill_string", "Driving"));
        server.store.insert("job_skills", Map.of("id", "1", "title", "Driving"));
        server.store.insert("job_skills", Map.of("id", "2", "title", "Cooking"));
        // What the sign-up with OTP and the profile form leave stored
        prefs.putString(context, "employee_id", "5");
        prefs.putBoolean(context, "sh_otp_successNew", true);
        prefs.putBoolean(context, "SH_SIGN_UP_SUCCESS_NEW", true);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Polls up to 200 rounds of a 25 ms sleep plus a main-looper drain, then asserts the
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
     * Started intents with no component, or for another class, are skipped until the profile
     * screen's intent appears. The assert fails if none was started.
     */
    Profile_View_Activity openProfile() throws Exception {
        Dynamic_Home_Activity home = Robolectric.buildActivity(Dynamic_Home_Activity.class).setup().get();
        brinoria.tamilcalender.LibraryScreensTap.tap(home.binding.navigationDrawer.profileIcon);
        Intent open = shadowOf(home).getNextStartedActivity();
        while (open != null && (open.getComponent() == null || !Profile_View_Activity.class.getName().equals(open.getComponent().getClassName()))) {
            open = shadowOf(home).getNextStartedActivity();
        }
        assertTrue(open != null);
        Profile_View_Activity profile = Robolectric.buildActivity(Profile_View_Activity.class, open).setup().get();
        // Waiting on both the name and skillItems ensures the profile and the skill list have both
        // arrived before a test reads them.
        waitFor(() -> "Kavin".contentEquals(profile.getBinding().nameTxt.getText()) && !profile.skillItems.isEmpty());
        return profile;
    }

    /**
     * Joins the chipText of each child, each followed by ';'. One chip "Driving" gives "Driving;",
     * and an empty layout gives "".
     */
    static String chips(View layout) {
        StringBuilder text = new StringBuilder();
        android.view.ViewGroup group = (android.view.ViewGroup) layout;
        for (int i = 0; i < group.getChildCount(); i++) {
            text.append(((TextView) group.getChildAt(i).findViewById(R.id.chipText)).getText()).append(';');
        }
        return text.toString();
    }

    @Test
    public void theHomesProfileIconShowsTheStoredProfile() throws Exception {
        Profile_View_Activity profile = openProfile();
        assertEquals("Male", profile.getBinding().genderTxt.getText().toString());
        assertEquals("Married", profile.getBinding().maritalTxt.getText().toString());
        assertEquals("Tambaram, Chennai", profile.getBinding().nativeLocation.getText().toString());
        assertEquals("9876543210", profile.getBinding().mobileNoTxt.getText().toString());
        assertEquals("Driving;", chips(profile.getBinding().skillDynamicLay));
        // No photo, resume or languages: only skills add to the base
        assertEquals("75 % Profile Completed", profile.getBinding().percentageTxt.getText().toString());
    }

    @Test
    public void aProfileWithNoEducationIsShownWhole() throws Exception {
        // Sets the stored profile's education to an empty string before the screen loads it.
        server.store.find("jobs_profiles", "employee_id", "5").get(0).put("education", "");
        Profile_View_Activity profile = openProfile();
        assertEquals("Driving;", chips(profile.getBinding().skillDynamicLay));
        // With no education, the screen still shows the skills and stores single_qualification as
        // empty.
        assertEquals("", prefs.getString(context, "single_qualification"));
    }

    @Test
    public void theAppliedJobsCardListsTheJobsAppliedFor() throws Exception {
        server.store.insert("jobs", Map.of("id", "7", "title", "Bus Driver", "employer", "City Travels"));
        server.store.insert("jobs", Map.of("id", "8", "title", "Accountant", "employer", "Salem Traders"));
        // Only job 7 has an application from employee 5, so the list's data string is "7" rather
        // than both ids.
        server.store.insert("job_applications", Map.of("job_id", "7", "employee_id", "5"));
        Profile_View_Activity profile = openProfile();
        profile.getBinding().appliedJobs.performClick();
        Dynamic_Job_List_Activity list = Robolectric.buildActivity(Dynamic_Job_List_Activity.class, shadowOf(profile).getNextStartedActivity()).setup().get();
        // getDataString fills only after the list loads, so the test waits for it to become
        // non-empty.
        waitFor(() -> !list.getDataString().isEmpty());
        assertEquals("7", list.getDataString());
    }

    @Test
    public void aSkillPickedInTheSkillDialogIsSavedAndShown() throws Exception {
        Profile_View_Activity profile = openProfile();
        // Clicking the skill card shows addskill. addskill opens the filter dialog, whose recycler
        // lists both seeded skills.
        profile.getBinding().skillCrd.performClick();
        assertEquals(View.VISIBLE, profile.getBinding().addskill.getVisibility());
        profile.getBinding().addskill.performClick();
        RecyclerView rows = profile.filterBinding.filterRecycler;
        assertEquals(2, rows.getAdapter().getItemCount());
        // Scrolling and idling lays out the row at position 1, so findViewHolderForAdapterPosition
        // has a holder to return.
        rows.scrollToPosition(1);
        shadowOf(Looper.getMainLooper()).idle();
        View cooking = rows.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("Cooking", ((TextView) cooking.findViewById(R.id.job_row_title)).getText().toString());
        // Choosing Cooking adds its chip after the existing Driving chip inside the dialog, before
        // anything is saved.
        cooking.performClick();
        assertEquals("Driving;Cooking;", chips(profile.filterBinding.dynamicLay));
        // The filter button saves. The profile's skills become the ids "1,2", and skill_names
        // becomes the names, both in chip order.
        profile.filterBinding.filterButton.performClick();
        waitFor(() -> chips(profile.getBinding().skillDynamicLay).equals("Driving;Cooking;"));
        assertEquals("1,2", server.store.find("jobs_profiles", "employee_id", "5").get(0).get("skills"));
        assertEquals("Driving,Cooking", prefs.getString(context, "skill_names"));
    }

    @Test
    public void leavingAfterAnEditTellsTheHomeTheProfileChanged() throws Exception {
        Profile_View_Activity profile = openProfile();
        // Leaving without any change returns RESULT_CANCELED.
        profile.onBackPressed();
        assertEquals(android.app.Activity.RESULT_CANCELED, shadowOf(profile).getResultCode());

        Profile_View_Activity edited = openProfile();
        // Saving the skill dialog without a new choice still sets isProfileUpdated. The wait also
        // needs the loading dialog closed before back is tapped.
        edited.getBinding().addskill.performClick();
        edited.filterBinding.filterButton.performClick();
        waitFor(() -> edited.isProfileUpdated && !edited.getLoadingDialog().isShowing());
        brinoria.tamilcalender.LibraryScreensTap.tap(edited.getBinding().backImg);
        // After an edit, back returns RESULT_OK with IS_PROFILE set to "NO".
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(edited).getResultCode());
        assertEquals("NO", shadowOf(edited).getResultIntent().getStringExtra("IS_PROFILE"));
    }

    @Test
    public void aDeletedProfileIsWipedAndTheScreenCloses() throws Exception {
        Profile_View_Activity profile = openProfile();
        brinoria.tamilcalender.LibraryScreensTap.tap(profile.getBinding().deleteProfile);
        android.app.AlertDialog confirm = (android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // The positive button confirms the delete. The profile row is removed from the store, the
        // screen finishes, and it starts a new profile screen.
        confirm.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(profile::isFinishing);
        assertTrue(server.store.find("jobs_profiles", "employee_id", "5").isEmpty());
        Intent again = shadowOf(profile).getNextStartedActivity();
        assertEquals(Profile_View_Activity.class.getName(), again.getComponent().getClassName());
        // The restarted screen finishes at once. The employee id, the name and the OTP flag in the
        // preferences have all been cleared.
        Profile_View_Activity reopened = Robolectric.buildActivity(Profile_View_Activity.class, again).setup().get();
        assertTrue(reopened.isFinishing());
        assertEquals("", prefs.getString(context, "employee_id"));
        assertEquals("", prefs.getString(context, "name"));
        assertFalse(prefs.getBoolean(context, "sh_otp_successNew"));
    }

    /**
     * Idles first so the recycler has laid out its rows. Only attached children are searched, so a
     * title outside the laid-out rows throws "no row".
     */
    static View row(RecyclerView rows, String title) {
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (title.contentEquals(((TextView) rows.getChildAt(i).findViewById(R.id.job_row_title)).getText())) {
                return rows.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + title);
    }

    @Test
    public void aPgQualificationIsSavedWithItsUgDegree() throws Exception {
        server.store.insert("education_groups", Map.of("id", "1", "item", "HSC"));
        server.store.insert("education_groups", Map.of("id", "2", "item", "UG"));
        server.store.insert("education_groups", Map.of("id", "3", "item", "PG"));
        server.store.insert("education_degrees", Map.of("id", "10", "item", "B.Sc", "group_id", "2"));
        server.store.insert("education_degrees", Map.of("id", "20", "item", "M.Sc", "group_id", "3"));
        Profile_View_Activity profile = openProfile();
        // groupItems reaching 3 shows the three seeded education groups have loaded before the
        // dialog is opened.
        waitFor(() -> profile.groupItems.size() == 3);
        profile.getBinding().qualificationCrd.performClick();
        profile.getBinding().addqualification.performClick();
        // A PG holder also gives the UG degree
        profile.educationBinding.groupEdit.performClick();
        row(profile.filterBinding.filterRecycler, "PG").performClick();
        assertEquals(View.VISIBLE, profile.educationBinding.ugDegreeLay.getVisibility());
        assertEquals(View.GONE, profile.educationBinding.pgDegreeLay.getVisibility());
        // degreeEdit and ugDegreeEdit each fill the same filter recycler again, here offering M.Sc
        // and then B.Sc to choose.
        profile.educationBinding.degreeEdit.performClick();
        row(profile.filterBinding.filterRecycler, "M.Sc").performClick();
        profile.educationBinding.ugDegreeEdit.performClick();
        row(profile.filterBinding.filterRecycler, "B.Sc").performClick();
        profile.educationBinding.updateCard.performClick();
        // The chips follow the order chosen, PG degree first and then UG. group_qualification
        // holds the group ids in the same order, "3,2".
        waitFor(() -> chips(profile.getBinding().qualificationDynamicLay).equals("M.Sc;B.Sc;"));
        assertEquals("3,2", prefs.getString(context, "group_qualification"));
    }

    /**
     * Takes the intent started for a result and checks it is an ACTION_OPEN_DOCUMENT picker. It
     * then replies with RESULT_OK and the file's Uri as data, as a document picker would.
     */
    void pick(Profile_View_Activity profile, java.io.File file) {
        Intent picker = shadowOf(profile).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.getAction());
        shadowOf(profile).receiveResult(picker, android.app.Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(file)));
    }

    @Test
    public void onlyADocumentIsTakenAsTheResume() throws Exception {
        Profile_View_Activity profile = openProfile();
        assertEquals("Upload Your Resume", profile.getBinding().resumeName.getText().toString());
        // A plain text file is refused with the "Choose Correct File" toast.
        java.io.File notes = new java.io.File(context.getCacheDir(), "notes.txt");
        java.nio.file.Files.writeString(notes.toPath(), "my notes");
        profile.getBinding().addresume.performClick();
        pick(profile, notes);
        assertEquals("Choose Correct File", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());

        // A file named cv.pdf that begins with a PDF header is accepted. Its name replaces the
        // upload label, and the button text becomes "Remove resume".
        java.io.File resume = new java.io.File(context.getFilesDir(), "cv.pdf");
        java.nio.file.Files.writeString(resume.toPath(), "%PDF-1.4 resume");
        profile.getBinding().addresume.performClick();
        pick(profile, resume);
        waitFor(() -> "cv.pdf".contentEquals(profile.getBinding().resumeName.getText()));
        assertEquals("Remove resume", profile.getBinding().addresumeTxt.getText().toString());
    }
}
