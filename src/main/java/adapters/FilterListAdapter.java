package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;
import java.util.List;

import brinoria.jobs.career.jobslibrary.R;
import listeners.ActionListener;

/**
 * The choices of the register form's choice dialog. A many-choice list ("MULTISPINNER") ticks
 * the chosen ones ("is_shown" 1) and a tap turns the tick over; every tap hands the choice (ID,
 * TITLE, the list's kind as VIEW_TYPE, and the fields it empties) to the screen.
 */
public final class FilterListAdapter extends RecyclerView.Adapter<FilterListAdapter.Row> {
    private final Context context;
    private List<HashMap<String, Object>> items;
    private final String viewType;
    private final ActionListener listener;

    public FilterListAdapter(Context context, List<HashMap<String, Object>> items, String viewType, ActionListener listener) {
        this.context = context;
        this.items = items;
        this.viewType = viewType;
        this.listener = listener;
    }

    public static final class Row extends RecyclerView.ViewHolder {
        final CheckBox check;
        final TextView title;

        Row(View view) {
            super(view);
            check = view.findViewById(R.id.filterChk);
            title = view.findViewById(R.id.filterTxt);
        }
    }

    /** The choices shown (all of them, or those a search kept). */
    public void show(List<HashMap<String, Object>> shown) {
        items = shown;
        notifyDataSetChanged();
    }

    public List<HashMap<String, Object>> getItems() {
        return items;
    }

    /** A choice tapped: a many-choice tick turns over, and the screen gets the choice. */
    public void pick(HashMap<String, Object> item, View view) {
        boolean multi = "MULTISPINNER".equals(viewType);
        if (multi) {
            item.put("is_shown", "1".equals(item.get("is_shown")) ? "0" : "1");
            notifyDataSetChanged();
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("VIEW_TYPE", viewType);
        map.put("ID", String.valueOf(item.get("id")));
        map.put("TITLE", String.valueOf(item.get("title")));
        if (item.containsKey("resetField")) {
            map.put("resetField", item.get("resetField"));
        }
        listener.onAction(map, viewType, view);
    }

    @NonNull
    @Override
    public Row onCreateViewHolder(@NonNull ViewGroup parent, int type) {
        return new Row(LayoutInflater.from(context).inflate(R.layout.dynamic_filter_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Row row, int position) {
        HashMap<String, Object> item = items.get(position);
        row.title.setText(String.valueOf(item.get("title")));
        row.check.setVisibility("MULTISPINNER".equals(viewType) ? View.VISIBLE : View.GONE);
        row.check.setChecked("1".equals(item.get("is_shown")));
        row.itemView.setOnClickListener(v -> pick(item, v));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
