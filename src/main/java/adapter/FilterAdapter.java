/*
 * Lists one filter section's choices and toggles them on tap. Whether a row is chosen comes from
 * the activity. For job_gender it is the activity's selected gender id; for any other field it is
 * the list FilterSections.chosenNames returns for that field. A tap updates that state and, for
 * other fields, tells the callback. The whole list is then redrawn so the highlight follows.
 */
package adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;

import brinoria.jobs.career.placement.activity.Job_lib_Job_Filter_Activity;
import brinoria.jobs.career.placement.R;
import callbacks.FilterCallback;

/**
 * A filter section's choices (id, title); a tap picks or unpicks one: its title goes into or out
 * of the section's chosen names, and the screen counts them (for "job_gender" the one gender is
 * kept instead).
 */
public final class FilterAdapter extends RecyclerView.Adapter<FilterAdapter.Row> {
    public final Job_lib_Job_Filter_Activity activity;
    public final ArrayList<HashMap<String, String>> items;
    public final String field;
    public final FilterCallback callback;

    public FilterAdapter(Job_lib_Job_Filter_Activity activity, ArrayList<HashMap<String, String>> items, String field, FilterCallback callback) {
        this.activity = activity;
        this.items = items;
        this.field = field;
        this.callback = callback;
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
     * Gender compares numeric ids: a row with id "2" is chosen when getSelectedGender returns 2.
     * Other fields compare titles.
     */
    boolean chosen(HashMap<String, String> item) {
        if ("job_gender".equals(field)) {
            return activity.getSelectedGender() == Integer.parseInt(item.get("id"));
        }
        return filter.FilterSections.chosenNames(activity, field).contains(item.get("title"));
    }

    @Override
    public void onBindViewHolder(@NonNull Row row, int position) {
        HashMap<String, String> item = items.get(position);
        row.title.setText(item.get("title"));
        row.itemView.setBackgroundColor(chosen(item) ? Color.parseColor("#FFE0B2") : Color.TRANSPARENT);
        row.itemView.setOnClickListener(v -> {
            if ("job_gender".equals(field)) {
                // Tapping the chosen gender sets 0; tapping any other sets its id in place of the
                // old one, so the section holds one value.
                activity.setSelectedGender(chosen(item) ? 0 : Integer.parseInt(item.get("id")));
            } else {
                // Toggles within the list that chosenNames returns: remove yields false when the
                // title was absent, and then it is added.
                ArrayList<String> names = filter.FilterSections.chosenNames(activity, field);
                if (!names.remove(item.get("title"))) {
                    names.add(item.get("title"));
                }
                // The id, parsed as an int, and the field go to the callback for the count; an id
                // that is not a number throws here.
                callback.updateCount(Integer.parseInt(item.get("id")), field);
            }
            // The whole list is refreshed, since for gender one tap also changes the row that was
            // chosen before.
            notifyDataSetChanged();
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
