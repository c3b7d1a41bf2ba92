/*
 * Finds the toolbar, colour strip, header, loading area, pager and ad area of the panchang layout
 * once, right after inflation. Callers then use root as content and reach each view through the
 * fields.
 */
package ip;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager2.widget.ViewPager2;

import brinoria.tamilcalender.R;

/** The views of main_panchang that Main_panchang uses. */
public final class MainPanchangBinding {
    public final LinearLayout root;
    public final Toolbar toolbar;
    public final View colorStrip;
    public final LinearLayout headerLayout;
    public final LinearLayout loadingLayout;
    public final ViewPager2 pager;
    public final LinearLayout adLayout;

    private MainPanchangBinding(LinearLayout root) {
        this.root = root;
        // The toolbar field is bound to the id app_bar, so a rename of that id in the layout must
        // be mirrored here.
        toolbar = root.findViewById(R.id.app_bar);
        colorStrip = root.findViewById(R.id.color_strip);
        headerLayout = root.findViewById(R.id.header_lay);
        loadingLayout = root.findViewById(R.id.loading_lay);
        pager = root.findViewById(R.id.pager);
        adLayout = root.findViewById(R.id.ads_lay);
    }

    public static MainPanchangBinding inflate(LayoutInflater inflater) {
        // Inflated without a parent; a layout whose top view is not a LinearLayout fails here with
        // a ClassCastException.
        return new MainPanchangBinding((LinearLayout) inflater.inflate(R.layout.main_panchang, null, false));
    }
}
