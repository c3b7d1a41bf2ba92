/*
 * Shows a one-column list of categories that it reads from stored preferences. onCreate takes the
 * heading from the "books_title" key and parses the "subcat" key as a JSON array of objects, then
 * hands one row per object to the inner adapter. Each row's icon, button and card run the same
 * click logic. That logic checks the network, then either passes the row's app_url to
 * share_funbooks, or writes the row's name and sub_cat back to those same two keys and starts a
 * new instance of this activity, which reads them in its own onCreate.
 */
package brinoria.book.store.library.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;

import brinoria.book.store.library.R;
import brinoria.book.store.library.sharedpreference.BrinoriaBookStore_PrefValue;
import brinoria.book.store.library.supports.BrinoriaBookStore_SupportStrings;
import brinoria.book.store.library.supports.BrinoriaBookStore_Utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BrinoriaBookStore_Subcat_List extends AppCompatActivity {
    public RecyclerView list;
    /**
     * Row data for the adapter, one map per category with keys id, cname, parent, position,
     * sub_cat and app_url. The adapter keeps a reference to this same list, so adding to it and
     * notifying is enough to show rows.
     */
    public ArrayList<HashMap<String, Object>> cat_view_listt;
    public BrinoriaBookStore_Cate_ListAdapter cat_view_listt_adapter;
    public BrinoriaBookStore_PrefValue sharedPreference;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both no-title requests have to come before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        // Keeps the activity open when a touch lands outside its window, which matters when it is
        // shown as a dialog.
        setFinishOnTouchOutside(false);
        setContentView(R.layout.brinoria_book_store_notes_listbooks);
        sharedPreference = new BrinoriaBookStore_PrefValue();
        TextView tit = findViewById(R.id.tit_txt);
        list = findViewById(R.id.list);
        // A span count of 1 gives a single vertical column of rows.
        GridLayoutManager managerr = new GridLayoutManager(this,1);
        list.setLayoutManager(managerr);
        cat_view_listt = new ArrayList<>();
        cat_view_listt_adapter = new BrinoriaBookStore_Cate_ListAdapter(BrinoriaBookStore_Subcat_List.this, cat_view_listt);
        list.setAdapter(cat_view_listt_adapter);
        // Appending "" turns a null result into the text "null" rather than failing on setText.
        tit.setText(sharedPreference.getString(BrinoriaBookStore_Subcat_List.this,"books_title")+"");
        JSONArray jResults;
        try {
            // The whole stored string must be a JSON array; otherwise the constructor throws and
            // the catch below leaves the list empty.
            jResults = new JSONArray(sharedPreference.getString(BrinoriaBookStore_Subcat_List.this,"subcat")+"");
            for (int i = 0; i < jResults.length(); i++) {
                // getString turns numbers into text, but a missing key throws, which ends the
                // loop; rows added before the failing object stay in the list.
                JSONObject obj_inside = jResults.getJSONObject(i);
                HashMap<String, Object> map = new HashMap<String, Object>();
                map.put("id", obj_inside.getString("id"));
                map.put("cname", obj_inside.getString("cname"));
                map.put("parent", obj_inside.getString("parent"));
                map.put("position", obj_inside.getString("position"));
                // sub_cat is not read from the JSON but set to serverSubFailed for every row. The
                // contains test in onBindViewHolder therefore holds for each row built here, so
                // its clicks take the app_url path.
                map.put("sub_cat", BrinoriaBookStore_SupportStrings.serverSubFailed);
                map.put("app_url", obj_inside.getString("app_url"));
                cat_view_listt.add(map);

            }

            cat_view_listt_adapter.notifyDataSetChanged();

        } catch (JSONException e) {
            // Parse errors are only logged; the screen still shows the heading and any rows added
            // before the error.
            e.printStackTrace();
            Log.i("EVENT", "response : " + e);
        }
    }
    /**
     * Binds each row map to a card holding a button labelled with cname and an arrow icon. It uses
     * the list it is given by reference, without copying it.
     */
    public class BrinoriaBookStore_Cate_ListAdapter extends RecyclerView.Adapter<BrinoriaBookStore_Cate_ListAdapter.MyViewHolder> {

        private ArrayList<HashMap<String, Object>> moviesList;
        public Context context;
        /**
         * Separate preference helper, used to pass the tapped row's name and subcategory data on
         * to the next screen.
         */
        public BrinoriaBookStore_PrefValue sharedPreference = new BrinoriaBookStore_PrefValue();


        public BrinoriaBookStore_Cate_ListAdapter(Context sample3, ArrayList<HashMap<String, Object>> moviesList) {
            this.moviesList = moviesList;
            this.context = sample3;
        }

        @Override
        public int getItemViewType(int position) {
            // Returning the position gives every row its own view type, so RecyclerView only
            // reuses a holder for the same position. onCreateViewHolder ignores the type and
            // inflates one layout for all rows.
            return position;
        }

        @Override
        public int getItemCount() {
            return moviesList.size();
        }

        public class MyViewHolder extends RecyclerView.ViewHolder {
            public Button cat_but;
            public ImageView iconn;
            public CardView cat_cardd;

            public MyViewHolder(View view) {
                super(view);
                cat_but = view.findViewById(R.id.cat_but);
                cat_cardd = view.findViewById(R.id.cat_cardd);
                iconn = view.findViewById(R.id.iconn);
            }
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.brinoria_book_store_cate_list_item1, parent, false);
            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, final int position) {

            holder.cat_but.setText("" + moviesList.get(position).get("cname").toString());
            // Categories without subcategories share their app URL; others open a nested list
            if(moviesList.get(position).get("sub_cat").toString().contains(BrinoriaBookStore_SupportStrings.serverSubFailed)){
                // The left arrow marks rows that share a link; the down arrow marks rows that open
                // a further list.
                holder.iconn.setImageResource(R.drawable.brinoria_book_store_leftt_arrow_icon);
            }else{
                holder.iconn.setImageResource(R.drawable.brinoria_book_store_down_arrow_icon);
            }
            // The icon, button and card listeners hold identical logic, so a change to one has to
            // be repeated in the other two to keep taps consistent.
            holder.iconn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                     // With no network, nothing is written to preferences and only a toast is
                     // shown.
                     if (BrinoriaBookStore_Utils.isNetworkAvailable(context)) {
                            if (moviesList.get(position).get("sub_cat").toString().contains(BrinoriaBookStore_SupportStrings.serverSubFailed)) {
                                // The heading is stored on both paths, so books_title always ends
                                // up holding the last tapped row's name.
                                sharedPreference.putString(context, "books_title", "" + moviesList.get(position).get("cname").toString());
                                BrinoriaBookStore_Utils.share_funbooks(context,""+moviesList.get(position).get("app_url").toString());
                            } else {
                               sharedPreference.putString(context,"books_title",""+moviesList.get(position).get("cname").toString());
                               // These writes must come before startActivity, because the new
                               // instance's onCreate reads both keys to build its heading and
                               // rows. sub_cat must hold a JSON array string for that parse to
                               // produce any rows.
                               sharedPreference.putString(context,"subcat",""+moviesList.get(position).get("sub_cat").toString());
                                // context is the activity passed in from onCreate, so starting
                                // another activity from it needs no new-task flag.
                                Intent intent = new Intent(context ,BrinoriaBookStore_Subcat_List.class);
                                context.startActivity(intent);
                            }
                    } else {
                        BrinoriaBookStore_Utils.toast_normal(context,BrinoriaBookStore_SupportStrings.noInternet);
                    }
                }
            });
            holder.cat_but.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (BrinoriaBookStore_Utils.isNetworkAvailable(context)) {
                        // Same test as the icon handler; position is the index captured when this
                        // row was bound.
                        if (moviesList.get(position).get("sub_cat").toString().contains(BrinoriaBookStore_SupportStrings.serverSubFailed)) {
                            sharedPreference.putString(context, "books_title", "" + moviesList.get(position).get("cname").toString());
                            BrinoriaBookStore_Utils.share_funbooks(context,""+moviesList.get(position).get("app_url").toString());
                        } else {
                            sharedPreference.putString(context,"books_title",""+moviesList.get(position).get("cname").toString());
                            sharedPreference.putString(context,"subcat",""+moviesList.get(position).get("sub_cat").toString());
                            Intent intent = new Intent(context ,BrinoriaBookStore_Subcat_List.class);
                            context.startActivity(intent);
                        }
                    } else {
                        BrinoriaBookStore_Utils.toast_normal(context,BrinoriaBookStore_SupportStrings.noInternet);
                    }
                }
            });
            // The card handler repeats the same branch once more, so a tap anywhere on the row has
            // one outcome.
            holder.cat_cardd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (BrinoriaBookStore_Utils.isNetworkAvailable(context)) {
                        if (moviesList.get(position).get("sub_cat").toString().contains(BrinoriaBookStore_SupportStrings.serverSubFailed)) {
                            sharedPreference.putString(context, "books_title", "" + moviesList.get(position).get("cname").toString());
                            BrinoriaBookStore_Utils.share_funbooks(context,""+moviesList.get(position).get("app_url").toString());
                        } else {
                            sharedPreference.putString(context,"books_title",""+moviesList.get(position).get("cname").toString());
                            sharedPreference.putString(context,"subcat",""+moviesList.get(position).get("sub_cat").toString());
                            Intent intent = new Intent(context ,BrinoriaBookStore_Subcat_List.class);
                            context.startActivity(intent);
                        }
                    } else {
                        BrinoriaBookStore_Utils.toast_normal(context,BrinoriaBookStore_SupportStrings.noInternet);
                    }
                }
            });
        }
    }
}
