/*
 * Serves one RecyclerView in a mode fixed at construction. getItemViewType maps the mode to three
 * layouts: group tiles for the two group modes, place rows with a check box for DISTRICT_DUMMY and
 * TALUK, and person rows for everything else. onBindViewHolder fills each row from its map by the
 * same mode. It routes taps to the DonorRequestCallback as a group choice, a district check or
 * title tap, or a taluk tick. Person rows instead start a dial intent for the mobile number.
 */
package adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.brinoria.blooddonorlibrary.R;

import java.util.ArrayList;
import java.util.HashMap;

import interfaces.DonorRequestCallback;

/**
 * The blood donor screen's lists, by mode: BLOOD_GROUP_LOAD (placeholders while the groups
 * load), BLOOD_GROUP (the groups, the chosen one marked), BLOOD_DONORS, BLOOD_NEEDERS, and in the
 * place dialog DISTRICT_DUMMY and TALUK (ticks).
 */
public final class ItemListAdapter extends RecyclerView.Adapter<ItemListAdapter.Holder> {
    /**
     * The maps are shared with whoever passed the list in; the group mode writes select_id into
     * each of them.
     */
    private final ArrayList<HashMap<String, String>> rows;
    private final Context context;
    /**
     * Switched on as a String, so a null mode throws at the first getItemViewType.
     */
    private final String mode;
    private final DonorRequestCallback callback;

    public ItemListAdapter(ArrayList<HashMap<String, String>> rows, Context context, String mode, DonorRequestCallback callback,
            int selected, boolean expanded) {
        this.rows = rows;
        this.context = context;
        this.mode = mode;
        this.callback = callback;
    }

    public static final class Holder extends RecyclerView.ViewHolder {
        final TextView title;
        /**
         * Looked up once per holder in whichever layout was inflated; an id the layout lacks
         * leaves its field null.
         */
        final TextView detail;
        final TextView action;
        final CheckBox check;

        Holder(View v) {
            super(v);
            title = v.findViewById(R.id.item_title);
            detail = v.findViewById(R.id.item_detail);
            action = v.findViewById(R.id.item_action);
            check = v.findViewById(R.id.item_check);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The view type follows the mode, not the position, so all rows in one adapter share one
        // layout.
        switch (mode) {
            case "BLOOD_GROUP_LOAD":
            case "BLOOD_GROUP":
                return 0;
            case "DISTRICT_DUMMY":
            case "TALUK":
                return 2;
            default:
                return 1;
        }
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout = viewType == 0 ? R.layout.blood_donor_lib_group_item
                : viewType == 2 ? R.layout.blood_donor_lib_place_item : R.layout.blood_donor_lib_person_item;
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false));
    }

    /**
     * An absent key reads as an empty string, so setText and equals never get null from here.
     */
    private static String value(HashMap<String, String> row, String key) {
        String v = row.get(key);
        return v == null ? "" : v;
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        HashMap<String, String> row = rows.get(position);
        switch (mode) {
            case "BLOOD_GROUP_LOAD":
                // Placeholders show no text; the row only holds the tile's space while the groups
                // load.
                holder.title.setText("");
                break;
            case "BLOOD_GROUP": {
                // A row is chosen when its id equals the select_id stored on it, as with id "3"
                // and select_id "3". A missing select_id stays null and never matches.
                boolean chosen = value(row, "id").equals(row.get("select_id"));
                holder.title.setText(value(row, "blood_group"));
                holder.title.setBackgroundColor(ContextCompat.getColor(context, chosen ? R.color.blood_donor_lib_colorPrimary : R.color.blood_donor_lib_white));
                holder.title.setTextColor(ContextCompat.getColor(context, chosen ? R.color.blood_donor_lib_white : R.color.blood_donor_lib_from));
                holder.itemView.setOnClickListener(v -> {
                    // The tapped id is copied onto every row, so after the redraw only rows with
                    // that id are marked.
                    for (HashMap<String, String> r : rows) {
                        r.put("select_id", value(row, "id"));
                    }
                    notifyDataSetChanged();
                    // The callback gets the id and group name after the list has been redrawn.
                    callback.onBloodGroupClick(value(row, "id"), value(row, "blood_group"));
                });
                break;
            }
            case "DISTRICT_DUMMY":
                holder.title.setText(value(row, "district_name"));
                // Shown as selected taluks over total taluks, for example "2/5".
                holder.detail.setText(value(row, "selected_taluk") + "/" + value(row, "total_taluk"));
                holder.check.setChecked("1".equals(row.get("ischecked")));
                // The box passes its own new checked state with the "CHECK_BOX" marker; the
                // position is read at tap time.
                holder.check.setOnClickListener(v -> callback.onDistrictClick(holder.getBindingAdapterPosition(), value(row, "id"), "CHECK_BOX",
                        holder.check.isChecked()));
                // A tap on the title passes the district name instead, along with the stored
                // ischecked flag rather than the box's state.
                holder.title.setOnClickListener(v -> callback.onDistrictClick(holder.getBindingAdapterPosition(), value(row, "id"),
                        value(row, "district_name"), "1".equals(row.get("ischecked"))));
                break;
            case "TALUK":
                holder.title.setText(value(row, "taluk_name"));
                holder.detail.setText("");
                holder.check.setChecked("1".equals(row.get("isselected_position")));
                // One listener serves the box and the name; the position goes to the callback as a
                // string.
                View.OnClickListener tick = v -> callback.onTalukClick(String.valueOf(holder.getBindingAdapterPosition()), value(row, "id"));
                holder.check.setOnClickListener(tick);
                holder.title.setOnClickListener(tick);
                break;
            default: {
                // The name, two spaces, then the group in brackets, for example "  (O+)" after the
                // name.
                holder.title.setText(value(row, "name") + "  (" + value(row, "blood_group") + ")");
                String detail = value(row, "places");
                // Needers get units, hospital and time on a line above the places; donors show
                // only the places.
                if ("BLOOD_NEEDERS".equals(mode)) {
                    detail = value(row, "units") + " unit(s), " + value(row, "hospital_name") + ", " + value(row, "time") + "\n" + detail;
                }
                holder.detail.setText(detail);
                holder.action.setText(value(row, "mobile"));
                // ACTION_DIAL opens the dialer with the number filled in but places no call.
                // NEW_TASK is added because the context need not be an Activity.
                holder.action.setOnClickListener(v -> context.startActivity(
                        new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + value(row, "mobile"))).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)));
            }
        }
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }
}
