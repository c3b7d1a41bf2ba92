package bw;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;

import brinoria.jobs.career.jobslibrary.R;
import fw.JobActionListener;

/**
 * The job list's rows by "view_type": an employer's job list page ("job_view"), a company near the employer's
 * ("company"), a line of a plan payment's result ("paymentItem"), a candidate of the employer's
 * jobs ("candidate"), a proof on an employer page's card ("proofItem"), a job (a tap opens it, a group of jobs opens as a group; the
 * bell sets or clears its reminder), "load_more" while the next batch comes, "no_network" with
 * a retry.
 */
public final class JobListAdapter extends RecyclerView.Adapter<JobListAdapter.Row> {
    public final Context context;
    public final ArrayList<HashMap<String, Object>> items;
    public final JobActionListener listener;

    public JobListAdapter(Context context, ArrayList<HashMap<String, Object>> items, JobActionListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    public static final class Row extends RecyclerView.ViewHolder {
        public final TextView title;
        public final TextView employer;
        public final View reminder;

        Row(View view) {
            super(view);
            title = view.findViewById(R.id.job_row_title);
            employer = view.findViewById(R.id.job_row_employer);
            reminder = view.findViewById(R.id.job_row_reminder);
        }
    }

    @NonNull
    @Override
    public Row onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Row(LayoutInflater.from(parent.getContext()).inflate(R.layout.jobs_libs_job_list_row, parent, false));
    }

    static String text(HashMap<String, Object> row, String key) {
        Object value = row.get(key);
        return value == null ? "" : String.valueOf(value);
    }

    @Override
    public void onBindViewHolder(@NonNull Row row, int position) {
        HashMap<String, Object> item = items.get(position);
        row.itemView.setOnClickListener(null);
        row.reminder.setVisibility(View.GONE);
        switch (text(item, "view_type")) {
            case "load_more":
                row.title.setText("Loading...");
                row.employer.setText("");
                return;
            case "job_view": {
                // A page of the employer's job list: its reply holds one posted job (or, past the
                // last, a status "false" and a message); a tap opens the job.
                @SuppressWarnings("unchecked")
                HashMap<String, String> job = (HashMap<String, String>) item.get("response");
                if ("false".equals(job.get("status"))) {
                    row.title.setText(job.get("message"));
                    row.employer.setText("");
                    return;
                }
                row.title.setText(job.get("title"));
                row.employer.setText(job.get("employer"));
                row.itemView.setOnClickListener(v -> {
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("STATUS", "SINGLE_JOB");
                    map.put("JOB_ID", job.get("id"));
                    map.put("POSITION", String.valueOf(row.getBindingAdapterPosition()));
                    map.put("from_view", "Employer_Job_List");
                    listener.onJobAction(map, "SINGLE_JOB", v);
                });
                return;
            }
            case "company":
                // A company near the employer's: its name and place.
                row.title.setText(text(item, "company_name"));
                row.employer.setText(text(item, "district"));
                return;
            case "paymentItem":
                // A line of a plan payment's result: its label and value.
                row.title.setText(text(item, "title"));
                row.employer.setText(text(item, "value"));
                return;
            case "candidate":
                // A candidate who applied for the employer's job: a tap opens the candidate's page
                // that the row names.
                row.title.setText(text(item, "name"));
                row.employer.setText(text(item, "job_title"));
                row.itemView.setOnClickListener(v -> {
                    HashMap<String, Object> map = new HashMap<>(item);
                    map.put("ID", text(item, "id"));
                    listener.onJobAction(map, "FETCHEMPLOYEE", v);
                });
                return;
            case "proofItem":
                // A proof on an employer page's card: its title and value.
                row.title.setText(text(item, "title"));
                row.employer.setText(text(item, "value"));
                return;
            case "no_network":
                row.title.setText("No internet connection");
                row.employer.setText("Retry");
                row.itemView.setOnClickListener(v -> listener.onJobAction(item, "RETRY", v));
                return;
            default:
        }
        row.title.setText(text(item, "title"));
        row.employer.setText(text(item, "employer"));
        row.reminder.setVisibility(View.VISIBLE);
        row.itemView.setOnClickListener(v -> {
            HashMap<String, Object> map = new HashMap<>();
            map.put("JOB_ID", text(item, "id"));
            map.put("POSITION", String.valueOf(row.getBindingAdapterPosition()));
            map.put("name", text(item, "title"));
            map.put("from_view", "Job_List");
            if (item.containsKey("askRegister")) {
                map.put("askRegister", text(item, "askRegister"));
            }
            if (item.containsKey("group")) {
                map.put("fav", text(item, "group"));
                listener.onJobAction(map, "GROUP_JOB", v);
            } else {
                listener.onJobAction(map, "SINGLE_JOB", v);
            }
        });
        row.reminder.setOnClickListener(v -> {
            HashMap<String, Object> map = new HashMap<>();
            map.put("JOB_ID", text(item, "id"));
            map.put("JOBTITLE", text(item, "title"));
            map.put("JOBTITLE_ID", text(item, "title_id"));
            map.put("EMPLOYER", text(item, "employer"));
            map.put("ENDING", text(item, "expiry_date"));
            map.put("IMAGE", text(item, "image"));
            map.put("POSITION", String.valueOf(row.getBindingAdapterPosition()));
            listener.onJobAction(map, "REMINDER", v);
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
