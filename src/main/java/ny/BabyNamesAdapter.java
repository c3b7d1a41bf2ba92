/*
 * Binds a list of StringPair entries to RecyclerView rows inflated from list_row4, putting each
 * pair's key in the name text and its value in the meaning text.
 */
package ny;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.model.StringPair;
import brinoria.tamilcalender.R;

/** Rows of the newer baby-names list: each name (key) over its meaning (value), in list_row4 as the older list shows them. */
public final class BabyNamesAdapter extends RecyclerView.Adapter<BabyNamesAdapter.Row> {
    public final Activity activity;
    /**
     * Held by reference, not copied, so the caller's later changes show only after the adapter is
     * notified.
     */
    public final List<StringPair> items;

    public BabyNamesAdapter(Activity activity, List<StringPair> items) {
        this.activity = activity;
        this.items = items;
    }

    /**
     * Looks up the two TextViews once per inflated row so that binding does not search the view
     * tree again.
     */
    public static final class Row extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView meaning;

        Row(View view) {
            super(view);
            name = view.findViewById(R.id.namee);
            meaning = view.findViewById(R.id.menn);
        }
    }

    @Override
    public Row onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; parent only supplies the
        // layout params.
        return new Row(activity.getLayoutInflater().inflate(R.layout.list_row4, parent, false));
    }

    @Override
    public void onBindViewHolder(Row row, int position) {
        row.name.setText(items.get(position).key);
        row.meaning.setText(items.get(position).value);
    }

    @Override
    public int getItemCount() {
        // Follows the list's size at call time, so an empty list shows no rows.
        return items.size();
    }
}
