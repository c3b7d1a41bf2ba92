/*
 * Handles a pull-to-refresh on the Main_Trans_list screen. It resets the paging counters and rows,
 * detaches both footers, and reloads with the user id stored under "L_ads_userid".
 */
package ads.listeners;

import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import brinoria.localads_lib.Main_Trans_list;

public final class TransListRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    public final Main_Trans_list activity;

    public TransListRefreshListener(Main_Trans_list activity) {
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

        // The adapter is notified after players is emptied, so the list redraws empty while the
        // reload runs.
        activity.adapter.notifyDataSetChanged();

        activity.preLast_id = 0;
        activity.preLast = 0;
        activity.Last = 0;
        activity.swipe_refresh_layout.setRefreshing(true);
        activity.empty_lay.setVisibility(View.GONE);
        activity.stop_load = 0;
        // date_load is called last, once stop_load is zero and the counters and rows are cleared.
        activity.date_load(activity.sharedPreference.getString(activity, "L_ads_userid"));
    }
}
