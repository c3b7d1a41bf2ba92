/*
 * Loads further pages of specialized jobs as the list is scrolled. Each onLoadMore call shows the
 * progress row and queues a SpecializedJobsPageRequest for the page. The reply is parsed into
 * JobItem rows carrying a job id and an expiry date. The rows are appended to the activity's
 * shared RSpecialized_List, and the specialized jobs adapter is told to redraw.
 */
package brinoria.jobs.career.jobslibrary.Activity;

import android.view.View;
import jobs.Utils.EndlessRecyclerViewScrollListener;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.VolleyError;

import java.util.ArrayList;

import app.paging.RequestManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import brinoria.jobs.career.jobslibrary.helper.AppLogger;

/**
 * Specialized_Jobs attaches one instance after each first-page reply while CLICK_TYPE is 1, and
 * clears the earlier scroll listeners first, so only one is active.
 */
public final class SpecializedJobsScrollListener extends EndlessRecyclerViewScrollListener {

    final Specialized_Jobs activity;

    public SpecializedJobsScrollListener(Specialized_Jobs specialized_Jobs, LinearLayoutManager linearLayoutManager) {
        super(linearLayoutManager);
        this.activity = specialized_Jobs;
    }


    @Override
    public void onLoadMore(int page, int totalItemsCount, RecyclerView recyclerView) {
        // The progress row is hidden again on a reply, on a JSON error or on a network error.
        this.activity.getLProgress().setVisibility(View.VISIBLE);
        Specialized_Jobs specialized_Jobs = this.activity;
        SpecializedJobsPageRequest specializedJobsPageRequest = new SpecializedJobsPageRequest(specialized_Jobs, page,
                response -> onSpecializedPageResponse(specialized_Jobs, response), volleyError -> {
                    // The error path adds no rows and logs nothing, since
                    // ignoreSpecializedPageError is empty.
                    specialized_Jobs.getLProgress().setVisibility(View.GONE);
                    ignoreSpecializedPageError(volleyError);
                });
        RequestManager.getInstance(specialized_Jobs).addToRequestQueue(specializedJobsPageRequest);
    }

    /**
     * Each element must hold id, title, description, job_id and expiry_date. A missing key throws
     * JSONException partway through, and the rows parsed so far are dropped with the local list.
     */
    private static void onSpecializedPageResponse(Specialized_Jobs activity, String response) {
        System.out.println((Object) ("Data string :" + response));
        try {
            JSONArray jSONArray = new JSONObject(response).getJSONArray("list");
            ArrayList<JobItem> arrayList = new ArrayList<>();
            arrayList.clear();
            jSONArray.length();
            int length = jSONArray.length();
            for (int i = 0; i < length; i++) {
                JSONObject jSONObject = jSONArray.getJSONObject(i);
                JobItem jobs = new JobItem();
                jobs.setId(Integer.parseInt(jSONObject.getString("id")));
                jobs.setJobtitle(jSONObject.getString("title"));
                jobs.setDescription(jSONObject.getString("description"));
                jobs.setJobtitleId(jSONObject.getString("job_id"));
                // expiry_date must be yyyy-MM-dd. Otherwise the row and its dialog show a blank
                // date.
                jobs.setExpiredate(jSONObject.getString("expiry_date"));
                arrayList.add(jobs);
            }
            // The adapter's addAll takes the same list reference it already holds. After the
            // append, for example 20 rows shown plus 10 parsed, it reports 30 rows and the full
            // set is rebound.
            activity.getRSpecialized_List().addAll(arrayList);
            activity.getMAdapterSpecializedAdapter().addAll(activity.getRSpecialized_List());
            activity.getMRecyclerView().getRecycledViewPool().clear();
            activity.getMAdapterSpecializedAdapter().notifyDataSetChanged();
            activity.getLProgress().setVisibility(View.GONE);
        } catch (JSONException e) {
            AppLogger.Companion.e("tag", "" + e);
            activity.getLProgress().setVisibility(View.GONE);
        }
    }

    private static void ignoreSpecializedPageError(VolleyError volleyError) {
    }
}
