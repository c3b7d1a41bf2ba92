/*
 * Drives the Thirukkural screens from the home entry. It goes through the pal tabs, an iyal's
 * chapters, a chapter's verses, one verse and its go-to dialog, then sets the daily kural, fires
 * its alarm through the receiver and reads the notification posted. A third test checks that
 * cancelling the time picker keeps a saved time. openKural makes AsyncTask work run inline so the
 * kural.db copy has finished before any tab is read. Navigation goes through the
 * NewUserScreensTest helpers and LibraryScreensTap.row.
 */
package brinoria.tamilcalender;

import static brinoria.tamilcalender.LibraryScreensTap.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.Calendar;
import java.util.List;

import app.callbacks.KuralDatabaseHelper;
import app.callbacks.PreferenceStore;
import kural.AlarmManager_kural;
import kural.Set_daily_kural;
import kural.kuralview_Activity;

/*
 * Waits here, out of the test sources, until the start's group (and with it the kural chain) is in the
 * build; then it moves to src/test/java/brinoria/tamilcalender/.
 */

/** Thirukkural (home entry Main_kural): the chapters by pal and iyal, a chapter's verses, one verse; the daily kural. */
@RunWith(RobolectricTestRunner.class)
public class KuralTest {

    /**
     * This is the application context. Preferences are read through it, and the receiver runs on
     * it with its own AlarmManager and NotificationManager.
     */
    private final Context context = RuntimeEnvironment.getApplication();


    /** The home's tile: the first start copies kural.db (DbCopyTask), then one tab per pal. */
    private static Main_kural openKural() throws Exception {
        standin.StandInServer.start();
        // With Robolectric's paused looper, this executor runs each AsyncTask's background work on
        // the calling thread, so DbCopyTask finishes during the launch.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        return (Main_kural) NewUserScreensTest.entry(StartTest.startFromLauncher(), R.id.navigation_services, 1, "Thirukkural");
    }

