/*
 * Each row shows an item's "title" and is tinted when picked() finds the item's "id" among the
 * activity's current picks. A tap copies the item's lowercase keys into a map with upper-case keys
 * and calls the listener with that map, the view type and the row view. Which selection list is
 * consulted depends only on viewType. Any type other than "JOBCAT" or "DISTRICT_SELECT" compares
 * against a new empty list, so its rows are never marked.
 */
package adapters;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;

import brinoria.jobs.career.jobslibrary.R;
import brinoria.jobs.career.jobslibrary.employee.activity.Profile_View_Activity;
import listener.OnItemSelectListener;

/**
 * The rows of a profile choice dialog (districts, job titles, education groups, degrees); a picked
 * one is marked, and a tap hands its values, with the dialog's kind as VIEW_TYPE, to the screen.
 */
public final class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.Row> {
    public final Profile_View_Activity activity;
    public final ArrayList<HashMap<String, String>> items;
    public final String viewType;
    public final OnItemSelectListener listener;

    public CategoryAdapter(Profile_View_Activity activity, ArrayList<HashMap<String, String>> items, String viewType, OnItemSelectListener listener) {
        this.activity = activity;
        this.items = items;
        this.viewType = viewType;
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
    public Row onCreateViewHolder(@NonNull ViewGroup parent, int type) {
        return new Row(LayoutInflater.from(parent.getContext()).inflate(R.layout.jobs_libs_job_row, parent, false));
    }

    /**
     * Runs on every bind, so marks follow the activity's lists as they stand at that moment. For
     * example, an item with id "12" is marked when selectedDistricts holds a map whose id is "12".
     * String.valueOf turns a missing id into the text "null", which only a pick whose id is that
     * text would match.
     */
    boolean picked(HashMap<String, String> item) {
        ArrayList<HashMap<String, String>> selected = "JOBCAT".equals(viewType) ? activity.selectedCategories
                : "DISTRICT_SELECT".equals(viewType) ? activity.selectedDistricts : new ArrayList<>();
        for (HashMap<String, String> pick : selected) {
            if (String.valueOf(item.get("id")).equals(pick.get("id"))) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onBindViewHolder(@NonNull Row row, int position) {
        HashMap<String, String> item = items.get(position);
        row.title.setText(item.get("title"));
        // Unpicked rows are set to TRANSPARENT explicitly because recycled holders would otherwise
        // keep the tint of the row they showed before.
        row.itemView.setBackgroundColor(picked(item) ? Color.parseColor("#FFE0B2") : Color.TRANSPARENT);
        row.itemView.setOnClickListener(v -> {
            // Keys absent from the item, for example final_id, go into the map as null values
            // rather than being left out.
            HashMap<String, Object> map = new HashMap<>();
            map.put("VIEW_TYPE", viewType);
            map.put("ID", item.get("id"));
            map.put("TITLE", item.get("title"));
            map.put("CATEGORY_ID", item.get("category_id"));
            map.put("FINAL_ID", item.get("final_id"));
            listener.onItemSelect(map, viewType, v);
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
