/*
 * Switches the normal report to a "yesterday" filter. It restyles the tabs so the first looks
 * selected, fills both date bounds and the filter fields, and reloads through on_load. No network
 * check is made before the load.
 */
package ads.listeners.report;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.util.StringUtils;
import brinoria.localads_lib.Fragment.Fragment_Normal_report;
import brinoria.localads_lib.R;
import brinoria.localads_lib.Utils;

public final class NormalYesterdayFilterClick implements View.OnClickListener {

    public final Fragment_Normal_report fragment;
    public final LinearLayout tabLayout;
    public final TextView firstTab;
    public final TextView secondTab;
    public final TextView thirdTab;

    public NormalYesterdayFilterClick(Fragment_Normal_report fragment, LinearLayout tabLayout,
                                      TextView firstTab, TextView secondTab, TextView thirdTab) {
        this.fragment = fragment;
        this.tabLayout = tabLayout;
        this.firstTab = firstTab;
        this.secondTab = secondTab;
        this.thirdTab = thirdTab;
    }

    @Override
    public final void onClick(View v) {
        // The tab strip gets the drw_tab_back drawable before the individual tab colours are
        // applied.
        tabLayout.setBackgroundResource(R.drawable.drw_tab_back);
        firstTab.setBackgroundColor(android.graphics.Color.parseColor("#4d47e9"));
        firstTab.setTextColor(android.graphics.Color.WHITE);
        secondTab.setBackgroundColor(android.graphics.Color.parseColor("#ffffff"));
        secondTab.setTextColor(android.graphics.Color.parseColor("#4d47e9"));
        thirdTab.setBackgroundColor(android.graphics.Color.parseColor("#ffffff"));
        thirdTab.setTextColor(android.graphics.Color.parseColor("#4d47e9"));
        // Both bounds use appendFilterDay with -1, where the today handler passes 0. start_date's
        // builder comes from new StringBuilder and end_date's from StringUtils.newBuilderFrom.
        fragment.start_date = Utils.appendFilterDay(-1, new StringBuilder().append(""));
        fragment.end_date = Utils.appendFilterDay(-1, StringUtils.newBuilderFrom(""));
        // Here the dates are set before filter_str and the label. The order has no effect, since
        // on_load reads them only after all three are set.
        fragment.filter_str = "yesterday";
        fragment.current_state.setText("Yesterday");
        // on_load runs unconditionally, with no offline empty state as in the app report handler.
        fragment.on_load();
    }
}
