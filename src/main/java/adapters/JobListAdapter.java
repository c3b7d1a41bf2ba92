/*
 * Serves two row kinds chosen per item by "view_type": kind 1 inflates the pager title layout, and
 * kind 0 the shared job row. Title rows call actionListener and skill rows call listener. Each
 * constructor fills only one of the two, so the items given must be of the kind that matches the
 * constructor used. Both constructors take a Context but do not store it.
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
import listener.OnItemSelectListener;

/**
 * The skills of the profile's skill dialog; a picked one ("is_shown" 1) is marked, and a tap hands
 * its id and title to the screen as a SKILLS choice. A profile wizard's title pager shows its
 * "pager_title" rows (the step's title in its text size); a tap on one asks for the language.
 */
public final class JobListAdapter extends RecyclerView.Adapter<JobListAdapter.Row> {
    public final ArrayList<HashMap<String, Object>> items;
    public final OnItemSelectListener listener;
    public final listeners.ActionListener actionListener;

    public JobListAdapter(android.content.Context context, ArrayList<HashMap<String, Object>> items, OnItemSelectListener listener) {
        this.items = items;
        this.listener = listener;
        this.actionListener = null;
    }

    public JobListAdapter(android.content.Context context, ArrayList<HashMap<String, Object>> items, listeners.ActionListener actionListener) {
        this.items = items;
        this.listener = null;
        this.actionListener = actionListener;
    }

    public static final class Row extends RecyclerView.ViewHolder {
        public final TextView title;

        Row(View view) {
            super(view);
            TextView row = view.findViewById(R.id.job_row_title);
            // Tries job_row_title first and falls back to pager_title_txt, so one holder class
            // serves both layouts.
            title = row != null ? row : view.findViewById(R.id.pager_title_txt);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Any view_type other than "pager_title", including a missing one, gives the skill row.
        return "pager_title".equals(items.get(position).get("view_type")) ? 1 : 0;
    }

    @NonNull
    @Override
    public Row onCreateViewHolder(@NonNull ViewGroup parent, int type) {
        if (type == 1) {
            return new Row(LayoutInflater.from(parent.getContext()).inflate(R.layout.jobs_libs_pager_title, parent, false));
        }
        return new Row(LayoutInflater.from(parent.getContext()).inflate(R.layout.jobs_libs_job_row, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Row row, int position) {
        HashMap<String, Object> item = items.get(position);
        if (getItemViewType(position) == 1) {
            Object title = item.get("title");
            // The title is parsed as HTML in legacy mode, so markup such as <b> shows as styled
            // text, and a missing title shows as empty. Html.fromHtml with a flags argument needs
            // API 24 or higher.
            row.title.setText(title == null ? "" : android.text.Html.fromHtml(String.valueOf(title), android.text.Html.FROM_HTML_MODE_LEGACY));
            String size = String.valueOf(item.get("textSize"));
            // Only all-digit values are applied: "20" sets a size of 20sp, while "20.5", an empty
            // string or a missing value (which becomes the text "null") leave the size unchanged.
            if (size.matches("\\d+")) {
                row.title.setTextSize(Float.parseFloat(size));
            }
            row.itemView.setOnClickListener(v -> {
                HashMap<String, Object> map = new HashMap<>();
                map.put("STATUS", "LANGUAGE");
                actionListener.onAction(map, "LANGUAGE_CHANGE", v);
            });
            return;
        }
        row.title.setText(String.valueOf(item.get("title")));
        // The background is set to TRANSPARENT explicitly so a recycled row loses an earlier mark.
        row.itemView.setBackgroundColor("1".equals(item.get("is_shown")) ? Color.parseColor("#FFE0B2") : Color.TRANSPARENT);
        row.itemView.setOnClickListener(v -> {
            HashMap<String, Object> map = new HashMap<>();
            // ID and TITLE are passed as the item's raw objects and are not turned into text.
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
