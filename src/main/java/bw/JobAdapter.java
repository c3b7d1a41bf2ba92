/*
 * Shows the text of each JobItem in a plain row, and a tap passes that text to the
 * SearchSelectListener.
 */
package bw;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import brinoria.jobs.career.jobslibrary.R;
import fw.SearchSelectListener;
import model.JobItem;

/**
 * The job search's keyword suggestions; a tap searches that keyword.
 */
public final class JobAdapter extends RecyclerView.Adapter<JobAdapter.Row> {
    public final ArrayList<JobItem> items;
    public final SearchSelectListener listener;

    public JobAdapter(ArrayList<JobItem> items, SearchSelectListener listener) {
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
        // The text is captured at bind time, so a tap sends exactly the keyword the row shows.
        String item = items.get(position).getItem();
        row.title.setText(item);
        // Every row sends the same code, 1, together with its keyword.
        row.itemView.setOnClickListener(v -> listener.onSearchSelected(1, item));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
