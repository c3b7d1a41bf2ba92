package brinoria.tamilcalender;

import android.view.View;

/** NewUserScreensTest.tap for the notes, reminders and events tests of other packages. */
public final class NotesTaps {
    private NotesTaps() {
    }

    /** Taps a view the user can see (or scroll to). */
    public static void tap(View view) {
        NewUserScreensTest.tap(view);
    }
}
