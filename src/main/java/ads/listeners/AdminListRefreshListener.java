/*
 * Handles a pull-to-refresh on the admin ad list. It wipes the activity's paging counters and
 * loaded rows, detaches both list footers, and then reloads through date_load with the user id
 * stored in shared preferences under "L_ads_userid".
 */
package ads.listeners;

import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import brinoria.localads_lib.Main_Ads_admin_list;

public final class AdminListRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    public final Main_Ads_admin_list activity;

    public AdminListRefreshListener(Main_Ads_admin_list activity) {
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

        // Notify only after players is cleared, so the ListView stops showing rows from the old
        // load.
        activity.adapter.notifyDataSetChanged();

        activity.preLast_id = 0;
        activity.preLast = 0;
        activity.Last = 0;
        activity.swipe_refresh_layout.setRefreshing(true);
        activity.empty_lay.setVisibility(View.GONE);
        activity.stop_load = 0;
        // The reload runs last, once the counters, stop_load and the emptied list are reset, so it
        // starts from a cleared state.
        activity.date_load(activity.sharedPreference.getString(activity, "L_ads_userid"));
    }
}
