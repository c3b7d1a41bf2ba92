/*
 * Volley listener that appends one page of candidates to the screen's list. It hides the shimmer
 * and shows the list, then turns each JSON object into a map of strings. It also advances the page
 * index, so the next request asks for the following page.
 */
package cc;

import android.view.View;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;

import brinoria.jobs.career.jobslibrary.employer.activity.ViewCandidate_List;

/**
 * A page of candidates came ("list": each candidate's values): the footer row goes, the
 * candidates are added to the list and the next page is asked for from here on.
 */
public final class ResponseCallback implements Response.Listener<String> {
    public final ViewCandidate_List activity;
    public final int id;

    public ResponseCallback(ViewCandidate_List activity, int id) {
        this.activity = activity;
        this.id = id;
    }

    @Override
    public void onResponse(String response) {
        activity.removeFooter();
        activity.setLoadingMore(false);
        activity.getBinding().shimmerlay.stopShimmer();
        activity.getBinding().shimmerlay.setVisibility(View.GONE);
        activity.getBinding().jobsList.setVisibility(View.VISIBLE);
        try {
            // A missing list key gives null, and the loop then doesn't run, but the page index
            // still advances.
            JSONArray list = new JSONObject(response).optJSONArray("list");
            for (int i = 0; list != null && i < list.length(); i++) {
                JSONObject candidate = list.getJSONObject(i);
                HashMap<String, Object> row = new HashMap<>();
                // Every value is stored in its string form, whatever its JSON type.
                for (Iterator<String> keys = candidate.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    row.put(key, candidate.getString(key));
                }
                activity.getJobList().add(row);
            }
            // The index advances only when parsing finishes; for example, page 2 becomes 3. A
            // JSONException skips this step but keeps the rows added before the error.
            activity.setPageIndex(activity.getPageIndex() + 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // This runs after success or error, so the adapter shows whatever rows were added.
        activity.getJobListAdapter().notifyDataSetChanged();
    }
}
