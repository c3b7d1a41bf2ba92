/*
 * Tests that check the local alarms the library schedules, comparing trigger times as whole
 * calendar days from today. Signing in on Mat_Mobile_Otp with the matching code arms a
 * Mat_Otp_Alaram_Receiver alarm one day ahead. A boot broadcast sent straight to that receiver
 * stores a day value of 3 and arms a new alarm three days ahead. Registering through the four
 * steps arms a Mat_Match_Alaram_Receiver alarm two days ahead. Alarms are read from the
 * AlarmManager of the context that set them.
 */
package brinoria.matrimony_lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import standin.StandInServer;

/** The local reminders: "finish your profile" after sign-in, "see your matches" after registration. */
@RunWith(RobolectricTestRunner.class)
public class MatrimonyRemindersTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start();
        server.store.clear();
    }

    @After
    public void tearDown() throws Exception {
        MatrimonyTestSupport.settle(server);
    }

    /** The alarms set through a context: each activity is a context of its own, with its own AlarmManager. */
    private static ShadowAlarmManager alarms(Context context) {
        return shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
    }

    /**
     * Counts calendar days in the default zone, not 24-hour spans, so an alarm tomorrow at 00:01
     * and one tomorrow at 23:59 both give 1.
     */
    private static long daysAhead(long when) {
        java.time.ZoneId zone = java.time.ZoneId.systemDefault();
        return java.time.temporal.ChronoUnit.DAYS.between(java.time.LocalDate.now(zone),
                java.time.Instant.ofEpochMilli(when).atZone(zone).toLocalDate());
    }

    @Test
    public void signInArmsTheFinishProfileReminderAndABootReArmsItLater() throws Exception {
        // The "otp" extra equals the code typed below, so the sign-in button accepts it.
        Intent i = new Intent().putExtra("otp", "4321").putExtra("number", "9876543210").putExtra("profile", "new_profile");
        Mat_Mobile_Otp otp = Robolectric.buildActivity(Mat_Mobile_Otp.class, i).setup().get();
        ((EditText) otp.findViewById(R.id.edt_otp)).setText("4321");
        otp.findViewById(R.id.buttonSignIn).performClick();
        // Read from the OTP activity's own manager, because the alarm was set through that
        // context.
        ShadowAlarmManager.ScheduledAlarm first = alarms(otp).getNextScheduledAlarm();
        assertEquals(Mat_Otp_Alaram_Receiver.class.getName(),
                shadowOf(first.operation).getSavedIntent().getComponent().getClassName());
        assertEquals(1L, daysAhead(first.triggerAtTime));

        Context app = RuntimeEnvironment.getApplication();
        // Called directly on the application context, so the re-armed alarm is looked up in the
        // application's manager.
        new Mat_Otp_Alaram_Receiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        assertEquals(3, new Mat_SharedPreference().getInt(app, "day"));
        assertEquals(3L, daysAhead(alarms(app).getNextScheduledAlarm().triggerAtTime));
    }

    @Test
    public void registrationArmsTheMatchesReminder() throws Exception {
        Mat_Registration_New reg = MatrimonyTestSupport.registerThroughSteps(server, "1001", "9876543210", "Kavya", "Female", "2", "1998");
        // Only the last matching alarm decides the result, since each match overwrites armed.
        boolean armed = false;
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms(reg).getScheduledAlarms()) {
            if (shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName().equals(Mat_Match_Alaram_Receiver.class.getName())) {
                armed = daysAhead(alarm.triggerAtTime) == 2;
            }
        }
        assertTrue(armed);
    }
}
