package qj;

import android.view.View;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import brinoria.jobs.career.jobslibrary.employee.activity.Dynamic_Job_List_Activity;

/**
 * A batch of the job list arrived: its rows ("list", each field kept as text) follow the ones
 * shown, the footer goes, the next batch is asked for from the next "load"; the ids of all rows
 * so far (a group's jobs joined by "-") are kept for the swipe screen. An empty first batch shows
 * the empty view.
 */
public final class JobsResponseListener implements Response.Listener<String> {
    public final Dynamic_Job_List_Activity activity;
    public final int id;

    public JobsResponseListener(Dynamic_Job_List_Activity activity, int id) {
        this.activity = activity;
        this.id = id;
    }

    @Override
    public void onResponse(String response) {
        activity.removeFooter();
        activity.binding.shimmerLayout.stopShimmer();
        activity.binding.shimmerLayout.setVisibility(View.GONE);
        int added = 0;
        try {
            JSONArray list = new JSONObject(response).optJSONArray("list");
            for (int i = 0; list != null && i < list.length(); i++) {
                JSONObject job = list.getJSONObject(i);
                HashMap<String, Object> row = new HashMap<>();
                for (Iterator<String> keys = job.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    row.put(key, job.optString(key));
                }
                row.putIfAbsent("view_type", "jobs");
                activity.getJobList().add(row);
                added++;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        ArrayList<String> ids = new ArrayList<>();
        for (HashMap<String, Object> row : activity.getJobList()) {
            if ("jobs".equals(row.get("view_type"))) {
                ids.add(row.containsKey("group") ? String.valueOf(row.get("group")).replace(",", "-") : String.valueOf(row.get("id")));
            }
        }
        activity.setDataString(String.join(",", ids));
        if (added > 0) {
            activity.setLoadCount(activity.getLoadCount() + 1);
            activity.setLoading(false);
        } else {
            activity.setLoading(true);
        }
        activity.setDataLoaded(true);
        boolean empty = activity.getJobList().isEmpty();
        activity.binding.emptyLayout.setVisibility(empty ? View.VISIBLE : View.GONE);
        activity.binding.jobsRecycler.setVisibility(empty ? View.GONE : View.VISIBLE);
        activity.jobListAdapter.notifyDataSetChanged();
    }
}
