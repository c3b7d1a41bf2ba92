/*
 * Handles a pull-to-refresh on the normal report fragment. It zeroes the paging counters, empties
 * players, detaches the footers, and reloads through date_load with the user id from shared
 * preferences.
 */
package ads.listeners.report;

import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import brinoria.localads_lib.Fragment.Fragment_Normal_report;

public final class NormalRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    public final Fragment_Normal_report fragment;

    public NormalRefreshListener(Fragment_Normal_report fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onRefresh() {
        fragment.preLast_id = 0;
        fragment.preLast = 0;
        fragment.Last = 0;
        fragment.players.clear();

        fragment.listView.removeFooterView(fragment.mProgressBarFooter);
        fragment.listView.removeFooterView(fragment.footerView);
        fragment.listView.removeFooterView(fragment.footerView);

        // Notifying after the clear keeps the adapter from showing stale rows during the reload.
        fragment.adapter.notifyDataSetChanged();

        fragment.preLast_id = 0;
        fragment.preLast = 0;
        fragment.Last = 0;
        fragment.swipe_refresh_layout.setRefreshing(true);
        fragment.empty_lay.setVisibility(View.GONE);
        fragment.stop_load = 0;
        // The fragment's activity is the context for the preference read, and date_load runs only
        // after stop_load is reset to zero.
        fragment.date_load(fragment.sharedPreference.getString(fragment.getActivity(), "L_ads_userid"));
    }
}
