/*
 * Lists categories as colored cards, each with a button. A tap on the button with the network
 * available stores the category's "cname" under the "books_title" preference and passes its
 * "app_url" to BrinoriaBookStore_Utils.share_funbooks; offline it shows the no-internet toast.
 */
package brinoria.book.store.library.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;

import brinoria.book.store.library.R;
import brinoria.book.store.library.sharedpreference.BrinoriaBookStore_PrefValue;
import brinoria.book.store.library.supports.BrinoriaBookStore_SupportStrings;
import brinoria.book.store.library.supports.BrinoriaBookStore_Utils;

public class BrinoriaBookStore_cat_ListAdapter extends RecyclerView.Adapter<BrinoriaBookStore_cat_ListAdapter.MyViewHolder> {

    public Context context;
    private ArrayList<HashMap<String, Object>> moviesList;
    public String cat_type_id;
    public BrinoriaBookStore_PrefValue sharedPreference = new BrinoriaBookStore_PrefValue();

    public BrinoriaBookStore_cat_ListAdapter(Context context, String cat_type_id, ArrayList<HashMap<String, Object>> moviesList) {
        this.moviesList = moviesList;
        this.context = context;
        this.cat_type_id = cat_type_id;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public CardView cat_cardd;
        public Button cat_but;


        public MyViewHolder(View view) {
            super(view);
            cat_cardd = (CardView) itemView.findViewById(R.id.cat_cardd);
            cat_but = (Button) itemView.findViewById(R.id.cat_but);

        }
    }


    @Override
    public int getItemViewType(int i) {
        // Each position is its own view type, so holders are created per position and the i
        // captured by the listener stays tied to its row.
        return i;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int i) {

        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.brinoria_book_store_cate_list_item, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder viewHolder, final int i) {

        // "color" must be a string that Color.parseColor accepts, such as "#FF5722"; any other
        // value throws IllegalArgumentException, and a missing key throws NullPointerException.
        viewHolder.cat_cardd.setCardBackgroundColor(Color.parseColor("" + moviesList.get(i).get("color").toString()));
        viewHolder.cat_but.setText("" + moviesList.get(i).get("cname").toString());
        viewHolder.cat_but.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Network availability is checked at tap time, not at bind time, so a row bound
                // while offline works once the connection returns.
                if (BrinoriaBookStore_Utils.isNetworkAvailable(context)){
                    // The title is stored first, so it is already saved when share_funbooks is
                    // called.
                    sharedPreference.putString(context, "books_title", "" + moviesList.get(i).get("cname").toString());
                    BrinoriaBookStore_Utils.share_funbooks(context, "" + moviesList.get(i).get("app_url").toString());
                } else
                    BrinoriaBookStore_Utils.toast_normal(context, BrinoriaBookStore_SupportStrings.noInternet);
            }
        });
    }

    @Override
    public int getItemCount() {
        return moviesList.size();
    }


}
