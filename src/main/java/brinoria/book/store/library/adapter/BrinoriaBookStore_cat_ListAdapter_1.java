/*
 * Binds category rows whose button text is each map's "cname" and attaches the same network-gated
 * tap handler to three views of the row. With the network available, a tap stores "cname" under
 * the "books_title" preference and hands "app_url" to BrinoriaBookStore_Utils.share_funbooks;
 * offline it shows the no-internet toast. The icon view receives only a listener here and no
 * image.
 */
package brinoria.book.store.library.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;

import brinoria.book.store.library.R;
import brinoria.book.store.library.sharedpreference.BrinoriaBookStore_PrefValue;
import brinoria.book.store.library.supports.BrinoriaBookStore_SupportStrings;
import brinoria.book.store.library.supports.BrinoriaBookStore_Utils;

/**
 * Category row with an icon. The icon, the button and the card each trigger the same action. Each
 * map needs "cname" and "app_url"; unlike BrinoriaBookStore_cat_ListAdapter, no color is read.
 */
public class BrinoriaBookStore_cat_ListAdapter_1 extends RecyclerView.Adapter<BrinoriaBookStore_cat_ListAdapter_1.MyViewHolder> {


    public Context context;
    private ArrayList<HashMap<String, Object>> moviesList;
    public String cat_type_id;
    public BrinoriaBookStore_PrefValue sharedPreference = new BrinoriaBookStore_PrefValue();

    public BrinoriaBookStore_cat_ListAdapter_1(Context context, String cat_type_id, ArrayList<HashMap<String, Object>> moviesList) {
        this.moviesList = moviesList;
        this.context = context;
        this.cat_type_id = cat_type_id;
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {
        public Button cat_but;
        public ImageView iconn;
        public CardView cat_cardd;

        public MyViewHolder(View view) {
            super(view);
            cat_but = (Button) itemView.findViewById(R.id.cat_but);
            iconn = (ImageView) itemView.findViewById(R.id.iconn);
            cat_cardd = (CardView) itemView.findViewById(R.id.cat_cardd);
        }
    }


    @Override
    public int getItemViewType(int i) {
        // Returning the position as the view type gives every row its own holder, so the i
        // captured in all three listeners matches the row.
        return i;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int i) {

        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.brinoria_book_store_cate_list_item1, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder viewHolder, final int i) {

        // "cname" must be present; toString() on a missing key throws NullPointerException.
        viewHolder.cat_but.setText("" + moviesList.get(i).get("cname").toString());

        // The icon is never set here, so it shows whatever the item layout declares.
        viewHolder.iconn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each listener checks the network at tap time; a change made to one of the three
                // copies must be made to all of them to keep the row consistent.
                if (BrinoriaBookStore_Utils.isNetworkAvailable(context)) {
                    sharedPreference.putString(context, "books_title", "" + moviesList.get(i).get("cname").toString());
                    BrinoriaBookStore_Utils.share_funbooks(context, "" + moviesList.get(i).get("app_url").toString());
                } else
                    BrinoriaBookStore_Utils.toast_normal(context, BrinoriaBookStore_SupportStrings.noInternet);
            }
        });

        // Reads moviesList at tap time rather than at bind time, so it uses whatever map sits at
        // index i when tapped.
        viewHolder.cat_but.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (BrinoriaBookStore_Utils.isNetworkAvailable(context)) {
                    // Stores the title first and then calls share_funbooks, the same order as the
                    // other two listeners.
                    sharedPreference.putString(context, "books_title", "" + moviesList.get(i).get("cname").toString());
                    BrinoriaBookStore_Utils.share_funbooks(context, "" + moviesList.get(i).get("app_url").toString());
                } else
                    BrinoriaBookStore_Utils.toast_normal(context, BrinoriaBookStore_SupportStrings.noInternet);

            }
        });
        // The card's listener repeats the same gated action, so taps on the card body act like
        // taps on the button.
        viewHolder.cat_cardd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (BrinoriaBookStore_Utils.isNetworkAvailable(context)) {
                    sharedPreference.putString(context, "books_title", "" + moviesList.get(i).get("cname").toString());
                    BrinoriaBookStore_Utils.share_funbooks(context, "" + moviesList.get(i).get("app_url").toString());
                } else
                    BrinoriaBookStore_Utils.toast_normal(context, BrinoriaBookStore_SupportStrings.noInternet);

            }
        });
    }


    @Override
    public int getItemCount() {
        // The count is the list size; an empty list shows no rows.
        return moviesList.size();
    }


}
