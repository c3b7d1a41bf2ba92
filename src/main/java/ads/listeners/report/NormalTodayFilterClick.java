/*
 * Switches the normal report to a "today" filter. It restyles the tab strip so the first tab looks
 * selected, sets filter_str, the current_state label and both date bounds, then reloads through
 * on_load. Unlike the app report handler, it runs no network check and shows no empty state.
 */
package ads.listeners.report;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.util.StringUtils;
import brinoria.localads_lib.Fragment.Fragment_Normal_report;
import brinoria.localads_lib.R;
import brinoria.localads_lib.Utils;

public final class NormalTodayFilterClick implements View.OnClickListener {

    public final Fragment_Normal_report fragment;
    public final LinearLayout tabLayout;
    public final TextView firstTab;
    public final TextView secondTab;
    public final TextView thirdTab;

    public NormalTodayFilterClick(Fragment_Normal_report fragment, LinearLayout tabLayout,
                                  TextView firstTab, TextView secondTab, TextView thirdTab) {
        this.fragment = fragment;
        this.tabLayout = tabLayout;
        this.firstTab = firstTab;
        this.secondTab = secondTab;
        this.thirdTab = thirdTab;
    }

    @Override
    public final void onClick(View v) {
        // The strip background is reset together with the three tab colours, so the selection look
        // is redrawn in one place.
        tabLayout.setBackgroundResource(R.drawable.drw_tab_back);
        firstTab.setBackgroundColor(android.graphics.Color.parseColor("#4d47e9"));
        firstTab.setTextColor(android.graphics.Color.WHITE);
        secondTab.setBackgroundColor(android.graphics.Color.parseColor("#ffffff"));
        secondTab.setTextColor(android.graphics.Color.parseColor("#4d47e9"));
        thirdTab.setBackgroundColor(android.graphics.Color.parseColor("#ffffff"));
        thirdTab.setTextColor(android.graphics.Color.parseColor("#4d47e9"));
        fragment.filter_str = "today";
        // current_state is the visible label of the active filter; it is set alongside filter_str
        // so the two agree.
        fragment.current_state.setText("Today");
        // Both bounds come from appendFilterDay with 0, built from empty builders created in two
        // different ways.
        fragment.start_date = Utils.appendFilterDay(0, new StringBuilder().append(""));
        fragment.end_date = Utils.appendFilterDay(0, StringUtils.newBuilderFrom(""));
        // on_load takes no user id here and runs on every click, online or not.
        fragment.on_load();
    }
}