    @Test
    public void aChapterIsFoundByPalAndIyalThenItsVerseOpensAndAnotherByItsNumber() throws Exception {
        Main_kural kural = openKural();
        // A value of 1 for DB_MOVE_kural records that the copy ran.
        assertEquals(1, new PreferenceStore().getInt2(context, "DB_MOVE_kural"));
        TabLayout tabs = kural.findViewById(R.id.tabs);
        assertEquals(2, tabs.getTabCount());
        assertEquals("அறத்துப்பால்", tabs.getTabAt(0).getText().toString());

        // the first pal lists its iyals; opening one shows its chapters
        RecyclerView iyals = kural.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.listt);
        assertEquals(4, iyals.getAdapter().getItemCount());          // பாயிரவியல், இல்லறவியல், துறவறவியல், ஊழியல்
        // Tapping iyal row 1 expands it in place: 4 iyals plus its 20 chapters give 24 items.
        // Index 2, right below the tapped iyal, is its first chapter.
        NewUserScreensTest.tap(row(iyals, 1));
        assertEquals(24, iyals.getAdapter().getItemCount());         // and the 20 chapters of இல்லறவியல்
        View chapter = row(iyals, 2);
        assertEquals("இல்வாழ்க்கை", ((TextView) chapter.findViewById(R.id.txt_thithi)).getText().toString());
        NewUserScreensTest.tap(chapter.findViewById(R.id.txt_card));
        // started builds the activity from the intent the chapter tap fired.
        Main_kural1 verses = (Main_kural1) NewUserScreensTest.started(kural);
        assertEquals("இல்லறவியல்", verses.getSupportActionBar().getTitle().toString());
        assertEquals("இல்வாழ்க்கை", ((TabLayout) verses.findViewById(R.id.tabs)).getTabAt(0).getText().toString());
        RecyclerView list = verses.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.listt);
        // A chapter lists its ten verses; the tap on row 0 opens the first.
        assertEquals(10, list.getAdapter().getItemCount());
        NewUserScreensTest.tap(row(list, 0).findViewById(R.id.txt_card));

        // its first verse is kural 41, at the page of that number
        kuralview_Activity view = Robolectric.buildActivity(kuralview_Activity.class,
                shadowOf(verses).getNextStartedActivity()).setup().get();
        int page = ((ViewPager) view.findViewById(R.id.viewpager)).getCurrentItem();
        // Pages are zero-based in kural order, so kural 41 is page 40. kuralNumbers and
        // adhikarmTamil are indexed by page.
        assertEquals(40, page);
        assertEquals(41, view.kuralNumbers[page]);
        assertEquals("இல்வாழ்க்கை", view.adhikarmTamil[page]);
        // The counter shows the current kural over the total of 1330.
        assertEquals("41/1330", ((TextView) view.findViewById(R.id.cunttxt)).getText().toString());

        // the shown page's "Go to" asks for a number (a number field: kuralview_Activity parses it) and opens that kural
        ViewPager pager = view.findViewById(R.id.viewpager);
        ShadowLooper.idleMainLooper();
        View shown = null;
        // The ViewPager keeps neighbouring pages as children too. The shown one is the child whose
        // left edge equals the scroll position, so its button is tapped and not a neighbour's.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) shown = pager.getChildAt(i);
        }
        NewUserScreensTest.tap(shown.findViewById(R.id.but));
        ShadowLooper.idleMainLooper();
        Dialog go = ShadowDialog.getLatestDialog();
        EditText number = go.findViewById(R.id.editText1);
        // Masking with TYPE_MASK_CLASS keeps only the class bits, so variation or flag bits do not
        // affect the check.
        assertEquals(InputType.TYPE_CLASS_NUMBER, number.getInputType() & InputType.TYPE_MASK_CLASS);
        number.setText("100");
        NewUserScreensTest.tap(go.findViewById(R.id.btnSend));
        // After btnSend, the current page must be the one whose kuralNumbers entry is 100.
        assertEquals(100, view.kuralNumbers[pager.getCurrentItem()]);
    }

    @Test
    public void theDailyKuralIsSetThenPostedAndOpensThatKural() throws Exception {
        Main_kural kural = openKural();
        // The options menu item opens Set_daily_kural, which started then builds.
        shadowOf(kural).clickMenuItem(R.id.action_noti);
        Set_daily_kural settings = (Set_daily_kural) NewUserScreensTest.started(kural);
        android.widget.CheckBox box = settings.findViewById(R.id.remaind);
        assertEquals("அறிவிப்பு நேரத்தை உள்ளிட", box.getText().toString());
        NewUserScreensTest.tap(box);
        // Ticking the box shows the time card, and idling lays it out before time_txt is tapped.
        shadowOf(android.os.Looper.getMainLooper()).idle(); // the time card the box shows is laid out
        NewUserScreensTest.tap(settings.findViewById(R.id.time_txt));
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // updateTime sets 6:30, and the positive button delivers it to the dialog's time listener.
        picker.updateTime(6, 30);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        NewUserScreensTest.tap(settings.findViewById(R.id.save_but));
        // Saving finishes the settings screen.
        assertTrue(settings.isFinishing());

        // set through the settings screen, a context of its own with its own AlarmManager
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) settings.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
        Calendar due = Calendar.getInstance();
        // The trigger time is read in the default time zone to compare hour and minute;
        // INTERVAL_DAY means the alarm repeats daily.
        due.setTimeInMillis(alarm.triggerAtTime);
        assertEquals(6, due.get(Calendar.HOUR_OF_DAY));
        assertEquals(30, due.get(Calendar.MINUTE));
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.interval);

        // the alarm fires: the receiver re-arms it for the same time and posts one kural
        Intent fired = shadowOf(alarm.operation).getSavedIntent();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
        new AlarmManager_kural().onReceive(context, fired);
        // The receiver re-arms on the application context's AlarmManager, and the new trigger
        // keeps 6:30.
        due.setTimeInMillis(alarms.getNextScheduledAlarm().triggerAtTime);
        assertEquals(6, due.get(Calendar.HOUR_OF_DAY));
        assertEquals(30, due.get(Calendar.MINUTE));

        List<Notification> posted = shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        assertEquals(1, posted.size());
        // The content intent opens kuralview_Activity with type "dn" and the kural number in the
        // title extra.
        Intent open = shadowOf(posted.get(0).contentIntent).getSavedIntent();
        assertEquals(kuralview_Activity.class.getName(), open.getComponent().getClassName());
        assertEquals("dn", open.getStringExtra("type"));
        KuralDatabaseHelper db = new KuralDatabaseHelper(context);
        // The title extra is looked up as kural_no to get the verse text the notification should
        // show.
        Cursor c = db.getReadableDatabase().rawQuery("SELECT kural_tamil1 FROM kural WHERE kural_no = ?", new String[]{open.getStringExtra("title")});
        assertTrue(c.moveToFirst());
        // RemoteViews.apply inflates the custom layout so the tit text can be read and compared.
        View shown = posted.get(0).contentView.apply(context, new FrameLayout(context));
        assertEquals(c.getString(0), ((TextView) shown.findViewById(R.id.tit)).getText().toString());
        c.close();
        db.close();
    }

    @Test
    public void aSavedTimeStaysWhenThePickerIsDismissed() {
        PreferenceStore prefs = new PreferenceStore();
        // Seeds an already saved reminder: both flags on and the time 6:30.
        prefs.putBoolean2(context, "kural_vallll", true);
        prefs.putBoolean2(context, "daily_kural_start", true);
        prefs.putString2(context, "hur_val_kural", "6");
        prefs.putString2(context, "min_val_kural", "30");
        Set_daily_kural settings = Robolectric.buildActivity(Set_daily_kural.class).setup().get();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        NewUserScreensTest.tap(settings.findViewById(R.id.time_txt));
        // cancel() closes the picker without a time callback, so the save must keep the stored 6
        // and 30.
        ShadowDialog.getLatestDialog().cancel();
        NewUserScreensTest.tap(settings.findViewById(R.id.save_but));
        assertEquals("6:30", prefs.getString2(context, "hur_val_kural") + ":" + prefs.getString2(context, "min_val_kural"));
    }
}
