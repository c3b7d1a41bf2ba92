/*
 * Lists categories in a RecyclerView, one row per map, showing the "cname" text and an arrow icon.
 * The icon depends on whether the text of "sub_cat" contains
 * BrinoriaBookStore_SupportStrings.serverSubFailed. The icon, the button and the card each get the
 * same click logic. With no network, a click shows the no-internet toast. Otherwise it stores
 * "cname" under the "books_title" preference and then branches. If the marker is present, it
 * passes "app_url" to BrinoriaBookStore_Utils.share_funbooks. If the marker is absent, it also
 * stores "sub_cat" under "subcat" and starts BrinoriaBookStore_Subcat_List with an Intent that
 * carries no extras, so these preferences are the only data handed over.
 */
package brinoria.book.store.library.adapter;

import android.content.Context;
import android.content.Intent;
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
import brinoria.book.store.library.activity.BrinoriaBookStore_Subcat_List;
import brinoria.book.store.library.sharedpreference.BrinoriaBookStore_PrefValue;
import brinoria.book.store.library.supports.BrinoriaBookStore_SupportStrings;
import brinoria.book.store.library.supports.BrinoriaBookStore_Utils;

public class BrinoriaBookStore_Cate_ListAdapter extends RecyclerView.Adapter<BrinoriaBookStore_Cate_ListAdapter.MyViewHolder> {

    /**
     * Kept by reference and indexed by adapter position. Each map needs "cname" and "sub_cat", and
     * entries that contain the marker also need "app_url".
     */
    private ArrayList<HashMap<String, Object>> moviesList;
    /**
     * A single preference helper is shared by every row's click listeners.
     */
    public BrinoriaBookStore_PrefValue sharedPreference = new BrinoriaBookStore_PrefValue();
    public Context context;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        /**
         * Field initializers run right after super(view) returns, so itemView is already set when
         * these findViewById lookups happen. Each id must exist in
         * brinoria_book_store_cate_list_item1, or the field stays null.
         */
        public Button cat_but = itemView.findViewById(R.id.cat_but);
        public ImageView iconn = itemView.findViewById(R.id.iconn);
        public CardView cat_cardd = itemView.findViewById(R.id.cat_cardd);

        public MyViewHolder(View view) {
            super(view);
        }
    }

    public BrinoriaBookStore_Cate_ListAdapter(Context context, ArrayList<HashMap<String, Object>> moviesList) {
        this.moviesList = moviesList;
        this.context = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false applies the parent's layout params and leaves
        // attaching the view to RecyclerView.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.brinoria_book_store_cate_list_item1, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        final HashMap<String, Object> map = moviesList.get(position);
        // A missing "cname" key ends in a NullPointerException from toString.
        holder.cat_but.setText("" + map.get("cname").toString());
        // A "sub_cat" text containing the marker gets the left arrow and later leads to
        // share_funbooks. Any other text, such as a list of subcategories, gets the down arrow and
        // leads to the subcategory screen.
        if (map.get("sub_cat").toString().contains(BrinoriaBookStore_SupportStrings.serverSubFailed)) {
            holder.iconn.setImageResource(R.drawable.brinoria_book_store_leftt_arrow_icon);
        } else {
            holder.iconn.setImageResource(R.drawable.brinoria_book_store_down_arrow_icon);
        }
        // The listener reads moviesList again at click time using the position captured at bind,
        // rather than the map fetched above. It therefore acts on whatever entry sits at that
        // index when the click happens.
        holder.iconn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (BrinoriaBookStore_Utils.isNetworkAvailable(context)) {
                    // The same marker test as the icon choice, so the arrow shown matches what the
                    // click does.
                    if (moviesList.get(position).get("sub_cat").toString().contains(BrinoriaBookStore_SupportStrings.serverSubFailed)) {
                        sharedPreference.putString(context, "books_title", "" + moviesList.get(position).get("cname"));
                        // This is the only branch that reads "app_url".
                        BrinoriaBookStore_Utils.share_funbooks(context, "" + moviesList.get(position).get("app_url").toString());
                    } else {
                        sharedPreference.putString(context, "books_title", "" + moviesList.get(position).get("cname"));
                        // Both preferences are written before startActivity, so they are already
                        // stored when BrinoriaBookStore_Subcat_List starts. The value stored is the
                        // text form of "sub_cat".
                        sharedPreference.putString(context, "subcat", "" + moviesList.get(position).get("sub_cat"));
                        Intent ss = new Intent(context, BrinoriaBookStore_Subcat_List.class);
                        context.startActivity(ss);
                    }
                } else {
                    BrinoriaBookStore_Utils.toast_normal(context, BrinoriaBookStore_SupportStrings.noInternet);
                }
            }
        });
        // Same logic as the icon listener; all three handlers must be changed together to keep a
        // row consistent.
        holder.cat_but.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (BrinoriaBookStore_Utils.isNetworkAvailable(context)) {
                    if (moviesList.get(position).get("sub_cat").toString().contains(BrinoriaBookStore_SupportStrings.serverSubFailed)) {
                        sharedPreference.putString(context, "books_title", "" + moviesList.get(position).get("cname"));
                        BrinoriaBookStore_Utils.share_funbooks(context, "" + moviesList.get(position).get("app_url").toString());
                    } else {
                        sharedPreference.putString(context, "books_title", "" + moviesList.get(position).get("cname"));
                        sharedPreference.putString(context, "subcat", "" + moviesList.get(position).get("sub_cat"));
                        Intent ss = new Intent(context, BrinoriaBookStore_Subcat_List.class);
                        context.startActivity(ss);
                    }
                } else {
                    BrinoriaBookStore_Utils.toast_normal(context, BrinoriaBookStore_SupportStrings.noInternet);
                }
            }
        });
        // The card covers the whole row, so a tap anywhere runs the same branch as the icon and
        // the button.
        holder.cat_cardd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (BrinoriaBookStore_Utils.isNetworkAvailable(context)) {
                    if (moviesList.get(position).get("sub_cat").toString().contains(BrinoriaBookStore_SupportStrings.serverSubFailed)) {
                        sharedPreference.putString(context, "books_title", "" + moviesList.get(position).get("cname"));
                        BrinoriaBookStore_Utils.share_funbooks(context, "" + moviesList.get(position).get("app_url").toString());
                    } else {
                        sharedPreference.putString(context, "books_title", "" + moviesList.get(position).get("cname"));
                        sharedPreference.putString(context, "subcat", "" + moviesList.get(position).get("sub_cat"));
                        Intent ss = new Intent(context, BrinoriaBookStore_Subcat_List.class);
                        context.startActivity(ss);
                    }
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

    @Override
    public int getItemViewType(int position) {
        // Every position is its own view type. A holder is therefore only reused for the same
        // position, and n rows can create up to n view types.
        return position;
    }
}
