/*
 * Saves the note dialog when its button is clicked. After checking that the body is not blank, it
 * either updates an existing note or inserts a new one, then keeps the database, the activity's
 * notesList and its adapter in step before calling onNotesChanged. The title field's text goes
 * into a note's note field and the body into desc.
 */
package notes;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import app.callbacks.CalendarUtils;

import notes.Note_Activity;

public class SaveNoteClickListener implements View.OnClickListener {
    public final Note_Activity activity;
    public final EditText input;
    public final androidx.appcompat.app.AlertDialog dialog;
    public final boolean isEdit;
    public final Note note;
    public final EditText titleInput;
    public final int position;

    public SaveNoteClickListener(Note_Activity activity, EditText input,
                                  androidx.appcompat.app.AlertDialog dialog, boolean isEdit,
                                  Note note, EditText titleInput,
                                  int position) {
        this.activity = activity;
        this.input = input;
        this.dialog = dialog;
        this.isEdit = isEdit;
        this.note = note;
        this.titleInput = titleInput;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Only the body input is checked, so a blank title is accepted; on a blank body the dialog
        // stays open, because dismiss is reached only after the check passes.
        if (TextUtils.isEmpty(input.getText().toString().trim())) {
            CalendarUtils.showCenteredToast(activity, "Enter Your notes!");
            return;
        } else {
            dialog.dismiss();
        }

        if (isEdit && note != null) {
            CalendarUtils.showCenteredToast(activity, "Notes Updated!");
            String title = titleInput.getText().toString();
            String text = input.getText().toString();
            // The note that gets edited is taken from notesList at position; the note field only
            // selects this branch. Its fields are changed in place and then written to the
            // database by id.
            Note editedNote = activity.notesList.get(position);
            editedNote.note = title;
            editedNote.desc = text;
            SQLiteDatabase db = activity.dbHelper.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("note", editedNote.note);
            values.put("desc", editedNote.desc);
            db.update("tc_notes", values, "id = ?", new String[]{String.valueOf(editedNote.id)});
            activity.notesList.set(position, editedNote);
            activity.adapter.notifyItemChanged(position);
            activity.onNotesChanged();
        } else {
            CalendarUtils.showCenteredToast(activity, "Notes saved!");
            String title = titleInput.getText().toString();
            String text = input.getText().toString();
            SQLiteDatabase db = activity.dbHelper.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("note", title);
            values.put("desc", text);
            // insert returns the new row's id, or -1 if the insert failed.
            long id = db.insert("tc_notes", null, values);
            db.close();
            // Read the inserted row back to get its generated id and timestamp
            Cursor cursor = activity.dbHelper.getReadableDatabase()
                    .query("tc_notes", new String[]{"id", "note", "desc", "timestamp"}, "id=?",
                    new String[]{String.valueOf(id)}, null, null, null, null);
            if (cursor != null) {
                cursor.moveToFirst();
            }
            Note newNote = new Note(cursor.getInt(cursor.getColumnIndex("id")),
                    cursor.getString(cursor.getColumnIndex("note")), cursor.getString(cursor.getColumnIndex("desc")),
                    cursor.getString(cursor.getColumnIndex("timestamp")));
            cursor.close();
            // The note is added at index 0 so the newest note heads the list, and the whole
            // adapter is refreshed rather than reporting a single insert.
            activity.notesList.add(0, newNote);
            activity.adapter.notifyDataSetChanged();
            activity.onNotesChanged();
        }
    }
}
