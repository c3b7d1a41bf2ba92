/*
 * Binds each map of the offer list to a card. An entry whose bookid prints as "0" leaves its card
 * invisible; every other entry shows title, discounted amount and thumbnail. On tap, the entry's
 * app_url goes to BrinoriaBookStore_Utils.share_funbooks when the network is available, otherwise
 * a no-internet toast is shown. The list is held by reference, so the owner must call the
 * adapter's notify methods after changing it.
 */
package brinoria.book.store.library.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.HashMap;

import brinoria.book.store.library.R;
import brinoria.book.store.library.supports.BrinoriaBookStore_SupportStrings;
import brinoria.book.store.library.supports.BrinoriaBookStore_Utils;

/**
 * A home offer row: the first entry ("bookid" 0) is an empty slot over the offer's banner, the
 * others are books; a tap on a book opens it.
 */
public class BrinoriaBookStore_offerAdapter extends RecyclerView.Adapter<BrinoriaBookStore_offerAdapter.MyViewHolder> {
    /**
     * Held by reference, not copied: changes the caller makes show up on the next bind.
     */
    public final ArrayList<HashMap<String, Object>> moviesList;
    public final Context context;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView main_imgg;
        public TextView title_txt, discount_am;
        public CardView back_card;

        public MyViewHolder(View view) {
            super(view);
            main_imgg = view.findViewById(R.id.main_imgg);
            title_txt = view.findViewById(R.id.title_txt);
            discount_am = view.findViewById(R.id.discount_am);
            back_card = view.findViewById(R.id.back_card);
        }
    }

    public BrinoriaBookStore_offerAdapter(Context context, ArrayList<HashMap<String, Object>> moviesList) {
        this.context = context;
        this.moviesList = moviesList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.brinoria_book_store_offer_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        final HashMap<String, Object> map = moviesList.get(position);
        // Concatenating with "" makes an Integer 0 and a String "0" match alike; a missing key
        // gives "null" and is treated as a book.
        if ("0".equals("" + map.get("bookid"))) {
            // INVISIBLE rather than GONE keeps the slot's space, and the early return skips
            // binding text, image and listener.
            holder.back_card.setVisibility(View.INVISIBLE);
            return;
        }
        // Needed because a recycled holder may have been hidden by an earlier "0" entry.
        holder.back_card.setVisibility(View.VISIBLE);
        holder.title_txt.setText("" + map.get("title"));
        holder.discount_am.setText("₹" + map.get("discount_am"));
        // Glide gets the application context, so the image load is not tied to the hosting
        // activity's lifecycle.
        Glide.with(context.getApplicationContext()).load("" + map.get("thumbnail_image")).into(holder.main_imgg);
        holder.back_card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (BrinoriaBookStore_Utils.isNetworkAvailable(context)) {
                    BrinoriaBookStore_Utils.share_funbooks(context, "" + map.get("app_url"));
                } else {
                    BrinoriaBookStore_Utils.toast_normal(context, BrinoriaBookStore_SupportStrings.noInternet);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return moviesList.size();
    }
}
