/*
 * Binds the shared notes list to RecyclerView rows inflated from note_list_row, showing the title,
 * a dot, a reformatted timestamp and the description. The list object belongs to the caller, so
 * callers change it and then notify the adapter, as the note listeners do.
 */
package notes;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import brinoria.tamilcalender.R;

public class NotesAdapter extends RecyclerView.Adapter<NotesAdapter.NoteViewHolder> {

    public List<Note> notes;

    public class NoteViewHolder extends RecyclerView.ViewHolder {
        public TextView title, dot, timestamp,desc;

        public NoteViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.note);
            dot = view.findViewById(R.id.dot);
            timestamp = view.findViewById(R.id.timestamp);
            desc = view.findViewById(R.id.desc);
        }
    }


    public NotesAdapter(Context context, List<Note> notesList) {
        this.notes = notesList;
    }

    @Override
    public NoteViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.note_list_row, parent, false);
        return new NoteViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(NoteViewHolder holder, int position) {
        Note note = notes.get(position);
        holder.title.setText(note.note);
        // The dot's text is built from an HTML entity through Html.fromHtml.
        holder.dot.setText(Html.fromHtml("&#8226;"));
        String time = "";
        // The stored form matches SQLite's datetime() output; it is parsed and shown again as day,
        // short month name and year, then 12-hour time with AM/PM.
        String pattern = "yyyy-MM-dd HH:mm:ss";
        String pattern2 = "d-MMM-yyyy     hh:mm:ss a";
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(pattern);
            Date date = sdf.parse(note.timestamp);
            sdf = new SimpleDateFormat(pattern2);
            time = sdf.format(date);
        } catch (ParseException e) {
        }
        holder.timestamp.setText(time);
        holder.desc.setText(note.desc);

    }

    @Override
    public int getItemCount() {
        return notes.size();
    }
}
