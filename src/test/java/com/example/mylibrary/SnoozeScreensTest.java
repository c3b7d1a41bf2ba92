/*
 * Starts the reminder library's Snooze_Activity and MainActivity2 from hand-built intents and
 * checks their labels and how they close. The first test posts a notification under id 7 and
 * passes the same id as the string extra alarm_id. That lets the test see cancel remove that very
 * notification from the notification manager.
 */
package com.example.mylibrary;

import static brinoria.tamilcalender.LibraryScreensTap.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import androidx.core.app.NotificationCompat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import brinoria.tamilcalender.R;

/** The reminder library's snooze choices screen and its back screen, started by their intents. */
@RunWith(RobolectricTestRunner.class)
public class SnoozeScreensTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void snoozeScreenNamesTheAlarmTimeAndCancelDismissesItsNotification() {
        NotificationManager notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notifications.notify(7, new NotificationCompat.Builder(context, "reminders")
                .setSmallIcon(android.R.drawable.ic_dialog_info).setContentTitle("Pay rent").build());

        // The alarm_time extra is shown word for word inside both the tomorrow and the next-year
        // labels.
        Intent intent = new Intent(context, Snooze_Activity.class).putExtra("alarm_id", "7").putExtra("alarm_time", "7:30 AM");
        Snooze_Activity screen = Robolectric.buildActivity(Snooze_Activity.class, intent).setup().get();
        assertEquals("Tomorrow at 7:30 AM", ((TextView) screen.findViewById(R.id.tomorrow_txt)).getText().toString());
        assertEquals("Next year at 7:30 AM", ((TextView) screen.findViewById(R.id.year_txt)).getText().toString());

        // Cancel must remove notification 7, matching the alarm_id extra, and finish the screen.
        tap(screen.findViewById(R.id.cncl_txt));
        assertNull(shadowOf(notifications).getNotification(7));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void backScreenClosesOnItsBackButton() {
        MainActivity2 screen = Robolectric.buildActivity(MainActivity2.class).setup().get();
        // A plain click on back1 is enough to finish MainActivity2.
        screen.findViewById(R.id.back1).performClick();
        assertTrue(screen.isFinishing());
    }
}
