/*
 * Lists the choices that FilterAdapter placed in the activity and highlights the ones already in
 * the activity's selected list. Taps are reported through the listener, together with the from tag
 * given at construction. No selection state is kept here. chosen reads the activity's list at each
 * bind, so the highlight changes only when rows are rebound.
 */
package bw;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;

import brinoria.jobs.career.jobslibrary.employee.activity.Dynamic_Job_List_Activity;
import brinoria.jobs.career.jobslibrary.R;
import fw.JobActionListener;

/**
 * The filter dialog's choices; a chosen one is marked, and a tap hands its values (title, id,
 * final id, field, name) to the list, which picks or unpicks it.
 */
public final class FilterItemAdapter extends RecyclerView.Adapter<FilterItemAdapter.Row> {
    public final Dynamic_Job_List_Activity activity;
    public final ArrayList<HashMap<String, String>> items;
    public final String from;
    public final JobActionListener listener;

    public FilterItemAdapter(Dynamic_Job_List_Activity activity, ArrayList<HashMap<String, String>> items, String from, JobActionListener listener) {
        this.activity = activity;
        this.items = items;
        this.from = from;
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

    /**
     * Matches by id alone with a linear scan. For example, with three selected entries a row makes
     * up to three comparisons. A missing id becomes the text "null".
     */
    boolean chosen(HashMap<String, String> item) {
        for (HashMap<String, String> selected : activity.getSelectedList()) {
            if (String.valueOf(item.get("id")).equals(selected.get("id"))) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onBindViewHolder(@NonNull Row row, int position) {
        HashMap<String, String> item = items.get(position);
        row.title.setText(item.get("title"));
        // Both branches set the colour because a recycled row may still carry the highlight from
        // an earlier item.
        row.itemView.setBackgroundColor(chosen(item) ? Color.parseColor("#FFE0B2") : Color.TRANSPARENT);
        row.itemView.setOnClickListener(v -> {
            // The listener receives upper-case keys. Any key missing from the choice is passed on
            // as null.
            HashMap<String, Object> map = new HashMap<>();
            map.put("TITLE", item.get("title"));
            map.put("ID", item.get("id"));
            map.put("FINAL_ID", item.get("final_id"));
            map.put("FIELD", item.get("field"));
            map.put("NAME", item.get("name"));
            listener.onJobAction(map, from, v);
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
