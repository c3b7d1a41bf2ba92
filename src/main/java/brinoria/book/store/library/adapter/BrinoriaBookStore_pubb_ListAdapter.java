/*
 * Binds each publisher map to a card showing its pname and the image at purl. On tap with the
 * network available, pname is saved under "books_title" in shared preferences and app_url is
 * handed to share_funbooks; without a network a no-internet toast is shown instead and nothing is
 * saved.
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
import brinoria.book.store.library.sharedpreference.BrinoriaBookStore_PrefValue;
import brinoria.book.store.library.supports.BrinoriaBookStore_SupportStrings;
import brinoria.book.store.library.supports.BrinoriaBookStore_Utils;

/**
 * A home row of publishers (id, pname, purl, app_url); a tap opens the publisher's books.
 */
public class BrinoriaBookStore_pubb_ListAdapter extends RecyclerView.Adapter<BrinoriaBookStore_pubb_ListAdapter.MyViewHolder> {
    /**
     * One preference helper per adapter, used only inside click handlers with the adapter's
     * context.
     */
    public BrinoriaBookStore_PrefValue sharedPreference = new BrinoriaBookStore_PrefValue();
    public final ArrayList<HashMap<String, Object>> moviesList;
    public final Context context;
    public final String typeId;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView main_imgg;
        public TextView title_txt;
        public CardView back_card;

        public MyViewHolder(View view) {
            super(view);
            main_imgg = view.findViewById(R.id.main_imgg);
            title_txt = view.findViewById(R.id.title_txt);
            back_card = view.findViewById(R.id.back_card);
        }
    }

    public BrinoriaBookStore_pubb_ListAdapter(Context context, String typeId, ArrayList<HashMap<String, Object>> moviesList) {
        this.context = context;
        this.typeId = typeId;
        this.moviesList = moviesList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.brinoria_book_store_publisher_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        final HashMap<String, Object> map = moviesList.get(position);
        // Concatenating with "" turns a missing key into the text "null" instead of throwing.
        holder.title_txt.setText("" + map.get("pname"));
        Glide.with(context.getApplicationContext()).load("" + map.get("purl")).into(holder.main_imgg);
        // A new listener is set on every bind, replacing the one left from the holder's previous
        // position.
        holder.back_card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (BrinoriaBookStore_Utils.isNetworkAvailable(context)) {
                    // Saved before share_funbooks is called, so the name is already stored by the
                    // time that call runs.
                    sharedPreference.putString(context, "books_title", "" + map.get("pname"));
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
