/*
 * Binds reminders to reminder_list_item rows in a RecyclerView. Each row shows the title, the
 * category, and the date and time together. A tap starts Remainder_addlist in update mode with the
 * reminder's fields as extras. The public context must be set before any row is tapped, because
 * the click builds its Intent from it.
 */
package data;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.mylibrary.Remainder_addlist;

import java.util.ArrayList;

import brinoria.tamilcalender.R;

/** The reminder list: title, category, date and time; a tap opens the reminder for editing. */
public final class ReminderAdapter extends RecyclerView.Adapter<ReminderAdapter.Holder> {
    /**
     * The rows the adapter shows. After replacing or changing it, call one of the adapter's notify
     * methods or the RecyclerView will not redraw.
     */
    public ArrayList<Reminder> reminderList = new ArrayList<>();
    public Context context;

    static final class Holder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView category;
        final TextView when;

        Holder(View v) {
            super(v);
            title = v.findViewById(R.id.reminder_title);
            category = v.findViewById(R.id.reminder_category);
            when = v.findViewById(R.id.reminder_when);
        }
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.reminder_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        Reminder reminder = reminderList.get(position);
        holder.title.setText(reminder.title);
        holder.category.setText(reminder.category);
        holder.when.setText(reminder.date + "  " + reminder.time);
        // The listener captures this position's Reminder. Each bind sets a fresh listener, so a
        // recycled row opens its new item.
        holder.itemView.setOnClickListener(v -> {
            Intent intent = new Intent(context, Remainder_addlist.class);
            // The title is sent as message and the category as message1. The subtitle is not sent.
            intent.putExtra("update", "UPDATE");
            intent.putExtra("id", reminder.id);
            intent.putExtra("message", reminder.title);
            intent.putExtra("message1", reminder.category);
            intent.putExtra("notes", reminder.notes);
            intent.putExtra("date", reminder.date);
            intent.putExtra("time", reminder.time);
            context.startActivity(intent);
        });
    }

    @Override
    public int getItemCount() {
        return reminderList.size();
    }
}
