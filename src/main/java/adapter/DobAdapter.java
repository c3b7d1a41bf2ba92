/*
 * Turns a list of strings into plain text rows for a RecyclerView. Each row is a TextView built in
 * code rather than inflated, and binding sets the string at that position.
 */
package adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/** The rows of the birth-date picker's drop-down: one day, month or year a row. */
public final class DobAdapter extends RecyclerView.Adapter<DobAdapter.Holder> {
    private final Context context;
    private final List<String> values;

    public DobAdapter(Context context, List<String> values) {
        this.context = context;
        this.values = values;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView row = new TextView(context);
        // Padding is in pixels, not dp, so on denser screens it looks smaller.
        row.setPadding(32, 16, 32, 16);
        // Opaque black: alpha FF, then 00 for red, green and blue.
        row.setTextColor(0xFF000000);
        // Full width of the list; the height follows the text.
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new Holder(row);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        holder.text.setText(values.get(position));
    }

    @Override
    public int getItemCount() {
        return values.size();
    }

    /**
     * The holder keeps the TextView itself, which is also its item view.
     */
    static final class Holder extends RecyclerView.ViewHolder {
        final TextView text;

        Holder(TextView text) {
            super(text);
            this.text = text;
        }
    }
}
