/*
 * Exercises the home's button and category arrangement screens end to end on Robolectric: choosing
 * buttons in the edit grid, reordering them in the favourites list, and hiding, reordering and
 * resetting the main categories. Results are read straight from SQLite. The shipped calender.db
 * supplies the button titles and categories, myDB1's home_button_saved holds the chosen buttons,
 * and main_cat records the category order and is_shown flags. In the dialogs these screens raise,
 * textView1 is the button that goes ahead and textView2 the one that leaves without saving.
 */
package brinoria.tamilcalender;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import app.callbacks.CalendarDbHelper;
import b.ItemTouchCallback;
import standin.StandInServer;

/** The home's button customisation (Fav_List_Activity, Fav_Edit_Activity) and the category arrangement (Cat_Arrange_Activity). */
@RunWith(RobolectricTestRunner.class)
public class HomeButtonsTest {
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void server() throws Exception {
        // Each test starts the StandInServer; unlike the filter tests this class keeps no handle
        // and seeds nothing.
        StandInServer.start();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private SQLiteDatabase calendarDb() {
        return new CalendarDbHelper(app).getWritableDatabase();
    }

    private List<String> column(String db, String sql) {
        List<String> out = new ArrayList<>();
        // Opens the database file by name in private mode and returns the first column of every
        // row as text, in the order the query yields.
        try (Cursor c = app.openOrCreateDatabase(db, 0, null).rawQuery(sql, null)) {
            while (c.moveToNext()) {
                out.add(c.getString(0));
            }
        }
        return out;
    }

    private static RecyclerView.ViewHolder row(RecyclerView list, int position) {
        // Scrolling and draining the looper makes the RecyclerView lay out and bind the row, so
        // the holder lookup finds a position that was off screen.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull(holder);
        return holder;
    }

    /** Drags a row as the list's touch helper does: the callback's move from one row to another. */
    private static void drag(RecyclerView list, int from, int to) {
        // Calling onMove on a new callback over the list's adapter makes the same adapter move a
        // drag would, without simulating any touch events.
        new ItemTouchCallback((ItemTouchHelperAdapter) list.getAdapter()).onMove(list, row(list, from), row(list, to));
    }

    private static void tapDialogButton(int id) {
        // Always acts on the most recently created dialog, so callers tap before anything else
        // opens one; idling afterwards lets the click's posted work finish.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(id).performClick();
        idle();
    }

    @Test
    public void buttonsChosenAndReorderedFromTheHomeAreSavedInTheirOrder() throws Exception {
        Main_open_new home = StartTest.startFromLauncher();
        // the buttons are the shipped calender.db's btn_iem rows
        List<String> titles = column("calender.db", "select title from btn_iem order by id");

        // share_but1 on the home starts the favourites list; the captured intent is replayed into
        // a real activity.
        home.findViewById(R.id.share_but1).performClick();
        Intent toList = shadowOf(home).getNextStartedActivity();
        assertEquals(Fav_List_Activity.class.getName(), toList.getComponent().getClassName());
        ActivityController<Fav_List_Activity> listScreen = Robolectric.buildActivity(Fav_List_Activity.class, toList).setup();
        Fav_List_Activity list = listScreen.get();
        // the guide opens by itself the first time only
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        tapDialogButton(R.id.textView1);
        assertEquals(View.VISIBLE, list.findViewById(R.id.showhide).getVisibility());

        // The refresh menu item opens the edit grid of all 21 shipped buttons; typing into the
        // search box filters the grid, and clearing it restores the full list.
        shadowOf(list).clickMenuItem(R.id.action_refresh);
        Fav_Edit_Activity edit = Robolectric.buildActivity(Fav_Edit_Activity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        RecyclerView grid = edit.findViewById(R.id.drag_list);
        assertEquals(21, grid.getAdapter().getItemCount());
        ((EditText) edit.findViewById(R.id.search_edit)).setText("TEMPLES");
        assertEquals(1, grid.getAdapter().getItemCount());
        ((EditText) edit.findViewById(R.id.search_edit)).setText("");
        // Tapping rows 0 to 4 chooses five buttons and tapping row 4 again drops it, so the saved
        // table holds the first four titles in id order.
        for (int i = 0; i < 5; i++) {
            NewUserScreensTest.tap(row(grid, i).itemView);
        }
        NewUserScreensTest.tap(row(grid, 4).itemView);
        assertEquals(titles.subList(0, 4), column("myDB1", "select title from home_button_saved"));

        // back on the list, it reloads itself with the four chosen buttons
        listScreen.pause().resume();
        assertTrue(list.isFinishing());
        Intent reload = shadowOf(list).getNextStartedActivity();
        assertEquals(Fav_List_Activity.class.getName(), reload.getComponent().getClassName());
        list = Robolectric.buildActivity(Fav_List_Activity.class, reload).setup().get();
        RecyclerView rows = list.findViewById(R.id.drag_list);
        assertEquals(4, rows.getAdapter().getItemCount());
        assertFalse(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());

        // Moving row 0 onto row 2 turns rows 0,1,2,3 into 1,2,0,3; back press then asks whether to
        // save, and textView1 writes that order to home_button_saved.
        drag(rows, 0, 2);
        list.onBackPressed();
        tapDialogButton(R.id.textView1);
        assertTrue(list.isFinishing());
        assertEquals(List.of(titles.get(1), titles.get(2), titles.get(0), titles.get(3)), column("myDB1", "select title from home_button_saved"));
        assertEquals("சேமிக்கப்பட்டது...", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void favouritesNeedFourShownAndNoLeavesWithoutSaving() {
        // Seeds myDB1 directly with four shown buttons and marks the edit guide as seen, so the
        // list opens on exactly these rows and the first dialog after back press is the save
        // prompt.
        SQLiteDatabase saved = app.openOrCreateDatabase("myDB1", 0, null);
        saved.execSQL("CREATE TABLE IF NOT EXISTS home_button_saved (uid integer NOT NULL PRIMARY KEY AUTOINCREMENT,id integer,cat_id integer,title VARCHAR,img1 VARCHAR,img2 VARCHAR,is_shown integer,hide integer);");
        for (String title : new String[]{"A", "B", "C", "D"}) {
            saved.execSQL("INSERT INTO home_button_saved(id,cat_id,title,img1,img2,is_shown,hide) values (1,1,?,'x','x',1,0)", new Object[]{title});
        }
        app.getSharedPreferences("pref", 0).edit().putInt("home_menu_edit_info_shown", 1).commit();
        Fav_List_Activity list = Robolectric.buildActivity(Fav_List_Activity.class).setup().get();
        RecyclerView rows = list.findViewById(R.id.drag_list);

        // hiding one leaves three shown: the save is refused and the screen stays
        NewUserScreensTest.tap(row(rows, 3).itemView.findViewById(R.id.show_hide));
        assertEquals("Show", ((TextView) row(rows, 3).itemView.findViewById(R.id.show_hide)).getText().toString());
        list.onBackPressed();
        tapDialogButton(R.id.textView1);
        assertFalse(list.isFinishing());
        assertEquals("குறைந்த பட்சம் 4 தலைப்பாவது தேர்வு செய்ய வேண்டும்.", ShadowToast.getTextOfLatestToast());

        // "no" leaves and the saved list is as it was
        drag(rows, 0, 1);
        list.onBackPressed();
        // textView2 leaves without writing, so the earlier hide and the drag of rows 0 and 1 are
        // both discarded, as the titles and is_shown values show.
        tapDialogButton(R.id.textView2);
        assertTrue(list.isFinishing());
        assertEquals(List.of("A", "B", "C", "D"), column("myDB1", "select title from home_button_saved"));
        assertEquals(List.of("1", "1", "1", "1"), column("myDB1", "select is_shown from home_button_saved"));
    }

    @Test
    public void categoriesAreReorderedHiddenSavedAndReset() throws Exception {
        // The calendar database is created before main_cat is read through the column helper.
        new CalendarDbHelper(app).createDatabase();
        // the categories are the shipped calender.db's main_cat rows
        List<String> names = column("calender.db", "select catgeroy from main_cat");
        Cat_Arrange_Activity arrange = Robolectric.buildActivity(Cat_Arrange_Activity.class).setup().get();
        // The arrangement screen opens with a dialog that textView1 dismisses before the rows are
        // used.
        tapDialogButton(R.id.textView1);
        RecyclerView rows = arrange.findViewById(R.id.drag_list);
        assertEquals(5, rows.getAdapter().getItemCount());

        // four hidden leaves one shown: refused
        for (int i = 0; i < 4; i++) {
            NewUserScreensTest.tap(row(rows, i).itemView.findViewById(R.id.show_hide));
        }
        arrange.onBackPressed();
        tapDialogButton(R.id.textView1);
        assertEquals("குறைந்த பட்சம் 2 தலைப்பாவது தேர்வு செய்ய வேண்டும்.", ShadowToast.getTextOfLatestToast());

        // Showing row 1 again leaves rows 1 and 4 shown; dragging row 4 to the top gives the order
        // 4,0,1,2,3 with is_shown 1,0,1,0,0.
        NewUserScreensTest.tap(row(rows, 1).itemView.findViewById(R.id.show_hide));
        drag(rows, 4, 0);
        arrange.onBackPressed();
        tapDialogButton(R.id.textView1);
        assertTrue(arrange.isFinishing());
        List<String> order = new ArrayList<>();
        List<String> shown = new ArrayList<>();
        // The query has no ORDER BY, so the check relies on main_cat's stored row order following
        // the saved arrangement.
        try (Cursor c = calendarDb().rawQuery("select catgeroy, is_shown from main_cat", null)) {
            while (c.moveToNext()) {
                order.add(c.getString(0));
                shown.add(c.getString(1));
            }
        }
        assertEquals(List.of(names.get(4), names.get(0), names.get(1), names.get(2), names.get(3)), order);
        assertEquals(List.of("1", "0", "1", "0", "0"), shown);

        // reset: every category shown, in the order of their ids
        Cat_Arrange_Activity again = Robolectric.buildActivity(Cat_Arrange_Activity.class).setup().get();
        // On a newly built screen the refresh menu item raises a confirmation dialog, and
        // textView1 applies the reset.
        shadowOf(again).clickMenuItem(R.id.action_refresh);
        tapDialogButton(R.id.textView1);
        order.clear();
        shown.clear();
        try (Cursor c = calendarDb().rawQuery("select catgeroy, is_shown from main_cat", null)) {
            while (c.moveToNext()) {
                order.add(c.getString(0));
                shown.add(c.getString(1));
            }
        }
        assertEquals(names, order);
        assertEquals(List.of("1", "1", "1", "1", "1"), shown);
    }
}
