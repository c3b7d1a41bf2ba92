package qy;

import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import brinoria.tamilcalender.R;

/** The views of festival_months (MainFestival): toolbar and title, the year spinner, the month tabs and pager, the ad area. */
public final class MainBinding {
    public final LinearLayout root;
    public final Toolbar toolbar;
    public final TextView title;
    public final Spinner spinner;
    public final TabLayout tabs;
    public final ViewPager2 pager;
    public final LinearLayout adsLay;

    private MainBinding(LinearLayout root) {
        this.root = root;
        toolbar = root.findViewById(R.id.toolbar);
        title = root.findViewById(R.id.title);
        spinner = root.findViewById(R.id.spinner);
        tabs = root.findViewById(R.id.tabs);
        pager = root.findViewById(R.id.pager);
        adsLay = root.findViewById(R.id.ads_lay);
    }

    public static MainBinding inflate(LayoutInflater inflater) {
        return new MainBinding((LinearLayout) inflater.inflate(R.layout.festival_months, null, false));
    }
}
