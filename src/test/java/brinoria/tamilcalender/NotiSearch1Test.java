/*
 * Checks the NotiSearch1 search screen against saved rows written into myDB1 before each test: two
 * saved stories and one saved notification. The fess_title preference picks the table: the
 * saved-stories title searches story_saved, and an empty title searches notify_saved. Typing into
 * the clearable edit text filters rows by title, and tapping a story row opens NotificationRead
 * with its message, type and id.
 */
package brinoria.tamilcalender;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.callbacks.PreferenceStore;

/** The saved items' search, Kotlin copy (NotiSearch1): the section comes from the saved-items screen's title. */
@RunWith(RobolectricTestRunner.class)
public class NotiSearch1Test {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void savedItems() {
        // CREATE TABLE IF NOT EXISTS lets the setup work whether or not the tables already exist.
        SQLiteDatabase db = context.openOrCreateDatabase("myDB1", Context.MODE_PRIVATE, null);
        db.execSQL("CREATE TABLE IF NOT EXISTS story_saved (uid integer NOT NULL PRIMARY KEY AUTOINCREMENT,id integer,title VARCHAR,message VARCHAR);");
        db.execSQL("CREATE TABLE IF NOT EXISTS notify_saved (uid integer NOT NULL PRIMARY KEY AUTOINCREMENT,id integer,title VARCHAR,message VARCHAR);");
        // uid is autoincremented; the id column is what the reader later receives as idd.
        db.execSQL("insert into story_saved (id,title,message) values (?,?,?)", new Object[]{21, "The crow's pot", "Pebbles"});
        db.execSQL("insert into story_saved (id,title,message) values (?,?,?)", new Object[]{22, "Big temple", "Thanjavur"});
        // "Temple festival" is only in notify_saved, while "Big temple" is in story_saved, so a
        // single match on the former shows that only the notify table was searched.
        db.execSQL("insert into notify_saved (id,title,message) values (?,?,?)", new Object[]{5, "Temple festival", "Today"});
    }

    private NotiSearch1 search(String section, String text) {
        // Written before the screen is built, since the screen reads the section when it is
        // created.
        new PreferenceStore().putString(context, "fess_title", section);
        NotiSearch1 screen = Robolectric.buildActivity(NotiSearch1.class).setup().get();
        ((EditText) screen.findViewById(R.id.clearable_edit)).setText(text);
        return screen;
    }

    @Test
    public void aSavedStoryIsFoundByItsTitleAndOpensInTheReader() {
        NotiSearch1 screen = search("சேமித்த கதைகள் / கட்டுரைகள்", "crow's");
        ListView list = screen.findViewById(R.id.list);
        // The query contains an apostrophe and still finds its single row.
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("The crow's pot", ((TextView) row.findViewById(R.id.textView1)).getText().toString());

        // The click goes to the row view that getView built, so the listener sits on the row
        // itself, not on the ListView.
        row.performClick();
        Intent read = shadowOf(screen).getNextStartedActivity();
        assertEquals(NotificationRead.class.getName(), read.getComponent().getClassName());
        assertEquals("Pebbles", read.getStringExtra("message"));
        // Stories open in the reader with type STORY.
        assertEquals("STORY", read.getStringExtra("type"));
        assertEquals(21, read.getIntExtra("idd", 0));
    }

    @Test
    public void otherTitlesSearchSavedNotificationsAndNoMatchShowsTheNotice() {
        NotiSearch1 screen = search("", "Temple");
        ListView list = screen.findViewById(R.id.list);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Temple festival", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.textView1)).getText().toString());

        ((EditText) screen.findViewById(R.id.clearable_edit)).setText("nothing like this");
        // With no match, the txtNoNotification notice shows and the list is hidden.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.txtNoNotification).getVisibility());
        assertEquals(View.GONE, list.getVisibility());
    }
}
