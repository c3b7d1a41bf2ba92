/*
 * Walks the employer's form screen, Employer_Company_Register, whose fields the server sends.
 * openCompanyForm seeds a signed-in employer without a company and follows the splash to the
 * company form, while EmployerHomeTest.openHome reaches the job form through the home's "Post a
 * job" entry. The helpers work on fields by child index: type writes into a field's edit text,
 * pick opens a list field's choice dialog and taps a row, and register confirms in the dialog that
 * asks first. The tests then check the jobs_companies and jobs rows on StandInServer and the next
 * screen started, and what an empty required field, a language switch or a back press does.
 */
package brinoria.jobs.career.jobslibrary.employer.activity;

import static brinoria.jobs.career.jobslibrary.employer.activity.EmployerHomeTest.find;
import static brinoria.jobs.career.jobslibrary.employer.activity.EmployerHomeTest.layout;
import static brinoria.jobs.career.jobslibrary.employer.activity.EmployerHomeTest.next;
import static brinoria.jobs.career.jobslibrary.employer.activity.EmployerHomeTest.waitFor;
import static brinoria.tamilcalender.LibraryScreensTap.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.Map;

import app.callbacks.PreferenceStore;
import brinoria.jobs.career.jobslibrary.R;
import standin.StandInServer;

/** The employer's register form, built from the server's fields: the company's registration, a job posted, and a required field left empty. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EmployerCompanyRegisterTest {
    StandInServer server;
    Context context;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start();
        server.store.clear();
        context = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** A signed-in employer with no company: the splash opens the company form, whose fields come from the server. */
    Employer_Company_Register openCompanyForm() throws Exception {
        // setUp emptied the store, so this first user is expected to get id 1, which both URLs
        // below carry.
        Map<String, String> user = server.store.insert("jobs_users", Map.of("phonenumber", "9876543210", "user_type", "EMPLOYER", "token", "t1"));
        // The id and token are stored before the splash is built, so the splash sees them from its
        // first read.
        new PreferenceStore().putString(context, "employer_id", user.get("id"));
        new PreferenceStore().putString(context, "employer_token", "t1");
        Employer_Splash_Screen splash = Robolectric.buildActivity(Employer_Splash_Screen.class).setup().get();
        // Moves the main looper's clock 4.5 seconds ahead, so any delayed work the splash posted
        // comes due before the wait.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4500));
        waitFor(splash::isFinishing);
        Intent intent = next(splash, Employer_Company_Register.class);
        // Employer 1 has no company row, so the splash must hand the company form its URL.
        assertEquals("https://api.example/jobspro/employer/company?employer_id=1", intent.getStringExtra("url"));
        // The company form has three fields: index 0 is the name and index 1 the district list.
        return form(intent, 3);
    }

    static Employer_Company_Register form(Intent intent, int fields) throws Exception {
        Employer_Company_Register form = Robolectric.buildActivity(Employer_Company_Register.class, intent).setup().get();
        // The parsed field list and the views in fieldsLay are counted separately, and the test
        // waits until both match so the rows it types into exist.
        waitFor(() -> form.getFormFields().size() == fields && form.binding.fieldsLay.getChildCount() == fields);
        return form;
    }

    /**
     * field is a child index in fieldsLay; each such child holds a valueEdt.
     */
    static void type(Employer_Company_Register form, int field, String text) {
        ((EditText) form.binding.fieldsLay.getChildAt(field).findViewById(R.id.valueEdt)).setText(text);
    }

    static void pickDistrict(Employer_Company_Register form, String district) {
        // The district list is the field at index 1 in both the company form and the job form.
        pick(form, 1, district);
    }

    /** A list field's list opens in the choice dialog, and a tap on a row picks it. */
    static void pick(Employer_Company_Register form, int field, String value) {
        // Asks the scroll parents to bring the field into view so the tap lands on a shown view;
        // the idle lets that settle.
        form.binding.fieldsLay.getChildAt(field).requestRectangleOnScreen(new android.graphics.Rect(0, 0, 1, 1), true);
        shadowOf(Looper.getMainLooper()).idle();
        tap(form.binding.fieldsLay.getChildAt(field).findViewById(R.id.spinnerTxt));
        Dialog dialog = form.getFilter_dialog();
        assertTrue(dialog.isShowing());
        View root = dialog.getWindow().getDecorView();
        shadowOf(Looper.getMainLooper()).idle();
        // The matching TextView sits inside a dialog row, and its parent is the row that takes the
        // tap.
        tap((View) find(root, value).getParent());
        shadowOf(Looper.getMainLooper()).idle();
        // Picking a row must also dismiss the dialog.
        assertFalse(dialog.isShowing());
    }

    /** Register, then "yes" in the dialog that asks first. */
    static void register(Employer_Company_Register form) {
        tap(form.binding.registerCrd);
        // The confirm dialog is the latest one shown after the tap, and ok_crd is its yes.
        Dialog confirm = ShadowDialog.getLatestDialog();
        shadowOf(Looper.getMainLooper()).idle();
        tap(confirm.findViewById(R.id.ok_crd));
    }

    @Test
    public void theSplashOpensTheCompanyFormAndTheCompanyIsRegistered() throws Exception {
        Employer_Company_Register form = openCompanyForm();
        type(form, 0, "City Travels");
        pickDistrict(form, "Madurai");
        assertEquals("Madurai", ((android.widget.TextView) form.binding.fieldsLay.getChildAt(1).findViewById(R.id.spinnerTxt)).getText().toString());
        // With the name typed and a district picked, the required-done marker must show.
        assertEquals(View.VISIBLE, form.binding.requiredDoneLay.getVisibility());
        register(form);
        waitFor(form::isFinishing);
        // A registered company sends the employer on to the home, with the employer's home URL.
        Intent home = next(form, Employer_Dynamic_Home_Activity.class);
        assertEquals("https://api.example/jobspro/employer/home?employer_id=1", home.getStringExtra("url"));
        List<Map<String, String>> companies = server.store.find("jobs_companies", "employer_id", "1");
        assertEquals(1, companies.size());
        assertEquals("City Travels", companies.get(0).get("company_name"));
        assertEquals("Madurai", companies.get(0).get("district"));
    }

    @Test
    public void aJobPostedFromTheHomeIsInMyJobs() throws Exception {
        Employer_Dynamic_Home_Activity home = EmployerHomeTest.openHome(server, context);
        tap(find(home.getWindow().getDecorView(), "Post a job"));
        // The job form has eleven fields; the ones filled are 0 title, 1 district, 2 salary, 4 job
        // type and 10 course.
        Employer_Company_Register form = form(next(home, Employer_Company_Register.class), 11);
        type(form, 0, "Bus driver");
        pickDistrict(form, "Salem");
        type(form, 2, "15000");
        pick(form, 4, "Part Time");   // the job type and the course, which the jobs home's filter lists and matches
        pick(form, 10, "B.Com");
        register(form);
        waitFor(form::isFinishing);
        Employer_Dynamic_Job_List jobs = Robolectric.buildActivity(Employer_Dynamic_Job_List.class, next(form, Employer_Dynamic_Job_List.class)).setup().get();
        // Two items are expected, the posted job and the closing "No more jobs" row, and
        // isLoadingMore must be false so paging has ended.
        waitFor(() -> jobs.getItems().size() == 2 && !jobs.isLoadingMore());   // the job, then "No more jobs"
        layout(jobs);
        assertNotNull(find(jobs.binding.jobRv, "Bus driver"));
        Map<String, String> job = server.store.find("jobs", "title", "Bus driver").get(0);
        // The employer name comes from the company that openHome stored, not from the form.
        assertEquals("City Travels", job.get("employer"));
        assertEquals("Salem", job.get("district"));
        assertEquals("15000", job.get("salary"));
        assertEquals("Part Time", job.get("job_type"));
        assertEquals("B.Com", job.get("course"));
    }

    @Test
    public void anEmptyRequiredFieldKeepsTheFormFromBeingSent() throws Exception {
        Employer_Company_Register form = openCompanyForm();
        pickDistrict(form, "Madurai");
        // With the name left empty, the required-done marker stays hidden.
        assertEquals(View.GONE, form.binding.requiredDoneLay.getVisibility());
        // Remembers the latest dialog, so a confirm dialog opened by the click would show up as a
        // different one.
        Dialog before = ShadowDialog.getLatestDialog();
        form.binding.registerCrd.performClick();
        assertEquals("Fill in every required field", ShadowToast.getTextOfLatestToast());
        assertEquals(before, ShadowDialog.getLatestDialog());
        assertFalse(form.isFinishing());
        assertTrue(server.store.table("jobs_companies").isEmpty());
    }

    /** The second language chosen on the form shows the fields' labels in it. */
    @Test
    public void theSecondLanguageShowsTheLabelsInIt() throws Exception {
        Employer_Company_Register form = openCompanyForm();
        form.binding.secondLanguageRb.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Index 1 is the district field; the expected label is its second-language text, still
        // ending in the asterisk.
        assertEquals("மாவட்டம் *", ((android.widget.TextView) form.binding.fieldsLay.getChildAt(1).findViewById(R.id.labelTxt)).getText().toString());
    }

    /** Back on the form asks first (the server's leave dialog): "no" keeps the form, "yes" leaves it. */
    @Test
    public void backAsksBeforeLeavingTheForm() throws Exception {
        Employer_Company_Register form = openCompanyForm();
        type(form, 0, "City Travels");
        form.getOnBackPressedDispatcher().onBackPressed();
        Dialog leave = ShadowDialog.getLatestDialog();
        assertTrue(leave.isShowing());
        // edit_crd is the leave dialog's no: it closes the dialog and keeps the form open.
        leave.findViewById(R.id.edit_crd).performClick();
        assertFalse(leave.isShowing());
        assertFalse(form.isFinishing());
        form.getOnBackPressedDispatcher().onBackPressed();
        // ok_crd is the yes: the form finishes without sending, so no company row is written
        // although a name was typed.
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_crd).performClick();
        assertTrue(form.isFinishing());
        assertTrue(server.store.table("jobs_companies").isEmpty());
    }
}
