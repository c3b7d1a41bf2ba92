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
import listener.OnItemSelectListener;

/**
 * The skills of the profile's skill dialog; a picked one ("is_shown" 1) is marked, and a tap hands
 * its id and title to the screen as a SKILLS choice.
 */
public final class JobListAdapter extends RecyclerView.Adapter<JobListAdapter.Row> {
    public final ArrayList<HashMap<String, Object>> items;
    public final OnItemSelectListener listener;

    public JobListAdapter(android.content.Context context, ArrayList<HashMap<String, Object>> items, OnItemSelectListener listener) {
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
    public Row onCreateViewHolder(@NonNull ViewGroup parent, int type) {
        return new Row(LayoutInflater.from(parent.getContext()).inflate(R.layout.jobs_libs_job_row, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Row row, int position) {
        HashMap<String, Object> item = items.get(position);
        row.title.setText(String.valueOf(item.get("title")));
        row.itemView.setBackgroundColor("1".equals(item.get("is_shown")) ? Color.parseColor("#FFE0B2") : Color.TRANSPARENT);
        row.itemView.setOnClickListener(v -> {
            HashMap<String, Object> map = new HashMap<>();
            map.put("ID", item.get("id"));
            map.put("TITLE", item.get("title"));
            listener.onItemSelect(map, "SKILLS", v);
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
