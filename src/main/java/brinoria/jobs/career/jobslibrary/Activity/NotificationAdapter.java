/*
 * Binds NotificationMessage rows from the caller's list and tracks the chosen rows in a
 * SparseBooleanArray keyed by adapter position. Taps and long presses are only forwarded to the
 * Listener with the row's position, and the screen decides what they do, for instance by calling
 * toggleSelection. getSelectedItems and removeData serve the screen's delete step.
 */
package brinoria.jobs.career.jobslibrary.Activity;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import brinoria.jobs.career.jobslibrary.R;

/**
 * The saved notifications: unread ones in bold; a tap opens one, a long press starts choosing
 * rows (chosen rows are marked) for deleting.
 */
public final class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.Row> {
    /** The screen that hears the rows' taps. */
    public interface Listener {
        void onIconClicked();

        void onIconImportantClicked(int position);

        void onMessageRowClicked(int position);

        void onRowLongClicked(int position);
    }

    public final Context context;
    /**
     * This is the caller's own list, not a copy: a change made through either reference shows in
     * the adapter once the adapter is notified.
     */
    public final ArrayList<NotificationMessage> messages;
    public final Listener listener;
    /**
     * Keys are the adapter positions of chosen rows; a missing key means the row is not chosen.
     */
    public final SparseBooleanArray selected = new SparseBooleanArray();
    /**
     * Holds the position last passed to toggleSelection, or -1 when there is none; both reset
     * methods set it back to -1.
     */
    public int currentSelectedIndex = -1;

    public NotificationAdapter(Context context, ArrayList<NotificationMessage> messages, Listener listener) {
        this.context = context;
        this.messages = messages;
        this.listener = listener;
    }

    public static final class Row extends RecyclerView.ViewHolder {
        public final TextView title;
        public final TextView message;
        public final TextView date;

        Row(View view) {
            super(view);
            title = view.findViewById(R.id.noti_title);
            message = view.findViewById(R.id.noti_message);
            date = view.findViewById(R.id.noti_date);
        }
    }

    @NonNull
    @Override
    public Row onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Row(LayoutInflater.from(parent.getContext()).inflate(R.layout.jobs_libs_notification_row, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Row row, int position) {
        NotificationMessage message = messages.get(position);
        row.title.setText(message.getTitle());
        row.message.setText(message.getMessage());
        row.date.setText(message.getDate() + " " + message.getTime());
        // An isclose of 0 means unread, so the title is bold. Any other value, such as the 1 that
        // the full view writes, gives a normal title.
        row.title.setTypeface(null, message.getIsclose() == 0 ? Typeface.BOLD : Typeface.NORMAL);
        // The background is set on every bind, not only when a row is chosen, so a recycled row
        // does not keep an earlier row's highlight.
        row.itemView.setBackgroundColor(selected.get(position) ? Color.parseColor("#FFE0B2") : Color.TRANSPARENT);
        // The position is read when the tap happens, not when the row is bound, so it stays right
        // after rows move. It is NO_POSITION (-1) if the row is being removed.
        row.itemView.setOnClickListener(v -> listener.onMessageRowClicked(row.getBindingAdapterPosition()));
        row.itemView.setOnLongClickListener(v -> {
            // Returning true consumes the long press, so the plain click listener does not also
            // fire.
            listener.onRowLongClicked(row.getBindingAdapterPosition());
            return true;
        });
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    public void toggleSelection(int position) {
        currentSelectedIndex = position;
        // A second toggle undoes the first: toggling 3 adds key 3, and toggling 3 again deletes
        // it, so the count drops back.
        if (selected.get(position)) {
            selected.delete(position);
        } else {
            selected.put(position, true);
        }
        notifyItemChanged(position);
    }

    public int getSelectedItemCount() {
        return selected.size();
    }

    /** The chosen rows' positions, lowest first. */
    public List<Integer> getSelectedItems() {
        List<Integer> items = new ArrayList<>();
        // SparseBooleanArray keeps its keys sorted, so keyAt walks them in rising order; choosing
        // 5, then 2, then 7 gives [2, 5, 7].
        for (int i = 0; i < selected.size(); i++) {
            items.add(selected.keyAt(i));
        }
        return items;
    }

    public void clearSelections() {
        selected.clear();
        // Every row is rebound, because any of them may have been highlighted.
        notifyDataSetChanged();
    }

    public void removeData(int position) {
        // The position must be inside the list, or ArrayList throws IndexOutOfBoundsException. No
        // change notice is sent here.
        messages.remove(position);
        resetCurrentIndex();
    }

    public void resetAnimationIndex() {
        currentSelectedIndex = -1;
    }

    void resetCurrentIndex() {
        currentSelectedIndex = -1;
    }
}
