/*
 * Handles a pull-to-refresh on the main ad list. It resets the paging counters and rows, detaches
 * the footers, clears the taluk and category filters, and reloads through the no-argument
 * date_load.
 */
package ads.listeners;

import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import brinoria.localads_lib.Main_Ads;

public final class MainAdsRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    public final Main_Ads activity;

    public MainAdsRefreshListener(Main_Ads activity) {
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

        // Only the taluk and category filters are cleared here; no district field is touched,
        // unlike the demo screen.
        activity.taluk_txt = "";
        activity.cate = "";

        activity.taluk_spinner.setText("");
        activity.taluk_spinner.setTag("");
        activity.preLast_id = 0;
        activity.preLast = 0;
        activity.Last = 0;
        activity.swipe_refresh_layout.setRefreshing(true);
        activity.empty_lay.setVisibility(View.GONE);
        activity.stop_load = 0;
        // The reload comes after the filters are blanked, so it runs without the taluk or category
        // narrowing.
        activity.date_load();
    }
}
