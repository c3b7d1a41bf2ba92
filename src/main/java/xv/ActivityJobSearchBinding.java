/*
 * Holds the views of the job search layout, which arrive ready made through the public constructor
 * instead of being looked up here. Whoever builds it must pass views from one inflated layout.
 * Each argument is stored unchanged in a final field, and none is checked, so a null stays null.
 * Because the fields are final, the set of views is fixed for the binding's whole life.
 */
package xv;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;

/**
 * The views of the jobs library's activity_job_search layout.
 */
public final class ActivityJobSearchBinding {
    /**
     * The layout's top view, the one a screen would set as its content.
     */
    public final RelativeLayout rootView;
    public final AppBarLayout appbar;
    public final ImageView clearText;
    public final EditText edSearch;
    public final RelativeLayout listlay;
    public final LinearLayout recentSearchHistory;
    public final RecyclerView recyclerView;
    public final RelativeLayout searchHistoryLay;
    public final TextView textSearch;
    public final Toolbar toolbar;
    public final TextView tpopular;
    public final TextView tsearch;
    public final AppCompatImageView voiceSearch;

    /**
     * Argument order matches field order. Several arguments share a type: rootView, listlay and
     * searchHistoryLay are all RelativeLayout, and textSearch, tpopular and tsearch are all
     * TextView. Swapping two of the same type still compiles, so every caller must keep this exact
     * order.
     */
    public ActivityJobSearchBinding(RelativeLayout rootView, AppBarLayout appbar, ImageView clearText, EditText edSearch, RelativeLayout listlay,
                                    LinearLayout recentSearchHistory, RecyclerView recyclerView, RelativeLayout searchHistoryLay, TextView textSearch,
                                    Toolbar toolbar, TextView tpopular, TextView tsearch, AppCompatImageView voiceSearch) {
        this.rootView = rootView;
        this.appbar = appbar;
        this.clearText = clearText;
        this.edSearch = edSearch;
        this.listlay = listlay;
        this.recentSearchHistory = recentSearchHistory;
        this.recyclerView = recyclerView;
        this.searchHistoryLay = searchHistoryLay;
        this.textSearch = textSearch;
        this.toolbar = toolbar;
        this.tpopular = tpopular;
        this.tsearch = tsearch;
        this.voiceSearch = voiceSearch;
    }
}
