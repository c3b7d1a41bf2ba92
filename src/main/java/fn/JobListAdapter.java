/*
 * Binds each JobItem to one shared row layout, and the item's view type decides what the row
 * shows: a job, a loading row, an offline row with a retry, or an install prompt. Clicks go back
 * through the JobsListener. The adapter never changes the list it was given, so whoever adds to or
 * removes from that list must also notify the adapter.
 */
package fn;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import brinoria.jobs.career.placement.R;
import hn.JobsListener;
import jn.JobItem;

/**
 * The placement job list's rows: a job (its title opens it, its employer lists that employer's
 * jobs), the paging row (loading, or offline with a retry) and the app-install row.
 */
public final class JobListAdapter extends RecyclerView.Adapter<JobListAdapter.Row> {
    public final android.content.Context context;
    public final ArrayList<JobItem> items;
    public final JobsListener listener;

    public JobListAdapter(android.content.Context context, ArrayList<JobItem> items, JobsListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    public static final class Row extends RecyclerView.ViewHolder {
        public final TextView title;
        public final TextView employer;

        Row(View view) {
            super(view);
            title = view.findViewById(R.id.job_row_title);
            employer = view.findViewById(R.id.job_row_employer);
        }
    }

    @NonNull
    @Override
    public Row onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Row(LayoutInflater.from(parent.getContext()).inflate(R.layout.jobs_libs_job_row, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Row row, int position) {
        JobItem item = items.get(position);
        // A null view type becomes empty and so falls to the default case, which treats the item
        // as a job.
        String type = item.getView_type() == null ? "" : item.getView_type();
        // Rows are recycled across view types, so listeners from an earlier job binding are
        // cleared first; otherwise a reused loading or install row would still open the old job.
        row.itemView.setOnClickListener(null);
        row.employer.setOnClickListener(null);
        switch (type) {
            case "load_more":
                row.title.setText("Loading...");
                row.employer.setText("");
                break;
            case "no_network":
                row.title.setText("No internet connection");
                row.employer.setText("Retry");
                row.employer.setOnClickListener(v -> listener.onLoadMore());
                break;
            case "job_app_not_installed":
                row.title.setText("Get the jobs app");
                row.employer.setText("");
                break;
            default:
                row.title.setText(item.getTitle());
                row.employer.setText(item.getEmployer());
                // The position is read at click time rather than captured during binding, so it
                // stays right after rows above it are inserted or removed.
                row.itemView.setOnClickListener(v -> listener.onJobClick(row.getBindingAdapterPosition(), item.getId()));
                row.employer.setOnClickListener(v -> listener.onCompanyClick(item.getEmployer(), item.getFav()));
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
