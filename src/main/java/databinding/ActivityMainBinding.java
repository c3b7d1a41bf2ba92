/*
 * Binds the week_pages layout. The private constructor finds each view once from the LinearLayout
 * root, and inflate is the only way to create one.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import brinoria.tamilcalender.R;

/** The views of week_pages (MainKalangal, MainPanchagam): toolbar and title, the weekday tabs and pager, the ad areas. */
public final class ActivityMainBinding {
    public final LinearLayout root;
    public final Toolbar toolbar;
    public final TextView toolbarTitle;
    public final View tts;
    public final View go;
    public final View hiddenView;
    public final View hiddenPanel;
    public final TabLayout tabs;
    public final ViewPager2 viewpager;
    public final LinearLayout adsLayRec;
    public final LinearLayout adsLay;

    /**
     * tabs and viewpager are only found here, and the caller must link them.
     */
    private ActivityMainBinding(LinearLayout root) {
        this.root = root;
        toolbar = root.findViewById(R.id.toolbar);
        toolbarTitle = root.findViewById(R.id.toolbar_title);
        tts = root.findViewById(R.id.tts);
        go = root.findViewById(R.id.go);
        hiddenView = root.findViewById(R.id.hidden_view);
        hiddenPanel = root.findViewById(R.id.hidden_panel);
        tabs = root.findViewById(R.id.tabs);
        viewpager = root.findViewById(R.id.viewpager);
        adsLayRec = root.findViewById(R.id.ads_lay_rec);
        adsLay = root.findViewById(R.id.ads_lay);
    }

    public static ActivityMainBinding inflate(LayoutInflater inflater) {
        // The cast needs week_pages to have a LinearLayout as its top element. With a null parent
        // and attachToRoot false, the caller must attach root itself.
        return new ActivityMainBinding((LinearLayout) inflater.inflate(R.layout.week_pages, null, false));
    }
}
