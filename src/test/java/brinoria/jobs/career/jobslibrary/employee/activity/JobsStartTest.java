package brinoria.jobs.career.jobslibrary.employee.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import app.callbacks.PreferenceStore;
import brinoria.jobs.career.jobslibrary.R;
import standin.StandInServer;

/** The library's start: splash, agreement, sign-up, and the employee home listing the posted jobs. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class JobsStartTest {
    StandInServer server;
    Context context;
    PreferenceStore prefs = new PreferenceStore();

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start();
        server.store.clear();
        context = RuntimeEnvironment.getApplication();
    }

    /**
     * This test's graphics mode gives it a sandbox (and stand-in server) of its own: stopping that
     * server closes the connections the JVM keeps alive to it, which the next sandbox's requests
     * would otherwise reuse.
     */
    @After
    public void tearDown() {
        server.stop();
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    static void later(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Opens the library from its splash, online as the host's network is, and returns the
     * MainActivity that the splash starts (which also reads the display's size for the push token).
     */
    static MainActivity openLibrary() {
        Splash_Activity splash = Robolectric.buildActivity(Splash_Activity.class).setup().get();
        later(1000);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(MainActivity.class, next).setup().get();
    }

    static Intent next(Activity activity, Class<?> expected) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }

    /** From the library's first start: agrees, chooses the employee card and signs up with the issued OTP. */
    void signUp(String mobile) throws Exception {
        MainActivity first = openLibrary();
        later(3500);
        assertEquals(View.VISIBLE, first.getBinding().parentLay.getVisibility());
        first.getBinding().title.performClick();
        first.getBinding().textOk.performClick();
        User_Type_Activity types = Robolectric.buildActivity(User_Type_Activity.class, next(first, User_Type_Activity.class)).setup().get();
        types.findViewById(R.id.employee_new_card).performClick();
        RegistrationActivity registration = Robolectric.buildActivity(RegistrationActivity.class, next(types, RegistrationActivity.class)).setup().get();
        ((EditText) registration.findViewById(R.id.edtMobileNumber)).setText(mobile);
        registration.findViewById(R.id.sendBtn).performClick();
        waitFor(() -> !server.store.find("jobs_otps", "phonenumber", mobile).isEmpty());
        List<Map<String, String>> issued = server.store.find("jobs_otps", "phonenumber", mobile);
        ((EditText) registration.findViewById(R.id.otp_edit)).setText(issued.get(issued.size() - 1).get("otp"));
        registration.findViewById(R.id.verify_btn).performClick();
        waitFor(registration::isFinishing);
    }

    /** Reopened: the signed-up employee gets the day's quote, then the home, whose intent this returns. */
    static Intent reopenHome() {
        MainActivity again = openLibrary();
        assertTrue(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.quote)).getText().length() > 0);
        later(4500);
        return next(again, Dynamic_Home_Activity.class);
    }

    /** The splash closes once it has opened the library, so back from there does not return to it. */
    @Test
    public void theSplashClosesOnceItHasOpenedTheLibrary() {
        Splash_Activity splash = Robolectric.buildActivity(Splash_Activity.class).setup().get();
        later(1000);
        next(splash, MainActivity.class);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void newEmployeeAgreesSignsUpAndSeesThePostedJobsAtHome() throws Exception {
        server.store.insert("jobs", Map.of("id", "7", "title", "Driver", "employer", "City Travels", "district", "2"));
        server.store.insert("jobs", Map.of("id", "8", "title", "Accountant", "employer", "Salem Traders", "district", "3"));

        signUp("9876543210");
        assertEquals("NEWUSER", prefs.getString(context, "user_select"));
        assertTrue(Integer.parseInt(prefs.getString(context, "widthPixels")) > 0);
        Dynamic_Home_Activity home = Robolectric.buildActivity(Dynamic_Home_Activity.class, reopenHome()).setup().get();
        waitFor(() -> home.binding.navigationDrawer.tabLay.getTabCount() == 3);
        RecyclerView list = home.findViewById(R.id.jobList);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        list.scrollToPosition(1);
        waitFor(() -> list.findViewHolderForAdapterPosition(1) != null);
        assertEquals("Accountant", ((TextView) list.getChildAt(0).findViewById(R.id.job_row_title)).getText().toString());
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent job = next(home, Single_Job_View_Activity.class);
        assertEquals("7", job.getStringExtra("JOB_ID"));
    }

    /** One who signed up on another phone signs in here (the server knows the number) and goes home. */
    @Test
    public void employeeWhoSignedUpBeforeSignsInAndGoesHome() throws Exception {
        server.store.insert("jobs_users", Map.of("phonenumber", "9876543210", "user_type", "EMPLOYEE", "token", "t1"));
        signUp("9876543210");
        assertEquals("EXISTINGUSER", prefs.getString(context, "user_select"));
        reopenHome();
    }
}
