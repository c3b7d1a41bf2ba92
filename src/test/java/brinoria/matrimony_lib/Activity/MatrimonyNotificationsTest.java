/*
 * Tests the notification history kept in the local mat_notification table of the "matrimony"
 * database. setUp saves member 1001 in preferences, launches Mat_Matrimony once so it creates the
 * tables, and opens that database directly. The helpers insert rows, count rows that match a
 * condition, and confirm the latest alert. The tests check several things: only the current
 * member's rows are listed, newest first; opening a row marks it read; bulk and single deletes
 * remove only what was chosen; and an id that no longer exists still opens.
 */
package brinoria.matrimony_lib.Activity;

import static brinoria.tamilcalender.LibraryScreensTap.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import brinoria.matrimony_lib.Mat_SharedPreference;
import brinoria.matrimony_lib.R;

/** Notification history: the stored matrimony notifications, opened one by one and deleted. */
@RunWith(RobolectricTestRunner.class)
public class MatrimonyNotificationsTest {
    private SQLiteDatabase db;

    @Before
    public void setUp() {
        Context app = RuntimeEnvironment.getApplication();
        new Mat_SharedPreference().putString(app, "user_id", "1001");
        // the program's start makes the local tables
        Intent launch = new Intent(app, Mat_Matrimony.class).putExtra("go_to", "").putExtra("user_id", "")
                .putExtra("action", "").putExtra("noti_id", "").putExtra("v_code", "1").putExtra("fcm_token", "t");
        Robolectric.buildActivity(Mat_Matrimony.class, launch).setup();
        // Opens the same database by name so tests can seed and inspect rows behind the screens.
        db = app.openOrCreateDatabase("matrimony", Context.MODE_PRIVATE, null);
    }

    /**
     * Stores the title as both mat_tit and mat_bm and leaves isshow unset, so a new row starts at
     * that column's default; returns the insert's row id, which SQLiteDatabase gives as -1 on
     * failure.
     */
    private long store(String user, String title, String message) {
        ContentValues v = new ContentValues();
        v.put("mat_tit", title);
        v.put("mat_bm", title);
        v.put("mat_msg", message);
        v.put("date", "2026-12-16");
        v.put("time", "10:00");
        v.put("main_user_id", user);
        return db.insert("mat_notification", null, v);
    }

    private int count(String where) {
        // The condition is concatenated into the SQL, so it must be a literal the test itself
        // writes.
        try (Cursor c = db.rawQuery("select id from mat_notification where " + where, null)) {
            return c.getCount();
        }
    }

    private void clickYes() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void historyListsTheMembersNotificationsOpensOneAndDeletesAll() {
        long first = store("1001", "New matches", "Three new profiles match you");
        store("1001", "Interest", "Someone sent you an interest");
        // A row for another member, which must not be listed: three stored, two shown.
        store("2002", "Other member", "Not for this member");

        Mat_Noti_Fragment history = Robolectric.buildActivity(Mat_Noti_Fragment.class).setup().get();
        ListView list = history.findViewById(R.id.listView1);
        assertEquals(2, list.getAdapter().getCount());
        // Runs pending layout so getChildAt returns rows before any tap.
        shadowOf(Looper.getMainLooper()).idle();

        // newest first: the second row is the first one stored; tapping it marks it read and opens it
        tap(list.getChildAt(1));
        // isshow=1 is how a row is marked read once it is opened.
        assertEquals(1, count("id=" + first + " and isshow=1"));
        Intent opened = shadowOf(history).getNextStartedActivity();
        assertEquals(Mat_ST_Activity.class.getName(), opened.getComponent().getClassName());
        Mat_ST_Activity shown = Robolectric.buildActivity(Mat_ST_Activity.class, opened).setup().get();
        assertEquals("New matches", ((android.widget.TextView) shown.findViewById(R.id.tool_titil)).getText().toString());

        // Refresh enters selection mode, all selects every row, and delete asks for confirmation
        // before removing them.
        history.onOptionsItemSelected(new RoboMenuItem(R.id.action_refresh));
        history.onOptionsItemSelected(new RoboMenuItem(R.id.action_all));
        history.onOptionsItemSelected(new RoboMenuItem(R.id.action_delete));
        clickYes();
        // The bulk delete removes only the current member's rows, and the empty-list text then
        // shows.
        assertEquals(0, count("main_user_id='1001'"));
        assertEquals(1, count("main_user_id='2002'"));
        assertEquals(View.VISIBLE, history.findViewById(R.id.txtNoNotification).getVisibility());
    }

    @Test
    public void aNotificationDeletedFromTheHistoryStillOpensEmpty() {
        long gone = store("1001", "New matches", "Three new profiles match you");
        // The row is removed before opening, so the id passed refers to nothing.
        db.delete("mat_notification", "id=?", new String[]{String.valueOf(gone)});
        Intent open = new Intent(RuntimeEnvironment.getApplication(), Mat_ST_Activity.class).putExtra("id", String.valueOf(gone));
        Mat_ST_Activity shown = Robolectric.buildActivity(Mat_ST_Activity.class, open).setup().get();
        // An id with no row must open with an empty title rather than fail.
        assertEquals("", ((android.widget.TextView) shown.findViewById(R.id.tool_titil)).getText().toString());
    }

    @Test
    public void aLongPressDeletesThatOneAndDeleteWithNothingSelectedAsksNothing() {
        store("1001", "First", "one");
        long second = store("1001", "Second", "two");
        Mat_Noti_Fragment history = Robolectric.buildActivity(Mat_Noti_Fragment.class).setup().get();
        ListView list = history.findViewById(R.id.listView1);
        shadowOf(Looper.getMainLooper()).idle();

        // selection mode with no row ticked: delete has nothing to ask about
        history.onOptionsItemSelected(new RoboMenuItem(R.id.action_refresh));
        history.onOptionsItemSelected(new RoboMenuItem(R.id.action_delete));
        // Nothing selected means no confirmation dialog at all, so the latest dialog is still
        // null.
        assertNull(ShadowDialog.getLatestDialog());
        // Home leaves selection mode before the long press starts a fresh one.
        history.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));

        // Row 0 is the newest, the second one stored, and a long press selects it alone.
        list.getChildAt(0).performLongClick();
        history.onOptionsItemSelected(new RoboMenuItem(R.id.action_delete));
        clickYes();
        assertEquals(0, count("id=" + second));
        assertEquals(1, count("main_user_id='1001'"));
        // The list reloads after the delete, so one row remains in the adapter.
        assertEquals(1, ((ListView) history.findViewById(R.id.listView1)).getAdapter().getCount());
    }
}
