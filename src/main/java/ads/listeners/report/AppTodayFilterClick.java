/*
 * Switches the app report to a "today" filter. It relabels the pie legend, restyles the tab strip
 * so the first tab looks selected, and sets filter_str and both date bounds. It then either
 * reloads the chart data for the stored user id or, when offline, shows the empty layout with a
 * no-network image.
 */
package ads.listeners.report;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.util.StringUtils;
import brinoria.localads_lib.Fragment.Fragment_app_report;
import brinoria.localads_lib.R;
import brinoria.localads_lib.Utils;

public final class AppTodayFilterClick implements View.OnClickListener {

    public final Fragment_app_report fragment;
    public final LinearLayout tabLayout;
    public final TextView firstTab;
    public final TextView secondTab;
    public final TextView thirdTab;

    public AppTodayFilterClick(Fragment_app_report fragment, LinearLayout tabLayout,
                               TextView firstTab, TextView secondTab, TextView thirdTab) {
        this.fragment = fragment;
        this.tabLayout = tabLayout;
        this.firstTab = firstTab;
        this.secondTab = secondTab;
        this.thirdTab = thirdTab;
    }

    @Override
    public final void onClick(View v) {
        // The legend title is set before any network check, so it reads "Today" even when the load
        // is skipped.
        fragment.pie.legend().title().text("Today");
        // The strip background is reset along with the three tab colours.
        tabLayout.setBackgroundResource(R.drawable.drw_tab_back);
        firstTab.setBackgroundColor(android.graphics.Color.parseColor("#4d47e9"));
        firstTab.setTextColor(android.graphics.Color.WHITE);
        secondTab.setBackgroundColor(android.graphics.Color.parseColor("#ffffff"));
        secondTab.setTextColor(android.graphics.Color.parseColor("#4d47e9"));
        thirdTab.setBackgroundColor(android.graphics.Color.parseColor("#ffffff"));
        thirdTab.setTextColor(android.graphics.Color.parseColor("#4d47e9"));
        fragment.filter_str = "today";
        // start_date and end_date come from identical appendFilterDay calls with 0. The yesterday
        // handler uses -1, and each builder starts from an empty string.
        fragment.start_date = Utils.appendFilterDay(0, StringUtils.newBuilderFrom(""));
        fragment.end_date = Utils.appendFilterDay(0, StringUtils.newBuilderFrom(""));
        // The filter state above is set in both branches, so a later successful load after
        // reconnecting already holds the today bounds.
        if (Utils.isNetworkAvailable_l(fragment.getActivity())) {
            fragment.on_load(fragment.sharedPreference.getString(fragment.getActivity(), "L_ads_userid"));
        } else {
            // Offline, the chart and progress bar are hidden and the empty layout takes their
            // place; on_load is not called.
            fragment.empty_lay.setVisibility(View.VISIBLE);
            fragment.empty_imgg.setImageResource(R.drawable.no_net);
            fragment.empty_txttt.setText("\u0B87\u0BA3\u0BC8\u0BAF \u0B9A\u0BC7\u0BB5\u0BC8\u0BAF\u0BC8 \u0B9A\u0BB0\u0BBF\u0BAA\u0BBE\u0BB0\u0BCD\u0B95\u0BCD\u0B95\u0BB5\u0BC1\u0BAE\u0BCD...");
            fragment.anyChartView.setVisibility(View.GONE);
            fragment.progress_bar.setVisibility(View.GONE);
        }
    }
}
