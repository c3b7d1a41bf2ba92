/*
 * Handles a pull-to-refresh on the demo ad screen. It clears the paging counters and loaded rows,
 * detaches the footers, and drops the district, taluk and category filters in both fields and
 * spinners. It then reloads with the id stored under "L_ads_item_id".
 */
package ads.listeners;

import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import brinoria.localads_lib.Main_Ads_demo;

public final class DemoRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    public final Main_Ads_demo activity;

    public DemoRefreshListener(Main_Ads_demo activity) {
        this.activity = activity;
    }

    @Override
    public final void onRefresh() {
        activity.preLast_id = 0;
        activity.preLast = 0;
        activity.Last = 0;
        activity.players.clear();

        activity.listView.removeFooterView(activity.mProgressBarFooter);
        activity.listView.removeFooterView(activity.footerView);
        activity.listView.removeFooterView(activity.footerView);

        activity.adapter.notifyDataSetChanged();

        // Filters are cleared as well as rows, so the refreshed load is not narrowed by an earlier
        // district, taluk or category choice.
        activity.district_txt = "";
        activity.taluk_txt = "";
        activity.cate = "";

        // Text and tag are both blanked on each spinner, which keeps the visible label and the
        // stored value in step.
        activity.district_spinner.setText("");
        activity.district_spinner.setTag("");
        activity.taluk_spinner.setText("");
        activity.taluk_spinner.setTag("");
        activity.preLast_id = 0;
        activity.preLast = 0;
        activity.Last = 0;
        activity.swipe_refresh_layout.setRefreshing(true);
        activity.empty_lay.setVisibility(View.GONE);
        activity.stop_load = 0;
        activity.date_load(activity.sharedPreference.getString(activity, "L_ads_item_id"));
    }
}
