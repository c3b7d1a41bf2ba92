/*
 * Handles the choice made in a note's action dialog for the note at position in the activity's
 * list: choice 0 opens the edit dialog and choice 1 deletes the note.
 */
package notes;

import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import notes.Note_Activity;

public class DeleteOrEditDialogListener implements DialogInterface.OnClickListener {
    public final Note_Activity activity;
    public final int position;

    public DeleteOrEditDialogListener(Note_Activity n_p, int position) {
        this.activity = n_p;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == 0) {
            Note_Activity.showNoteDialog(activity, true, activity.notesList.get(position), position);
        } else if (which == 1) {
            SQLiteOpenHelper dbHelper = activity.dbHelper;
            Note note = activity.notesList.get(position);
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            // The row is deleted by the note's id before the list entry is removed, so position
            // still names that note; the adapter then hears of one removal so later rows shift up.
            db.delete("tc_notes", "id = ?", new String[]{String.valueOf(note.id)});
            db.close();
            activity.notesList.remove(position);
            activity.adapter.notifyItemRemoved(position);
            activity.onNotesChanged();
        }
    }
}
