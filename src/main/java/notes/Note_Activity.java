/*
 * Shows notes from the tc_notes table, read through NotesDbHelper, in a RecyclerView fed by
 * NotesAdapter, with an empty-state view beside it. onCreate fills notesList before it builds the
 * adapter and hands that same list object to it, so later reloads must refill the list in place.
 * The floating button opens the add dialog. A long press, reported by NoteTouchListener, offers
 * Edit or Delete through DeleteOrEditDialogListener. Saving goes to SaveNoteClickListener, which
 * gets the dialog, both inputs, the note and its row position.
 */
package notes;

import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.List;

import app.callbacks.CalendarUtils;
import app.callbacks.PreferenceStore;
import brinoria.tamilcalender.R;

/**
 * Notes (tool tag 209): the tc_notes list, newest first. The button adds a note; a long press on
 * a note offers to edit or delete it. Title and text are entered in one dialog.
 */
public class Note_Activity extends AppCompatActivity implements NoteTouchListener.NoteListenerHost {
    /**
     * Final and shared with the adapter by reference, so it is only ever cleared and refilled; a
     * new list object would leave the adapter showing the old rows.
     */
    public final List<Note> notesList = new ArrayList<>();
    public NotesAdapter adapter;
    public NotesDbHelper dbHelper;
    public TextView emptyNotesView;
    public PreferenceStore prefs;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notes);
        prefs = new PreferenceStore();
        Toolbar toolbar = findViewById(R.id.app_bar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The toolbar title is read from the stored "fess_title" preference rather than from a
        // fixed string.
        getSupportActionBar().setTitle(prefs.getString2(this, "fess_title"));
        toolbar.setBackgroundColor(CalendarUtils.getThemeColor(this));
        emptyNotesView = findViewById(R.id.empty_notes_view);
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        dbHelper = new NotesDbHelper(this);
        // Runs after dbHelper is created and before the adapter is built, so the first layout
        // already has the rows.
        loadNotes();
        adapter = new NotesAdapter(this, notesList);
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        recyclerView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL, 16));
        recyclerView.setAdapter(adapter);
        recyclerView.addOnItemTouchListener(new NoteTouchListener(this, recyclerView, this));
        FloatingActionButton fab = findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A null note and position -1 mark the dialog as adding a new note, not editing
                // one.
                showNoteDialog(Note_Activity.this, false, null, -1);
            }
        });
        // Runs after loading so the empty message matches the list the screen starts with.
        onNotesChanged();
    }

    public void loadNotes() {
        // Cleared first so repeated loads replace the rows instead of appending duplicates.
        notesList.clear();
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // Newest timestamp first; among notes with equal timestamps, the higher id comes first.
        Cursor cursor = db.rawQuery("SELECT id, note, desc, timestamp FROM tc_notes ORDER BY timestamp DESC, id DESC", null);
        while (cursor.moveToNext()) {
            // Column indexes follow the SELECT order: 0 is id, 1 is the title (note), 2 is desc
            // and 3 is timestamp.
            notesList.add(new Note(cursor.getInt(0), cursor.getString(1), cursor.getString(2), cursor.getString(3)));
        }
        cursor.close();
    }

    /**
     * The empty message shows only while there are no notes.
     */
    public void onNotesChanged() {
        emptyNotesView.setVisibility(notesList.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * The add / edit dialog. Save goes through SaveNoteClickListener, set on the button after the
     * dialog shows so that an empty note keeps the dialog open.
     */
    public static void showNoteDialog(Note_Activity activity, boolean isEdit, Note note, int position) {
        View view = LayoutInflater.from(activity.getApplicationContext()).inflate(R.layout.note_dialog, null);
        EditText titleInput = view.findViewById(R.id.note);
        EditText input = view.findViewById(R.id.desc);
        TextView dialogTitle = view.findViewById(R.id.dialog_title);
        dialogTitle.setText(isEdit ? "Edit Note" : "New Note");
        // An edit with a null note leaves both fields empty, as for a new note.
        if (isEdit && note != null) {
            titleInput.setText(note.note);
            input.setText(note.desc);
        }
        // Not cancelable, so only its buttons close it; the NoOpDialogListener only makes the
        // positive button appear, and its click handling is replaced below.
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setView(view)
                .setCancelable(false)
                .setPositiveButton(isEdit ? "Update" : "Save", new NoOpDialogListener(activity))
                .setNegativeButton("Cancel", new CancelDialogListener(activity))
                .create();
        dialog.show();
        // Must come after show(): before it, the dialog has not created its buttons for getButton
        // to return.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(
                new SaveNoteClickListener(activity, input, dialog, isEdit, note, titleInput, position));
    }

    /**
     * A plain tap does nothing; only a long press acts on a note.
     */
    @Override
    public void onClick(View view, int position) {
    }

    @Override
    public void onLongClick(View view, int position) {
        // Index 0 is Edit and 1 is Delete; the listener receives the picked index and already
        // holds the row position.
        CharSequence[] options = new CharSequence[]{"Edit", "Delete"};
        new AlertDialog.Builder(this)
                .setTitle("Choose option")
                .setItems(options, new DeleteOrEditDialogListener(this, position))
                .show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes the screen, and the call to super still runs afterwards.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
