/*
 * Tests the world clock pair of screens. Clock_Activity lists the zones stored in its database
 * table and opens Filter_Time_Zone to choose more. The filter narrows zones by search text and
 * saves the chosen one. The clock screen then reloads through LoadZonesTask: the reading runs on a
 * background thread, and its result reaches the list only through the main looper.
 */
package dorvovia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;


import brinoria.tamilcalender.R;

/** World clock (tool tag 220): zones picked in the filter screen are listed with their time. */
@RunWith(RobolectricTestRunner.class)
public class WorldClockTest {

    @Test
    public void aZoneFoundByTheFilterIsAddedToTheClockList() {
        ActivityController<Clock_Activity> clock = Robolectric.buildActivity(Clock_Activity.class).setup();
        ShadowLooper.idleMainLooper();
        clock.get().findViewById(R.id.add_imgg).performClick();
        Intent filterIntent = shadowOf(clock.get()).getNextStartedActivity();
        assertEquals(Filter_Time_Zone.class.getName(), filterIntent.getComponent().getClassName());

        Filter_Time_Zone filter = Robolectric.buildActivity(Filter_Time_Zone.class, filterIntent).setup().get();
        // A short idle lets the filter's zone list load before the search text narrows it to one
        // match.
        ShadowLooper.idleMainLooper(50, java.util.concurrent.TimeUnit.MILLISECONDS);
        ((EditText) filter.findViewById(R.id.txt_search)).setText("kolkata");
        ListView zones = filter.findViewById(R.id.listt);
        assertEquals(1, zones.getAdapter().getCount());
        // populateItems lays out the adapter's rows as children so the first one can be clicked.
        shadowOf(zones).populateItems();
        zones.getChildAt(0).performClick();
        filter.findViewById(R.id.save_but).performClick();
        assertTrue(filter.isFinishing());

        // Pausing and resuming the clock screen is the step this test expects to start the reload.
        clock.pause().resume();
        ListView list = clock.get().findViewById(R.id.list);
        // LoadZonesTask reads the table on a background thread.
        for (int i = 0; i < 400 && list.getAdapter().getCount() == 0; i++) {
            // Both clocks must move. The task's background thread needs wall time, and its result
            // arrives as a main-looper message. The loop gives up after 400 rounds, about ten
            // seconds.
            ShadowLooper.idleMainLooper(25, java.util.concurrent.TimeUnit.MILLISECONDS);
            try { Thread.sleep(25); } catch (InterruptedException e) { throw new AssertionError(e); }
        }
        ShadowLooper.idleMainLooper();
        assertEquals(1, list.getAdapter().getCount());
        shadowOf(list).populateItems();
        assertEquals("Asia/Kolkata", ((TextView) list.getChildAt(0).findViewById(R.id.zone_id_txt)).getText().toString());
    }

    @Test
    public void theListOnScreenChangesOnlyWhenItIsToldOfTheLoad() {
        ActivityController<Clock_Activity> clock = Robolectric.buildActivity(Clock_Activity.class).setup();
        ShadowLooper.idleMainLooper();
        // The row is written straight into the table behind the activity, so only a reload can
        // bring it onto the list.
        clock.get().db.execSQL("INSERT INTO time_zoness(zoon_id) values ('Asia/Tokyo');");
        // the load's reading done here and now, its answer not yet handed to the main thread
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        clock.get().new LoadZonesTask().execute();
        ListView list = clock.get().findViewById(R.id.list);
        // The background part has already run, yet the adapter stays empty until idling the main
        // looper delivers the posted result.
        assertEquals(0, list.getAdapter().getCount());
        ShadowLooper.idleMainLooper();
        assertEquals(1, list.getAdapter().getCount());
    }

    @Test
    public void savingWithNoZoneChosenIsRefused() {
        Clock_Activity clock = Robolectric.buildActivity(Clock_Activity.class).setup().get();
        ShadowLooper.idleMainLooper();
        // The action_dash menu item opens the filter screen, just as the add button does in the
        // first test.
        clock.onOptionsItemSelected(new org.robolectric.fakes.RoboMenuItem(R.id.action_dash));
        Filter_Time_Zone filter = Robolectric.buildActivity(Filter_Time_Zone.class, shadowOf(clock).getNextStartedActivity()).setup().get();
        ShadowLooper.idleMainLooper(50, java.util.concurrent.TimeUnit.MILLISECONDS);
        filter.findViewById(R.id.save_but).performClick();
        assertEquals(" Time Zone - ஐ தேர்வு செய்யவும்", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertTrue(!filter.isFinishing());
    }
}
