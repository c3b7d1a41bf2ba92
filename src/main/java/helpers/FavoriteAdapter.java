/*
 * Binds each map in items to a row of icon, title and tick, where the tick shows when is_shown is
 * "1". A tap flips that flag in both the database and the map, marks the favourites as changed in
 * preferences, tells the listener with a one-item list, and redraws only that row. The items list
 * is the caller's own, so the flip is visible there as well.
 */
package helpers;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import app.callbacks.PreferenceStore;
import brinoria.tamilcalender.R;

/**
 * The grid of every home button ("FAV_EDIT"): icon, title and a tick on those in the favourites
 * list. A tap adds the button to myDB1's home_button_saved or takes it out, and sets
 * "FAV_APP_EXIT" so the favourites list reloads when the user returns to it.
 */
public class FavoriteAdapter extends RecyclerView.Adapter<FavoriteAdapter.Holder> {
    public final ArrayList<HashMap<String, String>> items;
    public final Context context;
    public final String mode;
    public final ItemChangeListener listener;

    public FavoriteAdapter(ArrayList<HashMap<String, String>> items, Context context, String mode, ItemChangeListener listener) {
        this.items = items;
        this.context = context;
        this.mode = mode;
        this.listener = listener;
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public final ImageView icon;
        public final TextView title;
        public final ImageView tick;

        public Holder(View view) {
            super(view);
            icon = view.findViewById(R.id.item_icon);
            title = view.findViewById(R.id.item_title);
            tick = view.findViewById(R.id.item_tick);
        }
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.fav_edit_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        final HashMap<String, String> item = items.get(position);
        holder.title.setText(item.get("title"));
        // img1 holds a drawable name, turned into a resource id at bind time. An unknown name
        // yields 0.
        holder.icon.setImageResource(context.getResources().getIdentifier(String.valueOf(item.get("img1")), "drawable", context.getPackageName()));
        holder.tick.setVisibility("1".equals(item.get("is_shown")) ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(v -> {
            // The database is opened on each tap and closed after the single statement that tap
            // runs.
            SQLiteDatabase db = context.openOrCreateDatabase("myDB1", 0, null);
            if ("1".equals(item.get("is_shown"))) {
                // Removal matches by title, so every saved row sharing that title goes at once.
                db.execSQL("DELETE FROM home_button_saved WHERE title = ?", new Object[]{item.get("title")});
                item.put("is_shown", "0");
            } else {
                // The saved copy always gets is_shown "1", whatever the map held, matching the
                // flag set on the map below.
                db.execSQL("INSERT INTO home_button_saved(id,cat_id,title,img1,img2,is_shown,hide) values (?,?,?,?,?,?,?)",
                        new Object[]{item.get("id"), item.get("cat_id"), item.get("title"), item.get("img1"), item.get("img2"), "1", item.get("hide")});
                item.put("is_shown", "1");
            }
            db.close();
            new PreferenceStore().putBoolean(context, "FAV_APP_EXIT", true);
            listener.updateItems(new ArrayList<>(Collections.singletonList(item)));
            // The position is read at tap time rather than taken from the bind position, because
            // rows may have moved since binding.
            notifyItemChanged(holder.getAdapterPosition());
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
