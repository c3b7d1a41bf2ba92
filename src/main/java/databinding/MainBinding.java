/*
 * Inflates day_pages and keeps its toolbar, toolbar title, two hidden views, the ViewPager2 and
 * the ads container in final fields found once by id. The private constructor leaves inflate as
 * the only way to get one, and the root is always a LinearLayout.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager2.widget.ViewPager2;

import brinoria.tamilcalender.R;

/** The views of day_pages (MainPanchang): toolbar and its title, the day pager, the ad area. */
public final class MainBinding {
    public final LinearLayout root;
    public final Toolbar toolbar;
    public final TextView toolbarTitle;
    public final View hiddenView;
    public final View hiddenPanel;
    public final ViewPager2 viewpager;
    public final LinearLayout adsLay;

    private MainBinding(LinearLayout root) {
        this.root = root;
        toolbar = root.findViewById(R.id.toolbar);
        toolbarTitle = root.findViewById(R.id.toolbar_title);
        hiddenView = root.findViewById(R.id.hidden_view);
        hiddenPanel = root.findViewById(R.id.hidden_panel);
        viewpager = root.findViewById(R.id.viewpager);
        adsLay = root.findViewById(R.id.ads_lay);
    }

    public static MainBinding inflate(LayoutInflater inflater) {
        // The layout inflated is day_pages. The cast throws ClassCastException if its root is not
        // a LinearLayout.
        return new MainBinding((LinearLayout) inflater.inflate(R.layout.day_pages, null, false));
    }
}
