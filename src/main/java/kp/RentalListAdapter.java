/*
 * Binds the rental listings, each a map of field names to text, into the rows of a RecyclerView.
 * The type decides the price label (SALE or rent), whether the row shows the stop/show and delete
 * buttons (a type ending _OWN) and what TYPE the detail screen gets. Button taps are not handled
 * here: they go to the listener with the listing id, the row's current position and the wanted
 * status. A row tap opens the detail screen, through the listener for the user's own posts.
 */
package kp;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.HashMap;

import brinoria.tamilnadu.house.land.shop.rentallibrary.R;
import brinoria.tamilnadu.house.land.shop.rentallibrary.activity.Common_View_Activity_Rentals_Lib;
import pp.ListActionListener;

/**
 * The rental list's rows: first photo, place, rent or price, BHK and date; a tap opens the
 * listing. In the user's own list (type ending _OWN) a row also offers to stop or show the post
 * and to delete it, each asked through the screen.
 */
public class RentalListAdapter extends RecyclerView.Adapter<RentalListAdapter.Holder> {
    public final Context context;
    public final ArrayList<HashMap<String, String>> items;
    /** RENT or SALE, with _OWN for the user's own posts. */
    public final String type;
    public final ListActionListener listener;

    public RentalListAdapter(Context context, ArrayList<HashMap<String, String>> items, String type, ListActionListener listener) {
        this.context = context;
        this.items = items;
        this.type = type;
        this.listener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.rental_list_item_rental_lib, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        HashMap<String, String> item = items.get(position);
        // Taluk and district come as id-name pairs; name() keeps the name part.
        holder.place.setText(item.get("place") + ", " + name(item.get("taluk")) + ", " + name(item.get("district")));
        holder.rent.setText((type.startsWith("SALE") ? "விலை: ₹ " : "வாடகை: ₹ ") + item.get("rent"));
        holder.bedrooms.setText(item.get("bedrooms"));
        holder.date.setText(item.get("cdate"));
        String images = String.valueOf(item.get("images"));
        // images is a comma-separated list and only the first address is loaded; a missing list
        // becomes the text null, which fails to load and shows the empty picture.
        Glide.with(context).load(images.split(",")[0]).placeholder(R.drawable.rental_empty_rental_lib)
                .error(R.drawable.rental_empty_rental_lib).into(holder.image);
        final boolean own = type.endsWith("_OWN");
        final boolean active = "active".equals(item.get("post_status"));
        holder.actions.setVisibility(own ? View.VISIBLE : View.GONE);
        holder.status.setText(active ? "நிறுத்து" : "காண்பி");
        // The position is read at tap time, so it is still right after rows above were added or
        // removed; active rows ask for 0 (stop) and hidden ones for 1 (show).
        holder.status.setOnClickListener(v -> listener.showPostDialog(item.get("id"), holder.getAdapterPosition(), active ? "0" : "1", type));
        // Delete asks with status 3.
        holder.delete.setOnClickListener(v -> listener.showPostDialog(item.get("id"), holder.getAdapterPosition(), "3", type));
        holder.itemView.setOnClickListener(v -> {
            Intent intent = new Intent(context, Common_View_Activity_Rentals_Lib.class);
            intent.putExtra("ID", item.get("id"));
            intent.putExtra("TITLE", item.get("place"));
            intent.putExtra("IMAGE_URL", images);
            // The detail screen gets RENT or SALE without the _OWN ending.
            intent.putExtra("TYPE", type.replace("_OWN", ""));
            if (own) {
                listener.openActivity(intent);
            } else {
                context.startActivity(intent);
            }
        });
    }

    /** "12-அடையாறு" as "அடையாறு". */
    static String name(String idAndName) {
        // Only the first dash splits: 12-a-b gives a-b, text without a dash is kept whole, and
        // null gives null.
        String s = String.valueOf(idAndName);
        return s.contains("-") ? s.substring(s.indexOf('-') + 1) : s;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView place, rent, bedrooms, date, status, delete;
        final View actions;

        Holder(View view) {
            super(view);
            image = view.findViewById(R.id.rent_img);
            place = view.findViewById(R.id.place_txt);
            rent = view.findViewById(R.id.rent_txt);
            bedrooms = view.findViewById(R.id.bedroom_txt);
            date = view.findViewById(R.id.date_txt);
            actions = view.findViewById(R.id.actions_lay);
            status = view.findViewById(R.id.status_txt);
            delete = view.findViewById(R.id.delete_txt);
        }
    }
}
