/*
 * Drives the notes screen through Robolectric: a note is added from the floating button's dialog,
 * edited through the static dialog helper and deleted through the list listener, and an empty note
 * is refused. The empty-notes view is checked as the mark of an empty list.
 */
package notes;

import static brinoria.tamilcalender.LibraryScreensTap.tap;
import static org.junit.Assert.assertEquals;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import brinoria.tamilcalender.R;

/** Notes (tool tag 209): add, edit and delete a note of the tc_notes list. */
@RunWith(RobolectricTestRunner.class)
public class NotesTest {

    /**
     * Casts the last shown dialog, so call it right after the action that opens an AlertDialog.
     */
    private static AlertDialog latest() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void aNoteIsAddedEditedAndDeleted() {
        Note_Activity notes = Robolectric.buildActivity(Note_Activity.class).setup().get();
        assertEquals(View.VISIBLE, notes.findViewById(R.id.empty_notes_view).getVisibility());

        tap(notes.findViewById(R.id.fab));
        AlertDialog add = latest();
        ((EditText) add.findViewById(R.id.note)).setText("Shopping");
        ((EditText) add.findViewById(R.id.desc)).setText("rice, dal");
        add.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("Notes saved!", ShadowToast.getTextOfLatestToast());
        assertEquals(1, notes.notesList.size());
        assertEquals(View.GONE, notes.findViewById(R.id.empty_notes_view).getVisibility());

        // Opens the dialog in edit mode for position 0, the note just added.
        Note_Activity.showNoteDialog(notes, true, notes.notesList.get(0), 0);
        AlertDialog edit = latest();
        ((EditText) edit.findViewById(R.id.desc)).setText("rice, dal, oil");
        edit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // A second activity shows that the edit was stored, not only held in the first activity's
        // list.
        Note_Activity reopened = Robolectric.buildActivity(Note_Activity.class).setup().get();
        assertEquals("rice, dal, oil", reopened.notesList.get(0).desc);

        // Choice 1 is the delete, as the emptied list shows; the dialog argument is null because
        // the listener is called directly.
        new DeleteOrEditDialogListener(reopened, 0).onClick(null, 1);
        assertEquals(0, reopened.notesList.size());
        assertEquals(View.VISIBLE, reopened.findViewById(R.id.empty_notes_view).getVisibility());
    }

    @Test
    public void anEmptyNoteKeepsTheDialogOpen() {
        Note_Activity notes = Robolectric.buildActivity(Note_Activity.class).setup().get();
        tap(notes.findViewById(R.id.fab));
        AlertDialog add = latest();
        add.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The warning toast is read only after the pending main-looper tasks run.
        ShadowLooper.idleMainLooper();
        assertEquals("Enter Your notes!", ShadowToast.getTextOfLatestToast());
        assertEquals(true, add.isShowing());
        assertEquals(0, notes.notesList.size());
    }
}
