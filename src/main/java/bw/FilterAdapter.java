/*
 * Binds each filter map to a row that shows its title. A tap rebuilds the activity's filter-item
 * list from that filter's JSON choices, then opens the filter dialog over that list and the
 * current selection. The item list belongs to the activity and is cleared on every tap, so it
 * holds one filter's choices at a time.
 */
package bw;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;

import brinoria.jobs.career.jobslibrary.employee.activity.Dynamic_Job_List_Activity;
import brinoria.jobs.career.jobslibrary.R;
import fw.JobActionListener;

/**
 * The list's filter sheet: one row a filter ("title", its request "field" and its choices
 * "values", a JSON array of id, title, tamil and final_id); a tap opens that filter's dialog.
 */
public final class FilterAdapter extends RecyclerView.Adapter<FilterAdapter.Row> {
    public final Dynamic_Job_List_Activity activity;
    public final JobActionListener listener;
    public final ArrayList<HashMap<String, Object>> filters;

    public FilterAdapter(Dynamic_Job_List_Activity activity, JobActionListener listener, ArrayList<HashMap<String, Object>> filters) {
        this.activity = activity;
        this.listener = listener;
        this.filters = filters;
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
        HashMap<String, Object> filter = filters.get(position);
        // String.valueOf turns a missing key into the text "null" instead of throwing.
        String title = String.valueOf(filter.get("title"));
        String field = String.valueOf(filter.get("field"));
        row.title.setText(title);
        row.itemView.setOnClickListener(v -> {
            // Clearing first stops choices from a previously tapped filter from showing in this
            // filter's dialog.
            activity.getFilterItems().clear();
            try {
                // If a choice fails to parse, the list keeps only the choices added before it. The
                // dialog below still opens. optString gives "" for any missing key.
                JSONArray values = new JSONArray(String.valueOf(filter.get("values")));
                for (int i = 0; i < values.length(); i++) {
                    JSONObject value = values.getJSONObject(i);
                    // Every choice carries its filter's field and title, so a pick can be traced
                    // back to the filter it belongs to.
                    activity.addFilterItem(value.optString("id"), value.optString("tamil"), value.optString("title"),
                            value.optString("final_id"), field, title);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            activity.showFilterDialog(title, activity.getFilterItems(), activity.getSelectedList(), field);
        });
    }

    @Override
    public int getItemCount() {
        return filters.size();
    }
}
