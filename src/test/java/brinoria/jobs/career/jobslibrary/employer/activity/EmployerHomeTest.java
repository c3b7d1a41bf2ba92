/*
 * Follows the employer side from Employer_Splash_Screen into Employer_Dynamic_Home_Activity and
 * the screens its entries open, against StandInServer. openHome seeds a signed-in employer with a
 * company, lets the splash run and builds the home from the Intent the splash started; find, next,
 * waitFor and layout are shared helpers, also used by EmployerCompanyRegisterTest. Each test
 * inserts the rows it needs, clicks an entry by its visible text, builds the started activity from
 * its Intent and checks what that screen lists or starts. The plans tests drive the web view's
 * script bridge and the UPI app's result by hand, and the last test checks the drawer's title size
 * on a dense screen.
 */
package brinoria.jobs.career.jobslibrary.employer.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static brinoria.tamilcalender.LibraryScreensTap.tap;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

import app.callbacks.PreferenceStore;
import brinoria.jobs.career.jobslibrary.CustomViews.EmployerCustomNavigationDrawer;
import brinoria.jobs.career.jobslibrary.R;
import brinoria.tamilcalender.LibraryScreensTap;
import standin.StandInServer;

/** The employer side, from the employer splash: the home the server names, and what its entries open. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EmployerHomeTest {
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

    /**
     * Polls at most 200 times with a 25 ms sleep, about 5 seconds, idling the main looper between
     * polls so results posted to it are handled; one last assert fails the test on a timeout.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    static Intent next(Activity activity, Class<?> expected) {
        // Robolectric records started activities instead of launching them; this takes the next
        // recorded Intent and checks the class it targets.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }

    /**
     * Depth-first search for the first TextView whose whole text equals text exactly, checking a
     * view before its children and children in index order; null when nothing matches.
     */
    static TextView find(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Lets the screen lay itself out. */
    static void layout(Activity activity) {
        // Idling the main looper runs pending layout passes and posted work, so rows and their
        // text exist before find walks them.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A signed-in employer with a company: the splash opens the home, listing the company and the job screens. */
    static Employer_Dynamic_Home_Activity openHome(StandInServer server, Context context) throws Exception {
        // The store was emptied in setUp, so this user is expected to get id 1; the company row is
        // tied to that id.
        Map<String, String> user = server.store.insert("jobs_users", Map.of("phonenumber", "9876543210", "user_type", "EMPLOYER", "token", "t1"));
        server.store.insert("jobs_companies", Map.of("employer_id", user.get("id"), "company_name", "City Travels", "district", "Madurai"));
        new PreferenceStore().putString(context, "employer_id", user.get("id"));
        new PreferenceStore().putString(context, "employer_token", "t1");
        Employer_Splash_Screen splash = Robolectric.buildActivity(Employer_Splash_Screen.class).setup().get();
        // Moves the main looper's clock 4.5 seconds ahead, so any delayed work the splash posted
        // comes due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4500));
        waitFor(splash::isFinishing);
        Employer_Dynamic_Home_Activity home = Robolectric.buildActivity(Employer_Dynamic_Home_Activity.class, next(splash, Employer_Dynamic_Home_Activity.class)).setup().get();
        // The home's data must hold one nested section before the tests look for its entries by
        // text.
        waitFor(() -> home.getNestedDataList().size() == 1);
        layout(home);
        return home;
    }

    @Test
    public void theSplashOpensTheHomeWhoseEntriesOpenTheirScreens() throws Exception {
        // The one job belongs to employer 1, so the home's entry reads "My jobs (1)".
        server.store.insert("jobs", Map.of("id", "7", "title", "Driver", "employer", "City Travels", "employer_id", "1"));
        Employer_Dynamic_Home_Activity home = openHome(server, context);
        View root = home.getWindow().getDecorView();
        assertNotNull(find(root, "City Travels"));
        find(root, "My jobs (1)").performClick();
        Intent jobs = next(home, Employer_Dynamic_Job_List.class);
        // The job list is handed a URL for this employer's jobs, with employer_id 1.
        assertEquals("https://api.example/jobspro/employer/jobs?employer_id=1", jobs.getStringExtra("url"));
    }

    /** My jobs: each of the employer's posted jobs (newest first), without a scroll, under the list's title, no "Remind" without its bell; a job opens. */
    @Test
    public void myJobsListsThePostedJobsAndOpensOne() throws Exception {
        // Jobs 7 and 9 belong to employer 1 and job 8 to employer 2, so the entry counts two.
        server.store.insert("jobs", Map.of("id", "7", "title", "Driver", "employer", "City Travels", "employer_id", "1"));
        server.store.insert("jobs", Map.of("id", "8", "title", "Accountant", "employer", "Other Co", "employer_id", "2"));
        server.store.insert("jobs", Map.of("id", "9", "title", "Conductor", "employer", "City Travels", "employer_id", "1"));
        Employer_Dynamic_Home_Activity home = openHome(server, context);
        tap(find(home.getWindow().getDecorView(), "My jobs (2)"));
        Employer_Dynamic_Job_List list = Robolectric.buildActivity(Employer_Dynamic_Job_List.class, next(home, Employer_Dynamic_Job_List.class)).setup().get();
        // Three items are expected: the employer's two jobs and the "No more jobs" row.
        waitFor(() -> list.getItems().size() == 3 && !list.isLoadingMore());
        layout(list);
        assertEquals("My jobs (2)", list.binding.title.getText().toString());
        RecyclerView rows = list.binding.jobRv;
        // Newest first puts job 9, Conductor, in row 0 and job 7, Driver, in row 1.
        assertNotNull(find(LibraryScreensTap.row(rows, 0), "Conductor"));
        // The Remind text is in the row's views but must not be shown.
        assertFalse(find(LibraryScreensTap.row(rows, 0), "Remind").isShown());
        assertNotNull(find(LibraryScreensTap.row(rows, 2), "No more jobs"));
        assertFalse(find(LibraryScreensTap.row(rows, 2), "Remind").isShown());
        tap(LibraryScreensTap.row(rows, 1));
        Intent job = next(list, brinoria.jobs.career.jobslibrary.employee.activity.Single_Job_View_Activity.class);
        // Row 1 is job 7, so its id is what the job view receives.
        assertEquals("7", job.getStringExtra("JOB_ID"));
    }

    /** Nearby companies: the other companies of the employer's district. */
    @Test
    public void nearbyCompaniesAreThoseOfTheSameDistrict() throws Exception {
        // The employer's own company is also in Madurai; of the other two, only Madurai Mills
        // shares that district, so one company is listed.
        server.store.insert("jobs_companies", Map.of("employer_id", "2", "company_name", "Madurai Mills", "district", "Madurai"));
        server.store.insert("jobs_companies", Map.of("employer_id", "3", "company_name", "Salem Traders", "district", "Salem"));
        Employer_Dynamic_Home_Activity home = openHome(server, context);
        find(home.getWindow().getDecorView(), "Nearby companies").performClick();
        Employer_Near_By_Company nearby = Robolectric.buildActivity(Employer_Near_By_Company.class, next(home, Employer_Near_By_Company.class)).setup().get();
        waitFor(() -> nearby.getItems().size() == 1);
        layout(nearby);
        assertNotNull(find(nearby.binding.jobRv, "Madurai Mills"));
        assertEquals("1 companies near you", nearby.binding.message.getText().toString());
    }

    /**
     * Plans: the page lists the plans kept; buying one opens the phone's UPI app with the plan's
     * link; with no payment made (no UPI app answers), the page is told it is not paid and the
     * order stays unpaid.
     */
    @Test
    public void aPlanBoughtWithoutPaymentStaysUnpaid() throws Exception {
        // The plan's amount, 499, is what the UPI link must carry as am.
        server.store.insert("jobs_plans", Map.of("id", "1", "name", "Basic", "amount", "499", "validity", "30"));
        Employer_Dynamic_Home_Activity home = openHome(server, context);
        find(home.getWindow().getDecorView(), "Plans").performClick();
        Intent plansIntent = next(home, Employer_Common_Webview_Activity.class);
        Employer_Common_Webview_Activity plans = Robolectric.buildActivity(Employer_Common_Webview_Activity.class, plansIntent).setup().get();
        android.webkit.WebView web = plans.binding.getWebView();
        assertEquals(plansIntent.getStringExtra("url"), shadowOf(web).getLastLoadedUrl());

        // The page's Buy button calls the script bridge with the plan's order and UPI link.
        String page = new String(new java.net.URL(plansIntent.getStringExtra("url")).openStream().readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        // 24 is the length of "Android.showupi_option('", so the cut starts at the first argument
        // and ends before the "')" that closes the Buy call.
        String call = page.substring(page.indexOf("Android.showupi_option('") + 24, page.indexOf("')\">Buy"));
        // Arguments are joined by ',' between quotes; the limit of -1 keeps trailing empty
        // strings, so all thirteen positions stay in place.
        String[] args = call.split("','", -1);
        // Calls the bridge method directly, as the page's script would through the Android
        // interface.
        plans.showupi_option(args[0], args[1], args[2], args[3], args[4], args[5], args[6], args[7], args[8], args[9], args[10], args[11], args[12]);
        shadowOf(Looper.getMainLooper()).idle();
        // The UPI app is started for a result, so the Intent is read from the for-result record.
        Intent upi = shadowOf(plans).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_VIEW, upi.getAction());
        assertEquals("upi", upi.getData().getScheme());
        assertEquals("499", upi.getData().getQueryParameter("am"));

        // A cancelled result with no data is what comes back when no UPI app answers and no
        // payment is made.
        shadowOf(plans).receiveResult(upi, Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idle();
        // With no response data, the page's payment_response is called with [null] as its first
        // argument.
        assertTrue(shadowOf(web).getLastEvaluatedJavascript().startsWith("payment_response([null]"));
        // The tr parameter carries the order's id, which keys the jobs_orders row.
        String order = upi.getData().getQueryParameter("tr");
        assertEquals("unpaid", server.store.find("jobs_orders", "id", order).get(0).get("status"));
    }

    /** A payment that the UPI app answers as made is passed on to the page with the app's answer. */
    @Test
    public void aPlanPaidInTheUpiAppIsReportedToThePage() throws Exception {
        server.store.insert("jobs_plans", Map.of("id", "1", "name", "Basic", "amount", "499", "validity", "30"));
        Employer_Dynamic_Home_Activity home = openHome(server, context);
        find(home.getWindow().getDecorView(), "Plans").performClick();
        Intent plansIntent = next(home, Employer_Common_Webview_Activity.class);
        Employer_Common_Webview_Activity plans = Robolectric.buildActivity(Employer_Common_Webview_Activity.class, plansIntent).setup().get();
        String page = new String(new java.net.URL(plansIntent.getStringExtra("url")).openStream().readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        String[] args = page.substring(page.indexOf("Android.showupi_option('") + 24, page.indexOf("')\">Buy")).split("','", -1);
        plans.showupi_option(args[0], args[1], args[2], args[3], args[4], args[5], args[6], args[7], args[8], args[9], args[10], args[11], args[12]);
        shadowOf(Looper.getMainLooper()).idle();
        Intent upi = shadowOf(plans).getNextStartedActivityForResult().intent;
        // A made payment comes back as RESULT_OK with the app's answer in the response extra.
        shadowOf(plans).receiveResult(upi, Activity.RESULT_OK, new Intent().putExtra("response", "txnId=T1&Status=SUCCESS"));
        shadowOf(Looper.getMainLooper()).idle();
        // String.valueOf turns a missing evaluation into "null", so a failure shows as an
        // assertion and not a null dereference.
        assertTrue(String.valueOf(shadowOf(plans.binding.getWebView()).getLastEvaluatedJavascript()).startsWith("payment_response([\"txnId=T1&Status=SUCCESS\"]"));
    }

    /** A link on the plans page to another site opens outside the app; a page of the same server loads in the view. */
    @Test
    public void aLinkToAnotherSiteOpensOutsideThePlansView() throws Exception {
        Employer_Dynamic_Home_Activity home = openHome(server, context);
        find(home.getWindow().getDecorView(), "Plans").performClick();
        Intent plansIntent = next(home, Employer_Common_Webview_Activity.class);
        Employer_Common_Webview_Activity plans = Robolectric.buildActivity(Employer_Common_Webview_Activity.class, plansIntent).setup().get();
        android.webkit.WebView web = plans.binding.getWebView();
        // Adding a query parameter keeps the host and path of the plans URL, so the link counts as
        // the same server.
        String samePage = plansIntent.getStringExtra("url") + "&page=2";
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, samePage);
        assertEquals(samePage, shadowOf(web).getLastLoadedUrl());
        // A URL on another host must not load in the view: the last loaded URL stays the
        // same-server page, and a separate activity is started with the link.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://other.example/offer");
        assertEquals(samePage, shadowOf(web).getLastLoadedUrl());
        assertEquals("https://other.example/offer", shadowOf(plans).getNextStartedActivity().getDataString());
    }

    /** Candidates: the employees who applied for the employer's jobs; a candidate's page shows the number to call. */
    @Test
    public void candidatesAreThoseWhoAppliedForTheEmployersJobs() throws Exception {
        // Kumar is inserted before openHome's employer, so the test expects Kumar to get id 1 and
        // the employer id 2.
        server.store.insert("jobs_users", Map.of("phonenumber", "9123456780", "user_type", "EMPLOYEE", "token", "e50", "name", "Kumar"));
        server.store.insert("jobs", Map.of("id", "7", "title", "Driver", "employer", "City Travels", "employer_id", "2"));
        server.store.insert("jobs", Map.of("id", "8", "title", "Accountant", "employer", "Other Co", "employer_id", "3"));
        // Kumar applied for both jobs, but only job 7 belongs to employer 2, so the home counts
        // one candidate and the list holds one job.
        server.store.insert("job_applications", Map.of("job_id", "7", "employee_id", "1"));
        server.store.insert("job_applications", Map.of("job_id", "8", "employee_id", "1"));
        Employer_Dynamic_Home_Activity home = openHome(server, context);
        find(home.getWindow().getDecorView(), "Candidates (1)").performClick();
        ViewCandidate_List candidates = Robolectric.buildActivity(ViewCandidate_List.class, next(home, ViewCandidate_List.class)).setup().get();
        waitFor(() -> candidates.getJobList().size() == 1);
        layout(candidates);
        assertNotNull(find(candidates.getBinding().jobsList, "Driver"));
        ((View) find(candidates.getBinding().jobsList, "Kumar").getParent().getParent()).performClick();
        // The click above went to the row two levels above Kumar's TextView, and that row started
        // the job view built here.
        Employer_Dynamic_Job_View page = Robolectric.buildActivity(Employer_Dynamic_Job_View.class, next(candidates, Employer_Dynamic_Job_View.class)).setup().get();
        // Two children are expected in the page's container before the phone number is searched in
        // them.
        waitFor(() -> page.binding.container.getChildCount() == 2);
        layout(page);
        assertEquals("Kumar", page.binding.title.getText().toString());
        assertNotNull(find(page.binding.container, "9123456780"));
        page.binding.callIcon.performClick();
        // The call icon must dial the candidate's stored number.
        assertEquals("tel:9123456780", shadowOf(page).getNextStartedActivity().getData().toString());
    }

    /** A title size that a layout gives the drawer in sp shows at that size on a dense screen, not scaled twice. */
    @Test
    @Config(qualifiers = "xxhdpi")
    public void theDrawerTitleSizeGivenInSpIsScaledOnce() {
        // At xxhdpi the density is 3, so 18sp gives 18 × 3 = 54 px at the default font scale;
        // scaling a second time would give 162.
        EmployerCustomNavigationDrawer drawer = new EmployerCustomNavigationDrawer(new ContextThemeWrapper(context, androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar),
                Robolectric.buildAttributeSet().addAttribute(R.attr.appbarTitleTextSize, "18sp").build());
        // The 0.5 px margin allows for rounding in the size conversion.
        assertEquals(54f, drawer.getAppbarTitleTV().getTextSize(), 0.5f);
    }
}
