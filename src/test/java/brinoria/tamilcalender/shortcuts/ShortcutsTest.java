/*
 * Robolectric tests of the launcher-shortcut screens. ShortcutsListActivity lists home buttons
 * read from the copied database and narrows them as the search field changes. Tapping a button
 * starts ShortcutOpenActivity with that button's title, and building that activity pins a shortcut
 * through ShortcutManager. The pin test taps every row in turn, then checks that each pinned
 * shortcut opens a deep link other than the home one.
 */
package brinoria.tamilcalender.shortcuts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.os.Looper;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import app.callbacks.CalendarDbHelper;
import brinoria.tamilcalender.LibraryScreensTap;
import brinoria.tamilcalender.R;

/** Launcher shortcuts: the list of home buttons, its search, and pinning the chosen one. */
@RunWith(RobolectricTestRunner.class)
public class ShortcutsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // the start copies the bundled calender.db; the home buttons are rows of its btn_iem
        new CalendarDbHelper(context).createDatabase();
    }

    @Test
    public void listShowsTheShownButtonsAndSearchNarrowsThem() {
        ShortcutsListActivity activity = Robolectric.buildActivity(ShortcutsListActivity.class).setup().get();
        // The copied database yields 21 shown buttons, and the adapter holds the same 21.
        assertEquals(21, activity.shortcutItems.size());
        RecyclerView grid = activity.findViewById(R.id.drag_list);
        assertEquals(21, grid.getAdapter().getItemCount());

        ((EditText) activity.findViewById(R.id.search_edit)).setText("MATCHING");
        assertEquals(1, grid.getAdapter().getItemCount());
        ((EditText) activity.findViewById(R.id.search_edit)).setText("nothing like it");
        // A query that matches no button shows the warning view.
        assertEquals(android.view.View.VISIBLE, activity.getTextWarning().getVisibility());
    }

    @Test
    public void tappingAButtonPinsAShortcutThatOpensItsDeepLink() {
        ShortcutsListActivity list = Robolectric.buildActivity(ShortcutsListActivity.class).setup().get();
        RecyclerView grid = list.findViewById(R.id.drag_list);
        // Row 0 is the marriage-matching button; its title, shortcut id and deep link are asserted
        // below.
        LibraryScreensTap.tap(grid.findViewHolderForAdapterPosition(0).itemView);

        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals(ShortcutOpenActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("திருமண பொருத்தம்", open.getStringExtra("title"));

        // Building the activity from the captured intent is what pins the shortcut; it then
        // finishes itself, as the last assertion checks.
        ShortcutOpenActivity pin = Robolectric.buildActivity(ShortcutOpenActivity.class, open).setup().get();
        List<ShortcutInfo> pinned = context.getSystemService(ShortcutManager.class).getPinnedShortcuts();
        assertEquals(1, pinned.size());
        assertEquals("#1010", pinned.get(0).getId());
        assertEquals("calendar://calendar/marriage_matching", pinned.get(0).getIntent().getDataString());
        // every shipped button's title has a link of its own, not the home's fallback
        for (int i = 1; i < grid.getAdapter().getItemCount(); i++) {
            grid.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
            LibraryScreensTap.tap(grid.findViewHolderForAdapterPosition(i).itemView);
            Robolectric.buildActivity(ShortcutOpenActivity.class, shadowOf(list).getNextStartedActivity()).setup();
        }
        pinned = context.getSystemService(ShortcutManager.class).getPinnedShortcuts();
        // 21 pins, one per button, so no two buttons share a shortcut id.
        assertEquals(21, pinned.size());
        for (ShortcutInfo shortcut : pinned) {
            assertTrue(shortcut.getIntent().getDataString(), !shortcut.getIntent().getDataString().endsWith("/home"));
        }
        assertTrue(pin.isFinishing());
    }
}
