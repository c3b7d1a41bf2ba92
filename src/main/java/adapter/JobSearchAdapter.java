/*
 * Binds a list of JobItem suggestions into one-text rows inflated from the shared job row layout.
 * A tap on a row calls listener.onJobSuggestionClick with the row's position and the text it
 * shows. The list is kept by reference and read on each count and bind, so changes the caller
 * makes to it appear only after the adapter is notified.
 */
package adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import brinoria.jobs.career.placement.R;
import callbacks.JobSearchListener;
import model.JobItem;

/**
 * The placement search's keyword suggestions; a tap searches that keyword.
 */
public final class JobSearchAdapter extends RecyclerView.Adapter<JobSearchAdapter.Row> {
    /**
     * The caller's list itself, not a copy; getItemCount and onBindViewHolder read it directly.
     */
    public final ArrayList<JobItem> items;
    public final JobSearchListener listener;

    public JobSearchAdapter(ArrayList<JobItem> items, JobSearchListener listener) {
        this.items = items;
        this.listener = listener;
    }

    public static final class Row extends RecyclerView.ViewHolder {
        public final TextView title;

        Row(View view) {
            super(view);
            title = view.findViewById(R.id.job_row_title);
        }
    }

    @NonNull
    @Override
    public Row onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Row(LayoutInflater.from(parent.getContext()).inflate(R.layout.jobs_libs_job_row, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Row row, int position) {
        // The text is captured when the row is bound, but the position is read when the tap
        // happens. That position can be RecyclerView.NO_POSITION (-1) if the row is being removed
        // as it is tapped.
        String item = items.get(position).getItem();
        row.title.setText(item);
        row.itemView.setOnClickListener(v -> listener.onJobSuggestionClick(row.getBindingAdapterPosition(), item));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
