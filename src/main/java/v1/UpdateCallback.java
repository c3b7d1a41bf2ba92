/*
 * A Volley callback that rebuilds the home screen's tabs from the server's "tabs" array. Each
 * entry's name and params are added to the activity's tab entries, and a custom tab view is added
 * in the same step, so tab index and entry index stay equal. Afterwards the pager adapter is
 * refreshed and the pager is set up.
 */
package v1;

import com.android.volley.Response;
import com.google.android.material.tabs.TabLayout;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;
import java.util.LinkedHashMap;

import brinoria.jobs.career.jobslibrary.employee.activity.Dynamic_Home_Activity;
import registry.AppRegistry;

/**
 * The home's tabs arrived: each entry of "tabs" (a "name" and the "params" its job list is asked
 * with) becomes a tab and a page of the pager.
 */
public final class UpdateCallback implements Response.Listener<String> {
    public final Dynamic_Home_Activity activity;
    public final int id;

    public UpdateCallback(Dynamic_Home_Activity activity, int id) {
        this.activity = activity;
        this.id = id;
    }

    @Override
    public void onResponse(String response) {
        // The loading dialog is dismissed first, so it closes even when parsing fails below.
        activity.dismissLoadingDialog();
        try {
            JSONArray tabs = new JSONObject(response).getJSONArray("tabs");
            // Old entries and tabs are cleared only after "tabs" has parsed, so a response without
            // it leaves the previous tabs in place.
            activity.getTabEntries().clear();
            TabLayout tabLay = activity.binding.navigationDrawer.tabLay;
            tabLay.removeAllTabs();
            for (int i = 0; i < tabs.length(); i++) {
                JSONObject tab = tabs.getJSONObject(i);
                JSONObject params = tab.getJSONObject("params");
                LinkedHashMap<String, String> fields = new LinkedHashMap<>();
                for (Iterator<String> keys = params.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    // If an entry fails partway, the tabs added so far stay, and the adapter
                    // refresh and pager setup below are skipped.
                    fields.put(key, params.getString(key));
                }
                LinkedHashMap<String, LinkedHashMap<String, String>> entry = new LinkedHashMap<>();
                // Each entry is a one-key map from the tab's name to its params, keeping the keys
                // in the order they were read.
                entry.put(tab.getString("name"), fields);
                activity.getTabEntries().add(entry);
                tabLay.addTab(tabLay.newTab().setCustomView(activity.createTabView(tab.getString("name"))));
            }
            activity.adapter.notifyDataSetChanged();
            AppRegistry.setupViewPager(activity.binding.navigationDrawer.homeViewpager);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
