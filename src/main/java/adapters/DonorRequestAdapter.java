/*
 * Shows each request map as a title (name and blood group), a detail line (units, hospital,
 * places) and a timing text. A tap on the timing text calls callback.loadTiming with the row's id
 * and time. A tap on delete calls callback.deleteDonor with its id and name. The rows list is kept
 * by reference and read on each count and bind.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brinoria.blooddonorlibrary.R;

import java.util.ArrayList;
import java.util.HashMap;

import callbacks.DonorRequestCallback;

/** The user's own requests for blood, each with its timing and a delete button. */
public final class DonorRequestAdapter extends RecyclerView.Adapter<DonorRequestAdapter.Holder> {
    private final ArrayList<HashMap<String, String>> rows;
    private final DonorRequestCallback callback;

    public DonorRequestAdapter(ArrayList<HashMap<String, String>> rows, Context context, String mode, DonorRequestCallback callback,
            int selected, boolean expanded) {
        this.rows = rows;
        this.callback = callback;
    }

    public static final class Holder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView detail;
        final TextView timing;
        final TextView delete;

        Holder(View v) {
            super(v);
            title = v.findViewById(R.id.item_title);
            detail = v.findViewById(R.id.item_detail);
            // The view with id item_action carries the timing text, and its click asks the
            // callback to load timing.
            timing = v.findViewById(R.id.item_action);
            delete = v.findViewById(R.id.item_delete);
        }
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.blood_donor_lib_request_item, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        HashMap<String, String> row = rows.get(position);
        // String concatenation turns a missing key into the text "null". For example, a row
        // without blood_group shows "Name  (null)".
        holder.title.setText(row.get("name") + "  (" + row.get("blood_group") + ")");
        holder.detail.setText(row.get("units") + " unit(s), " + row.get("hospital_name") + "\n" + row.get("places"));
        holder.timing.setText(row.get("time"));
        // The lambdas keep the row map itself, so the id, time and name are read when the tap
        // happens, not when the row is bound.
        holder.timing.setOnClickListener(v -> callback.loadTiming(row.get("id"), row.get("time")));
        holder.delete.setOnClickListener(v -> callback.deleteDonor(row.get("id"), row.get("name")));
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }
}
