/*
 * Binds a list of string maps to shortcut grid cells, each showing the map's "title" and the
 * drawable whose resource name is in "img1". Taps are forwarded to the listener with the tapped
 * cell's map.
 */
package shortcutgrid;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;

import brinoria.tamilcalender.R;

/**
 * The cells of the shortcuts grid: each row's icon (the drawable named by "img1") and title; a
 * tap hands the row to the listener.
 */
public class ShortcutsAdapter extends RecyclerView.Adapter<ShortcutsAdapter.Holder> {
    /**
     * Read on every bind, so changes show only after the usual adapter notify call.
     */
    public final ArrayList<HashMap<String, String>> items;
    public final Context context;
    public final ShortcutClickListener listener;

    public ShortcutsAdapter(ArrayList<HashMap<String, String>> items, Context context, ShortcutClickListener listener) {
        this.items = items;
        this.context = context;
        this.listener = listener;
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public final ImageView icon;
        public final TextView title;

        public Holder(View view) {
            super(view);
            // Looked up once per inflated cell and reused each time the cell is rebound.
            icon = view.findViewById(R.id.shortcut_icon);
            title = view.findViewById(R.id.shortcut_title);
        }
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_shortcut_item, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        final HashMap<String, String> item = items.get(position);
        holder.title.setText(item.get("title"));
        // The icon is resolved by name at bind time in the app's own package; String.valueOf turns
        // a missing "img1" into the text "null".
        int icon = context.getResources().getIdentifier(String.valueOf(item.get("img1")), "drawable", context.getPackageName());
        holder.icon.setImageResource(icon);
        // Each bind replaces the click listener, so a recycled cell reports the map it shows now.
        holder.itemView.setOnClickListener(v -> listener.onShortcutClick(item));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
