/*
 * Volley error listener for the candidate list. It ends the loading state, removes the footer and
 * stops the shimmer, then asks the screen to show a retry dialog described by a map of texts and
 * visibilities.
 */
package cc;

import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.HashMap;

import brinoria.jobs.career.jobslibrary.employer.activity.ViewCandidate_List;

/** A page of candidates failed: the footer row goes and the retry sheet shows. */
public final class ConnectionCallback implements Response.ErrorListener {
    public final ViewCandidate_List activity;
    public final int id;

    public ConnectionCallback(ViewCandidate_List activity, int id) {
        this.activity = activity;
        this.id = id;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Clearing the loading flag lets a later page request start again.
        activity.setLoadingMore(false);
        activity.removeFooter();
        activity.getBinding().shimmerlay.stopShimmer();
        // The keys are passed as spelled here, including Exit_visible in lower case; the retry
        // button is visible and the exit button is gone.
        HashMap<String, Object> map = new HashMap<>();
        map.put("Title", "<b><font color=#007baf>No Internet </font><font color=#ed1b26>Connection!</font></b>");
        map.put("Description", "Try again, after some time");
        map.put("Retry_Txt", "   Retry  ");
        map.put("Retry_Visible", View.VISIBLE);
        map.put("Exit_Txt", "   Exit   ");
        map.put("Exit_visible", View.GONE);
        activity.showNetworkRetryDialog(map);
    }
}
