/*
 * Shows a list of titled entries in a navigation drawer and opens each entry's link in a
 * full-screen dialog holding a WebView. Each item is a map read by key: "title" labels the row and
 * "link" is loaded on tap. The adapter keeps the drawer and its child view so that a tap can close
 * the drawer once the dialog is up.
 */
package brinoria.book.store.library.adapter;

import android.app.Dialog;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;

import brinoria.book.store.library.R;
import brinoria.book.store.library.sharedpreference.BrinoriaBookStore_PrefValue;

public class BrinoriaBookStore_SlideMenuAdapter extends RecyclerView.Adapter<BrinoriaBookStore_SlideMenuAdapter.MyViewHolder> {

    public Context context;
    private ArrayList<HashMap<String, Object>> moviesList;

    public DrawerLayout mDrawerLayout;
    public LinearLayout navigation_drawer;
    public BrinoriaBookStore_PrefValue sharedPreference = new BrinoriaBookStore_PrefValue();
    public SQLiteDatabase myDb;

    public BrinoriaBookStore_SlideMenuAdapter(Context context, ArrayList<HashMap<String, Object>> moviesList, DrawerLayout mDrawerLayout, LinearLayout navigation_drawer) {
        this.moviesList = moviesList;
        this.context = context;
        this.mDrawerLayout = mDrawerLayout;
        this.navigation_drawer = navigation_drawer;
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView slide_menu_txt;

        public MyViewHolder(View view) {
            super(view);
            slide_menu_txt = (TextView) view.findViewById(R.id.slide_menu_txt);

        }
    }

    /**
     * Every position is its own view type, so holders are created per position rather than shared
     * between rows, and the position captured by the click listener stays tied to its row.
     */
    @Override
    public int getItemViewType(int i) {
        return i;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int i) {

        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.brinoria_book_store_slide_menu_item, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder viewHolder, final int i) {
        // "title" must be present in each map; toString() on a missing key throws
        // NullPointerException.
        viewHolder.slide_menu_txt.setText("" + moviesList.get(i).get("title").toString());
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // "link" is joined to an empty string without toString(), so a missing key loads
                // the text "null" rather than throwing.
                showPrivacy("" + moviesList.get(i).get("link"));
                mDrawerLayout.closeDrawer(navigation_drawer);
            }
        });

    }

    @Override
    public int getItemCount() {
        return moviesList.size();
    }

    /**
     * Builds a new Dialog on each call and keeps no reference to it, so repeated taps open
     * separate dialogs.
     */
    private void showPrivacy(String url) {
        Dialog dia = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        dia.setContentView(R.layout.slide_menu_dia_lay);
        final ImageView img_loading = (ImageView) dia.findViewById(R.id.img_loading);
        final AnimationDrawable frameAnimation;
        WebView webView = (WebView) dia.findViewById(R.id.webView);
        img_loading.setVisibility(View.VISIBLE);
        frameAnimation = (AnimationDrawable) img_loading.getDrawable();
        frameAnimation.start();
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(final WebView view, int progress) {
                // Progress runs from 0 to 100, and only 100 hides the loader and stops its
                // animation, so updates such as 40 or 80 leave it playing.
                if (progress == 100) {
                    img_loading.setVisibility(View.GONE);
                    frameAnimation.stop();
                }
            }
        });

        webView.loadUrl(url);
        // Returning true consumes every long press, so the WebView's default long-click handling
        // does not run.
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
        dia.show();
    }


}
